/*
 * A compound name-entry view that walks the user through a gender, then a name prefix, then the
 * typed name. It inflates one layout, wires click and text listeners, and moves between stages by
 * toggling visibility. Tapping the collapsed row (insideLayout) opens the gender choice, and a
 * gender click fills the prefix grid through UserFieldAdapter. setPrefix then switches to the edit
 * row, and the clear icon returns to the collapsed row through resetToNameState. isMale, prefix
 * and mainName are shared across these steps, and every text change is reported to the optional
 * InputListener together with the current gender and prefix.
 */
package com.melvivia.digitalkyats.username;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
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

import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.InputListener;

public class UserNameFiledNewUi extends RelativeLayout {

    private RelativeLayout rootLayout, insideLayout, editNameLayout, maleLayout, femaleLayout, selectionLayout, hintLayout;
    private LinearLayout maleFemaleLayout;
    private CustomTextView prefixText, nameText, hintText, mainNameText, asteriskText, starText, hintTextInner, maleText, femaleText;
    private BankCustomEditText nameEditText;
    private ImageView defaultIcon, clearIcon;

    private int clearIconRes, clearIconSize, defaultIconSize, iconTextSize;
    private boolean showAsterisk, showHintLayout, isMale, showClearIcon;
    private String hintValue = "", hintMessage = "", mainName = "", genderText = "";

    /**
     * Each single character of this string is checked on its own by filterInput, and the incoming
     * text is cut at the first one found.
     */
    private String forbiddenChars = "~#^|$%&*!();:'€£¥₩₹=[]{}?+`";
    private RecyclerView prefixRecycler;
    private UserFieldAdapter prefixAdapter;
    /**
     * The last prefix given to setPrefix. It stays empty until then and is passed unchanged with
     * every onNameChanged call.
     */
    private String prefix = "";
    private InputListener listener;
    private boolean initialized = false;
    /**
     * Kept in fields because initView runs after the super constructor and both inflation and
     * loadAttributes read them.
     */
    private Context context;
    private AttributeSet attributeSet;


    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * The delegated three-argument constructor already inflates and styles the view, so the later
     * initView(false) only reads the attributes again and applies them a second time.
     */
    public UserNameFiledNewUi(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        this.attributeSet = attrs;
        initView(false);
    }

