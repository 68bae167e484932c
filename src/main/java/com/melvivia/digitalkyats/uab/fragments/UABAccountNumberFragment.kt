/*
 * Lets the user pick whose wallet number to check with a chosen bank, validate that number, and go
 * on to the next screen with the wallet info. onViewCreated wires the screen in turn: setupViews
 * fills the toolbar, the bank details and the user's own number; setupListeners handles the
 * myself/other-person toggle and submit; observeViewModel reacts to the lookup result;
 * setupValidator receives validated numbers and picker clicks. A valid number lands in
 * phoneNumber. Submit passes it to verifyAccount, which triggers viewModel.loadWalletInfo, and the
 * walletInfo observer either navigates with the result placed in the fragment's arguments or shows
 * an alert. Numbers can also come from the contact picker, the favourites list or a scanned QR
 * code, and mode and contactType decide which name is kept and how it is labelled.
 */
package com.melvivia.digitalkyats.uab.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.bonuspoints.view.ScannerLayoutTemp
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.overseasTopup.activity.ChooseContactBottomSheet
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaytoContactMenu
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker
import com.melvivia.digitalkyats.uab.models.BankListData
import com.melvivia.digitalkyats.uab.models.WalletInfoData
import com.melvivia.digitalkyats.uab.models.WalletInfoResponse
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout
import garteto.PhoneNumberFormatter
import garteto.AppPreferences
import garteto.AppUtils2
import com.google.zxing.Result
import garteto.BaseBinding
import garteto.ContactSelectListener
import garteto.FavouriteStore
import garteto.NumberListener
import garteto.Operator
import garteto.PickerClickListener
import garteto.QrPaymentValidator
import garteto.RequestMoneyListener
import garteto.TransactionDetails2
import garteto.WalletInfoViewModel

/**
 * Acts as its own listener for the contact-source sheet, the contact menu, the QR scanner and the
 * QR validator, so results from each of them come back into the same fields and views.
 */
