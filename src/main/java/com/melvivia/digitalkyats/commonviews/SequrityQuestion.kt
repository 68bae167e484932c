/*
 * Shows a searchable list of security questions read from stored preferences and hands the chosen
 * one back through the event bus. onCreateView inflates the layout once, and setupViews wires the
 * toolbar, the search view and the list. Each search-text change refilters the displayed questions
 * list in place from the unfiltered originalQuestions copy, then refreshes the adapter. Picking an
 * item sets itemClicked, posts the item under "SeqAnswer" and leaves through the back-press path,
 * which then skips its close-search step.
 */
package com.melvivia.digitalkyats.commonviews

import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView
import java.util.Locale
import garteto.AppPreferences
import androidx.activity.OnBackPressedCallback
import garteto.LookupListAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import garteto.ItemEventListener
import garteto.PaymentOption.LookupListType
import garteto.LiveEventBus
import garteto.ApiJsonHelper
import garteto.Question
import garteto.ToolbarRecyclerBaseBinding

class SequrityQuestion : Fragment(), MaterialSearchView.QueryTextListener,
    ItemEventListener {
    lateinit var binding: ToolbarRecyclerBaseBinding
    private var rootView: View? = null
    /**
     * List shown by the adapter; filterQuestions clears and refills this same list object rather
     * than assigning a new one.
     */
    private lateinit var questions: ArrayList<Question>
    /**
     * Separate, unfiltered copy that every filter pass reads from, so entries dropped from
     * questions are never lost.
     */
    private lateinit var originalQuestions: ArrayList<Question>
    private lateinit var adapter: LookupListAdapter
    /**
     * elapsedRealtime of the last accepted item click, used for a one-second debounce.
     */
    private var lastClickTime: Long = 0

    /**
     * Set by onItemClick and reset on each onCreateView, so a fresh view starts with search
     * closing enabled.
     */
    private var itemClicked: Boolean = false
    private var resultCache: HashMap<*, *>? = null

    // Closes an open search first, unless a question has just been picked
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // With the search open and nothing picked, a back press only closes the search and leaves
        // this callback enabled. Otherwise the callback disables itself before calling
        // onBackPressed, so the repeated back press goes to the next handler instead of looping
        // back here.
        override fun handleOnBackPressed() {
            if (!itemClicked) {
                if (binding.toolbar.findViewById<MaterialSearchView>(R.id.search_view)!!.isSearchOpen()) {
                    binding.toolbar.findViewById<MaterialSearchView>(R.id.search_view)!!
                        .closeSearch()
                    return
                }
            }
            clearResultCache()
            isEnabled = false
            requireActivity().onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        itemClicked = false
        // rootView is null only on the first call. Later calls reuse the existing binding and skip
        // setupViews, so the loaded list and the current filter are kept.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                inflater, R.layout.sequrity_questions, container, false
            ) as ToolbarRecyclerBaseBinding
            rootView = binding.root

            setupViews()
        }
        // Re-enabled here because handleOnBackPressed disables it when leaving. Tying it to
        // viewLifecycleOwner removes it when the view is destroyed.
        backPressedCallback.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        return binding.root
    }

    private fun setupViews() {
        if (activity != null) {
            binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.setNavigationOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        requireActivity().onBackPressed()
                    }
                })
            binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!
                .setText(getString(R.string.select_security_question))
            binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!
                .setNavigationIcon(resources.getDrawable(R.drawable.ic_back_arrow))
            binding.toolbar.findViewById<LinearLayout>(R.id.llFlagLanguage)!!
                .setVisibility(View.VISIBLE)

            binding.toolbar.findViewById<ImageView>(R.id.demo_iv)!!.setVisibility(View.VISIBLE)
            binding.toolbar.findViewById<ImageView>(R.id.demo_iv)!!
                .setImageResource(R.drawable.ic_action_action_search)
            binding.toolbar.findViewById<ImageView>(R.id.imageview_change_language)!!
                .setVisibility(View.GONE)
            binding.toolbar.findViewById<ImageView>(R.id.demo_iv)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        binding.toolbar.findViewById<MaterialSearchView>(R.id.search_view)!!
                            .showSearch()
                    }
                })


            val recyclerView = binding.myRecyclerView


            (binding.toolbar.findViewById<MaterialSearchView>(R.id.search_view)!!
                .findViewById<View>(R.id.searchTextView) as EditText).apply {
                    // Returning false leaves the keyboard's search action to its default handling.
                    this.setOnEditorActionListener(NoOpEditorAction)

                    this.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
                }
            binding.toolbar.findViewById<MaterialSearchView>(R.id.search_view)!!
                .setEditTextHind(getString(R.string.error_security_question))
            binding.toolbar.findViewById<MaterialSearchView>(R.id.search_view)!!
                .setVoiceSearch(false)
            binding.toolbar.findViewById<MaterialSearchView>(R.id.search_view)!!
                .setOnQueryTextListener(this)

            recyclerView.apply {
                this.setHasFixedSize(false)
                layoutManager = LinearLayoutManager(getActivity())
                setBackgroundColor(this@SequrityQuestion.resources.getColor(R.color.gray_color))

                addItemDecoration(
                    DividerItemDecoration(getActivity(),
                        LinearLayoutManager.VERTICAL)
                )
            }
            // Questions come from a JSON string saved in preferences; the parsed list replaces the
            // empty one assigned just before it.
            var securityQuestion = AppPreferences.getInstance()
                .getStringPreferences(AppPreferences.getInstance().securityQuestionsKey, "")
            questions = ArrayList()
            questions =
                ApiJsonHelper.parseJSONSecurity(ApiJsonHelper.getArrayDataResponse(securityQuestion))
            originalQuestions = ArrayList()
            // Copied into its own list before any filtering, because filtering clears questions.
            originalQuestions.addAll(questions)
            adapter =
                LookupListAdapter(questions,
                    requireContext(),
                    originalQuestions, context,
                    LookupListType.FROM_SECURITY_QUESTION.ordinal, this)
            adapter.setShowError(true)

            recyclerView.adapter = adapter
        }
    }

    /**
     * Lowercases the query and keeps every original question whose Burmese or English text
     * contains it. For example, "pet" keeps "What was your first pet's name?". An empty query
     * matches every entry, so all questions come back. A null query changes nothing.
     */
    fun filterQuestions(query: String?) {
        query?.let {
            val lowerCaseQuery = query.lowercase(Locale.getDefault())
            questions!!.clear()
            // Only when both the source list and the query are empty is the refill skipped, which
            // leaves questions cleared.
            if (originalQuestions.isEmpty() && lowerCaseQuery.isEmpty()) {
                // Nothing to filter
            } else {
                originalQuestions?.forEach { question ->
                    val lowerCaseBurmeseQuestion = question.burmeseQuestion.lowercase(Locale.getDefault())
                    val lowerCaseQuestion = question.question.lowercase(Locale.getDefault())

                    if (lowerCaseBurmeseQuestion.contains(lowerCaseQuery) || lowerCaseQuestion.contains(
                            lowerCaseQuery)
                    ) {
                        questions!!.add(question)
                    }
                }
            }
            // The footer appears only when no question matches. The adapter is then redrawn fully,
            // because the list was rebuilt wholesale.
            if (questions.isEmpty()) {
                adapter.setShowFooter(true)
            } else adapter.setShowFooter(false)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Filtering runs on every text change, not only on submit.
        filterQuestions(newText)
        return false
    }

    override fun <T : Any?> onItemClick(firstData: T, positions: Int, secondData: T) {

        // Example: clicks at 5000 ms and 5600 ms are 600 ms apart, so the second is ignored.
        // lastClickTime moves only when a click is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return

        itemClicked = true
        lastClickTime = SystemClock.elapsedRealtime()
        // The picked item is published under the "SeqAnswer" key; `!!` throws if it is null.
        LiveEventBus.post("SeqAnswer", firstData!!)
        // Because itemClicked is now true, the back callback skips closing the search and exits
        // this screen directly.
        requireActivity().onBackPressed()
    }

    private object NoOpEditorAction : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return false
        }
    }

    fun clearResultCache() {
        resultCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearResultCache()
    }

    override fun onSearchViewBackPressedListener() {

    }

    override fun <T : Any?> onSendClicked(data: T, position: Int, type: Int) {
    }

    override fun retrieveInternet(position: Int) {
    }

    override fun <T : Any?> onDeleteClicked(data: T, position: Int, type: Int) {
    }
}
