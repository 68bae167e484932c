/*
 * Fetches bank details from the wallet repository in a coroutine bound to the view model's
 * lifetime and publishes them through LiveData for an observing screen. On an error status or a
 * thrown exception, it dismisses the progress dialog and posts the message to errorMessage.
 */
package garteto

import com.melvivia.digitalkyats.uab.models.BankDetailsResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BankDetailsViewModel : BaseViewModel() {

    private val repository = WalletRepository()

    /**
     * Stays null until a successful load, and can also be null after one if the response carries
     * no data.
     */
    val bankDetails = MutableLiveData<BankDetailsResponse?>()

    val errorMessage = MutableLiveData<String?>()

    fun loadBankDetails() {
        viewModelScope.launch {
            try {
                val response = repository.getBankDetails()

                when (response.status) {
                    // The success path leaves the progress dialog untouched; only the error paths
                    // dismiss it.
                    Status.SUCCESS -> bankDetails.value = response.data
                    Status.ERROR -> {
                        dismissProgressDialog()
                        errorMessage.value = response.message
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Failures are printed, the dialog is dismissed and the message is reported as an
                // error.
                e.printStackTrace()
                dismissProgressDialog()
                errorMessage.value = e.message
            }
        }
    }
}
