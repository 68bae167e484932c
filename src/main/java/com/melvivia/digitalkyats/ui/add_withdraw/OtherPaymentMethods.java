/*
 * Lists a set of payment or service options chosen by an integer source passed in the fragment
 * arguments under AppConstants2.Position. Once the view is created, initViews reads that value,
 * uses buildItems to pick the matching rows, and hands both the rows and the value to
 * OptionListAdapter. Taps on a row are sent to the host activity through ItemEventListener2 along
 * with the same source value, so the activity can tell which menu produced the tap. The fragment
 * arguments must contain Position before the view is created.
 */
package com.melvivia.digitalkyats.ui.add_withdraw;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.ItemEventListener2;
import garteto.OptionListAdapter;
import garteto.PaymentItem;
import garteto.PermissionManager;
import garteto.RecyclerItemClickListener;
import garteto.TransactionDetails2;

public class OtherPaymentMethods extends Fragment {

  /**
   * Set in onAttach only when the context is an Activity, and cast there to ItemEventListener2.
   */
  ItemEventListener2 listener;
  private View rootView;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private OptionListAdapter adapter;

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    rootView = view;
    initViews(rootView);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      listener = (ItemEventListener2) context;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-attaches the shared PermissionManager to the current activity each time the fragment
    // resumes.
    PermissionManager.getInstance().attach(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.request_money_status_layout, container, false);
  }

  public void initViews(View view) {
    recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
    recyclerView.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    // The Position argument is read three times here and once more on each click, so it must not
    // change after the fragment is created.
    adapter =
        new OptionListAdapter(getActivity(),
            buildItems(getArguments().getInt(AppConstants2.Position)),
            getArguments().getInt(AppConstants2.Position));
    // The gray background is used only when the source is the send-money flow.
    if (getArguments().getInt(AppConstants2.Position) == TransactionDetails2.SendSource.FROM_SEND_MONEY.ordinal()) {
      recyclerView.setBackgroundColor(getResources().getColor(R.color.gray_color));
    }
    recyclerView.setAdapter(adapter);
    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
        new RecyclerItemClickListener.OnItemClickListener() {

          @Override
          public void onItemClick(View view, int position) {
            // Forwards the row index together with the source value, so index 0 means a different
            // option for each source.
            listener.onItemAction(view, position, getArguments().getInt(AppConstants2.Position));
          }
        }));

    // Hides the loading indicator from the shared layout once the list has been set up.
    rootView.findViewById(R.id.progress).setVisibility(View.GONE);
  }

  /**
   * Maps a SendSource ordinal to its rows, for example FROM_SEND_MONEY gives two rows and
   * FROM_OK$_SERVICE gives five; any other value returns an empty list.
   */
  private ArrayList<PaymentItem> buildItems(int value) {

    ArrayList<PaymentItem> personItems = new ArrayList<PaymentItem>();

    if (value == TransactionDetails2.SendSource.FROM_SEND_MONEY.ordinal()) {

      personItems.add(new PaymentItem(R.drawable.add_money_bank_counter_new_ok,
          getString(R.string.send_money_tobank_new), false, true));
      personItems.add(new PaymentItem(R.drawable.wallet_new_ok, getString(R.string.add_money_wallets),
          true, true));

    } else if (value == TransactionDetails2.SendSource.FROM_OFFERS_PROMOTIONS.ordinal()) {

      personItems.add(new PaymentItem(R.drawable.flat_icon_offers, getString(R.string.offers), false));
      personItems.add(new PaymentItem(R.drawable.flat_icon_promotion, getString(R.string.label_promotion),
          false));

    } else if (value == TransactionDetails2.SendSource.FROM_OK$_SERVICE.ordinal()) {

      personItems.add(new PaymentItem(R.drawable.ic_hotels_new_ok, getString(R.string.ok_office), false));
      personItems.add(new PaymentItem(R.drawable.add_money_ok_agent, getString(R.string.oks_agent), false));
      personItems.add(
          new PaymentItem(R.drawable.professional_services_new_ok, getString(R.string.ok_services), false));
      personItems.add(
          new PaymentItem(R.drawable.ic_myanmar_post_new_ok, getString(R.string.myanmar_post), true));
      personItems.add(new PaymentItem(R.drawable.all_categories_new_ok, getString(R.string.others_all), false));

    }

    return personItems;
  }
}
