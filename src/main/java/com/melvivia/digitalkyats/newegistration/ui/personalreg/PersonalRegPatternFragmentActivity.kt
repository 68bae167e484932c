/*
 * Runs a two-stage pattern registration screen: the user draws a pattern, presses continue, then
 * redraws it to confirm. Each added cell re-encodes the whole drawing together with the stored
 * phone number into pattern. The done button checks the encoded length, then either saves it as
 * confirmedPattern or compares the new drawing against it. The current stage is read from the
 * second action button's label, while the first button's label switches between clear and cancel
 * as drawing starts and grows. A matching confirmation is posted on LiveEventBus under "Pattern"
 * and the screen closes. Failures show a one-button dialog and reset the drawing.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import com.eftimoff.patternview.PatternView
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.ui.BaseActivity
import garteto.AppPreferences
import garteto.AppUtils2
import androidx.databinding.DataBindingUtil
import garteto.LiveEventBus
import garteto.PatternRegBinding
import garteto.PhoneNumberFormatter

class PersonalRegPatternFragmentActivity : BaseActivity(), View.OnClickListener,
    PatternView.OnPatternCellAddedListener,PatternView.OnPatternClearedListener,PatternView.OnPatternDetectedListener,PatternView.OnPatternStartListener {

    private lateinit var binding: PatternRegBinding

    private var activity: PersonalRegPatternFragmentActivity? = null
    /**
     * Encoded form of the pattern being drawn; it is reset to empty whenever the view is cleared.
     */
    private var pattern = ""
    /**
     * Encoded pattern saved at the end of the first stage. Failed confirmations leave it in place,
     * so only the second drawing has to be redone.
     */
    private var confirmedPattern = ""
    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the language stored in preferences, or "my" if none is stored, before the layout
        // is set.
        changeLang(
            AppPreferences.getInstance().getString(AppPreferences.getInstance().LANGUAGE, "my")
        )
        binding = (DataBindingUtil.setContentView<PatternRegBinding>(this, R.layout.personal_reg_pattern_fragment) as PatternRegBinding)
        // Gives the layout binding a reference to this activity.
        binding.setActivity(this)
        activity = this
        setupViews()
    }

    private fun setupViews() {
        // Both action buttons route to onClick, and the pattern view reports to this activity's
        // listener methods.
        binding.actionTextOne.setOnClickListener(this)
        binding.actionTextTwo.setOnClickListener(this)
        binding.patternView.setOnPatternCellAddedListener(this)
        binding.patternView.setOnPatternStartListener(this)
        binding.patternView.setOnPatternClearedListener(this)
        binding.patternView.setOnPatternDetectedListener(this)
        // The second button starts on the continue label, which onClick reads as the first stage.
        binding.actionTextTwo.text = getString(R.string.continue_)
        binding.toolbarView?.findViewById<Toolbar>(R.id.toolbar1)?.setNavigationOnClickListener { onBackPressed() }
        binding.toolbarView?.findViewById<Toolbar>(R.id.toolbar1)?.navigationIcon =
            resources.getDrawable(R.drawable.ic_back_arrow)
        // toolbarView must exist in the layout; the !! here throws if it does not.
        val toolbarTitle =
            binding.toolbarView!!.findViewById<CustomTextView>(R.id.toolbar_title_text)

        toolbarTitle?.text = getString(R.string.reg_pattern)
        binding
            .toolbarView!!
            .findViewById<CustomTextView>(R.id.toolbar_title_text)
            ?.setTextColor(resources.getColor(R.color.white))
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.btn_done -> {
                // The check runs on the encoded string, not on a count of cells. For example, an
                // encoded length of 11 is rejected, while 12 passes on to the stage logic.
                if(pattern.length<12) {
                    showDialog(resources.getString(R.string.draw_validation))
                    binding.patternView.clearPattern()
                    pattern = ""
                    binding.actionTextOne.setText(R.string.cancel)
                } else {
                    // The stage lives only in this label text. Continue means the first drawing
                    // and anything else means confirmation, so the continue and confirm strings
                    // must stay distinct in every language.
                    val done = binding.actionTextTwo.text.toString() == getString(R.string.continue_)
                    if (done) {
                        // Stores the first drawing, then resets the view and labels for the
                        // redraw.
                        confirmedPattern = pattern
                        binding.actionTextTwo.setText(R.string.confirm)
                        binding.patternView.clearPattern()
                        pattern = ""
                        binding.actionTextOne.setText(R.string.cancel)
                        binding.drawText.text = getString(R.string.reg_redraw_pattern_confirm)
                        binding.drawDotsText.visibility = View.INVISIBLE
                        val toolbarTitle =
                            binding.toolbarView!!.findViewById<CustomTextView>(R.id.toolbar_title_text)

                        toolbarTitle?.text = getString(R.string.reg_redraw_pattern)
                        pattern = ""
                    }
                    else if (confirmedPattern == pattern) {
                        // Hands the encoded pattern to listeners on the "Pattern" key, then leaves
                        // the screen.
                        LiveEventBus.post("Pattern", pattern)
                        onBackPressed()
                    }
                    else {
                        // confirmedPattern is left unchanged on a mismatch, so the screen stays in
                        // the confirmation stage.
                        showDialog(getString(R.string.pattern_not_Matched))
                        binding.patternView.clearPattern()
                        pattern = ""
                        binding.actionTextTwo.setText(R.string.confirm)
                        binding.drawDotsText.visibility = View.INVISIBLE
                        binding.drawText.setText(R.string.draw_pattern_again)
                        val toolbarTitle =
                            binding.toolbarView!!.findViewById<CustomTextView>(R.id.toolbar_title_text)

                        toolbarTitle?.text = getString(R.string.reg_redraw_pattern)
                        binding.actionTextOne.setText(R.string.cancel)
                    }
                }
            }
            R.id.btn_clear -> {

                // The first button doubles as clear and back. It reads clear once a cell has been
                // added and then wipes the drawing; under any other label it closes the screen.
                val canceled = binding.actionTextOne.text.toString() == getString(R.string.clear)
                if (canceled) {
                    binding.patternView.clearPattern()
                    pattern = ""
                    binding.actionTextOne.setText(R.string.cancel)
                }else{
                    onBackPressed()
                }
            }
        }
    }

    override fun onPatternCellAdded() {
        // Any added cell turns the first button into clear.
        binding.actionTextOne.text = getString(R.string.clear)
        // Re-encodes the full pattern string on every cell, so pattern always matches the whole
        // current drawing.
        pattern = AppUtils2.encodePattern(
            binding.patternView.patternString,
            PhoneNumberFormatter.getInstance().format(AppPreferences.getInstance().getString(AppPreferences.getInstance().PHONE_KEY,""))
        )
    }

    override fun onPatternStart() {
        // A new stroke sets the label back to cancel until its first cell is added.
        binding.actionTextOne.text = getString(R.string.cancel)
    }

    override fun onPatternCleared() {
    }

    override fun onPatternDetected() {
    }

    /**
     * This screen ignores BaseActivity's result hook.
     */
    override fun <T: Any?> response(resultCode: Int, data: T)
    {

    }

    /**
     * Shows the message in the registration alert layout with only OK visible; OK or back
     * dismisses it.
     */
    fun showDialog(message:String){
        val context: Context =this
        val myDialog = Dialog(context)
        // Clears the default window background so only the layout's own drawing shows.
        myDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This must come before setContentView, because Android rejects feature requests once
        // content is added.
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog.setContentView(R.layout.alert_registration_data)
        // These !! require the layout to define title, btn_ok and btn_cancel.
        val trndTitle = myDialog.findViewById<CustomTextView>(R.id.title)!!
        val okText = myDialog.findViewById<CustomTextView>(R.id.btn_ok)!!
        val cancelText = myDialog.findViewById<CustomTextView>(R.id.btn_cancel)!!
        trndTitle.text=message
        trndTitle.setTypeface(
            AppUtils2.getAppTypeface(context), Typeface.BOLD
        )
        myDialog.setCancelable(true)
        // Cancel is hidden, leaving OK as the only visible button, though cancel still gets a
        // listener.
        cancelText.visibility =View.GONE
        okText.setOnClickListener(OkDialogDismissListener(myDialog))
        cancelText.setOnClickListener(CancelDialogDismissListener(myDialog))
        myDialog.show()
    }

    /**
     * A nested, non-inner class, so it holds only the dialog and no reference to the activity.
     */
    private class OkDialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
    private class CancelDialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
}
