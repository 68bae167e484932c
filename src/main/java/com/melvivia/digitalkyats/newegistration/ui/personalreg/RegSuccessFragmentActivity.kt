/*
 * Activity form of the registration success screen: it applies the stored language, inflates the
 * success layout, colours the status bar and swallows back presses, so the buttons are the only
 * way out. onClickEvent handles the two buttons. Each opens NewHomeScreen with the stored mobile
 * number and country code, clears the existing task and closes this activity with a fade.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.ui.BaseActivity
import com.melvivia.digitalkyats.ui.home.NewHomeScreen
import garteto.AppPreferences
import androidx.databinding.DataBindingUtil
import androidx.core.content.ContextCompat
import garteto.RegSuccessActivityBinding
import androidx.activity.OnBackPressedCallback

class RegSuccessFragmentActivity : BaseActivity() {

    companion object {

    }

    private var binding: RegSuccessActivityBinding? = null
    private val backPressedCallback = IgnoredBackPressCallback(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the layout is inflated after the language is set. "my" is
        // used when no language is stored.
        changeLang(
            AppPreferences.getInstance().getPref(
                AppPreferences.getInstance().prefLanguage,
                "my"
            )
        )

        binding = DataBindingUtil.setContentView<RegSuccessActivityBinding>(
            this,
            R.layout.reg_success_fragment
        )

        // Exposes this activity to the layout's binding expressions.
        binding?.setActivity(this)

        // Theme-aware getColor is used on API 23+ and ContextCompat on 21-22; below that the
        // colour is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor =
                resources.getColor(R.color.app_blue_color, theme)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor =
                ContextCompat.getColor(this, R.color.app_blue_color)
        }
        registerBackCallback()

    }

    fun onClickEvent(view: View) {
        // Ids other than the two buttons fall through and do nothing.
        when (view.id) {

            // Success button: it does the same as cancel but also adds the extra profileUpdate set
            // to "updateProfile".
            R.id.btnPersonalRegisterSuccess -> {
                val intent = Intent(this, NewHomeScreen::class.java)
                intent.putExtra(
                    "mobileNo", AppPreferences.getInstance().getPref(
                        AppPreferences.getInstance().prefMobileNoWithoutCountryCode, ""
                    )
                )
                intent.putExtra(
                    "Code",
                    AppPreferences.getInstance().getCountryCode(this)
                )
                // NEW_TASK combined with CLEAR_TASK empties the current task, so back from the
                // home screen cannot return to the registration screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("profileUpdate", "updateProfile")
                startActivity(intent)
                finish()
                // Called right after startActivity and finish so the fade applies to this switch
                // of screens.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            R.id.btnCancel -> {
                val intent = Intent(this, NewHomeScreen::class.java)
                intent.putExtra(
                    "mobileNo", AppPreferences.getInstance().getPref(
                        AppPreferences.getInstance().prefMobileNoWithoutCountryCode, ""
                    )
                )
                intent.putExtra(
                    "Code",
                    AppPreferences.getInstance().getCountryCode(this)
                )
                // Same task clearing as the success branch.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

        }
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    // Swallows back presses while this screen is shown.
    class IgnoredBackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {

        }
    }

    override fun <T> response(resultCode: Int, data: T) {

    }

}
