/*
 * Shows terms-and-conditions text loaded from the asset named by the "url" extra and reports
 * whether the user agreed. agreed starts false and is set only by the agree button. Both the agree
 * button and the toolbar arrow call onBackPressed, so those paths and the system back all reach
 * backPressedCallback, which posts agreed on the "Terms" event before the screen closes.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.ui.BaseActivity
import garteto.AppPreferences
import garteto.AppUtils2
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import garteto.LiveEventBus
import garteto.TermsConditionsBaseBinding
import com.melvivia.digitalkyats.R.id.demo_iv
import com.melvivia.digitalkyats.R.id.imageview_change_language
import com.melvivia.digitalkyats.R.id.llFlagLanguage
import com.melvivia.digitalkyats.R.id.toolbar1
import com.melvivia.digitalkyats.R.id.toolbar_title_text

class TermAndConditionsActivity : BaseActivity() {

    lateinit var binding: TermsConditionsBaseBinding
    private var agreed = false

    /**
     * The callback posts the result, removes itself and calls onBackPressed again; with the
     * callback gone, that second call goes to default back handling and does not reenter here.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            LiveEventBus.post("Terms", agreed)
            remove()
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appLang = AppPreferences.getInstance()
            .getString(AppPreferences.getInstance().languageKey, "my")
        changeLang(appLang)
        binding = DataBindingUtil.setContentView(this, R.layout.terms_and_condtions_fragment)
        setupViews()
    }

    private fun setupViews() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Routing the arrow through onBackPressed makes it post the "Terms" result too.
        binding.toolbar.findViewById<Toolbar>(toolbar1)!!.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.toolbar.findViewById<CustomTextView>(toolbar_title_text)!!.text =
            getString(R.string.terms_and_cond)

        binding.toolbar.findViewById<Toolbar>(toolbar1)!!.navigationIcon =
            resources.getDrawable(R.drawable.ic_back_arrow)
        binding.toolbar.findViewById<LinearLayout>(llFlagLanguage)!!.visibility = View.GONE
        binding.toolbar.findViewById<ImageView>(demo_iv)!!
            .setImageResource(R.drawable.ic_action_action_search)
        binding.toolbar.findViewById<ImageView>(imageview_change_language)!!.visibility = View.GONE

        // The asset text is parsed as HTML into spans, which are shown in loadWebButton.
        val text = AppUtils2.readAssetText(intent.getStringExtra("url"), this)
        val htmlstring = Html.fromHtml(text)

        binding.loadWebButton.setText(htmlstring, TextView.BufferType.SPANNABLE)
        // The flag is set before going back, so the posted value is true; any other way back posts
        // false.
        binding.agreeButton.setOnClickListener {
            agreed = true
            onBackPressed()
        }
    }

    override fun <T> response(resultCode: Int, data: T) {
    }
}
