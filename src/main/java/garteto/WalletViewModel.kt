/*
 * Drives the wallet top-up screens. Each action launches a coroutine in viewModelScope, calls
 * WalletRepository and publishes the result to LiveData for the UI. Success data goes to a
 * per-call LiveData. On error, the progress dialog is dismissed and the message goes to the shared
 * errorLiveData. fetchFees reads account fields from walletInfoLiveData, so verifyWalletNumber
 * must succeed first. bankList should also be set beforehand, so that its ProjectId reaches both
 * requests.
 */
package garteto

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvivia.digitalkyats.uab.models.BankDetailsResponse
import com.melvivia.digitalkyats.uab.models.BankListData
import com.melvivia.digitalkyats.uab.models.FeesCheckRequest
import com.melvivia.digitalkyats.uab.models.FeesCheckResponse
import com.melvivia.digitalkyats.uab.models.WalletInfoRequest
import com.melvivia.digitalkyats.uab.models.WalletInfoResponse
import kotlinx.coroutines.launch

class WalletViewModel : BaseViewModel() {

    val repository = WalletRepository()
    val walletInfoLiveData = MutableLiveData<WalletInfoResponse>()
    val feesCheckLiveData = MutableLiveData<FeesCheckResponse>()
    val errorLiveData = MutableLiveData<String>()
    var bankList: BankListData? = null
    var pageIndex: Int = 0
    var walletNumber: String? = ""

    /**
     * Read once when the view model is created; fetchFees reads the preference again on each call
     * instead.
     */
    val mobileNo: String = AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILE_NO, "")
    private var accountNumber: String = ""
    var isBusy = false

    var referenceId: String? = ""

    val bankDetailsLiveData = MutableLiveData<BankDetailsResponse>()
    /**
     * The request carries walletNumber, the stored mobile number, the session user type code, two
     * zero fields, the bank's ProjectId and referenceId, any of which may be null.
     */
    fun verifyWalletNumber() {
        viewModelScope.launch {
            try {
                val verifyWalletRequest =  WalletInfoRequest(walletNumber,mobileNo,SessionUserType.getUserTypeCode(),0, 0,bankList?.ProjectId ,referenceId)
                val response = repository.getWalletInfo(verifyWalletRequest)
                // States other than SUCCESS and ERROR are ignored. Any exception is only printed,
                // so it does not escape the coroutine.
                when (response.status) {
                    Status.SUCCESS -> {
                        walletInfoLiveData.value = response.data
                    }
                    Status.ERROR -> {
                        AppUtils2.dismissProgressDialog()
                        errorLiveData.value =  response.message
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadBankDetails() {
        viewModelScope.launch {
            try {
                val response = repository.getBankDetails()
                when (response.status) {
                    Status.SUCCESS -> {
                        bankDetailsLiveData.value = response.data
                    }
                    Status.ERROR -> {
                        AppUtils2.dismissProgressDialog()
                        errorLiveData.value =  response.message
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fills two request fields with the verified wallet's BankAccountNumber, which is null when no
     * verification result is cached.
     */
    fun fetchFees(amount: String) {
        viewModelScope.launch {
            val feesCheckRequest = FeesCheckRequest(walletInfoLiveData.value?.data?.BankAccountNumber, AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILE_NO,""),walletInfoLiveData.value?.data?.BankAccountNumber,SessionUserType.getUserTypeCode(),"0",walletInfoLiveData.value?.data?.BankUserType,amount ,"0",bankList?.ProjectId,SessionUserType.codeOrDefault(pageIndex))
            val response = repository.checkFees(feesCheckRequest)
            when (response.status) {
                Status.SUCCESS -> {
                    feesCheckLiveData.value = response.data
                }
                Status.ERROR -> {
                    AppUtils2.dismissProgressDialog()
                    errorLiveData.value =  response.message
                }
                else -> {}
            }
        }
    }



}
