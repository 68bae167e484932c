/*
 * Declares typed final references to the views of a tabbed screen (an app bar, a TabLayout and
 * ViewPager inside a container, two title texts, a search field and an action button), which a
 * subclass fills once through the protected constructor.
 */
package garteto;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.customView.CustomButton;
import androidx.databinding.DataBindingComponent;

public abstract class TabsContentBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton actionButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View toolbar;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabPagerContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleText2;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The parameter order differs from the field order, with searchField second and appBar fourth,
   * so a subclass must pass views in this parameter order. The toolbar parameter is typed as plain
   * View, so only View methods are available on it without a cast.
   */
  protected TabsContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomButton actionButton, EditText searchField,
      ConstraintLayout tabPagerContainer, AppBarLayout appBar, LinearLayout contentLayout,
      TabLayout tabLayout, View toolbar, TextView titleText, TextView titleText2,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.searchField = searchField;
    this.tabPagerContainer = tabPagerContainer;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.titleText2 = titleText2;
    this.viewPager = viewPager;
  }
}
