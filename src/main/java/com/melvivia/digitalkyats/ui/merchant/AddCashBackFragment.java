/*
 * Collects a cashback rule and hands it to the hosting activity as a Bundle. The rule holds a
 * minimum and maximum range, a points amount, a disbursement type and, for the ratio type, a
 * per-amount value. The host must implement CashbackListener, which onAttach captures.
 * onCreateView then inflates the layout, and initViews wires the clicks and ends with
 * bindSubmitListener, which calls onFormReady and installs the submit handler. The type picked
 * through the label and radio clicks is kept in disbursementType and read at submit time. Failures
 * go back through onValidationError or field errors, a range whose max is not above its min opens
 * a message dialog, and a valid form goes out through onCashbackSubmitted.
 */
package com.melvivia.digitalkyats.ui.merchant;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.Typewriter;

import garteto.AppPreferences;
import garteto.AppUtils2;

public class AddCashBackFragment extends Fragment implements View.OnClickListener {
    private LinearLayout disbursementLayout;
    RadioButton fixedradio;
    RadioButton ratiodio;
    RadioButton percentageRadio;
    CustomTextView fixedLabel;
    CustomTextView ratioLabel;
    CustomTextView percentageLabel;
    /**
     * Holds the type picked in onClick ("Fixed", "Ratio" or "Percentage"). It stays empty until a
     * type is picked, and even then an empty value is still put into the submitted bundle.
     */
    String disbursementType = "";
    CustomEdittext minRangeInput;
    CustomEdittext maxRangeInput;
    CustomEdittext pointsInput;
    CustomEdittext perAmountInput;
    private CustomButton submitButton;
    private CustomButton disbursementButton;
    /**
     * Keys and the action value used to build the Bundle passed to onCashbackSubmitted.
     */
    String minRangeKey="minrange";
    String maxRangeKey="maxrange";
    String disbTypeKey="disbtype";
    String amountKey="amount";
    String actionKey="action";
    String addActionValue="add";
    String perAmountKey="peramt";
    Typewriter typewriter;
    /**
     * Set in onAttach and used from initViews onward, so the fragment must be attached before its
     * view is created.
     */
    CashbackListener listener;

