/*
 * Shows the receipt for an overseas top-up, saves a picture of it and offers sharing, adding the
 * number to device contacts and adding it to favourites. Receipt fields are filled from intent
 * extras, preferences and the view model. The screenshot is then taken in a posted task, after
 * layout. The phone number, country code, derived international number and contact name are stored
 * in fields during filling and read later by the contact and favourite actions. A favourite is
 * saved locally at once and then sent to the server; a successful server reply reloads the
 * favourite list, and the observer rebuilds the local favourite table from it.
 */
package com.melvivia.digitalkyats.overseasTopup.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.gson.Gson
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.customView.BankCustomEditText
import com.melvivia.digitalkyats.customView.CustomBoldTextView
import com.melvivia.digitalkyats.customView.CustomTextView
import com.melvivia.digitalkyats.model.ConstactModel
import com.melvivia.digitalkyats.model.FavContact
import com.melvivia.digitalkyats.model.NearByMerchantDto
import com.melvivia.digitalkyats.overseasTopup.model.DataPlanTopupResult
import com.melvivia.digitalkyats.overseasTopup.model.OverSeasRepository
import com.melvivia.digitalkyats.overseasTopup.model.TopupRequest
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse
import com.melvivia.digitalkyats.ui.home.NewHomeScreen
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import garteto.AppConstants2
import garteto.ApiUrls
import garteto.AppPreferences
import garteto.AppUtils2
import garteto.ContactsRepository
import garteto.DateFormatter
import garteto.DbHelper
import garteto.FavouriteStore
import garteto.FavouriteViewModel
import okhttp3.OkHttpClient
import garteto.ApiService
import garteto.OverseasTopupLayoutBindingBase
import garteto.OverseasViewModelFactory
import garteto.PhoneNumberFormatter
import garteto.ShareUtils
import androidx.lifecycle.Observer
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Most views are fetched with findViewById and the !! operator, so the layout must contain every
 * id used here or the lookup throws.
 */
class OverseasReceiptActivity : AppCompatActivity() {

    private lateinit var binding: OverseasTopupLayoutBindingBase
    private lateinit var viewModel: FavouriteViewModel
    /**
     * Holds the TopupResult extra; when it is absent, the number, operator, amounts and balance
     * views keep their layout defaults.
     */
    private var dataPlanResult: DataPlanTopupResult? = null
    /**
     * Read after the result, so when both extras are present its product value and operator
     * replace the ones taken from the result.
     */
    private var topupRequest: TopupRequest? = null
    /**
     * Set together with phoneNumber only when both the CountryCodeWithPlus and OnlyPhoneNumber
     * extras exist; otherwise both stay empty and are used empty by the favourite and contact
     * helpers.
     */
    private var countryCode: String = ""
    private var phoneNumber: String = ""
    /**
     * Set only once the JPEG exists on disk; the share button does nothing while this is null or
     * empty.
     */
    private var savedReceiptPath: String? = null
    /**
     * Multiplies a view's text size before it is passed to formatMmkAmount; for example, 20 px
     * text becomes 32.
     */
    private val textScale = 1.6f

    /**
     * International form of phoneNumber with countryCode, used for the device-contact lookup and
     * for the favourite number; it stays empty when the two phone extras are missing.
     */
    var localNumber:String = ""
        private set
    /**
     * Starts as "Unknown" and is replaced by the request's contactName whenever that is non-null,
     * even when it is empty.
     */
    private var contactName = "Unknown"

