/*
 * Builds one page of home shortcut buttons. newInstance stores two ints in the fragment arguments,
 * and onViewCreated reads them to pick a fixed set of three PaymentItems. Each item gets a remark
 * from its resource name, and the list is handed to PendingContactSync. addItemView then inflates
 * one button per item into the bound row. Clicks go back through the HomeAdapterCallback captured
 * in onAttach, so attach and view creation must both happen before any click.
 */
package com.melvivia.digitalkyats.ui.home.homeheader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

import garteto.AppConstants;
import garteto.HomeAdapter;
import garteto.HomeAdapterCallback;
import garteto.PaymentItem;
import garteto.PendingContactSync;

import pl.droidsonroids.gif.GifImageView;

public class InnerTopView extends Fragment implements View.OnClickListener, HomeAdapter.ItemActionListener  {

    Context context;
    HomeAdapterCallback listener;
    ArrayList<PaymentItem> items;
    @Bind(R.id.androidLinearHome)
    LinearLayout rootLinear123;


    /**
     * order is stored under AppConstants.Data and secondOrder under AppConstants.ContactData. For
     * example, newInstance(0, 1) yields the cash-in, cash-out and request-money buttons, and
     * newInstance(0, 0) yields the pay-to, face-id and near-me buttons.
     */
    public static InnerTopView newInstance(int order, int secondOrder) {

        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.Data, order);
        bundle.putInt(AppConstants.ContactData, secondOrder);
        InnerTopView innerTopView = new InnerTopView();
        innerTopView.setArguments(bundle);
        return innerTopView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.linear_inner_home_wallet, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // The list is rebuilt on each view creation, so it reflects only the current arguments.
        items=new ArrayList<>();
        if (getArguments() != null) {
            // Both values 0 selects the pay-to, face-id transfer and near-me pay set.
            if (getArguments().getInt(AppConstants.ContactData, 0) == 0 && getArguments().getInt
                    (AppConstants.Data, 0)==0) {
                items.add(new PaymentItem(getString(R.string.login_ok_wallet),  getString(R.string.payto), R.drawable.flat_icon_pay, 0, R.string.payto, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_PAYTO.ordinal(), PaymentItem.ServiceType.TYPE_PAYTO.name()));
                items.add(new PaymentItem(getString(R.string.login_ok_wallet),  getString(R.string.face_id_transfer), R.drawable.flat_face_pay, 0, R.string.face_id_transfer, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_FACE_ID_PAY.ordinal(), PaymentItem.ServiceType.TYPE_TRANSFER_TO.name()));
                items.add(new PaymentItem(getString(R.string.login_ok_wallet),  getString(R.string.near_me_pay), R.drawable.nearme, 0, R.string.near_me_pay, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_NEAR_ME_PAYMENT.ordinal(), PaymentItem.ServiceType.TYPE_TRANSFER_TO.name()));

            }
            // Data 0 with ContactData 1 selects the cash-in, cash-out and request-money set. The
            // two tests cannot both pass, and any other pair leaves items empty, so no buttons are
            // added.
            if (getArguments().getInt(AppConstants.ContactData, 0) == 1 && getArguments().getInt
                    (AppConstants.Data, 0)==0) {
                items.add(new PaymentItem(getString(R.string.login_ok_wallet), getString(R.string.home_payto_cash_in), R.drawable.payto_cash_in, 0, R.string.home_payto_cash_in, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_PAYTO_CASH_IN.ordinal(), PaymentItem.ServiceType.TYPE_PAYTO_CASH_IN.name()));
                items.add(new PaymentItem(getString(R.string.login_ok_wallet), getString(R.string.home_payto_cash_out), R.drawable.payto_cash_out, 0, R.string.home_payto_cash_out, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_PAYTO_CASH_OUT.ordinal(), PaymentItem.ServiceType.TYPE_PAYTO_CASH_OUT.name()));
                items.add(new PaymentItem(getString(R.string.login_ok_wallet), getString(R.string.home_request_money_bill_title), R.drawable.flat_icon_request_money, 0, R.string.home_request_money_bill_title, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_REQUEST_MONEY.ordinal(), PaymentItem.ServiceType.TYPE_REQUEST_MONEY.name()));
            }

            // Logs each item's fields at info level; this does not change the layout.
            for(int i=0;i<items.size();i++){
                Log.i("Inner","-->1"+items.get(i).getName());
                Log.i("Inner","-->2"+items.get(i).getCaption());
                Log.i("Inner","-->3"+items.get(i).getHeadline());
                Log.i("Inner","-->4"+items.get(i).getLink());
                Log.i("Inner","-->5"+items.get(i).getCategory());
            }
            // Items with a non-zero code get that resource's entry name as their remark.
            // getResourceEntryName throws Resources.NotFoundException if the code is not a valid
            // resource id.
            for (PaymentItem item : items)
            {
                if(item.getCode()!=0) {
                    item.setRemark(getResources().getResourceEntryName(item.getCode()));
                }
            }

            // Receives the whole list tagged with the horizontal view type ordinal.
            PendingContactSync.getInstance().addContacts(items,PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal());

            // Buttons are added in list order, so the on-screen order matches the order items were
            // added above.
            for(PaymentItem item:items){
                addItemView(item);
            }

        }
    }

   /**
    * Wraps each button in its own LinearLayout with width 0 and weight 1, so the buttons share the
    * row equally; three items each get a third of it.
    */
   private void addItemView(PaymentItem item){
       if (getActivity() == null) {
           return;
       }
       final float scale = this.context.getResources().getDisplayMetrics().density;
       LinearLayout linearLayout = new LinearLayout(this.context);
       LinearLayout.LayoutParams layoutParames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       // The result is 0 at any density: with scale 3.0, 0 * 3.0 + 0.5 = 0.5, which the int cast
       // truncates to 0.
       layoutParames.width = (int) (0 * scale + 0.5f);
       layoutParames.weight = 1.0F;
       // rootLinear123 must already be bound by ButterKnife, or addView throws a
       // NullPointerException.
       rootLinear123.addView(linearLayout);
       linearLayout.setLayoutParams(layoutParames);

       // With a null parent, the layout_* attributes on the inflated root are not applied; it gets
       // default params when added to the wrapper.
       View view = LayoutInflater.from(getActivity()).inflate(R.layout.inner_dynamically_add_layout, null, false);
       GifImageView mSingleButton = view.findViewById(R.id.image);
       // The nearme_mr drawable goes on the background with the image cleared; every other code is
       // set as the image itself.
       if (item.getCode() == R.drawable.nearme_mr) {
           mSingleButton.setImageResource(0);
           mSingleButton.setBackgroundResource(item.getCode());
       }else{
           mSingleButton.setImageResource(item.getCode());
       }

       CustomTextView mSingleButtonName = view.findViewById(R.id.text);
       mSingleButtonName.setText(item.getName());
       // The id carries the item code and the tag carries the item, which onClick reads back.
       view.setId(item.getCode());
       view.setTag(item);
       view.setOnClickListener(this);
       linearLayout.addView(view);
   }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the activity lacks HomeAdapterCallback; for a
        // non-Activity context listener stays null.
        if (context instanceof Activity) {
            listener = (HomeAdapterCallback) context;
        }
    }

    @Override
    public void onItemAction(int position, int action) {
        // Ignores -1 and positions of 50 or more.
        if (position >= 50 || position == -1) {
            return;
        }
        // Returns when items is null or empty; otherwise get(position) requires a position below
        // items.size().
        if (items == null || items.size() <= 0)
            return;
        listener.onItemChanged(action, position, this.items.get(position));
    }

    @Override
    public void onClick(View v) {
        // Sends the view id, which is the item code, as the action and 0 as the position, along
        // with the tagged item.
        listener.onItemChanged(v.getId(),0,(PaymentItem) v.getTag());
    }
}
