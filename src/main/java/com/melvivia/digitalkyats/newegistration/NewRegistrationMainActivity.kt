/*
 * Sets up the new-registration screen: it inflates the layout, tints the status bar and prepares
 * state before changeLang runs. A FlagHolder ViewModel scoped to this activity records whether the
 * flow is a re-registration. In that case a stored "zh" or "th" language is first replaced with
 * "en".
 */
package com.melvivia.digitalkyats.newegistration

import android.os.Build
import android.os.Bundle
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.ui.BaseActivity
import garteto.AppConstants
import garteto.AppPreferences
import garteto.AppUtils2
import androidx.core.content.ContextCompat
import garteto.FlagHolder
import androidx.lifecycle.ViewModelProvider

class NewRegistrationMainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_registration_fragment_new)

        // statusBarColor exists from API 21: API 23 and up resolve the colour against the theme,
        // API 21–22 use ContextCompat, and older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = resources.getColor(R.color.header_bg_color,theme)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.header_bg_color)
        }

        // Scoped to this activity, so fragments that fetch FlagHolder from it share this instance,
        // and it survives configuration changes.
        val flagHolder : FlagHolder = ViewModelProvider(this).get(FlagHolder::class.java)

        if (intent != null) {
            if (intent.hasExtra(AppConstants.IsFromReRegistration) && intent.getBooleanExtra(
                    AppConstants.IsFromReRegistration,
                    false
                )
            ) {
                flagHolder.isFlag = true

                // Chinese and Thai are not offered for re-registration, so fall back to English
                if (AppPreferences.instance.get(
                        AppPreferences.instance.languageKey,
                        "my"
                    ) == "zh"
                    || AppPreferences.instance.get(
                        AppPreferences.instance.languageKey,
                        "my"
                    ) == "th"
                ) {
                    AppPreferences.instance.put(
                        AppPreferences.instance.languageKey,
                        "en"
                    )
                }
            }
        } else {
            // This runs only when there is no intent at all. An intent without a true extra leaves
            // isFlag as the ViewModel already holds it.
            flagHolder.isFlag = false
        }

        // The preference is read again after the rewrite above, so a stored "th" reaches
        // changeLang as "en". An unset key gives "my".
        changeLang(
            AppPreferences.instance.get(
                AppPreferences.instance.languageKey,
                "my"
            )
        )


    }

    override fun onPause() {
        super.onPause()
        AppUtils2.hideKeyboard(this)
    }


    override fun <T : Any> response(resultCode: Int, data: T) {

    }
}