    /**
     * The view model must exist before populateReceipt, which writes mobileNumber and msId into it
     * and uses its date formatters; the receipt must be filled before the capture is posted so
     * that the picture holds the final text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<OverseasTopupLayoutBindingBase>(
            this,
            R.layout.activity_overseas_receipt
        )
        val repository = OverSeasRepository()
        val factory = OverseasViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get<FavouriteViewModel>(
            FavouriteViewModel::class.java
        )
        populateReceipt()
        setupClickListeners()
        // The capture itself runs later in view.post, after the first layout pass has given the
        // view a size.
        showReceiptAndSave(binding.layScreenShot)
        // Reacts only when favListResponse emits, for example after loadFavouriteList in a
        // successful favourite request.
        observeFavoriteContacts()
    }



    /**
     * Receives the result of the contact-insert screen started by insertIntoContacts under the
     * same request code; other codes and cancelled results change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 5458){
            if(resultCode == RESULT_OK) {
                // Hiding the add-contact button after a confirmed save stops the same number from
                // being inserted twice from this screen.
                val addContactIcon = findViewById<ImageView>(R.id.btnAddContact)!!
                addContactIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Every emission dismisses the progress dialog; only a code of "200" replaces the local
     * favourite table, and any other code leaves it as it was.
     */
    private fun observeFavoriteContacts() {
        viewModel.favListResponse.observe(this, object : Observer<CommomResponse> {
            public override fun onChanged(favoriteDto: CommomResponse) {
                AppUtils2.dismissProgressDialog()
                if (favoriteDto.code == "200") {
                    // With code "200", a null data field makes the !! operator throw.
                    val str: String = favoriteDto.data!!
                    val favContactList: java.util.ArrayList<FavContact?>? =
                        Gson().fromJson<java.util.ArrayList<FavContact?>?>(
                            str,
                            FavContactListType().getType()
                        )
                    // The table is cleared before inserting, so afterwards it holds exactly the
                    // server list; an empty list leaves it empty.
                    DbHelper.getInstance().clearTable("favcontact")
                    val size: Int = favContactList!!.size
                    // The range is exclusive of size, so indexes 0 to size-1 are each saved once.
                    for (i in 0..<size) {
                        FavouriteStore.getInstance(this@OverseasReceiptActivity).saveContact(favContactList.get(i))
                    }
                }
            }
        })
    }

