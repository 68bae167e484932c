/*
 * Hosts three tabs (top-up, data plan, special offers) for international top-up and passes each
 * tab fragment the same bundle built from the launching intent. Extras are copied only in pairs:
 * data packs with talk-time products, and country code with phone number. A DualClickListener
 * callback at position 12 starts a login screen when the network is up. A returned result of
 * ScreenHelper.resultCodeAddWithdraw opens the cash-in screen.
 */
package com.melvivia.digitalkyats.overseasTopup.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.overseasTopup.fragment.OverSeasDataPlanFragment
import com.melvivia.digitalkyats.overseasTopup.fragment.OverSeasSpecialFragment
import com.melvivia.digitalkyats.overseasTopup.fragment.OverSeasTopUpFragment
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import garteto.AppConstants2
import garteto.AppUtils2
import garteto.DualClickListener
import garteto.OverseasViewModelFactory
import garteto.RepositoryViewModel
import garteto.ScreenHelper
import garteto.TabsContentBinding
import garteto.TitledFragmentAdapter
import garteto.TransactionDetails2

class OverSeasDenaminationActivity : AppCompatActivity(), DualClickListener {
    private lateinit var viewModel: RepositoryViewModel
    private lateinit var binding: TabsContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.overseas_denamination_activity)
        val repository = OverSeasRepository()
        val viewModelFactory = OverseasViewModelFactory(repository)
        viewModel = ViewModelProvider(this, viewModelFactory).get(RepositoryViewModel::class.java)
        setupViewPager()
        setupToolbarListeners()
    }

    /**
     * Reacts only to the result code and ignores requestCode, so any child screen that returns
     * ScreenHelper.resultCodeAddWithdraw opens CashInHomeActivity. The Position extra is the
     * ordinal of FROM_ADD_WITHDRAW.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == ScreenHelper.resultCodeAddWithdraw) {
            val intent = Intent(applicationContext, CashInHomeActivity::class.java).putExtra(
                AppConstants2.Position,
                TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal
            )
            startActivityForResult(intent, ScreenHelper.defaultRequestCode)
        }
    }

    private fun setupViewPager() {
        val txtHeader1 = binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!
        txtHeader1.text = resources.getString(R.string.international_topup)
        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.navigationIcon = resources.getDrawable(R.drawable.ic_back_arrow)

        val bundle = Bundle()
        // Both extras must be present; if only one is passed, neither reaches the fragments.
        if (intent.hasExtra(AppConstants2.DataPacks) && intent.hasExtra(AppConstants2.TalkTimeProducts)) {
            bundle.putParcelable(
                AppConstants2.TalkTimeProducts,
                intent.getParcelableExtra(AppConstants2.TalkTimeProducts)
            )
            bundle.putParcelableArrayList(
                AppConstants2.DataPacks,
                intent.getParcelableArrayListExtra(AppConstants2.DataPacks)
            )
        }
        // The country code and phone number are likewise copied only together.
        if (intent.hasExtra(AppConstants2.CountryCodeWithPlus) && intent.hasExtra(
                AppConstants2.OnlyPhoneNumber
            )
        ) {
            bundle.putString(
                AppConstants2.CountryCodeWithPlus,
                intent.getStringExtra(AppConstants2.CountryCodeWithPlus)
            )
            bundle.putString(
                AppConstants2.OnlyPhoneNumber,
                intent.getStringExtra(AppConstants2.OnlyPhoneNumber)
            )
        }
        // Tabs appear in the order they are added, and all three fragments receive the same bundle
        // instance.
        val adapter = TitledFragmentAdapter(supportFragmentManager)
        val topUpFragment = OverSeasTopUpFragment.newInstance(bundle)
        val topUpFragmenttitle = getString(R.string.receipt_topup)
        adapter.addFragment(topUpFragment, topUpFragmenttitle)

        val dataPlanFragment = OverSeasDataPlanFragment.newInstance(bundle)
        val dataPlanFragmentTitle = getString(R.string.data_plan)
        adapter.addFragment(dataPlanFragment, dataPlanFragmentTitle)

        val specialFragment = OverSeasSpecialFragment.newInstance(bundle)
        val specialFragmentTitle = getString(R.string.special_offers)
        adapter.addFragment(specialFragment, specialFragmentTitle)
        findViewById<ViewPager>(R.id.viewPager)!!.adapter = adapter
        // The tab views exist only after setupWithViewPager, so applyTabTypeface has to run after
        // this line.
        findViewById<TabLayout>(R.id.tabs)!!.setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        applyTabTypeface()
    }

    private fun setupToolbarListeners() {

        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.actionButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Only position 12 is handled: with a network connection it starts the login activity using
     * the default request code, and without one it shows a centred no-internet toast. All other
     * positions do nothing.
     */
    override fun <T> onFirstClickListener(modelData: T, position: Int) {
        when (position) {
            12 -> {
                if (AppUtils2.isNetworkConnected(this@OverSeasDenaminationActivity))
                    ScreenHelper(this@OverSeasDenaminationActivity, this).startLoginActivity(
                        ScreenHelper.loginRequestType,
                        ScreenHelper.defaultRequestCode
                    )
                else
                    AppUtils2.showCenterToast(
                        this@OverSeasDenaminationActivity,
                        getString(R.string.no_internet)
                    )
            }
        }
    }

    /**
     * The second click callback is implemented as a no-op.
     */
    override fun <T> onSecondClickListener(modelData: T, position: Int) {}

    /**
     * Walks the views inside binding.tabLayout, treating its first child as the tab strip and each
     * of the strip's children as a tab, and sets the app typeface with NORMAL style on every
     * TextView it finds.
     */
    private fun applyTabTypeface() {
        val tabLayout = binding.tabLayout
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i) as ViewGroup
            for (j in 0 until tabView.childCount) {
                val childView = tabView.getChildAt(j)
                if (childView is TextView) {
                    childView.setTypeface(
                        AppUtils2.getAppTypeface(this@OverSeasDenaminationActivity),
                        Typeface.NORMAL
                    )
                    // Set the typeface for the TextView
                }
            }
        }
    }
}
