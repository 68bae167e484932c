/*
 * Runs a personal-account registration form that reveals its sections one step at a time: name,
 * then date of birth, then a typed password or a pattern, then a security question and answer, and
 * finally the terms and the register button. Field listeners and bus events write into
 * RegistrationViewModel and fire two local LiveData signals. passwordEvent toggles the match tick,
 * and validationEvent decides whether the register button is shown. Submitting calls
 * viewModel.submitProfile. Its resultLiveData is parsed into a status string and posted to
 * registerStatusEvent, whose observer navigates on, opens login or shows a message. The binding
 * and root view are reused across onCreateView calls, so initViews runs once per fragment
 * instance.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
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
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.BankCustomEditText
import com.melvivia.digitalkyats.customView.CustomButton
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.model.Profile
import com.melvivia.digitalkyats.ui.home.NewHomeScreen
import com.melvivia.digitalkyats.username.UserNameFiledNewUi

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import garteto.AppConstants
import garteto.AnalyticsLogger
import garteto.ApiResponse6
import garteto.AppPreferences
import garteto.AppUtils2
import garteto.CommonUtils
import garteto.DbHelper
import garteto.FragmentPersonalUserRegBinding
import garteto.InputListener
import garteto.LiveEventBus
import garteto.ProfileStore
import garteto.RegistrationViewModel
import garteto.ResultStatus
import garteto.ScreenHelper
import garteto.Question
import garteto.spanWith
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.activity.OnBackPressedCallback

import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

/**
 * The fragment is itself the TextWatcher for the password, confirmation and answer fields, so the
 * one onTextChanged has to work out which field changed before acting.
 */
class PersonalUserRegFragment : Fragment(), TextWatcher {
    private lateinit var binding: FragmentPersonalUserRegBinding
    private var rootView: View? = null
    /**
     * Built once in initViews and loaded into the demo dialog's image view by showDemoDialog,
     * which rebuilds it when it is null.
     */
    private var gifRequest: RequestBuilder<GifDrawable>? = null

    /**
     * Holds the elapsedRealtime of the last submit tap that was accepted; onSubmitClick drops any
     * tap that comes within 3000 ms of it.
     */
    private var lastClickTime: Long = 0
    /**
     * Both visibility flags start false, meaning masked; each is flipped only by its toggle
     * method, which also swaps the eye icon.
     */
    private var conPasswordVisible = false
    private var passwordVisible = false
    /**
     * Holds the elapsedRealtime of the last accepted Next tap, used for a 2000 ms debounce in
     * onNextClick.
     */
    private var lastNextClickTime: Long = 0
    private var lastDateClickTime: Long = 0
    /**
     * Set true once a question has been picked through the SeqAnswer event; after that, shortening
     * the password below six characters no longer hides the question section.
     */
    private var seqAnswerShown = false
    /**
     * Starts false, so the first accepted Next tap asks the view model to show the answer popup;
     * every later tap navigates straight to the security question screen.
     */
    private var nextClicked = false
    /**
     * Stops a second date dialog from opening while one is showing; the dialog's dismiss listener
     * clears it through setDatePickerShown.
     */
    private var datePickerShown = false

    private val viewModel: RegistrationViewModel by viewModels()

    /**
     * These signals only ever carry the value "check"; their observers ignore the value and read
     * the current view state again.
     */
    private val validationEvent = MutableLiveData<String>()
    private val passwordEvent = MutableLiveData<String>()
    /**
     * Receives what parseLoginResponse returns: "200", "-1", "-2" or a server message text. It is
     * also exposed through getRegisterStatusEvent.
     */
    private val registerStatusEvent = MutableLiveData<String>()

    /**
     * Created on the first tap of the language flag, so any access first checks isInitialized.
     * showLanguageChangeDialog can only be reached from inside the popup, so the window exists by
     * then.
     */
    private lateinit var popupWindowLang: PopupWindow
    private var scrollOffset = 0
    /**
     * The target read by the two scroll runnables; it is assigned just before the runnable is
     * posted, so a pending scroll always uses the latest target.
     */
    private lateinit var currentView: View
    /**
     * Posts the delayed scroll runnables. Each scroll request removes its pending runnable first,
     * so of several requests made within 500 ms only the last one runs.
     */
    private val handler = Handler()
    private val uiHandler = Handler()

    /**
     * Uses the target's bottom edge, in its parent's coordinates, as the new scroll Y; the
     * companion runnable below uses the top edge instead.
     */
    private val scrollDownRunnable = Runnable { binding.scrollView.scrollTo(0, currentView.bottom) }
    private val scrollUpRunnable = Runnable { binding.scrollView.scrollTo(0, currentView.top) }
    private val demoVideoRunnable = Runnable {
        showDemoDialog(
            resources.getString(R.string.demo_register),
            "fullDemo",
            "https://files.example/docs/registration_demo.jpg"
        )
    }

