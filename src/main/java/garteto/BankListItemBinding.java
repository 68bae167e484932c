/*
 * Exposes the views of a bank list row as final fields and holds the BankListData shown in it. A
 * subclass supplies setBankListData and the rebinding logic, and the static inflate methods build
 * the row from R.layout.row_bank_list and cast the result to this type.
 */
package garteto;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.uab.models.BankListData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public abstract class BankListItemBinding extends ViewDataBinding {
  public final ImageView logoImage;

  public final ConstraintLayout rootLayout;

  public final CustomTextView nameText;

  /**
   * Last value passed to setBankListData; the subclass reads it each time it rebinds.
   */
  protected BankListData bankListData;

  protected BankListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, ConstraintLayout rootLayout, CustomTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
  }

  public abstract void setBankListData(BankListData bankListData);

  public static BankListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static BankListItemBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
    // Inflates with a null parent and attachToRoot false, so the returned root view has no parent
    // until the caller adds it.
    return (BankListItemBinding) DataBindingUtil.inflate(inflater, R.layout.row_bank_list, null, false, component);
  }
}
