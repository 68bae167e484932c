/*
 * Holds the state shown after a wallet top-up: the raw response objects plus plain display fields
 * that callers set directly. The formatting helpers read only walletTopupResponse, so it must be
 * assigned before they return anything but empty strings.
 */
package garteto

import com.melvivia.digitalkyats.uab.models.BankListData
import com.melvivia.digitalkyats.uab.models.FeesCheckData
import com.melvivia.digitalkyats.uab.models.WalletInfoData
import com.melvivia.digitalkyats.uab.models.WalletTopupResponseData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class WalletDetailsViewModel : BaseViewModel() {
    var bankList: BankListData? = null
    var walletInfo: WalletInfoData? = null
    var walletTopupResponse: WalletTopupResponseData? = null
    var feesCheck: FeesCheckData? = null

    var walletId: String? = null
    var bankName: String = ""
    var currency: String? = ""
    var senderName: String? = ""
    var accountNumber: String? = ""
    var transactionRef: String? = ""
    var accountName: String? = ""
    var amount: String? = ""
    var message: String? = ""
    var status: String? = ""

    /**
     * These patterns use English day and month names, so parsing and output do not change with the
     * device locale. The source expects day, short month name, four-digit year and 24-hour time.
     */
    private val SOURCE_FORMAT = "dd-MMM-yyyy HH:mm:ss"
    private val DESTINATION_DATE_FORMAT = "EEE, dd-MMM-yyyy"
    private val DESTINATION_TIME_FORMAT = "HH:mm:ss"

    /**
     * Returns an empty string when there is no response or timestamp, or when the timestamp does
     * not match SOURCE_FORMAT. New formatters are built on each call.
     */
    fun getFormattedDate(): String {
        var formattedDate = ""
        val sourceFormat = SimpleDateFormat(SOURCE_FORMAT, Locale.ENGLISH)
        val destinationFormatDate = SimpleDateFormat(DESTINATION_DATE_FORMAT, Locale.ENGLISH)
        try {
            walletTopupResponse?.ResponseCts?.let {
                formattedDate = destinationFormatDate.format(sourceFormat.parse(it))
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formattedDate
    }

    /**
     * Parses the same timestamp as getFormattedDate and keeps only the 24-hour time.
     */
    fun getFormattedTime(): String {
        var formattedTime = ""
        val sourceFormat = SimpleDateFormat(SOURCE_FORMAT, Locale.ENGLISH)
        val destinationFormatTime = SimpleDateFormat(DESTINATION_TIME_FORMAT, Locale.ENGLISH)
        try {
            walletTopupResponse?.ResponseCts?.let {
                formattedTime = destinationFormatTime.format(sourceFormat.parse(it))
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formattedTime
    }

    /**
     * Drops the first character of BankAccountNumber and prefixes +95, so 0912345 gives +95912345.
     * A null account number yields an empty string.
     */
    fun getPhoneNumberWithCountryCode(): String {
        var phoneNumber = ""

        try {
            var fullPhoneNumber: String? = walletTopupResponse?.BankAccountNumber
            fullPhoneNumber?.let {
                PhoneNumberFormatter.getInstance().splitPhoneNumber("", it)
                phoneNumber = "+95${it.substring(1)}"
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return phoneNumber
    }

}
