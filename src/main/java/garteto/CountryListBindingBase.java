/*
 * Holds eleven final references to the country-list screen's views. They are set once by a
 * protected constructor, so only a subclass that extracts the views can fill them.
 */
package garteto;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import androidx.databinding.DataBindingComponent;

public abstract class CountryListBindingBase extends ViewDataBinding {
 public final CustomButton btnBack;
 public final CustomEdittext etSearch;
 public final ImageView imgClose;
 public final ImageView imgSearch;
 public final AppBarLayout layHeader;
 public final ConstraintLayout laySearch;
 /**
  * CountryListBinding clears the tag of this field and of its own root after construction, and of
  * no other field.
  */
 public final LinearLayout layContent;
 public final RecyclerView rvCountryList;
 public final View toolbar;
 public final CustomTextView tvNoRecords;
 public final CustomTextView tvSelectCountry;

 /**
  * Arguments are positional and several share a type (two ImageViews, two CustomTextViews), so
  * swapping imgClose and imgSearch still compiles but wires the wrong views. localFieldCount goes
  * straight to ViewDataBinding, and CountryListBinding passes 0.
  */
 protected CountryListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, CustomButton btnBack, CustomEdittext etSearch, ImageView imgClose, ImageView imgSearch, AppBarLayout layHeader, ConstraintLayout laySearch, LinearLayout layContent, RecyclerView rvCountryList, View toolbar, CustomTextView tvNoRecords, CustomTextView tvSelectCountry) {
 super(bindingComponent, root, localFieldCount);
 this.btnBack = btnBack;
 this.etSearch = etSearch;
 this.imgClose = imgClose;
 this.imgSearch = imgSearch;
 this.layHeader = layHeader;
 this.laySearch = laySearch;
 this.layContent = layContent;
 this.rvCountryList = rvCountryList;
 this.toolbar = toolbar;
 this.tvNoRecords = tvNoRecords;
 this.tvSelectCountry = tvSelectCountry;
 }
}
