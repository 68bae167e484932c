/*
 * Shows a searchable list of security questions read from saved preferences and hands back the one
 * the user taps. onCreate applies the saved language, sets the layout and calls setupViews, which
 * wires the toolbar search view, parses the stored JSON into list and keeps a full copy in
 * copyList. Typed text goes through onQueryTextChange into filterQuestions, which rebuilds list in
 * place from copyList. A tap posts the chosen item on the "SeqAnswer" event and finishes the
 * screen.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.ui.BaseActivity
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView
import garteto.AppPreferences
import androidx.activity.OnBackPressedCallback
import garteto.LookupListAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import garteto.ItemEventListener
import garteto.LiveEventBus
import garteto.ApiJsonHelper
import garteto.PaymentOption
import garteto.Question
import garteto.ToolbarRecyclerBaseBinding
import com.melvivia.digitalkyats.R.id.demo_iv
import com.melvivia.digitalkyats.R.id.imageview_change_language
import com.melvivia.digitalkyats.R.id.llFlagLanguage
import com.melvivia.digitalkyats.R.id.search_view
import com.melvivia.digitalkyats.R.id.toolbar1
import com.melvivia.digitalkyats.R.id.toolbar_title_text

class SequrityQuestionActivity : BaseActivity(), MaterialSearchView.QueryTextListener,
    ItemEventListener {

    lateinit var binding: ToolbarRecyclerBaseBinding

    private lateinit var list: ArrayList<Question>
    private lateinit var copyList: ArrayList<Question>
    private var lastClickTime = 0L
    private var itemSelected: Boolean = false

    private lateinit var adapter: LookupListAdapter

    /**
     * If no item has been chosen and the search view is open, back only closes the search;
     * otherwise the callback removes itself and finishes.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!itemSelected && binding.toolbar.findViewById<MaterialSearchView>(search_view)!!.isSearchOpen) {
                binding.toolbar.findViewById<MaterialSearchView>(search_view)!!.closeSearch()
            } else {
                // Removing the callback first keeps it from handling any later back press while
                // the screen closes.
                remove()
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved language, or "my" when none is stored, is applied before the layout is set.
        val appLang = AppPreferences.getInstance()
            .getString(AppPreferences.getInstance().languageKey, "my")
        changeLang(appLang)
        binding = DataBindingUtil.setContentView(this, R.layout.sequrity_questions)
        setupViews()
    }

    private fun setupViews() {
        // Registering with this activity as owner ties the callback to the activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The toolbar arrow goes through onBackPressed, so it reaches backPressedCallback the same
        // way the system back does.
        binding.toolbar.findViewById<Toolbar>(toolbar1)!!.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.toolbar.findViewById<CustomTextView>(toolbar_title_text)!!.text =
            getString(R.string.select_security_question)

        binding.toolbar.findViewById<Toolbar>(toolbar1)!!.navigationIcon =
            resources.getDrawable(R.drawable.ic_back_arrow)
        binding.toolbar.findViewById<LinearLayout>(llFlagLanguage)!!.visibility = View.VISIBLE

        binding.toolbar.findViewById<ImageView>(demo_iv)!!.visibility = View.VISIBLE

        binding.toolbar.findViewById<ImageView>(demo_iv)!!
            .setImageResource(R.drawable.ic_action_action_search)
        binding.toolbar.findViewById<ImageView>(imageview_change_language)!!.visibility = View.GONE

        // demo_iv is given the search icon above and acts as the button that opens the search
        // view.
        binding.toolbar.findViewById<ImageView>(demo_iv)!!.setOnClickListener {
            binding.toolbar.findViewById<MaterialSearchView>(search_view)!!.showSearch()
        }

        val simpleRecyclerView = binding.myRecyclerView
        val searchTextView = binding.toolbar.findViewById<MaterialSearchView>(search_view)!!
            .findViewById<View>(R.id.searchTextView) as EditText
        // Returning false leaves the editor action unconsumed; filtering runs on each text change,
        // not on submit.
        searchTextView.setOnEditorActionListener { _, _, _ -> false }
        searchTextView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.toolbar.findViewById<MaterialSearchView>(search_view)!!
            .setEditTextHind(getString(R.string.error_security_question))
        binding.toolbar.findViewById<MaterialSearchView>(search_view)!!.setVoiceSearch(false)
        binding.toolbar.findViewById<MaterialSearchView>(search_view)!!.setOnQueryTextListener(this)
        simpleRecyclerView.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(this)
        simpleRecyclerView.layoutManager = layoutManager
        simpleRecyclerView.setBackgroundColor(resources.getColor(R.color.gray_color))
        // Orientation 1 is the vertical constant, so dividers are drawn between rows.
        simpleRecyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                1
            )
        )

        // An empty default is used when no questions have been saved.
        val securityQuestion = AppPreferences.getInstance().getString(
            AppPreferences.getInstance().securityQuestionsKey,
            ""
        )

        list = ArrayList()
        // The list created on the line above is replaced by the parsed result, which is the
        // instance handed to the adapter.
        list = ApiJsonHelper.parseJSONSecurity(ApiJsonHelper.getArrayDataResponse(securityQuestion))

        // copyList holds the full parsed set; filterQuestions always rebuilds from it, so it must
        // stay unfiltered.
        copyList = ArrayList()
        copyList.addAll(list)
        // The adapter holds the same list instance that filterQuestions changes, which is why
        // filtering clears and refills it instead of assigning a new list.
        adapter =
            LookupListAdapter(
                this.list,
                this,
                copyList,
                this,
                PaymentOption.LookupListType.FROM_SECURITY_QUESTION.ordinal,
                this
            )

        adapter.setShowError(true)
        simpleRecyclerView.adapter = adapter
    }

    /**
     * Null text does nothing. Matching is case-insensitive on both the Burmese and English text:
     * "pin" matches "What is your PIN?". Empty text matches every question, since any string
     * contains "", so clearing the search restores the full list.
     */
    fun filterQuestions(searchText: String?) {
        if (searchText != null) {
            val tempText = searchText.lowercase()
            list.clear()
            if (copyList.size != 0 || tempText.length != 0) {
                for (i in 0 until copyList.size) {
                    val qurstionInMyama = copyList.get(i).burmeseQuestion.lowercase()
                    val qurstionInEnglish = copyList.get(i).question.lowercase()
                    if (qurstionInMyama.contains(tempText) || qurstionInEnglish.contains(tempText)) {
                        list.add(copyList.get(i))
                    }
                }
            }

            // The footer is shown only when no question matches.
            if (list.isEmpty()) {
                adapter.setShowFooter(true)
            } else {
                adapter.setShowFooter(false)
            }
            // The whole list may have changed, so the adapter is refreshed in full.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        filterQuestions(newText)
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onSearchViewBackPressedListener() {
    }

    override fun <T> response(resultCode: Int, data: T) {
    }

    /**
     * With a click accepted at 5000 ms, a tap at 5600 ms is dropped (600 < 1000) and one at 6200
     * ms is accepted. The first tap is accepted because lastClickTime starts at 0.
     */
    override fun <T> onItemClick(firstData: T?, positions: Int, secondData: T?) {
        // Ignore clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        // Setting itemSelected makes the back callback take the finish branch instead of only
        // closing the search.
        itemSelected = true
        lastClickTime = SystemClock.elapsedRealtime()
        // The answer reaches the caller only through this event; a null firstData throws here.
        LiveEventBus.post("SeqAnswer", firstData!!)
        finish()
    }

    override fun <T> onSendClicked(data: T?, position: Int, type: Int) {
    }

    override fun <T> onDeleteClicked(data: T?, position: Int, type: Int) {
    }

    override fun retrieveInternet(position: Int) {
    }
}
