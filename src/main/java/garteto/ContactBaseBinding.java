/*
 * Abstract binding for a contact row that receives two image views and two text views from a
 * subclass constructor and exposes them as public final fields, so callers reach them directly.
 * localFieldCount goes straight to the binding base, and the subclass passes 0.
 */
package garteto;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.customView.CustomTextView;
import androidx.databinding.DataBindingComponent;

public abstract class ContactBaseBinding extends ViewDataBinding{

    public final ImageView imgDp;
    public final ImageView imgLogo;
    public final CustomTextView tvName;
    public final CustomTextView tvPhone;
    protected ContactBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgDp
        , ImageView imgLogo
        , CustomTextView tvName
        , CustomTextView tvPhone
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imgDp = imgDp;
        this.imgLogo = imgLogo;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }
}
