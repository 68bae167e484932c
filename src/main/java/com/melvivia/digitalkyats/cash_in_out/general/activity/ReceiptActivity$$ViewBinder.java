/*
 * Binds and releases the receipt screen's favorite icon for ButterKnife. bind looks up the
 * image_add_fav view and stores it in the activity's imgFav field, and unbind clears that field
 * again.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class ReceiptActivity$$ViewBinder<T extends ReceiptActivity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T receiptactivity, Object obj)
    {
        // findRequiredView passes the "field 'imgFav'" description, which names the field if the
        // view is missing from the layout; castView then types the result as an ImageView.
        receiptactivity.imgFav = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.image_add_fav, "field 'imgFav'"), R.id.image_add_fav, "field 'imgFav'");
    }

    @Override
    public void unbind(T receiptactivity)
    {
        // Dropping the reference lets the released activity's view be collected.
        receiptactivity.imgFav = null;
    }
}
