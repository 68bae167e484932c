/*
 * Builds a stepwise name field. The user taps the collapsed field, chooses male or female, picks a
 * name prefix from a grid, then types the rest of the name. Construction inflates one layout,
 * finds its children, reads XML attributes and wires a prefix adapter whose taps call back into
 * setSelectedName. Click, focus and text listeners then switch which sub-layout is visible. isMale
 * and selectedName are shared by the gender handlers, the prefix grid and the text watcher, which
 * reports both with the typed text to the InputListener. The clear icon returns everything to the
 * first step.
 */
package com.melvivia.digitalkyats.username;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.InputListener;

public class UserNameFiled extends RelativeLayout {

    private Context context;
    private AttributeSet attributeSet;

    private BankCustomEditText nameEditText;
    private RelativeLayout maleLayout, femaleLayout, selectionLayout,nameEditLayout,insideLayout,rootLayout;
    private LinearLayout genderLayout;

    private ImageView clearIcon, defaultIcon;
    private RecyclerView recyclerView;
    private CustomTextView prefixText, mainNameText;

    private CustomTextView femaleText, maleText,asteriskText;

    private UserFieldOldAdapter adapter;


    private boolean showAsterisk, allowEdit;
    private String hint = "";

    /**
     * Filled by readAttributes from XML, or from its defaults, and later read by applyLayout for
     * icon sizes and the icon drawable.
     */
    private int clearIconRes, clearIconSize, spacing;

    private int defaultIconSize;


    /**
     * Supplied by setListener and passed to the keyboard-hiding calls. Until setListener runs, it
     * is null.
     */
    private Activity activity;

    private InputListener listener;

    private String genderLabel = "";
    /**
     * Starts false. Each gender tap sets it, and the clear icon resets it to true.
     */
    private boolean isMale;

    /**
     * Any character in this string, whether typed or pasted, cuts the inserted text off at that
     * point (see filterInput).
     */
    private String invalidChars = "~#^|$%&*!();:'€£¥₩₹=[]{}?+`";


    /**
     * Chains to the three-argument constructor with defStyle 0, which already runs init(true) and
     * builds the view tree. The init(false) that follows does nothing, so inflation happens once.
     */
    public UserNameFiled(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init(false);
    }

    public UserNameFiled(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        attributeSet = attrs;
        init(true);
    }

    public void setListener(InputListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Order matters here. applyAttributes fills the sizes, flags and hint that applyLayout reads,
     * so it must come first. setupAdapter must run before any gender tap reaches
     * updateLayoutManager, which uses the adapter.
     */
    private void init(boolean fromStyle) {


        if (fromStyle) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity
                    .LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's own layout_ attributes are not applied.
            // addView attaches the tree afterwards.
            View view = inflater.inflate(R.layout.user_name_layout_main, null);

            nameEditText = view.findViewById(R.id.username_field_edt_user_user_type);
            prefixText = view.findViewById(R.id.username_field_txt_main_name_pre);
            maleLayout = view.findViewById(R.id.username_field_rel_male);
            femaleLayout = view.findViewById(R.id.username_field_rel_female);
            selectionLayout = view.findViewById(R.id.username_field_rel_user_selection);
            genderLayout = view.findViewById(R.id.username_field_rel_male_female);

            nameEditLayout = view.findViewById(R.id.username_field_rel_edt_name);
            insideLayout = view.findViewById(R.id.username_field_rel_inside);
            rootLayout = view.findViewById(R.id.username_field_rel_root_user_name);


            defaultIcon = view.findViewById(R.id.username_field_img_default_icon);
            mainNameText = view.findViewById(R.id.username_field_txt_main_name);
            clearIcon = view.findViewById(R.id.username_field_img_clear_name);
            asteriskText = view.findViewById(R.id.username_field_txt_astr);
            recyclerView = view.findViewById(R.id.username_field_rv_pre_name);
            femaleText = view.findViewById(R.id.username_field_txt_female);
            maleText = view.findViewById(R.id.username_field_txt_male);


            nameEditText.setFilters(createInputFilters());


            addView(view);
            applyAttributes();
            setupAdapter();
            setupListeners();
            CommonUtils.setMaxLength(nameEditText, 40);
            applyLayout();
        }
    }


