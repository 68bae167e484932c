/*
 * Shows the bank list that BankDetailsViewModel delivers and navigates to the account number
 * screen with the tapped bank. On first view creation it sets up the toolbar and, when a network
 * is connected, opens a progress dialog and asks the view model to load. The observers registered
 * in setupObservers then dismiss the dialog and fill the list's adapter, or show the response
 * message or error text. The fragment's arguments steer both back handling and navigation: a
 * mobileNumber key makes back finish the activity, and a type of "OK Dollar Wallet" also passes
 * the mobile number on with the chosen bank.
 */
package com.melvivia.digitalkyats.uab.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.uab.models.BankDetailsResponse
import garteto.AppUtils2
import garteto.BankDetailsViewModel
import garteto.BankListDataAdapter
import garteto.BankListBinding

class BankListFragment : Fragment() {
    /**
     * Scoped to this fragment instance, so its LiveData outlives the view; each observer
     * registered for a new view receives the last stored response or error again and rebuilds the
     * list from it.
     */
    private val viewModel: BankDetailsViewModel by viewModels()

    private lateinit var binding: BankListBinding
    /**
     * Kept across onDestroyView, so returning from the back stack reuses the same view and binding
     * instead of inflating again.
     */
    private var rootView: View? = null
    var adapter: BankListDataAdapter? = null

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // The view is inflated once and reused when the fragment comes back from the back stack,
        // so the toolbar setup and loading run only on first creation; observers are registered
        // for each new view lifecycle.
        if (rootView == null) {
            binding = DataBindingUtil.inflate<BankListBinding>(inflater, R.layout.fragment_bank_list_list, container, false)
            rootView = binding.root

            setupToolbarTitle()
            setupToolbarBackButton()
            loadBanks()
        }
        setupObservers()
        return rootView
    }
    /**
     * Enabled from construction, it takes over back presses while this fragment's view lifecycle
     * keeps it registered.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val currentDestination = arguments
            if (currentDestination != null) {
                when {
                    // Arguments holding mobileNumber make back close the whole activity; any other
                    // arguments pop just this destination.
                    currentDestination.containsKey("mobileNumber") -> {
                        activity?.finish()

                        return
                    }
                }
                this@BankListFragment.findNavController().popBackStack()
                return
            }

            // No arguments: exit activity
            activity?.finish()
        }
    }

    private fun setupObservers() {
        // Tied to the view lifecycle, the callback is removed when the view is destroyed, so
        // adding it again on each onCreateView does not stack handlers.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        viewModel.bankDetails.observe(viewLifecycleOwner, object : Observer<BankDetailsResponse?> {
            override fun onChanged(response: BankDetailsResponse?) {
                // An update is handled once the view is at least STARTED; one delivered in any
                // earlier state is dropped, and the progress dialog stays open.
                if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    AppUtils2.dismissProgressDialog()
                    if (response != null) {
                        // A list is shown only for code 200 with a non-empty data list; any other
                        // response, including 200 with a null or empty list, shows
                        // response.message instead.
                        if (response.code == 200 && response.data != null && response.data!!.size != 0) {
                            // A new adapter is built on each delivery, so the click listener
                            // captures the same response whose list the position i indexes.
                            adapter = BankListDataAdapter(response.data!!)
                            binding.rvBankList.adapter = adapter
                            adapter?.setOnItemClickListener(object : BankListDataAdapter.OnItemClickListener {
                                override fun onItemClick(i: Int) {

                                    // When the arguments hold a mobile number but the type is not
                                    // "OK Dollar Wallet", only the bank data is passed.
                                    var args: Bundle? = bundleOf("bankData" to response?.data!!.get(i))
                                    // Starting from the bank-only bundle, mobileNumber is added
                                    // only when the arguments hold a non-null mobileNumber and
                                    // type equals "OK Dollar Wallet" after toSafeString; for
                                    // example mobileNumber "m" with that type yields bankData plus
                                    // mobileNumber "m".
                                    val currentDestination = arguments
                                    if (currentDestination != null) {
                                        when {
                                            currentDestination.containsKey("mobileNumber") -> {
                                                val mobileNumber: String? = currentDestination?.getString("mobileNumber")
                                                if(mobileNumber != null){
                                                    if(currentDestination.containsKey("type")){
                                                        if(AppUtils2.toSafeString(currentDestination?.getString("type")).equals("OK Dollar Wallet")){
                                                            args = bundleOf(
                                                                "bankData" to response?.data!!.get(i),
                                                                "mobileNumber" to currentDestination.getString("mobileNumber")
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else{
                                        // With no arguments at all the bundle is the same
                                        // bank-only one built above.
                                        args = bundleOf(
                                            "bankData" to response?.data!!.get(i)
                                        )
                                    }


                                    val currentDest = this@BankListFragment.findNavController().currentDestination
                                    // The action is fired only while the controller still sits on
                                    // bankListFragment, so a second tap during the transition does
                                    // not look up the action from the account number screen, where
                                    // navigate would throw.
                                    if (currentDest != null && currentDest.id == R.id.bankListFragment) {
                                        this@BankListFragment.findNavController()
                                            .navigate(R.id.action_bankListFragment_to_accountNumberFragment, args)
                                    }
                                }
                            })
                        } else {
                            AppUtils2.showToastCentered(context, response.message)
                        }
                    }
                }
            }
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(message: String?) {
                // Errors are toasted only when the view is RESUMED, stricter than the STARTED
                // check for responses; an error delivered earlier is dropped, and this observer
                // never touches the progress dialog.
                if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {

                    AppUtils2.showToastCentered(context, message)
                }
            }
        })



    }
    private fun loadBanks() {
        // Without a connection nothing is requested and no dialog opens, and because loadBanks
        // runs only when rootView is null, the list stays empty until a new fragment instance is
        // created.
        if (AppUtils2.isNetworkConnected(context)) {
            AppUtils2.showProgressDialog(context, resources.getString(R.string.please_wait))
            viewModel.loadBankDetails()

        } else {
            AppUtils2.showCustomToastBoxed(context, R.string.no_internet, false)
        }
    }


    private fun setupToolbarBackButton() {
        // The !! throws if the toolbar layout has no Toolbar with id toolbar1; the navigation icon
        // goes through the activity's onBackPressed, which reaches backPressedCallback while it is
        // registered.
        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!
            .setNavigationOnClickListener {
                if (getActivity() != null) getActivity()?.onBackPressed()
            }
    }

    private fun setupToolbarTitle() {
        // The title uses the mobile_wallet string at size 16 and may wrap onto several lines.
        binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!
            .setText(resources.getString(R.string.mobile_wallet))
        binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!
            .setTextSize(16.0f)
        binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!
            .setSingleLine(false)

        binding.toolbar.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar1)!!
            .setNavigationIcon(resources.getDrawable(R.drawable.ic_back_arrow))
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is also dismissed here because the observer may never dismiss it if the view
        // is gone before the response arrives.
        AppUtils2.dismissProgressDialog()
    }

}
