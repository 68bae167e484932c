/*
 * Loads the user's favourites list through the repository and turns date-time strings into
 * separate date and time text. loadFavouriteList builds its request from stored preferences and
 * the local database. A successful result is published on favListResponse for observers, and an
 * error only closes the progress dialog. Both format methods read their input with the shared
 * dateFormat pattern and write it in a new pattern.
 */
package garteto

import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FavouriteViewModel(private val repository: OverSeasRepository) : BaseViewModel() {

    /**
     * Input pattern shared by both format methods: day, English month abbreviation, four-digit
     * year and 24-hour time.
     */
    private val dateFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH)
    val favListResponse: MutableLiveData<CommomResponse> = MutableLiveData()
    var mobileNumber: String? = ""
    var msId: String? = ""

    fun loadFavouriteList() {
        // viewModelScope runs on the main thread, so assigning value directly on success is
        // allowed.
        viewModelScope.launch {
            val hashMap = java.util.HashMap<String, String>()


            hashMap["MobileNumber"] = AppPreferences.getInstance().getString(AppPreferences.getInstance().mobileNoKey, "")
            hashMap["SimId"] = DbHelper.getInstance().getSimId()
            hashMap["MsId"] = DbHelper.getInstance().getCustomerId()
            // OsType and Otp are always sent as the fixed text "0".
            hashMap["OsType"] = "0"
            hashMap["Otp"] = "0"

            val it = repository.getAllFavList(hashMap)
            when (it.status) {
                Status.SUCCESS -> favListResponse.value = it.data
                // On error favListResponse keeps its previous value, and any other status is
                // ignored.
                Status.ERROR -> dismissProgressDialog()
                else -> {}
            }
        }
    }

    /**
     * Format date from dd-MMM-yyyy HH:mm:ss to EEE, dd-MMM-yyyy
     */
    fun formatDate(date: String?): String {
        // Stays empty for null input or a parse failure, so callers get empty text instead of an
        // exception.
        var strDate = ""
        val outputFormat = SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.ENGLISH)
        if (date != null) {
            try {
                strDate = outputFormat.format(dateFormat.parse(date))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return strDate
    }

    /**
     * Format time from dd-MMM-yyyy HH:mm:ss to HH:mm:ss followed by its AM/PM marker
     */
    fun formatTimeWithPeriod(time: String?): String {
        // For null or unparsable input the result is a single space. When parsing fails, period is
        // never set. A time of "14:05:00" gives "14:05:00 PM".
        var strTime = ""
        var period = ""
        val outputFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
        val outputFormat2 = SimpleDateFormat("a", Locale.ENGLISH)
        if (time != null) {
            try {
                val parsedTime = dateFormat.parse(time)
                strTime = outputFormat.format(parsedTime)
                period = outputFormat2.format(parsedTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return "$strTime $period"
    }
}
