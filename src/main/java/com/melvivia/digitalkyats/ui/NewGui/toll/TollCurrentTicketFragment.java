/*
 * Displays the current toll ticket screen, which onCreateView always puts into its empty state. It
 * closes the shared progress dialog whenever a request callback arrives, whether for success,
 * failure or a connectivity problem.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppUtils2;
import garteto.RequestCallback;

public class TollCurrentTicketFragment extends Fragment implements RequestCallback {

    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.llinear_contact_item_row)
    RelativeLayout emptyContainer;
    @Bind(R.id.image)
    ImageView emptyImage;
    @Bind(R.id.text)
    CustomTextView emptyText;

    public TollCurrentTicketFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent and then bound, so the annotated fields are set
        // before setupEmptyState uses them.
        View rootView = inflater.inflate(R.layout.fragment_toll_current_ticket, null);
        ButterKnife.bind(this, rootView);

        setupEmptyState();

        return rootView;
    }

    private void setupEmptyState() {

        emptyImage.setImageResource(R.drawable.flat_icon_ticket_gallery);

        // Here container is the bound field, not the onCreateView parameter of the same name.
        // Hiding it leaves only the empty view with the ticket icon.
        container.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> void requestSuccess(int code, T result) {
        hideProgress();
    }

    @Override
    public <T> void requestFailure(int code, T errorMessage) {
        hideProgress();
    }

    @Override
    public void requestInternetIssue(int errorMessage) {
        hideProgress();
    }

    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

}
