/*
 * Declares the view references for the top-up form: its cards, inner layouts, icons, labels, the
 * number validation view and the pay button. A subclass finds the views in the inflated layout and
 * passes them to the one constructor. The constructor hands the binding component, root and
 * observed-field count to ViewDataBinding and stores each view in a public final field. Callers
 * then read these fields directly instead of searching the view tree.
 */
package garteto;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.CustomBoldTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;
import androidx.databinding.DataBindingComponent;

/**
 * The class is abstract, so an instance exists only through a subclass that supplies the view
 * references.
 */
public abstract class TopupFormBinding extends ViewDataBinding {

    /**
     * Every field is final, so each is assigned exactly once by the constructor and cannot be
     * replaced later.
     */
    public final CustomButton btnPay;
    /**
     * The cardX, layX, imgX and tvX fields are grouped by name for each form section, such as
     * country, name, operator, amount and value. The layout defines how each group is nested.
     */
    public final CardView cardAmount;
    public final CardView cardCountry;
    public final CardView cardMobileNumber;
    public final CardView cardName;
    public final CardView cardOperator;
    public final CardView cardValue;
    public final ImageView imgAmount;
    public final ImageView imgArrowCountry;
    public final ImageView imgArrowOperator;
    public final ImageView imgArrowSelectService;
    public final AppCompatImageView imgFlag;
    public final AppCompatImageView imgName;
    public final ImageView imgOperator;
    public final ImageView imgValue;
    public final ConstraintLayout layAmount;
    public final ConstraintLayout layCountry;
    public final AppBarLayout layHeader;
    public final ConstraintLayout layName;
    public final ConstraintLayout layOperator;
    public final ConstraintLayout layProductPrice;
    public final ConstraintLayout layValue;
    /**
     * The fields do not include the layout's root view. A subclass that needs the root keeps its
     * own reference.
     */
    public final LinearLayout rootLayout;
    /**
     * Typed as NumberValidationLayout, so callers can use that class's own API without casting.
     */
    public final NumberValidationLayout nvlValidation;
    /**
     * Typed only as View, so a caller that needs toolbar-specific methods has to cast it.
     */
    public final View toolbar;
    public final CustomTextView tvAmount;
    public final CustomTextView tvContactName;
    public final CustomTextView tvCountryName;
    public final CustomTextView tvLabelCountry;
    public final CustomTextView tvLabelMobileNumber;
    public final CustomTextView tvLabelName;
    public final CustomTextView tvLabelOperator;
    public final CustomTextView tvLabelValue;
    public final CustomTextView tvMMk;
    public final CustomTextView tvOperatorName;
    public final CustomTextView tvPriceCurrency;
    public final CustomBoldTextView tvPriceProduct;
    public final CustomTextView tvType;
    public final CustomBoldTextView tvValue;
    /**
     * viewMMK is also a plain View, unlike the text views typed as CustomTextView.
     */
    public final View viewMMK;

    /**
     * The parameters are positional, and many share a type (for example, the CustomTextView ones).
     * A subclass that passes two of them in the wrong order still compiles but stores the wrong
     * view in a field.
     */
    protected TopupFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CustomButton btnPay, CardView cardAmount, CardView cardCountry, CardView cardMobileNumber, CardView cardName, CardView cardOperator, CardView cardValue, ImageView imgAmount, ImageView imgArrowCountry, ImageView imgArrowOperator, ImageView imgArrowSelectService, AppCompatImageView imgFlag, AppCompatImageView imgName, ImageView imgOperator, ImageView imgValue, ConstraintLayout layAmount, ConstraintLayout layCountry, AppBarLayout layHeader, ConstraintLayout layName, ConstraintLayout layOperator, ConstraintLayout layProductPrice, ConstraintLayout layValue, LinearLayout rootLayout, NumberValidationLayout nvlValidation, View toolbar, CustomTextView tvAmount, CustomTextView tvContactName, CustomTextView tvCountryName, CustomTextView tvLabelCountry, CustomTextView tvLabelMobileNumber, CustomTextView tvLabelName, CustomTextView tvLabelOperator, CustomTextView tvLabelValue, CustomTextView tvMMk, CustomTextView tvOperatorName, CustomTextView tvPriceCurrency, CustomBoldTextView tvPriceProduct, CustomTextView tvType, CustomBoldTextView tvValue, View viewMMK) {
        // localFieldCount tells ViewDataBinding how many observable fields to track. The subclass
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        // Each assignment copies one parameter into the field of the same name. None of them is
        // checked for null, so a missing view leaves its field null.
        this.btnPay = btnPay;
        this.cardAmount = cardAmount;
        this.cardCountry = cardCountry;
        this.cardMobileNumber = cardMobileNumber;
        this.cardName = cardName;
        this.cardOperator = cardOperator;
        this.cardValue = cardValue;
        this.imgAmount = imgAmount;
        this.imgArrowCountry = imgArrowCountry;
        this.imgArrowOperator = imgArrowOperator;
        this.imgArrowSelectService = imgArrowSelectService;
        this.imgFlag = imgFlag;
        this.imgName = imgName;
        this.imgOperator = imgOperator;
        this.imgValue = imgValue;
        this.layAmount = layAmount;
        this.layCountry = layCountry;
        this.layHeader = layHeader;
        this.layName = layName;
        this.layOperator = layOperator;
        this.layProductPrice = layProductPrice;
        this.layValue = layValue;
        this.rootLayout = rootLayout;
        this.nvlValidation = nvlValidation;
        this.toolbar = toolbar;
        this.tvAmount = tvAmount;
        this.tvContactName = tvContactName;
        this.tvCountryName = tvCountryName;
        this.tvLabelCountry = tvLabelCountry;
        this.tvLabelMobileNumber = tvLabelMobileNumber;
        this.tvLabelName = tvLabelName;
        this.tvLabelOperator = tvLabelOperator;
        this.tvLabelValue = tvLabelValue;
        this.tvMMk = tvMMk;
        this.tvOperatorName = tvOperatorName;
        this.tvPriceCurrency = tvPriceCurrency;
        this.tvPriceProduct = tvPriceProduct;
        this.tvType = tvType;
        this.tvValue = tvValue;
        this.viewMMK = viewMMK;
    }

}