class UABAccountNumberFragment : Fragment(), ChooseContactBottomSheet.ChooseContactListener, ContactSelectListener,
    RequestMoneyListener, QrPaymentValidator.ValidationListener {


    /**
     * Kept across view recreation: when set, onCreateView returns the same view, so the binding
     * and any typed number survive a return from the back stack.
     */
    private var rootView: View? = null
    private val viewModel: WalletInfoViewModel by viewModels()
    /**
     * Created once together with the first view, with this fragment as its listener; contact()
     * dismisses its dialog when it is showing.
     */
    private var paytoContactMenu: PaytoContactMenu? = null
    /**
     * Holds the last number reported valid, in the formatted form from onNumberSuccess, or the
     * own-number part set in myself mode. It is emptied by onNumberError, and submit acts only
     * while it is non-empty.
     */
    private var phoneNumber: String? = ""
    /**
     * Remembered only in other-person mode (mode 0), so switching back to that mode presets the
     * same contact; in myself mode it is set to empty.
     */
    private var contactName: String? = ""
    private var contactNumber: String? = ""
    /**
     * Set just before a picker is launched and read by the next onNumberSuccess to label where the
     * name came from; after that it is reset to 0.
     */
    private var contactType: Int? = 0; // 5 - picked from contacts, 6 - picked from favourites, 0 - none
    private var walletInfoData: WalletInfoData? = null
    /**
     * Always this fragment; it is handed to the scanner so that scan results call back into
     * requestMoneyScanOwnQRCode here.
     */
    private var listener: RequestMoneyListener? = this
    /**
     * Also sent onward as my_self in the navigation bundle, and decides whether contactName and
     * contactNumber are kept.
     */
    private var mode: Int = 1 // 1 - Myself , 0 - Other person
    /**
     * Assigned in onCreateView only on the first creation, so it must not be read before the first
     * view has been built.
     */
    private lateinit var binding: BaseBinding

    /**
     * Gives the scanner fragment its callback target; listener is always this fragment.
     */
    fun getListener(): RequestMoneyListener? {
        return listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only on the first call. Later calls reuse the cached view and binding, and
        // onViewCreated still runs again on that same view.
        if (rootView == null) {
            //Fragment is not already Created
            //inflate the layout for this fragment
            binding =
                DataBindingUtil.inflate(inflater, R.layout.u_a_b_account_number_fragment, container, false)
            rootView = binding.root
            paytoContactMenu = PaytoContactMenu()
            // Choices made in the menu arrive through contact().
            paytoContactMenu!!.setListener(this)
        }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Handles results from the two pickers: 10002 comes from NewContactPicker with the number
     * under 'no', and 10003 comes from FavListActivity with the number under 'number'. Both accept
     * a number only when its split country code is 0095 or +95 and it does not start with +951;
     * any other number shows a toast saying another country was picked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10002) {
            if (data != null) {
                val contactName = data.getStringExtra("name")
                // The result must carry 'no'; if that extra is missing, this assertion throws.
                val contactNumber = data.getStringExtra("no")!!
                // Strips spaces and brackets so the formatter sees only digits and a leading sign;
                // for example '(09) 123 456' becomes '09123456'.
                var phoneNumber2 = contactNumber.replace(" ", "")
                if (phoneNumber2.contains(")") || phoneNumber2.contains("(") || phoneNumber2.contains(
                        " "
                    )
                ) {
                    phoneNumber2 = phoneNumber2.replace(")", "")
                    phoneNumber2 = phoneNumber2.replace("(", "")
                    phoneNumber2 = phoneNumber2.replace(" ", "")
                }
                // Element 0 of the split result is taken as the country code for the check below.
                val phoneNumber2Temp = PhoneNumberFormatter.getInstance().splitPhoneNumber(phoneNumber2)
                val countryCode = phoneNumber2Temp[0]
                if (!phoneNumber2.startsWith("+951") && (countryCode == "0095" || countryCode == "+95")) {
                    val inputLayout =
                        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!

                    // Fills the field with the picked name and number, then locks typing so the
                    // preset value stays as picked.
                    inputLayout.presetNumber(contactName, phoneNumber2)
                    requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                        .clearFocus()

                    // In myself mode the pick is not remembered, so a later switch to other person
                    // starts with an empty field.
                    if (mode == 0) {
                        this.contactName = contactName
                        this.contactNumber = phoneNumber2
                    } else {
                        this.contactName = ""
                        this.contactNumber = ""
                    }
                    requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                        .disableMobileInput()
                } else {
                    AppUtils2.showCenterToast(
                        context,
                        getString(R.string.You_Selected_Other_Country_Number)
                    )
                }
            }
        } else if (requestCode == 10003) {
            // Ignored unless the favourites list returned a 'name' extra, and acted on only while
            // the view exists.
            if (data != null && data.hasExtra("name")) {
                val contactName = data.getStringExtra("name")
                val contactNumber = data.getStringExtra("number")
                if (view?.findViewById<NumberValidationLayout>(R.id.edtPhoneNumber) != null) {
                    val phoneNumber2 = contactNumber
                    val phoneNumber2Temp = PhoneNumberFormatter.getInstance().splitPhoneNumber(phoneNumber2)
                    val countryCode = phoneNumber2Temp[0]
                    // Uses the same acceptance rule as 10002, but takes the number as returned,
                    // without stripping brackets or spaces; a null number throws at this
                    // assertion.
                    if (!contactNumber!!.startsWith("+951") && (countryCode == "0095" || countryCode == "+95")) {
                        val inputLayout =
                            requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                        inputLayout.presetNumber(contactName, phoneNumber2)
                        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                            .clearFocus()
                        if (mode == 0) {
                            this.contactName = contactName
                            this.contactNumber = phoneNumber2
                        } else {
                            this.contactName = ""
                            this.contactNumber = ""
                        }
                        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                            .disableMobileInput()
                    } else {
                        AppUtils2.showCenterToast(
                            context,
                            getString(R.string.You_Selected_Other_Country_Number)
                        )
                    }
                }
            }
        }


    }

    /**
     * Runs on every view creation, including when the cached view is reused, so each call below
     * re-attaches its listeners and observers to the same views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        observeViewModel()
        setupValidator()

    }

    /**
     * Handles system back. With arguments containing mobileNumber it closes the whole activity,
     * with other arguments it pops the nav stack, and with no arguments it closes the activity.
     * The toolbar back arrow in setupListeners follows the same rule.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val bandleBundle = arguments
            if (bandleBundle != null) {
                if (bandleBundle.containsKey("mobileNumber")) {
                    activity?.finish()
                } else {
                    findNavController().popBackStack()
                }
                return
            }
            activity?.finish()
        }
    }

    /**
     * Reapplies the app typeface to both radio buttons, and shows the 'select' prompt and the
     * required marker until one of the buttons is checked.
     */
    override fun onResume() {
        super.onResume()
        binding.rbMySelf.typeface = AppUtils2.getAppTypeface(context)
        binding.rbOtherPerson.typeface = AppUtils2.getAppTypeface(context)
        if (binding.rbMySelf.isChecked || binding.rbOtherPerson.isChecked) {
            binding.tvTransferFor.text = getString(R.string.transfer_for)
            binding.tvEnterBankDetailsReq.visibility = View.INVISIBLE
        } else {
            binding.tvTransferFor.text = getString(R.string.select_transfer_for)
            binding.tvEnterBankDetailsReq.visibility = View.VISIBLE
        }
    }

    /**
     * Both observers are tied to viewLifecycleOwner and act only while RESUMED. A value delivered
     * before the view is resumed, such as a cached one replayed on returning to this screen, is
     * dropped and does not navigate again.
     */
    private fun observeViewModel() {
        viewModel.walletInfo.observe(viewLifecycleOwner, object : Observer<WalletInfoResponse?> {
            override fun onChanged(b: WalletInfoResponse?) {
                if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    // Closes the progress dialog opened by verifyAccount, whatever the outcome.
                    AppUtils2.dismissProgressDialog()
                    // Code 200 with data navigates onward. Code 302 shows the bank_not_registered
                    // alert with the bank name. Any other code, or a null response, shows the
                    // response message.
                    if (b != null && b.code == 200) {
                        val walletData = b.data
                        if (walletData != null) {
                            // Stored in the field and also written into the fragment's own
                            // arguments, which are then passed on as the navigation bundle.
                            walletInfoData = walletData

                            val bandleBundle = arguments

                            if (bandleBundle != null) {
                                bandleBundle.putSerializable("walletData", b)
                            }
                            // checkBox is null only when there are no arguments, and in that case
                            // nothing is stored, so navigation goes ahead with a null bundle.
                            val checkBox: Boolean? = if (bandleBundle != null) {
                                binding.cbProvidingService.isChecked
                            } else {
                                null
                            }
                            if (bandleBundle != null) {
                                bandleBundle.putSerializable("checkBox_service", checkBox)
                            }
                            if (bandleBundle != null) {
                                bandleBundle.putSerializable("uab_from", "accountFragment")
                            }
                            if (bandleBundle != null) {
                                // my_self carries mode: 1 for myself, 0 for another person.
                                bandleBundle.putInt("my_self", mode)
                            }
                            findNavController().navigate(
                                R.id.action_accountNumberFragment_to_FirstFragment,
                                bandleBundle
                            )

                        }

                    } else if (b != null && b.code == 302) {
                        // Submit stays hidden until the validator reports a valid number again,
                        // and the field is refocused for editing.
                        binding.btnSubmit.visibility = View.GONE
                        // Hiding the keyboard is delayed two seconds, so it runs after
                        // focusMobileInput below.
                        Handler().postDelayed({
                            AppUtils2.hideKeyboard(activity)
                        }, 2000)
                        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                            .focusMobileInput()
                        AppUtils2.showAlertDialog(
                            context,
                            getString(
                                R.string.bank_not_registered,
                                viewModel.bankList?.Name
                            ),
                            R.drawable.alers_icon
                        )
                    } else {
                        binding.btnSubmit.visibility = View.GONE
                        AppUtils2.hideKeyboard(activity)
                        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                            .focusMobileInput()
                        AppUtils2.showAlertDialog(
                            context,
                            b?.message,
                            R.drawable.alers_icon
                        )
                    }
                }
            }

        })
        // Errors from the view model appear as a centred toast, again only while the view is
        // resumed.
        viewModel.errorMessage.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(s: String?) {
                if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    AppUtils2.showToastCentered(context, s)
                }
            }
        })
    }

    /**
     * Reads the bankData argument and the stored own mobile number; it uses requireView, so it
     * must run after the view exists.
     */
    private fun setupViews() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
        // Brings up the keyboard only when the mobile field is empty.
        val inputLayout = requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
        if (inputLayout.getMobile().text.toString().length == 0) {
            AppUtils2.showKeyboard(
                requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                    .getMobile()
            )
        }
        val tvToolbarTitle = requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!
        tvToolbarTitle.visibility = View.VISIBLE
        val ivLogo = requireView().findViewById<ImageView>(R.id.img_toolbar)!!
        ivLogo.visibility = View.GONE
        requireView().findViewById<Toolbar>(R.id.toolbar1)!!
            .setNavigationIcon(resources.getDrawable(R.drawable.ic_back_arrow))

        // Splits the saved own mobile number. Only when the result has more than three parts does
        // element 3 go into the field and into phoneNumber, so myself mode starts with the user's
        // own number.
        val phoneNumberTemp = PhoneNumberFormatter.getInstance().splitPhoneNumber(
            "", AppPreferences.getInstance()
                .getString(AppPreferences.getInstance().mobileKey, ""), false
        )
        if (phoneNumberTemp.size > 3) {
            phoneNumber = phoneNumberTemp[3]
            binding.edtPhoneNumber.getMobile().setText(phoneNumber);
        }

        // The arguments must hold a BankListData under bankData; otherwise this non-null cast
        // throws.
        viewModel.bankList = arguments?.getSerializable("bankData") as BankListData
        val backData = viewModel.bankList

        if (backData != null) {
            backData.Logo?.let {
                if (it.isNotBlank()) {
                    // Loads the same logo URL into the toolbar image and into the bank logo view,
                    // with a transparent placeholder and error image; a blank URL loads nothing.
                    ivLogo.setPadding(10, 10, 10, 10)
                    context?.let { context ->
                        Glide.with(context).load(it)
                            .placeholder(R.drawable.transparent_img)
                            .error(R.drawable.transparent_img).into(ivLogo)
                    }

                    context?.let { context ->
                        Glide.with(context).load(it).placeholder(R.drawable.transparent_img)
                            .error(R.drawable.transparent_img)
                            .into(binding.imgBankLogo)
                    }
                }
            }
            backData.Name?.let {
                requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text = it
                requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!
                    .setTextColor(resources.getColor(R.color.bluePrimaryDark))

                // Any name containing 'mab', in any case, is shown as the mab_name string;
                // verifyAccount later compares tvBankName with that string to choose the account
                // id.
                if (it.lowercase().contains("mab")) binding.tvBankName.text =
                    resources.getString(R.string.mab_name)
                else binding.tvBankName.text = it
            }
        }

        // Radio labels pass through translateComma before they are shown.
        requireView().findViewById<RadioButton>(R.id.rbMySelf)!!.text =
            AppUtils2.translateComma(getString(R.string.myself))
        requireView().findViewById<RadioButton>(R.id.rbOtherPerson)!!.text =
            AppUtils2.translateComma(getString(R.string.other_person))
    }

    private fun setupListeners() {
        requireView().findViewById<Toolbar>(R.id.toolbar1)!!.setNavigationOnClickListener {
            AppUtils2.hideKeyboard(activity)
            val bandleBundle = arguments
            if (bandleBundle != null) {
                if (bandleBundle.containsKey("mobileNumber")) {
                    activity?.finish()
                } else {
                    findNavController().popBackStack()
                }
                return@setNavigationOnClickListener
            }
            activity?.finish()
        }

        // Submit does nothing while phoneNumber is null or empty, for example after onNumberError
        // has cleared it.
        binding.btnSubmit.setOnClickListener {
            if (phoneNumber != null) {
                if (phoneNumber!!.length > 0) {
                    verifyAccount(phoneNumber!!)
                }
            }
        }

        // Myself: reloads the user's own number the same way setupViews does, hides the name row
        // and the service checkbox, shows submit and clears contactType.
        binding.rbMySelf.setOnCheckedChangeListener { compoundButton, onCheck ->
            if (onCheck) {
                binding.verLineRadio.visibility = View.GONE
                binding.rbMySelf.setBackgroundResource(R.drawable.toggle_widget_background)
                mode = 1
                requireView().findViewById<Group>(R.id.grpPhoneNumber)!!.visibility = View.VISIBLE
                val phoneNumberTemp = PhoneNumberFormatter.getInstance().splitPhoneNumber(
                    "", AppPreferences.getInstance().getString(
                        AppPreferences.getInstance().mobileKey, ""
                    ), false
                )
                if (phoneNumberTemp.size > 3) {
                    phoneNumber = phoneNumberTemp[3]
                    binding.edtPhoneNumber.getMobile().setText(phoneNumber);
                }

                binding.uabShowNameLayout.visibility = View.GONE
                binding.cbProvidingService.visibility = View.GONE
                binding.btnSubmit.visibility = View.VISIBLE
                contactType = 0
                binding.tvTransferFor.text = getString(R.string.transfer_for)
                binding.tvEnterBankDetailsReq.visibility = View.INVISIBLE
                binding.tvBeneficiaryDetails.text = getString(R.string.beneficiary_details)
                binding.tvAccountNumber.text = getString(R.string.account_number_mobile)
                binding.tvAccountNumberReq.visibility = View.INVISIBLE
                AppUtils2.hideKeyboard(activity)
            }
        }

        // Other person: restores the remembered contact and shows submit when both name and number
        // are non-empty. Otherwise it clears the field and hides submit until a valid number is
        // entered. The service checkbox is ticked but hidden, so checkBox_service is sent as true
        // in this mode.
        binding.rbOtherPerson.setOnCheckedChangeListener { compoundButton, onCheck ->
            if (onCheck) {
                binding.rbOtherPerson.setBackgroundResource(R.drawable.toggle_widget_background)
                binding.verLineRadio.visibility = View.GONE
                binding.tvBeneficiaryDetails.text = getString(R.string.enter_beneficiary_details)
                binding.tvAccountNumber.text = getString(R.string.account_number_mobile)
                requireView().findViewById<Group>(R.id.grpPhoneNumber)!!.visibility = View.VISIBLE
                binding.tvAccountNumberReq.visibility = View.VISIBLE

                if (contactName!!.length > 0 && contactNumber!!.length > 0) {
                    val inputLayout =
                        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                    inputLayout.presetNumber(contactName, contactNumber)
                    binding.btnSubmit.visibility = View.VISIBLE
                } else {
                    binding.edtPhoneNumber.getMobile().setText("")
                    binding.btnSubmit.visibility = View.GONE

                }
                mode = 0
                binding.cbProvidingService.isChecked = true
                binding.cbProvidingService.visibility = View.GONE
                binding.tvTransferFor.text = getString(R.string.transfer_for)
                binding.tvEnterBankDetailsReq.visibility = View.INVISIBLE
            }
        }
        // Tapping the field shows the keyboard; with more than two characters in it,
        // showMobileInput is called, otherwise disableMobileInput.
        binding.edtPhoneNumber.setOnClickListener {
            val inputLayout =
                requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
            AppUtils2.showKeyboard(
                requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                    .getMobile()
            )
            if (inputLayout.getMobile().getText().length > 2) {
                inputLayout.showMobileInput()
            } else {
                inputLayout.disableMobileInput()
            }
        }
    }

    /**
     * Lets the user choose between contacts and favourites; the choice comes back through
     * onContactSourceSelected.
     */
    private fun showContactSheet() {
        val contactSheet = ChooseContactBottomSheet(this)
        contactSheet.isCancelable = true
        contactSheet.show(
            activity?.supportFragmentManager!!,
            ChooseContactBottomSheet::class.java.name
        )
    }

    /**
     * true opens the phone contact picker through contact(5); false opens the favourites list
     * through contact(6).
     */
    override fun onContactSourceSelected(fromContacts: Boolean) {
        if (fromContacts) {
            showContacts()
        } else {
            showFavourites()
        }
    }

    private fun showFavourites() {
        contact(6);
    }

    private fun showContacts() {
        contact(5);
    }

    /**
     * Replaces the activity's container with the given fragment under the tag bonus_fragment,
     * giving it an empty argument bundle and not adding it to the back stack.
     */
    private fun showFragment(fragment: Fragment) {
        val bundle = Bundle()
        val transaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, "bonus_fragment")
        fragment.arguments = bundle
        transaction.commit()
    }

    /**
     * Connects the number field's validation callbacks and its scan and contact buttons.
     */
    private fun setupValidator() {
        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
            .setValidatorListener(object : NumberListener {
                override fun onNumberSuccess(
                    countryCode: String?,
                    number: String?,
                    contactName: String?,
                    operator2: Operator?
                ) {
                    // Joins country code and number, converts the result to the 00-prefixed form
                    // and formats it; this formatted value is what submit sends.
                    val phoneNumber = AppUtils2.formatMobileNumber(
                        PhoneNumberFormatter.getInstance().toZeroZeroFormat(
                            PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countryCode, number)
                        ), activity
                    )
                    val inputLayout =
                        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                    inputLayout.getMobile().dismissDropDown()
                    binding.tvBeneficiaryDetails.text = getString(R.string.beneficiary_details)
                    binding.tvAccountNumber.text = getString(R.string.account_number_mobile)
                    binding.tvAccountNumberReq.visibility = View.INVISIBLE
                    this@UABAccountNumberFragment.phoneNumber = phoneNumber
                    // An empty formatted number is handled like an invalid one: the field is
                    // refocused, and submit and the name row are hidden.
                    if (phoneNumber.length == 0) {
                        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                            .focusMobileInput()
                        binding.btnSubmit.visibility = View.GONE
                        binding.uabShowNameLayout.visibility = View.GONE
                        contactType = 0
                    } else {
                        binding.btnSubmit.visibility = View.VISIBLE
                        // Shows the name row only for numbers that came from a picker, labelled
                        // contact for 5 or favourite for 6. Every branch resets contactType to 0,
                        // so a number typed later shows no name.
                        if (contactName!!.length > 0) {
                            if (contactType == 5) {
                                binding.uabShowNameLayout.visibility = View.VISIBLE
                                binding.tvAccountName.setText(contactName)
                                binding.tvAccountNameFrom.text = resources.getString(
                                    R.string.name_from,
                                    getString(R.string.contact_)
                                )
                                contactType = 0
                            } else if (contactType == 6) {
                                binding.uabShowNameLayout.visibility = View.VISIBLE
                                binding.tvAccountName.setText(contactName)
                                binding.tvAccountNameFrom.text = resources.getString(
                                    R.string.name_from,
                                    getString(R.string.favourite)
                                )
                                contactType = 0
                            } else {
                                binding.uabShowNameLayout.visibility = View.GONE
                                contactType = 0
                            }
                        } else {
                            binding.uabShowNameLayout.visibility = View.GONE
                            contactType = 0

                        }
                        // Once the number reaches the operator's maxLength (for example 9 digits
                        // when maxLength is 9), the keyboard is hidden and input is locked.
                        if (number != null && operator2 != null) {
                            if (operator2!!.maxLength == number.length) {
                                AppUtils2.hideKeyboard(activity)
                                requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                                    .clearFocus()
                                requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                                    .disableMobileInput()
                            }
                        }
                    }
                    requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                        .setCountryImage(R.drawable.other_number)

                    // contactNumber stores the number as passed in, not the joined and formatted
                    // phoneNumber.
                    if (mode == 0) {
                        this@UABAccountNumberFragment.contactName = contactName
                        this@UABAccountNumberFragment.contactNumber = number
                    } else {
                        this@UABAccountNumberFragment.contactName = ""
                        this@UABAccountNumberFragment.contactNumber = ""
                    }
                }

                // Returns false for every number.
                override fun promoValidation(countryCode: String?, number: String?): Boolean {
                    return false
                }

                // Clears phoneNumber so submit does nothing, hides submit and the name row, and
                // marks the field as required. The remembered contact is cleared only in myself
                // mode, so an invalid entry in other-person mode keeps it.
                override fun onNumberError() {
                    phoneNumber = ""
                    if (mode == 1) {
                        contactName = ""
                        contactNumber = ""
                    }
                    binding.tvBeneficiaryDetails.text = getString(R.string.enter_beneficiary_details)
                    binding.tvAccountNumber.text = getString(R.string.account_number_mobile)
                    binding.tvAccountNumberReq.visibility = View.VISIBLE
                    binding.btnSubmit.visibility = View.GONE
                    requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                        .setCountryImage(R.drawable.other_number)
                    binding.uabShowNameLayout.visibility = View.GONE
                    contactType = 0
                }

                override fun operatorColor(
                    operator: String?,
                    color: String?,
                    number: String?
                ) {
                }

                override fun hideAdd() {

                }

            })
        requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
            .setViewClickListener(object : PickerClickListener {
                // Opens the scanner in the activity container with this fragment as its listener;
                // scan results arrive in requestMoneyScanOwnQRCode.
                override fun onScanClick() {
                    val fragment = ScannerLayoutTemp(getListener())
                    showFragment(fragment)
                }

                override fun onCountryClick() {

                }

                // With at least one stored favourite of the listed types, the user chooses between
                // contacts and favourites; with none, the contact picker opens directly with
                // contactType set to 5.
                override fun onContactClick() {
                    AppUtils2.hideKeyboard(activity)
                    if (FavouriteStore.getInstance(activity)
                            .getContactsByTypes(" 'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'").size > 0
                    ) {
                        showContactSheet()
                    } else {
                        contactType = 5
                        val i = Intent(activity, NewContactPicker::class.java)
                        startActivityForResult(i, 10002)
                    }
                }
            })
    }


    /**
     * Takes the number to look up. Without a network connection, only a toast is shown and no
     * request is made.
     */
    private fun verifyAccount(nrc: String) {
        if (AppUtils2.isNetworkConnected(context)) {
            AppUtils2.showProgressDialog(context, "Please wait...", false)
            viewModel.nrc = nrc
            // The account id is V3 when the shown bank name equals the mab_name string ignoring
            // case, otherwise V2; setupViews sets that text for names containing mab.
            if (binding.tvBankName.text.toString()
                    .equals(resources.getString(R.string.mab_name), ignoreCase = true)
            ) {
                viewModel.accountId = "V3"
            } else {
                viewModel.accountId = "V2"
            }

            // The result arrives through the walletInfo or errorMessage observers.
            viewModel.loadWalletInfo()

        } else {
            AppUtils2.showCustomToastBoxed(context, R.string.no_internet, false)
        }
    }

    /**
     * Called by QrPaymentValidator for a rejected scan, and by the Result-only successValidation
     * below.
     */
    @Override
    override fun errorInValidation(requestCode: Int, resultCode: Int) {
        Toast.makeText(activity, "Invalid QR Code", Toast.LENGTH_LONG).show()
    }


    /**
     * Handles a scan accepted by QrPaymentValidator: clears the pending-scan preference, then
     * presets the scanned name and number when the view exists, remembering them only in
     * other-person mode.
     */
    override fun successValidation(
        requestCode: Int, name: String?, amount: String?, number: String?,
        orderNo: String?, status: String?, note: String?, cashIn: Boolean?
    ) {
        AppPreferences.getInstance().put(AppPreferences.getInstance().pendingScanKey, "")
        if (view?.findViewById<NumberValidationLayout>(R.id.edtPhoneNumber) != null) {
            requireView().findViewById<NumberValidationLayout>(R.id.edtPhoneNumber)!!
                .presetNumber(name, number)
            if (mode == 0) {
                contactName = name
                contactNumber = number
            } else {
                contactName = ""
                contactNumber = ""
            }
        }
    }

    /**
     * A success that carries only a raw Result is reported as an invalid QR code, with resultCode
     * 111.
     */
    override fun successValidation(requestCode: Int, result: Result?) {
        errorInValidation(requestCode, 111)
    }

    /**
     * Dismisses the contact menu if it is open. Then 6 opens favourites for result 10003, but only
     * when stored favourites exist, and any other value opens the contact picker for 10002;
     * contactType is set to match before launching.
     */
    override fun contact(position: Int) {
        if (paytoContactMenu!!.dialog != null && paytoContactMenu!!.dialog!!
                .isShowing
        ) {
            paytoContactMenu!!.dismiss()
        }
        if (position == 6) {
            if (FavouriteStore.getInstance(activity)
                    .getContactsByTypes("'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'").size > 0
            ) {
                contactType = 6
                val i = Intent(activity, FavListActivity::class.java)
                i.putExtra("disable_multisection", "1")
                startActivityForResult(i, 10003)
            }
        } else {
            contactType = 5
            val i = Intent(activity, NewContactPicker::class.java)
            startActivityForResult(i, 10002)
        }


    }

    override fun requestMoneyNavigateToAllBlockedNumber(position: Int) {
        TODO("Not yet implemented")
    }

    override fun requestMoneyScanQRCode() {
        TODO("Not yet implemented")
    }

    override fun openGalleyScanQR() {
        TODO("Not yet implemented")
    }

    override fun requestMoneyMyQRCodeEditVisible() {
        TODO("Not yet implemented")
    }

    override fun callContacts() {
    }

    override fun validateRequest(transaction: TransactionDetails2?, position: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Validates the scanned result with this fragment as ValidationListener, which leads to
     * successValidation or errorInValidation.
     */
    override fun requestMoneyScanOwnQRCode(requestCode: Int, result: Result?) {
        QrPaymentValidator(context, this).processScanResult(requestCode, result)
    }

    override fun requestMoneyScanOwnQRCode(position: Int, result: String?) {
        TODO("Not yet implemented")
    }

    override fun requestMoneyMyQRCodeDisableVisible() {
        TODO("Not yet implemented")
    }

    override fun requestMoneyNavigatetoAllRequestSent(position: Int) {
        TODO("Not yet implemented")
    }

    override fun <T: Any?> openPrintQR(data: T) {
        TODO("Not yet implemented")
    }

    override fun requestMoneyNavigatetoAllRequestReceive(position: Int) {
        TODO("Not yet implemented")
    }

    override fun requestMoneyMyQRCode(editflag: Boolean) {
        TODO("Not yet implemented")
    }

    override fun checkOkAccount(number: String?, position: Int) {
        TODO("Not yet implemented")
    }

    override fun requestMoneyScanNumberCode(number: String?) {
        TODO("Not yet implemented")
    }

    override fun validateSearch() {
        TODO("Not yet implemented")
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
