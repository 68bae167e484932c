/*
 * Runs the overseas mobile top-up screen: the user picks a country, enters or imports a number,
 * picks an operator and then a data pack or talk-time product, logs in, and is sent to a
 * confirmation screen with a filled TopupRequest. The binding, the view model and all selections
 * sit in the shared TopupSessionState holder, which the methods here read and write instead of
 * activity fields. Network results arrive through LiveData observers that chain the loads: token,
 * then countries and the default country's operators, then on operator choice data packs followed
 * by talk-time products. Child screens are started for result, and onActivityResult dispatches on
 * the request code. Numbers from contacts, favourites or launch extras all pass through
 * processNumber, which clears earlier selections before validating.
 */
package com.melvivia.digitalkyats.overseasTopup.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomButton
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.model.FavContact
import com.melvivia.digitalkyats.model.Trans_GeoLocations
import com.melvivia.digitalkyats.overseasTopup.model.DataPackResponse
import com.melvivia.digitalkyats.overseasTopup.model.Operator
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import com.melvivia.digitalkyats.overseasTopup.model.OverseasCountry
import com.melvivia.digitalkyats.overseasTopup.model.Talk
import com.melvivia.digitalkyats.overseasTopup.model.TalkTimeProduct
import com.melvivia.digitalkyats.overseasTopup.model.Token
import com.melvivia.digitalkyats.overseasTopup.model.TopupRequest
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaytoContactMenu
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker
import java.lang.reflect.Type
import garteto.AppConstants
import garteto.AppPreferences
import garteto.AppUtils2
import garteto.ApiJsonHelper
import garteto.ContactSelectListener
import garteto.DbHelper
import garteto.FavouriteStore
import garteto.LoadingListener
import garteto.NullSafety
import garteto.NumberListener
import garteto.OverseasTopupViewModel
import garteto.OverseasViewModelFactory
import garteto.PhoneNumberHelper
import garteto.PickerClickListener
import garteto.ScreenHelper
import garteto.TopupFormBinding
import garteto.TopupSessionState
import garteto.loadUrlFitXY

/**
 * Besides the screen, the activity is the listener for the contact-source bottom sheet
 * (onContactSourceSelected), for the PaytoContactMenu created in setupToolbar, and for contact
 * choices through contact(pos); its onLoadingStart and onLoadingEnd callbacks start the contact
 * picker and the favourites list.
 */