    /**
     * Callbacks the host activity implements. onFormReady fires on each view creation,
     * onValidationError may fire several times for one submit, and onCashbackSubmitted receives
     * the finished rule.
     */
    public interface CashbackListener{
        void onFormReady();
        void onValidationError(int messageResId);
        void onCashbackSubmitted(Bundle bundle);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast fails at attach time and is rethrown with a message naming the context, instead
        // of failing later at the first callback.
        try {
            listener = (CashbackListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement onAddCashbackEventListener");
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_cash_back, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        minRangeInput = view.findViewById(R.id.add_kickbac_editext_minmumval);
        maxRangeInput = view.findViewById(R.id.add_kickbac_editext_maxmumval);
        pointsInput = view.findViewById(R.id.add_kickbac_editext_points);
        perAmountInput = view.findViewById(R.id.add_kickbac_editext_perAmount);
        fixedLabel = view.findViewById(R.id.type_fixed);
        ratioLabel = view.findViewById(R.id.type_ratio);
        percentageLabel = view.findViewById(R.id.type_percentage);
        disbursementLayout = view.findViewById(R.id.layout_dis_type);
        submitButton = view.findViewById(R.id.add_kickbac_submit);
        disbursementButton = view.findViewById(R.id.add_kickbac_btn_disburesementType);
        fixedradio = view.findViewById(R.id.radio_fixed);
        ratiodio =  view.findViewById(R.id.radio_ratio);
        percentageRadio =  view.findViewById(R.id.radio_percentage);
        typewriter = view.findViewById(R.id.activity_add_kikback_typewriter);
        // The app typeface is set only when the stored "lang" preference equals "my", with "my"
        // also passed as the fallback value.
        String lang = AppPreferences.getInstance().get("lang", "my");
        if (lang.equals("my"))
        {
            typewriter.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        }
        // This submit listener is replaced by the one set in bindSubmitListener, since a view
        // keeps a single click listener. That is why onClick has no submit case.
        submitButton.setOnClickListener(this);
        disbursementButton.setOnClickListener(this);
        fixedLabel.setOnClickListener(this);
        ratioLabel.setOnClickListener(this);
        percentageLabel.setOnClickListener(this);
        ratiodio.setOnClickListener(this);
        percentageRadio.setOnClickListener(this);
        fixedradio.setOnClickListener(this);
        // Must run after the views are found, because it calls the listener and uses submitButton
        // and the inputs.
        bindSubmitListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_kickbac_btn_disburesementType:
                // Only GONE and VISIBLE are toggled. A layout that is INVISIBLE matches neither
                // branch and stays unchanged.
                if (disbursementLayout.getVisibility() == View.GONE) {
                    disbursementLayout.setVisibility(View.VISIBLE);
                } else {
                    if (disbursementLayout.getVisibility() == View.VISIBLE) disbursementLayout.setVisibility(View.GONE);
                }
                break;
            // Each label shares a case with its radio, so tapping either gives the same result.
            // Each case checks one radio and clears the other two itself, keeping exactly one
            // checked.
            case R.id.type_fixed:
            case R.id.radio_fixed:
                fixedradio.setChecked(true);
                percentageRadio.setChecked(false);
                ratiodio.setChecked(false);
                typewriter.animateText(getResources().getString(R.string.fixedKickback));
                // The per-amount input is shown only for Ratio, the one type whose per-amount
                // value can be sent on submit.
                perAmountInput.setVisibility(View.GONE);
                disbursementType = "Fixed";
                disbursementButton.setText(getResources().getString(R.string.label_fixed));
                break;
            case R.id.type_ratio:
            case R.id.radio_ratio:
                fixedradio.setChecked(false);
                percentageRadio.setChecked(false);
                ratiodio.setChecked(true);
                typewriter.animateText(getResources().getString(R.string.ratioExample));
                perAmountInput.setVisibility(View.VISIBLE);
                disbursementType = "Ratio";
                disbursementButton.setText(getResources().getString(R.string.label_ratio));
                break;
            case R.id.type_percentage:
            case R.id.radio_percentage:
                fixedradio.setChecked(false);
                percentageRadio.setChecked(true);
                ratiodio.setChecked(false);
                typewriter.animateText(getResources().getString(R.string.percentageExample));
                perAmountInput.setVisibility(View.GONE);
                disbursementType = "Percentage";
                disbursementButton.setText(getResources().getString(R.string.label_percentage));

                break;
        }
    }
    /**
     * Builds a title-less dialog with a transparent window background from the registration
     * message layout. requestWindowFeature is called before setContentView, as Android requires.
     */
    public void showMessageDialog(String message) {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView textview = dialog.findViewById(R.id.dialog_editext);
        CustomTextView buttonOk = dialog.findViewById(R.id.tv_ok);
        LinearLayout layoutLanguage = dialog.findViewById(R.id.layoutregToast);
        textview.setText(message);
        textview.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);
        // Messages containing the personal-account text are shown in white on the custom
        // background with no OK button. Such a dialog can then be closed only by cancelling, which
        // setCancelable(true) allows.
        if (message.contains(getString(R.string.personal_account_text))) {
            buttonOk.setVisibility(View.GONE);
            textview.setTextColor(getResources().getColor(R.color.white));
            layoutLanguage.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void bindSubmitListener(){
        // The host is told the form is ready during view creation, before the submit handler is
        // installed.
        this.listener.onFormReady();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // If any of max, min or points is reported blank, nothing is parsed or submitted.
                if (AppUtils2.isBlank(maxRangeInput.getText().toString()) || AppUtils2.isBlank(minRangeInput.getText().toString())
                        || AppUtils2.isBlank(pointsInput.getText().toString())) {
                    // When all three are blank, one general message is sent. Otherwise each blank
                    // field reports separately: a filled min with blank max and points gives two
                    // onValidationError calls and two field errors.
                    if (AppUtils2.isBlank(minRangeInput.getText().toString()) && AppUtils2.isBlank(maxRangeInput.getText().toString()) && AppUtils2.isBlank(pointsInput.getText().toString()))
                    {
                        listener.onValidationError(R.string.PleaseFillAddCashBackValidation);
                    } else {
                        if (AppUtils2.isBlank(maxRangeInput.getText().toString())) {
                            listener.onValidationError(R.string.PleaseFillMaxRange);
                            maxRangeInput.setError(getResources().getString(R.string.PleaseFillMaxRange));
                        }
                        if (AppUtils2.isBlank(minRangeInput.getText().toString())) {
                            listener.onValidationError(R.string.PleaseFillMinRange);
                            minRangeInput.setError(getResources().getString(R.string.PleaseFillMinRange));

                        }
                        if (AppUtils2.isBlank(pointsInput.getText().toString())) {
                            listener.onValidationError(R.string.PleaseFillCashBackPoint);
                            pointsInput.setError(getResources().getString(R.string.PleaseFillCashBackPoint));

                        }
                    }

                } else {
                    // Only the two range values are parsed; the points and per-amount texts are
                    // sent as typed.
                    double minRangeValue;
                    double maxRangeValue;
                    try {
                        minRangeValue=Double.parseDouble(minRangeInput.getText().toString());
                        maxRangeValue=Double.parseDouble(maxRangeInput.getText().toString());
                    } catch (NumberFormatException e) {
                        listener.onValidationError(R.string.PleaseFillAddCashBackValidation);
                        return;
                    }
                    // Max must be strictly greater than min. Min 10 with max 10 fails and shows
                    // the dialog, while min 10 with max 25 passes.
                    if (maxRangeValue>minRangeValue) {
                        Bundle bundle=new Bundle();
                        // The range values go back to text through String.valueOf(double), so an
                        // entry of "10" is sent as "10.0".
                        bundle.putString(minRangeKey,String.valueOf(minRangeValue));
                        bundle.putString(maxRangeKey,String.valueOf(maxRangeValue));
                        bundle.putString(disbTypeKey,disbursementType);
                        bundle.putString(actionKey,addActionValue);
                        bundle.putString(amountKey,pointsInput.getText().toString());
                        // The per-amount entry is added only for Ratio with a non-blank input. For
                        // the other types, any text left in the hidden field is not sent.
                        if(disbursementType.equals("Ratio")&&(!AppUtils2.isBlank(perAmountInput.getText().toString()))){
                            bundle.putString(perAmountKey,perAmountInput.getText().toString());
                        }
                        listener.onCashbackSubmitted(bundle);
                    } else {
                        showMessageDialog(getResources().getString(R.string.max_greater_min));

                    }

                }
            }

        });
    }

}
