/*
 * Shows the data packs passed in the fragment arguments as a list sorted by price, and turns a
 * tapped pack into a result for the host activity. Once the activity is created, loadArguments
 * fills the list. It also builds the international number from the country code and phone number,
 * and reads the wallet balance from preferences. A tap calls handlePlanSelection, which checks
 * that balance and TopupUtils.shouldAllowTopup before handing the pack back. If either check
 * fails, it shows an alert or the insufficient-balance dialog instead.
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
import com.melvivia.digitalkyats.overseasTopup.model.DataPackModel
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import garteto.AppConstants2
import garteto.AppPreferences
import garteto.AppUtils2
import garteto.CountryListFallbackViewModel
import garteto.DataPackListAdapter
import garteto.DialogRequest
import garteto.OverseasViewModelFactory
import garteto.PhoneNumberFormatter
import garteto.TopupUtils

class OverSeasDataPlanFragment : Fragment() {
    private var adapter: DataPackListAdapter? = null
    private var countryCodeWithPlus = ""
    private var phoneNumber = ""
    private var localNumber = ""
    /**
     * Parsed from preferences in loadArguments. It stays 0f if that parse fails, so any positive
     * price then fails the balance check.
     */
    private var walletBalance = 0f
    private lateinit var viewModel: CountryListFallbackViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.over_seas_data_plan_fragment, container, false)
    }

    /**
     * Runs after onCreateView, so requireView inside loadArguments finds the inflated layout with
     * rvDataPlan and tvCenter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val repository = OverSeasRepository()
        val factory = OverseasViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(CountryListFallbackViewModel::class.java)
        loadArguments()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun loadArguments() {
        arguments?.let { bundle ->
            if (bundle.containsKey(AppConstants2.DataPacks)) {
                // The stored value is cast to ArrayList. An empty list skips the block, and both
                // views keep the visibility the layout gives them.
                val data: List<DataPackModel> =
                    bundle.getParcelableArrayList<DataPackModel>(AppConstants2.DataPacks) as ArrayList<DataPackModel>
                if (data.isNotEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.rvDataPlan)!!.visibility =
                        View.VISIBLE
                    requireView().findViewById<CustomTextView>(R.id.tvCenter)!!.visibility =
                        View.GONE
                    // sortedWith returns a new list and keeps the bundle order for equal prices.
                    // For example, packs priced 5000, 1500 and 3000 show as 1500, 3000, 5000.
                    val filteredList = data.sortedWith(PriceComparator)
                    adapter = DataPackListAdapter(filteredList) { detail ->
                        handlePlanSelection(detail)
                    }
                    requireView().findViewById<RecyclerView>(R.id.rvDataPlan)!!.adapter = adapter
                }
            }

            // Both keys must be present and non-empty. Otherwise localNumber stays empty and is
            // passed that way to shouldAllowTopup.
            if (bundle.containsKey(AppConstants2.CountryCodeWithPlus) && bundle.containsKey(
                    AppConstants2.OnlyPhoneNumber
                )
            ) {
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
            val wallet = AppPreferences.getInstance()
                .getPref(AppPreferences.getInstance().WALLET_BALANCE, "0") as String
            // A stored string that is not numeric throws NumberFormatException, which is caught
            // below and leaves walletBalance at its previous value.
            walletBalance = wallet.toFloat()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun handlePlanSelection(detail: DataPackModel) {
        // The comparison is strict. With a balance of 1500, a pack priced 1500 goes to the
        // insufficient-balance dialog.
        if (walletBalance > detail.priceInMMK.toFloat()) {
            if (TopupUtils.shouldAllowTopup(detail.priceInMMK.toString(), localNumber)) {
                // The host activity receives RESULT_OK with the data_plan string under TypeKey,
                // which tells this result apart from the top-up tab's, and the chosen pack under
                // Data. finish then closes the activity.
                val returnIntent = Intent()
                returnIntent.putExtra(
                    AppConstants2.TypeKey,
                    resources.getString(R.string.data_plan)
                )
                returnIntent.putExtra(AppConstants2.Data, detail)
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
     * The dialog is shown on childFragmentManager under the tag ContinueDialog, so it belongs to
     * this fragment. It receives the DialogRequest and the position value through its arguments.
     */
    private fun showInsufficientBalanceDialog() {
        val dialogFragment = CommonDialogs()
        val requestData = DialogRequest(
            getString(R.string.no_balance_msg),
            getString(R.string.no_balance),
            true,
            R.drawable.insufficient_balance,
            true, true, true, true, false,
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
        // Sorts data packs by ascending price
        private object PriceComparator : Comparator<DataPackModel> {
            override fun compare(o1: DataPackModel, o2: DataPackModel): Int {
                return o1.priceInMMK.toDouble().compareTo(o2.priceInMMK.toDouble())
            }
        }

        /**
         * The bundle becomes the arguments that loadArguments reads. It should carry the data-pack
         * list, the country code and the phone number keys.
         */
        fun newInstance(bundle: Bundle): OverSeasDataPlanFragment {
            val fragment = OverSeasDataPlanFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
