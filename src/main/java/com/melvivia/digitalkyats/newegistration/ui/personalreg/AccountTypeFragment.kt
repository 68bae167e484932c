/*
 * Shows a registration screen where the user picks one of three account kinds (personal, merchant
 * or agent) from expandable rows, then launches the matching registration activity. The view is
 * inflated once and cached, and setupViews wires every listener against the binding in that same
 * pass. Each row has an arrow, a radio button and a body layout. The radio button forwards to the
 * arrow, the arrow toggles the row open or shut, and a tap on the body of an already open row
 * starts registration and resets every row half a second later. FlagHolder is shared through the
 * hosting activity: its isFlag hides the merchant and agent rows and is passed to every launched
 * activity as the IsFromReRegistration extra. A toolbar menu popup lets the user switch the stored
 * language, which restarts the activity.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.signup.BaseFragment
import com.melvivia.digitalkyats.signup.activity.SignUpParent
import com.melvivia.digitalkyats.ui.forgotpassword.CustomerSupportNumbers
import garteto.AppConstants
import garteto.AppPreferences
import garteto.AppUtils2
import androidx.databinding.DataBindingUtil
import androidx.core.content.ContextCompat
import garteto.FlagHolder
import garteto.RegisterAccountTypeBinding
import androidx.lifecycle.ViewModelProvider

class AccountTypeFragment : BaseFragment() {


    /**
     * Cached root of the inflated layout. onCreateView inflates and runs setupViews only while
     * this is null, so a second onCreateView on the same fragment instance returns the same view
     * tree with its listeners already attached.
     */
    private var rootView: View? = null
    /**
     * Assigned anew each time createLanguagePopup runs and left unset until the first popup is
     * built. That is why the toolbar icon handler checks isInitialized before reading isShowing.
     */
    private lateinit var popupWindowLang: PopupWindow

    /**
     * Obtained from the activity's ViewModelProvider, so every fragment in the same activity
     * shares this instance. Its isFlag decides which rows stay visible and what the three
     * launchers pass on.
     */
    private lateinit var viewModelRoutesFragment: FlagHolder
    private lateinit var binding : RegisterAccountTypeBinding



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflation and listener wiring happen once per fragment instance. On later calls the
        // block is skipped and the binding from the first call is reused.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.new_registration_fragment,
                container,
                false
            )
            rootView = binding.root
            // setupViews must come after binding is assigned, because every view it touches is
            // reached through it.
            setupViews()


        }

        return binding.root
    }


    private var personalExpanded = false
    private var merchantExpanded = false
    private var agentExpanded = false


    /**
     * Wires the whole screen in one pass. It clears the radio button graphics and fills the phone
     * number, country flag and operator label from saved preferences. It then hooks the language
     * popup to the toolbar icon and gives each of the three rows identical expand, collapse and
     * launch handlers that differ only in which row they target.
     */
    @SuppressLint("SetTextI18n")
    private fun setupViews() {

        binding.apply {

            // An empty StateListDrawable replaces each radio button's default indicator, so
            // selection is shown only by the row background and arrow images set in the handlers
            // below.
            binding.rbRegMerchant.buttonDrawable = StateListDrawable()
            binding.rbRegPersonal.buttonDrawable = StateListDrawable()
            binding.rbRegAgent.buttonDrawable = StateListDrawable()

            // Scoped to requireActivity(), so a flag set by another screen of the same activity is
            // visible here. This must run before the isFlag check and before any launcher reads
            // the flag.
            viewModelRoutesFragment =
                ViewModelProvider(requireActivity())[FlagHolder::class.java]

            toolbarReg?.navigationIcon =
                resources.getDrawable(R.drawable.ic_back_arrow)
            // The back arrow behaves like the system back button, delegating to the activity.
            toolbarReg?.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    requireActivity().onBackPressed()
                }
            })
            var number_= ""
            // With the "+95" code, the first character of the saved local number is dropped before
            // the code is prefixed, so a stored "0912345" displays as "+95912345". Any other code
            // is joined to the number unchanged, so "+66" and "812345" give "+66812345".
            number_ = if (AppPreferences.getInstance().get(AppPreferences.getInstance().countryCodeKey,"")
                    .equals("+95")
            ) {
                val operator = AppPreferences.getInstance().get(AppPreferences.getInstance().phoneWithoutCountryCodeKey,"")
                val subst: String = operator.substring(1)
                AppPreferences.getInstance().get(AppPreferences.getInstance().countryCodeKey,""
                ).toString() +
                        "" + subst
            } else {
                AppPreferences.getInstance().get(AppPreferences.getInstance().countryCodeKey,""
                ).toString() +
                        AppPreferences.getInstance().get(AppPreferences.getInstance().phoneWithoutCountryCodeKey,"")
            }
            regEtPhonenumber.setText(number_)

            // A stored flag id of -1 skips the image. Any other value, including the 0 default
            // returned when the key is absent, is passed to setImageResource as a drawable id.
            if (AppPreferences.getInstance().get(AppPreferences.getInstance().flagIdLoginKey,0) != -1) {
                if (regImgVwCountryFlag != null) {
                    regImgVwCountryFlag.setImageResource(
                        AppPreferences.getInstance().get(
                            AppPreferences.getInstance().flagIdLoginKey,0
                        )
                    )
                }
            }
            regTxtVwLabelOperator.setText(
                AppPreferences.getInstance().get(AppPreferences.getInstance().operatorNameKey, "")
            )

            // Acts as a toggle: a popup already showing is dismissed; otherwise a brand new popup
            // is built and shown by createLanguagePopup.
            imgVwRegChangeLang.setOnClickListener {
                if (::popupWindowLang.isInitialized && popupWindowLang.isShowing) {
                    popupWindowLang.dismiss()
                } else {
                    createLanguagePopup() // Show the popup
                }
            }


            // The operator label and its companion view are kept only for the "+95" code. For
            // every other code they are set to GONE, so they also take no layout space.
            if (!AppPreferences.getInstance().get(AppPreferences.getInstance().countryCodeKey,"").equals("+95")) {
                regVwLabelOperator.visibility= View.GONE
                regTxtVwLabelOperator.visibility= View.GONE

            }
            // The collapse branch hides only the personal group but resets all three arrows, radio
            // buttons and backgrounds. The expand branch opens the personal group, hides the other
            // two and marks personal as the only checked and highlighted row, so at most one group
            // is open at a time.
            binding.personalArrowImage.setOnClickListener {
                if (regPersonalChildGroup.isVisible) {
                    regPersonalChildGroup.visibility = View.GONE
                    personalArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    merchantArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    agentArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    rbRegPersonal.isChecked = false
                    rbRegMerchant.isChecked = false
                    rbRegAgent.isChecked = false
                    personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                }
                else {

                    personalExpanded=true
                    regPersonalChildGroup.visibility = View.VISIBLE
                    regMerchantChildGroup.visibility = View.GONE
                    regAgentChildGroup.visibility = View.GONE
                    personalArrowImage.setImageResource(R.drawable.ic_arrow_up_blue)
                    merchantArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    agentArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    rbRegPersonal.isChecked = true
                    rbRegMerchant.isChecked = false
                    rbRegAgent.isChecked = false
                    personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg_selcted)
                    merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                }
            }

            // With isFlag true, only the personal row remains on screen. The merchant and agent
            // listeners below are still attached but their rows cannot be tapped.
            if (viewModelRoutesFragment.isFlag) {
                binding.clRegMerchantRoot.visibility = View.GONE
                binding.clRegAgentRoot.visibility = View.GONE
            }
            // The radio button only replays a click on the arrow, so both share one toggle, and
            // the arrow handler then overwrites the radio button's own checked state.
            binding.rbRegPersonal.setOnClickListener {
                binding.personalArrowImage.performClick()
            }
            // The row body works in two steps. The first tap expands the row exactly as the arrow
            // does. A second tap while it is expanded launches personal registration and schedules
            // a full reset of all rows.
            binding.personalLayout.setOnClickListener {
                if (regPersonalChildGroup.isVisible) {
                    openPersonalRegistration()
                    // The Handler is bound to the main thread's looper here, so the reset block
                    // runs on the UI thread 500 ms after the launch request returns. The row stays
                    // highlighted until then.
                    Handler().postDelayed({
                        regPersonalChildGroup.visibility = View.GONE
                        personalArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                        merchantArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                        agentArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                        rbRegPersonal.isChecked = false
                        rbRegMerchant.isChecked = false
                        rbRegAgent.isChecked = false
                        personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                        merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                        agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    }, 500)
                }
                else {

                    personalExpanded=true
                    regPersonalChildGroup.visibility = View.VISIBLE
                    regMerchantChildGroup.visibility = View.GONE
                    regAgentChildGroup.visibility = View.GONE
                    personalArrowImage.setImageResource(R.drawable.ic_arrow_up_blue)
                    merchantArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    agentArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    rbRegPersonal.isChecked = true
                    rbRegMerchant.isChecked = false
                    rbRegAgent.isChecked = false
                    personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg_selcted)
                    merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                }
            }

            // Mirror of the personal arrow handler for the merchant row. Collapsing clears every
            // selection; expanding opens only the merchant group and makes merchant the single
            // checked, highlighted row.
            binding.merchantArrowImage.setOnClickListener {
                if (regMerchantChildGroup.isVisible) {
                    regMerchantChildGroup.visibility = View.GONE
                    personalArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    agentArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    merchantArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    rbRegPersonal.isChecked = false
                    rbRegMerchant.isChecked = false
                    rbRegAgent.isChecked = false
                    merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                }

                else {
                    merchantExpanded=true
                    regMerchantChildGroup.visibility = View.VISIBLE
                    regPersonalChildGroup.visibility =  View.GONE
                    regAgentChildGroup.visibility = View.GONE
                    merchantArrowImage.setImageResource(R.drawable.ic_arrow_up_blue)
                    personalArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    agentArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    rbRegMerchant.isChecked = true
                    rbRegPersonal.isChecked = false
                    rbRegAgent.isChecked = false
                    merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg_selcted)
                    personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                }
            }

            // Same forwarding as the personal radio button: the merchant arrow handler decides the
            // resulting state.
            binding.rbRegMerchant.setOnClickListener {
                binding.merchantArrowImage.performClick()
            }
            // First tap expands the merchant row. A tap while it is open launches merchant
            // registration, and the same 500 ms delayed reset collapses and unchecks every row.
            binding.merchantLayout.setOnClickListener {
                if (regMerchantChildGroup.isVisible) {
                    openMerchantRegistration()
                    Handler().postDelayed({
                        regMerchantChildGroup.visibility = View.GONE
                        personalArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                        agentArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                        merchantArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                        rbRegPersonal.isChecked = false
                        rbRegMerchant.isChecked = false
                        rbRegAgent.isChecked = false
                        merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                        personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                        agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    }, 500)
                }
                else {
                    merchantExpanded=true
                    regMerchantChildGroup.visibility = View.VISIBLE
                    regPersonalChildGroup.visibility =  View.GONE
                    regAgentChildGroup.visibility = View.GONE
                    merchantArrowImage.setImageResource(R.drawable.ic_arrow_up_blue)
                    personalArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    agentArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    rbRegMerchant.isChecked = true
                    rbRegPersonal.isChecked = false
                    rbRegAgent.isChecked = false
                    merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg_selcted)
                    personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                }
            }
            // Mirror of the other two arrow handlers for the agent row, with the same
            // one-open-group rule.
            binding.agentArrowImage.setOnClickListener {
                if (regAgentChildGroup.isVisible) {
                    regAgentChildGroup.visibility = View.GONE
                    agentArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    merchantArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    personalArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    rbRegPersonal.isChecked = false
                    rbRegMerchant.isChecked = false
                    rbRegAgent.isChecked = false
                    personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                }

                else {
                    agentExpanded=true
                    regAgentChildGroup.visibility = View.VISIBLE
                    regMerchantChildGroup.visibility = View.GONE
                    regPersonalChildGroup.visibility = View.GONE
                    agentArrowImage.setImageResource(R.drawable.ic_arrow_up_blue)
                    merchantArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    personalArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    rbRegAgent.isChecked = true
                    rbRegPersonal.isChecked = false
                    rbRegMerchant.isChecked = false
                    agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg_selcted)
                    personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                }
            }
            // Forwards to the agent arrow, so the radio button and the arrow always produce the
            // same state.
            binding.rbRegAgent.setOnClickListener {
                binding.agentArrowImage.performClick()
            }
            // Same two-step pattern as the other rows. Only this row's expand branch also scrolls
            // the list down, since the agent row is the one that receives the extra scroll.
            binding.agentLayout.setOnClickListener {
                if (regAgentChildGroup.isVisible) {
                    openAgentRegistration()
                    Handler().postDelayed({
                        regAgentChildGroup.visibility = View.GONE
                        agentArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                        merchantArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                        personalArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                        rbRegPersonal.isChecked = false
                        rbRegMerchant.isChecked = false
                        rbRegAgent.isChecked = false
                        personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                        merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                        agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    }, 500)
                }
                else {
                    agentExpanded=true
                    regAgentChildGroup.visibility = View.VISIBLE
                    regMerchantChildGroup.visibility = View.GONE
                    regPersonalChildGroup.visibility = View.GONE
                    agentArrowImage.setImageResource(R.drawable.ic_arrow_up_blue)
                    merchantArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    personalArrowImage.setImageResource(R.drawable.ic_arrow_down_blue)
                    rbRegAgent.isChecked = true
                    rbRegPersonal.isChecked = false
                    rbRegMerchant.isChecked = false
                    agentLayout.setBackgroundResource(R.drawable.reg_accounttype_bg_selcted)
                    personalLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    merchantLayout.setBackgroundResource(R.drawable.reg_accounttype_bg)
                    // Scroll once the layout has been updated so the agent options are visible
                    binding.scrollView.post {
                        binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                }
            }
        }
    }

    /**
     * Starts PersonalUserRegFragmentActivity with isFlag as IsFromReRegistration. activity?.let
     * makes it do nothing when the fragment is detached, whereas the merchant and agent launchers
     * use requireActivity(), which throws IllegalStateException in that case.
     */
    private fun openPersonalRegistration() {


        activity?.let {
            val intent = Intent(context, PersonalUserRegFragmentActivity::class.java)
            it.startActivity(intent.putExtra(AppConstants.IsFromReRegistration,
                viewModelRoutesFragment.isFlag
            ))
        }
    }

    /**
     * Merchant and agent both open SignUpParent with the same IsFromReRegistration value and
     * differ only in the NewRegis extra: "NewMerchant" here and "NewAgent" below. The fade pair
     * replaces the default transition animation.
     */
    private fun openMerchantRegistration() {
        val intent = Intent(requireActivity(), SignUpParent::class.java)
        intent.putExtra(AppConstants.IsFromReRegistration,viewModelRoutesFragment.isFlag)
        intent.putExtra("NewRegis", "NewMerchant")
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
    }
    /**
     * Builds the same kind of intent as the merchant launcher in one chained expression, starting
     * it from the activity rather than the fragment.
     */
    private fun openAgentRegistration() {
        requireActivity().startActivity(Intent(requireActivity(), SignUpParent::class.java).putExtra(
            AppConstants.IsFromReRegistration,
            viewModelRoutesFragment.isFlag
        ).putExtra("NewRegis", "NewAgent"))
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Builds a fresh popup from reg_menu on every call, shades the row of the stored language and
     * wires three language rows plus a help row. It then shows the popup at the toolbar's top
     * right, offset 50 px horizontally and placed at the toolbar's bottom plus the status bar
     * height. Any exception is printed and swallowed, so a failure simply leaves no popup on
     * screen.
     */
    private fun createLanguagePopup() {
        try {
            val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.reg_menu, null)

            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

            // Get the status bar height
            var statusBarHeight = 0
            // The platform's status_bar_height dimen is looked up by name. A result of 0 means it
            // was not found, and the offset then falls back to the toolbar bottom alone.
            val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }

            // Popup width from the 180sdp dimension, in px
            val widthInPx = resources.getDimension(R.dimen._180sdp).toInt()

            // Initialize the PopupWindow with specific width and height (wrap_content for height)
            popupWindowLang = PopupWindow(popupView, widthInPx, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Set background colors for language options based on current selection
            if (AppPreferences.getInstance().get(AppPreferences.getInstance().languageKey,"").equals("my", ignoreCase = true)) {
                // A stored "my" shades the second row, "mm" the third, and any other value,
                // including a missing key, the first. These are the same codes applyLanguage
                // writes when those rows are tapped.
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!
                    .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!
                    .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.viewpager_dummy_color))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!
                    .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
            } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().languageKey,"").equals("mm", ignoreCase = true)) {
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!
                    .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!
                    .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!
                    .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.viewpager_dummy_color))
            } else {
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!
                    .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.viewpager_dummy_color))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!
                    .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
                popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!
                    .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
            }

            // Set click listeners for language selections
            popupView.findViewById<ConstraintLayout>(R.id.cl_reg_eng_lang)!!.setOnClickListener { applyLanguage(false, true, false, popupWindowLang) }
            // The flag order is (mm, en, unicode). The first row stores "en", this second row
            // stores "my", and the third row stores "mm".
            popupView.findViewById<ConstraintLayout>(R.id.cl_reg_burmese_lang)!!.setOnClickListener { applyLanguage(true, false, false, popupWindowLang) }
            popupView.findViewById<ConstraintLayout>(R.id.cl_reg_unicode_lang)!!.setOnClickListener { applyLanguage(false, false, true, popupWindowLang) }

            // Set OnClickListener for cl_reg_help menu item
            popupView.findViewById<ConstraintLayout>(R.id.cl_reg_help)!!.setOnClickListener {
                // The help row leaves the language flow entirely, opening the support screen with
                // the same fade transition and closing the popup afterwards.
                startActivity(
                    Intent(
                        requireActivity(),
                        CustomerSupportNumbers::class.java
                    )
                )  // Navigate to Customer Support activity
                requireActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
                popupWindowLang.dismiss()  // Dismiss the popup
            }

            // A non-null background combined with outside-touchable and focusable lets a tap
            // outside the popup or the back key dismiss it.
            popupWindowLang.setBackgroundDrawable(ColorDrawable())
            popupWindowLang.isOutsideTouchable = true
            popupWindowLang.isFocusable = true

            // Show the popup at the specified location and offset
            popupWindowLang.showAtLocation(binding.toolbarReg, Gravity.TOP or Gravity.RIGHT, 50, binding.toolbarReg.bottom + statusBarHeight)

        } catch (e: Exception) {
            // Errors are only logged, so callers get no signal that the popup failed to appear.
            e.printStackTrace()
        }
    }

    // Apply language change based on user selection
    fun applyLanguage(mm: Boolean, en: Boolean, unicode: Boolean, menu: PopupWindow?) {
        // The keyboard is hidden and the popup closed first; a null or already hidden menu is
        // accepted. The three puts run in order, so if several flags are true the last wins:
        // unicode over en over mm. With none true, the stored language is unchanged but the
        // activity still restarts.
        AppUtils2.hideKeyboard(requireActivity())
        if (menu != null && menu.isShowing) {
            menu.dismiss()
        }
        if (mm) {
            AppPreferences.getInstance().put(AppPreferences.getInstance().languageKey,"my")
        }
        if (en) {
            AppPreferences.getInstance().put(AppPreferences.getInstance().languageKey,"en")
        }
        if (unicode) {
            AppPreferences.getInstance().put(AppPreferences.getInstance().languageKey,"mm")
        }
        // The running activity's intent is kept before finish and reused, so the restarted
        // activity gets the same extras as this one.
        val `in` = requireActivity().intent
        requireActivity().finish()
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // finish only schedules teardown, so the fragment is still attached at this point and can
        // start the copied intent from here.
        startActivity(`in`)
    }




}
