/*
 * Shows a searchable, alphabetically sorted list of overseas operators passed in through the
 * launching intent, and returns the tapped operator to the caller. onCreate builds the view model,
 * then setupContent fills the list and attaches the search watcher, and setupListeners wires the
 * back, clear and keyboard actions and appends SpaceInputFilter to the search field. Typed text
 * goes to the adapter's filter, and ResultCountObserver shows the "no records" view whenever the
 * adapter ends up empty. Picking an operator hides the keyboard and finishes with RESULT_OK.
 */
package com.melvivia.digitalkyats.overseasTopup.activity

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
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomEdittext
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import com.melvivia.digitalkyats.overseasTopup.model.Result
import java.util.Collections
import garteto.AppConstants2
import garteto.AppUtils2
import garteto.CommonUtils
import garteto.CountryListBindingBase
import garteto.OverseasOperatorAdapter
import garteto.OperatorListViewModel
import garteto.OverseasViewModelFactory

class OperatorSelectionActivity : AppCompatActivity() {
    private lateinit var viewModel: OperatorListViewModel
    private lateinit var binding: CountryListBindingBase
    private var adapter: OverseasOperatorAdapter? = null

    /**
     * Holds the shared SpaceInputFilter object; setupListeners appends it to the search field's
     * existing filters with +=, so the filters already on the field are kept.
     */
    private val spaceFilter: InputFilter = SpaceInputFilter


    /**
     * Blocks leading and repeated spaces in the search field by returning "" to drop an insertion
     * and null to accept it unchanged.
     */
    object SpaceInputFilter : InputFilter {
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
            val destStr = dest.toString()
            val sourceStr = source.toString()

