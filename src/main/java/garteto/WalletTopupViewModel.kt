package garteto

import com.melvivia.digitalkyats.uab.models.AppInfo
import com.melvivia.digitalkyats.uab.models.BankAcount
import com.melvivia.digitalkyats.uab.models.BankListData
import com.melvivia.digitalkyats.uab.models.FeesCheckData
import com.melvivia.digitalkyats.uab.models.WalletInfoData
import com.melvivia.digitalkyats.uab.models.WalletTopupRequest
import com.melvivia.digitalkyats.uab.models.WalletTopupResponse
import androidx.lifecycle.MutableLiveData

class WalletTopupViewModel : BaseViewModel() {

    val repository = WalletRepository()

    val topupResponse = MutableLiveData<WalletTopupResponse?>()

    val errorMessage = MutableLiveData<String?>()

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


                // Without a fee check, fixed fallback fee values are sent in place of real ones.
                val feeAmount = feesCheck?.feeAmount ?: "0"
                val feeReferenceId = feesCheck?.feeRefferenceId ?: "123456"
                val feeTransactionId = feesCheck?.feeTransactionId ?: "0"

                // Sender fields must be set first; the stored mobile number, user type, device id
                // and SIM serial are read at submit time.
                val appInfo = AppInfo(
                    cva = "0",
                    email = senderEmail,
                    name = senderName,
                    phone = senderPhone,
                    nrc = senderNrc,
                    plainMobile = AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILE_NO, ""),
                    userId = DBHelper.getDataHelper().getCustomerId(),
                    userType = AppPreferences.getInstance().getString(AppPreferences.getInstance().USER_TYPE, ""),
                    deviceId = AppPreferences.getInstance().getString(AppPreferences.getInstance().DEVICE_ID, ""),
                    simSerial = AppPreferences.getInstance().getString(AppPreferences.getInstance().SIM_SERIAL, "")
                )

                // Strips grouping commas, e.g. "1,500,000" becomes "1500000", and writes the
                // result back into amount, so a repeat submit sends the already-stripped value.
                amount = amount?.replace(",", "")

                // The wallet's bank account number fills both the beneficiary and the bank account
                // fields.
                val bankAccount = BankAcount(
                    transferAmount = amount,
                    beneficiaryAccNo = walletInfo?.bankAccountNumber,
                    bankAccNo = walletInfo?.bankAccountNumber,
                    description = "SEND MONEY TO Wallet",
                    destinationName = walletInfo?.name,
                    destinationNrc = walletInfo?.nrcPassport,
                    destinationMobile = walletInfo?.okNumber,
                    address = senderAddress,
                    bankPrincipalCode = "C",
                    userType = SessionUserType.instance.getUserTypeCode(),
                    feeReferenceId = feeReferenceId,
                    feeTransactionId = feeTransactionId,
                    isDKQR = 0,
                    projectId =  bankList?.projectId,
                    bankUserType = walletInfo?.bankUserType
                )

                val request = WalletTopupRequest(
                    appInfo = appInfo,
                    bankAccount = bankAccount
                )

                val response = repository.topUpWallet(request)

                when (response.status) {
                    Status.SUCCESS -> {
                        topupResponse.value = response.data

                    }
                    Status.ERROR -> {
                        // Only the error branch dismisses the progress dialog; success leaves it
                        // open.
                        dismissProgressDialog()
                        errorMessage.value = response.message
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
