/*
 * Shows the personal registration layout and empties its view map when the view is destroyed.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melvivia.digitalkyats.R

class PersonalRegistration : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_personal_registration, container, false)
    }

    /**
     * Stays null until something assigns it, in which case clearing does nothing.
     */
    private var viewCache: HashMap<Any,Any>? = null

    fun clearViewCache(): Unit {
        this.viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so no cached entries outlive the destroyed view.
        clearViewCache()
    }
}
