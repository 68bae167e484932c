/*
 * Exposes typed, final references to the views of a bank list screen, so code can reach them
 * directly instead of searching the view tree. The class is abstract: a subclass resolves the
 * views from the inflated layout and passes them to the protected constructor, which forwards the
 * binding component, root and local field count to ViewDataBinding before storing each view.
 */
package garteto;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.CustomTextView;
import androidx.databinding.DataBindingComponent;

public abstract  class BankListBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;
    public final RecyclerView rvBankList;
    public final LinearLayout headerLayout;
    public final View toolbar;

    public final CustomTextView topHeaderText;
    /**
     * Parameter order differs from field order, since headerLayout comes before rvBankList, so
     * callers must follow this signature rather than the field list.
     */
    protected BankListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                              AppBarLayout appBarLayout,
                              LinearLayout headerLayout,
                              RecyclerView rvBankList,
                              View toolbar,
                              CustomTextView topHeaderText) {

        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.headerLayout = headerLayout;
        this.rvBankList = rvBankList;
        this.toolbar = toolbar;
        this.topHeaderText = topHeaderText;
    }
}
