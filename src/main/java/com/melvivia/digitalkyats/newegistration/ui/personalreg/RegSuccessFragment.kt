/*
 * Shows the registration success screen as a fragment: it fills in the stored mobile number,
 * colours the status bar and ignores back presses. onCreateView builds the binding once and caches
 * it, so a later view creation returns the same root, then registers the back callback against the
 * current view lifecycle. onActivityCreated attaches the click handlers once the view exists.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melvivia.digitalkyats.R
import garteto.AppPreferences
import androidx.databinding.DataBindingUtil
import androidx.core.content.ContextCompat
import garteto.BaseViewModel
import garteto.RegSuccessActivityBinding
import androidx.lifecycle.ViewModelProvider
import androidx.activity.OnBackPressedCallback

class RegSuccessFragment : Fragment() {

    companion object {

    }

    private var binding: RegSuccessActivityBinding? = null
    private var viewModel: BaseViewModel? = null
    /**
     * One instance is kept for the fragment's whole life and re-added on each onCreateView. The
     * dispatcher removes it when the view lifecycle it was added with is destroyed.
     */
    private val backPressedCallback = IgnoredBackPressCallback(true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = DataBindingUtil.inflate<RegSuccessActivityBinding>(
                inflater,
                R.layout.reg_success_fragment,
                container,
                false
            )
            // Scoped to the host activity, so it is shared with that activity and the activity's
            // other fragments. It stays null when no activity is attached.
            viewModel = activity?.let { ViewModelProvider(it).get(BaseViewModel::class.java) }

            // Joins the stored prefix with the stored number minus its first character. For
            // example, prefix "+1" and number "0123" give "+1123". An empty stored number makes
            // substring(1) throw.
            binding?.perSuccessRegisterNoTxt?.text = "${
                AppPreferences.getInstance().getPref(
                    AppPreferences.getInstance().prefPrefix,
                    ""
                )
            }${
                AppPreferences.getInstance().getPref(
                    AppPreferences.getInstance().prefMobileNoWithoutCountryCode,
                    ""
                ).substring(
                    1
                )
            }"


            // statusBarColor exists from API 21. API 23 and up use the theme-aware getColor, API
            // 21-22 use ContextCompat, and older devices keep their current colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireActivity().window.statusBarColor =
                    resources.getColor(R.color.app_blue_color, requireActivity().theme)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                requireActivity().window.statusBarColor =
                    ContextCompat.getColor(requireContext(), R.color.app_blue_color)
            }
        }
        registerBackCallback()
        return binding!!.root
    }

    private fun registerBackCallback() {
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)
    }

    // Swallows back presses while this screen is shown.
    class IgnoredBackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {


        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The ?. calls skip wiring when binding is null.
        binding?.backButton?.setOnClickListener(BackButtonClickListener)
        binding?.continueButton?.setOnClickListener(ConfirmClickListener)

    }


    object BackButtonClickListener : View.OnClickListener {
        override fun onClick(view: View) {

        }
    }

    object ConfirmClickListener : View.OnClickListener {
        override fun onClick(view: View) {

        }
    }



    override fun onDestroyView() {
        super.onDestroyView()

    }

}
