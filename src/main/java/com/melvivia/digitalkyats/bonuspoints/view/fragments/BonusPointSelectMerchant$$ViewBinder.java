/*
 * Copies the recycler view from the merchant selection layout into the fragment's field on bind
 * and clears it on unbind; the lookup fails, naming the field, if the id is absent.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class BonusPointSelectMerchant$$ViewBinder<T extends BonusPointSelectMerchant>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.my_recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target)
    {
        target.recyclerView = null;
    }
}
