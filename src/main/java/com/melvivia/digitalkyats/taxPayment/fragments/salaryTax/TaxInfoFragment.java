/*
 * Shows the tax information screen, whose one tappable entry opens the corporate tax form.
 * onCreate opts into the options menu so that onPrepareOptionsMenu can hide the host's more and
 * search items. onCreateView binds the view and sets the host toolbar's title and back arrow for
 * this screen. The host must implement both interfaces and supply the toolbar views that the code
 * looks up by id.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.salaryTax;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppUtils2;
import garteto.TaxFragmentNavigator;

public class TaxInfoFragment extends Fragment {


    public static final String TAG = TaxInfoFragment.class.getSimpleName();
    @Bind(R.id.corporate_tax_ctv)
    CustomTextView corporateTaxCtv;
    public TaxFragmentNavigator listener;

    private TaxInfoListener interactionListener;
    public interface TaxInfoListener {
    }

    /**
     * The host must implement TaxInfoListener and TaxFragmentNavigator. Without the second, the cast
     * throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TaxInfoListener) {
            interactionListener = (TaxInfoListener) context;
            listener = (TaxFragmentNavigator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    /**
     * Both items must exist in the host's menu, because findItem returns null for a missing id and
     * setVisible would then throw.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
            menu.findItem(R.id.more).setVisible(false);
            menu.findItem(R.id.search11).setVisible(false);


            super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onPrepareOptionsMenu is never called, and the host's items stay
        // visible.
        setHasOptionsMenu(true);
    }
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tax_info, container, false);
        ButterKnife.bind(this, view);
        setupToolbar(getResources().getString(R.string.tax_s_tax_information));
        return view;
    }

    /**
     * Both toolbar views come from the host layout. The back arrow hides the keyboard first and
     * then runs the host's back handling.
     */
    private void setupToolbar(String title) {
        CustomTextView t22 = (CustomTextView) getActivity().findViewById(R.id.toolbar_title_text);
        t22.setText(title);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar1);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.hideKeyboard(getActivity());
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears corporateTaxCtv through the generated binder; onCreateView binds it again when
        // the view is recreated.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.corporate_tax_ctv)
    public void onViewClicked() {
        openCorporateTax();
    }


    /**
     * Replaces the shared replace_layout container with a new form, using slide animations in both
     * directions, and adds the step to the back stack so that back returns here. A plain commit
     * throws if the host has already saved its state.
     */
    private void openCorporateTax() {
        CorporateTaxFragment taxFormFragment = new CorporateTaxFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.replace_layout, taxFormFragment, null).addToBackStack("CorporateTaxFragment").commit();
    }

}
