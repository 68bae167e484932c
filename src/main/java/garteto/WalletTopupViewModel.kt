/*
 * Assembles and submits a wallet top-up. A screen first fills in the bank, wallet-info and
 * fee-check results plus the amount, then calls submitWalletTopup. That method combines device
 * info from preferences and the local database with account fields from walletInfo into one
 * request. The repository's result goes to topupResponse on success or to errorMessage on error,
 * and any other status is ignored.
 */
package garteto

import com.melvivia.digitalkyats.uab.models.AppInfo
import com.melvivia.digitalkyats.uab.models.BankAcount
import com.melvivia.digitalkyats.uab.models.BankListData
import com.melvivia.digitalkyats.uab.models.FeesCheckData
import com.melvivia.digitalkyats.uab.models.WalletInfoData
import com.melvivia.digitalkyats.uab.models.WalletTopupRequest
import com.melvivia.digitalkyats.uab.models.WalletTopupResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class WalletTopupViewModel : BaseViewModel() {

    val repository = WalletRepository()

    val topupResponse = MutableLiveData<WalletTopupResponse?>()

    val errorMessage = MutableLiveData<String?>()

    /**
     * Set by the caller before submitting; each is read with safe calls, so a null leaves the
     * matching request fields null or falls back to defaults.
     */
    var bankList: BankListData? = null
    var walletInfo: WalletInfoData? = null
    var feesCheck: FeesCheckData? = null

    var senderName: String= ""
    var senderPhone: String=""
    var senderNrc: String=""
    var senderEmail: String=""
    var senderAddress: String=""

    var amount : String?=""
    var  remark : String?=""
    var rawAmount : String?=""

    fun submitWalletTopup() {
        viewModelScope.launch {
            try {


                // When no fee check has been set, fixed fallback strings are used for the fee
                // amount, reference and transaction id.
                val feeAmount = feesCheck?.FeeAmount ?: "0"
                val feeReferenceId = feesCheck?.FeeRefferenceId ?: "123456"
                val feeTransactionId = feesCheck?.FeeTransactionId ?: "0"

                val appInfo = AppInfo(
                    OSType = "0",
                    MobileNumber = AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILE_NO, ""),
                    MsId = DbHelper.getInstance().getCustomerId(),
                    SimId = AppPreferences.getInstance().getString(AppPreferences.getInstance().SIM_SERIAL, "")
                )

                // Strips thousands separators and writes the result back into amount, so
                // "1,500,000" becomes "1500000"; a null amount stays null.
                amount = amount?.replace(",", "")

                // Account number, name, NRC and OK number come from walletInfo, while AccountType
                // is fixed to "C" and Channel to 0.
                val bankAccount = BankAcount(
                    Amount = amount,
                    BankAccountNumber = walletInfo?.BankAccountNumber,
                    BankMobileNumber = walletInfo?.BankAccountNumber,
                    Comments = "SEND MONEY TO Wallet",
                    Name = walletInfo?.Name,
                    Nrc = walletInfo?.NRCPassport,
                    OkAccountNumber = walletInfo?.OKNumber,
                    AccountType = "C",
                    UserType = SessionUserType.getUserTypeCode(),
                    FeeTransactionRefference = feeReferenceId,
                    TransactionId = feeTransactionId,
                    Channel = 0,
                    ProjectId =  bankList?.ProjectId,
                    BankUserType = walletInfo?.BankUserType
                )

                val request = WalletTopupRequest(
                    AppInfo = appInfo,
                    BankAcount = bankAccount
                )

                val response = repository.topUpWallet(request)

                when (response.status) {
                    Status.SUCCESS -> {
                        topupResponse.value = response.data

                    }
                    Status.ERROR -> {
                        dismissProgressDialog()
                        errorMessage.value = response.message
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Exceptions are only printed; neither LiveData changes, so observers receive no
                // result.
                e.printStackTrace()
            }
        }
    }
}
