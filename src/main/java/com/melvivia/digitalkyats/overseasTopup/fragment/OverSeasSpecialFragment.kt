/*
 * Shows the special-offers tab, where the list is hidden and the centre text is shown. Once the
 * activity is created, it obtains a view model through the shared repository factory and then sets
 * the two views' visibility.
 */
package com.melvivia.digitalkyats.overseasTopup.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import garteto.CountryListCacheViewModel
import garteto.OverseasViewModelFactory

class OverSeasSpecialFragment : Fragment() {
    private lateinit var viewModel: CountryListCacheViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.over_seas_special_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val repository = OverSeasRepository()
        val factory = OverseasViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(CountryListCacheViewModel::class.java)

        updateViewVisibility()

    }

    /**
     * Runs without conditions after the view model is created, so rvSpecial is always hidden and
     * tvCenter always visible.
     */
    private fun updateViewVisibility() {
        requireView().findViewById<RecyclerView>(R.id.rvSpecial)!!.visibility = View.GONE
        requireView().findViewById<CustomTextView>(R.id.tvCenter)!!.visibility =
            View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Stores the bundle as the fragment's arguments, which Android keeps with the fragment
         * when it is recreated.
         */
        fun newInstance(bundle: Bundle): OverSeasSpecialFragment {
            val fragment = OverSeasSpecialFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
