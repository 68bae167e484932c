/*
 * Shows one bank-counter code card inside a pager, filled from a PaymentOption passed in the
 * fragment arguments. newInstance packs the arguments and onCreateView inflates the card.
 * onViewCreated binds the fields before setupViews reads the arguments and fills text views and
 * six single-character boxes; setupKbzLogo then decides whether a QR image appears. The Position
 * argument picks one of two label sets, and the page argument gives the card's counter number.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.PaymentOption;
import garteto.ScreenHelper;

public class BankCounterUsedCode extends Fragment {


    /**
     * Copied from the "page" argument in setupViews; the counter text reads the argument again
     * rather than this field.
     */
    private int pageIndex;
    /**
     * Deserialized from the arguments in setupViews and read by setupKbzLogo, so setupKbzLogo must
     * run after this is set.
     */
    private PaymentOption paymentOption;

    @Bind(R.id.bank_name) CustomTextView bank_name;
    @Bind(R.id.amount) CustomTextView amount;
    @Bind(R.id.otp_one_edit_text) CustomTextView otp_one_edit_text;
    @Bind(R.id.otp_two_edit_text) CustomTextView otp_two_edit_text;
    @Bind(R.id.otp_three_edit_text) CustomTextView otp_three_edit_text;
    @Bind(R.id.otp_four_edit_text) CustomTextView otp_four_edit_text;
    @Bind(R.id.otp_five_edit_text) CustomTextView otp_five_edit_text;
    @Bind(R.id.otp_six_edit_text) CustomTextView otp_six_edit_text;
    @Bind(R.id.code_time)
     CustomTextView code_time;
    @Bind(R.id.code_date)
     CustomTextView code_date;
    @Bind(R.id.ok_account_number) CustomTextView ok_account_number;
    @Bind(R.id.ok_account_name)
     CustomTextView ok_account_name;

    @Bind(R.id.contact_name) CustomTextView contact_name;
    @Bind( R.id.count)
     CustomTextView count;
    @Bind(R.id.name) CustomTextView name;
    @Bind(R.id.time) CustomTextView time;
    @Bind(R.id.ok_remarks) CustomTextView ok_remarks;

    @Bind(R.id.imageView1)
     ImageView imageView1;

    private View rootView;

    /**
     * The arguments carry everything the card needs, so the fragment can be rebuilt from them
     * alone. Creating it any other way leaves getArguments() null, and setupViews would then fail.
     * Example: position 0 and pageIndex2 2 store page 2, and the card shows counter "3".
     */
    public static BankCounterUsedCode newInstance(int position, int pageIndex2, PaymentOption bankOne) {
        BankCounterUsedCode myFragment = new BankCounterUsedCode();

        Bundle args = new Bundle();
        args.putInt("page", pageIndex2);
        args.putInt(AppConstants2.Position, position);
        args.putSerializable(AppConstants2.Data, bankOne);

        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {

        return (ViewGroup) inflater.inflate(
                R.layout.bank_counter_service_inner_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        setupViews(view);
    }

    private void setupViews(View view) {
        rootView = view;
        // Position 0 uses the code-generated date and time labels and keeps the number row. Any
        // other value uses the bank-transaction labels and hides R.id.number.
        if(getArguments().getInt(AppConstants2.Position)==0){
            name.setText(getString(R.string.code_generated_date));
            time.setText(getString(R.string.code_generated_time));
        }else{
            name.setText(getString(R.string.bank_transaction_date));
            time.setText(getString(R.string.bank_transaction_time));
            view.findViewById(R.id.number).setVisibility(View.GONE);
        }
        view.findViewById(R.id.banklayout).setVisibility(View.VISIBLE);
        pageIndex = getArguments().getInt("page");
        paymentOption = (PaymentOption) getArguments().
                getSerializable(AppConstants2.Data);


        if(AppPreferences.getInstance().getPref("lang","my")
                .equalsIgnoreCase("my"))
            bank_name.setText(paymentOption.getServiceConfig().getLabel()+" "+getActivity().getString(R.string.bank));
        else
            bank_name.setText(paymentOption.getServiceConfig().getLabel()+" "+getActivity().getString(R.string.bank));
        amount.setText(AppUtils2.formatKyatsAmount(paymentOption.getFooter(),getActivity(),
                3,false).toString());



        // Digits are taken only from a region string of exactly 8 characters, reading indexes 0,
        // 1, 3, 4, 6 and 7 and skipping 2 and 5. For example, "ABxCDyEF" fills the boxes with A,
        // B, C, D, E and F. Any other length leaves the boxes with their layout text.
        if(paymentOption.getRegion().length()==8){
            otp_one_edit_text.setText(String.valueOf(paymentOption.getRegion().charAt(0)));
            otp_two_edit_text.setText(String.valueOf(paymentOption.getRegion().charAt(1)));
            otp_three_edit_text.setText(String.valueOf(paymentOption.getRegion().charAt(3)));
            otp_four_edit_text.setText(String.valueOf(paymentOption.getRegion().charAt(4)));
            otp_five_edit_text.setText(String.valueOf(paymentOption.getRegion().charAt(6)));
            otp_six_edit_text.setText(String.valueOf(paymentOption.getRegion().charAt(7)));

        }

        // An empty value leaves the account number view untouched. A value starting with "0095" is
        // reformatted through ScreenHelper; any other value is shown as is.
        if(!paymentOption.getIconUrl().equals("")) {
            if (paymentOption.getIconUrl().startsWith("0095")) {
                String formattedPhoneNumber = new ScreenHelper(getActivity()).formatMobileNumber
                        (paymentOption.getIconUrl());
                ok_account_number.setText(formattedPhoneNumber.substring(0, 2) + formattedPhoneNumber.substring(2, formattedPhoneNumber.length()));
            } else
                ok_account_number.setText(paymentOption.getIconUrl());
        }
        ok_account_name.setText(paymentOption.getCategoryLabel());

        // The same getNotes value is parsed with the LOCALE_T_SSS type twice, once rendered as a
        // time and once as a date.
        code_time.setText(DateFormatter.getInstance().format(paymentOption.getNotes(), DateFormatter.DateFormatType.LOCALE_T_SSS,
                DateFormatter.DateFormatType.OUTPUT_HH_MM_A));
        code_date.setText(DateFormatter.getInstance().format(paymentOption.getNotes(), DateFormatter.DateFormatType.LOCALE_T_SSS,
                DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));

        // The int addition runs before the string concatenation, so page 0 shows "1" rather than
        // "01".
        count.setText(getArguments().getInt("page")+1 + "");
        // TextUtils.isEmpty treats null like an empty string, so the remark row shows only for a
        // non-empty category name. It is explicitly set to gone otherwise.
        if(!TextUtils.isEmpty(paymentOption.getCategoryName())) {
            ok_remarks.setText(paymentOption.getCategoryName());
            rootView.findViewById(R.id.remark_layout).setVisibility(View.VISIBLE);
        }
        else {
            rootView.findViewById(R.id.remark_layout).setVisibility(View.GONE);
        }
        setupKbzLogo();


    }

    /**
     * The image appears only when the service name contains the literal tested here, and the match
     * is case-sensitive. The bitmap comes from the string ApiJsonHelper.buildQrString builds from
     * the whole PaymentOption, with R.drawable.kbz_ok passed alongside. Any other service gets the
     * image view hidden.
     */
    private void setupKbzLogo() {
        if(paymentOption.getServiceConfig().getServiceName().contains("KBZ")){
            imageView1.setVisibility(View.VISIBLE);
            Bitmap bitmap = CommonUtils.generateQrBitmapOnly(ApiJsonHelper.buildQrString(getActivity(),
                    paymentOption), getActivity(),R.drawable.kbz_ok);

            imageView1.setImageBitmap(bitmap);
        }else
            imageView1.setVisibility(View.GONE);

    }


}
