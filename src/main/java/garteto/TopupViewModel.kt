/*
 * Sends data-plan and talk-time top-up requests through the repository and records a finished
 * top-up as a local transaction. Each request runs in viewModelScope and, on success, writes its
 * result into a LiveData that init takes from the repository, so observers of either property see
 * the repository's own objects. The screen must fill topupRequest, mobileNumber and countryCode
 * before calling recordTopupResult. That method reads the stored response, reformats its created
 * date, inserts a transaction row and saves the reported balance.
 */
package garteto

import com.google.gson.JsonObject
import com.melvivia.digitalkyats.overseasTopup.model.DataPlanTopupResponse
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import com.melvivia.digitalkyats.overseasTopup.model.OverseasCountry
import com.melvivia.digitalkyats.overseasTopup.model.TopupRequest
import garteto.DateFormatter.DateFormatType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TopupViewModel(private val repository: OverSeasRepository) : BaseViewModel() {

    /**
     * Pattern of each response's createdDate, also used to write the normalised date stored with
     * the transaction.
     */
    private val dateFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH)
    /**
     * Only this class can reassign it; init swaps in the repository's instance.
     */
    var dataPlanResponse = MutableLiveData<DataPlanTopupResponse>()
        private set
    var talkTimeResponse = MutableLiveData<DataPlanTopupResponse>()
        private set
    var topupRequest: TopupRequest? = null
    var selectedCountry: OverseasCountry? = null
    var mobileNumber = ""
    var countryCode = ""
    var phoneNumber = ""
    var otpCode = ""
    lateinit var dateParser: DateFormatter

    /**
     * Runs after the property initialisers, so the MutableLiveData objects created above are
     * discarded and the repository's instances take their place.
     */
    init {
        dataPlanResponse = repository.dataPlanTopupResponse
        talkTimeResponse = repository.talkTimeTopupResponse
        dateParser = DateFormatter()
    }

    fun requestDataPlanTopup(auth: String, request: JsonObject) {
        viewModelScope.launch {
            val it = repository.dataPlanTopupUsingMap(auth, request)
            when (it.status) {
                Status.SUCCESS -> dataPlanResponse.value = it.data
                // An error only closes the progress dialog, leaving dataPlanResponse unchanged.
                Status.ERROR -> dismissProgressDialog()
                else -> {}

            }
        }
    }

    fun requestTalkTimeTopup(auth: String, request: JsonObject) {
        // The try covers only starting the coroutine; exceptions thrown inside the repository call
        // do not reach this catch.
        try {
            viewModelScope.launch {
                val it = repository.talkTimeTopupUsingMap(auth, request)
                when (it.status) {
                    // Success writes into the repository-owned talkTimeResponse, which
                    // recordTopupResult(true) later reads.
                    Status.SUCCESS -> talkTimeResponse.value = it.data
                    Status.ERROR -> dismissProgressDialog()
                    else -> {}
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Expects the chosen response to already hold a result. Its createdDate must be non-null and
     * match dateFormat, or the second parse, which is outside the try, throws and no row is
     * inserted.
     */
    fun recordTopupResult(isTalkTime: Boolean) {
        if (isTalkTime) {
            // Appending the current AM/PM marker makes the text fit this pattern; the parsed value
            // is then written back in dateFormat.
            val inputFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a", Locale.ENGLISH)
            val inputFormat2 = SimpleDateFormat("a", Locale.ENGLISH)
            // Starts as the raw createdDate and is kept unchanged when the reformatting parse
            // fails, so the row can hold unnormalised text.
            var formattedDateStr = talkTimeResponse.value?.result?.createdDate
            try {
                // The marker comes from the current clock, but the record's hour is read as 24-hour
                // time, which the marker does not change: "03:15:20" stays "03:15:20".
                val amPm = inputFormat2.format(Date())
                formattedDateStr = dateFormat.format(inputFormat.parse("${talkTimeResponse.value?.result?.createdDate} $amPm"))
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // Parsed again with no catch; every date column below derives from this one value.
            val date = dateFormat.parse(talkTimeResponse.value?.result?.createdDate)
            // mobileNumber fills two arguments, and the amount is null when topupRequest was never
            // set.
            DbHelper.getInstance().insertTransaction(
                    "",
                    mobileNumber,
                    topupRequest?.amountInMMK?.toDouble(),
                    formattedDateStr,
                    mobileNumber,
                    countryCode,
                    topupRequest?.operatorName,
                    "",
                    talkTimeResponse.value?.result?.cashback,
                    talkTimeResponse.value?.result?.loyaltyPoints,
                    "TopUpPlan",
                    dateParser.format(date, DateFormatType.OUTPUT_D_MMM_YYYY),
                    talkTimeResponse.value?.result?.OKBalance,
                    talkTimeResponse.value?.result?.OKTransactionId,
                    dateParser.format(date, DateFormatType.OUTPUT_YYYY_MM_DD),
                    dateParser.formatDay(date),
                    dateParser.formatMonth(date),
                    dateParser.getYear(date),
                    "Unknown",
                    talkTimeResponse.value?.result?.topupStatus)
            // The stored balance is replaced only by a non-null, non-empty value; an empty one
            // keeps the earlier preference.
            talkTimeResponse.value?.result?.OKBalance?.let {
                if (it.isNotEmpty()) {
                    AppPreferences.getInstance().putValue(AppPreferences.getInstance().balanceKey, it)
                }
            }
        } else {
            // Same steps as the talk-time branch, applied to dataPlanResponse and stored with the
            // "DataPlan" label.
            val inputFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a", Locale.ENGLISH)
            val inputFormat2 = SimpleDateFormat("a", Locale.ENGLISH)
            var formattedDateStr = dataPlanResponse.value?.result?.createdDate
            try {
                val amPm = inputFormat2.format(Date())
                formattedDateStr = dateFormat.format(inputFormat.parse("${dataPlanResponse.value?.result?.createdDate} $amPm"))
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val date = dateFormat.parse(dataPlanResponse.value?.result?.createdDate)
            DbHelper.getInstance().insertTransaction(
                    "",
                    mobileNumber,
                    topupRequest?.amountInMMK?.toDouble(),
                    formattedDateStr,
                    mobileNumber,
                    countryCode,
                    topupRequest?.operatorName,
                    "",
                    dataPlanResponse.value?.result?.cashback,
                    dataPlanResponse.value?.result?.loyaltyPoints,
                    "DataPlan",
                    dateParser.format(date, DateFormatType.OUTPUT_D_MMM_YYYY),
                    dataPlanResponse.value?.result?.OKBalance,
                    dataPlanResponse.value?.result?.OKTransactionId,
                    dateParser.format(date, DateFormatType.OUTPUT_YYYY_MM_DD),
                    dateParser.formatDay(date),
                    dateParser.formatMonth(date),
                    dateParser.getYear(date),
                    "Unknown",
                    dataPlanResponse.value?.result?.topupStatus)
            // As above, a missing or empty balance leaves the saved preference untouched.
            dataPlanResponse.value?.result?.OKBalance?.let {
                if (it.isNotEmpty()) {
                    AppPreferences.getInstance().putValue(AppPreferences.getInstance().balanceKey, it)
                }
            }
        }

    }
}
