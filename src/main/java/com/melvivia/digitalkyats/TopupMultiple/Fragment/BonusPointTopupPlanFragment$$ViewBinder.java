/*
 * Copies four views from the inflated layout into the matching fields of a
 * BonusPointTopupPlanFragment, and clears those fields again on unbind. Each view is found with
 * findRequiredView and then cast with castView, and both calls get the same id and field
 * description.
 */
package com.melvivia.digitalkyats.TopupMultiple.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class BonusPointTopupPlanFragment$$ViewBinder<T extends BonusPointTopupPlanFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Every field uses findRequiredView, so if any of the four ids is missing from the layout,
   * ButterKnife fails here during binding instead of leaving that field null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View parentView = (View)finder.findRequiredView(source, R.id.ll_topup_parent, "field 'llTopupParent'");
    target.llTopupParent = ((LinearLayout)finder.castView(parentView, R.id.ll_topup_parent, "field 'llTopupParent'"));
    RecyclerView recyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.bonus_topup_plan, "field 'rlBonusPointTopup'"), R.id.bonus_topup_plan, "field 'rlBonusPointTopup'");
    target.rlBonusPointTopup = recyclerView;
    CustomTextView noTopupView = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.no_topup, "field 'noTopup'"), R.id.no_topup, "field 'noTopup'");
    target.noTopup = noTopupView;
    CustomTextView totalPointsView = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.total_points, "field 'totalPoints'"), R.id.total_points, "field 'totalPoints'");
    target.totalPoints = totalPointsView;
  }
  
  /**
   * Setting each field to null leaves the fragment holding no view references once its view is
   * gone.
   */
  @Override
  public void unbind(T target)
  {
    target.llTopupParent = null;
    target.rlBonusPointTopup = null;
    target.noTopup = null;
    target.totalPoints = null;
  }
}
