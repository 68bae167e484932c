/*
 * Collects a subscriber's details from the screen, turns them into a registration or
 * change-password request and publishes the outcome through LiveData. The screen fills the public
 * fields and sets the activity, then calls submitProfile, which checks SIM and network, builds a
 * Profile from the fields, saved preferences and device data from buildRegistrationRequest, stores
 * it in userDetails and hands off to getApiResponse. getApiResponse picks saveProfile or
 * getProfile by isChangePasswordFlow and sets resultLiveData on success and failure alike. A
 * separate answer popup posts the tag to dialogDismissData when closed.
 */
package garteto

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.Window
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.model.BankDetailsModel
import com.melvivia.digitalkyats.model.ChangePasswordResponseModel
import com.melvivia.digitalkyats.model.Profile
import com.melvivia.digitalkyats.model.TransactionsCellTower
import com.melvivia.digitalkyats.ui.CrashActivity
import com.melvivia.digitalkyats.ui.SplashActivity
import kotlinx.coroutines.launch

class RegistrationViewModel : ViewModel() {
    /**
     * Set only by submitProfile just before getApiResponse runs; reading it earlier throws because
     * it is lateinit.
     */
    lateinit var userDetails: Profile
    /**
     * Must be assigned before any method that shows a dialog, reads device data or checks the SIM,
     * or the lateinit access throws.
     */
    lateinit var activity: Activity
    /**
     * Sent as the new password when isUsePrimaryPassword is true; otherwise newPassword is used.
     */
    var password: String? = null
    /**
     * When true the request goes to saveProfile with the saved password as the current one and a
     * ChangePasswordResponseModel attached; when false getProfile is called.
     */
    var isChangePasswordFlow = false
    /**
     * Picks password over newPassword and sets the password type to "1" instead of "0".
     */
    var isUsePrimaryPassword = false

    /**
     * The value posted to dialogDismissData when the answer popup's OK button closes it.
     */
    val tag: String = "SeqAlert"
    /**
     * Receives one response per submitProfile call that passes the SIM check: no-internet, a
     * mapped server result, or one built from an exception.
     */
    var resultLiveData = MutableLiveData<ApiResponse6<JsonObject>>()
        private set
    private var countryCode = MutableLiveData<String>()
    private var mobileNumber = MutableLiveData<String>()
    /**
     * Emits tag each time the answer popup is closed through OK.
     */
    var dialogDismissData = MutableLiveData<String>()
        private set
    var securityQuestionCode = ""
    var securityQuestionAnswer = ""
    var lastName = ""
    var firstName = ""
    var dateOfBirth = ""
    var newPassword = ""
    /**
     * Nullable but force-unwrapped in submitProfile, so a null here throws there.
     */
    var gender: Boolean? = false
    var seqRepository: ProfileApiClient? = ProfileApiClient()
        private set

