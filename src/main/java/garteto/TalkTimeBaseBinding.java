/*
 * Abstract binding for a talk-time product row. The static inflate methods inflate
 * R.layout.row_talktime through DataBindingUtil and cast the result, and the constructor stores
 * the nine child views as public final fields. The bound TalkTimeProduct lives in the protected
 * talkTimeProduct field, which subclasses fill through setTalkTimeProduct.
 */
package garteto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.overseasTopup.model.TalkTimeProduct;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBindingComponent;

public abstract class TalkTimeBaseBinding extends ViewDataBinding
   {
    public final Guideline guideLineCenter;
    public final ImageView imgRightArrow;
    public final ConstraintLayout rootLayout;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final CustomTextView tvCurrency;
    public final com.melvivia.digitalkyats.customView.CustomBoldTextView tvData;
    public final com.melvivia.digitalkyats.customView.CustomBoldTextView tvMMKValue;
    /**
     * Holds the last product passed to setTalkTimeProduct and is null until then.
     */
    protected TalkTimeProduct talkTimeProduct;

    /**
     * Uses the default binding component from DataBindingUtil; call the four-argument overload to
     * supply a different one.
     */
    public static TalkTimeBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the binding created for row_talktime being a subtype of this class;
     * otherwise it throws ClassCastException. When attachToRoot is true, the inflated row is added
     * to root.
     */
    public static TalkTimeBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {        return (TalkTimeBaseBinding)DataBindingUtil.inflate(inflater, R.layout.row_talktime, root, attachToRoot, bindingComponent);
    }
    /**
     * Each subclass decides whether setting a product also marks bindings dirty and schedules a
     * rebind.
     */
    public abstract void setTalkTimeProduct(TalkTimeProduct talkTimeProduct);

    protected TalkTimeBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Guideline guideLineCenter
        , ImageView imgRightArrow
        , ConstraintLayout rootLayout
        , TextView textView
        , TextView textView2
        , TextView textView3
        , CustomTextView tvCurrency
        , com.melvivia.digitalkyats.customView.CustomBoldTextView tvData
        , com.melvivia.digitalkyats.customView.CustomBoldTextView tvMMKValue
        ) {
        super(bindingComponent, root, localFieldCount);
        this.guideLineCenter = guideLineCenter;
        this.imgRightArrow = imgRightArrow;
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.tvCurrency = tvCurrency;
        this.tvData = tvData;
        this.tvMMKValue = tvMMKValue;
    }
}
