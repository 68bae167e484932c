/*
 * Hosts the layout holding the nav host fragment and, on a fresh launch whose intent carries a
 * non-null mobileNumber extra, navigates from the bank list straight to FirstFragment with the
 * intent's extras as arguments. Activity results are passed on to every fragment inside the
 * primary navigation fragment.
 */
package com.melvivia.digitalkyats.uab.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.uab.models.BankListData

class UABActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_u_a_b)

        // Get data passed via intent
        if (savedInstanceState == null && intent.hasExtra("mobileNumber") && intent.getStringExtra("mobileNumber") != null) {
            var type = intent.getStringExtra("type")
            // The BankListData sent on carries only the type extra, as its _id, and every other
            // field is empty; a missing type gives an empty _id.
            val bankData = BankListData(
                Logo = "",
                Name = "",
                ProjectId = "",
                _id = type ?: "",
                Domain = ""
            )

            val args = bundleOf(
                "bankData" to bankData,
                "mobileNumber" to intent.getStringExtra("mobileNumber"),
                "type" to intent.getStringExtra("type"),
                "uab_from" to intent.getStringExtra("uab_from")
            )

            // Navigate to FirstFragment
            val navController = findNavController(R.id.my_nav_host_fragment)
            // This runs only when savedInstanceState is null, so a recreated activity does not
            // navigate again on top of the back stack the NavController restores.
            navController.navigate(R.id.action_bankListFragment_to_FirstFragment, args)
        }
    }

    // Forward result to the child fragments of the primary navigation fragment
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val navHostFragment = supportFragmentManager.primaryNavigationFragment
        // Each child gets the same requestCode, resultCode and data, so each fragment must filter
        // by requestCode itself; with no primary navigation fragment nothing is forwarded.
        navHostFragment?.childFragmentManager?.fragments?.forEach { childFragment ->
            childFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
