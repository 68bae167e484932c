/*
 * Shows the personal-registration layout and sends the up action to the NavController in
 * nav_host_personal_fragment, which must exist in that layout or the lookup throws.
 */
package com.melvivia.digitalkyats.newegistration

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melvivia.digitalkyats.R
import androidx.navigation.findNavController

class PersonalRegActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_reg_activity)
    }

    override fun onSupportNavigateUp() =
        findNavController(R.id.nav_host_personal_fragment).navigateUp()

}
