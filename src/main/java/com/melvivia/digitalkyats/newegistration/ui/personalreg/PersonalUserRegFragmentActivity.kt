/*
 * Runs the personal-registration form, which reveals one section at a time (name, date of birth,
 * password or pattern, security answer, terms) as each earlier step becomes valid, and then
 * submits through RegistrationViewModel. The activity is the single TextWatcher for the password,
 * confirm-password and security-answer fields, and it tells the three apart by hash code. Any
 * change re-emits dateChangeData, whose observer shows the register button only when every
 * condition holds. Pattern, question and terms results return from other screens over
 * LiveEventBus. The server reply travels resultLiveData → registerUserResponse →
 * registrationResult → navigation or dialog.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomButton
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.model.Profile
import com.melvivia.digitalkyats.ui.home.NewHomeScreen
import com.melvivia.digitalkyats.username.UserNameFiledNewUi
import com.melvivia.digitalkyats.utils.AppLocation

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import garteto.AnalyticsLogger
import garteto.ApiResponse6
import garteto.AppConstants
import garteto.AppPreferences
import garteto.AppUtils2
import garteto.CommonUtils
import garteto.DbHelper
import garteto.InputListener
import garteto.LiveEventBus
import garteto.PersonalUserRegBinding2
import garteto.ProfileStore
import garteto.RegistrationViewModel
import garteto.ResultStatus
import garteto.ScreenHelper
import garteto.Question
import garteto.spanWith
import androidx.lifecycle.MutableLiveData

import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

/**
 * Serves as its own TextWatcher for three fields and inherits location handling from AppLocation,
 * whose three callbacks are overridden below with empty bodies.
 */
class PersonalUserRegFragmentActivity : AppLocation(), TextWatcher {

    /**
     * Assigned to this in onCreate and used as the Context for every dialog and popup, so it must
     * not be read before onCreate has run.
     */
    lateinit var personalUserRegFragmentActivity: PersonalUserRegFragmentActivity
    private lateinit var binding: PersonalUserRegBinding2
    /**
     * Holds the values collected by the form (names, gender, date of birth, passwords, question
     * code and answer). It also holds the two flags that steer submission: isChangePasswordFlow
     * and isUsePrimaryPassword, where true means a pattern was chosen.
     */
    private val viewModel: RegistrationViewModel by viewModels()
    /**
     * Always set to "check"; each emission makes its observer re-test every condition for showing
     * the register button.
     */
    private val dateChangeData: MutableLiveData<String> = MutableLiveData()
    /**
     * Always set to "check"; each emission makes its observer re-test whether the password and
     * confirmation match, to show or hide the tick.
     */
    private val patternData: MutableLiveData<String> = MutableLiveData()
    /**
     * Built in setupViews and reused by showDemoDialog. While it is null the dialog is not shown,
     * and the request is rebuilt instead.
     */
    private var gifRequest: RequestBuilder<GifDrawable>? = null
    /**
     * Receives either a status code ("200", "-1", "-2") or a server message produced by
     * registerUserResponse. Its observer turns that value into navigation or a dialog.
     */
    private val registrationResult: MutableLiveData<String> = MutableLiveData()
    private var scrollOffset = 0
    /**
     * Read by the scroll runnables only when they run, so the view set by the latest
     * showScrollTarget or showScrollTargetTop call is the one scrolled to.
     */
    private lateinit var currentView: View
    /**
     * Created during activity construction, so it posts to the main thread's looper; it is used to
     * delay the scroll runnables.
     */
    private val handler = Handler()
    private val secondaryHandler = Handler()
    private var passwordShown = false
    private var confirmPasswordShown = false
    /**
     * False until the first tap on the security-question row. That first tap shows the view
     * model's answer popup, and every later tap opens the question list directly.
     */
    private var seqOpened = false
    /**
     * Blocks a second date picker from opening; the picker's dismiss listener resets it through
     * setDobPickerOpen(false).
     */
    private var dobPickerOpen = false

    private var lastDobClickTime = 0L
    /**
     * The values below are SystemClock.elapsedRealtime() timestamps; a new tap within 2000 ms of
     * the stored one is ignored.
     */
    private var lastSeqClickTime = 0L
    private var lastSubmitTime = 0L
    /**
     * Set once a security question has been picked. While it is true, shortening the password
     * below 6 characters no longer hides the security-question section.
     */
    private var isSeqAnswerPending = false
    private var langPopup: PopupWindow? = null

    /**
     * Treats a typed last name or a chosen date as unsaved input. With either present it asks
     * before leaving; otherwise it finishes at once. The exit dialog clears both fields before
     * calling onBackPressed again, so that second pass takes the finish branch.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (viewModel.lastName.isNotEmpty() || binding.tvDateSelect.text.toString().isNotEmpty()) {
                hideKeyboard()
                showExitDialog()
            } else {
                hideKeyboard()
                finish()
            }
        }
    }

    /**
     * Opens the same demo dialog that onInfoClicked shows.
     */
    private val demoRunnable = Runnable {
        showDemoDialog(
            resources.getString(R.string.demo_register),
            "fullDemo",
            "https://media.example/reqdocuments/registration-demo.jpg"
        )
    }

    /**
     * Scrolls so that the top of the viewport lands at the target's bottom edge.
     */
    private val scrollToBottomRunnable = Runnable {
        binding.scrollView.scrollTo(0, currentView.bottom)
    }

    private val scrollToTopRunnable = Runnable {
        binding.scrollView.scrollTo(0, currentView.top)
    }

