/*
 * First registration success screen. After applying the stored language and inflating its layout,
 * it shows the stored mobile number with its prefix, colours the status bar and ignores back
 * presses. onClickEvent routes taps: the perLine5 view opens the second success screen,
 * RegSuccessFragmentActivity, and btnCancel goes straight to NewHomeScreen. Both pass the stored
 * mobile number and country code, clear the task and finish with a fade.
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
import garteto.RegSuccessFirstActivityBinding
import androidx.activity.OnBackPressedCallback

class RegSuccessFragmentFirstActivity : BaseActivity(){

    companion object {

    }

    private var binding: RegSuccessFirstActivityBinding? = null
    private val backPressedCallback = IgnoredBackPressCallback(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Comes before setContentView so the inflated layout uses the chosen language; it defaults
        // to "my".
        changeLang(
            AppPreferences.getInstance().getPref(
                AppPreferences.getInstance().prefLanguage,
                "my"
            )
        )

        binding = DataBindingUtil.setContentView<RegSuccessFirstActivityBinding>(
            this,
            R.layout.reg_success_first_fragment
        )

        binding?.setActivity(this)

        // Shows the prefix followed by the stored number without its first character, so prefix
        // "+1" and "0123" show "+1123". An empty stored number throws from substring(1).
        binding?.mobileNoText?.text = "${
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

        // Theme-aware getColor is used on API 23+ and ContextCompat on 21-22; below 21 the status
        // bar colour is left as it is.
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
        when (view.id) {

            // Leads to the second success screen rather than home and passes the same extras plus
            // profileUpdate. That screen's own success button adds profileUpdate again when it
            // opens NewHomeScreen.
            R.id.perLine5 -> {
                val intent = Intent(this, RegSuccessFragmentActivity::class.java)
                intent.putExtra(
                    "mobileNo", AppPreferences.getInstance().getPref(
                        AppPreferences.getInstance().prefMobileNoWithoutCountryCode, ""
                    )
                )
                intent.putExtra(
                    "Code",
                    AppPreferences.getInstance().getCountryCode(this)
                )
                // Clearing the task makes the next screen the task's only activity, and this
                // activity is finished as well.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("profileUpdate", "updateProfile")
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            // Skips the second screen and goes home without the profileUpdate extra.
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
