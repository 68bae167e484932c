/*
 * Connects BottomFragment's fields and click methods to the views of an inflated layout. bind
 * finds each id through the Finder, casts the view into the target's field and, for the four
 * button rows, attaches a listener that calls the matching target method. unbind sets the same
 * eight fields back to null. findRequiredView fails with the given description when an id is not
 * in the layout, so every id here must exist.
 */
package com.melvivia.digitalkyats.ui.NewGui.transactionsucess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class BottomFragment$$ViewBinder<T extends BottomFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.transaction_infor_add_to_Fav, "field 'mFavLayout' and method 'favButtonClick'");
        target.mFavLayout = finder.castView(view, R.id.transaction_infor_add_to_Fav, "field 'mFavLayout'");
        // A debounced listener drops a second click that arrives before the first one has been
        // handled, so a double tap fires favButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.favButtonClick();
            }
        });

        view = finder.findRequiredView(source, R.id.transaction_infor_add_to_cont, "field 'mContactsLayout' and method 'contactButtonClick'");
        target.mContactsLayout = finder.castView(view, R.id.transaction_infor_add_to_cont, "field 'mContactsLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contactButtonClick();
            }
        });

        view = finder.findRequiredView(source, R.id.transaction_infor_home, "field 'mHomeLayout' and method 'homeButtonClick'");
        target.mHomeLayout = finder.castView(view, R.id.transaction_infor_home, "field 'mHomeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.homeButtonClick();
            }
        });

        view = finder.findRequiredView(source, R.id.transaction_info_more, "field 'mMoreLayout' and method 'moreButtonClick'");
        target.mMoreLayout = finder.castView(view, R.id.transaction_info_more, "field 'mMoreLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreButtonClick();
            }
        });

        // The two star images, the bottom row and the contact icon only get fields; no click
        // listener is attached to them.
        target.img_fav_white = finder.castView(finder.findRequiredView(source, R.id.imageView23, "field 'img_fav_white'"), R.id.imageView23, "field 'img_fav_white'");
        target.img_fav_yellow = finder.castView(finder.findRequiredView(source, R.id.imageView24, "field 'img_fav_yellow'"), R.id.imageView24, "field 'img_fav_yellow'");
        target.mBottomLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_buttons, "field 'mBottomLayout'"), R.id.bottom_buttons, "field 'mBottomLayout'");
        target.imgView_contact = finder.castView(finder.findRequiredView(source, R.id.imgView_contact, "field 'imgView_contact'"), R.id.imgView_contact, "field 'imgView_contact'");
    }

    @Override
    public void unbind(T target) {
        target.mFavLayout = null;
        target.mContactsLayout = null;
        target.mHomeLayout = null;
        target.mMoreLayout = null;
        target.img_fav_white = null;
        target.img_fav_yellow = null;
        target.mBottomLayout = null;
        target.imgView_contact = null;
    }
}
