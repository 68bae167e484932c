package garteto

import com.melvivia.digitalkyats.uab.models.BankListData
import com.melvivia.digitalkyats.uab.models.WalletInfoRequest
import com.melvivia.digitalkyats.uab.models.WalletInfoResponse
import androidx.lifecycle.MutableLiveData

class WalletInfoViewModel : BaseViewModel() {

    val repository = WalletRepository()

    val walletInfo = MutableLiveData<WalletInfoResponse?>()

    val errorMessage = MutableLiveData<String?>()

    var nrc: String? = ""
    /**
     * Read once when the view model is created; later changes to the stored number are not picked
     * up.
     */
    val mobileNumber: String = AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILE_NO, "")
    var bankList: BankListData? = null
    var accountId: String? = ""

    fun loadWalletInfo() {
        viewModelScope.launch {
            try {
                // Set nrc, accountId and bankList before calling; a null bankList sends a null
                // projectId.
                val request = WalletInfoRequest(
                    nrc = nrc,
                    mobileNumber = mobileNumber,
                    userType = SessionUserType.instance.getUserTypeCode(),
                    v2 = 0,
                    transferAppCode = 0,
                    projectId = bankList?.projectId,
                    accountId = accountId
                )

                val response = repository.getWalletInfo(request)

                when (response.status) {
                    Status.SUCCESS -> walletInfo.value = response.data
                    Status.ERROR -> {
                        dismissProgressDialog()
                        errorMessage.value = response.message
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Exceptions are swallowed without touching either LiveData or dismissing the
                // progress dialog.
                e.printStackTrace()
            }
        }
    }
}