    /**
     * context and attrs are stored before initView because inflation and loadAttributes read these
     * fields.
     */
    public UserNameFiledNewUi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attributeSet = attrs;
        initView(true);
    }

    /**
     * With init true, this inflates the layout, binds every child and installs the filters and
     * listeners; with false it skips all of that. Both paths end by reading and applying
     * attributes, which needs the bound views, so initView(false) must only follow an earlier
     * initView(true).
     */
    private void initView(boolean init) {
        if (init) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent and then added with addView, so the root element's layout_
            // attributes are not used and it gets default layout params.
            View view = inflater.inflate(R.layout.user_name_layout_main_new, null);
            nameEditText = (BankCustomEditText) view.findViewById(R.id.username_field_edt_user_user_type);
            nameText = view.findViewById(R.id.username_field_txt);
            prefixText = view.findViewById(R.id.username_field_txt_main_name_pre);
            maleLayout = view.findViewById(R.id.username_field_rel_male);
            femaleLayout = view.findViewById(R.id.username_field_rel_female);
            selectionLayout = view.findViewById(R.id.username_field_rel_user_selection);
            hintLayout = view.findViewById(R.id.Hint);
            maleFemaleLayout = view.findViewById(R.id.username_field_rel_male_female);
            editNameLayout = view.findViewById(R.id.username_field_rel_edt_name);
            insideLayout = view.findViewById(R.id.username_field_rel_inside);
            rootLayout = view.findViewById(R.id.username_field_rel_root_user_name);
            defaultIcon = view.findViewById(R.id.username_field_img_default_icon);
            mainNameText = view.findViewById(R.id.username_field_txt_main_name);
            clearIcon = view.findViewById(R.id.username_field_img_clear_name);
            asteriskText = view.findViewById(R.id.username_field_txt_astr);
            starText = view.findViewById(R.id.txtStar);
            hintText = view.findViewById(R.id.hintText);
            hintTextInner = view.findViewById(R.id.hintTxtInner);
            prefixRecycler = view.findViewById(R.id.username_field_rv_pre_name);
            femaleText = view.findViewById(R.id.username_field_txt_female);
            maleText = view.findViewById(R.id.username_field_txt_male);
            addView(view);
            setupAdapter();
            // The forbidden-character filter is installed first, and CommonUtils then applies its
            // own restriction with a limit of 40.
            nameEditText.setFilters(new InputFilter[]{createInputFilters()});
            CommonUtils.setRestrictedFiltersNoHyphen(nameEditText, 40);

            setupListeners();

            nameEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        // Puts the caret at the length of the trimmed text. For "Ann" it lands at
                        // 3, after the last letter, and trailing spaces are not counted.
                        nameEditText.setSelection(nameEditText.getText().toString().trim().length());
                        // The clear icon shows only while the field has focus, and only if the
                        // showClearIcon attribute allows it.
                        clearIcon.setVisibility(showClearIcon ? VISIBLE : GONE);
                    } else {
                        clearIcon.setVisibility(GONE);
                    }
                }
            });

        }
        loadAttributes();
        applyViewState();
    }

    private void setupAdapter() {
        // Created once here. updateGender refills it with a new prefix list on each gender click.
        prefixAdapter = new UserFieldAdapter(this, context);
        prefixRecycler.setAdapter(prefixAdapter);
    }

    // Shows the name prefixes for the selected gender
    private void updateGender() {
        // Leaves the gender choice and shows the prefix selection, while the hint stays visible.
        maleFemaleLayout.setVisibility(GONE);
        hintLayout.setVisibility(VISIBLE);
        selectionLayout.setVisibility(VISIBLE);
        defaultIcon.setImageResource(isMale ? R.drawable.reg_per_male : R.drawable.reg_per_female);
        if (isMale) {
            // Male prefixes use one column and female prefixes two, and a new layout manager is
            // set on every gender click.
            prefixRecycler.setLayoutManager(new GridLayoutManager(context, 1));
        } else {
            prefixRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        }
        // getLocalString reads isMale, so isMale must already be set, as both gender click
        // handlers do before calling this method.
        prefixAdapter.setItems(getLocalString(), isMale);
    }

    private void setupListeners() {

        insideLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // First stage: tapping the collapsed row swaps it for the male/female choice and
                // the hint.
                insideLayout.setVisibility(View.GONE);
                maleFemaleLayout.setVisibility(View.VISIBLE);
                hintLayout.setVisibility(View.VISIBLE);
            }
        });

        maleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // isMale is set before updateGender because it decides the icon, the grid width
                // and the prefix array.
                genderText = context.getResources().getString(R.string.male);
                isMale = true;
                updateGender();
            }
        });
        femaleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                genderText = context.getResources().getString(R.string.gender_female);
                isMale = false;
                updateGender();
            }
        });

        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, so the listener gets onNameChanged with
                // an empty name before onNameCleared.
                nameEditText.setText("");
                if (listener != null) {
                    listener.onNameCleared();
                }
                // Goes back to the collapsed first stage, which also resets isMale to true.
                resetToNameState();
            }
        });
        nameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every edit, including the programmatic clears done here and in
                // setPrefix.
                AppUtils2.refreshEditText(nameEditText);
                if (listener != null) {
                    listener.onNameChanged(isMale, prefix, charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Restores the collapsed name row: the gender, prefix and edit rows are hidden, the keyboard
     * is closed and the generic icon is shown. mainName is written only when non-empty, so an
     * absent attribute keeps the layout's own text.
     */
    private void resetToNameState() {
        starText.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(VISIBLE);
        insideLayout.setVisibility(VISIBLE);
        maleFemaleLayout.setVisibility(GONE);
        hintLayout.setVisibility(GONE);
        selectionLayout.setVisibility(GONE);
        editNameLayout.setVisibility(GONE);
        AppUtils2.hideKeyboard(nameEditText, context);
        isMale = true;
        defaultIcon.setImageResource(R.drawable.reg_per_name);
        if (!AppUtils2.toSafeString(mainName).isEmpty()) {
            mainNameText.setText(mainName);
        }
        hintText.setText(hintMessage);
    }

    private InputFilter createInputFilters() {
        return (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend);
    }

    private String[] getLocalString() {
        if (isMale) {
            return getResources().getStringArray(R.array.male_prefix_registration);
        }
        return getResources().getStringArray(R.array.female_prefix_registration);
    }

    public BankCustomEditText getEditText() {
        return nameEditText;
    }

    // Cuts the typed text at the first forbidden character
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returns null to accept the change as typed; otherwise returns the text before the first
        // forbidden character. Typing or pasting "ab#cd" keeps "ab", and a lone "#" becomes an
        // empty replacement, so nothing is inserted.
        for (int i = start; i < end; i++) {
            if (source != null && forbiddenChars.contains("" + source.charAt(i))) {
                return source.subSequence(start, i);
            }
        }
        return null;
    }

    private void loadAttributes() {
        // With no attribute set, every field keeps its Java default: the sizes 0, the booleans
        // false and the strings as initialised.
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.UserNameFiled);
            readAttributes(a);
            // The TypedArray is recycled straight after reading, so readAttributes must not hold
            // on to it.
            a.recycle();
        }
    }


    /**
     * The numeric indices must match the order of R.styleable.UserNameFiled. getString
     * returns null when an attribute is absent, so the string fields can become null here.
     */
    private void readAttributes(TypedArray a) {
        clearIconRes = a.getResourceId(2, R.drawable.close_cancel_gray);
        // getDimensionPixelOffset truncates to whole pixels, and the defaults are resource
        // dimensions in pixels as well.
        clearIconSize = a.getDimensionPixelOffset(3, context.getResources().getDimensionPixelSize(R.dimen._20sdp));
        defaultIconSize = a.getDimensionPixelOffset(5, context.getResources().getDimensionPixelSize(R.dimen._35sdp));
        // getDimension returns a float in pixels, and the int cast drops the fraction, so 17.6
        // becomes 17.
        iconTextSize = (int) a.getDimension(9, context.getResources().getDimension(R.dimen._13sdp));
        Log.d("textViewSize", iconTextSize + "");
        showAsterisk = a.getBoolean(1, true);
        showHintLayout = a.getBoolean(4, true);
        hintValue = a.getString(8);
        hintMessage = a.getString(0);
        mainName = a.getString(6);
        showClearIcon = a.getBoolean(7, true);
    }

    public void setTextSizeRes(int textSize) {
        // The argument is a dimension resource id, not a size. Its value is already in pixels, so
        // COMPLEX_UNIT_PX keeps it from being scaled again.
        nameEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSize));
        prefixText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSize));
    }

    private void applyViewState() {
        // Writes into the layout params the views already got from inflation.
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

        if (!AppUtils2.toSafeString(mainName).isEmpty()) {
            mainNameText.setText(mainName);
        }

        nameEditText.setHint(hintValue);

    }


    @SuppressLint("SetTextI18n")
    public void setPrefix(String prefix) {
        // Stored before the text is cleared below, so the onNameChanged fired by that clear
        // already carries the new prefix.
        this.prefix = prefix;
        // These languages show the prefix followed by a dot
        if (AppUtils2.getLanguage().equals("en") || AppUtils2.getLanguage().equals("th") || AppUtils2.getLanguage().equals("zh"))
            prefixText.setText(prefix + ".");
        else
            prefixText.setText(prefix);
        // Clearing fires onNameChanged with an empty name, and the selection then sits at 0.
        nameEditText.setText("");
        nameEditText.setSelection(nameEditText.getText().toString().length());
        // Triggers whatever click handling selectionLayout has before it is hidden below.
        selectionLayout.performClick();
        AppUtils2.showKeyboard(nameEditText);
        selectionLayout.setVisibility(GONE);
        editNameLayout.setVisibility(VISIBLE);
        hintLayout.setVisibility(GONE);
        // Both the outer and inner hint show mainName, and the icon matches the chosen gender.
        hintText.setText(mainName);
        hintTextInner.setText(mainName);
        defaultIcon.setImageResource(isMale ? R.drawable.reg_per_male : R.drawable.reg_per_female);
        clearIcon.setVisibility(showClearIcon ? VISIBLE : GONE);
    }

    public void setNameTextVisible(boolean show) {
        nameText.setVisibility(show ? VISIBLE : GONE);
    }
}
