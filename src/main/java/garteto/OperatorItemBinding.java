/*
 * Exposes the logo image and root layout of an operator selection row and holds the Result it
 * shows. A subclass implements setResult, and the inflate methods build the row from
 * R.layout.row_operator_selection.
 */
package garteto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.overseasTopup.model.Result;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public abstract class OperatorItemBinding extends ViewDataBinding {
  public final ImageView logoImage;

  public final ConstraintLayout rootLayout;

  /**
   * Read by the subclass when it rebinds; no text view for the operator name is exposed on this
   * type.
   */
  protected Result result;

  protected OperatorItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.rootLayout = rootLayout;
  }

  public abstract void setResult(Result result);

  public static OperatorItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OperatorItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent component) {
    return (OperatorItemBinding) DataBindingUtil.inflate(inflater, R.layout.row_operator_selection, root, attachToRoot, component);
  }
}