            // Only an insertion of exactly one space is checked, so any other input, including
            // pasted text, reaches the null return and is accepted.
            if (sourceStr == " ") {
                if (destStr.isEmpty()) {
                    // If the text is empty, don't allow any spaces
                    return ""
                } else if (destStr.isNotEmpty()) {
                    // Looks at the characters on both sides of the insertion point; for dest "ab"
                    // at dstart 2 the previous char is 'b' and there is no next char, so the space
                    // is kept, while for "ab " at dstart 3 the previous char is a space and it is
                    // dropped.
                    val previousCharIsSpace = dstart > 0 && destStr[dstart - 1] == ' '
                    val nextCharIsSpace = destStr.length > dstart && destStr[dstart] == ' '

                    if ((previousCharIsSpace || nextCharIsSpace || dstart == 0)) {
                        // If the previous or next character is a space, or the cursor is at the start, don't allow the new space
                        return ""
                    }
                }
                // Allow a space only if neither the previous nor next character is a space and it's not at the beginning
            }
            // Returning null tells the framework to keep the source text as typed.
            return null // fallback for other input (automatically accepted)
        }
    }






    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this@OperatorSelectionActivity,
            R.layout.activity_operator_selection
        )
        val repo = OverSeasRepository()
        val viewmodelfactory = OverseasViewModelFactory(repo)
        viewModel =
            ViewModelProvider(this, viewmodelfactory).get(OperatorListViewModel::class.java)
        setupContent()
        setupListeners()
    }

    private fun setupListeners() {
        // Each back action hides the soft keyboard before leaving, so it does not stay open over
        // the previous screen.
        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.setNavigationOnClickListener {
            AppUtils2.hideKeyboard(this@OperatorSelectionActivity)
            onBackPressed()
        }
        binding.btnBack.setOnClickListener {
            AppUtils2.hideKeyboard(this@OperatorSelectionActivity)
            onBackPressed()
        }
        // Clearing the text fires the search watcher, which hides this icon and re-filters with an
        // empty query.
        findViewById<ImageView>(R.id.imgClose)!!.setOnClickListener {
            findViewById<CustomEdittext>(R.id.etSearch)!!.setText("")
        }
        // Returns false so the IME action still gets its default handling after the keyboard is
        // hidden.
        findViewById<CustomEdittext>(R.id.etSearch)!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
               AppUtils2.hideKeyboard(this@OperatorSelectionActivity)
            }
            false
        }
        // Set filters
        findViewById<CustomEdittext>(R.id.etSearch)!!.filters += arrayOf(spaceFilter)
    }

    private fun setupContent() {
        // Runs before setupListeners, so whatever filters this helper sets on the search field are
        // already in place when the space filter is appended.
        CommonUtils.setMaxLengthCustom(binding.etSearch, 20)
        binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!
            .text = resources.getString(R.string.international_topup)
        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.navigationIcon =
            resources.getDrawable(R.drawable.ic_back_arrow)
        // Without this extra the adapter stays null, the "no records" view is left as it is, and
        // the search watcher and observer do nothing.
        if (intent.hasExtra(AppConstants2.OperatorList)) {
            val list =
                intent.getParcelableArrayListExtra<Result>(AppConstants2.OperatorList)
            // Pass data to the adapter
            val sortedList = sortByOperatorName(list!!)
            // sortByOperatorName never returns null, so this check only tests whether the list has
            // items.
            if (sortedList?.isNotEmpty() == true) {
                findViewById<CustomTextView>(R.id.tvNoRecords)!!.visibility = View.GONE
                // Tapping a row returns that operator through setResultAndFinish.
                adapter = OverseasOperatorAdapter(sortedList) { selectedOperator ->
                    setResultAndFinish(selectedOperator)
                }
                findViewById<RecyclerView>(R.id.rvCountryList)!!.adapter = adapter
            } else {
                findViewById<CustomTextView>(R.id.tvNoRecords)!!.visibility = View.VISIBLE
            }
        }
        findViewById<CustomEdittext>(R.id.etSearch)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text: String = findViewById<CustomEdittext>(R.id.etSearch)!!.text.toString()
                if (text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.imgClose)!!.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the search field does
                    // not shift as text appears or clears.
                    findViewById<ImageView>(R.id.imgClose)!!.visibility = View.INVISIBLE
                }
                // Filtering runs on every edit; the observer below then updates the empty view
                // from the filtered item count.
                adapter?.filter?.filter(findViewById<CustomEdittext>(R.id.etSearch)!!.text.toString())
            }
        })
        // The observer is registered only when an adapter was created, that is, when the intent
        // list had at least one operator.
        adapter?.let {
            it.registerAdapterDataObserver(
                ResultCountObserver(
                    it,
                    this@OperatorSelectionActivity
                )
            )
        }
    }

    /**
     * Sorts the list in place and returns the same instance.
     */
    private fun sortByOperatorName(resultList: ArrayList<Result>):ArrayList<Result> {
        Collections.sort(resultList, OperatorNameComparator())
        return resultList
    }

    class OperatorNameComparator : Comparator<Result> {
        override fun compare(o1: Result, o2: Result): Int {
            // Compares names ignoring case, so "airtel" sorts before "Digicel", which sorts before
            // "MTN".
            return o1.operatorName.compareTo(o2.operatorName, ignoreCase = true)
        }
    }
    /**
     * Sends the chosen operator back under AppConstants2.Data with RESULT_OK, then closes the
     * screen.
     */
    private fun setResultAndFinish(selectedOperator: Result) {
      AppUtils2.hideKeyboard(this@OperatorSelectionActivity)
        val intent = Intent().apply {
            putExtra(AppConstants2.Data, selectedOperator)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Shows the "no records" view when the adapter reports zero items and hides it otherwise,
     * whenever the adapter signals a full change, an insert or a removal.
     */
    class ResultCountObserver(
        private val adapter: OverseasOperatorAdapter,
        private val activity: OperatorSelectionActivity
    ) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            updateEmptyView()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateEmptyView()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateEmptyView()
        }

        fun updateEmptyView() {
            val noRecordsTextView =
                activity.findViewById<CustomTextView>(R.id.tvNoRecords)!!
            noRecordsTextView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }
}
