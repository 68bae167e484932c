package com.melvivia.digitalkyats.overseasTopup.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvivia.digitalkyats.R

/**
 * Bottom sheet asking whether the number comes from the device contacts or the favourites; the
 * choice goes to the listener and the sheet closes.
 */
class ChooseContactBottomSheet(private val listener: ChooseContactListener) : BottomSheetDialogFragment() {

    interface ChooseContactListener {
        fun onContactSourceSelected(fromContacts: Boolean)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.bottom_sheet_modal, container, false)
        v.findViewById<View>(R.id.add_from_contact)!!.setOnClickListener { choose(true) }
        v.findViewById<View>(R.id.add_fav)!!.setOnClickListener { choose(false) }
        return v
    }

    private fun choose(fromContacts: Boolean) {
        dismiss()
        listener.onContactSourceSelected(fromContacts)
    }
}
