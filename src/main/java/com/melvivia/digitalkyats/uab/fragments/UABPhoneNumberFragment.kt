/*
 * Collects a phone number and an amount for a bank wallet payment, verifies the number through
 * WalletViewModel, fetches fees and hands everything on to the next navigation destination.
 * Arguments fix the bank (bankData, or a bank-list entry matched by the type argument) and may
 * prefill the wallet info; a valid number calls verifyWalletNumber, and the wallet observer fills
 * in name, NRC and limits. The amount watcher sets viewModel.isBusy true only for amounts inside
 * the wallet limits and relabels btnNext, so a tap or the IME Done action fetches fees; the fee
 * observer shows fees and total and switches the label to next. A further tap starts login with
 * request code 100, and onActivityResult then checks the limit and navigates with a bundle.
 * initArguments runs before the observers attach, so a prefilled wallet value is delivered to them
 * once the view starts.
 */
package com.melvivia.digitalkyats.uab.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.BankCustomEditText
import com.melvivia.digitalkyats.customView.CustomButton
import com.melvivia.digitalkyats.customView.CustomEdittext
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.uab.models.BankDetailsResponse
import com.melvivia.digitalkyats.uab.models.BankListData
import com.melvivia.digitalkyats.uab.models.FeesCheckData
import com.melvivia.digitalkyats.uab.models.FeesCheckResponse
import com.melvivia.digitalkyats.uab.models.WalletInfoResponse
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout

import java.math.BigDecimal
import java.math.BigInteger

import garteto.AppPreferences
import garteto.AmountTextWatcher
import garteto.NumberListener
import garteto.Operator
import garteto.ScreenHelper
import garteto.SessionUserType
import garteto.TransferBindingBase
import garteto.AppUtils2
import garteto.WalletViewModel

class UABPhoneNumberFragment : Fragment() {

    /**
     * Scoped to the fragment rather than its view, so bankList, isBusy, mobileNo and the cached
     * LiveData values survive the view being destroyed and recreated.
     */
    private val viewModel by viewModels<WalletViewModel>()

    /**
     * Assigned only by the first onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TransferBindingBase
    /**
     * Holds the inflated tree so that a recreated view reuses the same widgets, with their text
     * and binding state.
     */
    private var rootView: View? = null

    /**
     * Read from the "checkBox_service" argument and defaults to true; in the fee display, both of
     * its values show the total.
     */
    var isCheckBoxService=true
    /**
     * Filled from the "uab_from" argument; when it contains "recentactivity", the phone number
     * comes from the arguments and the validator is attached in onViewCreated.
     */
    private var uabFrom=""