    init {
        countryCode.value = "(" + AppPreferences.getInstance().getString(AppPreferences.getInstance().countryCodeKey, "") + ")"
        // Read once at creation, so a number saved later is not seen by submitProfile.
        mobileNumber.value = AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILE_WITHOUT_COUNTRY_CODE, "")
    }

    /**
     * The assignment runs in viewModelScope, whose immediate main dispatcher sets it before
     * returning when called from the main thread.
     */
    fun setActivityLater(activityValue: Activity) {
        viewModelScope.launch {
            activity = activityValue
        }
    }

    /**
     * Shows the progress dialog, calls the repository, maps the result, and on any exception maps
     * and reports that instead, so one response is posted either way.
     */
    fun getApiResponse() {
        viewModelScope.launch {
            var response: ApiResponse6<JsonObject>
            try {
                showProgressDialog(false)
                // userDetails must already hold the built profile; submitProfile sets it right
                // before calling here.
                if (isChangePasswordFlow) {
                    response = ApiResponseFactory.mapToResponse(seqRepository?.saveProfile(userDetails))
                } else {
                    response = ApiResponseFactory.mapToResponse(seqRepository?.getProfile(userDetails))
                }
                // The dialog is hidden on both the success and the failure path before the result
                // is published.
                hideProgressDialog()
            } catch (exception: Exception) {
                hideProgressDialog()
                response = ApiResponseFactory.fromException(exception)
                // Reports a redacted copy rather than userDetails, so password, answer and tokens
                // stay out; the exception text goes in the second slot as a JSON string.
                logJsonPair(reportableProfile(userDetails), exception.toString(), AppUtils2.toSafeString(exception.message))
            }
            // Runs on the main thread, so setting value notifies observers at once.
            resultLiveData.value = response
        }
    }

    /**
     * Returns a copy of the profile for error reports, leaving the original untouched.
     */
    private fun reportableProfile(profile: Profile): Profile {
        // The Gson round trip makes a separate object, so the blanking below does not change
        // userDetails.
        val copy = Gson().fromJson(Gson().toJson(profile), Profile::class.java)
        copy.setPassword("")
        copy.setSecurityQuestionAnswer("")
        copy.setSecureToken("")
        copy.setLoginAppKey("")
        // In the change-password flow the nested model holds the current and new pins and the
        // secure token, so it is swapped for an empty one.
        if (isChangePasswordFlow) {
            copy.setChangePassword(ChangePasswordResponseModel())
        }
        return copy
    }

    /**
     * Serializes each side to JSON, using an empty string for null, and sends both with the
     * message under the Registration label.
     */
    fun <T> logJsonPair(unencrypted: T?, encrypted: T?, message: String) {
        ApiJsonHelper.sendErrorReport(
            if (unencrypted != null) Gson().toJson(
                unencrypted
            ) else "",
            if (encrypted != null) Gson().toJson(
                encrypted
            ) else "", message, "Registration"
        )
    }

    /**
     * isBack is passed through to the progress dialog helper; activity must be set.
     */
    fun showProgressDialog(isBack: Boolean) {
        AppUtils2.showProgressDialog(activity, "", isBack)
    }

    fun hideProgressDialog() {
        AppUtils2.dismissProgressDialog()
    }

    /**
     * Order matters: the SIM check may restart the app, the network check returns early with a
     * response, and only then is the profile built and sent.
     */
    fun submitProfile() {
        // Without a registered SIM nothing is sent and no result is posted; the app restarts at
        // the splash screen.
        if (!ApiJsonHelper.isSimRegistered(activity)) {
            navigateToSplash()
            return
        }

        // Publishes a no-internet response and skips both the request and the progress dialog.
        if (!AppUtils2.isNetworkConnected(activity)) {
            resultLiveData.value = ApiResponseFactory.noInternet()
            return
        }
        // With isUsePrimaryPassword true this is "1", otherwise "0"; it goes to both the profile
        // and the change-password model.
        val passwordType = (if (isUsePrimaryPassword) 1 else 0).toString()
        val profile = Profile()
        profile.setDateOfBirth(dateOfBirth)
        // Throws if the stored mobile number is null.
        profile.setMobileNumber(PhoneNumberFormatter.getInstance().toInternationalNumber(mobileNumber.value!!))

        profile.setIDType("")
        profile.setlType(AppConstants.SUBSCRIBER_CODE)
        profile.setAccountType(1)
        // Names are trimmed and joined by a comma: "Ann " and " Lee" become "Ann,Lee".
        profile.setName(firstName.trim() + "," + lastName.trim())
        val preference = AppPreferences.getInstance()
        profile.setCountry(preference.getCountry())
        profile.setCountryCode(
            AppPreferences.getInstance().getString(
                AppPreferences.getInstance().countryCodeKey,
                ""
            ))
        profile.setGender(gender!!)
        profile.setPasswordType(passwordType)

        // Change Password
        if (isChangePasswordFlow) {
            // The profile carries the saved current password here; the new one goes in the
            // change-password model below.
            profile.setPassword(AppPreferences.getInstance().getSavedPassword(activity))
        } else {
            profile.setPassword(if (isUsePrimaryPassword) password else newPassword)
        }
        profile.setSecurityQuestionCode(securityQuestionCode)
        profile.setSecurityQuestionAnswer(securityQuestionAnswer.trim())

        // Device based settings
        val registrationData = buildRegistrationRequest(profile)
        // Each RegistrationData value goes into the Profile setter on the same line, and that
        // pairing decides the sent field: the latitude stored through setEmail arrives here in
        // setLatitude.
        profile.setAppID(registrationData.getAccountName())
        profile.setBankDetails(registrationData.getBankDetails())
        profile.setCellTowerID(registrationData.getCustomerNumber())
        profile.setClosedDays(registrationData.getReferenceNumbers())
        profile.setDeviceId(registrationData.getAddress())
        profile.setDeviceInformation(registrationData.getDeviceInfo())
        profile.setCloseTime(registrationData.getCustomerName())
        profile.setEncrypted(registrationData.getCity())
        profile.setGcmID(registrationData.getTownship())
        profile.setIMEI(registrationData.getState())
        profile.setKickback(registrationData.getEnabled())
        profile.setLanguage(registrationData.getPhoneNumber())
        profile.setLatitude(registrationData.getEmail())
        profile.setLongitude(registrationData.getNrcBack())
        profile.setLoginAppKey(registrationData.getNrcNumber())
        profile.setLoginIdentityType(registrationData.getNrcFront())
        profile.setMSID(registrationData.getOtp())
        profile.setMsisdn(registrationData.getCashBankOutNos())
        profile.setOpenTime(registrationData.getDeviceId())
        profile.setOSType(registrationData.getCount())
        profile.setOsVersion(registrationData.getPushToken())
        profile.setPhonebrand(registrationData.getPassword())
        profile.setPhoneModel(registrationData.getLoginName())
        profile.setRegistrationStatus(registrationData.getVersion())
        profile.setSimID(registrationData.getDeviceModel())
        profile.setTransactionsCellTower(Gson().fromJson(ApiJsonHelper.buildCellTowerJson(activity), TransactionsCellTower::class.java))
        // Runs after the copy block, so the device id sent is the Android id read here, replacing
        // the one set above.
        profile.setDeviceId("" + AppUtils2.getAndroidId(activity))

        profile.setAppVersion("" + AppUtils2.getVersionName(activity))
        profile.setImei("" + AppUtils2.getDeviceId(activity)) // IMEI
        // Likewise overrides the phone model copied above.
        profile.setPhoneModel("" + AppUtils2.getDeviceModel())
        profile.setPhoneOsversion("" + AppUtils2.getAndroidVersion())
        profile.setPhoneBrand("" + AppUtils2.getDeviceBrand())

        // Change Password
        if (isChangePasswordFlow) {
            // Built only in the change-password flow; reportableProfile replaces it with an empty
            // model in error reports.
            val changePassword = ChangePasswordResponseModel()
            changePassword.setAgentCode(profile.getMobileNumber())
            // Same choice as the profile password in the other flow: password when
            // isUsePrimaryPassword, else newPassword.
            changePassword.setNewpin(if (isUsePrimaryPassword) password else newPassword)
            changePassword.setCurrentPin(AppPreferences.getInstance().getSavedPassword(activity))
            changePassword.setVendorcode("IPAY")
            changePassword.setClientIp(AppUtils2.getLocalIpAddress())
            changePassword.setClientOs("Android")
            changePassword.setClienttype("GPRS")
            changePassword.setSecuretoken(
                AppPreferences.getInstance().getString(
                    AppPreferences.getInstance().secureTokenKey,
                    ""
                ))
            changePassword.setPasswordType(passwordType)
            profile.setChangePassword(changePassword)
            // The secure token is also put on the profile itself and is blanked again in
            // reportableProfile.
            profile.setSecureToken(
                AppPreferences.getInstance().getString(
                    AppPreferences.getInstance().secureTokenKey,
                    ""
                ))
        }

        // Font type follows the saved language setting
        if (AppPreferences.getInstance().getString(AppPreferences.getInstance().languageKey, "my")
                .equals("my", ignoreCase = true)
        ) {
            // A missing language key falls back to "my" and lands here, so the next branch is
            // reached only for a stored "mm" in any case: "MM" gives "1", "en" gives "2".
            profile.setFontType("0")
        } else if (AppPreferences.getInstance().getString(AppPreferences.getInstance().languageKey, "mm")
                .equals("mm", ignoreCase = true)
        ) {
            profile.setFontType("1")
        } else {
            profile.setFontType("2")
        }
        // Must be set before getApiResponse, which reads userDetails inside its coroutine.
        userDetails = profile
        getApiResponse()
    }

    private fun navigateToSplash() {
        // The reset-pending flag is whether registration was already done; the restart then opens
        // SplashActivity.
        val resetter = AppResetter(activity)
        resetter.setResetPending(AppPreferences.getInstance().isRegistrationDone())
        resetter.restart(SplashActivity::class.java)
    }

    private fun buildRegistrationRequest(profile: Profile): RegistrationData {
        // Joins device and SIM values with dashes, with a fixed 0 after the cell id; the SIM
        // serial appears second-to-none and last, twice.
        val builder = StringBuilder()
            .append(AppUtils.getCurrentDateTime()).append("-").append(profile.getMobileNumber()).append("-")
            .append(AppUtils2.getDeviceId(activity)).append("-")
            .append(AppUtils2.getSimSerial(activity)).append("-")
            .append(AppUtils2.getCellId(activity)).append("-").append("0").append("-")
            .append(AppUtils2.getVersionCode(activity)).append("-")
            .append(AppUtils2.getAndroidId(activity)).append("-")
            .append(AppUtils2.getDeviceModel()).append("-")
            .append(AppUtils2.getSimSerial(activity))

        val info = builder.toString()

        // Reuses the location helper kept by CrashActivity when there is one, else creates a new
        // one.
        var locationHelper = CrashActivity.getInstance().sessionState
        if (locationHelper == null) {
            locationHelper = LocationHelper()
        }
        // Declared non-null, so latitude and longitude are read unchecked and sent as strings.
        val location: Location = locationHelper.findLastKnownLocation(activity)
        val latitude = location.latitude
        val longitude = location.longitude
        val registrationData = RegistrationData()
        registrationData.setAccountName(AppUtils2.getVersionCode(activity))
        registrationData.setBankDetails(ArrayList<BankDetailsModel>(0))
        registrationData.setCustomerNumber(AppUtils2.getCellLocationId(activity))
        registrationData.setReferenceNumbers(ArrayList<String>())
        registrationData.setAddress(AppUtils2.getAndroidId(activity))
        registrationData.setDeviceInfo(DeviceInfoCollector().collect())
        // This fixed "00:00" and the one in setDeviceId end up as the profile's close and open
        // times.
        registrationData.setCustomerName("00:00")
        registrationData.setCity(AppUtils2.getDeviceToken(activity))
        registrationData.setTownship("")
        registrationData.setState(AppUtils2.getDeviceId(activity))
        registrationData.setEnabled(true)

        // Device Language
        if (AppPreferences.getInstance().getString(AppPreferences.getInstance().languageKey, "en")
                .equals("en", ignoreCase = true)
        ) {
            // A missing key defaults to "en"; a stored "en" in any case is sent as stored,
            // anything else is sent as "my".
            registrationData.setPhoneNumber(
                AppPreferences.getInstance().getString(
                    AppPreferences.getInstance().languageKey,
                    "en"
                ))
        } else {
            registrationData.setPhoneNumber("my")
        }
        registrationData.setEmail(latitude.toString())
        registrationData.setNrcBack(longitude.toString())

        // In the change-password flow the saved app auth token is sent instead of the dash-joined
        // info string; either reaches the profile as its login app key.
        if (isChangePasswordFlow) {
            registrationData.setNrcNumber(
                AppPreferences.getInstance().getString(
                    AppPreferences.getInstance().appAuthTokenKey,
                    ""
                ))
        } else {
            registrationData.setNrcNumber(info)
        }
        registrationData.setNrcFront("2")
        // Read from the local database, as is the SIM id below.
        registrationData.setOtp(DbHelper.getInstance().getCustomerId())

        registrationData.setCashBankOutNos(KickbackRepository(activity).getCashBankOutNumbers())
        registrationData.setDeviceId("00:00")
        registrationData.setCount(0)
        registrationData.setPushToken(AppUtils2.getAndroidVersion())
        registrationData.setPassword(AppUtils2.getDeviceBrand())
        registrationData.setLoginName(AppUtils2.getDeviceModel())
        registrationData.setVersion(1)
        val simId = DbHelper.getInstance().getSimId()
        registrationData.setDeviceModel(simId)
        return registrationData
    }

    fun showAnswerPopup() {
        // Needs activity set; the dialog is bound to it.
        val dialog = Dialog(activity)
        val window = dialog.window
        // Throws if the dialog has no window.
        window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutInflater = activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.seq_answer_popup, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        // The inflated layout must contain txtOk, or the non-null assertion throws.
        val txtOk: CustomTextView = view.findViewById(R.id.txtOk)!!
        txtOk.setOnClickListener {
            dialog.dismiss()
            // Posted after dismiss, so observers react once the popup is gone.
            dialogDismissData.value = tag
        }
        dialog.show()
    }
}
