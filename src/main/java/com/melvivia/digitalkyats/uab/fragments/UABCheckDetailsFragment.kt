/*
 * Shows a confirmation screen for a wallet top-up. Bank, wallet and fee data from the fragment
 * arguments are copied into a fragment-scoped WalletTopupViewModel, a total is computed and
 * formatted, and the model is bound to the layout. A pay click checks network and login, then
 * locks the button through canPay, fills extra sender fields and submits. The topupResponse
 * observer either navigates to the receipt screen with the same data or shows an alert, and every
 * outcome, including errorMessage, unlocks paying again. A failed login check instead opens a
 * non-cancelable session dialog.
 */
package com.melvivia.digitalkyats.uab.fragments

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomButton
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.uab.models.BankListData
import com.melvivia.digitalkyats.uab.models.FeesCheckData
import com.melvivia.digitalkyats.uab.models.WalletInfoData
import java.math.BigDecimal
import garteto.AppPreferences
import garteto.AppUtils2
import garteto.PaymentBindingBase
import garteto.WalletTopupViewModel

class UABCheckDetailsFragment : Fragment() {

    /**
     * Cached so the layout is inflated only once; later onCreateView calls return the same view
     * and binding, since nothing clears them.
     */
    private var rootView: View? = null
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    lateinit var binding: PaymentBindingBase
    /**
     * Scoped to this fragment, so the values copied in populateViews live only as long as this
     * fragment.
     */
    val viewModel: WalletTopupViewModel by viewModels()

    /**
     * Blocks double submission: false from a pay click until a response or error is observed.
     */
    var canPay = true
    var sessionDialog: Dialog? = null
        private set