    /**
     * Registered in initArguments against viewLifecycleOwner, so it is removed with each view and
     * added again with the next one; it behaves like the toolbar's navigation button except that
     * it does not hide the keyboard.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            // Both branches of the let return true, so handled is false only when arguments is
            // null, and only then does the fallback below run.
            val handled = arguments?.let {
                if (it.containsKey("mobileNumber")) {
                    // Directly finish activity
                    activity?.finish()
                    // Leaves the lambda with true after finishing, so the fallback below does not
                    // call finish a second time.
                    return@let true
                } else {
                    // Pop the navigation back stack
                    findNavController().popBackStack()
                    true
                }
            } ?: false

            if (!handled) {
                // Fallback: finish activity
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only on the first call; later calls return the cached root and keep the first
        // binding.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_uab_phone_number,
                container,
                false
            )
            rootView = binding.root
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initArguments stores bankList and any walletData in the view model before setupObservers
        // registers its observers, so the observers receive those values once the view starts.
        initArguments()
        setupAmountInput()
        setupClickListeners()
        setupObservers()
        // In this branch the number is written into the field first and the validator listener is
        // attached afterwards; the other branch attaches no listener here and only fetches bank
        // details when a mobileNumber argument is present.
        if(uabFrom.contains("recentactivity")){
            view.findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)?.mobile?.setText(arguments?.getString("mobileNumber"))
            setupNumberValidation()
        }else{
            if(arguments != null){
                if(arguments?.getString("mobileNumber") != null){
                    fetchBankDetails()
                }
            }
        }
    }

    /**
     * The fee observers ignore values that arrive while the view is not RESUMED, so the fee and total
     * display is rebuilt here from the cached fees response.
     */
    override fun onResume() {
        super.onResume()
        // Writes the phone number back on every resume: for the recent-activity case from the
        // arguments, otherwise from viewModel.mobileNo.
        if(uabFrom.contains("recentactivity")){
            view?.findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)?.mobile?.setText(arguments?.getString("mobileNumber"))
        }else{
            view?.findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)?.mobile?.setText(viewModel.mobileNo)
        }
        // The !! throws if the amount field is missing; the view itself exists here because
        // onResume follows onViewCreated.
        if(view?.findViewById<CustomEdittext>(R.id.edtAmount)!!.isFocused) {
            AppUtils2.hideKeyboard(activity)
        }
        // isBusy is true only while the entered amount is inside the wallet limits, so the cached
        // fee response is redrawn only for such an amount.
        if(viewModel.isBusy){
            val response = viewModel.feesCheckLiveData.value
            if(response != null){
                binding.feesEnabled = true
                binding.btnNext.text =resources.getString(R.string.next)
                if(isCheckBoxService){
                    binding.setShowTotal(true)

                }else{
                    binding.setShowTotal(true)

                }
                binding.setFeesCheck(response.data)
                binding.tvFees.text = AppUtils2.formatAmountPlain(response.data?.FeeAmount,context)
                // Total shown = TotalAmount + FeeAmount + OKFeeAmount + AgentFees with commas
                // removed, e.g. "1,000" + "50" + "10" + "0" gives 1060. A null fee part makes
                // BigDecimal.add throw NullPointerException, and a null TotalAmount leaves
                // totalamnt null, which reaches the formatter as the text "null".
                val totalamnt = response.data?.TotalAmount?.replace(",","")?.let {
                    BigDecimal(it)
                      .add(response.data?.FeeAmount?.replace(",","")?.let { it1 ->
                          BigDecimal(
                              it1
                          )
                      })
                    .add(response.data?.OKFeeAmount?.replace(",","")?.let { it1 -> BigDecimal(it1) })
                    .add(response.data?.AgentFees?.replace(",","")?.let { it1 -> BigDecimal(it1) })
                }
                val formattedAmount =AppUtils2.formatAmountPlain(totalamnt.toString(),context).toString()
                binding.tvTotal.text = formattedAmount
            }
        }

    }


    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment leaves the foreground, including when the login
        // activity opens on top of it.
        AppUtils2.hideKeyboard(getActivity());
    }

    /**
     * Sets up observer.
     */
    private fun setupObservers() {

        // Handles three cases: code 200 with data fills in the account details, 302 clears the
        // fields and says the number is not registered with the bank, and any other code (or a
        // null value) clears them and shows the server message.
        viewModel.walletInfoLiveData.observe(viewLifecycleOwner,object:Observer<WalletInfoResponse>{
            override fun onChanged(value: WalletInfoResponse?) {
                // Taken once the view is STARTED: the wallet the account page verified (the
                // arguments' walletData) arrives as the view starts, before it is RESUMED.
                if(viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // Closes the progress dialog that lookupPhoneNumber opened, whatever the
                    // response code.
                    AppUtils2.dismissProgressDialog()
                    if (value != null && value.code == 200) {
                        val info = value.data
                        if (info != null) {
                            // Moves focus off the phone field so that the posted requestFocus
                            // below can give it to the amount field.
                            requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)?.clearFocus()
                            binding.setWalletInfo(info)
                            binding.setShowName(true)
                            if (!info.NRCPassport.isNullOrEmpty()) {
                                binding.setShowNrc(true)
                            }
                            info.BankUserType?.let { bankUserType ->
                                val userTypeLabel = SessionUserType.userTypeLabel(bankUserType)
                                binding.tvLevel.text = userTypeLabel
                            }


                            // The range prompt is written only while the amount is empty, so the
                            // message set by the amount watcher for an amount that is already
                            // typed is not replaced.
                            requireView().findViewById<CustomTextView>(R.id.tvLimitRight)!!.text = getString(R.string.max_mmk, AppUtils2.formatAmountPlain(info.Limit,context))
                            if (requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.text.toString().isEmpty()) {
                                binding.tvLimit.visibility = View.VISIBLE
                                requireView().findViewById<CustomTextView>(R.id.tvLimit)!!.text =
                                    getString(R.string.enter_amnt_min_ma,
                                        AppUtils2.formatAmountPlain(info.MinLimit,context),
                                        AppUtils2.formatAmountPlain(info.Limit,context))
                            }
                            // post defers the focus request until the current message has finished
                            // running. Its inner assignment runs only when the amount is empty, so
                            // it always sets submitEnabled to false.
                            requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.post {
                                requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.requestFocus()
                                if (requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.text.toString().isEmpty()) {
                                    binding.submitEnabled =
                                        requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.getText().toString()
                                            .isNotEmpty()
                                }
                            }
                        }
                    } else if (value != null && value.code == 302) {

                        // Hides the keyboard 2000 ms later, after focusMobileInput below has
                        // already run.
                        Handler().postDelayed({

                            AppUtils2.hideKeyboard(getActivity());
                        }, 2000)
                        requireView().findViewById<CustomTextView>(R.id.tvName)!!.text = ""
                        requireView().findViewById<CustomTextView>(R.id.tvNRC)!!.text = ""
                        requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.setText("")
                        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!.focusMobileInput()
                        // The alert inserts viewModel.bankList?.Name into the string; if there is
                        // no bank, null is passed to the format.
                        AppUtils2.showAlertDialog(
                            context, getString(
                                R.string.uab_number_not_registered_with_bank,
                                viewModel.bankList?.Name
                            ), R.drawable.alers_icon
                        )

                    } else {
                        AppUtils2.hideKeyboard(getActivity());
                        requireView().findViewById<CustomTextView>(R.id.tvName)!!.text = ""
                        requireView().findViewById<CustomTextView>(R.id.tvNRC)!!.text = ""
                        requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.setText("")
                        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!.focusMobileInput()
                        // value?.message also covers a null response.
                        AppUtils2.showAlertDialog(
                            context,
                            value?.message,
                            R.drawable.alers_icon
                        )
                    }
                }
            }

        })


        /**
         * Observes fees fetch-related LiveData: success and error responses.
         */
        viewModel.feesCheckLiveData.observe(viewLifecycleOwner,object : Observer<FeesCheckResponse>{
            // Responses are acted on only in RESUMED, and those delivered in other states are
            // dropped. value!! throws if a null response is posted.
            override fun onChanged(value: FeesCheckResponse?) {
                if(viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED)
                {
                    AppUtils2.dismissProgressDialog()
                    // Enabling fees and relabelling the button as next makes the next btnNext tap
                    // take the login path instead of fetching fees again.
                    if (value!!.code==200){

                        binding.feesEnabled = true
                        binding.btnNext.text =resources.getString(R.string.next)
                        if(isCheckBoxService){
                            binding.setShowTotal(true)

                        }else{
                            binding.setShowTotal(true)

                        }
                        binding.setFeesCheck(value.data)


                        binding.tvFees.text = AppUtils2.formatAmountPlain(value.data?.FeeAmount,context)

                        // Same four-part sum as in onResume, e.g. 1000 + 50 + 10 + 0 = 1060.
                        val totalamnt = value.data?.TotalAmount?.replace(",","")?.let { BigDecimal(it)
                            .add(value.data?.FeeAmount?.replace(",","")?.let { it1 -> BigDecimal(it1) })
                            .add(value.data?.OKFeeAmount?.replace(",","")?.let { it1 -> BigDecimal(it1) })
                            .add(value.data?.AgentFees?.replace(",","")?.let { it1 -> BigDecimal(it1) })
                        }

 val formattedAmount =AppUtils2.formatAmountPlain(totalamnt.toString(),context).toString()
                        binding.tvTotal.text = formattedAmount
                        // Clearing focus fires the amount focus listener, which also disables
                        // submit; the explicit assignment disables it even if the field was not
                        // focused.
                        binding.edtAmount.clearFocus()
                        binding.submitEnabled = false


                    }else{
                        // On a non-200 code the button keeps its get-total label and isBusy stays
                        // true, so the user can tap again to retry.
                        AppUtils2.showCustomToastString(context, value.message,false)
                    }

                }

            }

        })

        viewModel.errorLiveData
            .observe(viewLifecycleOwner, object : Observer<String?> {
                // Errors are toasted only while RESUMED; an error delivered in another state is
                // dropped.
                override fun onChanged(error: String?) {
                    if(viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {

                        AppUtils2.showToastCentered(context, error)

                    }
                }
            })
    }

    /**
     * Attaches the phone number validator listener.
     */
    private fun setupNumberValidation() {
        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!.setValidatorListener(object : NumberListener {
            // Hides the keyboard only when no amount is typed yet, then looks up the parsed
            // number; the raw text is not used.
            override fun onNumberSuccess(type: String?, parseNumber: String?,country : String, operator: Operator?) {

                requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!.setCountryImage(R.drawable.other_number)
                if (requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!
                        .getText().toString().isEmpty()
                ) {
                    AppUtils2.hideKeyboard(getActivity());
                }
                lookupPhoneNumber(parseNumber)
            }

            // Resets everything that depended on the previous number. isBusy = false stops btnNext
            // and the Done key from fetching fees until a valid amount is entered again.
            override fun onNumberError() {

                requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!.setCountryImage(R.drawable.other_number)
                binding.setShowName(false)
                binding.setShowNrc(false)
                binding.feesEnabled = false
                viewModel.isBusy = false
                binding.tvLimit.visibility = View.VISIBLE
                binding.tvAmountLabelReq.visibility = View.VISIBLE
                requireView().findViewById<CustomTextView>(R.id.tvName)!!.text = ""
                requireView().findViewById<CustomTextView>(R.id.tvNRC)!!.text = ""
                requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.setText("")
                requireView().findViewById<CustomTextView>(R.id.tvNRC)!!.setText("")

                // The limits shown come from whatever wallet response is still cached, which may
                // belong to the previously verified number.
                val walletResp = viewModel.walletInfoLiveData.value
                if (walletResp != null) {
                    requireView().findViewById<CustomTextView>(R.id.tvLimit)!!
                        .setText(
                            getString(R.string.enter_amnt_min_ma,
                                AppUtils2.formatAmountPlain(walletResp.data?.MinLimit,context),
                                AppUtils2.formatAmountPlain(walletResp.data?.Limit,context))
                        )

                }

                // context!! throws if the fragment is no longer attached when the validator calls
                // back.
                requireView().findViewById<CustomTextView>(R.id.tvLimit)!!
                    .setTextColor(ContextCompat.getColor(context!!, R.color.red))
            }

            // Left empty; NumberListener requires these callbacks, and this screen does nothing
            // for them.
            override fun hideAdd() {

            }

            override fun promoValidation(type: String?, code: String?): Boolean {

                return false
            }

            override fun operatorColor(text: String?, color: String?, flag: String?) {

            }
        })


        // Runs after the listener is set, so the presetNumber call made in fetchBankDetails
        // happens with this listener already attached.
        if(arguments != null){
            if(arguments?.getString("mobileNumber") != null){
                fetchBankDetails()
            }
        }

    }

    /**
     * Loads the bank list, keeps the entry whose ProjectId matches the "type" argument, shows its
     * logo and name, and presets the phone number from the arguments. If nothing matches, it shows
     * a toast and goes back.
     */
    private fun fetchBankDetails() {
        // Captured and changed by the observer below, so once one delivery finds a match the flag
        // stays true.
        var bankMatched = false
        // When offline only a toast is shown, but the observer below is still registered, so a
        // bank-details value already cached in the view model is still delivered.
        if(AppUtils2.isNetworkConnected(context)){
            AppUtils2.showProgressDialog(context,resources.getString(R.string.please_wait))
            viewModel.loadBankDetails()
        } else{
            AppUtils2.showCustomToastBoxed(context, R.string.no_internet, false)
        }
        viewModel.bankDetailsLiveData.observe(viewLifecycleOwner,object:Observer<BankDetailsResponse>{
            override fun onChanged(value: BankDetailsResponse?) {
                // Only acts in RESUMED; a value delivered while the view is merely STARTED is
                // ignored, and the progress dialog stays open.
                if(viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    AppUtils2.dismissProgressDialog()
                    if (value != null) {
                        if(value.code==200){
                            // Null or empty data returns without a toast and without going back,
                            // leaving the screen on the bank shown so far.
                            if (value.data == null || value.data!!.isEmpty()) return

                            val type = arguments?.getString("type")
                            for (item in value.data!!) {
                                // Both sides are trimmed, so ProjectId " 12 " matches type "12". A
                                // null type never matches, and ProjectId!! throws for an entry
                                // without one.
                                if(item.ProjectId!!.trim()!= type?.trim()){
                                    continue
                                }else{
                                    bankMatched = true
                                    viewModel.bankList = item
                                    viewModel.bankList?.let {
                                        val logoUrl = it.Logo
                                        if (!logoUrl.isNullOrBlank()) {
                                            requireView().findViewById<ImageView>(R.id.img_toolbar)!!.setPadding(10, 10, 10, 10)
                                            context?.let { ctx ->
                                                Glide.with(ctx)
                                                    .load(logoUrl)
                                                    .placeholder(R.drawable.transparent_img)
                                                    .error(R.drawable.user_mr)
                                                    .into(requireView().findViewById<ImageView>(R.id.img_toolbar)!!)
                                            }
                                        }
                                        it.Name?.let { bankName ->
                                            requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text = bankName
                                            val bankNameLower = bankName.lowercase()
                                            // Any name containing "mab", in any letter case, shows
                                            // the fixed mab_name string; lookupPhoneNumber
                                            // compares against that string to pick referenceId
                                            // "V3".
                                            if (bankNameLower.contains("mab")) {
                                                binding.tvBankName.text = resources.getString(R.string.mab_name)
                                            } else {
                                                binding.tvBankName.text = bankName
                                            }
                                        }
                                    }
                                    // Drops the first character of mobileNumber and prefixes
                                    // "0095", e.g. "09123" becomes "00959123". A missing argument
                                    // throws at !!, and an empty one throws in substring(1).
                                    requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!.presetNumber(
                                        "",
                                        "0095"+arguments?.getString("mobileNumber")!!.substring(1)
                                    )
                                    break // Exit the loop after a match is found
                                }

                            }
                            // activity.onBackPressed goes through the dispatcher to
                            // backPressedCallback. Because mobileNumber is present on this path,
                            // that callback finishes the activity.
                            if(!bankMatched){
                                AppUtils2.showCustomToastString(activity, getString(R.string.something_wrong), false)
                                activity?.onBackPressed()
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code passed to startLoginActivity by btnNext. resultCode is not
        // checked; only the logged-in state decides whether to continue.
        if (requestCode == 100 && AppUtils2.isLoggedIn()) {
            showFeesDialogFromAmount()
        }
    }
    /**
     * Looks up phone number details in wallet and updates UI state.
     */
    private fun lookupPhoneNumber(num: String?) {
        if (AppUtils2.isNetworkConnected(context)) {
            AppUtils2.showProgressDialog(context, "Please wait...", false)
            // Sets walletNumber and referenceId on the view model before verifyWalletNumber is
            // called.
            viewModel.walletNumber = num
            // Compares the displayed bank name, ignoring case, with mab_name. That text is set by
            // initArguments or fetchBankDetails only when the bank name contains "mab".
            if(binding.tvBankName.text.toString().equals(resources.getString(R.string.mab_name),true)){
                viewModel.referenceId = "V3"
            }else{
                viewModel.referenceId = "V2"
            }
            viewModel.verifyWalletNumber()
        } else {
            AppUtils2.showCustomToastBoxed(context, R.string.no_internet, false)
        }
    }

    /**
     * Wires UI listeners: toolbar back, input watchers, click handlers.
     */
    private fun setupClickListeners() {
        // Same exits as backPressedCallback, after hiding the keyboard. The "?: Unit" keeps the
        // let result non-null even without an activity, so the outer finish runs only when
        // arguments is null.
        requireView().findViewById<Toolbar>(R.id.toolbar1)!!.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppUtils2.hideKeyboard(activity)
                arguments?.let {
                    if (it.containsKey("mobileNumber")) {
                        activity?.finish() ?: Unit
                    } else {
                        findNavController().popBackStack()
                    }
                } ?: activity?.finish()
            }
        })
        requireView().findViewById<ImageView>(R.id.imgAmountClear)!!
            .setOnTouchListener { view, event ->
                when (event?.action) {
                    // Clears the amount when the finger goes down, then passes the event on to the
                    // view, so the click listener below also fires and clears it again.
                    MotionEvent.ACTION_DOWN -> requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!
                        .setText("")
                }
                view?.onTouchEvent(event) ?: true
            }

        requireView().findViewById<ImageView>(R.id.imgAmountClear)!!
            .setOnClickListener {
                requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.setText("")
            }

        // The button has two modes chosen by its label. "next" (after fees were shown) starts
        // login if an amount is typed; any other label fetches fees when the amount is in range.
        requireView().findViewById<CustomButton>(R.id.btnNext)!!.setOnClickListener {
            AppUtils2.hideKeyboard(activity)

            if (requireView().findViewById<CustomButton>(R.id.btnNext)!!.text.toString() == resources.getString(R.string.next)) {
                if (requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.getText()
                        .toString().isNotEmpty()
                ) {
                    // Stores "XX" under the login-source key before the login activity starts, so
                    // the source is set before that screen opens.
                    AppPreferences.getInstance()[AppPreferences.getInstance().loginSourceKey] = "XX"
                    ScreenHelper(context, activity).startLoginActivity(
                        ScreenHelper.requestCodeMain,
                        100
                    )
                }
            }else {
                // isBusy is false for an empty, out-of-range or rejected amount, so the tap then
                // does nothing beyond hiding the keyboard.
                if (viewModel.isBusy) {
                    AppUtils2.showProgressDialog(
                        context,
                        "Please wait...",
                        false
                    )
                    val amount =
                        requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.getText()
                            .toString()

                    // Commas are stripped before sending, e.g. "1,500" becomes "1500".
                    viewModel.fetchFees(amount.replace(",", ""))
                }
            }

        }
        requireView().findViewById<ImageView>(R.id.imgAbout)!!.setOnClickListener {
            // Uses the last cached fee data; with none, the dialog fields read "null MMK".
            showFeesDialog(viewModel.feesCheckLiveData.value?.data)
        }
        requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!
            .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                // Losing focus disables submit. Gaining it enables submit only when an amount is
                // already typed; an empty field leaves the flag unchanged.
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    if (!hasFocus) {
                        requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.clearFocus()
                        binding.submitEnabled = false
                    } else {
                        requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.requestFocus()
                        if (requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.getText()
                                .toString().isNotEmpty()
                        ) binding.submitEnabled = true
                    }
                }
            })
        requireView().findViewById<ImageView>(R.id.imgRemarksClear)!!
            .setOnTouchListener { view, event ->
                when (event?.action) {
                    // Only this touch listener clears remarks; there is no click listener for this
                    // icon.
                    MotionEvent.ACTION_DOWN -> requireView().findViewById<BankCustomEditText>(R.id.etRemarks)!!
                        .setText("")
                }
                view?.onTouchEvent(event) ?: true
            }
    }

    /**
     * Shows the bank, OK-fee and agent parts and their sum. That sum leaves out TotalAmount,
     * unlike the total on the screen: 50 + 10 + 0 gives 60.
     */
    fun showFeesDialog(feesData: FeesCheckData?) {
        val dialog = Dialog(requireContext())
        dialog.window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.alert_mab_fees)
        val lLayut_bankFees =
            dialog.findViewById<LinearLayout>(R.id.lLayut_bankFees) as LinearLayout
        val tv_fees_bank = dialog.findViewById<CustomTextView>(R.id.tv_fees_bank) as CustomTextView
        val tv_fees_okdollar =
            dialog.findViewById<CustomTextView>(R.id.tv_fees_okdollar) as CustomTextView
        val tv_fees_agent =
            dialog.findViewById<CustomTextView>(R.id.tv_fees_agent) as CustomTextView
        val tv_fees_total =
            dialog.findViewById<CustomTextView>(R.id.tv_fees_total) as CustomTextView
        tv_fees_bank.text = feesData?.FeeAmount+" MMK"

        tv_fees_okdollar.text = feesData?.OKFeeAmount+" MMK"
        tv_fees_agent.text = feesData?.AgentFees+" MMK"

        // Starts from OKFeeAmount: if it is null, the sum is null and shows as "null MMK"; a null
        // AgentFees or FeeAmount makes add throw.
        val totalamnt = feesData?.OKFeeAmount?.replace(",","")?.let {
            BigDecimal(it)
                .add(feesData?.AgentFees?.replace(",","")?.let { it1 -> BigDecimal(it1) })
                .add(feesData?.FeeAmount?.replace(",","")?.let { it1 -> BigDecimal(it1) })
        }

        val formattedAmount =AppUtils2.formatAmountPlain(totalamnt.toString(),context).toString()
        tv_fees_total.text = "$formattedAmount MMK"
        val tv_ok = dialog.findViewById<CustomTextView>(R.id.tv_ok) as CustomTextView
        tv_ok.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD)
        // Allows the back key to dismiss the dialog, while touches outside still do nothing, as
        // set above.
        dialog.setCancelable(true)
        tv_ok.setOnClickListener(DialogDismissListener(dialog))
        dialog.show()
    }

    /**
     * Runs after login returns. The amount must have at least three characters once commas are
     * removed, e.g. "1,000" becomes "1000" and passes, while "99" goes to the reset branch.
     */
    private fun showFeesDialogFromAmount() {
        val amount=requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.text.toString()
        val enteredAmount = amount.replace(",", "").toString()
        if (enteredAmount.length >= 3) {
            // parseInt throws for values above Int.MAX_VALUE; the limit is parsed the same way,
            // and resp?.data!! throws when no wallet info is cached.
            val intvalue = Integer.parseInt(enteredAmount)
            val resp = viewModel.walletInfoLiveData.value
            if (intvalue <= Integer.parseInt(resp?.data!!.Limit.toString())) {

                // The amount is passed as typed, commas included, together with the bank, wallet
                // and fee data held in the view model.
                val bundle = bundleOf(
                    "bankData" to viewModel.bankList,
                    "walletData" to viewModel.walletInfoLiveData.value?.data,
                    "feesCheckData" to viewModel.feesCheckLiveData.value?.data,
                    "amount" to requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.text.toString(),
                    "remarks" to requireView().findViewById<BankCustomEditText>(R.id.etRemarks)!!.text.toString()
                )
                findNavController()
                    .navigate(R.id.action_FirstFragment_to_SecondFragment, bundle)

            } else {
                AppUtils2.showAlertDialog(
                    context,
                    getString(
                        R.string.max_limit,
                        AppUtils2.formatAmountPlain(viewModel.walletInfoLiveData.value?.data!!.Limit,context)
                    ),
                    R.drawable.alers_icon
                )
            }

        } else {
            // Resets the fee state so that btnNext no longer fetches fees until a valid amount is
            // entered.
            binding.feesEnabled = false
            viewModel.isBusy = false
            binding.tvLimit.visibility = View.VISIBLE
            binding.tvAmountLabelReq.visibility = View.VISIBLE

        }
    }

    /***
     * Setup the amount to be transfered
     */
    private fun setupAmountInput() {
        val amountWatcher = AmountTextWatcher(context)
        // The watcher formats and checks the amount field and reports through the listener set
        // below.
        amountWatcher.attach(requireView().findViewById<CustomEdittext>(R.id.edtAmount),  2)
        requireView().findViewById<CustomButton>(R.id.btnNext)!!.visibility = View.GONE
        amountWatcher.setErrorMessage(getString(R.string.insuff_balance_to_transfer))
        amountWatcher.setListener(object : AmountTextWatcher.AmountListener {
            // Does nothing when no wallet info is cached yet. uabMin falls back to "500" when
            // MinLimit is null. With MinLimit 500 and Limit 1000000, "300" lands in the
            // below-minimum branch, "1,500" in the in-range branch and "2,000,000" in the
            // above-limit branch.
            override fun onAmountValid(num: String?) {
                val walletResp = viewModel.walletInfoLiveData.value
                if (walletResp != null) {
                    val info = walletResp.data
                    if (info != null) {
                        var uabMin = "500"
                        if (info.MinLimit != null) uabMin = info.MinLimit as String
                        if (num != null && num.isNotEmpty()) {
                            // Removes commas, outer spaces and double quotes; any other non-digit
                            // character makes BigInteger throw NumberFormatException.
                            val amount = BigInteger(num.replace(",", "").trim().replace("\"", ""))
                            val min = BigInteger(uabMin.toString())
                            if (amount < min) {
                                binding.feesEnabled = false
                                binding.setShowTotal(false)
                                viewModel.isBusy = false
                                binding.tvLimit.visibility = View.VISIBLE
                                binding.tvAmountLabelReq.visibility = View.VISIBLE

                                // The second setText immediately replaces this one, so the min–max
                                // prompt is the text that shows.
                                requireView().findViewById<CustomTextView>(R.id.tvLimit)!!.setText(R.string.minimum_500_mmk)
                                requireView().findViewById<CustomTextView>(R.id.tvLimit)!!
                                    .setText(
                                        getString(R.string.enter_amnt_min_ma,
                                            AppUtils2.formatAmountPlain(info.MinLimit,context),
                                            AppUtils2.formatAmountPlain(info.Limit,context))
                                    )
                                requireView().findViewById<CustomTextView>(R.id.tvLimit)!!.setTextColor(Color.RED)
                            } else {
                                val max = BigInteger(info.Limit!!.toString())
                                if (amount <= max && amount >= BigInteger(
                                        uabMin.toString()
                                    )
                                ) {
                                    // isBusy = true is the flag that btnNext and the Done key
                                    // check before fetching fees; the label change makes btnNext
                                    // take the fee path.
                                    viewModel.isBusy = true
                                    binding.tvLimit.visibility = View.GONE
                                    binding.tvAmountLabelReq.visibility = View.INVISIBLE
                                    binding.feesEnabled = true
                                    binding.setShowTotal(false)
                                    binding.btnNext.text =resources.getString(R.string.get_total)
                                    requireView().findViewById<CustomTextView>(R.id.tvLimit)!!
                                        .setText(
                                            getString(R.string.enter_amnt_min_ma,
                                                AppUtils2.formatAmountPlain(info.MinLimit,context),
                                                AppUtils2.formatAmountPlain(info.Limit,context))
                                        )
                                    requireView().findViewById<CustomTextView>(R.id.tvLimit)!!
                                        .setTextColor(
                                            ContextCompat.getColor(
                                                context!!,
                                                R.color.red
                                            )
                                        )
                                } else {
                                    val maxess = BigInteger(info.Limit!!.toString())
                                    if (amount > maxess) {
                                        binding.feesEnabled = false
                                        binding.setShowTotal(false)
                                        viewModel.isBusy = false
                                        binding.tvLimit.visibility = View.VISIBLE
                                        binding.tvAmountLabelReq.visibility = View.VISIBLE
                                        requireView().findViewById<CustomTextView>(R.id.tvLimit)!!
                                            .setText(R.string.minimum_500_mmk)
                                        requireView().findViewById<CustomTextView>(R.id.tvLimit)!!
                                            .setText(
                                                getString(R.string.enter_amnt_min_ma,
                                                    AppUtils2.formatAmountPlain(info.MinLimit,context),
                                                    AppUtils2.formatAmountPlain(info.Limit,context))
                                            )
                                        requireView().findViewById<CustomTextView>(R.id.tvLimit)!!
                                            .setTextColor(Color.RED)
                                    } else {
                                        binding.feesEnabled = false
                                        binding.setShowTotal(false)
                                        viewModel.isBusy = false
                                        binding.tvLimit.visibility = View.VISIBLE
                                        binding.tvAmountLabelReq.visibility = View.VISIBLE
                                        requireView().findViewById<CustomTextView>(R.id.tvLimit)!!
                                            .setText(
                                                getString(R.string.enter_amnt_min_ma,
                                                    AppUtils2.formatAmountPlain(info.MinLimit,context),
                                                    AppUtils2.formatAmountPlain(info.Limit,context))
                                            )
                                        requireView().findViewById<CustomTextView>(R.id.tvLimit)!!
                                            .setTextColor(Color.RED)
                                    }
                                }
                            }
                        }
                        // Runs after every range outcome. A null num with wallet info present
                        // makes num!! throw.
                        binding.submitEnabled =
                            num!!.isNotEmpty()


                    }
                }
            }

            // Same reset as for an out-of-range amount, and submit is also disabled.
            override fun onAmountError(tooBig: Boolean) {
                binding.feesEnabled = false
                binding.setShowTotal(false)
                viewModel.isBusy = false
                binding.tvLimit.visibility = View.VISIBLE
                binding.tvAmountLabelReq.visibility = View.VISIBLE
                binding.submitEnabled = false
            }

            override fun playSound(num: String?) {
            }
        })
        requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Done is checked first; for any other action the event is dereferenced with !!,
                // which throws when the IME passes a null event.
                if (actionId == EditorInfo.IME_ACTION_DONE || event!!.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                    if (viewModel.isBusy) {
                        AppUtils2.showProgressDialog(
                            context,
                            "Please wait...",
                            false
                        )
                        val amount =
                            requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.getText()
                                .toString()
                        viewModel.fetchFees(amount.replace(",", ""))
                    }
                    // Returns false in every case, so the event is never reported as consumed and
                    // the default handling still runs.
                    return false
                }
                return false
            }
        })

        requireView().findViewById<BankCustomEditText>(R.id.etRemarks)!!
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // remarksFilled and the two labels follow whether the remarks field has any text.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isNotEmpty()) {
                        binding.remarksFilled = true
                        requireView().findViewById<CustomTextView>(R.id.tvRemarksLabel)!!.text = getString(R.string.remarks_remove)
                        requireView().findViewById<CustomTextView>(R.id.tvRemarksLabelOption)!!.visibility = View.GONE
                    } else {
                        binding.remarksFilled = false
                        requireView().findViewById<CustomTextView>(R.id.tvRemarksLabel)!!.text = getString(R.string.remarks_enter)
                        requireView().findViewById<CustomTextView>(R.id.tvRemarksLabelOption)!!.visibility = View.VISIBLE
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
    }

    /**
     * Parses arguments and active bank; initializes UI based on state.
     */
    private fun initArguments() {
        // Tied to viewLifecycleOwner, so each new view registers the callback once and it is
        // removed when that view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        if (requireView().findViewById<CustomEdittext>(R.id.edtAmount)!!.getText().toString()
                .isEmpty()
        ) AppUtils2.showKeyboard(requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!.mobile)
        requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.img_toolbar)!!.visibility = View.GONE
        requireView().findViewById<Toolbar>(R.id.toolbar1)!!.navigationIcon = resources.getDrawable(R.drawable.ic_back_arrow)
        if ((arguments != null)) {
            // getSerializable is null when the key is missing, so the defaults for
            // isCheckBoxService and uabFrom are kept.
            if (arguments?.getSerializable("checkBox_service")!=null) {
                isCheckBoxService = (arguments!!.getSerializable("checkBox_service")) as Boolean
            }
            if (arguments?.getSerializable("uab_from")!=null) {
                uabFrom = (arguments!!.getSerializable("uab_from")) as String
            }
            // bankData must be present whenever arguments exist: a missing value fails the cast
            // and throws.
            val bankName = (arguments!!.getSerializable("bankData")) as BankListData
            viewModel.bankList = bankName
            if (arguments!!.containsKey("walletData")) {
                // Setting the value synchronously means the wallet observer registered in
                // setupObservers later receives this prefilled response.
                viewModel.walletInfoLiveData.value =
                    (arguments!!.getSerializable("walletData")) as WalletInfoResponse
            }
            // getInt returns 0 for a missing key and never null, so pageIndex is always
            // overwritten here, and details are shown unless "my_self" is non-zero.
            if (arguments?.getInt("my_self") != null) {
                viewModel.pageIndex = arguments!!.getInt("my_self")
            }
            binding.setShowDetails(viewModel.pageIndex == 0)

        }
        viewModel.bankList?.let {
            val logoUrl = it.Logo
            if (!logoUrl.isNullOrBlank()) {
                requireView().findViewById<ImageView>(R.id.img_toolbar)!!.setPadding(10, 10, 10, 10)
                // The same logo is loaded into both the toolbar image and the bank logo. The
                // toolbar image was hidden above, so only its padding and contents change.
                context?.let { ctx ->
                    Glide.with(ctx)
                        .load(logoUrl)
                        .placeholder(R.drawable.transparent_img)
                        .error(R.drawable.transparent_img)
                        .into(requireView().findViewById<ImageView>(R.id.img_toolbar)!!)
                }
                context?.let { ctx ->
                    Glide.with(ctx)
                        .load(logoUrl)
                        .placeholder(R.drawable.transparent_img)
                        .error(R.drawable.transparent_img)
                        .into(binding.imgBankLogo)
                }
            }
            val bankName = it.Name
            if (bankName != null) {
                requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text = bankName
                requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!.setTextColor(resources.getColor(R.color.bluePrimaryDark))
                // Same "mab" rule as in fetchBankDetails, so lookupPhoneNumber's referenceId
                // choice works for both ways of setting the bank.
                val bankNameLower = bankName.lowercase()
                if (bankNameLower.contains("mab")) {
                    binding.tvBankName.text = resources.getString(R.string.mab_name)
                } else {
                    binding.tvBankName.text = bankName
                }
            }
        }
        val walletInfoDataResponse = viewModel.walletInfoLiveData.value
        // The safe call turns a missing response or missing data into the text "null", so the
        // keyboard is shown for the phone field whenever no verified wallet is cached.
        if (walletInfoDataResponse?.data.toString() == "null") {
            AppUtils2.showKeyboard(requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!.mobile)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any progress dialog still open from a request that has not answered before the
        // fragment goes away.
        AppUtils2.dismissProgressDialog()
    }
}
