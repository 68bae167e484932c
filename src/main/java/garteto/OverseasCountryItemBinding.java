/*
 * Exposes the flag image, root layout and country name text of an overseas country row, and holds
 * the OverseasCountry it shows. setOverseasCountry is left to a subclass, and the inflate methods
 * build the row from R.layout.row_overseas_country.
 */
package garteto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.overseasTopup.model.OverseasCountry;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public abstract class OverseasCountryItemBinding extends ViewDataBinding {
  public final ImageView flagImage;

  public final ConstraintLayout rootLayout;

  public final CustomTextView tvCountryName;

  /**
   * Set through setOverseasCountry; it is protected so the implementing class can read it when it
   * rebinds.
   */
  protected OverseasCountry overseasCountry;

  protected OverseasCountryItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView flagImage, ConstraintLayout rootLayout, CustomTextView tvCountryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flagImage = flagImage;
    this.rootLayout = rootLayout;
    this.tvCountryName = tvCountryName;
  }

  public abstract void setOverseasCountry(OverseasCountry overseasCountry);

  public static OverseasCountryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; root and attachToRoot go unchanged to
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OverseasCountryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent component) {
    return (OverseasCountryItemBinding) DataBindingUtil.inflate(inflater, R.layout.row_overseas_country, root, attachToRoot, component);
  }
}
