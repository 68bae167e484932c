/*
 * Shows an overseas top-up request handed in through the intent, lets the user submit it within a
 * five-minute countdown, and sends the server's answer either to a receipt screen or to an error
 * toast plus a failure report. onCreate runs in a fixed order: the view model must exist before
 * setupToolbar copies the intent's request and phone details into it, and the click handlers and
 * observers later read that same view-model state. Submitting fills requestParams, signs it into a
 * JSON body and calls one of two view-model requests; the matching LiveData observer then
 * re-enables submission and either navigates or reports the failure. The canProceed flag blocks
 * repeat submits while a request is pending and also decides whether timer expiry can show the
 * session dialog straight away.
 */
package com.melvivia.digitalkyats.overseasTopup.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.CustomButton
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.overseasTopup.model.DataPlanTopupResponse
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import garteto.AppPreferences
import garteto.AppUtils2
import garteto.loadUrlFitXY
import garteto.AppConstants2
import garteto.PhoneNumberFormatter
import garteto.TopupViewModel
import garteto.OverseasViewModelFactory
import garteto.ApiJsonHelper
import garteto.ReceiptLayoutBindingBase
import garteto.TopupUtils

class OverseasConfirmationActivity : AppCompatActivity() {
    private lateinit var viewModel: TopupViewModel
    /**
     * Set by the countdown's onFinish and cleared by showSessionDialog, so each expiry raises the
     * dialog once, whether from onFinish, onResume or a failed response.
     */
    private var timerExpired = false
    /**
     * Becomes false on the last displayed second (0:01) and again at finish; true on every other
     * tick.
     */
    private var timerRunning = false
    /**
     * False from the moment submit starts until a response arrives; it ignores repeat taps and,
     * while false, stops onFinish from showing the expiry dialog.
     */
    private var canProceed = true
    private var countDownTimer: CountDownTimer? = null
    /**
     * Read from the Auth extra, or empty if that extra is null; passed as the first argument to
     * both top-up requests.
     */
    var transactionId: String = ""
        private set
    /**
     * Copied from the request in setupToolbar; it feeds the submit-time duplicate check and is
     * saved to preferences before the receipt opens.
     */
    var amountInMMK: String = ""
        private set
    /**
     * Insertion-ordered, so the query string built from it for signing follows the order of the
     * put calls on submit. The failure report reads a copy of it.
     */
    val requestParams: LinkedHashMap<String, String?> = LinkedHashMap()
    private lateinit var binding: ReceiptLayoutBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_overseas_confirmation)
        val repository = OverSeasRepository()
        val factory = OverseasViewModelFactory(repository)

        // The factory supplies the repository to the view model. This must run before
        // setupToolbar, which writes the request, phone and country into the view model.
        viewModel = androidx.lifecycle.ViewModelProvider(this, factory)[TopupViewModel::class.java]
        setupToolbar()
        setupClickListeners()
        observeViewModel()
        // The countdown starts only after the views and observers are wired, because its ticks
        // write into tvTimer.
        startCountdown()
    }

    override fun onResume() {
        super.onResume()
        // If the timer ran out while the activity was not resumed, onFinish skipped the dialog;
        // coming back to the foreground shows it here.
        resetTimerDisplay()
    }

    override fun onDestroy() {
        // Stops further ticks so onTick and onFinish never run against a destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private fun resetTimerDisplay() {
        // Does nothing while the session is still live; once expired, it shows 0:00 and the
        // session dialog, which finishes the screen.
        if (timerExpired) {
            findViewById<CustomTextView>(R.id.tvTimer)!!.setText("0:00")
            showSessionDialog()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!
            .setText(resources.getString(R.string.check_details))
        val toolbar = binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_back_arrow)

        // Without the Auth extra no request is read or shown, and the submit handler sends
        // nothing.
        if (intent.hasExtra(AppConstants2.Auth)) {
            transactionId = intent.getStringExtra(AppConstants2.Auth) ?: ""
            // If both request extras are present, the data-plan one wins; the amount label
            // switches between data plan and top-up unit to match.
            if (intent.hasExtra(AppConstants2.DataPlanTopupRequest)) {
                viewModel.topupRequest = intent.getParcelableExtra(AppConstants2.DataPlanTopupRequest)
                binding.tvLabelAmount.setText(resources.getString(R.string.data_plan))
            } else if (intent.hasExtra(AppConstants2.TalkTimeTopupRequest)) {
                viewModel.topupRequest = intent.getParcelableExtra(AppConstants2.TalkTimeTopupRequest)
                binding.tvLabelAmount.setText(resources.getString(R.string.topup_unit))
            }

            // When no request extra was found, topupRequest stays null and the detail fields keep
            // their layout text.
            viewModel.topupRequest?.let { request ->
                binding.tvMobileNumber.setText(request.mobileNumber)
                binding.tvOperator.setText(request.operatorName)
                binding.tvCountry.setText(request.countryName)
                binding.tvCurrency.setText(request.productCurrency)
                binding.tvAmount.setText(AppUtils2.formatAmountPlain("${request.productValue}", this))
                binding.tvAmountMMK.setText(AppUtils2.formatAmountPlain("${request.amountInMMK}", this))

                // Kept for the duplicate check on submit and for the receipt
                amountInMMK = "${request.amountInMMK}"

                // The name row is shown only for a non-empty contact name and stays in its layout
                // visibility otherwise.
                if (!request.contactName.isNullOrEmpty()) {
                    binding.grpName.visibility = View.VISIBLE
                    binding.tvName.setText(request.contactName)
                }
            }
        }

        // Both extras must be present. This block rewrites tvMobileNumber set above; for example,
        // code "+66" and number "812345678" display as "(+66) 812345678". viewModel.mobileNumber
        // gets the formatter's combined number, used by the duplicate check and stored on success.
        if (intent.hasExtra(AppConstants2.CountryCodeWithPlus) &&
            intent.hasExtra(AppConstants2.OnlyPhoneNumber)
        ) {
            intent.getStringExtra(AppConstants2.CountryCodeWithPlus)?.let {
                viewModel.countryCode = it
            }
            intent.getStringExtra(AppConstants2.OnlyPhoneNumber)?.let {
                viewModel.phoneNumber = it
            }

            viewModel.mobileNumber = PhoneNumberFormatter.getInstance().buildInternationalNumberWithCode(
                viewModel.phoneNumber,
                viewModel.countryCode
            )

            // Display formatting
            binding.tvMobileNumber.setText("(${viewModel.countryCode}) ${viewModel.phoneNumber}")
        }

        // Flag 1 labels the name as from contacts and 2 as from favorites; any other value uses
        // the plain name label.
        if (intent.hasExtra(AppConstants2.SelectionFlag)) {
            when (intent.getIntExtra(AppConstants2.SelectionFlag, 0)) {
                1 -> findViewById<CustomTextView>(R.id.tvLabelName)!!.setText(resources.getString(R.string.name_from_contacts))
                2 -> findViewById<CustomTextView>(R.id.tvLabelName)!!.setText(resources.getString(R.string.name_from_favorites))
                else -> findViewById<CustomTextView>(R.id.tvLabelName)!!.setText(resources.getString(R.string.name))
            }
        }

        if (intent.hasExtra(AppConstants2.SelectedCountry)) {
            viewModel.selectedCountry = intent.getParcelableExtra(AppConstants2.SelectedCountry)
            // A null parcel leaves the flag image unchanged.
            viewModel.selectedCountry?.let { country ->
                binding.imgCountry.loadUrlFitXY(country.countryFlag)
            }
        }
    }

    private fun observeViewModel() {
        // A response counts as a success only when its status is 200 or 400 and OKTransactionId is
        // non-empty; for example, status 400 with id "T1" opens the receipt and is still reported,
        // while status 200 with an empty id shows the message and is reported. Every failure path
        // also calls resetTimerDisplay, which closes the screen only if the timer already expired
        // during the request.
        viewModel.dataPlanResponse.observe(this) { response ->
            canProceed = true
            AppUtils2.dismissProgressDialog()
            var shouldLog = false
            if (response != null) {
                if (response.result != null) {
                    if (response.statusCode == 200 || response.statusCode == 400) {
                        if (!response.result?.OKTransactionId.isNullOrEmpty()) {
                            // The data-plan observer passes false and the talk-time observer
                            // passes true; the rest of the two observers is the same.
                            viewModel.recordTopupResult(false)
                            navigateToReceipt(response)
                            if (response.statusCode != 200) shouldLog = true
                        } else {
                            AppUtils2.showCustomToastString(this, response.message, false)
                            resetTimerDisplay()
                            shouldLog = true
                        }
                    } else {
                        AppUtils2.showCustomToastString(this, response.message, false)
                        resetTimerDisplay()
                        shouldLog = true
                    }
                } else {
                    AppUtils2.showCustomToastString(this, response.message, false)
                    resetTimerDisplay()
                    shouldLog = true
                }
            } else {
                AppUtils2.showCustomToastString(
                    this,
                    resources.getString(R.string.something_wrong),
                    false
                )
                resetTimerDisplay()
                shouldLog = true
            }
            // The report is signed the same way as the submit body but over the copy without
            // Password, so its signature is computed over a different string from the one sent.
            if (shouldLog) {
                val reportParams = requestParamsForReport()
                val jsonObject: JsonObject = ApiJsonHelper.mapToJsonWithKey(
                    reportParams,
                    AppUtils2.hmacSha1Hex(
                        AppUtils2.mapToQueryString(reportParams).toString(),
                        "YOUR_SECRET_KEY"
                    )
                )
                logRequest(jsonObject, response, "")
            }
        }
        // Talk-time answers follow the same decision tree as data-plan answers above; only the
        // flag passed to recordTopupResult differs.
        viewModel.talkTimeResponse.observe(this) { response ->
            canProceed = true
            AppUtils2.dismissProgressDialog()
            var shouldLog = false
            if (response != null) {
                if (response.result != null) {
                    if (response.statusCode == 200 || response.statusCode == 400) {
                        if (!response.result?.OKTransactionId.isNullOrEmpty()) {
                            viewModel.recordTopupResult(true)
                            navigateToReceipt(response)
                            if (response.statusCode != 200) shouldLog = true
                        } else {
                            AppUtils2.showCustomToastString(this, response.message, false)
                            resetTimerDisplay()
                            shouldLog = true
                        }
                    } else {
                        AppUtils2.showCustomToastString(this, response.message, false)
                        resetTimerDisplay()
                        shouldLog = true
                    }
                } else {
                    AppUtils2.showCustomToastString(this, response.message, false)
                    resetTimerDisplay()
                    shouldLog = true
                }
            } else {
                AppUtils2.showCustomToastString(
                    this,
                    resources.getString(R.string.something_wrong),
                    false
                )
                resetTimerDisplay()
                shouldLog = true
            }
            if (shouldLog) {
                val reportParams = requestParamsForReport()
                val jsonObject: JsonObject = ApiJsonHelper.mapToJsonWithKey(
                    reportParams,
                    AppUtils2.hmacSha1Hex(
                        AppUtils2.mapToQueryString(reportParams).toString(),
                        "YOUR_SECRET_KEY"
                    )
                )
                logRequest(jsonObject, response, "")
            }
        }
    }

    private fun requestParamsForReport(): LinkedHashMap<String, String?> {
        // Works on a copy, so requestParams keeps every entry for any later submit, and the
        // Password key is dropped only from what is reported.
        val params = LinkedHashMap(requestParams)
        params.remove("Password")
        return params
    }

    private fun navigateToReceipt(response: DataPlanTopupResponse) {
        // Stores the last top-up's number, MMK amount, local date and viewModel.countryCode (under
        // operatorKey) before the receipt opens.
        val preferences = AppPreferences.getInstance()
        preferences.put(preferences.mobileNumberKey, viewModel.mobileNumber)
        preferences.put(preferences.amountKey, amountInMMK)
        preferences.put(
            preferences.dateKey, "" + AppUtils2.getLocalDate()
        )
        preferences.put(preferences.operatorKey, viewModel.countryCode)

        val intentReceipt = Intent(this, OverseasReceiptActivity::class.java)

        // Phone extras are forwarded under the same both-present rule that setupToolbar uses to
        // display them.
        if (intent.hasExtra(AppConstants2.CountryCodeWithPlus) && intent.hasExtra(AppConstants2.OnlyPhoneNumber)) {
            intentReceipt.putExtra(
                AppConstants2.CountryCodeWithPlus, intent.getStringExtra(
                    AppConstants2.CountryCodeWithPlus
                )
            )
            intentReceipt.putExtra(
                AppConstants2.OnlyPhoneNumber,
                intent.getStringExtra(AppConstants2.OnlyPhoneNumber)
            )
        }
        if (intent.hasExtra(AppConstants2.SelectionFlag)) {
            intentReceipt.putExtra(
                AppConstants2.SelectionFlag,
                intent.getIntExtra(AppConstants2.SelectionFlag, 0)
            )
        }

        // Put all required data
        intentReceipt.putExtra(AppConstants2.TopupResult, response.result)
        intentReceipt.putExtra(AppConstants2.TopupRequest, viewModel.topupRequest)
        intentReceipt.putExtra(AppConstants2.Status, response.status)

        // Set flags based on request type
        if (intent.hasExtra(AppConstants2.DataPlanTopupRequest)) {
            // The extra's value is the key constant itself, so only its presence tells the receipt
            // which request type was sent.
            intentReceipt.putExtra(AppConstants2.isDataPack, AppConstants2.isDataPack)
        } else if (intent.hasExtra(AppConstants2.TalkTimeTopupRequest)) {
            intentReceipt.putExtra(AppConstants2.IsTalkTime, AppConstants2.IsTalkTime)
        }

        // CLEAR_TASK with NEW_TASK starts the receipt in a fresh task, so Back from the receipt
        // cannot return to this screen or the ones before it.
        intentReceipt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intentReceipt)
    }

    private fun setupClickListeners() {
        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!.setNavigationOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        binding.btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When TopupUtils refuses this amount and number pair, only the alert is shown;
                // canProceed stays true and nothing is sent.
                if (TopupUtils.shouldAllowTopup(amountInMMK, viewModel.mobileNumber)) {
                    if (canProceed) {
                        // Cleared before any request is built, so a second tap is ignored until an
                        // observer sets it back to true.
                        canProceed = false

                        if (intent.hasExtra(AppConstants2.Auth)) {
                            viewModel.topupRequest?.let { request ->
                                AppUtils2.showProgressDialog(
                                    this@OverseasConfirmationActivity,
                                    "",
                                    false
                                )

                                // Build request parameters from topupRequest
                                requestParams.put("ClientId", request.clientId)
                                requestParams.put("OkAccountNumber", request.okAccountNumber)
                                requestParams.put("Password", request.password)
                                requestParams.put("MobileNumber", request.mobileNumber)
                                requestParams.put("CountryId", "${request.countryId}")
                                requestParams.put("CountryName", request.countryName)
                                requestParams.put("OperatorId", "${request.operatorId}")
                                requestParams.put("OperatorName", request.operatorName)

                                // ProductId, ProductName and ContactName are added only when
                                // non-null; the other keys are always put, and the map type allows
                                // null values for them.
                                request.productId?.let {
                                    requestParams.put("ProductId", "$it")
                                }
                                if (request.productName != null) {
                                    requestParams.put("ProductName", request.productName!!)
                                }

                                requestParams.put("ProductCurrency", request.productCurrency)
                                requestParams.put("ProductValue", "${request.productValue}")
                                requestParams.put("AmountInMMK", "${request.amountInMMK}")
                                requestParams.put("RetailPriceUSD", request.retailPriceUSD)
                                requestParams.put("WholeSalePrice", request.wholeSalePrice)
                                requestParams.put(
                                    "AppliedExchangeRateUSD",
                                    request.appliedExchangeRateUSD
                                )

                                if (request.contactName != null) {
                                    requestParams.put("ContactName", request.contactName!!)
                                }

                                requestParams.put("Remark", request.remark)
                                requestParams.put("OKComment", request.OKComment)
                                requestParams.put(
                                    "TransactionsCellTower",
                                    request.transactionsCellTower
                                )
                                requestParams.put("lGeoLocation", request.lGeoLocation)

                                // Call appropriate API
                                if (intent.hasExtra(AppConstants2.DataPlanTopupRequest)) {
                                    AppUtils2.showProgressDialog(
                                        this@OverseasConfirmationActivity,
                                        "",
                                        false
                                    )

                                    // The signature is an HMAC-SHA1 hex over the map's
                                    // query-string form, computed after all puts so that it covers
                                    // every parameter in insertion order.
                                    val jsonObject2: JsonObject = ApiJsonHelper.mapToJsonWithKey(
                                        requestParams,
                                        AppUtils2.hmacSha1Hex(
                                            AppUtils2.mapToQueryString(requestParams)
                                                .toString(), "YOUR_SECRET_KEY"
                                        )
                                    )
                                    // The answer arrives asynchronously through the
                                    // dataPlanResponse observer, which dismisses the progress
                                    // dialog.
                                    viewModel.requestDataPlanTopup(transactionId, jsonObject2)

                                } else if (intent.hasExtra(AppConstants2.TalkTimeTopupRequest)) {
                                    AppUtils2.showProgressDialog(
                                        this@OverseasConfirmationActivity,
                                        "",
                                        false
                                    )
                                    val jsonObject3: JsonObject = ApiJsonHelper.mapToJsonWithKey(
                                        requestParams,
                                        AppUtils2.hmacSha1Hex(
                                            AppUtils2.mapToQueryString(requestParams)
                                                .toString(), "YOUR_SECRET_KEY"
                                        )
                                    )
                                    // The answer arrives through the talkTimeResponse observer.
                                    viewModel.requestTalkTimeTopup(transactionId, jsonObject3)
                                }
                            }
                        }
                    }
                } else {
                    // Shown when the duplicate check refuses the same amount and number; the
                    // countdown keeps running.
                    AppUtils2.showAlertDialog(
                        this@OverseasConfirmationActivity,
                        resources.getString(R.string.same_amt_and_no_alert_my),
                        R.drawable.overseas
                    )
                }
            }
        })
    }

    // Five-minute session countdown, ticking once per second
    private fun startCountdown() {
        // Both flags start fresh before the new timer is created.
        timerExpired = false
        timerRunning = false

        // 300000 ms total with a 1000 ms interval, so roughly one tick per second from 4:59 down.
        countDownTimer = object : CountDownTimer(300000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // For example, 125400 ms left gives 125 seconds, so 5 after modulo 60, and 125400
                // / 60000 = 2 minutes, displayed as "2:05".
                val seconds = ((millisUntilFinished / 1000) % 60).toInt()
                val minutes = ((millisUntilFinished / 60000) % 60).toInt()
                timerRunning = !(seconds == 1 && minutes == 0)

                // Ticks keep running in the background, but text is written only while the
                // activity is resumed.
                if (this@OverseasConfirmationActivity.getLifecycle().getCurrentState()
                        .isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    updateTimerText(minutes, seconds)
                }
            }

            override fun onFinish() {
                timerExpired = true
                timerRunning = false
                // If the screen is not resumed, or a request is in flight, timerExpired stays true
                // and the dialog waits for onResume or for the response's resetTimerDisplay.
                if (this@OverseasConfirmationActivity.getLifecycle().getCurrentState()
                        .isAtLeast(Lifecycle.State.RESUMED) && canProceed
                ) {
                    showSessionDialog()
                }
            }
        }.start()
    }

    private fun updateTimerText(minutes: Int, seconds: Int) {
        try {
            // Returns quietly if the layout has no tvTimer, so the later non-null assertions on
            // tvTimer cannot throw.
            if (findViewById<CustomTextView>(R.id.tvTimer) == null) return

            // Seconds below ten are zero-padded, for example 3 minutes and 7 seconds shows "3:07".
            if (seconds < 10) {
                findViewById<CustomTextView>(R.id.tvTimer)!!.setText("$minutes:0$seconds")
            } else {
                findViewById<CustomTextView>(R.id.tvTimer)!!.setText("$minutes:$seconds")
            }

            // Since seconds is always below 60 here, the unit reads Sec exactly when minutes is 0,
            // so 0:45 shows Sec and 1:45 shows Min.
            if (seconds < 60 && minutes == 0) {
                if (findViewById<CustomTextView>(R.id.tvMins) != null) {
                    findViewById<CustomTextView>(R.id.tvMins)!!.setText("Sec")
                }
            } else {
                if (findViewById<CustomTextView>(R.id.tvMins) != null) {
                    findViewById<CustomTextView>(R.id.tvMins)!!.setText("Min")
                }
            }

            // The last ten seconds turn both texts red; every other tick resets them to the app
            // blue color.
            if (seconds < 10 && minutes == 0) {
                if (findViewById<CustomTextView>(R.id.tvTimer) != null && findViewById<CustomTextView>(
                        R.id.tvMins
                    ) != null
                ) {
                    findViewById<CustomTextView>(R.id.tvTimer)!!.setTextColor(
                        resources.getColor(
                            R.color.red
                        )
                    )
                    findViewById<CustomTextView>(R.id.tvMins)!!.setTextColor(
                        resources.getColor(
                            R.color.red
                        )
                    )
                }
            } else {
                findViewById<CustomTextView>(R.id.tvTimer)!!.setTextColor(
                    resources.getColor(
                        R.color.app_blue_color
                    )
                )
                findViewById<CustomTextView>(R.id.tvMins)!!.setTextColor(
                    resources.getColor(
                        R.color.app_blue_color
                    )
                )
            }
        } catch (e: Exception) {
            // Any view or resource error only prints a stack trace; the countdown continues.
            e.printStackTrace()
        }
    }

    /**
     * Clears timerExpired first so a later resetTimerDisplay does not raise the dialog again. The
     * dialog uses the shared custom_dailog layout with its title and cancel button hidden, leaving
     * one OK button.
     */
    fun showSessionDialog() {
        timerExpired = false
        var sessionDialog: Dialog? = null
        if (sessionDialog != null && sessionDialog!!.isShowing) {
            sessionDialog!!.dismiss()
        }

        sessionDialog = Dialog(this)
        val window = sessionDialog!!.getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        }
        sessionDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        sessionDialog!!.setContentView(R.layout.custom_dailog)

        val text = sessionDialog!!.findViewById<CustomTextView>(R.id.dialog_editext)!!
        val tvTitle = sessionDialog!!.findViewById<CustomTextView>(R.id.tv_title)!!
        tvTitle.setVisibility(View.GONE)
        val okButton = sessionDialog!!.findViewById<CustomButton>(R.id.tv_ok)!!
        val tvCancel = sessionDialog!!.findViewById<CustomButton>(R.id.tv_cancel)!!
        tvCancel.setVisibility(View.GONE)
        text.setText(resources.getString(R.string.seesionalert1))
        text.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD)
        val alert = sessionDialog!!.findViewById<ImageView>(R.id.alert)!!
        alert.setImageResource(R.drawable.alers_icon)

        // Not cancelable, so Back or an outside tap cannot close it; OK is the only way out.
        sessionDialog!!.setCancelable(false)
        okButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                sessionDialog!!.dismiss()
                val resultIntent = Intent()
                resultIntent.putExtra(AppConstants2.Data, "")
                // The caller receives RESULT_OK with an empty Data extra before this screen
                // finishes.
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        })

        sessionDialog!!.show()
    }

    /**
     * Each side is serialized to a JSON string only when present; for example, a null response
     * sends "" as the response text. Both callers pass an empty filePath, and every report is
     * tagged "Overseas Topup".
     */
    private fun <T : Any?> logRequest(jsonObject: JsonObject?, response: T, filePath: String) {
        val req = if (jsonObject != null) Gson().toJson(jsonObject) else ""
        val resp = if (response != null) Gson().toJson(response) else ""
        ApiJsonHelper.sendErrorReport(req, resp, filePath, "Overseas Topup")
    }
}