    private InputFilter[] createInputFilters() {
        return new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    return filterInput(source, start, end, dest, dstart, dend);
                }
        };
    }

    // Keeps the input only up to the first disallowed character
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: pasting "ab#cd" hits '#' at index 2, so only "ab" is inserted. Returning null
        // accepts the source unchanged, as InputFilter defines. The "" + char turns the character
        // into a String for contains.
        for (int i = start; i < end; i++) {
            if (source != null && invalidChars.contains("" + source.charAt(i))) {
                return source.subSequence(start, i);
            }
        }
        return null;
    }


    private void setupAdapter() {

        // Passing this view as the callback means a prefix tap in the grid calls setSelectedName.
        adapter = new UserFieldOldAdapter( this,context);
         recyclerView.setAdapter(adapter);

    }

    /**
     * Runs after a gender tap. It hides the gender choice, shows the prefix grid, sets the
     * matching icon and loads that gender's prefixes. The column count comes from the "lang"
     * preference: for "mm" or "my" (case-insensitive) both genders get 3 columns; otherwise male
     * gets 4 and female gets 5.
     */
    private void updateLayoutManager() {
        genderLayout.setVisibility(View.GONE);
        selectionLayout.setVisibility(View.VISIBLE);
        defaultIcon.setImageResource(isMale ? R.drawable.male : R.drawable.female);


        // Myanmar language
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm") ||
                AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            if (isMale) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            }
            adapter.setItems(getLocalString());
        } else {
            if (isMale) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                adapter.setItems(getLocalString());
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                adapter.setItems(getLocalString());
            }

        }


    }

    private void setupListeners() {


        // Shown at start, before the edit field has focus. After that, the focus listener toggles
        // it.
        clearIcon.setVisibility(View.VISIBLE);

        // First step: tapping the collapsed field hides it and reveals the male/female choice.
        insideLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils2.hideKeyboard(activity);
                insideLayout.setVisibility(View.GONE);
                genderLayout.setVisibility(View.VISIBLE);
            }
        });


        maleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


                AppUtils2.hideKeyboard(activity);
                // isMale is set before updateLayoutManager, which reads it to pick the icon, the
                // column count and the prefix array.
                genderLabel = context.getResources().getString(R.string.male);
                isMale = true;
                updateLayoutManager();

            }
        });

        femaleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


                AppUtils2.hideKeyboard(activity);
                genderLabel = context.getResources().getString(R.string.gender_female);
                isMale = false;
                updateLayoutManager();
            }
        });


        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the collapsed first step and hides the gender, grid and edit layouts.
                // isMale is reset to true, so the default icon shows the male drawable.
                rootLayout.setVisibility(View.VISIBLE);
                insideLayout.setVisibility(View.VISIBLE);
                genderLayout.setVisibility(View.GONE);
                selectionLayout.setVisibility(View.GONE);
                nameEditLayout.setVisibility(View.GONE);

                AppUtils2.hideKeyboardFromView(nameEditText, context);
                isMale = true;
                defaultIcon.setImageResource(isMale ? R.drawable.male : R.drawable.female);

                // Skipped when setListener was never called.
                if (listener != null) {
                    listener.onNameCleared();
                }


            }
        });

        nameEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the edit field has focus the clear icon is visible; when focus leaves, it
                // is hidden.
                if (hasFocus) {

                    clearIcon.setVisibility(VISIBLE);
                } else {
                    clearIcon.setVisibility(GONE);
                }
            }
        });


        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                String value = charSequence.toString();
                // Runs on every change, before the callback, so the field's text can be adjusted
                // on each keystroke.
                AppUtils2.trimDoubleSpaces(nameEditText);
                if (listener != null) {
                    // Reports the gender and the prefix last chosen together with the full current
                    // text. Before any prefix is picked, selectedName still holds its initial
                    // value.
                    listener.onNameChanged(isMale, selectedName, charSequence.toString());
                }
            }
        });
    }


    /**
     * Written only by setSelectedName and read by the text watcher when it reports changes.
     */
    private String selectedName = "";


    /**
     * Chooses the male_prefix or female_prefix string-array resource from isMale. The array order
     * becomes the grid order.
     */
    private String[] getLocalString() {


        if (isMale) {
            return getResources().getStringArray(R.array.male_prefix);
        }else{
            return getResources().getStringArray(R.array.female_prefix);

        }

    }

    private void applyAttributes() {
        // With no attributes, the ints stay 0 and showAsterisk stays false. applyLayout then sizes
        // both icons to 0 and hides the asterisk.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.UserNameFiled);
            readAttributes(typedArray);
            // recycle returns the TypedArray to the system, so it must not be read after this
            // call.
            typedArray.recycle();
        }
    }

    private void readAttributes(TypedArray typedArray) {

        // Indices must match the order of R.styleable.UserNameFiled. A mismatch reads the
        // wrong attribute without any error.
        clearIconRes = typedArray.getResourceId(2, R.drawable.close_cancel_gray);
        clearIconSize = typedArray.getDimensionPixelOffset(3, context.getResources().getDimensionPixelSize(R.dimen._25sdp));
        defaultIconSize = typedArray.getDimensionPixelOffset(5, context.getResources().getDimensionPixelSize(R.dimen._35sdp));
        spacing = typedArray.getDimensionPixelOffset(9, context.getResources().getDimensionPixelSize(R.dimen._13sdp));
        // Defaults when an attribute is unset: the asterisk is shown, editing is allowed, the
        // clear icon is close_cancel_gray at _25sdp, the default icon is _35sdp, and spacing is
        // _13sdp.
        showAsterisk = typedArray.getBoolean(1, true);
        allowEdit = typedArray.getBoolean(4, true);
        // getString returns null when the attribute is absent. The non-empty checks in applyLayout
        // go through toSafeString.
        hint = typedArray.getString(6);

    }

    private void applyLayout() {


        // The layout params are changed in place during construction, before the first layout
        // pass, so the new sizes take effect on that pass.
        clearIcon.getLayoutParams().height = clearIconSize;
        clearIcon.getLayoutParams().width = clearIconSize;
        clearIcon.setImageResource(clearIconRes);
        defaultIcon.getLayoutParams().height = defaultIconSize;
        defaultIcon.getLayoutParams().width = defaultIconSize;
        if (showAsterisk) {
            asteriskText.setVisibility(View.VISIBLE);

        } else {
            asteriskText.setVisibility(View.GONE);

        }
        // Both the collapsed label and the edit field get the hint only when it is non-empty.
        // Otherwise they keep whatever hint the layout gives them.
        if (!AppUtils2.toSafeString((Object) hint).isEmpty()){
            mainNameText.setHint(hint);
        }

        if (!AppUtils2.toSafeString((Object) hint).isEmpty()){
            nameEditText.setHint(hint);
        }
    }

    /**
     * Called by the prefix adapter when a prefix is tapped. It shows the prefix, clears any typed
     * text and opens the keyboard, then moves from the grid step to the typing step.
     */
    @SuppressLint("SetTextI18n")
    public void setSelectedName(String pre_name) {


        selectedName = pre_name;
        prefixText.setText(selectedName);
        nameEditText.setText("");
        // After setText(""), the length is 0, so the cursor goes to the start.
        nameEditText.setSelection(nameEditText.getText().toString().length());

        // Runs selectionLayout's click handling before the layout is hidden a few lines below.
        selectionLayout.performClick();
        AppUtils2.showKeyboardBank(nameEditText);

        selectionLayout.setVisibility(GONE);
        nameEditLayout.setVisibility(View.VISIBLE);
        clearIcon.setVisibility(View.VISIBLE);



    }




}