    private var dialogShown = false
    private var dialogSuppressed = false
    /**
     * The last response object that led to navigation, compared by identity so a re-delivered
     * LiveData value, such as when the observer re-attaches after coming back from the receipt,
     * does not navigate a second time.
     */
    private var handledResponse: Any? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_uab_check_details, container, false)
            rootView = binding.root
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the observers are attached, so the view model already holds the argument
        // data and computed totals when any response arrives.
        populateViews()
        setupListeners()
        observeViewModel()
    }



    private fun observeViewModel() {
        viewModel.topupResponse.observe(viewLifecycleOwner) { response ->
            AppUtils2.dismissProgressDialog()
            if (response != null && response === handledResponse) return@observe
            response?.let {
                when (it.code) {
                    200 -> {
                        val successData = viewModel.topupResponse.value
                        // The receipt gets "tAmount" from remark (the formatted total), "amount"
                        // unchanged, and "remarks" from rawAmount.
                        val bundle = bundleOf(
                            "bankData" to viewModel.bankList,
                            "walletData" to viewModel.walletInfo,
                            "topupData" to successData?.data,
                            "feesCheckData" to viewModel.feesCheck,
                            "tAmount" to viewModel.remark,
                            "amount" to viewModel.amount,
                            "remarks" to viewModel.rawAmount
                        )

                        // Recorded before navigating so a repeat delivery of this same object is
                        // ignored by the check above.
                        handledResponse = it
                        findNavController()
                            .navigate(R.id.action_SecondFragment_to_ReceiptFragment, bundle)

                        canPay = true
                        binding.btnPay.isEnabled = true
                    }
                    400 -> {

                        // Example: "Minimum ks 1000" becomes "Minimum MMK 1000", while the
                        // lookarounds leave "ks" inside words such as "banks" untouched. The
                        // contains check only skips the regex when "ks" is absent.
                        if(it.message.contains("ks")){
                           var  messageAddNew = it.message.replace(Regex("(?<![A-Za-z])ks(?![A-Za-z])"),"MMK")
                            it.message = messageAddNew
                        }
                        AppUtils2.showAlertDialog(context,it.message, R.drawable.alers_icon)
                        canPay = true
                        binding.btnPay.isEnabled = true
                    }
                    else -> {
                        AppUtils2.showAlertDialog(context,it.message, R.drawable.alers_icon)
                        canPay = true
                        binding.btnPay.isEnabled = true
                    }
                }

            }
        }

        // Any error message unlocks paying and is shown as a centered toast.
        viewModel.errorMessage.observe(viewLifecycleOwner) { msg ->
            canPay = true
            binding.btnPay.isEnabled = true
            AppUtils2.showToastCentered(context, msg)
        }
    }

    private fun setupListeners() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar1)!!
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.btnPay.setOnClickListener {
            // Checks run in order: network, then login, then the canPay lock. Only a failed login
            // opens the session dialog.
            if (AppUtils2.isNetworkConnected(context)) {
                if (AppUtils2.isLoggedIn()) {
                    if (canPay) {
                        // The button is locked before the request starts, and only an observer
                        // callback unlocks it.
                        canPay = false
                        binding.btnPay.isEnabled = false
                        AppUtils2.showProgressDialog(
                            context,
                            resources.getString(R.string.please_wait),
                            false
                        )
                        viewModel.senderName = AppUtils2.getCellId(context).toString()
                        // Location comes as "lat,lng"
                        val location = AppUtils2.getLatLong(context)
                        val commaIndex = location.indexOf(",")
                        viewModel.senderPhone = location.substring(0, commaIndex)
                        viewModel.senderNrc =
                            location.substring(location.indexOf(",") + 1, location.length)
                        viewModel.senderEmail = AppUtils2.getVersionCode(context)
                        // senderAddress takes the password stored in AppPreferences.
                        viewModel.senderAddress = AppPreferences.getInstance().getPassword(context)
                        // The result comes back only through the topupResponse or errorMessage
                        // observers.
                        viewModel.submitWalletTopup()
                    }
                } else {
                    showSessionDialog(resources.getString(R.string.seesionalert1))
                }
            } else {
                AppUtils2.showCustomToastBoxed(context, R.string.no_internet, false)
            }
        }
    }

    /**
     * Any dialog already showing is dismissed first so two never stack. When dialogSuppressed is
     * true it returns right after that, and with no context nothing is shown. Exceptions thrown
     * here are caught and ignored.
     */
    fun showSessionDialog(displayedMessage: String) {
        try {
            dialogShown = true

            // Dismiss if already showing
            if (sessionDialog != null && (sessionDialog?.isShowing == true)) {
                sessionDialog?.dismiss()
            }

            if (dialogSuppressed) {
                return
            }

            context?.let { ctx ->
                sessionDialog = Dialog(ctx)

                sessionDialog?.let { dial ->
                    if (dial.window != null) {
                        dial.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
                        // requestWindowFeature has to come before setContentView, or the window
                        // rejects it.
                        dial.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dial.setContentView(R.layout.custom_dailog)

                        // Look up views
                        val tvMsg = dial.findViewById<CustomTextView>(R.id.dialog_editext)!!
                        val tvTitle = dial.findViewById<CustomTextView>(R.id.tv_title)!!.apply {
                            visibility = View.GONE
                        }
                        val tvOk = dial.findViewById<CustomButton>(R.id.tv_ok)!!
                        val tvCancel = dial.findViewById<CustomButton>(R.id.tv_cancel)!!.apply {
                            visibility = View.GONE
                        }
                        val mainLayout = dial.findViewById<LinearLayout>(R.id.mainLayout)!!

                        // Set message text
                        tvMsg.text = displayedMessage
                        tvMsg.setTypeface(AppUtils2.getAppTypeface(ctx), Typeface.BOLD)

                        // Set alert icon
                        val alertImg = dial.findViewById<ImageView>(R.id.alert)!!
                        alertImg.setImageResource(R.drawable.alers_icon)

                        // The dialog cannot be closed with back or an outside touch, only through
                        // its OK button.
                        dial.setCancelable(false)

                        val personalAccountMsg = getString(R.string.personal_account_text)

                        // Button logic
                        if (displayedMessage.contains(personalAccountMsg)) {
                            tvOk.visibility = View.GONE
                            tvMsg.setTextColor(resources.getColor(R.color.white))
                            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg)
                        }

                        // OK closes the dialog and also leaves this screen.
                        tvOk.setOnClickListener {
                            sessionDialog!!.dismiss()
                            activity?.onBackPressed()
                        }

                        dial.show()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }



    private fun populateViews() {
        // The toolbar shows a white title at 20sp and a back arrow. img_toolbar starts hidden.
        val title = requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!
        title.text = getString(R.string.check_details)
        requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!.visibility = View.VISIBLE
        requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!.textSize = 20f
        requireView().findViewById<CustomTextView>(R.id.toolbar_title_text)!!.setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<ImageView>(R.id.img_toolbar)!!.visibility = View.GONE
        requireView().findViewById<Toolbar>(R.id.toolbar1)!!.navigationIcon = resources.getDrawable(R.drawable.ic_back_arrow)

        arguments?.let { bundle ->
            bundle.getSerializable("bankData")?.let { viewModel.bankList = it as BankListData }
            bundle.getSerializable("walletData")?.let { viewModel.walletInfo = it as WalletInfoData }
            bundle.getSerializable("feesCheckData")?.let {
                viewModel.feesCheck = it as FeesCheckData
            }
        }
        // Given remarks are stored in rawAmount and shown through translateComma in the read-only
        // text view. Without them, both remark views are removed from the layout.
        arguments?.getString("remarks")?.let {
            viewModel.rawAmount = arguments?.getString("remarks")
            binding.etRemarks.setText(AppUtils2.translateComma(viewModel.rawAmount))
            binding.etRemarks.visibility = View.INVISIBLE
            binding.txtRemarkss.visibility = View.VISIBLE
            binding.txtRemarkss.text = AppUtils2.translateComma(viewModel.rawAmount)
        } ?: run {
            binding.etRemarks.visibility = View.GONE
            binding.txtRemarkss.visibility = View.GONE
        }
        viewModel.amount = arguments?.getString("amount")
        // Starting display total taken from the amount alone. It stays in use when there is no fee
        // data.
        viewModel.remark = AppUtils2.formatAmountPlain((viewModel.amount), activity).toString()

        val walletInfo = viewModel.walletInfo
        val bankData = viewModel.bankList
        bankData?.Logo?.let { logo ->
            if (logo.isNotBlank()) {
                requireView().findViewById<ImageView>(R.id.img_toolbar)!!.setPadding(10, 10, 10, 10)
                context?.let {
                    Glide.with(it)
                        .load(logo)
                        .placeholder(R.drawable.transparent_img)
                        .error(R.drawable.user_mr)
                        .into(requireView().findViewById<ImageView>(R.id.img_toolbar)!!)
                }
            }
        }

        // Total is amount + FeeAmount + OKFeeAmount + AgentFees with thousands commas removed, for
        // example "1,000" + "50" + "0" + "10" = 1060. Text that is not numeric makes BigDecimal
        // throw NumberFormatException.
        viewModel.feesCheck?.let { fees ->
            var total = viewModel.amount?.let {
                BigDecimal(it.replace(",", ""))
                    .add(BigDecimal(fees.FeeAmount.replace(",", "")))
                    .add(BigDecimal(fees.OKFeeAmount.replace(",", "")))
                    .add(BigDecimal(fees.AgentFees.replace(",", "")))
            }
            viewModel.remark = AppUtils2.formatAmountPlain(total.toString(), context).toString()

            // A non-zero TotalAmount replaces amount as the base. For example, TotalAmount "1,020"
            // with the fees above gives 1080. Only the exact strings "0" and "0.0" count as zero.
            fees.TotalAmount?.takeIf { it != "0" && it != "0.0" }?.let {
                total = BigDecimal(it.replace(",", ""))
                    .add(BigDecimal(fees.FeeAmount.replace(",", "")))
                    .add(BigDecimal(fees.OKFeeAmount.replace(",", "")))
                    .add(BigDecimal(fees.AgentFees.replace(",", "")))
                viewModel.remark =
                    AppUtils2.formatAmountPlain(total.toString(), context).toString()

            }
        }

        // Bound last, so the layout reads the final remark and amount values.
        binding.setPaymentModel(viewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a progress dialog that is still open, for example when no response arrived before
        // the fragment was destroyed.
        AppUtils2.dismissProgressDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
