/*
 * Shows a terms-and-conditions screen whose HTML text comes from AppUtils2.readAssetText, given
 * the "url" argument, and reports the outcome through LiveEventBus under "Terms". Every exit
 * (system back, toolbar navigation or the agree button) passes through backPressedCallback, which
 * posts the accepted flag and then lets the activity handle back as usual. The inflated view is
 * kept in rootView so a recreated view reuses the binding, but the callback must be registered
 * again each time.
 */
package com.melvivia.digitalkyats.commonviews

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomTextView
import garteto.AppUtils2
import garteto.TermsConditionsBaseBinding
import garteto.LiveEventBus

class TermAndConditions : Fragment() {
    lateinit var binding: TermsConditionsBaseBinding
    private var rootView: View? = null
    /**
     * Reset to false on every onCreateView and set true only by the agree button, so any other way
     * out posts false.
     */
    private var accepted = false

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Report whether the user accepted the terms before leaving
            LiveEventBus.post("Terms", accepted)
            // Removing itself first matters: otherwise the next onBackPressed would land in this
            // callback again instead of leaving the screen.
            remove()
            requireActivity().onBackPressed()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        accepted = false
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                inflater, R.layout.terms_and_condtions_fragment, container, false
            )
            rootView = binding.root
            setupViews()
        } else {
            // The cached view skips setupViews, but the callback was removed on the last exit and
            // tied to the old view lifecycle, so it is added again for the new viewLifecycleOwner.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )
        }
        return binding.root
    }

    private fun setupViews() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
        if (activity != null) {
            // Toolbar navigation also exits through backPressedCallback, posting the current flag.
            binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            val toolbarText =
                binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!
            toolbarText.text = getString(R.string.terms_and_cond)
            val toolbar = binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!
            val imageResource: Int = R.drawable.ic_back_arrow
            val drawable = resources.getDrawable(imageResource)
            toolbar.navigationIcon = drawable
            val llFlagLayout = binding.toolbar.findViewById<LinearLayout>(R.id.llFlagLanguage)!!
            llFlagLayout.visibility=View.GONE
            binding.toolbar.findViewById<ImageView>(R.id.demo_iv)!!
                .setImageResource(R.drawable.ic_action_action_search)
            val drawerIv = binding.toolbar.findViewById<ImageView>(R.id.imageview_change_language)!!
            drawerIv.visibility = View.GONE
            AppUtils2.readAssetText(arguments?.getString("url") as String, requireContext())
            // Html.fromHtml turns the markup into spans, and BufferType.SPANNABLE keeps them on
            // the TextView.
            val spannedText: Spanned = Html.fromHtml(
                AppUtils2.readAssetText(arguments?.getString("url") as String, requireContext())
            )
            binding.loadWebButton.setText(spannedText, TextView.BufferType.SPANNABLE)
            binding.agreeButton.setOnClickListener {
                accepted = true
                // Leaving through onBackPressed routes the exit via backPressedCallback, so true
                // is posted before the screen closes.
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