    /**
     * Works in two phases: first it switches to a plain receipt look (logo and title shown;
     * status, balance, saved note and paid amount hidden); then, in a posted task, it captures and
     * saves the picture and switches to the on-screen look. If any step throws, the stack trace is
     * printed, no path is stored and the capture look stays on screen.
     */
    private fun showReceiptAndSave(view: View) {
        val imgLogo =
            findViewById<ImageView>(R.id.imgLogo)!!
        val tvTransReceipt =
            findViewById<CustomTextView>(R.id.tvTransReceipt)!!
        val tvEasyFastSecure =
            findViewById<CustomBoldTextView>(R.id.tvEasyFastSecure)!!
        val tvAlreadySavedInGallery =
            findViewById<CustomTextView>(R.id.tvAlreadySavedInGallery)!!

        val tvAmountPaid =
            findViewById<CustomBoldTextView>(R.id.tvAmountPaid)!!

        val tvPaymentSuccessful =
            findViewById<CustomTextView>(R.id.tvPaymentSuccessful)!!

        // These visibility changes take effect before the posted capture, so hidden views do not
        // appear in the saved image.
        tvPaymentSuccessful.visibility = View.GONE

        imgLogo.visibility = View.VISIBLE
        tvTransReceipt.visibility = View.VISIBLE
        tvEasyFastSecure.visibility = View.GONE
        tvAlreadySavedInGallery.visibility = View.GONE
        binding.imgReceiptSaved.visibility = View.GONE

        val layBalance =
            findViewById<ConstraintLayout>(R.id.layBalance)!!
        layBalance.visibility = View.GONE
        tvAmountPaid.visibility = View.GONE

        // Posting defers the work until the view has been measured; with a zero width or height,
        // createBitmap throws and the catch below handles it.
        view.post {
            try {
                // Create directory if it doesn't exist
                val dir =
                    AppUtils2.getAppFolderPath() + "InterNationalTopUp/Receipt"
                val file = File(dir)
                if (!file.exists()) {
                    file.mkdirs()
                }

                // Create a bitmap from the view
                val bitmap = captureView(view)


                // Build the file name from the transaction ID and amount
                val fileName = "International_Top_Up_Receipt" +
                        "_Trans_id_" + AppUtils2.toSafeString(
                    findViewById<CustomTextView>(R.id.tvTransactionId)!!.getText().toString()
                ) +
                        "_" + AppUtils2.formatAmountPlain(
                    tvAmountPaid.getText().toString().lowercase().replace("mmk", ""), this
                ) +
                        "_mmk" +
                        ".jpg"

                // Save the receipt image to the device
                val imageFile = File(dir, fileName)
                val fos =
                    FileOutputStream(imageFile)
                // JPEG quality 100 is the highest setting; the whole bitmap is written to the
                // stream.
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100 ,
                    fos
                )
                // The stream is flushed and closed before the existence check and the gallery
                // copy, so those steps see the complete file.
                fos.flush()
                fos.close()

                // Save the file path for later reference
                // This allows us to easily access and share the receipt later
                if (imageFile.exists()) {
                    savedReceiptPath = imageFile.getPath()

                    // The gallery copy is made only when the file exists, so it never points at a
                    // missing image.
                    AppUtils2.saveImageToGallery(imageFile.absolutePath, this)
                }
                // The colours change only after the capture; the saved image used the view's own
                // background, or white when it had none.
                view.setBackgroundColor(resources.getColor(R.color.white))
                binding.layoutFour.setBackgroundColor(
                    resources.getColor(R.color.quantum_grey200)
                )

                // Restores the on-screen look, including the status line and the amount hidden
                // during capture.
                tvPaymentSuccessful.visibility = View.VISIBLE

                imgLogo.visibility = View.GONE
                tvTransReceipt.visibility = View.GONE
                tvEasyFastSecure.visibility = View.VISIBLE
                tvAlreadySavedInGallery.visibility = View.VISIBLE

                binding.imgReceiptSaved.visibility = View.VISIBLE
                tvAmountPaid.visibility = View.VISIBLE
                // The card is given elevation and a white background only for display, after the
                // picture has been taken.
                binding.cardReceipt.setCardElevation(8F)
                binding.cardReceipt.setCardBackgroundColor(resources.getColor(R.color.white))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Renders the view at its current size into an ARGB_8888 bitmap, which uses 4 bytes per pixel;
     * a 1080 by 1920 view needs about 8.3 MB. A view with zero width or height makes createBitmap
     * throw.
     */
    private fun captureView(view: View): Bitmap {
        // Create bitmap with same dimensions as the view
        val bitmap = Bitmap.createBitmap(
            view.getWidth(),
            view.getHeight(),
            Bitmap.Config.ARGB_8888
        )

        // Create canvas to draw the view
        val canvas = Canvas(bitmap)

        // Draw the background first
        val background: Drawable? = view.getBackground()
        // Painting the background first gives the JPEG, which has no alpha, an opaque base instead
        // of black behind transparent areas.
        if (background != null) {
            background.draw(canvas) //has background drawable, then draw it on the canvas
        } else {
            canvas.drawColor(Color.WHITE) //does not have background drawable, then draw white background on the canvas
        }

        // Draw the view content on top of background
        view.draw(canvas)
        return bitmap
    }

    /**
     * Fills every receipt field; each block runs only when its extra is present. It also sets
     * countryCode, phoneNumber, localNumber and contactName, which the favourite and contact
     * checks at its end and the click handlers read later.
     */
    private fun populateReceipt() {

        val toolbar = binding.toolbar
        val mTitle =
            toolbar.findViewById<CustomTextView>(R.id.toolbar_title_text)!!
        mTitle.text = resources.getString(R.string.receipt)
        val toolbar1 = toolbar.findViewById<Toolbar>(R.id.toolbar1)!!
        // Removing the navigation icon, together with the no-op navigation listener, leaves the
        // home button and back press as the only ways to leave.
        toolbar1.setNavigationIcon(null)

        viewModel.mobileNumber = AppPreferences.getInstance().getString(
            AppPreferences.getInstance().mobileNumberKey,
            ""
        )
        // Elements 0 and 3 of the split result form the payer text, for example "(part0) part3"; a
        // result with fewer than four entries makes get() throw.
        val str = PhoneNumberFormatter.getInstance()
            .splitPhoneNumber(viewModel.mobileNumber.toString())
        val payer = "(" + str.get(0) + ") " + str.get(3)
        // The transaction type chooses the source of msId: "SUBSBR" reads subsbrValueKey, and any
        // other value, including empty, reads requestMoneyKey.
        if (AppPreferences.getInstance().getString(
                AppPreferences.getInstance().transactionTypeKey,
                ""
            ) == "SUBSBR"
        ) {
            viewModel.msId = AppUtils2.translateDigitsPair(
                AppPreferences.getInstance().getString(
                    AppPreferences.getInstance().subsbrValueKey,
                    ""
                )
            )
        } else {
            viewModel.msId = AppUtils2.translateDigitsPair(
                AppPreferences.getInstance().getString(
                    AppPreferences.getInstance().requestMoneyKey, ""
                )
            )
        }
        // The payer cell shows two lines: msId first, then the formatted phone number.
        findViewById<CustomTextView>(R.id.tvPayer)!!.text = viewModel.msId + '\n' + payer

        // If both flags are present, the data-plan label wins; if neither is present, the label
        // keeps its layout text.
        if (intent.hasExtra(AppConstants2.IsDataPack)){
            val label =
                findViewById<CustomTextView>(R.id.tvLabelAmount)!!
            label.text = resources.getString(R.string.data_plan)
        } else if (intent.hasExtra(AppConstants2.IsTalkTime)){
            val label =
                findViewById<CustomTextView>(R.id.tvLabelAmount)!!
            label.text = resources.getString(R.string.topup_unit)
        }

        if (intent.hasExtra(AppConstants2.TopupResult)) {
            dataPlanResult =
                intent.getParcelableExtra<DataPlanTopupResult?>(AppConstants2.TopupResult)

            dataPlanResult?.let { result  ->
                if (intent.hasExtra(AppConstants2.CountryCodeWithPlus) && intent.hasExtra(
                        AppConstants2.OnlyPhoneNumber
                    )
                ) {
                    getIntent().getStringExtra(AppConstants2.CountryCodeWithPlus)?.let { countryCode = it }
                    getIntent().getStringExtra(AppConstants2.OnlyPhoneNumber)?.let { phoneNumber = it }

                    findViewById<CustomTextView>(R.id.tvMobileNumber)!!.setText("(" + countryCode + ") " + phoneNumber)
                    localNumber = PhoneNumberFormatter.getInstance().buildInternationalNumberWithCode(phoneNumber, countryCode)
                } else {
                    // Without the phone extras, the displayed number comes from topupNumber, or
                    // else mobileNumber, and localNumber stays empty.
                    if(result.topupNumber != null){
                        findViewById<CustomTextView>(R.id.tvMobileNumber)!!.setText(result.topupNumber)
                    } else if (result.mobileNumber != null) {
                        findViewById<CustomTextView>(R.id.tvMobileNumber)!!.setText(result.mobileNumber)
                    }
                }

                findViewById<CustomTextView>(R.id.tvOperator)!!.setText(result.operatorName)
                findViewById<CustomTextView>(R.id.tvTransactionId)!!.setText(result.OKTransactionId)

                if (result.amount != null) {
                    findViewById<CustomTextView>(R.id.tvAmount)!!.setText(
                        AppUtils2.formatAmountPlain(
                            result.amount.toDouble().toString(), this
                        )
                    )
                } else if (result.productValue != null) {
                    findViewById<CustomTextView>(R.id.tvAmount)!!.setText(
                        AppUtils2.formatAmountPlain(
                            result.productValue.toDouble().toString(), this
                        )
                    )
                }


                // Cashback is shown only when it is non-null, non-empty and not "0", "0.0" or
                // "0.00"; for example, "50" shows the group and "0.00" keeps it hidden.
                if ((result.cashback != null && result.cashback.length > 0) && (result.cashback != "0" && result.cashback != "0.0" && result.cashback != "0.00")) {
                    val grpCashBack =
                        findViewById<Group>(R.id.grpCashBack)!!
                    grpCashBack.visibility = View.VISIBLE
                    findViewById<CustomTextView>(R.id.tvCashBack)!!.setText(
                        AppUtils2.formatAmountPlain(
                            result.cashback.toString(), this
                        )
                    )
                }
                // Same rule as cashback, but the points are shown as received, without amount
                // formatting.
                if ((result.loyaltyPoints != null && result.loyaltyPoints.length > 0) && (result.loyaltyPoints != "0" && result.loyaltyPoints != "0.0" && result.loyaltyPoints != "0.00")) {
                    val grpLoyalty =
                        findViewById<Group>(R.id.grpLoyalty)!!
                    grpLoyalty.visibility = View.VISIBLE
                    findViewById<CustomTextView>(R.id.tvLoyalty)!!.setText(
                        result.loyaltyPoints
                    )
                }

                // Date and time both come from createdDate, through the view model's two
                // formatters.
                findViewById<CustomTextView>(R.id.tvDate)!!.setText(
                    viewModel.formatDate(
                        result.createdDate
                    )
                )
                findViewById<CustomTextView>(R.id.tvTime)!!.setText(
                    viewModel.formatTimeWithPeriod(
                        result.createdDate
                    )
                )
                // toPlainString writes the stored balance without exponent notation, so 1.5E7
                // becomes "15000000"; this text is the fallback balance when the result has none.
                val balanceStr =
                    BigDecimal(AppPreferences.getInstance().getBalance(this))
                        .toPlainString()
                val balance =
                    balanceStr.toDouble()
                // amountInMMK and amountInMmk are checked in that order and the first non-null one
                // is used; if both are null, the MMK amount and paid amount keep their layout
                // text.
                if (result.amountInMMK != null) {
                    findViewById<CustomTextView>(R.id.tvAmountMMK)!!.setText(
                        AppUtils2.formatAmountPlain(
                            result.amountInMMK.toDouble().toString(), this
                        )
                    )
                    val tvAmountPaid =
                        findViewById<CustomBoldTextView>(R.id.tvAmountPaid)!!
                    // The paid amount is drawn at 1.6 times its view's text size through
                    // formatMmkAmount.
                    tvAmountPaid.setText(
                        AppUtils2.formatMmkAmount(
                            tvAmountPaid.getTextSize() * textScale,
                            AppUtils2.formatAmountPlain(
                                result.amountInMMK.toDouble().toString(), this
                            ),
                            0
                        )
                    )

                    val mmk = result.amountInMMK.toDouble()
                } else if (result.amountInMmk != null) {
                    findViewById<CustomTextView>(R.id.tvAmountMMK)!!.setText(
                        AppUtils2.formatAmountPlain(
                            result.amountInMmk.toDouble().toString(), this
                        )
                    )
                    val tvAmountPaid =
                        findViewById<CustomBoldTextView>(R.id.tvAmountPaid)!!
                    tvAmountPaid.setText(
                        AppUtils2.formatMmkAmount(
                            tvAmountPaid.getTextSize() * textScale,
                            AppUtils2.formatAmountPlain(
                                result.amountInMmk.toDouble().toString(), this
                            ),
                            0
                        )
                    )

                    val mmk = result.amountInMmk.toDouble()
                }

                // A balance in the result takes priority over the stored one; either way,
                // tvEasyFastSecure and tvBalance get the same text.
                if (result.OKBalance  != null) {
                    val tvEasyFastSecure =
                        findViewById<CustomBoldTextView>(R.id.tvEasyFastSecure)!!

                    val okBalanceString = AppUtils2.formatMmkAmount(
                        tvEasyFastSecure.getTextSize() * textScale,
                        AppUtils2.formatAmountPlain(
                            result.OKBalance.toString(), this
                        ),
                        0
                    )

                    // TextUtils.concat keeps any styling spans in the formatted amount, which
                    // plain string joining would drop.
                    tvEasyFastSecure.setText(
                        TextUtils.concat(
                            resources.getString(R.string.ok_balance),
                            " : ",
                            okBalanceString
                        )
                    )

                    findViewById<CustomTextView>(R.id.tvBalance)!!.setText(
                        TextUtils.concat(
                            resources.getString(R.string.ok_balance),
                            " : ",
                            okBalanceString
                        )
                    )
                } else {
                    val tvEasyFastSecure =
                        findViewById<CustomBoldTextView>(R.id.tvEasyFastSecure)!!

                    val okBalanceString = AppUtils2.formatMmkAmount(
                        tvEasyFastSecure.getTextSize() * textScale,
                        AppUtils2.formatAmountPlain(
                            balanceStr, this
                        ),
                        0
                    )

                    tvEasyFastSecure.setText(
                        TextUtils.concat(
                            resources.getString(R.string.ok_balance),
                            " : ",
                            okBalanceString
                        )
                    )

                    findViewById<CustomTextView>(R.id.tvBalance)!!.setText(
                        TextUtils.concat(
                            resources.getString(R.string.ok_balance),
                            " : ",
                            okBalanceString
                        )
                    )
                }
            }
        }

        // Runs after the result block, so tvAmount and tvOperator end up with the request's values
        // when both extras exist.
        if (intent.hasExtra(AppConstants2.TopupRequest)) {
            topupRequest =
                intent.getParcelableExtra<TopupRequest?>(AppConstants2.TopupRequest)
            topupRequest?.let {
                findViewById<CustomTextView>(R.id.tvCurrency)!!.setText(it.productCurrency)
                findViewById<CustomTextView>(R.id.tvAmount)!!.setText(
                    AppUtils2.formatAmountPlain(
                        java.lang.String.valueOf(it.productValue),
                        this
                    )
                )
                findViewById<CustomTextView>(R.id.tvOperator)!!.setText(it.operatorName)
                if (it.contactName != null) {
                    contactName = it.contactName
                }

                // An empty contactName still replaces "Unknown" above, but the name row is shown
                // only for a non-empty name.
                if (it.contactName != null && it.contactName.length > 0) {
                    binding.grpName.visibility = View.VISIBLE
                    binding.tvName.setText(it.contactName)
                }
            }
        }

        // Placed after the phone fields are set, because the favourite key is built from them.
        if (isAlreadyFavorite()) {
            findViewById<ImageView>(R.id.btnFav)!!.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.btnFav)!!.visibility = View.VISIBLE
        }

        // Uses localNumber, so when the phone extras were missing the lookup is made with an empty
        // number.
        if (isSavedInContacts()) {
            findViewById<ImageView>(R.id.btnAddContact)!!.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.btnAddContact)!!.visibility = View.VISIBLE
        }

        // Flag 1 labels the name as coming from contacts and 2 as coming from favourites; any
        // other value, including 0, uses the plain name label.
        if (intent.hasExtra(AppConstants2.SelectionFlag)) {
            val selectionFlag = getIntent().getIntExtra(AppConstants2.SelectionFlag, 0)
            val label =
                findViewById<CustomTextView>(R.id.tvLabelName)!!
            when (selectionFlag) {
                1 -> label.text =
                    resources.getString(R.string.name_from_contacts)

                2 -> label.text =
                    resources.getString(R.string.name_from_favorites)

                else -> label.text = resources.getString(R.string.name)
            }
        }

        // The status row appears whenever the extra exists; true gives the success text with green
        // colour and tick, and false gives in-progress text in blue.
        if (intent.hasExtra(AppConstants2.Status)) {
            binding.grpStatus.visibility = View.VISIBLE
            if (intent.getBooleanExtra(AppConstants2.Status, false)) {
                binding.tvStatus.setText(getString(R.string.succesful_contact))
                binding.tvPaymentSuccessful.setText(getString(R.string.overseas_topup_successful))
                binding.tvPaymentSuccessful.setTextColor(resources.getColor(R.color.success_green))
                binding.tvPaymentSuccessful.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_success_left, 0, 0, 0)
            } else {
                binding.tvStatus.setText(getString(R.string.in_progress))
                binding.tvPaymentSuccessful.setText(getString(R.string.overseas_topup_in_progress))
                binding.tvPaymentSuccessful.setTextColor(resources.getColor(R.color.dark_blue))
                binding.tvPaymentSuccessful.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_success_left_blue, 0, 0, 0)
            }
        }
    }

    private fun setupClickListeners() {

        // The navigation icon was removed in populateReceipt; this listener keeps clicks on that
        // area doing nothing.
        binding.toolbar.findViewById<Toolbar>(R.id.toolbar1)!!
            .setNavigationOnClickListener(NoOpClickListener)

        binding.imageButtonOne.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateToHome()
            }
        })

        // Shares only after the capture saved a file; before that, or if saving failed, the path
        // is null and the click is ignored.
        binding.imageButtonTwo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val path = savedReceiptPath
                path?.let{
                    if (path.isEmpty()){
                        // This return leaves onClick, not only the let block.
                        return;
                    }

                    ShareUtils.shareFile(this@OverseasReceiptActivity, it, "image/*", "Sample Wallet")
                }
            }
        })

        binding.imageViewOne.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                insertIntoContacts()
            }
        })

        binding.imageViewTwo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onFavoriteAction()
            }
        })
    }

    /**
     * super.onBackPressed() finishes this activity by default; the home screen is then started in
     * a cleared task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigateToHome()
    }

    /**
     * NEW_TASK combined with CLEAR_TASK removes every activity in the task, so back from home
     * cannot return to this receipt or the screens before it.
     */
    private fun navigateToHome() {
        val intent = Intent(this, NewHomeScreen::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * Opens the system contact-insert screen with the name and phone filled in; the result arrives
     * in onActivityResult.
     */
    private fun insertIntoContacts() {
        val intent = Intent(Intent.ACTION_INSERT)
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE)

        // "Unknown" in any letter case, or the fixed literal compared here, is cleared so the name
        // field opens empty; contactName itself is changed, which also affects a later favourite
        // dialog.
        if(contactName.equals("Unknown", true) || contactName == "\u1016\u102f\u1014\u1039\u1038\u101c\u102d\u1015\u1039\u1005\u102c\u1019\u103d \u1019\u101f\u102f\u1010\u1039") {
            contactName = ""
        }

        intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName)

        // The phone comes from countryCode and phoneNumber, not from localNumber.
        val phone = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countryCode, phoneNumber)
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone)

        // Asks the contacts app to return here after saving, so RESULT_OK can reach
        // onActivityResult.
        intent.putExtra("finishActivityOnSaveCompleted", true)

        // The same request code is checked in onActivityResult.
        startActivityForResult(intent, 5458)
    }

    /**
     * The key is built the same way as localNumber and looked up under the "OVERSEASTOPUP" type,
     * the type used when favourites are saved.
     */
    private fun isAlreadyFavorite(): Boolean {
        val key = PhoneNumberFormatter.getInstance().buildInternationalNumberWithCode(phoneNumber, countryCode)
        return DbHelper.getInstance().favoriteExists(key, "OVERSEASTOPUP")
    }

    private fun isSavedInContacts(): Boolean {
        val constactData: ConstactModel? = ContactsRepository.getInstance(this).getContactByNumber(localNumber)
        // True only when a contact is found and its mobileNo is non-empty; a missing contact or a
        // null or empty number gives false.
        return constactData?.mobileNo?.isNotEmpty() ?: false
    }

    /**
     * The database is checked again on each click, so a favourite saved earlier in the session
     * shows the toast instead of the dialog.
     */
    private fun onFavoriteAction() {
        // Favorite icon
        if (!isAlreadyFavorite()) {
            showFavoriteDialog(localNumber)
        } else {
            AppUtils2.showToastCentered(
                this,
                resources.getString(R.string.contactAlreadyExit)
            )
        }
    }

    /**
     * The name is pre-filled from contactName. If that is empty or "Unknown", the device contact's
     * non-empty name is used. If contactName contains a comma, the part after the first comma
     * overrides both, so "Home,Alice" gives "Alice".
     */
    private fun showFavoriteDialog(number: String) {
        val contactData = ContactsRepository.getInstance(this).getContactByNumber(localNumber)

        val dialog = Dialog(this)
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.make_fav_dialog)
        val input =
            dialog.findViewById<BankCustomEditText>(R.id.dialog_editext)!!
        var name = contactName
        if (name.isEmpty() || name.equals("Unknown", true)) {
            if (contactData != null && contactData.name != null && contactData.name.length > 0) {
                name = contactData.name
            }
        }

        if (contactName.contains(",")) {
            try {
                name = contactName.split(",".toRegex())
                    .toTypedArray()[1]
            } catch (e: Exception) {
                name = contactName
            }
        }

        val okDialogButton =
            dialog.findViewById<CustomTextView>(R.id.tv_ok)!!
        val cancelButton =
            dialog.findViewById<CustomTextView>(R.id.tv_cancel)!!
        // "Unknown" in any letter case opens an empty field; any other name is filled in with the
        // cursor placed at its end.
        if (!name.equals("Unknown", true)) {
            input.setText(name)
            input.setSelection(input.getText()!!.length)
        } else {
            input.setText("")
        }
        // Blank input shows an error toast and keeps the dialog open; otherwise the favourite is
        // saved locally, sent to the server and the dialog closes without waiting for the reply.
        okDialogButton.setOnClickListener {
            if (!AppUtils2.isBlank(input.getText().toString())) {
                AppUtils2.hideKeyboard(this)
                input.clearFocus()

                val favContact = FavContact()
                favContact.name = input.getText().toString()
                // The id is the current epoch milliseconds as text, for example "1700000000000".
                favContact.id = System.currentTimeMillis().toString() + ""
                // number is the localNumber passed by onFavoriteAction.
                favContact.number = number
                favContact.photoUrl = ""
                favContact.transactionType = "OVERSEASTOPUP"
                favContact.date = this.formatTextForLocale()

                FavouriteStore.getInstance(this).saveContact(favContact)

                Log.e("FAV", number)
                val serverUrl = ApiUrls.apiBase

                val favoriteEndPoint =  ApiUrls.favoriteEndpoint

                // Builds the full request URL with query parameters; only the name is URL-encoded,
                // so "Ann Lee" is sent as "Ann+Lee".
                val url = serverUrl + favoriteEndPoint + "MobileNumber=" + AppPreferences.getInstance().getString(
                    AppPreferences.getInstance().mobileNumberKey, ""
                ) + "&Simid=" + DbHelper.getInstance().getSimId() + "&MSID=" + DbHelper.getInstance().getCustomerId() + "&OSType=0" + "&OTP=" + AppPreferences.getInstance()
                    .getString(AppPreferences.getInstance().otpKey, "") + "&FavNum=" + localNumber + "&Type=OVERSEASTOPUP" + "&Name=" + URLEncoder.encode(favContact.name, "UTF-8")
                sendAddFavoriteRequest(url, favContact.name)
                dialog.dismiss()
            } else {
                Toast.makeText(
                    this@OverseasReceiptActivity,
                    this@OverseasReceiptActivity.getResources()
                        .getString(R.string.error_enter_name), Toast.LENGTH_LONG
                ).show()
            }
        }

        cancelButton.setOnClickListener {
            AppUtils2.hideKeyboard(this)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Passes DateFormatter the LOCALE_CURRENT and OUTPUT_T_S types; the returned text becomes the
     * favourite's date.
     */
    private fun formatTextForLocale(): String? {
        return DateFormatter.getInstance().format(
            "",
            DateFormatter.DateFormatType.LOCALE_CURRENT,
            DateFormatter.DateFormatType.OUTPUT_T_S
        )
    }

    /**
     * Builds a new client with 10-second connect and read timeouts and a Retrofit instance on
     * every call, then sends the full URL. The progress dialog is dismissed on both response and
     * failure. Only HTTP 200 with body code 200 hides the favourite button, shows success and
     * reloads the list, which drives the table rebuild in observeFavoriteContacts.
     */
    private fun sendAddFavoriteRequest(url: String?, displayName: String?) {
        val client = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .build()
        val builder: Retrofit.Builder? = Retrofit.Builder()
            .baseUrl(ApiUrls.remoteBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
        val retrofit = builder!!.build()
        val api = retrofit.create<ApiService>(ApiService::class.java)
        AppUtils2.showProgressDialog(this@OverseasReceiptActivity, "", false)
        val call: Call<NearByMerchantDto?> = api.getNearByMerchantsByUrl(url)


        call.enqueue(object : Callback<NearByMerchantDto?> {
            override fun onResponse(
                call: Call<NearByMerchantDto?>,
                response: retrofit2.Response<NearByMerchantDto?>
            ) {
                val responseCode = response.code()
                AppUtils2.dismissProgressDialog()
                if (responseCode == 200) {
                    val dto: NearByMerchantDto? = response.body()
                    // An HTTP 200 with an empty body makes dto null, and the !! operator throws.
                    val successCode: Int = dto!!.getCode()
                    var message: String? = dto.getMessage()

                    if (successCode == 200) {
                        findViewById<ImageView>(R.id.btnFav)!!.visibility = View.GONE
                        AppUtils2.showAlertDialog(
                            this@OverseasReceiptActivity,
                            resources.getString(R.string.Contact_addedsuccessfully),
                            R.drawable.flat_favorite_icon_yellow
                        )
                        viewModel.loadFavouriteList()
                    } else {
                        // A body message starting with "Failed." is replaced by the localized
                        // already-in-favourites text; any other message is shown as received, and
                        // a null message makes the !! operator throw.
                        if (message!!.startsWith("Failed.")) {
                            message = getString(R.string.already_added_in_favourite)
                        }
                        AppUtils2.showAlertDialog(
                            this@OverseasReceiptActivity,
                            message,
                            R.drawable.flat_favorite_icon_yellow
                        )
                    }
                }
            }


            // On a network failure only the dialog is dismissed; the favourite saved locally
            // before the request stays in place.
            override fun onFailure(call: Call<NearByMerchantDto?>, t: Throwable) {
                AppUtils2.dismissProgressDialog()
            }
        })
    }

    /**
     * A single shared instance whose onClick does nothing, used to ignore toolbar navigation
     * clicks.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Do nothing
        }
    }
}
