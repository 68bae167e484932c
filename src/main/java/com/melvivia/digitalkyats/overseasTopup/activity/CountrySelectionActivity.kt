/*
 * Shows a list of countries passed in through the launching intent, sorted by country name, and
 * returns the chosen one as the activity result. onCreate binds the layout and gets the view
 * model, then setupViews fills the RecyclerView, sends search text to the adapter's filter and
 * registers an observer that toggles the empty-state text. setupListeners wires the back and clear
 * actions. Picking a country whose countryCode2 is "+95" shows a toast; any other pick is put in
 * the result intent under AppConstants.Data and the activity finishes.
 */
package com.melvivia.digitalkyats.overseasTopup.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomEdittext
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import com.melvivia.digitalkyats.overseasTopup.model.OverseasCountry
import garteto.CountryListBindingBase
import garteto.AppConstants
import garteto.AppUtils2
import garteto.CommonUtils
import garteto.CountryListAdapter
import garteto.CountryListViewModel
import androidx.databinding.DataBindingUtil
import garteto.OverseasViewModelFactory
import androidx.lifecycle.ViewModelProvider

class CountrySelectionActivity : AppCompatActivity() {
    private lateinit var binding: CountryListBindingBase
    private lateinit var viewModel: CountryListViewModel
    private var adapter: CountryListAdapter? = null
    /**
     * Appended to the search field's existing filters in setupViews. Returning "" drops the typed
     * text, and returning null keeps it unchanged.
     */
    private val spaceFilter: InputFilter = object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            return filterSpaces(source, start, end, dest, dstart, dend)
        }

        private fun filterSpaces(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): String? {
            val sourceString = source.toString()
            val destString = dest.toString()

            // Block leading spaces and spaces next to another space
            if (sourceString == " ") {
                // A space typed into an empty field is rejected
                if (destString.isEmpty()) {
                    return ""
                }

                // Reject a space at the start or right beside an existing space
                if (destString.isNotEmpty() && (dstart > 0 && destString[dstart - 1] == ' ' || destString.length > dstart && destString[dstart] == ' ' || dstart == 0)) {
                    // Applies only when the typed text is exactly one space. With dest "ab c", a
                    // space at dstart 0 is rejected, at dstart 2 (before the existing space) and
                    // at dstart 3 (after it) it is rejected, and at dstart 4 (after "c") it is
                    // kept.
                    return ""
                }
            }
            return null // Allow other inputs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_country_selection) as CountryListBindingBase
        val repository = OverSeasRepository()
        val factory = OverseasViewModelFactory(repository)
        // The factory supplies the repository, and ViewModelProvider returns the same instance for
        // this activity's store across configuration changes.
        viewModel = ViewModelProvider(this, factory).get(CountryListViewModel::class.java)

        // The adapter exists only if setupViews finds a non-empty list in the intent. Otherwise it
        // stays null and the search filtering and observer registration do nothing.
        setupViews()
        setupListeners()
    }

    private fun setupListeners() {

        // The toolbar arrow and btnBack both hide the keyboard before going back.
        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.setNavigationOnClickListener {
            AppUtils2.hideKeyboard(this)
            onBackPressed()
        }

        binding.btnBack.setOnClickListener {
            AppUtils2.hideKeyboard(this)
            onBackPressed()
        }

        // Clearing the text triggers afterTextChanged, which hides this icon and re-filters with
        // an empty query.
        findViewById<ImageView>(R.id.imgClose)!!.setOnClickListener {
            findViewById<CustomEdittext>(R.id.etSearch)!!.setText("")
        }

        // After hiding the keyboard on Done, returning false leaves the action unconsumed, so
        // default handling still runs.
        findViewById<CustomEdittext>(R.id.etSearch)!!.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> AppUtils2.hideKeyboard(this)
            }
            false
        }
    }

    private fun setupViews() {
        CommonUtils.setMaxLengthCustom(binding.etSearch, 20)
        binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text =
            resources.getString(R.string.international_topup)
        val toolbar = binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_back_arrow)

        // Three cases: if the extra is missing or null, nothing is bound and tvNoRecords keeps its
        // layout state; an empty list shows tvNoRecords; a non-empty list hides it, is sorted in
        // place and is bound to a new adapter.
        if (intent.hasExtra(AppConstants.CountryList)) {
            val countryList = intent.getParcelableArrayListExtra<OverseasCountry>(AppConstants.CountryList)
            if (countryList != null) {
                if (countryList.size > 0) {
                    val tvNoRecords = findViewById<CustomTextView>(R.id.tvNoRecords)!!
                    tvNoRecords.visibility = View.GONE
                    countryList.sortWith(CountryNameComparator)
                    adapter = CountryListAdapter(countryList) { country ->
                        handleCountrySelection(country)
                    }
                    val rvCountryList = findViewById<RecyclerView>(R.id.rvCountryList)!!
                    rvCountryList.adapter = adapter
                } else {
                    val tvNoRecords = findViewById<CustomTextView>(R.id.tvNoRecords)!!
                    tvNoRecords.visibility = View.VISIBLE
                }
            }
        }

        val etSearch = findViewById<CustomEdittext>(R.id.etSearch)!!
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // INVISIBLE keeps the icon's layout space, unlike GONE. The filter runs on every
                // change, so an empty query reaches the adapter too.
                if (findViewById<CustomEdittext>(R.id.etSearch)!!.text.toString().isNotEmpty()) {
                    findViewById<ImageView>(R.id.imgClose)!!.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.imgClose)!!.visibility = View.INVISIBLE
                }
                adapter?.filter?.filter(
                    findViewById<CustomEdittext>(R.id.etSearch)!!.text.toString()
                )
            }
        })

        // Registered only when an adapter was created, so later changes in filtered item count
        // update tvNoRecords.
        adapter?.registerAdapterDataObserver(EmptyStateObserver(adapter!!, this))

        // Adding to the current array keeps the filters already set, such as the length limit from
        // setMaxLengthCustom, and spaceFilter runs after them.
        etSearch.filters = etSearch.filters + spaceFilter
    }

    private fun handleCountrySelection(country: OverseasCountry) {
        // A "+95" entry stays in the list but cannot be returned. Picking it only shows a centered
        // toast and the activity stays open.
        if (country.countryCode2 == "+95") {
            AppUtils2.showToastCentered(this, resources.getString(R.string.myanmer_country_selected))
        } else {
            AppUtils2.hideKeyboard(this)
            val intent = Intent()
            intent.putExtra(AppConstants.Data, country)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

    private object CountryNameComparator : Comparator<OverseasCountry> {
        override fun compare(o1: OverseasCountry, o2: OverseasCountry): Int {
            // String.compareTo compares char codes and is case-sensitive, so "Zambia" sorts before
            // "angola" because 'Z' (90) is less than 'a' (97).
            return o1.countryName.compareTo(o2.countryName)
        }
    }

    /**
     * Holds the activity to look up tvNoRecords and the adapter to read itemCount after each data
     * change.
     */
    class EmptyStateObserver(
        private val adapter: CountryListAdapter,
        private val activity: CountrySelectionActivity
    ) : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            super.onChanged()
            updateEmptyState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateEmptyState()
        }

        fun updateEmptyState() {
            val tvNoRecords = activity.findViewById<CustomTextView>(R.id.tvNoRecords)!!
            // An itemCount of 0, for example when the search matches no country, shows the
            // no-records text; any other count hides it.
            tvNoRecords.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }
}
