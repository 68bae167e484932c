/*
 * Shows the details of one bank-counter deposit code as a read-only screen. onCreateView inflates
 * the layout, and onViewCreated binds the annotated views and then calls populateView, which reads
 * a PaymentOption and an integer position from the fragment arguments. populateView fills the bank
 * label, the amount and six code boxes directly, draws a QR code through setupQrCode for positions
 * 0 and 1, and hands a row list from buildDetailItems to a ServiceListAdapter inside a
 * RecyclerView. The position argument, 0 when absent, decides both which layout parts are visible
 * and how many detail rows are built.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.PaymentItem;
import garteto.PaymentOption;
import garteto.ScreenHelper;
import garteto.ServiceListAdapter;

public class BankCounterDetailed extends Fragment {

    /**
     * Created anew on every populateView call from the list built by buildDetailItems and attached
     * to the RecyclerView; it is not read elsewhere in this class.
     */
    private ServiceListAdapter adapter;

    /**
     * The annotated view fields are filled by ButterKnife.bind in onViewCreated and must not be
     * used before that call; they are package-visible so the binder can assign them.
     */
    @Bind(R.id.bank_name)
    CustomTextView bank_name;
    @Bind(R.id.amount)
    CustomTextView amount;
    /**
     * The six otp boxes each show one character of the 8-character region code and are filled in
     * populateView.
     */
    @Bind(R.id.otp_one_edit_text)
    CustomTextView otp_one_edit_text;

    @Bind(R.id.otp_two_edit_text)
    CustomTextView otp_two_edit_text;
    @Bind(R.id.otp_three_edit_text)
    CustomTextView otp_three_edit_text;
    @Bind(R.id.otp_four_edit_text)
    CustomTextView otp_four_edit_text;
    @Bind(R.id.otp_five_edit_text)
    CustomTextView otp_five_edit_text;
    @Bind(R.id.otp_six_edit_text)
    CustomTextView otp_six_edit_text;
    @Bind(R.id.qrCodeImage)
    ImageView qrCodeImage; // QR Code Image View

    private View rootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before populateView, which writes to the bound fields straight away.
        ButterKnife.bind(this, view);
        populateView(view);
    }

    private void populateView(View view) {
        rootView = view;
        // The arguments must hold a serializable PaymentOption under AppConstants2.Data, and that
        // object, its bank info and its region must be non-null for the calls below.
        PaymentOption data = (PaymentOption) getArguments().getSerializable(AppConstants2.Data);

        // Hides the progress indicator here and the submit button further down, so the inflated
        // layout only displays data.
        view.findViewById(R.id.progress).setVisibility(View.GONE);

        // Position 0 (the default when absent) and position 1 both show the bank layout and the QR
        // section; any other position, such as 2, leaves them as the layout defines them.
        if (getArguments().getInt(AppConstants2.Position, 0) == 1 || getArguments().getInt(AppConstants2.Position, 0) == 0) {
            view.findViewById(R.id.banklayout).setVisibility(View.VISIBLE);
            setupQrCode(data);
        }

        // Only position 1 also hides the number view.
        if (getArguments().getInt(AppConstants2.Position, 0) == 1) {
            view.findViewById(R.id.number).setVisibility(View.GONE);
        }

        view.findViewById(R.id.toll_confirmation_submit).setVisibility(View.GONE);

        // Both values of the "lang" preference, whose default is "my", give the same label: the
        // display name, a space, then the bank string resource.
        if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
            bank_name.setText(data.getBankInfo().getDisplayName() + " " + getString(R.string.bank));
        } else {
            bank_name.setText(data.getBankInfo().getDisplayName() + " " + getString(R.string.bank));
        }

        amount.setText(AppUtils2.formatKyatsAmount(data.getAmount(), getActivity(), 3, false).toString());

        // The 8-character code is shown as six digits, skipping the separators at positions 2 and 5
        if (data.getRegion().length() == 8) {
            // For example, a region of "12-34-56" fills the boxes with 1, 2, 3, 4, 5 and 6; any
            // other length leaves all six boxes with their layout text.
            otp_one_edit_text.setText(String.valueOf(data.getRegion().charAt(0)));
            otp_two_edit_text.setText(String.valueOf(data.getRegion().charAt(1)));
            otp_three_edit_text.setText(String.valueOf(data.getRegion().charAt(3)));
            otp_four_edit_text.setText(String.valueOf(data.getRegion().charAt(4)));
            otp_five_edit_text.setText(String.valueOf(data.getRegion().charAt(6)));
            otp_six_edit_text.setText(String.valueOf(data.getRegion().charAt(7)));
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The list size is declared fixed and nested scrolling is turned off; the rows are built
        // once here and are not changed afterwards.
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);

        // A default LinearLayoutManager lays the rows out vertically, one per PaymentOption.
        LinearLayoutManager DoctorLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(DoctorLayoutManager);

        // Each row carries a PaymentItem.ViewType ordinal, and setUseItemTypes(true) is set on the
        // adapter before it is attached; the screen source passed is the ordinal of
        // FROM_BANK_SERVICE_CONFIRMATION.
        adapter = new ServiceListAdapter(getActivity(), buildDetailItems(data, getArguments().getInt(AppConstants2.Position, 0)), PaymentOption.ScreenSource.FROM_BANK_SERVICE_CONFIRMATION.ordinal());
        adapter.setUseItemTypes(true);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Called only from the position 0 and 1 branch of populateView. When the bank's name contains
     * the marker string, it builds the QR payload from the activity and the whole PaymentOption,
     * renders it together with a drawable resource and shows the image view; otherwise the image
     * view is hidden.
     */
    private void setupQrCode(PaymentOption data) {
        if (data.getBankInfo().getName().contains("KBZ")){
            qrCodeImage.setVisibility(View.VISIBLE);
            // Load and display the QR Code image with logo
            String qrContent = ApiJsonHelper.buildQrString(getActivity(), data);
            Bitmap qrBitmap = CommonUtils.generateQrBitmapOnly(qrContent, getActivity(), R.drawable.kbz_ok);
            qrCodeImage.setImageBitmap(qrBitmap);
        }
        else{
            qrCodeImage.setVisibility(View.GONE);
        }
    }
    /**
     * Inflates the layout without attaching it to the container; the fragment lifecycle then calls
     * onViewCreated with this view, where binding and filling happen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toll_confirmation, container, false);
    }

    /**
     * Builds the rows for the detail list in display order. Positions 0 and 2 get the short list;
     * every other position gets the long list, which adds six rows after the bank name:
     * bank_transaction_code, bank_transaction_status, ok_transaction_code, ok_transaction_status,
     * branch_code and branch_name. For example, with isFeatured true, a non-empty subtitle and a
     * badge text, position 1 yields 17 rows and position 0 yields 11.
     */
    private ArrayList<PaymentOption> buildDetailItems(PaymentOption dataItem, int position) {
        ArrayList<PaymentOption> items = new ArrayList<>();

        if (position != 0 && position != 2) {
            // Header rows carry the section title and the item's image URL and use TYPE_HEADER;
            // the bank name row alone uses TYPE_TEXT_CENTER.
            PaymentOption item0 = new PaymentOption(getString(R.string.bank_details_bc), dataItem.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.bank_namee),  dataItem.getBankInfo().getName(), PaymentItem.ViewType.TYPE_TEXT_CENTER.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.bank_transaction_code),  dataItem.getReference(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            // Both status rows, bank and ok, take their value from getAccountRef, and the ok code
            // row shows the same region string that fills the six boxes.
            item0 = new PaymentOption(getString(R.string.bank_transaction_status),  dataItem.getAccountRef(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.ok_transaction_code),  dataItem.getRegion(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.ok_transaction_status),  dataItem.getAccountRef(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            // Branch code and branch name come from getMinAmount and getMaxAmount respectively.
            item0 = new PaymentOption(getString(R.string.branch_code),  dataItem.getMinAmount(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.branch_name),  dataItem.getMaxAmount(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            // The date and time rows both parse getNotes with the LOCALE_T_SSS input type and
            // differ only in the output pattern: day, month and year versus hour and minute with a
            // marker.
            item0 = new PaymentOption(getString(R.string.code_generated_date),  DateFormatter.getInstance().format(dataItem.getNotes(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.code_generated_time), DateFormatter.getInstance().format(dataItem.getNotes(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_HH_MM_A), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            // isFeatured only switches the section header between the account_details_bc_my and
            // account_details_bc_other titles; the beneficiary rows that follow are the same in
            // both branches.
            if (dataItem.isFeatured()) {
                item0 = new PaymentOption(getString(R.string.account_details_bc_my), dataItem.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal());
                items.add(item0);

                item0 = new PaymentOption(getString(R.string.beneficiary_name), dataItem.getCategoryLabel(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                items.add(item0);

                // getIconUrl must be non-null here. Values starting with "0095" go through
                // ScreenHelper.formatPhoneNumber, whose result must be at least two characters
                // long for the substring calls; other values are shown as they are.
                if (dataItem.getIconUrl().startsWith("0095")) {
                    ScreenHelper helper = new ScreenHelper(getActivity());
                    String num = helper.formatPhoneNumber(dataItem.getIconUrl());
                    String actNum = num.substring(0, 2) + num.substring(2, num.length());

                    item0 = new PaymentOption(getString(R.string.beneficiary_account_number), actNum, PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                } else {
                    item0 = new PaymentOption(getString(R.string.beneficiary_account_number), dataItem.getIconUrl(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                }
            } else {
                item0 = new PaymentOption(getString(R.string.account_details_bc_other), dataItem.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal());
                items.add(item0);

                item0 = new PaymentOption(getString(R.string.beneficiary_name), dataItem.getCategoryLabel(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                items.add(item0);

                if (dataItem.getIconUrl().startsWith("0095")) {
                    ScreenHelper helper = new ScreenHelper(getActivity());
                    String num = helper.formatPhoneNumber(dataItem.getIconUrl());
                    String actNum = num.substring(0, 2) + num.substring(2, num.length());

                    item0 = new PaymentOption(getString(R.string.beneficiary_account_number), actNum, PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                } else {
                    item0 = new PaymentOption(getString(R.string.beneficiary_account_number), dataItem.getIconUrl(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                }
            }

            item0 = new PaymentOption(getString(R.string.deposit_details_bc), dataItem.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.depositor_name),dataItem.getDescription(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            // getSubtitle must be non-null; an empty subtitle drops the depositor number row
            // entirely, while a non-empty one is formatted the same way as the account number.
            if (!dataItem.getSubtitle().equals("")) {

                if (dataItem.getSubtitle().startsWith("0095")) {
                    ScreenHelper helper = new ScreenHelper(getActivity());
                    String num = helper.formatPhoneNumber(dataItem.getSubtitle());
                    String depNum = num.substring(0, 2) + num.substring(2, num.length());

                    item0 = new PaymentOption(getString(R.string.depositor_number), depNum, PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                } else {
                    item0 = new PaymentOption(getString(R.string.depositor_number), dataItem.getSubtitle(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                }
            }
            // Remarks uses the badge text when it is non-null and not empty, and otherwise the
            // category name under the same rules; when neither has text, no remarks row is added.
            if (dataItem.getBadgeText() != null && !dataItem.getBadgeText().equalsIgnoreCase("")) {
                item0 = new PaymentOption(getString(R.string.remarks), dataItem.getBadgeText(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                items.add(item0);
            } else if (dataItem.getCategoryName() != null && !dataItem.getCategoryName().equalsIgnoreCase("")) {
                item0 = new PaymentOption(getString(R.string.remarks), dataItem.getCategoryName(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                items.add(item0);
            }
        }
        else   {
            // The short list for positions 0 and 2 repeats the long list minus the six transaction
            // and branch rows, so a change to a shared row must be made in both branches.
            PaymentOption item0 = new PaymentOption(getString(R.string.bank_details_bc), dataItem.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.bank_namee),  dataItem.getBankInfo().getName(), PaymentItem.ViewType.TYPE_TEXT_CENTER.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.code_generated_date),  DateFormatter.getInstance().format(dataItem.getNotes(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.code_generated_time), DateFormatter.getInstance().format(dataItem.getNotes(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_HH_MM_A), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            if (dataItem.isFeatured()) {
                item0 = new PaymentOption(getString(R.string.account_details_bc_my), dataItem.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal());
                items.add(item0);

                item0 = new PaymentOption(getString(R.string.beneficiary_name), dataItem.getCategoryLabel(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                items.add(item0);

                if (dataItem.getIconUrl().startsWith("0095")) {
                    ScreenHelper helper = new ScreenHelper(getActivity());
                    String num = helper.formatPhoneNumber(dataItem.getIconUrl());
                    String actNum = num.substring(0, 2) + num.substring(2, num.length());

                    item0 = new PaymentOption(getString(R.string.beneficiary_account_number), actNum, PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                } else {
                    item0 = new PaymentOption(getString(R.string.beneficiary_account_number), dataItem.getIconUrl(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                }
            } else {
                item0 = new PaymentOption(getString(R.string.account_details_bc_other), dataItem.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal());
                items.add(item0);

                item0 = new PaymentOption(getString(R.string.beneficiary_name), dataItem.getCategoryLabel(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                items.add(item0);

                if (dataItem.getIconUrl().startsWith("0095")) {
                    ScreenHelper helper = new ScreenHelper(getActivity());
                    String num = helper.formatPhoneNumber(dataItem.getIconUrl());
                    String actNum = num.substring(0, 2) + num.substring(2, num.length());

                    item0 = new PaymentOption(getString(R.string.beneficiary_account_number), actNum, PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                } else {
                    item0 = new PaymentOption(getString(R.string.beneficiary_account_number), dataItem.getIconUrl(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                }
            }

            item0 = new PaymentOption(getString(R.string.deposit_details_bc), dataItem.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal());
            items.add(item0);

            item0 = new PaymentOption(getString(R.string.depositor_name),dataItem.getDescription(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
            items.add(item0);

            if (!dataItem.getSubtitle().equals("")) {

                if (dataItem.getSubtitle().startsWith("0095")) {
                    ScreenHelper helper = new ScreenHelper(getActivity());
                    String num = helper.formatPhoneNumber(dataItem.getSubtitle());
                    String depNum = num.substring(0, 2) + num.substring(2, num.length());

                    item0 = new PaymentOption(getString(R.string.depositor_number), depNum, PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                } else {
                    item0 = new PaymentOption(getString(R.string.depositor_number), dataItem.getSubtitle(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                    items.add(item0);
                }
            }
            if (dataItem.getBadgeText() != null && !dataItem.getBadgeText().equalsIgnoreCase("")) {
                item0 = new PaymentOption(getString(R.string.remarks), dataItem.getBadgeText(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                items.add(item0);
            } else if (dataItem.getCategoryName() != null && !dataItem.getCategoryName().equalsIgnoreCase("")) {
                item0 = new PaymentOption(getString(R.string.remarks), dataItem.getCategoryName(), PaymentItem.ViewType.TYPE_VIEW.ordinal());
                items.add(item0);
            }
        }

        return items;
    }
}
