/*
 * Lists the talk-time products passed in the arguments and returns the tapped product to the host
 * activity as a top-up result. onViewCreated builds the view model and calls loadArguments. That
 * method fills the list with the products and their destination currency, builds the international
 * number and reads the wallet balance. A tap calls handleTopUpSelection, which passes the product
 * back only when the balance exceeds its price and TopupUtils.shouldAllowTopup agrees. Otherwise
 * it shows an alert or the insufficient-balance dialog.
 */
package com.melvivia.digitalkyats.overseasTopup.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import com.melvivia.digitalkyats.overseasTopup.model.ResultTalk
import com.melvivia.digitalkyats.overseasTopup.model.TalkTimeProduct
import garteto.AppConstants2
import garteto.AppPreferences
import garteto.AppUtils2
import garteto.CountryListStubViewModel
import garteto.DialogRequest
import garteto.OverseasViewModelFactory
import garteto.PhoneNumberFormatter
import garteto.TalkTimeAdapter
import garteto.TopupUtils

class OverSeasTopUpFragment : Fragment() {
    private var adapter: TalkTimeAdapter? = null
    private lateinit var viewModel: CountryListStubViewModel
    private var countryCodeWithPlus = ""
    private var phoneNumber = ""
    private var localNumber = ""
    /**
     * Read from preferences in loadArguments. It stays 0f when the stored value cannot be parsed,
     * so every positive-price selection then fails.
     */
    private var walletBalance = 0f


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.over_seas_top_up_fragment, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    /**
     * The view exists by this callback, so loadArguments can find rvTopup and tvCenter through
     * requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = OverSeasRepository()
        val factory = OverseasViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(CountryListStubViewModel::class.java)
        loadArguments()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun loadArguments() {
        arguments?.let { bundle ->
            if (bundle.containsKey(AppConstants2.TalkTimeProducts)) {
                // getParcelable gives null when the key has no value. Null, or an empty
                // productList, leaves both views as the layout sets them.
                val data: ResultTalk? =
                    bundle.getParcelable(AppConstants2.TalkTimeProducts)
                if (data != null && data.productList.isNotEmpty()) {
                    requireView().findViewById<CustomTextView>(R.id.tvCenter)!!.visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rvTopup)!!.visibility =
                        View.VISIBLE
                    // The adapter gets the destination currency along with the products, and each
                    // tap calls back with the chosen TalkTimeProduct.
                    adapter =
                        TalkTimeAdapter(data.productList, data.destinationCurrency) { detail ->
                            handleTopUpSelection(detail)
                        }
                    requireView().findViewById<RecyclerView>(R.id.rvTopup)!!.adapter = adapter
                }
            }

            // When either key or value is missing, localNumber stays empty and reaches
            // shouldAllowTopup that way.
            if (bundle.containsKey(AppConstants2.CountryCodeWithPlus) && bundle.containsKey(AppConstants2.OnlyPhoneNumber)) {
                countryCodeWithPlus =
                    bundle.getString(AppConstants2.CountryCodeWithPlus, "")
                phoneNumber = bundle.getString(AppConstants2.OnlyPhoneNumber, "")

                if (countryCodeWithPlus.isNotEmpty() && phoneNumber.isNotEmpty()) {
                    localNumber =
                        PhoneNumberFormatter.getInstance()
                            .buildInternationalNumberWithCode(phoneNumber, countryCodeWithPlus)

                }
            }
        }
        try {
            // With nothing stored, preferences return the default "0", which parses to 0f. A
            // failed cast or parse is caught below.
            val wallet = AppPreferences.getInstance()
                .getPref(AppPreferences.getInstance().WALLET_BALANCE, "0") as String
            walletBalance = wallet.toFloat()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    private fun handleTopUpSelection(detail: TalkTimeProduct) {
        // The comparison is strict. With a balance of 2000, a product priced 2000 is refused and
        // one priced 1999 is accepted.
        if (walletBalance > detail.priceInMMK) {
            if (TopupUtils.shouldAllowTopup(detail.priceInMMK.toString(), localNumber)) {
                // RESULT_OK carries the product under Data and the top_up string under TypeKey.
                // finish then closes the host activity so that its caller receives the result.
                val returnIntent = Intent()
                returnIntent.putExtra(AppConstants2.Data, detail)
                returnIntent.putExtra(
                    AppConstants2.TypeKey,
                    resources.getString(R.string.top_up)
                )
                activity?.setResult(Activity.RESULT_OK, returnIntent)
                activity?.finish()
            } else {
                AppUtils2.showAlertDialog(
                    context,
                    resources.getString(R.string.same_amt_and_no_alert_my),
                    R.drawable.overseas
                )
            }
        } else {
            showInsufficientBalanceDialog()
        }
    }

    /**
     * Uses the same dialog setup as the data-plan tab. It is attached to childFragmentManager with
     * the tag ContinueDialog, and the user can dismiss it.
     */
    private fun showInsufficientBalanceDialog() {
        val dialogFragment = CommonDialogs()
        val requestData = DialogRequest(
            getString(R.string.no_balance_msg),
            getString(R.string.no_balance),
            true,
            R.drawable.insufficient_balance,
            true,
            true,
            true,
            true,
            false,
            getString(R.string.add_money),
            getString(R.string.oks_agent)
        )
        val bundle = Bundle()
        bundle.putInt(AppConstants2.Position, 12)
        bundle.putSerializable(AppConstants2.Requested, requestData)
        dialogFragment.arguments = bundle
        dialogFragment.isCancelable = true
        dialogFragment.show(childFragmentManager, "ContinueDialog")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * The bundle should hold TalkTimeProducts plus the country code and phone number keys that
         * loadArguments reads.
         */
        fun newInstance(bundle: Bundle): OverSeasTopUpFragment {
            val fragment = OverSeasTopUpFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
