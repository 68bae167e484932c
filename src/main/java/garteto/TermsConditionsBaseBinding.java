/*
 * Abstract binding for a terms-and-conditions screen that exposes its two text buttons, an
 * InteractiveScrollView and the toolbar as public final fields, each set once in the constructor.
 * The toolbar is typed as a plain View, so callers need a cast to reach toolbar-specific methods.
 */
package garteto;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.InteractiveScrollView;
import androidx.databinding.DataBindingComponent;

public abstract class TermsConditionsBaseBinding extends ViewDataBinding  {

    public final CustomTextView agreeButton;
    public final CustomTextView loadWebButton;
    public final InteractiveScrollView termsScrollView;
    public final View toolbar;

    protected TermsConditionsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomTextView agreeButton
        , CustomTextView loadWebButton
        , InteractiveScrollView termsScrollView
        , View toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.agreeButton = agreeButton;
        this.loadWebButton = loadWebButton;
        this.termsScrollView = termsScrollView;
        this.toolbar = toolbar;
    }
}