    /**
     * Enabled from creation. If a last name or a date has been entered, back asks for confirmation
     * through showExitDialog; otherwise it leaves at once. Both paths hide the keyboard first.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if ((viewModel.lastName.length > 0 || binding.tvDateSelect.text.toString().length > 0)) {
                hideKeyboard()
                showExitDialog()
            } else {
                hideKeyboard()
                NavHostFragment.findNavController(this@PersonalUserRegFragment).navigateUp()
            }
        }
    }

    /**
     * The first call inflates the layout and runs initViews. Later calls, such as after returning
     * from another destination, return the same root with its entered data. The back callback is
     * registered on every call against viewLifecycleOwner, so it is tied to the current view's
     * lifecycle.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.personal_reg_fragment_new, container, false)
            rootView = binding.root
            // Gives the layout a reference to this fragment; the public methods that take a View,
            // such as onNextClick and onSubmitClick, are meant for click handlers declared there.
            binding.setFragment(this)
            viewModel.setActivityLater(requireActivity())
            initViews()
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        return binding.root
    }

    /**
     * Puts the password choice back into typed mode. It clears the typed password and shows the
     * entry prompt. It styles the password option as selected (blue background, white text and
     * icon) and the pattern option as unselected. Finally it clears isUsePrimaryPassword, so
     * isPasswordValid compares the two fields again.
     */
    fun resetPasswordSection(v: View) {
        notifyValidation()
        // Clearing the text runs onTextChanged for the password field; with fewer than six
        // characters it hides the confirmation section and the register button.
        binding.edtUserPassword.setText("")
        binding.groupAfterselectPasss.visibility = View.GONE
        binding.tvEnterPassword.visibility = View.VISIBLE
        binding.consUserPassword.visibility = View.VISIBLE
        binding.viewPassword.visibility = View.GONE
        binding.consPasswordSelect.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.app_blue_color))
        binding.tvPasswordSelect.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.imgPasswordSelect.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white), PorterDuff.Mode.SRC_IN)
        binding.consPatternSelect.setBackgroundResource(R.drawable.reg_round_grey)
        binding.tvPatternSelect.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_blue_color))
        binding.imgPatternSelect.setColorFilter(ContextCompat.getColor(requireContext(), R.color.app_blue_color), PorterDuff.Mode.SRC_IN)
        binding.groupApplyPattern.visibility = View.GONE
        binding.imgPatternTick.visibility = View.GONE
        viewModel.isUsePrimaryPassword = false
    }

    /**
     * One-time setup. It hides every later section, fills in the phone and operator display, sets
     * up the toolbar and language flag, applies input filters, and attaches the listeners and
     * observers.
     */
    private fun initViews() {
        // Only builds the request; nothing is loaded until showDemoDialog passes it a target view.
        gifRequest = Glide.with(requireActivity())
            .asGif()
            .load(Uri.parse("https://files.example/docs/registration_demo.jpg"))

        binding.outlinedTextField.setTypeface(AppUtils2.getAppTypeface(context))

        // Every section after the name starts hidden; the listeners reveal them in order: date of
        // birth, password, question, answer, then terms and notes.
        binding.consTermAndCont.visibility = View.GONE
        binding.imgCloseAnswer.visibility = View.GONE
        binding.viewAnswer.visibility = View.GONE
        binding.groupApplyPattern.visibility = View.GONE
        binding.btnPersonalRegister.visibility = View.GONE
        binding.consDateBirth.visibility = View.GONE
        binding.consPassword.visibility = View.GONE
        binding.consUserPassword.visibility = View.GONE
        binding.consUserConPassword.visibility = View.GONE
        binding.consSeqQuestions.visibility = View.GONE
        binding.conAnswerLay.visibility = View.GONE

        // The initial error line asks for the name, the first required field.
        binding.tvRegisterError.text = resources.getString(R.string.reg_name_error)

        binding.consNotes.visibility = View.GONE
        binding.groupApplyPattern.visibility = View.GONE
        binding.imgPatternTick.visibility = View.GONE

        // A stored flag id of -1 leaves the layout's own flag image in place; any other value is
        // used as a drawable resource id.
        if (AppPreferences.getInstance().get(AppPreferences.getInstance().FLAG_ID_LOGIN, 0) as Int? != -1) {
            binding.imgFlag.setImageResource(
                AppPreferences.getInstance().get(AppPreferences.getInstance().FLAG_ID_LOGIN, 0) as Int
            )
        }

        // For the "+95" code, the first character of the stored local number is dropped before the
        // code is prefixed. For example, "0912345678" shows as "+95912345678". This branch needs a
        // stored local number of at least one character. Other codes are joined to the number
        // unchanged.
        if (AppPreferences.getInstance().get(AppPreferences.getInstance().COUNTRY_CODE, "").toString().equals("+95")) {
            binding.tvPhoneNumber.text = AppPreferences.getInstance().get(AppPreferences.getInstance().COUNTRY_CODE, "").toString() + "" +
                    AppPreferences.getInstance().get(AppPreferences.getInstance().WITHOUT_COUNTRY_CODE, "").substring(1)
        } else {
            binding.tvPhoneNumber.text = AppPreferences.getInstance().get(AppPreferences.getInstance().COUNTRY_CODE, "").toString() +
                    AppPreferences.getInstance().get(AppPreferences.getInstance().WITHOUT_COUNTRY_CODE, "")
        }

        // The operator name is worked out from the local number; for any code other than "+95" the
        // label and its divider are hidden below.
        binding.tvOperator.text = AppUtils2.getMobileOperatorName(
            AppPreferences.getInstance().get(AppPreferences.getInstance().WITHOUT_COUNTRY_CODE, "")
        )

        if (!AppPreferences.getInstance().get(AppPreferences.getInstance().COUNTRY_CODE, "").toString().equals("+95")) {
            binding.tvOperator.visibility = View.GONE
            binding.viewOperator.visibility = View.GONE
        }

        binding.toolbar.findViewById<LinearLayout>(R.id.llFlagLanguage)!!.visibility = View.GONE
        // The toolbar arrow goes through the activity's back handling, so backPressedCallback's
        // exit confirmation also applies to the arrow.
        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text = getString(R.string.registration_new_user)
        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!
            .setNavigationIcon(resources.getDrawable(R.drawable.ic_back_arrow))

        // Shows the Myanmar flag when LANG is "mm" or "my" and the UK flag for anything else,
        // including a missing value.
        var selImg = R.drawable.uk
        if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "").equals("mm") ||
            AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "").equals("my")
        ) {
            selImg = R.drawable.myanmar
        }
        binding.toolbar.findViewById<ImageView>(R.id.imageview_change_language)!!.setImageResource(selImg)
        // Tapping the flag toggles the language popup: it closes the popup if it is showing and
        // opens it otherwise.
        binding.toolbar.findViewById<LinearLayout>(R.id.llFlagLanguage)!!.setOnClickListener {
            hideKeyboard()
            if (::popupWindowLang.isInitialized && popupWindowLang.isShowing) {
                popupWindowLang.dismiss()
            } else {
                showLanguagePopupWindow()
            }
        }

        CommonUtils.setRestrictedFiltersWithHyphen(binding.edtUserPassword, 18)
        CommonUtils.setRestrictedFiltersWithHyphen(binding.edtSeqAnswer, 30)
        CommonUtils.setRestrictedFiltersWithHyphen(binding.edtUserConPassword, 18)

        // The label is " *" followed by the required-field text; spanWith colours only the " *"
        // part red.
        val requiredText = SpannableString(" *" + getString(R.string.personal_req_required))
        requiredText.spanWith(" *") { what = ForegroundColorSpan(Color.RED) }
        binding.txtRequired.text = requiredText

        setupNameListener()
        binding.userNameLayout.setTextSizeRes(R.dimen._13sdp)
        setupPasswordListeners()
        // The answer field shares this fragment's TextWatcher; onTextChanged tells it apart from
        // the password fields.
        binding.edtSeqAnswer.addTextChangedListener(this)
        setupTermsCheckbox()
        observeViewModel()
    }

    /**
     * The box starts unchecked, and every change re-runs validation because a checked box is one
     * of the register button's conditions.
     */
    private fun setupTermsCheckbox() {
        binding.checkBox.isChecked = false
        binding.checkBox.setOnCheckedChangeListener { _, _ -> notifyValidation() }
        binding.checkBox.isChecked = false
        setTermsText()
    }

    private fun setTermsText() {
        binding.txtTerms.text = getString(R.string.i_have_agree)
    }

    /**
     * Shows the same demo dialog and title that demoVideoRunnable uses, after hiding the keyboard.
     */
    fun onDemoClick(v: View) {
        hideKeyboard()
        showDemoDialog(
            resources.getString(R.string.demo_register),
            "fullDemo",
            "https://files.example/docs/registration_demo.jpg"
        )
    }

    /**
     * Opening the terms unchecks the box; it is set again only by the "Terms" bus event handled in
     * observeViewModel. The page is chosen by LANG. "my" picks the first file, "mm" the second and
     * anything else the third. A missing LANG reads as "my" in the first check, so it gets the
     * first file.
     */
    fun onTermsClick(v: View) {
        binding.checkBox.isChecked = false
        hideKeyboard()
        val url = if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "my").equals("my", ignoreCase = true))
            "okdollar_terms_personal_burmese.html"
        else if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "mm").equals("mm", ignoreCase = true))
            "okdollar_terms_personal_unicode.html"
        else
            "okdollar_terms_personal.html"

        val bundle = bundleOf("url" to url)
        NavHostFragment.findNavController(this).navigate(R.id.action_personalRegNewUi_to_TermsCon, bundle)
    }

    /**
     * The dialog is shown only when gifRequest exists. Otherwise a "no video" toast appears and
     * the request is rebuilt, so a later tap can show the dialog. The close listener is attached
     * either way.
     */
    fun showDemoDialog(title: String?, type: String?, url: String?) {
        val builder = Dialog(requireContext())
        builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestWindowFeature has to come before setContentView; Android refuses to change window
        // features once content has been set.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(R.layout.alert_pre_registration_main)

        val closePopupView = builder.findViewById<ImageView>(R.id.img_closepopup)!!
        val textTitle = builder.findViewById<CustomTextView>(R.id.tv_popup_title)!!
        val imageView = builder.findViewById<GifImageView>(R.id.register_demo)!!

        textTitle.text = title
        builder.setCancelable(true)
        if (gifRequest != null) {
            gifRequest?.into(imageView)
            builder.show()
        } else {
            AppUtils2.showToast(requireContext(), getString(R.string.no_video_found), false)
            gifRequest = Glide.with(requireActivity())
                .asGif()
                .load(Uri.parse("https://files.example/docs/registration_demo.jpg"))
        }

        closePopupView.setOnClickListener { builder.dismiss() }
    }

    /**
     * Wires the local signals, the bus subscriptions and the view model's results to the form. All
     * of them update views through the shared binding.
     */
    private fun observeViewModel() {
        // These observers are bound to the fragment's lifecycle rather than the view's.
        passwordEvent.observe(this, Observer<String> {
            // The tick shows only when the password is not blank after trimming and the
            // confirmation equals it exactly, without trimming. For example, "abc123" against
            // "abc123" shows it, and "abc123" against "abc12" hides it.
            if (binding.edtUserPassword.text.toString().trim().length > 0 &&
                binding.edtUserPassword.text.toString() == binding.edtUserConPassword.text.toString()
            ) {
                binding.imgPasswordTick.visibility = View.VISIBLE
            } else {
                binding.imgPasswordTick.visibility = View.GONE
            }
        })

        validationEvent.observe(this, Observer<String> {
            // The register button appears only when all five conditions hold: a last name longer
            // than 2 characters, a date text longer than 2 characters, isPasswordValid, a
            // non-empty answer and a checked terms box. If any one fails, the button is hidden.
            if (viewModel.lastName.length > 2 &&
                binding.tvDateSelect.text.toString().length > 2 &&
                isPasswordValid() &&
                binding.edtSeqAnswer.text.toString().isNotEmpty() &&
                binding.checkBox.isChecked
            ) {
                binding.btnPersonalRegister.visibility = View.VISIBLE
            } else {
                binding.btnPersonalRegister.visibility = View.GONE
            }
        })

        // The value must be a Boolean; it becomes the checkbox state, and the form then
        // re-validates and scrolls towards the notes section.
        LiveEventBus.subscribe("Terms", this, Observer<Any> { value ->
            binding.checkBox.isChecked = value as Boolean
            notifyValidation()
            scrollToFieldBottom(binding.consNotes, "Notes")
        })

        // The work waits 500 ms before changing the views. Clearing the answer runs onTextChanged
        // for the answer field, which hides the terms and notes until a new answer is typed. The
        // question text follows the same LANG order as onTersClick: "my", then "mm", then English.
        LiveEventBus.subscribe("SeqAnswer", this, Observer<Any> { value ->
            Handler().postDelayed({
                seqAnswerShown = true
                binding.edtSeqAnswer.setText("")
                binding.edtSeqAnswer.requestFocus()
                binding.conAnswerLay.visibility = View.VISIBLE
                binding.groupSeqBefore.visibility = View.GONE
                binding.groupSeqAfter.visibility = View.VISIBLE
                binding.viewAnswer.visibility = View.VISIBLE

                // The payload must be a Question; a different type fails this cast.
                val question = value as Question

                if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "my").equals("my", ignoreCase = true)) {
                    binding.tvSeqQuestion.text = question.burmeseQuestion
                } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "mm").equals("mm", ignoreCase = true)) {
                    binding.tvSeqQuestion.text = question.burmeseUnicodeQuestion
                } else {
                    binding.tvSeqQuestion.text = question.question
                }

                // Only in typed-password mode: a confirmation that already has text keeps its
                // section hidden, while an empty one brings back its entry prompt.
                if (!viewModel.isUsePrimaryPassword) {
                    val conPassword = requireView().findViewById<BankCustomEditText>(R.id.edtUserConPassword)!!
                    if (conPassword.text.toString().trim().isNotEmpty()) {
                        binding.consUserConPassword.visibility = View.GONE
                    } else {
                        binding.tvEnterConPassword.visibility = View.VISIBLE
                        binding.consUserConPassword.visibility = View.VISIBLE
                        binding.groupAfterselectPasssCon.visibility = View.GONE
                    }
                }

                // The chosen question's code is kept in the view model for submitProfile, together
                // with the answer stored by onTextChanged.
                viewModel.securityQuestionCode = question.code
                AppUtils2.toggleKeyboard(requireActivity())
            }, 500)
        })

        // Receives the pattern string from the pattern screen and switches the form into pattern
        // mode. The styling is the reverse of resetPasswordSection, and the question section is
        // revealed.
        LiveEventBus.subscribe("Pattern", this, Observer<Any> { value ->
            viewModel.password = value as String
            // This flag must be set before the password is cleared below. The clear runs
            // onTextChanged, which only rewrites the error text when isUsePrimaryPassword is
            // false.
            viewModel.isUsePrimaryPassword = true
            setRegisterErrorText("")
            binding.consUserPassword.visibility = View.GONE
            binding.consUserConPassword.visibility = View.GONE
            binding.imgPatternTick.visibility = View.VISIBLE
            // Clearing the text runs the short-password branch of onTextChanged, which can hide
            // the question section. Showing consSeqQuestions at the end of this handler depends on
            // coming after this line.
            binding.edtUserPassword.setText("")
            binding.consPatternSelect.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.app_blue_color))
            binding.tvPatternSelect.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.imgPatternSelect.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white), PorterDuff.Mode.SRC_IN)
            binding.consPasswordSelect.setBackgroundResource(R.drawable.reg_round_grey)
            binding.tvPasswordSelect.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_blue_color))
            binding.imgPasswordSelect.setColorFilter(ContextCompat.getColor(requireContext(), R.color.app_blue_color), PorterDuff.Mode.SRC_IN)
            binding.consSeqQuestions.visibility = View.VISIBLE
        })

        // SUCCESS stores the registered name and a language index: "0" for "my", "1" for "mm"
        // (which also sets USER_LANG), and "2" otherwise. It then parses the response body against
        // viewModel.userDetails. ERROR shows the server message, and the non-null assertion throws
        // if errorData or its message is missing. Other statuses do nothing.
        viewModel.resultLiveData.observe(this, Observer<ApiResponse6<JsonObject>> { resource ->
            when (resource.status) {
                ResultStatus.SUCCESS -> {
                    AppPreferences.getInstance().put(AppPreferences.getInstance().REG_USER_NAME, viewModel.userDetails.name)
                    if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "my").equals("my", ignoreCase = true)) {
                        AppPreferences.getInstance().put(AppPreferences.getInstance().LANG_INDEX, "0")
                    } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "mm").equals("mm", ignoreCase = true)) {
                        AppPreferences.getInstance().put(AppPreferences.getInstance().LANG_INDEX, "1")
                        AppPreferences.getInstance().put(AppPreferences.getInstance().USER_LANG, "mm")
                    } else {
                        AppPreferences.getInstance().put(AppPreferences.getInstance().LANG_INDEX, "2")
                    }
                    // postValue hands the parsed status to the registerStatusEvent observer on the
                    // main thread instead of delivering it inside this callback.
                    registerStatusEvent.postValue(parseLoginResponse(AppUtils2.toJsonObject(resource.body).toString(), viewModel.userDetails))
                }
                ResultStatus.ERROR -> {
                    showErrorAlert(resource.errorData?.message!!, R.drawable.flat_icon_new_user)
                }
                else -> {}
            }
        })

        // "200" opens the success screen. "-1" and "-2" both show the same failure text, and "999"
        // starts the login activity. Any other value is shown to the user as it stands. Every call
        // here passes dialog id 0, so the dialog only closes when OK is tapped.
        registerStatusEvent.observe(this, Observer<String> { value ->
            if (value.equals("200", ignoreCase = true)) {
                NavHostFragment.findNavController(this).navigate(R.id.action_personalRegFragment_to_regSuccessFragment)
            } else if (value.equals("-1", ignoreCase = true)) {
                showSuccessDialog(getString(R.string.failure_msg2), viewModel.userDetails, 0)
            } else if (value.equals("-2", ignoreCase = true)) {
                showSuccessDialog(getString(R.string.failure_msg2), viewModel.userDetails, 0)
            } else if (value.equals("999", ignoreCase = true)) {
                ScreenHelper(context, activity)
                    .startLoginActivity(ScreenHelper.LOGIN_MESSAGE, ScreenHelper.LOGIN_TYPE)
            } else {
                showSuccessDialog(value, viewModel.userDetails, 0)
            }
        })

        // Navigates to the security question screen only when the dismissed dialog's tag matches
        // viewModel.tag; other dismissals are ignored.
        viewModel.dialogDismissData.observe(this, Observer<String> { tag ->
            if (tag == viewModel.tag) {
                NavHostFragment.findNavController(this).navigate(R.id.action_personalRegNewUi_to_SecurityQuestion)
            }
        })
    }

    fun clearSeqAnswer(v: View) {
        binding.edtSeqAnswer.setText("")
    }

    /**
     * Pattern mode always counts as valid, because the pattern is already in viewModel.password.
     * In typed mode the password must not be blank after trimming and must equal the confirmation
     * exactly.
     */
    private fun isPasswordValid(): Boolean {
        if (viewModel.isUsePrimaryPassword) {
            return true
        }
        return binding.edtUserPassword.text.toString().trim().isNotEmpty() &&
                binding.edtUserPassword.text.toString() == binding.edtUserConPassword.text.toString()
    }

    private fun setupPasswordListeners() {
        // Focusing the password while it has fewer than 6 non-space characters shows the
        // minimum-length hint; losing focus leaves the error line as it is.
        binding.edtUserPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && binding.edtUserPassword.text.toString().trim().length < 6) {
                setRegisterErrorText(resources.getString(R.string.reg_password_min))
            }
        }
        binding.edtUserPassword.addTextChangedListener(this)
    }

    private fun setRegisterErrorText(msg: String) {
        binding.tvRegisterError.text = msg
    }

    /**
     * The name widget reports both name parts and the gender on each change, and the non-null
     * assertions throw if either part is null. A last name longer than 2 characters reveals the
     * date section, and the error line then asks for a date if none is set. With 0 characters the
     * error asks for a name; with 1 or 2 it shows the length message. For example, "Ko" gives the
     * length message.
     */
    private fun setupNameListener() {
        binding.userNameLayout.setListener(object : InputListener {
            override fun onNameChanged(gender: Boolean, firstName: String?, lastName: String?) {
                viewModel.lastName = lastName!!
                viewModel.firstName = firstName!!
                viewModel.gender = gender
                notifyValidation()
                if (lastName.length > 2) {
                    binding.userNameLayout.setNameTextVisible(true)
                    binding.consDateBirth.visibility = View.VISIBLE
                    if (binding.tvDateSelect.text.toString().length == 0) {
                        setRegisterErrorText(resources.getString(R.string.reg_dob_error))
                    } else {
                        setRegisterErrorText("")
                    }
                } else {
                    if (lastName.length == 0) {
                        setRegisterErrorText(resources.getString(R.string.reg_name_error))
                    } else {
                        setRegisterErrorText(resources.getString(R.string.name_should_be))
                    }
                    binding.userNameLayout.setNameTextVisible(false)
                }
            }

            // Clearing resets only lastName; firstName and gender keep their last values, and the
            // error line asks for the name again.
            override fun onNameCleared() {
                viewModel.lastName = ""
                notifyValidation()
                setRegisterErrorText(resources.getString(R.string.reg_name_error))
            }
        })
    }

    /**
     * The keyboard is hidden before the 2000 ms debounce check, so even a dropped tap closes it.
     */
    fun onNextClick(v: View?) {
        hideKeyboard()
        if (SystemClock.elapsedRealtime() - lastNextClickTime < 2000) {
            return
        }
        lastNextClickTime = SystemClock.elapsedRealtime()
        if (!nextClicked) {
            viewModel.showAnswerPopup()
            nextClicked = true
        } else {
            NavHostFragment.findNavController(this).navigate(R.id.action_personalRegNewUi_to_SecurityQuestion)
        }
    }

    /**
     * Validation runs before leaving, and the pattern screen later reports back through the
     * "Pattern" bus event.
     */
    fun navigateToPattern(v: View) {
        notifyValidation()
        hideKeyboard()
        NavHostFragment.findNavController(this).navigate(R.id.action_personalRegFragment_to_personalRegPatternFragment)
    }

    /**
     * Switches to typed-password mode and reveals the field. After 300 ms it focuses the field and
     * toggles the keyboard. It scrolls to the error line only while the question section is still
     * hidden.
     */
    fun showPasswordEntry(v: View) {
        notifyValidation()
        viewModel.isUsePrimaryPassword = false
        binding.tvEnterPassword.visibility = View.GONE
        binding.groupAfterselectPasss.visibility = View.VISIBLE
        setRegisterErrorText(resources.getString(R.string.reg_password_min))

        Handler().postDelayed({
            binding.edtUserPassword.requestFocus()
            AppUtils2.toggleKeyboard(requireActivity())
            if (binding.consSeqQuestions.visibility == View.GONE) {
                scrollToFieldBottom(binding.tvRegisterError, "Password")
            }
        }, 300)
    }

    /**
     * Taps within 3000 ms of the last accepted one are dropped. The view model submits from the
     * fields the listeners have already stored in it.
     */
    fun onSubmitClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        viewModel.submitProfile()
    }

    /**
     * Does nothing when the fragment is detached. With no view, it toggles the soft keyboard only
     * if some view in the activity has focus. With a view, it asks the input method to show the
     * keyboard for that view.
     */
    fun toggleKeyboard(view: EditText?) {
        if (activity != null) {
            if (view == null) {
                if (requireActivity().currentFocus != null) {
                    val imm = requireActivity().getSystemService("input_method") as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                }
            } else {
                val imm = requireActivity().getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Swaps the confirmation prompt for its input, then after 200 ms focuses the field and shows
     * the keyboard for it.
     */
    fun showConPasswordEntry(v: View) {
        binding.tvEnterConPassword.visibility = View.GONE
        binding.groupAfterselectPasssCon.visibility = View.VISIBLE
        Handler().postDelayed({
            binding.edtUserConPassword.requestFocus()
            AppUtils2.showKeyboardBank(binding.edtUserConPassword)
        }, 200)
    }

    fun hideKeyboard() {
        AppUtils2.hideKeyboard(activity)
    }

    /**
     * Builds the language menu at a fixed size taken from dimensions. The current language's row
     * gets the highlight colour: "my" the Burmese row, "mm" the Unicode row, and anything else the
     * English row. The menu is shown from the top-right, 50 px in from the right edge and just
     * below the toolbar plus the status bar height. Any exception is printed and the popup is not
     * shown.
     */
    private fun showLanguagePopupWindow() {
        try {
            val inflater = context?.getSystemService("layout_inflater") as LayoutInflater
            val popupView: View = inflater.inflate(R.layout.reg_menu, null)
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val density = resources.displayMetrics.density

            var statusBarHeight = 0
            // Reads the platform's status bar height resource; if the identifier is not found the
            // height stays 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }

            popupWindowLang = PopupWindow(
                popupView,
                resources.getDimension(R.dimen._180sdp).toInt(),
                resources.getDimension(R.dimen._190sdp).toInt()
            )

            if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "").equals("my", ignoreCase = true)) {
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.viewpager_dummy_color))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "").equals("mm", ignoreCase = true)) {
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.viewpager_dummy_color))
            } else {
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.viewpager_dummy_color))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            }

            // Each language row opens a confirmation dialog with its code; the help row only
            // closes the popup.
            popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!.setOnClickListener {
                showLanguageChangeDialog("en")
            }

            popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!.setOnClickListener {
                showLanguageChangeDialog("my")
            }

            popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!.setOnClickListener {
                showLanguageChangeDialog("mm")
            }

            popupView.findViewById<ConstraintLayout>(R.id.cl_reg_help)!!.setOnClickListener {
                popupWindowLang.dismiss()
            }

            // A focusable popup that allows outside touches closes when the user taps outside it.
            popupWindowLang.setBackgroundDrawable(null)
            popupWindowLang.isOutsideTouchable = true
            popupWindowLang.isFocusable = true
            val root = binding.toolbar

            popupWindowLang.showAtLocation(root, Gravity.TOP or Gravity.RIGHT, 50, binding.toolbar.bottom + statusBarHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog cannot be dismissed by back or by an outside tap. OK stores the chosen code in
     * LANG before calling applyLanguageAndRestart, which reads LANG again to set the locale.
     * Cancel only closes the dialog.
     */
    private fun showLanguageChangeDialog(s: String) {
        val builder = Dialog(requireContext())
        builder.window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(R.layout.custom_dailog)

        val message = builder.findViewById<CustomTextView>(R.id.dialog_editext)!!
        builder.findViewById<CustomTextView>(R.id.tv_title)!!.visibility = View.GONE
        val okBtn = builder.findViewById<CustomButton>(R.id.tv_ok)!!
        val cancelBtn = builder.findViewById<CustomButton>(R.id.tv_cancel)!!
        val imageView = builder.findViewById<ImageView>(R.id.alert)!!

        message.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD)
        message.text = getString(R.string.warning_text)
        imageView.setImageResource(R.drawable.flat_icon_new_user)
        builder.setCancelable(false)

        okBtn.setOnClickListener {
            builder.dismiss()
            AppPreferences.getInstance().put(AppPreferences.getInstance().LANG, s)
            applyLanguageAndRestart(popupWindowLang)
        }

        cancelBtn.setOnClickListener { builder.dismiss() }
        builder.show()
    }

    /**
     * Hides the answer section and the keyboard and closes the popup if it is showing. It clears
     * the bus, applies the locale from LANG (default "my"), then finishes the activity and starts
     * it again with its own intent plus the extra fromReg = "yes".
     */
    fun applyLanguageAndRestart(pwindow: PopupWindow?) {
        binding.conAnswerLay.visibility = View.GONE
        AppUtils2.hideKeyboard(activity)
        if (pwindow != null && pwindow.isShowing) {
            pwindow.dismiss()
        }
        LiveEventBus.clearAll()
        val languageToLoad = AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "my") as String
        setAppLocale(languageToLoad)
        val intent = requireActivity().intent
        intent.putExtra("fromReg", "yes")
        requireActivity().finish()
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        startActivity(intent)
    }

    /**
     * Writes the code under "Language" in the private "CommonPrefs" file using apply, which saves
     * asynchronously. With no context the safe calls skip the write.
     */
    private fun saveLanguagePref(str: String) {
        val preferences = context?.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE)
        val settings = preferences?.edit()
        settings?.putString("Language", str)
        settings?.apply()
    }

    /**
     * An empty code returns without changing anything. Otherwise the code is saved, set as the
     * default locale and applied to a copy of the resources configuration. setLocale is used from
     * API 17 on, and the locale field on older versions.
     */
    private fun setAppLocale(localeCode: String) {
        if (localeCode.equals("", ignoreCase = true)) {
            return
        }
        val myLocale = Locale(localeCode)
        saveLanguagePref(localeCode)
        Locale.setDefault(myLocale)
        val conf = resources.configuration
        val configuration = Configuration(conf)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(myLocale)
        } else {
            configuration.locale = myLocale
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun notifyValidation() {
        // setValue must run on the main thread, so these signals may only be fired from UI
        // callbacks such as listeners and posted runnables.
        validationEvent.setValue("check")
    }

    private fun notifyPasswordCheck() {
        passwordEvent.setValue("check")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    /**
     * The three field checks are independent ifs. A return inside the password or confirmation
     * branch skips the checks after it for that change.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // The fragment watches several fields; the changed one is found by comparing hash codes
        if (sequence.hashCode() == binding.edtUserPassword.text.hashCode()) {
            // Every password change refreshes the match tick first, even one that is then trimmed
            // or rejected below.
            notifyPasswordCheck()
            val currentText = binding.edtUserPassword.text.toString()
            if (sequence.toString().isNotEmpty()) {
                binding.imgShowPassword.visibility = View.VISIBLE
            } else {
                binding.imgShowPassword.visibility = View.GONE
            }

            // A space anywhere leads to trimLeadingTrailing; its setText re-enters this method
            // with the new text, and the rest of this pass is skipped.
            if (sequence.toString().startsWith(" ")) {
                trimLeadingTrailing(binding.edtUserPassword, currentText)
                return
            }
            if (sequence.toString().contains(" ")) {
                trimLeadingTrailing(binding.edtUserPassword, currentText)
                return
            }

            // A rejected password returns before validation; rejectWeakPassword's own setText has
            // already re-entered this method with the shortened text.
            if (rejectWeakPassword(sequence.toString(), count)) {
                return
            }

            notifyValidation()

            // Once the password reaches 6 characters, every further change resets the
            // confirmation. For example, typing "abc123" and then "abc1234" clears the
            // confirmation both times. The watcher is removed around the clear so the confirmation
            // branch does not run for it.
            if (sequence.toString().length >= 6) {
                binding.edtUserConPassword.removeTextChangedListener(this)
                binding.edtUserConPassword.setText("")
                binding.edtUserConPassword.addTextChangedListener(this)
                binding.tvEnterConPassword.visibility = View.VISIBLE
                binding.consUserConPassword.visibility = View.VISIBLE
                binding.groupAfterselectPasssCon.visibility = View.GONE
                setRegisterErrorText("")
                if (binding.consSeqQuestions.visibility == View.GONE) {
                    scrollToFieldBottom(binding.consUserConPassword, "password")
                } else {
                    scrollToFieldTop(binding.consUserPassword, "Pass")
                }
            } else {
                if (!seqAnswerShown) {
                    binding.consSeqQuestions.visibility = View.GONE
                }
                // This clear runs with the watcher attached, so the confirmation branch runs for
                // the empty text. It only hides the eye icon, may scroll and sets newPassword to
                // "".
                binding.edtUserConPassword.setText("")
                binding.groupAfterselectPasssCon.visibility = View.GONE
                binding.tvEnterConPassword.visibility = View.GONE
                binding.consUserConPassword.visibility = View.GONE
                binding.btnPersonalRegister.visibility = View.GONE
                if (!viewModel.isUsePrimaryPassword) {
                    setRegisterErrorText(resources.getString(R.string.reg_password_min))
                }
            }
        }

        // Every confirmation value, including an empty one, is copied into viewModel.newPassword
        // before the checks below.
        if (sequence.hashCode() == binding.edtUserConPassword.text.hashCode()) {
            notifyPasswordCheck()
            if (sequence.toString().isNotEmpty()) {
                binding.imgShowConPassword.visibility = View.VISIBLE
            } else {
                binding.imgShowConPassword.visibility = View.GONE
            }
            if (binding.consSeqQuestions.visibility == View.GONE) {
                scrollToFieldBottom(binding.tvRegisterError, "CPassword")
            }
            val currentPassword = binding.edtUserConPassword.text.toString()
            viewModel.newPassword = sequence.toString()

            if (currentPassword.isNotEmpty()) {
                if (sequence.toString().startsWith(" ")) {
                    trimLeadingTrailing(binding.edtUserConPassword, currentPassword)
                    return
                }
                if (sequence.toString().contains(" ")) {
                    trimLeadingTrailing(binding.edtUserConPassword, currentPassword)
                    return
                }
                // The confirmation may only grow as a prefix of the password
                if (!binding.edtUserPassword.text.toString().startsWith(sequence.toString())) {
                    // Only an insertion is rolled back, by dropping the last character. For
                    // example, with password "abc123", typing "abd" becomes "ab". The setText
                    // re-enters this branch with "ab", which is a prefix and passes. Deletions
                    // (count 0) are left as they are.
                    if (count > 0) {
                        binding.edtUserConPassword.setText(sequence.toString().subSequence(0, sequence.toString().length - 1))
                        binding.edtUserConPassword.setSelection(binding.edtUserConPassword.text.toString().length)
                    }
                    return
                }

                notifyValidation()
                // The error line is cleared only if the name field holds more than 2 characters;
                // otherwise the name message stays.
                val userNameField = requireView().findViewById<UserNameFiledNewUi>(R.id.userNameLayout)!!
                if (userNameField.editText.text.toString().length > 2) {
                    setRegisterErrorText("")
                }

                // On an exact match the keyboard closes, and after 200 ms the confirmation loses
                // focus and the question section appears.
                if (sequence.toString() == binding.edtUserPassword.text.toString()) {
                    hideKeyboard()
                    Handler().postDelayed({
                        binding.edtUserConPassword.clearFocus()
                        binding.consSeqQuestions.visibility = View.VISIBLE
                    }, 200)
                }
            }
        }

        if (sequence.hashCode() == binding.edtSeqAnswer.text.hashCode()) {
            // The answer is stored trimmed. A non-blank answer reveals the terms and notes and
            // scrolls to the question, while a blank one hides them along with the clear-answer
            // icon.
            viewModel.securityQuestionAnswer = sequence.toString().trim()
            notifyValidation()
            if (sequence.toString().trim().isNotEmpty()) {
                binding.consTermAndCont.visibility = View.VISIBLE
                binding.consNotes.visibility = View.VISIBLE
                scrollToFieldTop(binding.consSeqQuestions, "Seq")
            } else {
                binding.consTermAndCont.visibility = View.GONE
                binding.imgCloseAnswer.visibility = View.GONE
                binding.consNotes.visibility = View.GONE
            }
        }
    }

    // Strips leading and trailing whitespace and moves the cursor to the end
    private fun trimLeadingTrailing(bankEditText: BankCustomEditText, password: String) {
        // Phase one moves startIndex past characters up to ' ' (space and control characters).
        // Once a visible character is found, phase two moves endIndex back. For example, " ab "
        // gives start 1 and end 2, so the result is "ab". For all-whitespace input such as "  ",
        // startIndex passes endIndex and the result is empty.
        var startIndex = 0
        var endIndex = password.length - 1
        var isFirstChar = false

        while (startIndex <= endIndex) {
            val currentChar = if (!isFirstChar) password[startIndex] else password[endIndex]
            val isWhitespace = currentChar <= ' '

            if (!isFirstChar) {
                if (!isWhitespace) {
                    isFirstChar = true
                } else {
                    startIndex++
                }
            } else {
                if (isWhitespace) {
                    endIndex--
                } else {
                    break
                }
            }
        }
        // setText re-enters onTextChanged with the trimmed text, and the cursor is then placed at
        // its end.
        bankEditText.setText(password.subSequence(startIndex, endIndex + 1).toString())
        bankEditText.setSelection(bankEditText.text.toString().length)
    }

    // Rejects repeated digits and the user's own mobile number as a password
    private fun rejectWeakPassword(sequence: String, count: Int): Boolean {
        // Any two equal adjacent digits anywhere reject the text, so "ab11cd" fails. So does an
        // exact, case-insensitive match with the stored local number. On an insertion the last
        // character is dropped and a dialog is shown; for example, typing "1" after "a1" gives
        // "a11", which goes back to "a1". A deletion that still matches returns true without
        // changing the text.
        if (sequence.contains("00") ||
            sequence.contains("11") ||
            sequence.contains("22") ||
            sequence.contains("33") ||
            sequence.contains("44") ||
            sequence.contains("55") ||
            sequence.contains("66") ||
            sequence.contains("77") ||
            sequence.contains("88") ||
            sequence.contains("99") ||
            sequence.equals(AppPreferences.getInstance().get(AppPreferences.getInstance().WITHOUT_COUNTRY_CODE, ""), ignoreCase = true)
        ) {
            if (count > 0) {
                binding.edtUserPassword.setText(sequence.subSequence(0, sequence.length - 1))
                binding.edtUserPassword.setSelection(binding.edtUserPassword.text.toString().length)
                showInvalidPasswordDialog(getString(R.string.enter_valid_pass))
            }
            return true
        }
        return false
    }

    /**
     * Passes the message and icon to CommonUtils, built with the current activity as both
     * arguments.
     */
    fun showErrorAlert(msg: String, drawableResId: Int) {
        CommonUtils(activity, activity).showAlert(msg, drawableResId)
    }

    /**
     * Switches between masked and plain text. The icon shows "enable" while masked and "disable"
     * while plain, and the selection is set again from its current bounds after each switch.
     */
    fun toggleConPasswordVisibility(v: View) {
        if (conPasswordVisible) {
            conPasswordVisible = false
            binding.edtUserConPassword.transformationMethod = PasswordTransformationMethod()
            binding.edtUserConPassword.setSelection(binding.edtUserConPassword.selectionStart, binding.edtUserConPassword.selectionEnd)
            binding.imgShowConPassword.setImageResource(R.drawable.enable)
        } else {
            conPasswordVisible = true
            binding.edtUserConPassword.transformationMethod = null
            binding.edtUserConPassword.setSelection(binding.edtUserConPassword.selectionStart, binding.edtUserConPassword.selectionEnd)
            binding.imgShowConPassword.setImageResource(R.drawable.disable)
        }
    }

    /**
     * Same switch as the confirmation toggle, except that the watcher is detached while the
     * transformation changes, so no text callback from the switch reaches onTextChanged.
     */
    fun togglePasswordVisibility(v: View) {
        if (passwordVisible) {
            passwordVisible = false
            binding.edtUserPassword.removeTextChangedListener(this)
            binding.edtUserPassword.transformationMethod = PasswordTransformationMethod()
            binding.edtUserPassword.setSelection(binding.edtUserPassword.selectionStart, binding.edtUserPassword.selectionEnd)
            binding.edtUserPassword.addTextChangedListener(this)
            binding.imgShowPassword.setImageResource(R.drawable.enable)
        } else {
            passwordVisible = true
            binding.edtUserPassword.removeTextChangedListener(this)
            binding.edtUserPassword.transformationMethod = null
            binding.edtUserPassword.setSelection(binding.edtUserPassword.selectionStart, binding.edtUserPassword.selectionEnd)
            binding.edtUserPassword.addTextChangedListener(this)
            binding.imgShowPassword.setImageResource(R.drawable.disable)
        }
    }

    /**
     * Hands out the mutable LiveData itself, so a caller can observe it or post its own status
     * values.
     */
    fun getRegisterStatusEvent(): MutableLiveData<String> {
        return registerStatusEvent
    }

    /**
     * A non-cancelable message dialog with only OK and no title. With dialogId 1, OK opens
     * NewHomeScreen as a new task with the stored number and code, then finishes the activity with
     * a fade. Any other id only closes the dialog.
     */
    fun showSuccessDialog(msg: String?, profileFromServer: Profile?, dialogId: Int) {
        val builder = Dialog(requireActivity())
        builder.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(R.layout.custom_dailog)

        val imageView = builder.findViewById<ImageView>(R.id.alert)!!
        imageView.setImageResource(R.drawable.flat_icon_new_user)
        val message = builder.findViewById<CustomTextView>(R.id.dialog_editext)!!
        val okBtn = builder.findViewById<CustomButton>(R.id.tv_ok)!!
        builder.findViewById<CustomButton>(R.id.tv_cancel)!!.visibility = View.GONE
        builder.findViewById<CustomTextView>(R.id.tv_title)!!.visibility = View.GONE
        message.text = msg
        message.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD)
        builder.setCancelable(false)
        okBtn.setOnClickListener {
            builder.dismiss()
            if (dialogId == 1) {
                val intent = Intent(context, NewHomeScreen::class.java)
                intent.putExtra("mobileNo", AppPreferences.getInstance().get(AppPreferences.getInstance().WITHOUT_COUNTRY_CODE, ""))
                intent.putExtra("Code", AppPreferences.getInstance().getCode(context))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                if (getActivity() != null) {
                    getActivity()!!.finish()
                }
                if (getActivity() != null) {
                    getActivity()!!.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
        }
        builder.show()
    }

    // Returns the response code for "200" and "-1", otherwise the server message; "-2" on a parse failure
    private fun parseLoginResponse(response: String, profileFromServer: Profile): String {
        // Only "200" causes side effects. It clears the two bank tables and the stored profiles,
        // saves the server profile, and writes the login, registration, password and language
        // flags. Any exception, including one inside that block, returns "-2", and preferences
        // already written before the exception stay written.
        var code: String
        try {
            val jsonObject = JSONObject(response)
            code = jsonObject.getString("Code")
            val msg = jsonObject.getString("Msg")
            if (code.equals("200", ignoreCase = true)) {
                AppPreferences.getInstance().put(AppPreferences.getInstance().LOGIN_APP_KEY, profileFromServer.getLoginAppKey())
                AppUtils2.vibrateAndPlaySound(getContext(), R.raw.app)
                DbHelper.getInstance().clearTable("BankDetail")
                DbHelper.getInstance().clearTable("CashBankOutNumber")
                ProfileStore.getInstance(getContext()).clearProfiles()
                ProfileStore.getInstance(getContext()).saveProfile(profileFromServer)
                // A password type of 1 stores "Pattern"; any other value, including null, stores
                // "Password".
                AppPreferences.getInstance().put(AppPreferences.getInstance().PASSWORD_TYPE, if (profileFromServer.getPasswordType()?.toInt() == 1) "Pattern" else "Password")
                AppPreferences.getInstance().put(AppPreferences.getInstance().FLAG_ID, AppPreferences.getInstance().get(AppPreferences.getInstance().FLAG_ID_LOGIN, -1))
                AppPreferences.getInstance().saveMobileNumber(getContext(), AppPreferences.getInstance().getNumber(), AppPreferences.getInstance().get(AppPreferences.getInstance().COUNTRY_CODE, "+95"))
                AppPreferences.getInstance().saveMobileNumberCopy(getContext(), AppPreferences.getInstance().getNumber(), AppPreferences.getInstance().get(AppPreferences.getInstance().COUNTRY_CODE, "+95"))
                AppPreferences.getInstance().put(AppPreferences.getInstance().NEEDS_REGISTRATION, false)
                AppPreferences.getInstance().put(AppPreferences.getInstance().IS_REGISTERED, true)
                AppPreferences.getInstance().put(AppPreferences.getInstance().IS_LOGGED_IN, true)
                AppPreferences.getInstance().put(AppPreferences.getInstance().MOBILE_NUMBER, profileFromServer.getMobileNumber())
                AppPreferences.getInstance().put(AppPreferences.getInstance().LOGIN_MOBILE_NUMBER, profileFromServer.getMobileNumber())
                AppPreferences.getInstance().savePassword(getContext(), profileFromServer.getPassword())
                AppPreferences.getInstance().put(AppPreferences.getInstance().IS_PROFILE_SAVED, true)
                AppPreferences.getInstance().put(AppPreferences.getInstance().USER_NAME, profileFromServer.getName())
                AppPreferences.getInstance().put(AppPreferences.getInstance().REGISTRATION_STATUS, profileFromServer.getRegistrationStatus().toString())
                AppPreferences.getInstance().put(AppPreferences.getInstance().IS_ACCOUNT_CREATED, true)
                // PASSWORD_MODE is written only for type 0 ("Password") or 1 ("Pattern"); other
                // values leave any earlier value unchanged.
                if (Integer.valueOf(profileFromServer.getPasswordType()) == 0) {
                    AppPreferences.getInstance().put(AppPreferences.getInstance().PASSWORD_MODE, "Password")
                } else if (Integer.valueOf(profileFromServer.getPasswordType()) == 1) {
                    AppPreferences.getInstance().put(AppPreferences.getInstance().PASSWORD_MODE, "Pattern")
                }
                // USER_LANG becomes "mm" when LANG is "mm" or missing (the default here is "mm");
                // otherwise it takes the profile's language.
                if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANG, "mm").toString().equals("mm", ignoreCase = true)) {
                    AppPreferences.getInstance().put(AppPreferences.getInstance().USER_LANG, "mm")
                } else {
                    AppPreferences.getInstance().put(AppPreferences.getInstance().USER_LANG, profileFromServer.getLanguage())
                }
                AppPreferences.getInstance().put(AppPreferences.getInstance().SIM_SERIAL, AppUtils2.getSimSerial(getContext()))
                AppPreferences.getInstance().put(AppPreferences.getInstance().PROFILE_PIC, profileFromServer.getProfilePic())
                AppPreferences.getInstance().put(AppPreferences.getInstance().IS_NEW_REGISTRATION, true)
                AnalyticsLogger.logEvent(
                    AppConstants.RegistrationSuccess,
                    AppPreferences.getInstance().get(AppPreferences.getInstance().USER_NAME, ""),
                    profileFromServer.getMobileNumber()
                )
            } else if (!code.equals("-1", ignoreCase = true)) {
                code = msg
            }
        } catch (e: Exception) {
            code = "-2"
        }
        return code
    }

    /**
     * Logs the caller tag, which must not be null because of the assertion, then replaces any
     * pending downward scroll with one that runs after 500 ms.
     */
    private fun scrollToFieldBottom(view: View, fromWhere: String?) {
        scrollOffset = if (fromWhere.equals("Seq")) {
            30
        } else {
            0
        }
        Log.d("FromWhere", fromWhere!!)
        currentView = view
        handler.removeCallbacks(scrollDownRunnable)
        handler.postDelayed(scrollDownRunnable, 500)
    }

    /**
     * Same debounce as scrollToFieldBottom, but it scrolls to the target's top edge.
     */
    private fun scrollToFieldTop(view: View, fromWhere: String?) {
        Log.d("FromWhere", fromWhere!!)
        currentView = view
        handler.removeCallbacks(scrollUpRunnable)
        handler.postDelayed(scrollUpRunnable, 500)
    }

    /**
     * A non-cancelable message dialog. After OK, it waits 100 ms, then focuses the password field,
     * shows the keyboard for it, and scrolls to the error line while the question section is
     * hidden.
     */
    fun showInvalidPasswordDialog(msg: String?) {
        val builder = Dialog(requireActivity())
        builder.window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(R.layout.show_message_change_pwd)

        val message = builder.findViewById<CustomTextView>(R.id.dialog_editext)!!
        val okBtn = builder.findViewById<CustomButton>(R.id.tv_ok)!!
        builder.findViewById<CustomTextView>(R.id.tv_title)!!.visibility = View.GONE
        message.text = msg
        message.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.BOLD)
        builder.setCancelable(false)
        okBtn.setOnClickListener {
            builder.dismiss()
            Handler().postDelayed({
                binding.edtUserPassword.requestFocus()
                toggleKeyboard(binding.edtUserPassword)
                if (binding.consSeqQuestions.visibility == View.GONE) {
                    scrollToFieldBottom(binding.tvRegisterError, "Password")
                }
            }, 100)
        }
        builder.show()
    }

    /**
     * The labels are swapped on purpose: the tv_ok button reads "cancel" and only closes the
     * dialog, while tv_cancel reads "ok" and leaves the screen through navigateUp. Tapping outside
     * closes the dialog without leaving.
     */
    fun showExitDialog() {
        val builder = Dialog(requireActivity())
        builder.window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(R.layout.custom_dailog)

        val message = builder.findViewById<CustomTextView>(R.id.dialog_editext)!!
        val okBtn = builder.findViewById<CustomButton>(R.id.tv_ok)!!
        val cancelBtn = builder.findViewById<CustomButton>(R.id.tv_cancel)!!
        builder.findViewById<CustomTextView>(R.id.tv_title)!!.visibility = View.GONE
        cancelBtn.text = getString(R.string.ok)
        okBtn.text = getString(R.string.cancel)
        message.text = getString(R.string.exit_text)
        message.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.BOLD)
        builder.setCancelable(true)
        okBtn.setOnClickListener { builder.dismiss() }
        cancelBtn.setOnClickListener {
            builder.dismiss()
            NavHostFragment.findNavController(this).navigateUp()
        }
        builder.show()
    }

    fun setDatePickerShown(flag: Boolean) {
        datePickerShown = flag
    }

    /**
     * Records the tap time, hides the keyboard and removes focus from the name field. The dialog
     * opens only while datePickerShown is false.
     */
    fun onDateClick(v: View) {
        lastDateClickTime = SystemClock.elapsedRealtime()
        hideKeyboard()
        binding.userNameLayout.editText.clearFocus()
        if (!datePickerShown) {
            datePickerShown = true
            showDatePicker()
        }
    }

    /**
     * Starts the picker from the current date text, split on "-" into day, month abbreviation and
     * year. With no text it starts 12 years before today. maxDate is today minus 12 years, so no
     * later date can be chosen.
     */
    private fun showDatePicker() {
        val today = Calendar.getInstance()
        val minAgeAllowed = Calendar.getInstance()

        val scdialog = Dialog(requireContext())
        scdialog.window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        scdialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val vi = requireActivity().getSystemService("layout_inflater") as LayoutInflater
        val datePicker = vi.inflate(R.layout.custom_date_picker_new_ui, null)

        val myDatePicker = datePicker.findViewById<DatePicker>(R.id.datePickerView)!!
        // Blocking focus on the picker's child views keeps its inner fields from taking focus, so
        // dates are picked by scrolling rather than typing.
        myDatePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        val dob = binding.tvDateSelect.text.toString()
        val header = datePicker.findViewById<CustomTextView>(R.id.txt_datepick_header)
        val cancelbtn = datePicker.findViewById<CustomTextView>(R.id.txtCancel)!!
        val yesbtn = datePicker.findViewById<CustomTextView>(R.id.txtOk)!!

        if (dob.isNotEmpty()) {
            val calendarDay = dob.split("-").toTypedArray()
            SimpleDateFormat("dd-MMM-yyyy", Locale.US)
            val year = Integer.valueOf(calendarDay[2])
            val month = AppUtils2.getMonthIndex(calendarDay[1])
            val day = Integer.valueOf(calendarDay[0])
            today.set(Calendar.YEAR, year)
            today.set(Calendar.MONTH, month)
            today.set(Calendar.DAY_OF_MONTH, day)
        } else {
            today.add(Calendar.YEAR, -12)
        }

        minAgeAllowed.add(Calendar.YEAR, -12)

        myDatePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        myDatePicker.maxDate = minAgeAllowed.timeInMillis
        scdialog.setContentView(datePicker)
        scdialog.setCancelable(true)

        // The chosen day keeps the current time of day and must not be later than now minus 12
        // years. An accepted date is formatted as day-month-year with US month abbreviations and
        // stored as viewModel.dateOfBirth. The age shown is only the difference between years, so
        // a birthday later this year still counts as a full year.
        yesbtn.setOnClickListener {
            datePicker.clearFocus()
            scdialog.dismiss()
            val date = myDatePicker.dayOfMonth
            val month = myDatePicker.month
            val year = myDatePicker.year

            val chosenDate = Calendar.getInstance()
            chosenDate.set(year, month, date)
            val minAllowedAdult = Calendar.getInstance()

            val dobDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
            chosenDate[Calendar.YEAR] = year
            chosenDate[Calendar.MONTH] = month
            chosenDate[Calendar.DAY_OF_MONTH] = date
            minAllowedAdult.add(Calendar.YEAR, -12)

            if (chosenDate.timeInMillis <= minAllowedAdult.timeInMillis) {
                binding.tvDateSelect.text = dobDateFormat.format(chosenDate.time)
                viewModel.dateOfBirth = binding.tvDateSelect.text.toString()

                try {
                    val birthYear = chosenDate[Calendar.YEAR]
                    val currentYear = Calendar.getInstance()[Calendar.YEAR]
                    binding.viewAge.visibility = View.VISIBLE
                    binding.tvDateFormat.text = getString(R.string.age) + " " + (currentYear - birthYear)
                    binding.tvDateFormat.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.app_blue_color)
                    )
                    binding.tvDateFormat.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen._12sdp)
                    )
                } catch (e: Exception) {
                }
                // A date in that format is always longer than 3 characters, so an accepted date
                // reveals the password section and clears the error line.
                if (binding.tvDateSelect.length() >= 3) {
                    binding.consPassword.visibility = View.VISIBLE
                    setRegisterErrorText("")
                } else {
                    binding.consPassword.visibility = View.GONE
                    setRegisterErrorText(resources.getString(R.string.reg_dob_error))
                }
                binding.groupDatePicker.visibility = View.GONE
                binding.groupAfterDatePicker.visibility = View.VISIBLE
            } else {
                // A rejected date keeps the picker prompt visible, sets the date error and shows a
                // long toast.
                binding.groupDatePicker.visibility = View.VISIBLE
                binding.groupAfterDatePicker.visibility = View.GONE
                binding.tvRegisterError.text = resources.getText(R.string.reg_dob_error)
                showCustomToast(activity, resources.getString(R.string.dob_error))
            }
        }

        cancelbtn.setOnClickListener { scdialog.dismiss() }

        scdialog.show()

        // The listener is attached after show, but it still covers OK, Cancel and outside-tap
        // dismissals; each one clears datePickerShown so the next tap can open the dialog again.
        scdialog.setOnDismissListener {
            setDatePickerShown(false)
        }
    }

    /**
     * Inflates a custom toast layout, sets the message in the app typeface in bold, and shows it
     * centred for the long duration.
     */
    fun showCustomToast(activity: Context?, msg: String?) {
        val inflater = LayoutInflater.from(activity)
        val layout = inflater.inflate(R.layout.new_toast_layout, null)
        val alertMassage = layout.findViewById<CustomTextView>(R.id.alertMsg)!!
        alertMassage.text = msg
        alertMassage.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.BOLD)
        val toast = Toast(activity)
        toast.view = layout
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.show()
    }
}