    /**
     * The order matters here. The locale is applied before setContentView so the inflated layout
     * picks up the saved language. setupViews registers every observer and listener before the
     * back callback and the change-password flag are set. The layout's click attributes reach the
     * public handlers below through binding.setActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // LANG defaults to "my" when it has never been stored. Passing true also writes it to
        // CommonPrefs through saveLanguagePref.
        val lKey = AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "my") as String
        setLocale(lKey, true)

        binding = DataBindingUtil.setContentView(this, R.layout.personal_reg_fragment_new_act)
        personalUserRegFragmentActivity = this
        binding.setActivity(this)
        viewModel.activity = personalUserRegFragmentActivity

        setupViews()
        personalUserRegFragmentActivity.onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The change-password flow is on only when the IsFromReRegistration extra is present and
        // true; a missing intent, a missing extra or false all select normal registration.
        if (intent != null) {
            if (intent.hasExtra(AppConstants.IsFromReRegistration) &&
                intent.getBooleanExtra(AppConstants.IsFromReRegistration, false)
            ) {
                viewModel.isChangePasswordFlow = true
            } else {
                viewModel.isChangePasswordFlow = false
            }
        } else {
            viewModel.isChangePasswordFlow = false
        }

        // Starts the location tracking inherited from AppLocation; the location callbacks in this
        // class ignore what it reports.
        locationManagement.start()
    }


    /**
     * Puts the form into its first state, where only the name step is visible and every later
     * section is hidden until its predecessor is valid. It then fills in the header, phone and
     * operator from AppPreferences. Last, it wires the toolbar, input filters, name listener,
     * watchers, checkbox and all observers.
     */
    private fun setupViews() {

        // Preload GIF
        gifRequest = Glide.with(this)
            .asGif()
            .load(Uri.parse("https://media.example/reqdocuments/registration-demo.jpg"))

        binding.outlinedTextField.typeface = AppUtils2.getAppTypeface(this)

        // Each hidden section here is revealed later by a handler: date of birth after a name
        // longer than 2 characters, password after a date, and confirmation after 6 password
        // characters. The security question appears after a match, and terms and notes after a
        // non-blank answer.
        binding.consTermAndCont.visibility = View.GONE

        binding.imgCloseAnswer.visibility = View.GONE
        binding.viewAnswer.visibility = View.GONE
        binding.groupApplyPattern.visibility = View.GONE
        binding.btnPersonalRegister.visibility = View.GONE
        binding.consDateBirth.visibility = View.GONE

        // Password
        binding.consPassword.visibility = View.GONE
        binding.consUserPassword.visibility = View.GONE
        binding.consUserConPassword.visibility = View.GONE
        binding.consSeqQuestions.visibility = View.GONE
        binding.conAnswerLay.visibility = View.GONE

        // Terms
        binding.checkBox.setButtonDrawable(StateListDrawable())
        binding.tvRegisterError.text = ""

        binding.consNotes.visibility = View.GONE

        binding.groupApplyPattern.visibility = View.GONE
        binding.imgPatternTick.visibility = View.GONE


        // A stored value of -1 leaves the flag image untouched; any other value is used as the
        // drawable resource id.
        val localResourceID = AppPreferences.getInstance().get(AppPreferences.getInstance().FLAG_ID_LOGIN, 0) as Int?
        if (localResourceID != -1) {
            binding.imgFlag.setImageResource(
                AppPreferences.getInstance().get(
                    AppPreferences.getInstance().FLAG_ID_LOGIN,
                    0
                ) as Int
            )
        }

        // Phone number display
        binding.tvPhoneNumber.text =
            if ((AppPreferences.getInstance().get(
                    AppPreferences.getInstance().COUNTRY_CODE,
                    ""
                ) as String) == "+95"
            )
                AppPreferences.getInstance()
                    .get(AppPreferences.getInstance().COUNTRY_CODE, "").toString() +
                        (AppPreferences.getInstance()
                            .get(AppPreferences.getInstance().MOBILE_WITHOUT_COUNTRY_CODE, "") as String).substring(1)
            else
                AppPreferences.getInstance()
                    .get(AppPreferences.getInstance().COUNTRY_CODE, "").toString() +
                        AppPreferences.getInstance()
                            .get(AppPreferences.getInstance().MOBILE_WITHOUT_COUNTRY_CODE, "")

        // Operator name
        binding.tvOperator.text =
            AppUtils2.getMobileOperatorName(
                AppPreferences.getInstance()
                    .get(AppPreferences.getInstance().MOBILE_WITHOUT_COUNTRY_CODE, "")
            )

        // Hide operator for non-Myanmar numbers
        if ((AppPreferences.getInstance()
                .get(AppPreferences.getInstance().COUNTRY_CODE, "") as String) != "+95"
        ) {
            binding.tvOperator.visibility = View.GONE
            binding.viewOperator.visibility = View.GONE
        }

        binding.toolbar.findViewById<LinearLayout>(R.id.llFlagLanguage)!!.visibility =
            View.GONE

        // Toolbar
        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.setNavigationOnClickListener {
            personalUserRegFragmentActivity.onBackPressed()
        }

        binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text =
            getString(R.string.registration_new_user)

        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!
            .setNavigationIcon(resources.getDrawable(R.drawable.ic_back_arrow))

        // Both "mm" and "my" show the Myanmar flag icon; any other LANG, including none, shows the
        // UK icon.
        val language =
            if ((AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "") as String) == "mm" || (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "") as String) == "my") R.drawable.myanmar else R.drawable.uk
        binding.toolbar.findViewById<ImageView>(R.id.imageview_change_language)!!
            .setImageResource(language)

        // Toggles the language popup: a tap while it is showing dismisses it, and any other tap
        // builds and shows a new one.
        binding.toolbar.findViewById<LinearLayout>(R.id.llFlagLanguage)!!
            .setOnClickListener {
                hideKeyboard()
                if (langPopup != null && langPopup!!.isShowing) {
                    langPopup?.dismiss()
                } else {
                    showLanguagePopup()
                }
            }

        // Applies CommonUtils' restricted input filter with a limit of 18 to both password fields
        // and 30 to the security answer.
        CommonUtils.setRestrictedFiltersWithHyphen(binding.edtUserPassword, 18)

        CommonUtils.setRestrictedFiltersWithHyphen(binding.edtSeqAnswer, 30)

        CommonUtils.setRestrictedFiltersWithHyphen(binding.edtUserConPassword, 18)

        // Prefixes the required-field note with " *" and colours just that prefix red.
        val string = SpannableString(" *" + getString(R.string.personal_req_required))

        string.spanWith(" *") { what = ForegroundColorSpan(Color.RED) }
        binding.txtRequired.text = string

        setupUserNameField()

        binding.userNameLayout.setTextSizeRes(R.dimen._13sdp)
        setupPasswordWatchers()

        // The same watcher as the password fields; onTextChanged tells the three fields apart by
        // hash code.
        binding.edtSeqAnswer.addTextChangedListener(this)
        setupTermsCheckbox()
        setupPasswordField()
    }

    /**
     * Any change to the checkbox re-tests the register-button conditions. It is forced unchecked
     * here and again in openTermAndCons, so acceptance comes back only through the "Terms" event.
     */
    private fun setupTermsCheckbox() {
        binding.checkBox.isChecked = false
        binding.checkBox.setOnCheckedChangeListener { _, _ ->
            notifyDateChanged()
        }
        binding.checkBox.isChecked = false
        setupTermsText()
    }

    private fun setupTermsText() {

        binding.txtTerms.text = getString(R.string.i_have_agree)

    }

    override fun hideKeyboard() {
        AppUtils2.hideKeyboard(this)
    }

    /**
     * Clears any earlier acceptance before opening the terms page, so returning from the page is
     * the only way to re-check the box. The page file depends on LANG: "my" or unset gives the
     * Burmese page, "mm" the unicode page, and anything else, for example "en", the plain page.
     */
    fun openTermAndCons(view: View) {

        binding.checkBox.isChecked = false
        binding.edtSeqAnswer.clearFocus()
        hideKeyboard()

        val pdfUrl = if (AppPreferences.getInstance()
                .get(AppPreferences.getInstance().LANG, "my").toString()
                .equals("my", true)
        ) {
            "okdollar_terms_personal_burmese.html"
        } else if (AppPreferences.getInstance()
                .get(AppPreferences.getInstance().LANG, "mm").toString()
                .equals("mm", true)
        ) {
            "okdollar_terms_personal_unicode.html"
        } else {
            "okdollar_terms_personal.html"
        }

        bundleOf("url" to pdfUrl)
        // The chosen page name is passed under the "url" extra.
        startActivity(Intent(this, TermAndConditionsActivity::class.java).putExtra("url", pdfUrl))
    }


    /**
     * The pattern drawn on the next screen comes back through the "Pattern" LiveEventBus event
     * handled in setupPasswordField.
     */
    fun onPatternClicked(view: View) {
        notifyDateChanged()
        hideKeyboard()
        val intent = Intent(this, PersonalRegPatternFragmentActivity::class.java)
        startActivity(intent)
    }

    /**
     * Switches to typed-password mode and shows the input group with the minimum-length hint.
     * After 300 ms, once the new visibility has taken effect, it raises the keyboard. It scrolls
     * to the error line only while the security-question section is still hidden.
     */
    fun openPasswordFiled(view: View) {
        notifyDateChanged()

        viewModel.isUsePrimaryPassword = false
        binding.tvEnterPassword.visibility = View.GONE
        binding.groupAfterselectPasss.visibility = View.VISIBLE

        showPasswordError(resources.getString(R.string.reg_password_min))

        Handler().postDelayed({
            AppUtils2.showKeyboardBank(binding.edtUserPassword)
            if (binding.consSeqQuestions.visibility == View.GONE) {
                showScrollTarget(
                    binding.tvRegisterError,
                    "Password"
                )
            }
        }, 300)
    }

    fun onInfoClicked(view: View) {
        hideKeyboard()
        showDemoDialog(
            resources.getString(R.string.demo_register),
            "fullDemo",
            "https://media.example/reqdocuments/registration-demo.jpg"
        )
    }

    /**
     * Only the title is applied to the dialog layout. If the GIF request exists, it is loaded into
     * the GifImageView and the dialog is shown. If the request is null, a "no video" toast appears
     * and the request is rebuilt, so the next call can show the dialog.
     */
    fun showDemoDialog(
        title: String?,
        from: String?,
        gifUrl: String?
    ) {
        val demoDialog = Dialog(personalUserRegFragmentActivity)
        val window: Window = demoDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestWindowFeature must precede setContentView; a Dialog does not accept window
        // features once content has been set.
        demoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        demoDialog.setContentView(R.layout.alert_pre_registration_main)
        val imgClose = demoDialog.findViewById<ImageView>(R.id.img_closepopup)!!
        val textHeader = demoDialog.findViewById<CustomTextView>(R.id.tv_popup_title)!!
        val webView = demoDialog.findViewById<GifImageView>(R.id.register_demo)!!
        textHeader.text = title
        demoDialog.setCancelable(true)
        gifRequest?.let {
            it.into(webView)
            demoDialog.show()
        } ?: run {
            AppUtils2.showCustomToastString(this, getString(R.string.no_video_found), false)
            // Reload the GIF
            gifRequest = Glide.with(this)
                .asGif()
                .load(Uri.parse("https://media.example/reqdocuments/registration-demo.jpg"))
        }


        imgClose.setOnClickListener { demoDialog.dismiss() }
    }

    /**
     * Selects typed-password mode and clears the password field. Clearing runs the watcher's
     * under-6-character branch, which hides the confirmation, the register button and (unless an
     * answer is pending) the security section. The pattern option is restyled grey and its tick
     * hidden.
     */
    fun onPasswordClicked(view: View) {

        // Tries to focus the password field first, falling back to the confirmation field; the
        // keyboard is hidden only when one of them actually takes focus.
        if (!binding.edtUserPassword.requestFocus()) {
            if (binding.edtUserConPassword.requestFocus()) {
                hideKeyboard()
            }
        } else {
            hideKeyboard()
        }

        notifyDateChanged()

        binding.edtUserPassword.setText("")
        binding.groupAfterselectPasss.visibility = View.GONE
        binding.tvEnterPassword.visibility = View.VISIBLE
        binding.consUserPassword.visibility = View.VISIBLE
        binding.viewPassword.visibility = View.GONE

        binding.consPasswordOption.setBackgroundColor(
            ContextCompat.getColor(this, R.color.app_blue_color)
        )
        binding.tvPasswordOption.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.imgPasswordOption.setColorFilter(
            ContextCompat.getColor(this, R.color.white),
            PorterDuff.Mode.SRC_IN
        )

        binding.consPatternOption.setBackgroundResource(R.drawable.reg_round_grey)
        binding.tvPatternOption.setTextColor(ContextCompat.getColor(this, R.color.app_blue_color))
        binding.imgPatternOption.setColorFilter(
            ContextCompat.getColor(this, R.color.app_blue_color),
            PorterDuff.Mode.SRC_IN
        )

        // Hide Pattern Group
        binding.groupApplyPattern.visibility = View.GONE
        binding.imgPatternTick.visibility = View.GONE

        // This is set only after the setText("") above has run the watcher. So if a pattern had
        // been chosen, that watcher pass still saw pattern mode and did not show the
        // minimum-length error.
        viewModel.isUsePrimaryPassword = false
    }

    /**
     * Ignores taps within 2000 ms of the previous one. The first accepted tap asks the view model
     * to show its answer popup; dismissing that popup emits dialogDismissData, which opens
     * SequrityQuestionActivity. Every later tap opens that activity directly.
     */
    fun openSequrityQuestions(view: View) {

        hideKeyboard()
        val now = SystemClock.elapsedRealtime()
        if (now - lastSeqClickTime < 2000) return
        lastSeqClickTime = now

        if (!seqOpened) {
            viewModel.showAnswerPopup()
            seqOpened = true
        } else {
            startActivity(Intent(this, SequrityQuestionActivity::class.java))

        }
    }

    /**
     * Cancels any pending bottom-scroll and posts a new one after 500 ms, so several calls in
     * quick succession collapse into a single scroll to the last target.
     */
    private fun showScrollTarget(targetView: View, whereisFrom: String) {

        scrollOffset = if (whereisFrom == "Seq") 30 else 0

        Log.d("FromWhere", whereisFrom)

        currentView = targetView
        handler.removeCallbacks(scrollToBottomRunnable)
        // Run new scrolls a bit later so text visibility is updated first
        handler.postDelayed(scrollToBottomRunnable, 500)
    }

    /**
     * Cancels a pending bottom-scroll, then posts a scroll that brings the target's top edge to
     * the top of the viewport after 500 ms.
     */
    private fun showScrollTargetTop(targetView: View, whereisFrom: String) {

        Log.d("FromWhere", whereisFrom)

        currentView = targetView
        handler.removeCallbacks(scrollToBottomRunnable)
        // Run new scrolls a bit later so text visibility is updated first
        handler.postDelayed(scrollToTopRunnable, 500)
    }


    /**
     * The result and location callbacks required by AppLocation are left empty, so this screen
     * ignores them.
     */
    override fun <T> response(resultcode: Int, data: T?) {}

    override fun currentLocation(currentLocation: Location?) {}

    override fun currentUpdateLocation(currentLocation: Location?) {}

    /**
     * Mirrors the name widget into the view model on every change and re-tests the register
     * button. A last name longer than 2 characters reveals the date-of-birth section. An empty
     * last name shows reg_name_error, while 1 or 2 characters (for example "Ko") show
     * name_should_be and hide the name text.
     */
    private fun setupUserNameField() {

        binding.userNameLayout.setListener(object : InputListener {
            override fun onNameChanged(isMale: Boolean, firstName: String?, lastName: String?) {
                // Both names are asserted non-null with !!; the widget must never pass null here.
                viewModel.lastName = lastName!!
                viewModel.firstName = firstName!!
                viewModel.gender = isMale
                notifyDateChanged()
                if (lastName.length > 2) {

                    binding.userNameLayout.setNameTextVisible(true)
                    binding.consDateBirth.visibility = View.VISIBLE

                    if (binding.tvDateSelect.text.toString().length == 0) {
                        showPasswordError(resources.getString(R.string.reg_dob_error))
                    } else {
                        showPasswordError("")
                    }
                } else {
                    if (lastName.isEmpty()) {
                        showPasswordError(resources.getString(R.string.reg_name_error))
                    } else {
                        showPasswordError(resources.getString(R.string.name_should_be))
                    }
                    binding.userNameLayout.setNameTextVisible(false)
                }
            }

            // Clearing the name resets only lastName and keeps firstName and gender. The error
            // line then shows the date-of-birth hint if no date has been chosen, or clears
            // otherwise.
            override fun onNameCleared() {
                // Handle clear input
                viewModel.lastName = ""
                notifyDateChanged()
                if (binding.tvDateSelect.text.toString().length == 0) {
                    showPasswordError(resources.getString(R.string.reg_dob_error))
                } else {
                    showPasswordError("")
                }
            }
        })
    }


    /**
     * With a null argument, the soft keyboard is toggled only while some view holds focus. With a
     * field, the keyboard is requested for that field.
     */
    fun showKeyboard(text: EditText?) {
        if (text == null) {
            if (personalUserRegFragmentActivity.currentFocus != null) {
                val imm = personalUserRegFragmentActivity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
        } else {
            val imm = personalUserRegFragmentActivity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Swaps the confirm prompt for its input group, then focuses the field and raises the keyboard
     * after 200 ms, once the group is visible.
     */
    fun openConfirmPasswordFiled(view: View) {
        binding.tvEnterConPassword.visibility = View.GONE
        binding.groupAfterselectPasssCon.visibility = View.VISIBLE

        Handler().postDelayed({

            binding.edtUserConPassword.requestFocus()
            AppUtils2.showKeyboardBank(binding.edtUserConPassword)

        }, 200)
    }

    /**
     * Registers every observer the form depends on, all bound to this activity's lifecycle. It
     * must run once, from setupViews in onCreate.
     */
    private fun setupPasswordField() {
        patternData.observe(this, object : Observer<String> {
            override fun onChanged(status: String?) {
                // The blank test trims, but the equality test compares the raw texts, so "abc123"
                // and "abc123 " do not count as a match.
                if (binding.edtUserPassword.text.toString().trim().isNotEmpty()
                    && binding.edtUserPassword.text.toString() == binding.edtUserConPassword.text.toString()
                ) {
                    binding.imgPasswordTick.visibility = View.VISIBLE
                } else {
                    binding.imgPasswordTick.visibility = View.GONE
                }
            }
        })

        dateChangeData.observe(this, object : Observer<String> {
            override fun onChanged(status: String?) {
                // All five must hold: last name longer than 2 characters, date text longer than 2
                // characters, a confirmed password or a chosen pattern, a non-empty answer, and
                // the box checked. For example, "Aung", "05-Mar-2001", matching passwords, any
                // answer and a ticked box show the button.
                if (viewModel.lastName.length > 2 && binding.tvDateSelect.text.toString().length > 2 &&
                    isPasswordConfirmed() && binding.edtSeqAnswer.text.toString().isNotEmpty() && binding.checkBox.isChecked
                ) {
                    binding.btnPersonalRegister.visibility = View.VISIBLE
                } else {
                    binding.btnPersonalRegister.visibility = View.GONE
                }
            }
        })

        // The event value must be a Boolean. Setting the checkbox also fires its own listener, and
        // then the view scrolls to the notes. In typed-password mode with a non-blank
        // confirmation, a trimmed match hides the confirmation section, and a mismatch shows
        // mismatch_password.
        LiveEventBus.subscribe("Terms", this, object : Observer<Any> {
            override fun onChanged(status: Any?) {
                binding.checkBox.isChecked = status as Boolean
                notifyDateChanged()
                showScrollTarget(binding.consNotes, "Notes")
                if (!viewModel.isUsePrimaryPassword) {
                    if (binding.edtUserConPassword.text.toString()
                            .trim().isNotEmpty()
                    ) {
                        if (binding.edtUserConPassword.text.toString().trim()
                            == binding.edtUserPassword.text.toString().trim()) {
                            binding.consUserConPassword.visibility = View.GONE
                        } else {
                            showPasswordError(getString(R.string.mismatch_password))
                        }
                    }
                }
            }
        })


        LiveEventBus.subscribe("SeqAnswer", this, object : Observer<Any> {
            override fun onChanged(status: Any?) {

                // Runs 500 ms later. Clearing the answer first makes the watcher hide terms and
                // notes until a new answer is typed. The confirmation section is hidden if it
                // already matches and re-prompted if empty. The chosen question's code is stored
                // for submission.
                Handler().postDelayed({
                    isSeqAnswerPending = true
                    binding.edtSeqAnswer.setText("")
                    binding.edtSeqAnswer.requestFocus()
                    binding.conAnswerLay.visibility = View.VISIBLE
                    binding.groupSeqBefore.visibility = View.GONE
                    binding.groupSeqAfter.visibility = View.VISIBLE
                    binding.viewAnswer.visibility = View.VISIBLE
                    // The event value must be a Question. The question text follows LANG: "my"
                    // (or unset) first, then "mm", else the plain question.
                    val question = status as Question
                    if ((AppPreferences.getInstance()
                            .get(AppPreferences.getInstance().LANG, "my") as String?).equals("my", ignoreCase = true)
                    ) {
                        binding.tvSeqQuestion.text = question.getBurmeseQuestion()
                    } else if ((AppPreferences.getInstance()
                            .get(AppPreferences.getInstance().LANG, "mm") as String?).equals("mm", ignoreCase = true)
                    ) {
                        binding.tvSeqQuestion.text = question.burmeseUnicodeQuestion
                    } else {
                        binding.tvSeqQuestion.text = question.getQuestion()
                    }

                    if (!viewModel.isUsePrimaryPassword) {
                        if (binding.edtUserConPassword.text.toString()
                                .trim().isNotEmpty()
                        ) {
                            if (binding.edtUserConPassword.text.toString().trim()
                                == binding.edtUserPassword.text.toString().trim()) {
                                binding.consUserConPassword.visibility = View.GONE
                            }
                        } else {
                            binding.tvEnterConPassword.visibility = View.VISIBLE
                            binding.consUserConPassword.visibility = View.VISIBLE
                            binding.groupAfterselectPasssCon.visibility = View.GONE
                        }
                    }
                    viewModel.securityQuestionCode = question.code

                    AppUtils2.toggleKeyboard(personalUserRegFragmentActivity)

                }, 500)


            }
        })

        LiveEventBus.subscribe("Pattern", this, object : Observer<Any> {
            override fun onChanged(status: Any?) {
                viewModel.password = status as String
                viewModel.isUsePrimaryPassword = true

                showPasswordError("")
                binding.consUserPassword.visibility = View.GONE
                binding.consUserConPassword.visibility = View.GONE
                binding.imgPatternTick.visibility = View.VISIBLE
                binding.edtUserPassword.setText("")

                binding.consPatternOption.setBackgroundColor(
                    ContextCompat.getColor(
                        personalUserRegFragmentActivity,
                        R.color.app_blue_color
                    )
                )
                binding.tvPatternOption.setTextColor(
                    ContextCompat.getColor(
                        personalUserRegFragmentActivity,
                        R.color.white
                    )
                )
                binding.imgPatternOption.setColorFilter(
                    ContextCompat.getColor(
                        personalUserRegFragmentActivity,
                        R.color.white
                    ), PorterDuff.Mode.SRC_IN
                )

                binding.consPasswordOption.setBackgroundResource(R.drawable.reg_round_grey)
                binding.tvPasswordOption.setTextColor(
                    ContextCompat.getColor(
                        personalUserRegFragmentActivity,
                        R.color.app_blue_color
                    )
                )
                binding.imgPasswordOption.setColorFilter(
                    ContextCompat.getColor(
                        personalUserRegFragmentActivity,
                        R.color.app_blue_color
                    ), PorterDuff.Mode.SRC_IN
                )

                binding.consSeqQuestions.visibility = View.VISIBLE

            }
        })


        val resultLiveData = viewModel.resultLiveData
        // SUCCESS in the change-password flow first wipes both stored passwords. It then stores
        // the registered name and sets LANG_TYPE from LANG: "my" or unset gives "0", "mm" gives
        // "1" plus SELECTED_LANG "mm", and anything else gives "2". ERROR shows the error message,
        // which must not be null. Any other status is ignored.
        resultLiveData.observe(this, object : Observer<ApiResponse6<JsonObject>> {
            override fun onChanged(resource: ApiResponse6<JsonObject>?) {

                when (resource!!.status) {
                    ResultStatus.SUCCESS -> {

                        if (viewModel.isChangePasswordFlow) {
                            AppPreferences.getInstance()
                                .savePassword(this@PersonalUserRegFragmentActivity, "")
                            AppPreferences.getInstance()
                                .put(AppPreferences.getInstance().STORED_PASSWORD, "")
                        }
                        AppPreferences.getInstance().put(
                            AppPreferences.getInstance().REGISTERED_NAME,
                            viewModel.userDetails.name
                        )

                        if ((AppPreferences.getInstance()
                                .get(AppPreferences.getInstance().LANG, "my") as String?).equals("my", ignoreCase = true)
                        ) {
                            AppPreferences.getInstance()
                                .put(AppPreferences.getInstance().LANG_TYPE, "0")
                        } else if ((AppPreferences.getInstance()
                                .get(AppPreferences.getInstance().LANG, "mm") as String?).equals("mm", ignoreCase = true)
                        ) {
                            AppPreferences.getInstance()
                                .put(AppPreferences.getInstance().LANG_TYPE, "1")
                            AppPreferences.getInstance()
                                .put(AppPreferences.getInstance().SELECTED_LANG, "mm")
                        } else {
                            AppPreferences.getInstance()
                                .put(AppPreferences.getInstance().LANG_TYPE, "2")
                        }

                        // registerUserResponse runs synchronously inside this observer and
                        // persists the session on success. postValue then hands its result to the
                        // registrationResult observer on a later main-thread pass.
                        getRegistrationResult().postValue(
                            registerUserResponse(
                                AppUtils2.toSafeString(resource.body).toString(), viewModel.userDetails
                            )
                        )
                    }

                    ResultStatus.ERROR -> showError(resource.errorData?.message!!, R.drawable.flat_icon_new_user)

                    else -> {}
                }
            }
        })

        // "200" opens the success screen and closes this one. "-1" and "-2" both show
        // failure_msg2, "999" starts login through ScreenHelper, and any other value is shown as
        // the dialog message itself. Every call here passes code 0, so OK only dismisses.
        registrationResult.observe(this, object : Observer<String> {
            override fun onChanged(registrationStatus: String?) {
                if (registrationStatus.equals("200", ignoreCase = true)) {
                    startActivity(
                        Intent(
                            this@PersonalUserRegFragmentActivity,
                            RegSuccessFragmentFirstActivity::class.java
                        )
                    )
                    finish()
                } else if (registrationStatus.equals("-1", ignoreCase = true)) {
                    showResultDialog(getString(R.string.failure_msg2), viewModel.userDetails, 0)
                } else if (registrationStatus.equals("-2", ignoreCase = true)) {
                    showResultDialog(getString(R.string.failure_msg2), viewModel.userDetails, 0)
                } else if (registrationStatus.equals("999", ignoreCase = true)) {
                    ScreenHelper(
                        this@PersonalUserRegFragmentActivity,
                        this@PersonalUserRegFragmentActivity
                    ).startLoginActivity(ScreenHelper.requestCodeL2, ScreenHelper.requestCodeL2)
                } else {
                    showResultDialog(registrationStatus, viewModel.userDetails, 0)
                }
            }
        })

        // Only a dismissal whose value equals viewModel.tag, as emitted by the answer popup, leads
        // on to the question list.
        viewModel.dialogDismissData.observe(this, object : Observer<String> {
            override fun onChanged(string: String?) {

                if (string == viewModel.tag) {
                    startActivity(
                        Intent(
                            this@PersonalUserRegFragmentActivity,
                            SequrityQuestionActivity::class.java
                        )
                    )
                }
            }
        })
    }

    /**
     * Clearing the answer runs the watcher's blank branch, which hides terms, notes and the close
     * icon and re-tests the register button.
     */
    fun seqClose(view: View) {
        binding.edtSeqAnswer.setText("")
        AppUtils2.toggleKeyboard(this)
    }

    /**
     * Pattern mode always counts as confirmed. Typed mode needs a non-blank password equal to the
     * confirmation exactly, spaces included.
     */
    private fun isPasswordConfirmed(): Boolean {
        if (viewModel.isUsePrimaryPassword) {
            return true
        }

        return binding.edtUserPassword.text.toString().trim().isNotEmpty()
                && binding.edtUserPassword.text.toString() == binding.edtUserConPassword.text.toString()
    }

    /**
     * Focusing the password field while it holds fewer than 6 trimmed characters shows the
     * minimum-length hint again.
     */
    private fun setupPasswordWatchers() {
        binding.edtUserPassword.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    if (binding.edtUserPassword.text.toString().trim().length < 6) {
                        showPasswordError(resources.getString(R.string.reg_password_min))
                    }
                }
            }
        binding.edtUserPassword.addTextChangedListener(this)
    }

    /**
     * One error line is shared by every step, so each call replaces the previous message, and ""
     * clears it.
     */
    private fun showPasswordError(
        errorText: String
    ) {

        binding.tvRegisterError.text = errorText
    }

    /**
     * The language rows are shaded by LANG: "my" marks the Burmese row, "mm" the unicode row, and
     * anything else the English row. Exceptions while building or showing the popup are printed
     * and otherwise ignored.
     */
    private fun showLanguagePopup() {
        try {
            val metrics = DisplayMetrics()
            personalUserRegFragmentActivity.windowManager.defaultDisplay.getMetrics(metrics)
            val density = resources.displayMetrics.density
            var statusBarHeight = 0
            // The status-bar height is looked up by platform resource name and stays 0 when that
            // resource is missing. It offsets the popup below the toolbar.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }

            (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {
                val popupView = inflate(R.layout.reg_menu, null)
                langPopup = PopupWindow(
                    popupView,
                    resources.getDimension(
                        R.dimen._180sdp
                    ).toInt(),
                    resources.getDimension(R.dimen._190sdp).toInt()
                )

                when {
                    (AppPreferences.getInstance()
                        .get(AppPreferences.getInstance().LANG, "") as String?).equals("my", ignoreCase = true) -> {
                        popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@PersonalUserRegFragmentActivity,
                                    R.color.white
                                )
                            )
                        popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@PersonalUserRegFragmentActivity,
                                    R.color.viewpager_dummy_color
                                )
                            )
                        popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@PersonalUserRegFragmentActivity,
                                    R.color.white
                                )
                            )

                    }

                    (AppPreferences.getInstance()
                        .get(AppPreferences.getInstance().LANG, "") as String?).equals("mm", ignoreCase = true) -> {
                        popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@PersonalUserRegFragmentActivity,
                                    R.color.white
                                )
                            )
                        popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@PersonalUserRegFragmentActivity,
                                    R.color.white
                                )
                            )
                        popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@PersonalUserRegFragmentActivity,
                                    R.color.viewpager_dummy_color
                                )
                            )

                    }
                    else -> {
                        popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@PersonalUserRegFragmentActivity,
                                    R.color.viewpager_dummy_color
                                )
                            )
                        popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@PersonalUserRegFragmentActivity,
                                    R.color.white
                                )
                            )
                        popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    this@PersonalUserRegFragmentActivity,
                                    R.color.white
                                )
                            )
                    }
                }

                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!
                    .setOnClickListener {
                        showLanguageConfirm("en")
                    }

                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!
                    .setOnClickListener {
                        showLanguageConfirm("my")
                    }

                // The unicode row writes LANG "mm" before the confirmation dialog opens, so that
                // value is stored whether or not OK is then pressed.
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!
                    .setOnClickListener {
                        AppPreferences.getInstance()
                            .put(AppPreferences.getInstance().LANG, "mm")
                        showLanguageConfirm("mm")
                    }

                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_help)!!.setOnClickListener {

                    langPopup!!.dismiss()
                }

                langPopup!!.setBackgroundDrawable(null)
                langPopup!!.isOutsideTouchable = true
                langPopup!!.isFocusable = true
                // The popup is anchored at the top-right, 50 px in from the right edge, with its
                // top at the toolbar's bottom plus the status-bar height.
                langPopup!!.showAtLocation(
                    binding.toolbar,
                    Gravity.TOP or Gravity.RIGHT,
                    50,
                    binding.toolbar.bottom + statusBarHeight
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only OK applies the choice: it stores c as LANG and restarts the screen. The !! on langPopup
     * relies on this dialog being opened only from the popup's rows. Cancel just closes the
     * dialog.
     */
    private fun showLanguageConfirm(c: String) {
        val dialog = Dialog(personalUserRegFragmentActivity)
        dialog.window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_dailog)

        val dailogText = dialog.findViewById<CustomTextView>(R.id.dialog_editext)!!
        val title = dialog.findViewById<CustomTextView>(R.id.tv_title)!!
        title.visibility = View.GONE
        val ok = dialog.findViewById<CustomButton>(R.id.tv_ok)!!
        val cancel = dialog.findViewById<CustomButton>(R.id.tv_cancel)!!
        val alert = dialog.findViewById<ImageView>(R.id.alert)!!

        dailogText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD)

        dailogText.text = getString(R.string.warning_text)
        alert.setImageResource(R.drawable.flat_icon_new_user)

        dialog.setCancelable(false)

        ok.setOnClickListener { v: View? ->
            dialog.dismiss()
            AppPreferences.getInstance().put(AppPreferences.getInstance().LANG, c)
            closeAndRestart(langPopup!!)
        }

        cancel.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Restarts the screen in the new language. It dismisses the popup, clears every LiveEventBus
     * registration, applies and persists LANG, then finishes and relaunches with the same intent.
     * That intent keeps IsFromReRegistration and gains "fromReg"="yes".
     */
    fun closeAndRestart(popupWindow: PopupWindow?) {
        binding.conAnswerLay.visibility = View.GONE
        AppUtils2.hideKeyboard(this)
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }

        LiveEventBus.clearAll()

        val bKey = AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "my") as String
        setLocale(bKey, true)

        val intent = personalUserRegFragmentActivity.intent
        intent.putExtra("fromReg", "yes")
        personalUserRegFragmentActivity.finish()
        personalUserRegFragmentActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        startActivity(intent)
    }

    /**
     * Writes the code under "Language" in the CommonPrefs file; apply() stores it in the
     * background without waiting.
     */
    private fun saveLanguagePref(c: String) {
        val settings: SharedPreferences? =
            getSharedPreferences("CommonPrefs", MODE_PRIVATE)
        val editor: SharedPreferences.Editor? = settings?.edit()
        editor?.putString("Language", c)
        editor?.apply()
    }

    /**
     * An empty code changes nothing. Otherwise the default Locale and this activity's resource
     * configuration are switched, and the code is persisted only when isRecreate is true.
     * showDatePicker uses false so the forced "en" is never saved; setLocaleFromPrefs later
     * restores and saves LANG.
     */
    private fun setLocale(lang: String, isRecreate: Boolean) {
        if (lang.equals("", ignoreCase = true)) return
        val locale = Locale(lang)
        if (isRecreate) saveLanguagePref(
            lang
        )
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)

        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale)
        } else {
            config.locale = locale
        }
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * setValue must be called on the main thread; observers whose lifecycle is active run before
     * this returns.
     */
    private fun notifyDateChanged() {
        dateChangeData.setValue("check")
    }

    private fun notifyPatternChanged() {
        patternData.setValue("check")
    }


    fun showError(error: String, img: Int) {
        CommonUtils(this, this).showAlert(error, img)
    }

    /**
     * Ignores taps within 2000 ms of the last accepted one. In the change-password flow the new
     * password is the pattern in pattern mode, or else the confirm field's text kept in
     * viewModel.newPassword. If it equals the saved password (case-sensitive, so "Abc123" and
     * "abc123" differ), an error is shown and nothing is submitted.
     */
    fun btnSubmit(view: View) {

        // anti-spam debounce
        val now = SystemClock.elapsedRealtime()
        if (now - lastSubmitTime < 2000) {  // 2 sec block
            return
        }
        lastSubmitTime = now

        if (viewModel.isChangePasswordFlow) {

            val newPassword = if (viewModel.isUsePrimaryPassword) {
                viewModel.password
            } else {
                viewModel.newPassword
            }
            val oldPassword = AppPreferences.getInstance().getSavedPassword(this)

            if (newPassword.equals(oldPassword, ignoreCase = false)) {
                showError(getString(R.string.old_password_new_password), R.drawable.flat_icon_new_user)
                return
            }
        }

        viewModel.submitProfile()
    }

    /**
     * Each block below identifies its field by comparing s's hash code with that field's current
     * Editable. Several steps call setText on the same field and return early; that setText
     * re-enters this method with the corrected text, which is then checked from the start.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        if (s.hashCode() == binding.edtUserPassword.text.hashCode()) {

            // -------------------------------
            // PASSWORD FIELD
            // -------------------------------
            notifyPatternChanged()
            var password = binding.edtUserPassword.text.toString()
            if (s.toString().isNotEmpty()) {
                binding.imgShowPassword.visibility = View.VISIBLE
            } else {
                binding.imgShowPassword.visibility = View.GONE
            }

            // Leading space
            if (s.toString().startsWith(" ")) {
                password = trimSpaces(password)
                binding.edtUserPassword.setText(password)
                binding.edtUserPassword.setSelection(binding.edtUserPassword.text.toString().length)
                return
            }

            // Contains space
            if (s.toString().contains(" ")) {
                password = password.replace(" ", "")
                binding.edtUserPassword.setText(password)
                binding.edtUserPassword.setSelection(binding.edtUserPassword.text.toString().length)
                return
            }

            // Weak password check
            if (checkWeakPassword(s.toString(), count)) return

            notifyDateChanged()

            // At 6 or more characters, each further keystroke empties the confirmation and
            // re-prompts for it. The watcher is detached during that reset, so the confirm block
            // below does not run for it.
            if (s.toString().length >= 6) {
                binding.edtUserConPassword.removeTextChangedListener(this)
                binding.edtUserConPassword.setText("")
                binding.edtUserConPassword.addTextChangedListener(this)
                binding.tvEnterConPassword.visibility = View.VISIBLE
                binding.consUserConPassword.visibility = View.VISIBLE
                binding.groupAfterselectPasssCon.visibility = View.GONE
                showPasswordError("")
                if (binding.consSeqQuestions.visibility == View.GONE) {

                    showScrollTarget(binding.consUserConPassword, "password")

                } else {

                    showScrollTargetTop(binding.consUserPassword, "Pass")

                }

            } else {
                if (!isSeqAnswerPending) {
                    binding.consSeqQuestions.visibility = View.GONE
                }
                binding.edtUserConPassword.setText("")
                binding.groupAfterselectPasssCon.visibility = View.GONE
                binding.tvEnterConPassword.visibility = View.GONE
                binding.consUserConPassword.visibility = View.GONE
                binding.btnPersonalRegister.visibility = View.GONE
                if (!viewModel.isUsePrimaryPassword) {
                    showPasswordError(resources.getString(R.string.reg_password_min))
                }
            }

        }

        // The confirmation may only ever be a prefix of the password: each typed character that
        // breaks this is removed. Once it equals the password in full, the keyboard is hidden and
        // the security-question section appears 200 ms later.
        if (s.hashCode() == binding.edtUserConPassword.text.hashCode()) {

            // -------------------------------
            // CONFIRM PASSWORD FIELD
            // -------------------------------

            notifyPatternChanged()
            if (s.toString().isNotEmpty()) {
                binding.imgShowConPassword.visibility = View.VISIBLE
            } else {
                binding.imgShowConPassword.visibility = View.GONE
            }

            if (binding.consSeqQuestions.visibility == View.GONE) {
                showScrollTarget(
                    binding.tvRegisterError,
                    "CPassword"
                )
            }
            var confirmPassword = binding.edtUserConPassword.text.toString()
            // This is stored before the space cleanup below; the setText re-entry then stores the
            // cleaned text.
            viewModel.newPassword = s.toString()

            if (confirmPassword.isNotEmpty()) {

                // Leading space
                if (s.toString().startsWith(" ")) {
                    confirmPassword = trimSpaces(confirmPassword)
                    binding.edtUserConPassword.setText(confirmPassword)
                    binding.edtUserConPassword.setSelection(binding.edtUserConPassword.text!!.length)
                    return
                }

                // Contains space
                if (s.toString().contains(" ")) {
                    confirmPassword = confirmPassword.replace(" ", "")
                    binding.edtUserConPassword.setText(confirmPassword)
                    binding.edtUserConPassword.setSelection(binding.edtUserConPassword.text!!.length)
                    return
                }

                // For example, password "abc123" with confirmation "abd" becomes "ab". Deletions
                // (count 0) are never undone, and the method returns with the text unchanged.
                if (!binding.edtUserPassword.text.toString().startsWith(s.toString())) {
                    if (count > 0) {
                        binding.edtUserConPassword.setText(s.toString().subSequence(0, s.toString().length - 1))
                        binding.edtUserConPassword.setSelection(binding.edtUserConPassword.text.toString().length)
                    }
                    return
                }

                notifyDateChanged()

                val userNameView = findViewById<UserNameFiledNewUi>(R.id.userNameLayout)!!
                if (userNameView.getEditText().toString().length > 2) {
                    showPasswordError("")
                }


                if (s.toString() == binding.edtUserPassword.text.toString()) {
                    hideKeyboard()
                    Handler().postDelayed({
                        binding.edtUserConPassword.clearFocus()
                        binding.consSeqQuestions.visibility = View.VISIBLE
                    }, 200)
                }
            }
        }

        // The answer is stored trimmed. A non-blank answer reveals terms, notes and the close icon
        // and scrolls to the question section; a blank one hides them again.
        if (s.hashCode() == binding.edtSeqAnswer.text.hashCode()) {

            // -------------------------------
            // SECURITY ANSWER FIELD
            // -------------------------------
            viewModel.securityQuestionAnswer = s.toString().trim()
            notifyDateChanged()
            if (s.toString().trim().isNotEmpty()) {
                binding.consTermAndCont.visibility = View.VISIBLE
                binding.imgCloseAnswer.visibility = View.VISIBLE
                binding.consNotes.visibility = View.VISIBLE
                showScrollTargetTop(binding.consSeqQuestions, "Seq")
            } else {
                binding.consTermAndCont.visibility = View.GONE
                binding.imgCloseAnswer.visibility = View.GONE
                binding.consNotes.visibility = View.GONE
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * The current selection is re-applied after swapping the transformation so the caret stays
     * where it was. The "enable" icon is shown while the text is masked and "disable" while it is
     * visible.
     */
    fun confirmPassEyeClicked(view: View) {
        if (confirmPasswordShown) {
            confirmPasswordShown = false
            binding.edtUserConPassword.transformationMethod = PasswordTransformationMethod()
            binding.edtUserConPassword.setSelection(
                binding.edtUserConPassword.selectionStart,
                binding.edtUserConPassword.selectionEnd
            )
            binding.imgShowConPassword.setImageResource(R.drawable.enable)
        } else {
            confirmPasswordShown = true
            binding.edtUserConPassword.transformationMethod = null
            binding.edtUserConPassword.setSelection(
                binding.edtUserConPassword.selectionStart,
                binding.edtUserConPassword.selectionEnd
            )
            binding.imgShowConPassword.setImageResource(R.drawable.disable)
        }
    }

    /**
     * Works like confirmPassEyeClicked, but detaches the watcher during the swap, so any text
     * event raised by changing the transformation is not handled as typing.
     */
    fun passEyeClicked(view: View) {
        if (passwordShown) {
            passwordShown = false
            binding.edtUserPassword.removeTextChangedListener(this)
            binding.edtUserPassword.transformationMethod = PasswordTransformationMethod()
            binding.edtUserPassword.setSelection(
                binding.edtUserPassword.selectionStart,
                binding.edtUserPassword.selectionEnd
            )
            binding.edtUserPassword.addTextChangedListener(this)
            binding.imgShowPassword.setImageResource(R.drawable.enable)
        } else {
            passwordShown = true
            binding.edtUserPassword.removeTextChangedListener(this)
            binding.edtUserPassword.transformationMethod = null
            binding.edtUserPassword.setSelection(
                binding.edtUserPassword.selectionStart,
                binding.edtUserPassword.selectionEnd
            )
            binding.edtUserPassword.addTextChangedListener(this)
            binding.imgShowPassword.setImageResource(R.drawable.disable)
        }
    }

    fun getRegistrationResult(): MutableLiveData<String> {
        return registrationResult
    }

    /**
     * Shows a single-button message dialog that the user cannot cancel by tapping outside it. Code
     * 1 makes OK open the home screen in a fresh task, passing the mobile number and stored code,
     * then finish; any other code only closes the dialog.
     */
    fun showResultDialog(message: String?, profile: Profile?, code: Int) {
        val resultDialog = Dialog(personalUserRegFragmentActivity)
        resultDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        resultDialog.setContentView(R.layout.custom_dailog)
        resultDialog.findViewById<ImageView>(R.id.alert)!!.setImageResource(R.drawable.flat_icon_new_user)
        val txtMsg = resultDialog.findViewById<CustomTextView>(R.id.dialog_editext)!!
        val btnOK = resultDialog.findViewById<CustomButton>(R.id.tv_ok)!!
        resultDialog.findViewById<CustomButton>(R.id.tv_cancel)!!.visibility = View.GONE
        resultDialog.findViewById<CustomTextView>(R.id.tv_title)!!.visibility = View.GONE
        txtMsg.text = message
        txtMsg.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD)
        resultDialog.setCancelable(false)

        btnOK.setOnClickListener {
            resultDialog.dismiss()
            // Code 1 leads straight to the home screen
            if (code == 1) {
                val intent = Intent(this, NewHomeScreen::class.java)
                intent.putExtra(
                    "mobileNo",
                    AppPreferences.getInstance().get(AppPreferences.getInstance().MOBILE_WITHOUT_COUNTRY_CODE, "") as String?
                )
                intent.putExtra("Code", AppPreferences.getInstance().getCode(this))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }

        resultDialog.show()
    }


    /**
     * Returns "200" after persisting the new session, "-1" unchanged, the server's "Msg" for any
     * other code, and "-2" when parsing or persisting throws. A null body or a missing "Code" or
     * "Msg" key therefore gives "-2". For example, {"Code":"300","Msg":"Busy"} returns "Busy".
     */
    private fun registerUserResponse(body: String?, profile: Profile): String? {
        var code: String? = "-2"
        try {
            // Get the response for user registration
            val jsonObject = JSONObject(body)
            code = jsonObject.getString("Code")
            val message = jsonObject.getString("Msg")
            if (!code.equals("200", ignoreCase = true)) {
                // Every non-200 reply is passed to the view model's logJsonPair together with the
                // submitted profile.
                viewModel.logJsonPair(profile, body, "")
            }
            if (code.equals("200", ignoreCase = true)) {

                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().LOGIN_APP_KEY,
                    profile.loginAppKey
                )
                AppUtils2.playSound(this, R.raw.app)
                // The two local tables are emptied and the profile store is reduced to the new
                // profile alone, so no data from an earlier account remains.
                DbHelper.getInstance().clearTable("BankDetail")
                DbHelper.getInstance().clearTable("CashBankOutNumber")
                ProfileStore.getInstance(this).clearProfiles()
                ProfileStore.getInstance(this).saveProfile(profile)

                // A passwordType of 1 is stored as "Pattern"; any other value, or null, as
                // "Password".
                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().PASSWORD_TYPE,
                    if (profile.passwordType?.toInt() == 1) "Pattern" else "Password"
                )
                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().FLAG_ID_REG,
                    AppPreferences.getInstance().get(AppPreferences.getInstance().FLAG_ID_LOGIN, -1)
                )
                AppPreferences.getInstance().savePrefs(
                    this,
                    AppPreferences.getInstance().deviceKey,
                    AppPreferences.getInstance().get(AppPreferences.getInstance().COUNTRY_CODE, "+95") as String
                )
                AppPreferences.getInstance().saveEncryptedPrefs(
                    this,
                    AppPreferences.getInstance().deviceKey,
                    AppPreferences.getInstance().get(AppPreferences.getInstance().COUNTRY_CODE, "+95") as String
                )
                AppPreferences.getInstance().put(AppPreferences.getInstance().IS_LOGGED_OUT, false)
                AppPreferences.getInstance()
                    .put(AppPreferences.getInstance().IS_REGISTERED, true)
                AppPreferences.getInstance()
                    .put(AppPreferences.getInstance().IS_LOGIN, true)

                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().MOBILE_NUMBER,
                    profile.mobileNumber
                )
                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().USER_MOBILE,
                    profile.mobileNumber
                )
                // The change-password flow wipes the saved password, so it is not kept after
                // re-registration; otherwise the submitted password is saved.
                if (viewModel.isChangePasswordFlow) {
                    AppPreferences.getInstance().savePassword(this, "")
                    AppPreferences.getInstance().put(AppPreferences.getInstance().STORED_PASSWORD, "")
                } else {
                    AppPreferences.getInstance().savePassword(this, profile.password)
                }
                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().IS_USER_SAVED,
                    true
                )
                AppPreferences.getInstance()
                    .put(AppPreferences.getInstance().USER_NAME, profile.name)
                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().REGISTRATION_STATUS,
                    profile.registrationStatus.toString()
                )
                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().IS_PROFILE_UPDATED,
                    true
                )

                // passwordType must be present and numeric. An exception here still returns "-2",
                // even though the preferences above have already been written. Only 0 and 1 set
                // LOGIN_TYPE; any other value leaves it as it was.
                val passwordType = profile.passwordType!!.toInt()
                when (passwordType) {
                    0 -> AppPreferences.getInstance().put(
                        AppPreferences.getInstance().LOGIN_TYPE,
                        "Password"
                    )

                    1 -> AppPreferences.getInstance().put(
                        AppPreferences.getInstance().LOGIN_TYPE,
                        "Pattern"
                    )
                }


                // With LANG unset, the default "mm" applies, so SELECTED_LANG becomes "mm"; only
                // another stored LANG takes the profile's language.
                if ((AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "mm") as String?)
                        .equals("mm", ignoreCase = true)
                ) {
                    AppPreferences.getInstance()
                        .put(AppPreferences.getInstance().SELECTED_LANG, "mm")
                } else {
                    AppPreferences.getInstance()
                        .put(AppPreferences.getInstance().SELECTED_LANG, profile.language)
                }


                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().SIM_SERIAL,
                    AppUtils2.getSimSerial(this)
                )
                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().PROFILE_PIC,
                    profile.profilePic
                )
                AppPreferences.getInstance().put(
                    AppPreferences.getInstance().IS_FIRST_LOGIN,
                    true
                )
                AnalyticsLogger.logEvent(
                    AppConstants.RegistrationSuccess,
                    AppPreferences.getInstance().get(AppPreferences.getInstance().USER_NAME, ""),
                    profile.mobileNumber
                )
            } else if (!code.equals("-1", ignoreCase = true)) {
                return message
            }
        } catch (je: Exception) {
            code = "-2"
        }
        return code
    }

    /**
     * Only one picker can be open at a time; further taps are ignored until its dismiss listener
     * clears dobPickerOpen.
     */
    fun onDobClicked(view: View) {
        // Handle Anti-Spam
        lastDobClickTime = SystemClock.elapsedRealtime()

        hideKeyboard()

        // Clear Name Field Cursor
        binding.userNameLayout.getEditText().clearFocus()

        if (!dobPickerOpen) {
            dobPickerOpen = true
            showDatePicker()
        }
    }

    private fun showDatePicker() {
        // Always Force Localized Showing As English
        setLocale("en", false)

        // Enforces a minimum age of 12: the latest selectable date is today minus 12 years. The
        // picker opens on the current choice if one exists, or else on that latest date.
        val basicCalendar: Calendar = Calendar.getInstance(Locale.US)
        val minCal: Calendar = Calendar.getInstance(Locale.US)

        val materialDatePickerDialogCustom = Dialog(personalUserRegFragmentActivity)
        materialDatePickerDialogCustom.window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        materialDatePickerDialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater =
            personalUserRegFragmentActivity.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.custom_date_picker_new_ui, null)
        val datePickerView: DatePicker = dialogView.findViewById<DatePicker>(R.id.datePickerView)!!

        // Clear Datepicker Focus
        datePickerView.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS)

        val defaultDateString: String = binding.tvDateSelect.getText().toString()

        // Handle Custom texts
        val header: CustomTextView = dialogView.findViewById<CustomTextView>(R.id.txt_datepick_header)!!
        val cancel: CustomTextView = dialogView.findViewById<CustomTextView>(R.id.txtCancel)!!
        val ok: CustomTextView = dialogView.findViewById<CustomTextView>(R.id.txtOk)!!

        header.typeface = AppUtils2.getAppTypeface(this)
        cancel.typeface = AppUtils2.getAppTypeface(this)
        ok.typeface = AppUtils2.getAppTypeface(this)
        // The header and button texts are replaced only for "mm" and "my"; other languages keep
        // the layout's own text.
        if (AppUtils2.getLanguage() == "mm") {
            header.text = "\u1019\u103d\u1031\u1038\u1014\u1031\u1037\u101e\u1000\u1039\u1000\u101b\u102c\u1007\u103a \u101b\u103d\u1031\u1038\u1015\u102b"
            cancel.text = "\u1019\u101c\u102f\u1015\u103a\u1015\u102b"
            ok.text = "\u101c\u102f\u1015\u103a\u1015\u102b"
        } else if (AppUtils2.getLanguage() == "my") {
            header.text = "\u1031\u1019\u103c\u1038\u1031\u1014 \u1037\u101e\u1000\u1060\u101b\u102c\u1007\u1039 \u1031\u101b\u103c\u1038\u1015\u102b"
            cancel.text = "\u1019\u101c\u102f\u1015\u1039\u1015\u102b"
            ok.text = "\u101c\u102f\u1015\u1039\u1015\u102b"
        }


        // The stored text has the form "dd-MMM-yyyy". For example, "05-Mar-2001" splits into day
        // 5, a month index from getMonthIndex("Mar"), and year 2001.
        if (defaultDateString.length > 0) {
            val defaultDateArray = defaultDateString.split("-".toRegex()).toTypedArray()
            SimpleDateFormat("dd-MMM-yyyy", Locale.US)
            basicCalendar[Calendar.YEAR] = defaultDateArray[2].toInt()
            basicCalendar[Calendar.MONTH] = AppUtils2.getMonthIndex(defaultDateArray[1])
            basicCalendar[Calendar.DATE] = defaultDateArray[0].toInt()
        } else {
            basicCalendar.add(Calendar.YEAR, -12)
        }
        minCal.add(Calendar.YEAR, -12)

        datePickerView.updateDate(
            basicCalendar[Calendar.YEAR],
            basicCalendar[Calendar.MONTH],
            basicCalendar[Calendar.DATE]
        )
        datePickerView.setMaxDate(minCal.getTimeInMillis())

        materialDatePickerDialogCustom.setContentView(dialogView)

        materialDatePickerDialogCustom.setCancelable(true)

        ok.setOnClickListener {

            dialogView.clearFocus()
            materialDatePickerDialogCustom.dismiss()

            // The locale is restored first so that the strings and age text below use the user's
            // language rather than the forced English.
            setLocaleFromPrefs(this)

            val day: Int = datePickerView.dayOfMonth
            val month: Int = datePickerView.month
            val year: Int = datePickerView.year
            val cal: Calendar = Calendar.getInstance(Locale.US)
            cal[year, month] = day
            val minCal: Calendar = Calendar.getInstance(Locale.US)
            val simpleDateFormat =
                SimpleDateFormat("dd-MMM-yyyy", Locale.US)
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, day)
            minCal.add(Calendar.YEAR, -12)
            val timeInMillis = cal.getTimeInMillis()
            // A date on or before today minus 12 years is stored in Locale.US "dd-MMM-yyyy" form,
            // both on screen and in the view model. A later date keeps the picker step visible and
            // shows the date-of-birth error instead.
            if (timeInMillis <= minCal.getTimeInMillis()) {
                binding.tvDateSelect.setText(simpleDateFormat.format(cal.time))
                viewModel.dateOfBirth = binding.tvDateSelect.getText().toString()

                // Calculate age and display below date
                try {
                    // The age is the difference in calendar years only, ignoring month and day.
                    // For example, born December 2010 and checked in January 2023 shows 13.
                    val birthYear = cal.get(Calendar.YEAR)
                    val currentYear =
                        Calendar.getInstance(Locale.US).get(Calendar.YEAR)

                    // Show age below DOB
                    binding.viewAge.visibility = View.VISIBLE

                    // For "mm" and "my" the age is written digit by digit in Myanmar digits, so 25
                    // is built from toMyanmarDigit("2") followed by toMyanmarDigit("5").
                    if (AppUtils2.getLanguage() == "mm" || AppUtils2.getLanguage() == "my") {
                        val year = "" + (currentYear - birthYear)
                        var ageBur = ""
                        for (i in 0 until year.length) {
                            ageBur = ageBur + toMyanmarDigit("" + year[i])
                        }
                        binding.tvDateFormat.text = getString(R.string.age) + " " + ageBur
                    } else {
                        binding.tvDateFormat.text =
                            getString(R.string.age) + " " + (currentYear - birthYear)
                    }

                    binding.tvDateFormat.setTextColor(
                        ContextCompat.getColor(
                            personalUserRegFragmentActivity,
                            R.color.app_blue_color
                        )
                    )
                    binding.tvDateFormat.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._12sdp))
                } catch (e: Exception) {
                    // ignore
                }

                // A stored date always has more than 3 characters, so this reveals the password
                // section and clears the error.
                if (binding.tvDateSelect.length() >= 3) {
                    binding.consPassword.visibility = View.VISIBLE
                    showPasswordError("")
                } else {

                    binding.consPassword.visibility = View.GONE
                    showPasswordError(resources.getString(R.string.reg_dob_error))
                }
                binding.groupDatePicker.visibility = View.GONE
                binding.groupAfterDatePicker.visibility = View.VISIBLE

            } else {

                binding.groupDatePicker.visibility = View.VISIBLE
                binding.groupAfterDatePicker.visibility = View.GONE
                binding.tvRegisterError.setText(this.resources.getText(R.string.reg_dob_error))
                showCustomToast(this, resources.getString(R.string.dob_error))
            }
        }
        cancel.setOnClickListener {
            setLocaleFromPrefs(this)
            materialDatePickerDialogCustom.dismiss()
        }

        materialDatePickerDialogCustom.show()

        // The listener is attached after show() and runs on every dismissal, whether from OK,
        // Cancel or an outside tap. Each time it restores the locale and allows the picker to open
        // again.
        materialDatePickerDialogCustom.setOnDismissListener {
            setLocaleFromPrefs(this)

            setDobPickerOpen(false)
        }
    }


    /**
     * Re-applies and persists LANG, defaulting to "my", which undoes the temporary "en" set for
     * the picker.
     */
    private fun setLocaleFromPrefs(activity: PersonalUserRegFragmentActivity) {
        val lKey = AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "my") as String
        setLocale(lKey, true)
    }

    fun setDobPickerOpen(dobPickerOpen: Boolean) {
        this.dobPickerOpen = dobPickerOpen
    }

    /**
     * Shows a long toast built from new_toast_layout, centred on screen, with the message in the
     * app's bold typeface.
     */
    fun showCustomToast(context: Context, message: String) {
        val layout = LayoutInflater.from(context).inflate(R.layout.new_toast_layout, null)
        val alertMsg = layout.findViewById<CustomTextView>(R.id.alertMsg)!!
        alertMsg.text = message
        alertMsg.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD)
        val toast = Toast(context)
        toast.view = layout
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.show()
    }

    // Maps a single Latin digit to its Myanmar digit
    private fun toMyanmarDigit(digit: String): String {
        // Any input other than a single digit from "0" to "9" yields the Latin "0".
        return when (digit) {
            "0" -> "\u1040"
            "1" -> "\u1041"
            "2" -> "\u1042"
            "3" -> "\u1043"
            "4" -> "\u1044"
            "5" -> "\u1045"
            "6" -> "\u1046"
            "7" -> "\u1047"
            "8" -> "\u1048"
            "9" -> "\u1049"
            else -> "0"
        }
    }

    /**
     * Returns true when the text contains any doubled digit or equals the stored local mobile
     * number ignoring case; onTextChanged then skips its remaining steps. When characters were
     * inserted (count > 0), the last character is removed, for example "a1b22" becomes "a1b2", and
     * a dialog is shown. A deletion that produces such text is flagged but left unchanged.
     */
    private fun checkWeakPassword(passwordText: String, count: Int): Boolean {

        // Check for _00, _11, _22, _33, _44, _55, _66, _77, _88, _99 , _#Mobile No.#
        if (passwordText.contains("00") || passwordText.contains("11") ||
            passwordText.contains("22") || passwordText.contains("33") ||
            passwordText.contains("44") || passwordText.contains("55") ||
            passwordText.contains("66") || passwordText.contains("77") ||
            passwordText.contains("88") || passwordText.contains("99") ||
            passwordText.equals(AppPreferences.getInstance().get(AppPreferences.getInstance().MOBILE_WITHOUT_COUNTRY_CODE, "") as String?, ignoreCase = true)
        ) {
            if (count > 0) {
                // Remove Last Input
                binding.edtUserPassword.setText(passwordText.subSequence(0, passwordText.length - 1))
                // Handle Cursor Position
                val textLengthNew: Int = binding.edtUserPassword.text.toString().length
                binding.edtUserPassword.setSelection(textLengthNew)

                // Show Error
                showPasswordDialog(getString(R.string.enter_valid_pass))
            }
            return true
        }


        return false
    }

    /**
     * Strips every character at or below the space character, including tabs and control
     * characters, from both ends only.
     */
    private fun trimSpaces(s: String): String {
        return s.trim { it <= ' ' }
    }


    /**
     * OK closes the dialog, then after 100 ms refocuses the password field and raises the
     * keyboard. It scrolls to the error line only while the security section is hidden.
     */
    fun showPasswordDialog(message: String) {
        val oldPasswordDialog = Dialog(personalUserRegFragmentActivity)
        oldPasswordDialog.window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        oldPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        oldPasswordDialog.setContentView(R.layout.show_message_change_pwd)

        val txtMsg = oldPasswordDialog.findViewById<CustomTextView>(R.id.dialog_editext)!!
        val btnOK = oldPasswordDialog.findViewById<CustomButton>(R.id.tv_ok)!!
        val title = oldPasswordDialog.findViewById<CustomTextView>(R.id.tv_title)!!
        title.visibility = View.GONE
        txtMsg.text = message
        txtMsg.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD)
        oldPasswordDialog.setCancelable(false)

        btnOK.setOnClickListener { v: View? ->
            oldPasswordDialog.dismiss()
            Handler().postDelayed({
                binding.edtUserPassword.requestFocus()
                showKeyboard(binding.edtUserPassword)
                if (binding.consSeqQuestions.visibility == View.GONE) {
                    showScrollTarget(
                        binding.tvRegisterError,
                        "Password"
                    )
                }
            }, 100)
        }

        oldPasswordDialog.show()
    }

    /**
     * The button labelled with R.string.ok is tv_cancel, and it performs the exit; tv_ok carries
     * the cancel label and only closes the dialog. Exiting clears the last name and date first, so
     * the back callback reached through onBackPressed takes its finish branch instead of reopening
     * this dialog.
     */
    fun showExitDialog() {
        val exitDialog = Dialog(personalUserRegFragmentActivity)
        exitDialog.window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        exitDialog.setContentView(R.layout.custom_dailog)
        val dailogText = exitDialog.findViewById<CustomTextView>(R.id.dialog_editext)!!
        val ok = exitDialog.findViewById<CustomButton>(R.id.tv_ok)!!
        val cancel = exitDialog.findViewById<CustomButton>(R.id.tv_cancel)!!
        val title = exitDialog.findViewById<CustomTextView>(R.id.tv_title)!!
        val alert = exitDialog.findViewById<ImageView>(R.id.alert)!!
        alert.setImageResource(R.drawable.flat_icon_new_user)
        title.visibility = View.GONE
        cancel.text = getString(R.string.ok)
        ok.text = getString(R.string.cancel)
        dailogText.text = getString(R.string.exit_text)
        dailogText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD)
        exitDialog.setCancelable(true)

        ok.setOnClickListener { exitDialog.dismiss() }

        cancel.setOnClickListener {
            exitDialog.dismiss()

            // Always Clean Up Name & Dob
            viewModel.lastName = ""
            binding.tvDateSelect.text = ""

            onBackPressed()
        }

        exitDialog.show()
    }


}
