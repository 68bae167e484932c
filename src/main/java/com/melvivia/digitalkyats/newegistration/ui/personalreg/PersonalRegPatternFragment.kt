/*
 * Collects a drawn pattern twice and passes it on only when both drawings match. Each cell added
 * to the pattern view re-encodes the whole drawing, together with the stored phone number, into
 * pattern. The first press of the second action text saves that value in confirmedPattern and
 * switches to confirm mode. A later press compares the new drawing against the saved one. The
 * action texts' labels act as mode flags, and a match is posted on the event bus under "Pattern"
 * before leaving the screen.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.Toolbar
import com.eftimoff.patternview.PatternView
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.signup.BaseFragment
import garteto.AppPreferences
import garteto.AppUtils2
import androidx.databinding.DataBindingUtil
import garteto.LiveEventBus
import garteto.ScreenHelper
import androidx.navigation.fragment.NavHostFragment
import garteto.PatternRegBinding
import garteto.PhoneNumberFormatter

class PersonalRegPatternFragment : BaseFragment(), View.OnClickListener, PatternView.OnPatternCellAddedListener {

    /**
     * Holds the encoded first drawing while the user redraws to confirm it, and stays empty until
     * Continue is accepted.
     */
    private var confirmedPattern = ""
    /**
     * Holds the encoded current drawing, refreshed on each added cell and reset to empty whenever
     * the view is cleared.
     */
    private var pattern = ""
    private lateinit var binding: PatternRegBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned here, so bindViews and every handler rely on onCreateView having run
        // first.
        binding = DataBindingUtil.inflate(inflater, R.layout.personal_reg_pattern_fragment, container, false)
        return binding.root
    }

    private fun bindViews(view: View) {
        binding.actionTextOne.setOnClickListener(this)
        binding.actionTextTwo.setOnClickListener(this)
        binding.patternView.setOnPatternCellAddedListener(this)
        // onClick later compares against this label to tell the first drawing from the
        // confirmation.
        binding.actionTextTwo.setText(getString(R.string.continue_))
        binding.toolbarView?.findViewById<Toolbar?>(R.id.toolbar1)
            ?.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.toolbarView?.findViewById<Toolbar?>(R.id.toolbar1)
            ?.navigationIcon = resources.getDrawable(R.drawable.ic_back_arrow)
        binding.toolbarView.findViewById<CustomTextView?>(R.id.toolbar_title_text)
            ?.setText(getString(R.string.reg_pattern))
        binding.toolbarView.findViewById<CustomTextView?>(R.id.toolbar_title_text)
            ?.setTextColor(resources.getColor(R.color.white))
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The label chooses the action: after a cell is drawn it reads clear and wipes the
            // drawing, otherwise it acts as cancel and navigates up.
            R.id.btn_clear -> {
                if (binding.actionTextOne.text.toString() == getString(R.string.clear)) {
                    binding.patternView.clearPattern()
                    pattern = ""
                    binding.actionTextOne.setText(R.string.cancel)
                } else {
                    NavHostFragment.findNavController(this).navigateUp()
                }
            }

            R.id.btn_done -> {
                // Length is checked on the encoded string, not on a cell count; a short value
                // alerts and restarts only the current step, keeping confirmedPattern.
                if (pattern.length < 12) {
                    showAlert(resources.getString(R.string.draw_validation))
                    binding.patternView.clearPattern()
                    pattern = ""
                    binding.actionTextOne.setText(R.string.cancel)
                    return
                }
                // The continue label marks the first drawing; after it is stored, the label
                // switches to confirm, so the next press takes the else branch.
                if (binding.actionTextTwo.text.toString() == resources.getString(R.string.continue_)) {
                    confirmedPattern = pattern
                    binding.actionTextTwo.setText(R.string.confirm)
                    binding.patternView.clearPattern()
                    pattern = ""
                    binding.actionTextOne.setText(R.string.cancel)
                    binding.drawText.text =
                        resources.getString(R.string.reg_redraw_pattern_confirm)
                    binding.drawDotsText.visibility = View.INVISIBLE
                    binding.toolbarView.findViewById<CustomTextView?>(R.id.toolbar_title_text)
                        ?.text = resources.getString(R.string.reg_redraw_pattern)
                    pattern = ""
                } else {
                    // On a mismatch only the current drawing is cleared; confirmedPattern stays,
                    // so the user redraws against the same first pattern.
                    if (confirmedPattern != pattern) {
                        showAlert(resources.getString(R.string.pattern_not_Matched))
                        binding.patternView.clearPattern()
                        pattern = ""
                        binding.actionTextTwo.setText(R.string.confirm)
                        binding.drawDotsText.visibility = View.INVISIBLE
                        binding.drawText.setText(R.string.draw_pattern_again)
                        binding.toolbarView.findViewById<CustomTextView?>(R.id.toolbar_title_text)
                            ?.text = resources.getString(R.string.reg_redraw_pattern)
                        binding.actionTextOne.setText(R.string.cancel)
                    } else {
                        // Publishes the encoded value, not the raw cell string, and then returns
                        // to the previous screen.
                        LiveEventBus.post("Pattern", pattern)
                        requireActivity().onBackPressed()
                    }
                }
            }
        }
    }

    override fun onPatternCellAdded() {
        // Any drawn cell turns the first action into clear, undoing the cancel label set after
        // each reset.
        binding.actionTextOne.text = resources.getString(R.string.clear)
        // The whole pattern string is re-encoded on each cell, so pattern always reflects the full
        // current drawing.
        pattern = AppUtils2.encodePattern(
            binding.patternView.patternString,
            PhoneNumberFormatter.getInstance().toInternationalNumber(AppPreferences.getInstance().getString(AppPreferences.getInstance().phoneWithoutCountryCodeKey, ""))
        )
    }

    fun showAlert(message: String?) {
        val builder = Dialog(requireActivity())
        // Makes the window background transparent so the layout's own background shows; the !!
        // throws if the dialog has no window.
        builder.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This must come before setContentView, because window features cannot be requested after
        // content is added.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(R.layout.alert_registration_data)
        val txt = builder.findViewById<View>(R.id.title) as CustomTextView
        val ok = builder.findViewById<View>(R.id.btn_ok) as CustomTextView
        val cancel = builder.findViewById<View>(R.id.btn_cancel) as CustomTextView
        txt.text = message
        txt.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.BOLD)
        builder.setCancelable(true)
        // Only OK is shown, but the back key can still dismiss the dialog because it is
        // cancelable.
        cancel.visibility = View.GONE
        ok.setOnClickListener(DismissOkListener(builder))
        cancel.setOnClickListener(DismissCancelListener(builder))
        builder.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
