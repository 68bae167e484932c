/*
 * Holds the overseas top-up screen's state as LiveData and fills it from repository calls launched
 * in viewModelScope. Token, data-plan and favourites requests go through repository methods that
 * return a status, and only SUCCESS writes a value. Countries and talk-time products use Retrofit
 * callbacks and are parsed from the error body. Operator, talk and data-pack results share
 * LiveData objects owned by the repository, so writes from either side reach the same observers.
 * Each fetch takes its auth value from the caller; the token from fetchToken is only published
 * through tokenData.
 */
package garteto

import android.util.Log
import com.google.gson.Gson
import com.melvivia.digitalkyats.overseasTopup.model.DataPackResponse
import com.melvivia.digitalkyats.overseasTopup.model.Operator
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import com.melvivia.digitalkyats.overseasTopup.model.OverseasCountry
import com.melvivia.digitalkyats.overseasTopup.model.OverseasCountryList
import com.melvivia.digitalkyats.overseasTopup.model.Talk
import com.melvivia.digitalkyats.overseasTopup.model.Token
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse
import garteto.Status.ERROR
import garteto.Status.SUCCESS
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OverseasTopupViewModel(private val repository: OverSeasRepository) : BaseViewModel() {

    val tokenData: MutableLiveData<Token> = MutableLiveData<Token>()
    val countryListData: MutableLiveData<ArrayList<OverseasCountry>> =
        MutableLiveData<ArrayList<OverseasCountry>>()
    /**
     * These three fields are the repository's own LiveData instances, not copies, and are
     * nullable, so the `!!` writes further down throw if the repository exposes null.
     */
    val operatorData: MutableLiveData<Operator>? =
        repository.operatorListData

    val talkData: MutableLiveData<Talk>? =

        repository.talkListData
    val dataPackData: MutableLiveData<DataPackResponse>? =
        repository.dataPackResponse

    val commonResponseData: MutableLiveData<CommomResponse> = MutableLiveData<CommomResponse>()


    fun fetchToken() {
        viewModelScope.launch {
            val tokenrequest: HashMap<String, String> = HashMap()
            // The grant-type entry and the password entry both take their keys from AppConstants2.
            tokenrequest[AppConstants2.GrantType] = AppConstants2.PasswordKey

            // The password value is recomputed on every call as a hex HMAC-SHA1 over two fixed
            // strings.
            val result = AppUtils2.hmacSha1Hex(
                "xyo3zNJhy9Sf+ZDhJvFOXg==",
                "5aV5R18f1UiW7hyd5CWNQ7gX9Ox9MYXMbEdKb09rTXk1bWVoSG1FSWlHTUhNNTY4dHNGQzBZR3BYMzRXdzJsVmx3eUFWSnpISTlzamVYSHFLSzRnZks4aGd6Sk5zcldxZTBmYUc1bmoyNzMxcGdLQXdOTWw3RjBheFFlZkFsWmJtQ0ZvMXJqT2hVbmhSRzI5b0piZWZ2c1o5RW0wYUhqUmhjT25iZ0pGbzdEbmJUSnJZZjExSzQ1MVRwb3dFdHhhdlc5ejFPaEhBVjBockY3cTU0YjVRc0duZ1hUdjJXQTVKbjFGVFR6Szd0MHpFWEpPcjcwSlIyS0NQV1RlNHZQblU1WUVOMldtRlI4ZzFSaUlORkU0ZjBuUjExYzNhODk2LTM5NWItNDI1Yi05Y2VkLTNlMGE4ZTgzNWFjZA=="
            )
            tokenrequest[AppConstants2.PasswordKey] = result
            val res = repository.getTokenRepository(tokenrequest)
            when (res.status) {
                SUCCESS -> {
                    tokenData.value = res.data
                }
                // ERROR and any other status leave tokenData unchanged and, unlike fetchDataPlans,
                // do not dismiss the progress dialog.
                ERROR -> {
                }
                else -> {
                }

            }
        }
    }

    fun fetchCountries(auth: String) {
        viewModelScope.launch {
            // enqueue runs the call asynchronously, so the coroutine finishes at once. Setting
            // `.value` in the callbacks needs the main thread, which Retrofit's default Android
            // callback executor provides.
            repository.overSeasServices.getAllCountries(5, auth).enqueue(object : Callback<OverseasCountryList> {
                override fun onResponse(call: Call<OverseasCountryList>, response: Response<OverseasCountryList>) {
                    try {
                        val gson = Gson()
                        // the list is read from the error body and flagged by status code 302
                        val employeeList = gson.fromJson<OverseasCountryList>(response.errorBody()?.charStream(), OverseasCountryList::class.java)

                        // Only statusCode 302 publishes the list, replacing the previous value.
                        // Any parse exception is caught and printed, and "Success" is still logged
                        // when the code is not 302.
                        if (employeeList.statusCode == 302) {
                            countryListData.value = employeeList.result
                            Log.i("TAG -", " v  Country " + employeeList.result.toString())
                        }
                        Log.i("Token", "Success")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<OverseasCountryList>, t: Throwable) {
                    t.printStackTrace()
                    Log.i("Token", "Failure")
                }
            })
        }
    }

    fun fetchTalk(auth: String, talkId: String) {
        viewModelScope.launch {
            // Same flow as fetchCountries, with 1 instead of 5 as the first service argument.
            repository.overSeasServices.getTalkTimeProduct(1, auth, talkId).enqueue(object : Callback<Talk> {
                override fun onResponse(call: Call<Talk>, response: Response<Talk>) {
                    val gson = Gson()
                    // The Talk is read from the error body as in fetchCountries; a null, empty or
                    // bad error body is only printed and leaves talkData unchanged.
                    val employeeList = try {
                        gson.fromJson<Talk>(response.errorBody()?.charStream(), Talk::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } ?: return
                    if (employeeList.statusCode == 302) {
                        // The whole Talk object is published, not only its result.
                        talkData!!.value = employeeList
                        Log.i("TAG -", " v  Country " + employeeList.result.toString())
                    }
                    Log.i("Token", "Success")
                }

                override fun onFailure(call: Call<Talk>, t: Throwable) {
                    t.printStackTrace()
                    Log.i("Token", "Failure")
                }
            })
        }
    }

    fun fetchOperator(auth: String, oprId: String) {
        viewModelScope.launch {
            // The return value is not read here, so operatorData changes only if the repository
            // writes into it.
            repository.getOperator(auth, oprId)
        }
    }

    fun fetchDataPlans(auth: String, operatorId: String, countryId: String) {
        viewModelScope.launch {
            val res = repository.getDataPlans(auth, operatorId, countryId)
            when (res.status) {
                SUCCESS -> {
                    // dataPackData is the repository's LiveData, so a write here is also seen by
                    // anything observing it through the repository.
                    dataPackData!!.value = res.data
                }
                ERROR -> {
                    // Only ERROR dismisses the progress dialog here. SUCCESS and other statuses
                    // leave it as it is.
                    AppUtils2.dismissProgressDialog()

                }
                else -> {

                }

            }
        }
    }

    fun fetchFavourites() {
        viewModelScope.launch {
            val fvrtrequest: HashMap<String, String> = HashMap()
            // A missing stored mobile number is sent as an empty string rather than omitted.
            fvrtrequest["MobileNumber"] =
                AppPreferences.getInstance()
                    .getString(AppPreferences.getInstance().MOBILE_NO, "")
            fvrtrequest["SimId"] = DbHelper.getInstance().simId
            fvrtrequest["MsId"] = DbHelper.getInstance().customerId
            // OsType and Otp are always sent as "0".
            fvrtrequest["OsType"] = "0"
            fvrtrequest["Otp"] = "0"


            val res = repository.getAllFavList(fvrtrequest)
            when (res.status) {
                SUCCESS -> {

                    // Only SUCCESS replaces commonResponseData. ERROR only dismisses the progress
                    // dialog, and other statuses change nothing.
                    commonResponseData.value = res.data
                }
                ERROR -> {
                    AppUtils2.dismissProgressDialog()
                }
                else -> {
                }
            }
        }
    }


}
