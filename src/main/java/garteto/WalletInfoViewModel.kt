/*
 * Builds a wallet-info request from values a screen sets on this view model (nrc, bankList,
 * accountId) plus the stored mobile number, then sends it through the wallet repository in
 * viewModelScope. The result goes to walletInfo and errors go to errorMessage. Callers must set
 * those properties before calling loadWalletInfo, because the request reads them at that moment.
 */
package garteto

import com.melvivia.digitalkyats.uab.models.BankListData
import com.melvivia.digitalkyats.uab.models.WalletInfoRequest
import com.melvivia.digitalkyats.uab.models.WalletInfoResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class WalletInfoViewModel : BaseViewModel() {

    val repository = WalletRepository()

    val walletInfo = MutableLiveData<WalletInfoResponse?>()

    val errorMessage = MutableLiveData<String?>()

    var nrc: String? = ""
    /**
     * Read once when the view model is created, so a later change to the stored number is not seen
     * here.
     */
    val mobileNumber: String = AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILE_NO, "")
    var bankList: BankListData? = null
    var accountId: String? = ""

    fun loadWalletInfo() {
        viewModelScope.launch {
            try {
                // nrc is sent as BankAccountNumber and accountId as _v, while OSType and Channel
                // are fixed at 0.
                val request = WalletInfoRequest(
                    BankAccountNumber = nrc,
                    OKNumber = mobileNumber,
                    UserType = SessionUserType.getUserTypeCode(),
                    OSType = 0,
                    Channel = 0,
                    ProjectId = bankList?.ProjectId,
                    _v = accountId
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
                e.printStackTrace()
            }
        }
    }
}
