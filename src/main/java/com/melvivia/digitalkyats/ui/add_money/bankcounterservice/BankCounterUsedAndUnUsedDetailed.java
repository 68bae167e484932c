/*
 * Displays one bank counter deposit code, read from a PaymentOption passed in the fragment
 * arguments. After the layout is inflated, onViewCreated binds the annotated views and setUpViews
 * fills them: bank name, formatted amount, six code boxes, an optional QR image, and a
 * RecyclerView whose rows come from buildDetailItems. The integer argument under
 * AppConstants2.Position decides which layout sections are shown and which row set is built.
 * onDestroyView unbinds the views and drops the stored root view and adapter, so the view state
 * lasts only from onViewCreated to onDestroyView.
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

public class BankCounterUsedAndUnUsedDetailed extends Fragment {

    /**
     * The generated ViewBinder fills these fields during ButterKnife.bind in onViewCreated and
     * nulls them in onDestroyView, so they can only be used while the view exists.
     */
    @Bind(R.id.bank_name)
    CustomTextView bank_name;
    @Bind(R.id.amount)
    CustomTextView amount;
    /**
     * Together the six boxes show the transaction code one character per box, and setUpViews fills
     * them only when the code is exactly eight characters long.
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
    /**
     * Made visible only for banks whose internal name contains KBZ, and hidden otherwise.
     */
    @Bind(R.id.qrCodeImage)
    ImageView qrCodeImage;

    /**
     * Created in setUpViews and set to null in onDestroyView.
     */
    private ServiceListAdapter adapter;
    /**
     * Has the same lifetime as adapter and holds the view given to onViewCreated, which setUpViews
     * uses for its findViewById calls.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager attaches the view, and view binding waits
        // until onViewCreated.
        return inflater.inflate(R.layout.fragment_used_bank_counter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setUpViews, because setUpViews writes straight into the bound
        // fields.
        ButterKnife.bind(this, view);
        setUpViews(view);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView and adapter are cleared together with the bound views, so none of them outlives
        // the view hierarchy.
        ButterKnife.unbind(this);
        rootView = null;
        adapter = null;
    }

    private void setUpViews(View view) {
        this.rootView = view;
        // getArguments is used without a check, so the fragment needs a Bundle with a Serializable
        // PaymentOption under AppConstants2.Data. Every later step reads this object.
        PaymentOption paymentOption = (PaymentOption) getArguments().getSerializable(AppConstants2.Data);
        // The progress view is hidden unconditionally, and nothing in this fragment shows it
        // again.
        rootView.findViewById(R.id.progress).setVisibility(View.GONE);

        // Position defaults to 0 when it is absent. Positions 0 and 1 show banklayout and try to
        // render the QR code. Any other position, such as 2, leaves banklayout as the layout
        // defines it and shows no QR.
        if (getArguments().getInt(AppConstants2.Position, 0) == 1 || getArguments().getInt(AppConstants2.Position, 0) == 0) {
            rootView.findViewById(R.id.banklayout).setVisibility(View.VISIBLE);
            showQrCode(paymentOption);
        }

        // Only position 1 hides the number view.
        if (getArguments().getInt(AppConstants2.Position, 0) == 1) {
            rootView.findViewById(R.id.number).setVisibility(View.GONE);
        }

        // The submit button is always hidden, and no click handler is attached anywhere in this
        // fragment.
        rootView.findViewById(R.id.toll_confirmation_submit).setVisibility(View.GONE);


        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
            bank_name.setText(paymentOption.getBankInfo().getDisplayName() + " " + getString(R.string.bank));
        } else {
            bank_name.setText(paymentOption.getBankInfo().getDisplayName() + " " + getString(R.string.bank));
        }

        amount.setText(AppUtils2.formatKyatsAmount(paymentOption.getAmount(), getActivity(), 3, false).toString());

        // The code is spread over the boxes only when its length is exactly 8, using indexes 0, 1,
        // 3, 4, 6 and 7. For example, abcdefgh shows a b d e g h, and indexes 2 and 5 are never
        // displayed. A code of any other length, including an empty one, leaves all six boxes as
        // the layout has them.
        if ((paymentOption.getOkTransactionCode().length() == 8)) {
            otp_one_edit_text.setText(String.valueOf(paymentOption.getOkTransactionCode().charAt(0)));
            otp_two_edit_text.setText(String.valueOf(paymentOption.getOkTransactionCode().charAt(1)));

            otp_three_edit_text.setText(String.valueOf(paymentOption.getOkTransactionCode().charAt(3)));
            otp_four_edit_text.setText(String.valueOf(paymentOption.getOkTransactionCode().charAt(4)));

            otp_five_edit_text.setText(String.valueOf(paymentOption.getOkTransactionCode().charAt(6)));
            otp_six_edit_text.setText(String.valueOf(paymentOption.getOkTransactionCode().charAt(7)));
        }

        // The list is built once here and never changed afterwards in this fragment, which is why
        // it can declare a fixed size. Nested scrolling is turned off.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same Position value that chose the visible sections is passed as the row-set type,
        // so the sections and the rows stay in step.
        adapter = new ServiceListAdapter(getActivity(), buildDetailItems(paymentOption, getArguments().getInt(AppConstants2.Position, 0)), PaymentOption.ScreenSource.FROM_BANK_SERVICE_CONFIRMATION.ordinal());
        // Item types are enabled before setAdapter, so the adapter is configured before the
        // RecyclerView first asks it for rows.
        adapter.setUseItemTypes(true);
        recyclerView.setAdapter(adapter);


    }

    /**
     * The QR bitmap is built only when the bank's internal name (getName, not the display name)
     * contains KBZ, and the match is case-sensitive. The bitmap is generated on the calling thread
     * from the string ApiJsonHelper.buildQrString builds for this payment, with the kbz_ok
     * drawable passed in. For any other bank the image is hidden.
     */
    private void showQrCode(PaymentOption paymentOption) {
        Bitmap bitmap;
        if (paymentOption.getBankInfo().getName().contains("KBZ")) {
            qrCodeImage.setVisibility(View.VISIBLE);
            bitmap = CommonUtils.generateQrBitmapOnly(ApiJsonHelper.buildQrString
                    (getActivity(), paymentOption), getActivity(), R.drawable.kbz_ok);
            qrCodeImage.setImageBitmap(bitmap);
        } else qrCodeImage.setVisibility(View.GONE);

    }


    /**
     * Builds the rows for the details list in on-screen order. Each PaymentOption here is one row
     * made of a label, a value and a PaymentItem.ViewType ordinal. Type 0 or 2 gives the short
     * set. Any other type, including 1, gives the long set, which adds the bank and OK transaction
     * codes, their statuses, and the branch code and name after the bank name row.
     */
    private ArrayList<PaymentOption> buildDetailItems(PaymentOption item, int type) {
        ArrayList<PaymentOption> itemList = new ArrayList<>();

        if (type == 0 || type == 2) {
            itemList.add(new PaymentOption(getString(R.string.bank_details_bc), item.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.bank_namee), item.getBankInfo().getName(), PaymentItem.ViewType.TYPE_TEXT_CENTER.ordinal()));

            // The date row and the time row parse the same getNotes value with the LOCALE_T_SSS
            // input format. They differ only in the output format, day-month-year for the date and
            // hour-minute with AM/PM for the time.
            itemList.add(new PaymentOption(getString(R.string.code_generated_date),
                    DateFormatter.getInstance().format(item.getNotes(),
                            DateFormatter.DateFormatType.LOCALE_T_SSS,
                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.code_generated_time),
                    DateFormatter.getInstance().format(item.getNotes(),
                            DateFormatter.DateFormatType.LOCALE_T_SSS,
                            DateFormatter.DateFormatType.OUTPUT_HH_MM_A), PaymentItem.ViewType.TYPE_VIEW.ordinal()));


            // isFeatured only picks the section header string, account_details_bc_my or
            // account_details_bc_other. The beneficiary rows beneath it are the same in both
            // branches.
            if (item.isFeatured()) {
                itemList.add(new PaymentOption(getString(R.string.account_details_bc_my), item.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal()));
                itemList.add(new PaymentOption(getString(R.string.beneficiary_name), item.getCategoryLabel(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                // A value that starts with the literal 0095 goes through
                // ScreenHelper.formatMobileNumber before it is shown. Any other value is shown as
                // stored.
                if (item.getIconUrl().startsWith("0095")) {
                    ScreenHelper screenHelper = new ScreenHelper(getActivity());
                    String formattedBeneficiaryNumber = screenHelper.formatMobileNumber(item.getIconUrl());
                    itemList.add(new PaymentOption(getString(R.string.beneficiary_account_number),
                            formattedBeneficiaryNumber.substring(0, 2) + formattedBeneficiaryNumber.substring(2, formattedBeneficiaryNumber.length()), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                } else {
                    itemList.add(new PaymentOption(getString(R.string.beneficiary_account_number), item.getIconUrl(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                }
            } else {
                itemList.add(new PaymentOption(getString(R.string.account_details_bc_other), item.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal()));
                itemList.add(new PaymentOption(getString(R.string.beneficiary_name), item.getCategoryLabel(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                if (item.getIconUrl().startsWith("0095")) {
                    ScreenHelper screenHelper = new ScreenHelper(getActivity());
                    String formattedBeneficiaryNumber = screenHelper.formatMobileNumber(item.getIconUrl());
                    itemList.add(new PaymentOption(getString(R.string.beneficiary_account_number),
                            formattedBeneficiaryNumber.substring(0, 2) + formattedBeneficiaryNumber.substring(2, formattedBeneficiaryNumber.length()), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                } else {
                    itemList.add(new PaymentOption(getString(R.string.beneficiary_account_number), item.getIconUrl(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                }
            }
            // Deposit details always contain the depositor name row. The depositor number row and
            // the remarks row below it are optional.
            itemList.add(new PaymentOption(getString(R.string.deposit_details_bc), item.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.depositor_name), item.getDescription(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));

            // The depositor number row is added only when the subtitle is not empty, and the same
            // 0095 rule applies to it as to the beneficiary number.
            if (!item.getSubtitle().equals("")) {
                if (item.getSubtitle().startsWith("0095")) {
                    ScreenHelper screenHelper = new ScreenHelper(getActivity());
                    String formattedDepositorNumber = screenHelper.formatMobileNumber(item.getSubtitle());
                    itemList.add(new PaymentOption(getString(R.string.depositor_number),
                            formattedDepositorNumber.substring(0, 2) + formattedDepositorNumber.substring(2, formattedDepositorNumber.length()), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                } else {
                    itemList.add(new PaymentOption(getString(R.string.depositor_number), item.getSubtitle(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                }
            }
            // There is at most one remarks row. Badge text is used when it is non-null and
            // non-empty. Otherwise category name is used under the same test, and when both are
            // empty no remarks row is added.
            if ((item.getBadgeText() != null && !item.getBadgeText().equalsIgnoreCase(""))) {
                itemList.add(new PaymentOption(getString(R.string.remarks), item.getBadgeText(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            } else {
                if ((item.getCategoryName() != null && !item.getCategoryName().equalsIgnoreCase("")))
                    itemList.add(new PaymentOption(getString(R.string.remarks), item.getCategoryName(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            }
        } else {
            // The long set opens with the same two bank rows as the short set. After the
            // transaction and branch rows, it repeats the short set's sequence from the date rows
            // onward.
            itemList.add(new PaymentOption(getString(R.string.bank_details_bc), item.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.bank_namee), item.getBankInfo().getName(), PaymentItem.ViewType.TYPE_TEXT_CENTER.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.bank_transaction_code), item.getBankTransactionCode(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.bank_transaction_status), item.getTransactionStatus(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.ok_transaction_code), item.getOkTransactionCode(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.ok_transaction_status), item.getTransactionStatus(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.branch_code), item.getBranchCode(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.branch_name), item.getBranchName(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));


            itemList.add(new PaymentOption(getString(R.string.code_generated_date),
                    DateFormatter.getInstance().format(item.getNotes(),
                            DateFormatter.DateFormatType.LOCALE_T_SSS,
                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.code_generated_time),
                    DateFormatter.getInstance().format(item.getNotes(),
                            DateFormatter.DateFormatType.LOCALE_T_SSS,
                            DateFormatter.DateFormatType.OUTPUT_HH_MM_A), PaymentItem.ViewType.TYPE_VIEW.ordinal()));


            // The header choice and the beneficiary number rule work as in the short set.
            if (item.isFeatured()) {
                itemList.add(new PaymentOption(getString(R.string.account_details_bc_my), item.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal()));
                itemList.add(new PaymentOption(getString(R.string.beneficiary_name), item.getCategoryLabel(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                if (item.getIconUrl().startsWith("0095")) {
                    ScreenHelper screenHelper = new ScreenHelper(getActivity());
                    String formattedBeneficiaryNumber = screenHelper.formatMobileNumber(item.getIconUrl());
                    itemList.add(new PaymentOption(getString(R.string.beneficiary_account_number),
                            formattedBeneficiaryNumber.substring(0, 2) + formattedBeneficiaryNumber.substring(2, formattedBeneficiaryNumber.length()), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                } else {
                    itemList.add(new PaymentOption(getString(R.string.beneficiary_account_number), item.getIconUrl(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                }
            } else {
                itemList.add(new PaymentOption(getString(R.string.account_details_bc_other), item.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal()));
                itemList.add(new PaymentOption(getString(R.string.beneficiary_name), item.getCategoryLabel(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                if (item.getIconUrl().startsWith("0095")) {
                    ScreenHelper screenHelper = new ScreenHelper(getActivity());
                    String formattedBeneficiaryNumber = screenHelper.formatMobileNumber(item.getIconUrl());
                    itemList.add(new PaymentOption(getString(R.string.beneficiary_account_number),
                            formattedBeneficiaryNumber.substring(0, 2) + formattedBeneficiaryNumber.substring(2, formattedBeneficiaryNumber.length()), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                } else {
                    itemList.add(new PaymentOption(getString(R.string.beneficiary_account_number), item.getIconUrl(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                }
            }
            itemList.add(new PaymentOption(getString(R.string.deposit_details_bc), item.getImageUrl(), PaymentItem.ViewType.TYPE_HEADER.ordinal()));
            itemList.add(new PaymentOption(getString(R.string.depositor_name), item.getDescription(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));

            if (!item.getSubtitle().equals("")) {
                if (item.getSubtitle().startsWith("0095")) {
                    ScreenHelper screenHelper = new ScreenHelper(getActivity());
                    String formattedDepositorNumber = screenHelper.formatMobileNumber(item.getSubtitle());
                    itemList.add(new PaymentOption(getString(R.string.depositor_number),
                            formattedDepositorNumber.substring(0, 2) + formattedDepositorNumber.substring(2, formattedDepositorNumber.length()), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                } else {
                    itemList.add(new PaymentOption(getString(R.string.depositor_number), item.getSubtitle(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                }
            }
            // The remarks fallback from badge text to category name is the same as in the short
            // set.
            if ((item.getBadgeText() != null && !item.getBadgeText().equalsIgnoreCase(""))) {
                itemList.add(new PaymentOption(getString(R.string.remarks), item.getBadgeText(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            } else {
                if ((item.getCategoryName() != null && !item.getCategoryName().equalsIgnoreCase("")))
                    itemList.add(new PaymentOption(getString(R.string.remarks), item.getCategoryName(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            }
        }


        // The list is a new ArrayList on every call, and the adapter receives it directly.
        return itemList;
    }
}
