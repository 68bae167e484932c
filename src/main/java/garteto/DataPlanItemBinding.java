/*
 * Exposes the views of a data plan row as final fields and holds the DataPackModel shown in it. A
 * subclass implements setDataPackModel and fills the views. The inflate methods build the row from
 * R.layout.row_data_plan and pass the parent and attach flag straight through to DataBindingUtil.
 */
package garteto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomBoldTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.overseasTopup.model.DataPackModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public abstract class DataPlanItemBinding extends ViewDataBinding {
  public final Guideline guideLineCenter;

  public final ImageView imgRightArrow;

  public final ConstraintLayout rootLayout;

  public final CustomTextView tvProductName;

  public final CustomTextView tvProductShortDesc;

  /**
   * DataPlanItemBindingImpl binds only the product name and short description, so this field,
   * tvMMKValue, imgRightArrow and guideLineCenter get no values from the binding and are reached
   * only through these fields.
   */
  public final CustomTextView tvLocalValue;

  public final CustomBoldTextView tvMMKValue;

  /**
   * Last model given to setDataPackModel; a null model binds null text to both product views.
   */
  protected DataPackModel dataPackModel;

  protected DataPlanItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLineCenter, ImageView imgRightArrow, ConstraintLayout rootLayout,
      CustomTextView tvProductName, CustomTextView tvProductShortDesc,
      CustomTextView tvLocalValue, CustomBoldTextView tvMMKValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLineCenter = guideLineCenter;
    this.imgRightArrow = imgRightArrow;
    this.rootLayout = rootLayout;
    this.tvProductName = tvProductName;
    this.tvProductShortDesc = tvProductShortDesc;
    this.tvLocalValue = tvLocalValue;
    this.tvMMKValue = tvMMKValue;
  }

  public abstract void setDataPackModel(DataPackModel dataPackModel);

  public static DataPlanItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component; the four-argument overload lets a caller
    // supply its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DataPlanItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent component) {
    return (DataPlanItemBinding) DataBindingUtil.inflate(inflater, R.layout.row_data_plan, root, attachToRoot, component);
  }
}