class OverseasTopupActivity : AppCompatActivity(), ChooseContactBottomSheet.ChooseContactListener,
    LoadingListener, ContactSelectListener {


    /**
     * Order matters: the binding and view model are stored in TopupSessionState first, because
     * setupToolbar, the listeners and the observers all read them from there. The progress dialog
     * shown before fetchToken stays up until the country-list observer dismisses it, after the
     * token observer has requested countries. Observers are attached after fetchToken is called;
     * LiveData hands a newly registered observer its latest value once it is active, so a token
     * set earlier is still seen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<TopupFormBinding>(this, R.layout.activity_overseas_topup)
        TopupSessionState.binding = binding

        // The repository goes to the factory so that ViewModelProvider can build
        // OverseasTopupViewModel with it; the provider keeps the same view model for this activity
        // across configuration changes, while the binding is created anew on each onCreate.
        val repository = OverSeasRepository()
        val factory = OverseasViewModelFactory(repository)
        TopupSessionState.overseasViewModel =
            ViewModelProvider(this, factory)[OverseasTopupViewModel::class.java]

        setupToolbar()
        AppUtils2.showProgressDialog(this, "", false)
        TopupSessionState.overseasViewModel.fetchToken()

        observeViewModels()
        setupClickListeners()
        setupNumberValidation()
    }

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard whenever the screen leaves the foreground, including when one
        // of the child pickers started for result covers it.
        AppUtils2.hideKeyboard(this)
    }

    // Contact pick click
    override fun onLoadingStart() {
        // Opens the contact picker; its result returns under request code 10002 and is handled
        // with list flag 1 in processNumber. contact(5) builds the same intent, and this method is
        // also called directly when a favourites refresh leaves no overseas-top-up favourites.
        val i = Intent(this, NewContactPicker::class.java)
        startActivityForResult(i, 10002)
    }

    // Payto click
    override fun onLoadingEnd() {
        // Opens the favourites list with the same extras as contact(6); the chosen entry returns
        // under request code 802 and is processed with list flag 2.
        val p1 = Intent(this, FavListActivity::class.java)
        p1.putExtra("item", "OVERSEASTOPUP")
        p1.putExtra("directCalling", false)
        p1.putExtra("itemno", 7)
        startActivityForResult(p1, 802)
    }

    /**
     * Configures the number input view and attaches listeners for number validation results,
     * picker icon clicks and the Done action on both the mobile field and the confirm field.
     */
    private fun setupNumberValidation() {
        TopupSessionState.binding.nvlValidation.resetMobileInput()
        TopupSessionState.binding.nvlValidation.setConfirmHint()
        TopupSessionState.binding.nvlValidation.setCountryTint()
        TopupSessionState.binding.nvlValidation.mobile.imeOptions = EditorInfo.IME_ACTION_DONE
        TopupSessionState.binding.nvlValidation.confirmEditText.hint = resources.getString(R.string.confirm_mobile_tl)
        TopupSessionState.binding.nvlValidation.setValidatorListener(object : NumberListener {
            override fun operatorColor(operator: String?, colour: String?, number: String?) {

            }

            override fun hideAdd() {

            }

            override fun onNumberSuccess(
                countryCode: String?,
                mobileNumber: String?,
                fullNumber: String?,
                operatorName: garteto.Operator?
            ) {
                // Acts only when both parts are present: the first character of the country code
                // is dropped and the national number appended, so "+66" with "812345678" stores
                // topupNumber "66812345678", which later goes into the TopupRequest. The operator
                // card is then shown so the user can pick an operator.
                countryCode?.let { cc ->
                    mobileNumber?.let { mn ->
                        val x = cc.substring(1)
                        TopupSessionState.topupNumber = x + mn
                        TopupSessionState.binding.cardOperator.visibility = View.VISIBLE
                        AppUtils2.hideKeyboard(this@OverseasTopupActivity)
                        TopupSessionState.binding.nvlValidation.clearFocus()
                    }
                }
            }

            // Returns false for every input, so no promo rule is applied on this screen.
            override fun promoValidation(countryCode: String?, mobileNumber: String?): Boolean {
                return false

            }

            override fun onNumberError() {
                // An invalid number clears everything that depended on it: contact name and flag,
                // stored number, loaded packs and talk time, the operator, pack and talk-time
                // selections, and the operator, amount and value cards. The same reset is repeated
                // in the country result (31) and in processNumber, so any new selection state
                // needs clearing in all three places.
                TopupSessionState.pendingNumber = null
                TopupSessionState.selectedIndex = null
                TopupSessionState.binding.tvContactName.text = ""
                TopupSessionState.binding.cardName.visibility = View.GONE

                TopupSessionState.topupNumber = ""
                // Setting these LiveData values to null notifies their observers: the data-pack
                // observer ignores null, and the talk observer only dismisses any progress dialog
                // while the activity is started.
                TopupSessionState.overseasViewModel.dataPackData!!.value = null

                TopupSessionState.overseasViewModel.talkData!!.value = null
                TopupSessionState.selectedResult = null
                TopupSessionState.selectedDataPack = null
                TopupSessionState.selectedTalkTime = null
                TopupSessionState.binding.cardOperator.visibility = View.GONE
                TopupSessionState.binding.tvOperatorName.text = ""
                TopupSessionState.binding.cardAmount.visibility = View.GONE
                TopupSessionState.binding.cardValue.visibility = View.GONE
                TopupSessionState.binding.tvAmount.text = ""
                TopupSessionState.binding.layProductPrice.visibility = View.GONE
                TopupSessionState.binding.tvType.text = resources.getString(R.string.service)
                TopupSessionState.binding.imgAmount.setImageResource(R.drawable.ic_service)
                // The pay button's text doubles as its state: onPayClick compares it with the next
                // and back strings, so resetting it to back makes a tap leave the screen instead
                // of starting login.
                TopupSessionState.binding.btnPay.text = resources.getString(R.string.back)
                TopupSessionState.binding.btnPay.setTextColor(
                    resources.getColor(R.color.app_blue_color)
                )
            }
        })

        TopupSessionState.binding.nvlValidation.setViewClickListener(object :
            PickerClickListener {
            override fun onContactClick() {

                AppUtils2.hideKeyboard(this@OverseasTopupActivity)
                // Favourites are looked up by the quoted type 'OVERSEASTOPUP'. If any exist
                // locally the chooser sheet opens at once; otherwise they are fetched from the
                // server, and the commonResponseData observer later stores them and either shows
                // the chooser or opens the contact picker.
                val exists = FavouriteStore.getInstance(this@OverseasTopupActivity)
                    .getContactsByTypes("'OVERSEASTOPUP'").size > 0

                if (exists) {
                    showContactChooser()
                } else {
                    AppUtils2.showProgressDialog(this@OverseasTopupActivity, "", false)
                    TopupSessionState.overseasViewModel.fetchFavourites()
                }
            }

            override fun onCountryClick() {

            }

            override fun onScanClick() {

            }
        })

        TopupSessionState.binding.nvlValidation.mobile.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning false leaves the action unconsumed, so the platform's default Done
                // handling still runs after the keyboard is hidden; the confirm field below is
                // handled the same way.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils2.hideKeyboard(this@OverseasTopupActivity)
                }
                return false
            }
        })

        TopupSessionState.binding.nvlValidation.confirmEditText.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils2.hideKeyboard(this@OverseasTopupActivity)
                }
                return false
            }
        })
    }

    /**
     * Besides setting the toolbar title and back icon, this creates the PhoneNumberHelper that
     * processNumber uses to parse numbers and the PaytoContactMenu whose listener is this
     * activity; both must exist before a number is processed or contact(pos) reads menuDialog.
     */
    private fun setupToolbar() {
        TopupSessionState.binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text =
            resources.getString(R.string.international_topup)
        TopupSessionState.binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.navigationIcon =
            resources.getDrawable(R.drawable.ic_back_arrow)

        TopupSessionState.validationNumber = PhoneNumberHelper(this)

        TopupSessionState.menuDialog = PaytoContactMenu()
        TopupSessionState.menuDialog.setListener(this)
    }

    private fun setupClickListeners() {

        TopupSessionState.binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!
            .setNavigationOnClickListener { onBackPressed() }

        // Country selection
        TopupSessionState.binding.layCountry.setOnClickListener {
            // The country picker opens only once the country list has loaded and is non-empty; a
            // tap before that does nothing. The list travels as parcelable extras, and the chosen
            // country returns under request code 31.
            TopupSessionState.overseasViewModel.countryListData.value?.let { models ->
                if (models.isNotEmpty()) {
                    val i = Intent(this, CountrySelectionActivity::class.java)
                    i.putParcelableArrayListExtra(
                        AppConstants.CountryList,
                        models as java.util.ArrayList<out Parcelable>
                    )
                    startActivityForResult(i, 31)
                }

            }
        }


        // Operator selection
        TopupSessionState.binding.layOperator.setOnClickListener {
            // Operators come from the last operatorData response, filled by fetchOperator when a
            // country is chosen or matched. With no response or an empty result list the
            // service-not-available-in-this-country alert appears instead of the picker; a choice
            // returns under code 32.
            if (TopupSessionState.overseasViewModel.operatorData!!.value != null && TopupSessionState.overseasViewModel.operatorData!!.value?.result != null && TopupSessionState.overseasViewModel.operatorData!!.value?.result!!.isNotEmpty()) {
                val i = Intent(this, OperatorSelectionActivity::class.java)
                i.putParcelableArrayListExtra(
                    AppConstants.OperatorList,
                    TopupSessionState.overseasViewModel.operatorData!!.value?.result as java.util.ArrayList<out Parcelable>?
                )
                startActivityForResult(i, 32)
            } else {
                AppUtils2.showAlertDialog(
                    this,
                    resources.getString(R.string.service_not_availble_in_this_country),
                    R.drawable.overseas
                )
            }
        }

        // Amount (denomination)
        TopupSessionState.binding.layAmount.setOnClickListener {
            // Both the data-pack and talk-time responses must be present before the denomination
            // screen can open. If they are, but the talk result or its product list is null, the
            // tap does nothing and no alert appears. The screen gets the country code with plus,
            // the bare number, the data-pack list and the talk-time result, and returns its choice
            // under code 33.
            if (TopupSessionState.overseasViewModel.dataPackData!!.value != null && TopupSessionState.overseasViewModel.talkData!!.value != null) {
                if (TopupSessionState.overseasViewModel.talkData!!.value?.result != null && TopupSessionState.overseasViewModel.talkData!!.value?.result!!.productList != null) {
                    val i = Intent(this, OverSeasDenaminationActivity::class.java)
                    i.putExtra(AppConstants.CountryCodeWithPlus, TopupSessionState.binding.nvlValidation.countryCode)
                    i.putExtra(AppConstants.OnlyPhoneNumber, TopupSessionState.binding.nvlValidation.mobileNumber)
                    i.putParcelableArrayListExtra(
                        AppConstants.DataPacks,
                        TopupSessionState.overseasViewModel.dataPackData!!.value?.result as java.util.ArrayList<out Parcelable>?
                    )
                    i.putExtra(
                        AppConstants.TalkTimeProducts,
                        TopupSessionState.overseasViewModel.talkData!!.value?.result as Parcelable
                    )
                    startActivityForResult(i, 33)
                }
            } else {
                AppUtils2.showAlertDialog(
                    this,
                    resources.getString(R.string.service_not_available_now_for_this_operator),
                    R.drawable.overseas
                )
            }
        }

        TopupSessionState.binding.btnPay.setOnClickListener {
            onPayClick()
        }
    }

    /**
     * helper function for pay click
     * */
    private fun onPayClick() {
        // The label decides the action: with the next label, set once a product is chosen in
        // result 33, it starts the login screen under code 34, whose result then opens the
        // confirmation; with the back label it leaves the screen. Any other label does nothing.
        if (TopupSessionState.binding.btnPay.text.toString() == resources.getString(R.string.next)) {
            ScreenHelper(this, this).startForResult(ScreenHelper.LOGIN_SCREEN, 34)
        } else if (TopupSessionState.binding.btnPay.text.toString() == resources.getString(R.string.back)) {
            onBackPressed()
        }
    }

    private fun openConfirmation() {
        // Needs both a country and an operator, otherwise nothing opens. A request is built for
        // the data pack if one is selected, else for the talk-time product; with neither, the
        // extras and location data are built but no screen is started.
        if (TopupSessionState.selectedCountry != null && TopupSessionState.selectedResult != null) {
            val i = Intent(this, OverseasConfirmationActivity::class.java)
            i.putExtra(AppConstants.Auth, TopupSessionState.authVal)
            i.putExtra(
                AppConstants.CountryCodeWithPlus,
                TopupSessionState.binding.nvlValidation.countryCode
            )
            i.putExtra(
                AppConstants.OnlyPhoneNumber,
                TopupSessionState.binding.nvlValidation.mobileNumber
            )
            // The selection flag tells the confirmation screen where the number came from: 0 for
            // recents, own number or code 10046 results, 1 for contacts, 2 for favourites. It is
            // left out while selectedIndex is null.
            if (TopupSessionState.selectedIndex != null) {
                i.putExtra(
                    AppConstants.SelectionFlag,
                    TopupSessionState.selectedIndex!!.toInt()
                )
            }
            if (TopupSessionState.selectedCountry != null) {
                i.putExtra(
                    AppConstants.SelectedCountry,
                    TopupSessionState.selectedCountry as Parcelable
                )
            }
            // Despite its name, mViewModel here is a Gson instance, used to turn the cell tower
            // data and the location object into the JSON strings that go into the request.
            val mViewModel = Gson()
            val mPhoneMetrics: String = mViewModel.toJson(
                ApiJsonHelper.buildCellTowerJson(
                    applicationContext
                )
            )
            val length = AppUtils2.getCellLocationId(this)
            val strCurrLocation = AppUtils2.getLatLong(this)
            // The location string is split at its first comma into latitude and longitude, so
            // "16.8,96.1" gives "16.8" and "96.1"; both parts stay strings in Trans_GeoLocations.
            val indexOfComma = strCurrLocation.indexOf(",")
            val clat = strCurrLocation.substring(0, indexOfComma)
            val clog = strCurrLocation.substring(strCurrLocation.indexOf(",") + 1, strCurrLocation.length)
            val mLocation = Trans_GeoLocations()
            mLocation.cellID = length
            mLocation.latitude = clat
            mLocation.longitude = clog
            val jsonCurrLocation = mViewModel.toJson(mLocation)
            var cid: Int = AppUtils2.getCellId(this)
            // A cell id of -1 is replaced by 1 before it is written into the transaction number.
            if (cid == -1) {
                cid = 1
            }
            if (TopupSessionState.selectedDataPack != null) {
                // The transaction number joins fixed markers and selection fields with hyphens:
                // with cell id 1, operator Op, number 812345678, product value 100, country code
                // "+66", currency USD and product name Pack it reads
                // "#OK-1-Op-812345678-DataPlan-100-Overseas-66-USD-Pack-na#". The country code
                // loses its first character, and a null field appears as the text null.
                val transactionNumber = "#OK-" + cid + "-" + TopupSessionState.selectedResult?.operatorName + "-" + TopupSessionState.binding.nvlValidation.mobileNumber + "-DataPlan-" + TopupSessionState.selectedDataPack?.productValue + "-Overseas-" + TopupSessionState.binding.nvlValidation.countryCode!!.substring(
                    1
                ) + "-" + TopupSessionState.selectedDataPack?.productCurrency + "-" + TopupSessionState.selectedDataPack?.productName + "-na#"
                // Country id and operator come from the chosen operator entry, the country name
                // from the selected country, and every price and product field from the selected
                // data pack; the stored preference value, SIM id, cell tower JSON and location
                // JSON come from device state. pendingNumber, which processNumber fills with the
                // contact name, is the fourth argument.
                val dataPlan = TopupRequest(
                    TopupSessionState.selectedDataPack?.priceInMMK.toString(),
                    TopupSessionState.selectedDataPack?.appliedExchangeRateUSD,
                    "YOUR_CLIENT_ID",
                    TopupSessionState.pendingNumber,
                    TopupSessionState.selectedResult?.talkTimeCountryId,
                    TopupSessionState.selectedCountry?.countryName,
                    null,
                    TopupSessionState.topupNumber,
                    AppPreferences.getInstance().getString(AppPreferences.getInstance().prefKey, ""),
                    TopupSessionState.selectedResult?.operatorCode?.toInt(),
                    TopupSessionState.selectedResult?.operatorName,
                    AppPreferences.getInstance().getSimId(this),
                    TopupSessionState.selectedDataPack?.productCurrency,
                    TopupSessionState.selectedDataPack?.productId,
                    TopupSessionState.selectedDataPack?.productName,
                    TopupSessionState.selectedDataPack?.productValue,
                    "Dataplan testing",
                    transactionNumber,
                    TopupSessionState.selectedDataPack?.retailPrice,
                    mPhoneMetrics,
                    TopupSessionState.selectedDataPack?.wholesalePrice,
                    (jsonCurrLocation)
                )
                i.putExtra(AppConstants.DataPlanTopupRequest, dataPlan as Parcelable)
                // The confirmation returns under 5456; RESULT_OK there starts login again, and a
                // successful login reopens the confirmation through code 34.
                startActivityForResult(i, 5456)

            } else if(TopupSessionState.selectedTalkTime != null) {
                // Same transaction number shape for talk time, with the TopUpPlan marker, the
                // product amount, the destination currency of the talk response and no product
                // name segment.
                val transactionNumber = "#OK-" + cid + "-" + TopupSessionState.selectedResult?.operatorName + "-" + TopupSessionState.binding.nvlValidation.mobileNumber + "-TopUpPlan-" + TopupSessionState.selectedTalkTime?.product + "-Overseas-" + TopupSessionState.binding.nvlValidation.countryCode!!.substring(1) + "-" + TopupSessionState.overseasViewModel.talkData?.value?.result?.destinationCurrency + "-na#"
                // Unlike the data-plan branch, country id, country name, operator id, operator
                // name and currency come from the talk-time response rather than the selected
                // operator, and product id and name are passed as null.
                val topUp = TopupRequest(
                    TopupSessionState.selectedTalkTime?.priceInMMK.toString(),
                    TopupSessionState.selectedTalkTime?.appliedExchangeRateUSD,
                    "YOUR_CLIENT_ID",
                    TopupSessionState.pendingNumber,
                    TopupSessionState.overseasViewModel.talkData?.value?.result?.countryId?.toInt(),
                    TopupSessionState.overseasViewModel.talkData?.value?.result?.country,
                    null,
                    TopupSessionState.topupNumber,
                    AppPreferences.getInstance().getString(AppPreferences.getInstance().prefKey, ""),
                    TopupSessionState.overseasViewModel.talkData?.value?.result?.operatorId?.toInt(),
                    TopupSessionState.overseasViewModel.talkData?.value?.result?.operator,
                    AppPreferences.getInstance().getSimId(this),
                    TopupSessionState.overseasViewModel.talkData?.value?.result?.destinationCurrency,
                    null,
                    null,
                    TopupSessionState.selectedTalkTime?.product,
                    "Testing transaction",
                    transactionNumber,
                    TopupSessionState.selectedTalkTime?.retail_price,
                    mPhoneMetrics,
                    TopupSessionState.selectedTalkTime?.wholesale_price,
                    (jsonCurrLocation)
                )
                i.putExtra(AppConstants.TalkTimeTopupRequest, topUp as Parcelable)
                startActivityForResult(i, 5456)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are dispatched by request code: 31 country, 32 operator, 33 product, 34 login,
        // 5456 confirmation, and 802, 10002 and 10046 carry numbers with names. Codes without a
        // branch are ignored.
        when (requestCode) {
            5456 -> {
                if (resultCode == Activity.RESULT_OK) {
                    ScreenHelper(this, this).startForResult(ScreenHelper.LOGIN_SCREEN, 34)
                }
            }

            31 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        if (it.hasExtra(AppConstants.Data)) {
                            // The chosen country is stored first; only when it is non-null are the
                            // operator list, packs, talk time and later selections cleared, since
                            // they belonged to the previous country. The number field then takes
                            // the new country code and focus, and operators are requested for the
                            // new country id without a progress dialog.
                            TopupSessionState.selectedCountry = data.getParcelableExtra(AppConstants.Data)
                            TopupSessionState.selectedCountry?.let { c ->
                                TopupSessionState.overseasViewModel.operatorData!!.value = null
                                TopupSessionState.overseasViewModel.dataPackData!!.value = null
                                TopupSessionState.overseasViewModel.talkData!!.value = null
                                TopupSessionState.selectedResult = null
                                TopupSessionState.selectedDataPack = null
                                TopupSessionState.selectedTalkTime = null
                                TopupSessionState.binding.cardOperator.visibility = View.GONE
                                TopupSessionState.binding.tvOperatorName.text = ""
                                TopupSessionState.binding.cardAmount.visibility = View.GONE
                                TopupSessionState.binding.cardValue.visibility = View.GONE
                                TopupSessionState.binding.tvAmount.text = ""
                                TopupSessionState.binding.layProductPrice.visibility = View.GONE
                                TopupSessionState.binding.tvType.text =
                                    resources.getString(R.string.service)
                                TopupSessionState.binding.imgAmount.setImageResource(R.drawable.ic_service)
                                TopupSessionState.binding.btnPay.text = resources.getString(R.string.back)
                                TopupSessionState.binding.btnPay.setTextColor(
                                    resources.getColor(R.color.app_blue_color)
                                )
                                TopupSessionState.binding.imgFlag.loadUrlFitXY(c.countryFlag)
                                TopupSessionState.binding.tvCountryName.text = c.countryName
                                TopupSessionState.binding.nvlValidation.countryCode = c.countryCode2
                                TopupSessionState.binding.nvlValidation.focusMobileInput()
                                TopupSessionState.binding.nvlValidation.mobile.requestFocus()
                                TopupSessionState.overseasViewModel.fetchOperator(
                                    TopupSessionState.authVal,
                                    c.countryId
                                )

                                // Posting to the mobile field's queue runs the keyboard toggle
                                // after the current result handling, once the focus request has
                                // been made.
                                TopupSessionState.binding.nvlValidation.mobile.post {
                                    AppUtils2.toggleKeyboard(this)
                                }

                            }
                        }
                    }
                }
            }

            32 -> {
                // The confirm input is hidden on every return from the operator picker, even when
                // it was cancelled.
                TopupSessionState.binding.nvlValidation.hideConfirmInput()
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        if (it.hasExtra(AppConstants.Data)) {
                            // A new operator clears packs, talk time and both product choices
                            // before it is stored, then loads data plans under a progress dialog;
                            // the dataPackData observer continues with fetchTalk and the talkData
                            // observer dismisses the dialog. The amount card appears while the
                            // product display resets and the button returns to back until a
                            // product is chosen.
                            TopupSessionState.overseasViewModel.dataPackData!!.value = null
                            TopupSessionState.overseasViewModel.talkData!!.value = null
                            TopupSessionState.selectedDataPack = null
                            TopupSessionState.selectedTalkTime = null
                            TopupSessionState.selectedResult = data.getParcelableExtra(AppConstants.Data)
                            TopupSessionState.selectedResult?.let {
                                TopupSessionState.binding.tvOperatorName.text =
                                    it.operatorName
                                TopupSessionState.binding.cardAmount.visibility = View.VISIBLE
                                AppUtils2.showProgressDialog(this, "", false)
                                TopupSessionState.overseasViewModel.fetchDataPlans(
                                    TopupSessionState.authVal,
                                    it.operatorCode,
                                    it.talkTimeCountryId.toString()
                                )
                            }
                            TopupSessionState.binding.tvAmount.hint = resources.getString(R.string.select_service)
                            TopupSessionState.binding.layProductPrice.visibility = View.GONE
                            TopupSessionState.binding.cardValue.visibility = View.GONE
                            TopupSessionState.binding.tvType.text = resources.getString(R.string.service)
                            TopupSessionState.binding.imgAmount.setImageResource(R.drawable.ic_service)
                            TopupSessionState.binding.btnPay.text = resources.getString(R.string.back)
                            TopupSessionState.binding.btnPay.setTextColor(
                                resources.getColor(R.color.app_blue_color)
                            )

                        }
                    }
                }
            }

            33 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        // Both extras are required. The type string decides which selection is
                        // filled, and the other is nulled so at most one of selectedTalkTime and
                        // selectedDataPack is set; openConfirmation checks the data pack first. A
                        // type matching neither string leaves the selections unchanged but still
                        // shows tvType.
                        if (it.hasExtra(AppConstants.Data) && it.hasExtra(AppConstants.TypeKey)) {
                            val type: String? = data.getStringExtra(AppConstants.TypeKey)
                            TopupSessionState.binding.tvType.visibility = View.VISIBLE
                            if (type == resources.getString(R.string.top_up)) {
                                TopupSessionState.binding.tvType.text =
                                    resources.getString(R.string.topup_unit)
                                TopupSessionState.binding.imgAmount.setImageResource(R.drawable.ic_top_up_overseas)
                                TopupSessionState.binding.cardValue.visibility = View.VISIBLE
                                TopupSessionState.selectedDataPack = null
                                TopupSessionState.selectedTalkTime =
                                    data.getParcelableExtra<TalkTimeProduct?>(AppConstants.Data)
                                // For talk time the amount reads the formatted product value, a
                                // space and the destination currency from the talk response, the
                                // price row repeats value and currency, and the value card shows
                                // the formatted priceInMMK.
                                TopupSessionState.binding.tvAmount.text = "${AppUtils2.formatAmountPlain(TopupSessionState.selectedTalkTime?.product.toString(), TopupSessionState.binding.root.context)} ${TopupSessionState.overseasViewModel.talkData!!.value?.result?.destinationCurrency}"

                                TopupSessionState.binding.layProductPrice.visibility = View.VISIBLE
                                TopupSessionState.binding.tvPriceProduct.text =
                                    AppUtils2.formatAmountPlain(
                                        TopupSessionState.selectedTalkTime?.product.toString(),
                                        TopupSessionState.binding.root.context
                                    )
                                TopupSessionState.binding.tvPriceCurrency.text =
                                    TopupSessionState.overseasViewModel.talkData!!.value?.result?.destinationCurrency
                                TopupSessionState.binding.tvValue.text =
                                    AppUtils2.formatAmountPlain(
                                        TopupSessionState.selectedTalkTime?.priceInMMK.toString(),
                                        TopupSessionState.binding.root.context
                                    ).toString()
                                TopupSessionState.binding.btnPay.text =
                                    resources.getString(R.string.next)
                                TopupSessionState.binding.btnPay.setTextColor(
                                    resources.getColor(
                                        R.color.bluePrimaryDark
                                    )
                                )

                            } else if (type == resources.getString(R.string.data_plan)) {
                                // For a data plan the amount shows the product name, the price row
                                // stays hidden and the value card shows the formatted priceInMMK.
                                // Either branch switches the button label to next, which enables
                                // the login path in onPayClick.
                                TopupSessionState.binding.tvType.text = type
                                TopupSessionState.binding.imgAmount.setImageResource(R.drawable.ic_data_plan_overseas)
                                TopupSessionState.binding.cardValue.visibility = View.VISIBLE
                                TopupSessionState.selectedTalkTime = null
                                TopupSessionState.selectedDataPack =
                                    data.getParcelableExtra(AppConstants.Data)
                                TopupSessionState.binding.tvAmount.text =
                                    TopupSessionState.selectedDataPack?.productName.toString()
                                TopupSessionState.binding.layProductPrice.visibility = View.GONE
                                TopupSessionState.binding.tvValue.text =
                                    AppUtils2.formatAmountPlain(
                                        TopupSessionState.selectedDataPack?.priceInMMK.toString(),
                                        TopupSessionState.binding.root.context
                                    ).toString()
                                TopupSessionState.binding.btnPay.text =
                                    resources.getString(R.string.next)
                                TopupSessionState.binding.btnPay.setTextColor(
                                    resources.getColor(
                                        R.color.bluePrimaryDark
                                    )
                                )

                            }
                        }
                    }
                }
            }
            34 -> {
                // The confirmation opens only when the login screen returns result code 10003 and
                // AppUtils2 reports a logged-in state; any other result leaves the form as it is.
                if (resultCode == 10003 && AppUtils2.isLoggedIn()) {
                    openConfirmation()
                }
            }

            802 -> if (data != null) {
                if (data.hasExtra("merchant") && data.hasExtra("merchantName")) {
                    // merchant carries the number and merchantName the name; both must be non-null
                    // for processNumber to run with list flag 2.
                    val merchantName: String? = data.getStringExtra("merchantName")?.replace("\\s", "")
                    NullSafety.ifAllNotNull(
                        data.getStringExtra("merchant"),
                        merchantName
                    ) { values ->
                        processNumber(values[0], values[1], 2)
                    }
                }
            }

            10002 -> {
                if (data != null) {
                    if (data.hasExtra("no") && data.hasExtra("name")) {

                        // The contact picker returns no and name; when both are non-null,
                        // processNumber runs with list flag 1.
                        NullSafety.ifAllNotNull(
                            data.getStringExtra("no"),
                            data.getStringExtra("name")
                        ) { values ->
                            processNumber(values[0], values[1], 1)
                        }

                    }
                }
            }
            10046 -> {
                data?.let {
                    // Code 10046 supplies the number in PhoneNumberAlt and the name in Name,
                    // processed with list flag 0. Here and in the two branches above resultCode is
                    // not checked; the presence of the extras is the only guard.
                    if (it.hasExtra(AppConstants.PhoneNumberAlt) && it.hasExtra(AppConstants.Name)) {
                        NullSafety.ifAllNotNull(
                            data.getStringExtra(AppConstants.PhoneNumberAlt),
                            data.getStringExtra(AppConstants.Name)
                        ) { values ->
                            processNumber(values[0], values[1], 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes a number, the name that goes with it and a list flag (0, 1 or 2) that later picks the
     * name label and becomes the SelectionFlag extra. After clearing earlier selections it parses
     * the number, checks digits and length for the detected code, switches the selected country
     * when the code differs, and fills the input with name and cleaned number. A code of exactly
     * "+95" or "0095" only opens the local-number dialog.
     */
    private fun processNumber(number: String, name: String, list: Int) {
        // Reset all topup-related state before processing a new number
        TopupSessionState.topupNumber = ""
        TopupSessionState.overseasViewModel.dataPackData!!.value = null
        TopupSessionState.overseasViewModel.talkData!!.value = null
        TopupSessionState.selectedResult = null
        TopupSessionState.selectedDataPack = null
        TopupSessionState.selectedTalkTime = null
        TopupSessionState.binding.cardOperator.visibility = View.GONE
        TopupSessionState.binding.tvOperatorName.text = ""
        TopupSessionState.binding.cardAmount.visibility = View.GONE
        TopupSessionState.binding.cardValue.visibility = View.GONE
        TopupSessionState.binding.tvAmount.text = ""
        TopupSessionState.binding.layProductPrice.visibility = View.GONE
        TopupSessionState.binding.tvType.text = resources.getString(R.string.service)
        TopupSessionState.binding.imgAmount.setImageResource(R.drawable.ic_service)
        TopupSessionState.binding.btnPay.text = resources.getString(R.string.back)
        TopupSessionState.binding.btnPay.setTextColor(resources.getColor(R.color.app_blue_color))

        // parsePhoneNumber returns an array; index 0 is read as the country code and index 3,
        // trimmed, as the national number, and a null at either index throws at its !! check.
        val validationResult = TopupSessionState.validationNumber.parsePhoneNumber(number)
        val countryCodeMobile = validationResult[0]
        val mobileNumber: String = validationResult[3]!!.trim()
        var newnumber: String = number
        // Parentheses and spaces are removed from the raw text shown in the input, so "+66 (81)
        // 234 5678" becomes "+66812345678"; other characters such as hyphens stay.
        if (number.contains(")") || number.contains("(") || number.contains(" ")) newnumber =
            number.replace(")", "").replace("(", "").replace(" ", "")
        // Length limits apply to the national part only. Codes are matched in plain, "+" and "00"
        // form, so "+95" and "0095" take the same branch, and the first matching branch wins. The
        // defaults 9 to 11 are always overwritten by one of the branches below.
        var minNum = 9
        var maxNum = 11
        // Examples: "+91" or "0091" needs exactly 10 national digits, "+66" exactly 9, and an
        // unlisted code such as "+44" accepts 4 to 13.
        if (isCountryCode(countryCodeMobile!!, "95")) {
            minNum = 11
            maxNum = 11
        } else if (isCountryCode(countryCodeMobile, "91")) {
            minNum = 10
            maxNum = 10
        } else if (isCountryCode(countryCodeMobile, "86")) {
            minNum = 11
            maxNum = 11
        } else if (isCountryCode(countryCodeMobile, "66")) {
            minNum = 9
            maxNum = 9
        } else {
            minNum = 4
            maxNum = 13
        }

        // Only codes other than exactly "+95" and "0095" go through validation; those two reach
        // the local-number dialog at the end. A plain "95" is not excluded here and is validated
        // against the 11-digit limit.
        if (!countryCodeMobile.equals("0095", ignoreCase = true) && !countryCodeMobile.equals(
                "+95",
                ignoreCase = true
            )) {
            // The national part must be digits only; otherwise the input is focused and the
            // incorrect-number toast appears, and the number is not filled in.
            if (!mobileNumber.matches("^[0-9]+$".toRegex())) {
                TopupSessionState.binding.nvlValidation.focusMobileInput()
                AppUtils2.showCustomToastString(
                    this,
                    resources.getString(R.string.str_incorret_number),
                    false
                )
            } else if (!newnumber.startsWith("+951")) {
                // Reached only when the cleaned text does not start with "+951"; otherwise this
                // branch ends with no message. Length is checked on the national part, so "+91"
                // with 8 digits falls below the minimum of 10 and raises the mobile-number error
                // alert.
                if ((mobileNumber.length < minNum || mobileNumber.length > maxNum)) {
                    AppUtils2.showAlertDialog(
                        this, resources.getString(R.string.error_enter_mobileno),
                        R.drawable.overseas
                    )
                    TopupSessionState.binding.nvlValidation.focusMobileInput()
                } else {
                    // When the number's code differs from the selected country, the loaded list is
                    // searched for the same countryCode2 text, and the first match becomes the
                    // selected country with its operators fetched under a progress dialog. The
                    // comparison is exact, so a "0066" number does not match a country stored as
                    // "+66" and gets the not-available alert.
                    if (countryCodeMobile != TopupSessionState.selectedCountry?.countryCode2) {
                        var countryFound = false
                        val countryList = TopupSessionState.overseasViewModel.countryListData.value
                        if (countryList != null && countryList.size != 0) {
                            for (c in countryList) {
                                if (countryCodeMobile == c.countryCode2) {
                                    TopupSessionState.selectedCountry = c
                                    TopupSessionState.binding.tvCountryName.text = c.countryName
                                    TopupSessionState.binding.imgFlag.loadUrlFitXY(c.countryFlag)
                                    countryFound = true
                                    break
                                }
                            }
                        }
                        if (countryFound) {
                            // pendingNumber receives the name argument, and that value is what
                            // tvContactName and presetNumber show; the name card is visible only
                            // when it is non-empty.
                            TopupSessionState.pendingNumber = name
                            TopupSessionState.selectedIndex = list
                            updateContactLabel()
                            TopupSessionState.binding.tvContactName.text = TopupSessionState.pendingNumber
                            if (TopupSessionState.binding.tvContactName.text.isNotEmpty()) {
                                TopupSessionState.binding.cardName.visibility = View.VISIBLE
                            } else {
                                TopupSessionState.binding.cardName.visibility = View.GONE
                            }
                            TopupSessionState.binding.nvlValidation.presetNumber(
                                TopupSessionState.pendingNumber,
                                newnumber
                            )
                            TopupSessionState.binding.nvlValidation.setCountryImage(R.drawable.other_number_blue)
                            // The input takes the newly matched country's code, which later
                            // validation and the transaction number read back.
                            TopupSessionState.binding.nvlValidation.countryCode = TopupSessionState.selectedCountry?.countryCode2
                            TopupSessionState.selectedCountry?.countryId?.let { countryId ->
                                AppUtils2.showProgressDialog(this, "", false)
                                TopupSessionState.overseasViewModel.fetchOperator(
                                    TopupSessionState.authVal,
                                    countryId
                                )
                            }
                        } else {
                            TopupSessionState.binding.nvlValidation.focusMobileInput()
                            AppUtils2.showAlertDialog(
                                this, resources.getString(R.string.service_not_availble_in_this_country),
                                R.drawable.overseas
                            )
                        }
                    } else {
                        // Same country: country and operator list stay as they are, and only the
                        // contact name, label and number are filled in.
                        TopupSessionState.pendingNumber = name
                        TopupSessionState.selectedIndex = list
                        TopupSessionState.binding.tvContactName.text = TopupSessionState.pendingNumber
                        updateContactLabel()
                        if (TopupSessionState.binding.tvContactName.text.isNotEmpty()) {
                            TopupSessionState.binding.cardName.visibility = View.VISIBLE
                        } else {
                            TopupSessionState.binding.cardName.visibility = View.GONE
                        }
                        TopupSessionState.binding.nvlValidation.presetNumber(
                            TopupSessionState.pendingNumber,
                            newnumber
                        )
                        TopupSessionState.binding.nvlValidation.setCountryImage(R.drawable.other_number_blue)
                    }
                }
            }
        } else if (!countryCodeMobile.equals("0095", ignoreCase = true) && !countryCodeMobile.equals(
                "+95",
                ignoreCase = true
            )) {
            TopupSessionState.binding.nvlValidation.focusMobileInput()
            AppUtils2.showCustomToastString(
                this,
                resources.getString(R.string.invalid_mobile_no),
                false
            )
        } else {
            showLocalNumberDialog()
        }
    }


    /**
     * True when code is the digits alone or with a "+" or "00" prefix; "66", "+66" and "0066" all
     * match "66", but "066" does not.
     */
    private fun isCountryCode(code: String, digits: String): Boolean =
        code == digits || code == "+$digits" || code == "00$digits"

    /**
     * Tells the user a local number was chosen. The cancel button is hidden, so OK is the one
     * button, and it refocuses the mobile input before dismissing; closing the dialog with back
     * skips the refocus.
     */
    private fun showLocalNumberDialog() {
        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
            setContentView(R.layout.custom_dailog_over_pop)
        }

        val tvTitle: CustomTextView = dialog.findViewById<CustomTextView>(R.id.tv_title)!!
        val tvMessage: CustomTextView = dialog.findViewById<CustomTextView>(R.id.dialog_editext)!!
        val btnOk: CustomButton = dialog.findViewById<CustomButton>(R.id.tv_ok)!!
        val btnCancel: CustomButton = dialog.findViewById<CustomButton>(R.id.tv_cancel)!!
        btnCancel.visibility = View.GONE
        val imgAlert = dialog.findViewById<ImageView>(R.id.alert)!!
        imgAlert.setImageResource(R.drawable.overseas)
        imgAlert.visibility = View.VISIBLE

        tvMessage.text = getString(R.string.you_selected_local_number)
        btnOk.text = getString(R.string.ok)
        btnOk.setOnClickListener(DialogDismissListener(dialog))

        dialog.show()
    }

    // Refocuses the mobile input and closes the dialog
    private class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
        /**
         * The class is nested rather than inner, so it holds only the dialog and reaches the input
         * through TopupSessionState.binding.
         */
        override fun onClick(v: View?) {
            TopupSessionState.binding.nvlValidation.focusMobileInput()
            dialog.dismiss()
        }
    }



    /**
     * Sets the label above the contact name from selectedIndex: 1 gives name-from-contacts, 2
     * name-from-favourites, and 0, null or any other value the plain name label. The view is found
     * by id rather than through the binding, and a missing view throws.
     */
    private fun updateContactLabel() {
        when (TopupSessionState.selectedIndex) {
            1 -> {
                (findViewById<CustomTextView>(R.id.tvLabelName))!!.text =
                    resources.getString(R.string.name_from_contacts)

            }

            2 -> {
                (findViewById<CustomTextView>(R.id.tvLabelName))!!.text =
                    resources.getString(R.string.name_from_favorites)
            }

            else -> {
                (findViewById<CustomTextView>(R.id.tvLabelName))!!.text =
                    resources.getString(R.string.name)
            }
        }
    }


    // ────────── Observers ──────────
    @Suppress("DEPRECATED_IDENTITY_EQUALS")
    fun observeViewModels() {

        TopupSessionState.overseasViewModel.tokenData.observe(this, object : Observer<Token?> {
            override fun onChanged(value: Token?) {
                // This handler ignores values delivered before the activity is STARTED, as do all
                // observers here. A new token starts the country fetch, which in turn starts
                // the default country's operator fetch.
                if (this@OverseasTopupActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (value != null) {
                        // authVal is the token type and access token joined by a space, such as
                        // "Bearer abc"; the country, operator, data-plan and talk fetches all pass
                        // it, so they depend on a token having arrived.
                        TopupSessionState.authVal = value.token_type + " " + value.access_token
                        TopupSessionState.overseasViewModel.fetchCountries(TopupSessionState.authVal)
                    }
                }
            }
        })

        TopupSessionState.overseasViewModel.countryListData.observe(
            this,
            object : Observer<ArrayList<OverseasCountry>?> {
                override fun onChanged(value: ArrayList<OverseasCountry>?) {
                    // Dismisses the progress dialog shown in onCreate. The default code comes from
                    // preferences, "+66" when unset, and is matched case-insensitively against
                    // countryCode2; only the first match with a non-empty name is selected and its
                    // operators fetched. If none matches, no country is auto-selected.
                    if (this@OverseasTopupActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        AppUtils2.dismissProgressDialog()
                        if (value != null && value.isNotEmpty()) {
                            val default = AppPreferences.getInstance()
                                .getString(AppPreferences.getInstance().defaultCountryKey, "+66")
                            for (c in value) {
                                if (!c.countryName.isNullOrEmpty() && c.countryCode2.equals(
                                        default,
                                        ignoreCase = true
                                    )
                                ) {
                                    TopupSessionState.selectedCountry = c
                                    // Auto select the default country
                                    TopupSessionState.selectedCountry?.let { country ->
                                        TopupSessionState.binding.imgFlag.loadUrlFitXY(country.countryFlag)
                                        TopupSessionState.binding.tvCountryName.text = country.countryName
                                        TopupSessionState.binding.nvlValidation.countryCode = country.countryCode2
                                        TopupSessionState.binding.nvlValidation.focusMobileInput()
                                        TopupSessionState.overseasViewModel.fetchOperator(TopupSessionState.authVal, country.countryId)
                                    }
                                    break
                                }
                            }

                            // Launch extras are handled here rather than in onCreate because
                            // processNumber needs the country list to match a number's code.
                            // isfromFav "Yes" uses merchant as number and merchantName as name
                            // with flag 2; "overseas_recent" uses mergedNumber with merchant as
                            // name, flag 0; "overseas_my_number" uses mergedNumber with
                            // merchantName, flag 0. This repeats on each non-empty list delivered
                            // while started.
                            val intent = this@OverseasTopupActivity.intent
                            if (intent.hasExtra("isfromFav")) {
                                if (intent.getStringExtra("isfromFav") == "Yes") {
                                    // Opened from favourites
                                    if (intent.hasExtra("merchant") && intent.hasExtra("merchantName")) {
                                        processNumber(
                                            intent.getStringExtra("merchant")!!,
                                            intent.getStringExtra("merchantName")!!,
                                            2
                                        )
                                    }
                                } else if (intent.getStringExtra("isfromFav") == "overseas_recent") {
                                    // Case: Recent Number
                                    if (intent.hasExtra("merchant") && intent.hasExtra("mergedNumber")) {
                                        processNumber(
                                            intent.getStringExtra("mergedNumber")!!,
                                            intent.getStringExtra("merchant")!!, 0
                                        )
                                    }
                                } else if (intent.getStringExtra("isfromFav") == "overseas_my_number") {
                                    // Case: My Number
                                    if (intent.hasExtra("merchantName") && intent.hasExtra("mergedNumber")) {
                                        processNumber(
                                            intent.getStringExtra("mergedNumber")!!,
                                            intent.getStringExtra("merchantName")!!, 0
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            })

        TopupSessionState.overseasViewModel.operatorData!!.observe(
            this,
            object : Observer<Operator?> {
                override fun onChanged(value: Operator?) {
                    // Operator results are only logged here and dismiss the progress dialog; the
                    // list itself is read from operatorData when the operator card is tapped.
                    if (this@OverseasTopupActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        AppUtils2.dismissProgressDialog()
                        if (value != null) {
                            if (value.statusCode == 302) {
                                Log.i(
                                    "Countries",
                                    "Operator x name -> " + value.result?.getOrNull(1)?.talkTimeCountryId.toString()
                                )
                            } else {
                                Log.i("Operator Failure", "Operator" + value.message)
                            }
                        }
                    }
                }
            })

        TopupSessionState.overseasViewModel.dataPackData!!.observe(
            this,
            object : Observer<DataPackResponse?> {
                override fun onChanged(value: DataPackResponse?) {
                    // Data packs and talk-time products load in sequence: fetchTalk is requested
                    // only after a data-pack response with status 302. The progress dialog is
                    // dismissed by the talkData observer, or here when the data-pack response has
                    // another status.
                    if (this@OverseasTopupActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && value != null && value.statusCode == 302) {
                        // The talk-time lookup uses the current operator's code; with no
                        // selectedResult the code is sent as the text "null".
                        TopupSessionState.overseasViewModel.fetchTalk(
                            TopupSessionState.authVal,
                            TopupSessionState.selectedResult?.operatorCode.toString()
                        )
                    } else if (this@OverseasTopupActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && value != null) {
                        AppUtils2.dismissProgressDialog()
                    }
                }
            })

        TopupSessionState.overseasViewModel.talkData!!.observe(
            this,
            object : Observer<Talk?> {
                override fun onChanged(value: Talk?) {
                    if (this@OverseasTopupActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // Ends the data-pack then talk-time sequence: any value, including null
                        // from a reset, dismisses the progress dialog while the activity is
                        // started.
                        AppUtils2.dismissProgressDialog()
                        if (value != null && value.statusCode == 302) {
                            Log.i("Talk ", "talk  x name -> " + value.result?.productList)
                        }
                    }
                }
            })

        TopupSessionState.overseasViewModel.commonResponseData.observe(
            this,
            object : Observer<CommomResponse?> {
                override fun onChanged(commomResponse: CommomResponse?) {
                    if (this@OverseasTopupActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        AppUtils2.dismissProgressDialog()
                        // A null response throws at the !! check. On code "200" the data field is
                        // parsed as JSON into FavContact entries, the favcontact table is cleared
                        // and each entry is saved, so the local store matches the server list.
                        // Other codes only dismiss the progress dialog and no chooser appears.
                        if (commomResponse!!.code == "200") {
                            val data = commomResponse.data
                            val type: Type = FavContactListToken().type
                            val listing = Gson().fromJson<ArrayList<FavContact>>(data, type)
                            DbHelper.getInstance().clearTable("favcontact")
                            for (i in listing.indices) {
                                FavouriteStore.getInstance(this@OverseasTopupActivity)
                                    .saveContact(listing[i])
                            }
                            // After the refresh, existing overseas-top-up favourites open the
                            // chooser; with none, the contact picker opens directly through
                            // onLoadingStart.
                            val exists = FavouriteStore.getInstance(this@OverseasTopupActivity)
                                .getContactsByTypes("'OVERSEASTOPUP'").size > 0

                            if (exists) {
                                showContactChooser()
                            } else {
                                onLoadingStart()
                            }
                        }

                    }
                }
            })
    }

    private fun showContactChooser() {
        // The sheet gets this activity as its listener and reports the chosen source through
        // onContactSourceSelected; the user can dismiss it without choosing.
        val bottomSheet = ChooseContactBottomSheet(this)
        bottomSheet.isCancelable = true
        bottomSheet.show(
            supportFragmentManager,
            ChooseContactBottomSheet::class.java.name
        )
    }

    // Contact choice
    override fun contact(pos: Int) {
        // Any open PaytoContactMenu dialog is dismissed before navigating. pos 5 opens the contact
        // picker (result 10002) and 6 the overseas-top-up favourites (result 802); other values
        // only close the menu.
        if (TopupSessionState.menuDialog.dialog != null && TopupSessionState.menuDialog.dialog!!
                .isShowing
        ) {
            TopupSessionState.menuDialog.dismiss()
        }
        when (pos) {
            5 -> {
                // Contact
                val i = Intent(this, NewContactPicker::class.java)
                startActivityForResult(i, 10002)
            }

            6 -> {
                // Payto
                val p = Intent(this, FavListActivity::class.java)
                p.putExtra("item", "OVERSEASTOPUP")
                p.putExtra("directCalling", false)
                p.putExtra("itemno", 7)
                startActivityForResult(p, 802)
            }
        }
    }

    override fun onContactSourceSelected(isContacts: Boolean) {
        // true leads to the contact picker and false to favourites, both through contact(pos).
        if (isContacts) openContactPicker() else openFavorites()
    }

    private fun openFavorites() {
        contact(6)
    }

    private fun openContactPicker() {
        contact(5)
    }

    /**
     * Captures the generic type List<FavContact> for Gson, which cannot read a type argument from
     * a plain class literal; the favourites response observer parses with its type.
     */
    class FavContactListToken : TypeToken<List<FavContact>>()
}
