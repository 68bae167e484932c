/*
 * Shows up to five editable text rows, each backed by an entry from the after-payment DAO of
 * QRInfoDBRoom, and lets the user add, edit, select one, delete and save them. onCreateView loads
 * every entry, bindViews wires the fixed controls, and addItemViews inflates one row per entry
 * into itemContainer. Each row's checkbox, name, date and text field carry the row's zero-based
 * position as a tag, which onClick and onLongClick read back to find both the child view and the
 * list entry at that position. Rows and stored entries are matched by position and by each entry's
 * expiresAt, so the child order must stay in step with the order getAll returns. The fields
 * selectCheckBox, itemNameText, numberEditText and itemDateText are reassigned while walking rows,
 * so they refer to whichever row was bound last.
 */
package com.melvivia.digitalkyats.ui.request_money.MyQRCode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.data.QRInfoDBRoom;

import java.util.List;

import garteto.AppUtils2;
import garteto.CacheEntry;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import garteto.SwipeDetector;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AfterPaymentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AfterPaymentFragment extends Fragment implements View.OnClickListener,View.OnLongClickListener {
    /**
     * Argument keys for newInstance. param1 is stored as an int, so onCreate has to read it back
     * with getInt.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate. param1 holds the int argument as decimal text, so 3
     * becomes "3".
     */
    private String param1;
    private String param2;

    /**
     * Parent layout (R.id.root) with one child per row. A child's index equals the tag stored on
     * that row's views.
     */
    private LinearLayout itemContainer;
    ImageView infoIcon;
    CustomTextView itemNameText, itemDateText;
    private BankCustomEditText numberEditText;
    CardView noteView;
    private CheckBox selectCheckBox;
    private CustomButton saveButton;
    private FloatingActionButton addButton;
    /**
     * Snapshot of getAll. Most handlers reload it before indexing, so that entry i lines up with
     * child i of itemContainer.
     */
    List<CacheEntry> qrInfoList;
    private QRInfoDBRoom qrInfoDatabase;
    /**
     * Characters that numberFilter rejects in typed or pasted text.
     */
    private String invalidChars = "~#^|$%&*!();:'€£¥₩₹=[]{}?+`";
    /**
     * Set when a row's number field is clicked. The checkbox branch of onClick declares a local
     * variable of the same name and does not touch this field.
     */
    int selectedIndex = 0;


    /**
     * The framework recreates fragments through this no-argument constructor, so arguments must
     * travel in the Bundle.
     */
    public AfterPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AfterPaymentFragment.
     */
    public static AfterPaymentFragment newInstance(int param1, String param2) {
        AfterPaymentFragment fragment = new AfterPaymentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The int argument is converted to text, so a missing key reads as "0".
            param1 = String.valueOf(getArguments().getInt(ARG_PARAM1));
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_after_payment, container, false);
        itemContainer = view.findViewById(R.id.root);
        itemContainer.setOnLongClickListener(this);
        // getActivity() is non-null during onCreateView, which this lookup relies on.
        qrInfoDatabase = QRInfoDBRoom.getDatabase(getActivity().getApplicationContext());
        // Must run before bindViews, which reads qrInfoList.size() to decide whether the add
        // button is shown.
        qrInfoList = qrInfoDatabase.getAfterPaymentDao().getAll();
        bindViews(view);
        // With no stored entries no rows are built, and the container starts empty.
        if(qrInfoList.size()>0)
            addItemViews(qrInfoList);
        return view;
    }



    @Override
    public void onResume() {
        Log.e("BeforePatmntFragment","onResume ");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.e("BeforePatmntFragment","OnPause");
        // Hides the soft keyboard before the fragment pauses, so it does not stay open over the
        // next screen.
        AppUtils2.hideKeyboard(getActivity());
        super.onPause();
    }

    /**
     * Binds the fixed controls and their click listeners. selectCheckBox and itemDateText are
     * taken from the fragment layout here and are later overwritten with views from individual
     * rows.
     */
    private void bindViews(View view) {
        noteView = view.findViewById(R.id.note_view);
        saveButton = view.findViewById(R.id.save);
        addButton = view.findViewById(R.id.fab);
        itemDateText = view.findViewById(R.id.item_name_bp_date);
        addButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        infoIcon = view.findViewById(R.id.info_icon);
        selectCheckBox=view.findViewById(R.id.item_select);
        infoIcon.setOnClickListener(this);
        // Five is the row limit. With 4 entries the add button shows; with 5 both the add button
        // and the save button are hidden.
        if (qrInfoList.size()<5) {
            addButton.show();
        } else {
            addButton.hide();
            saveButton.setVisibility(View.GONE);
        }
        // Runs on every layout pass. It compares the root view height with this fragment's view
        // height to guess whether the soft keyboard is open.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int heightDiff = view.getRootView().getHeight() - view.getHeight();
            // The threshold is 600 px. A root of 2000 and a view of 1900 gives 100, so the note
            // shows; if the keyboard shrinks the view to 1200, the difference is 800 and the note
            // is hidden. INVISIBLE keeps the note's space in the layout.
            if (heightDiff < 600) { // Keyboard is hidden
                noteView.setVisibility(View.VISIBLE);
            } else {
                noteView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Builds one row per stored entry in list order; each row's tag is i-1 and its label is "A"+i,
     * and the stored key is renumbered to match through removeEntry with the row's expiresAt.
     */
    private void addItemViews(List<CacheEntry> qrInfoRoomList) {

        View listItem;
        int i = 0;
        for (CacheEntry qrRoom : qrInfoRoomList) {
            listItem = LayoutInflater.from(getActivity()).inflate(R.layout.qr_payment_dynamic_view, null, false);
            LinearLayout lLayout_info= listItem.findViewById(R.id.lLayout_info_all);
            ImageView imgVw_info= listItem.findViewById(R.id.imgVw_info_all);

            // i is incremented before use, so labels start at "A1" while tags and insert positions
            // use the zero-based i-1.
            i++;
            selectCheckBox=listItem.findViewById(R.id.item_select);
            // The checkbox mirrors the stored dirty flag.
            if(qrRoom.dirty){
                selectCheckBox.setChecked(true);
            }else{
                selectCheckBox.setChecked(false);
            }
            itemNameText = listItem.findViewById(R.id.item_name);
            numberEditText =  listItem.findViewById(R.id.number);
            numberEditText.setTypeface(AppUtils2.getAppTypeface(getContext()));
            // Filters apply in array order, so commentFilter sees the input first and numberFilter
            // sees what it passes on.
            numberEditText.setFilters(new InputFilter[]{AppUtils2.commentFilter, numberFilter});
            itemDateText = listItem.findViewById(R.id.item_name_bp_date);
            numberEditText.setText(AppUtils2.translateComma(qrRoom.value));
            numberEditText.setOnLongClickListener(this);
            numberEditText.setOnClickListener(this);
            // The listener returns false, so the touch still reaches the field's own handling,
            // such as focus and click.
            numberEditText.setOnTouchListener((view, motionEvent) -> {
                onFieldTouchEnableSave(view, motionEvent);
                return false;
            });
            qrInfoDatabase.getAfterPaymentDao().removeEntry( "A"+i,qrRoom.expiresAt);
            itemNameText.setText(getResources().getString(R.string.information_bc) + " - " + "A"+i );
            itemDateText.setText(String.valueOf( AppUtils2.formatTimestamp( qrRoom.createdAt)));
            itemDateText.setTag(i-1);
            selectCheckBox.setOnClickListener(this);
            selectCheckBox.setTag(i-1);
            itemNameText.setTag(i-1);
            numberEditText.setTag(i-1);
            itemContainer.removeView(listItem);
            // Inserting at i-1 places rows in list order. Three entries land at children 0, 1 and
            // 2.
            itemContainer.addView(listItem, i - 1);
            itemContainer.invalidate();
            // A new SwipeDetector replaces the container's touch listener on each pass, so only
            // the last one created stays attached.
            SwipeDetector swipeDetector = new SwipeDetector(getActivity());
            itemContainer.setOnTouchListener(swipeDetector);
        }

    }




    /**
     * Enables the save button and tints it yellow. The lambda that calls it ignores the result and
     * returns false itself.
     */
    private boolean onFieldTouchEnableSave(View v, MotionEvent event) {
        // Touching an input re-enables the save button
        saveButton.setEnabled(true);
        saveButton.setBackgroundColor(getResources().getColor(R.color.metro_yellow)); // Set a color when the button is enabled
        return false;
    }

    /**
     * Rebinds every existing child after a delete. For child i it applies entry i's dirty flag and
     * value, renames it "A"+(i+1), renumbers the stored key with removeEntry, and resets tags to i
     * so later clicks find the right child. Entry i is indexed by child position, so the list must
     * hold at least as many entries as there are children.
     */
    private void refreshItemViews() {
        View listItem;
        LinearLayout parent = itemContainer;
        qrInfoList = qrInfoDatabase.getAfterPaymentDao().getAll();
        // When no entries remain, the save button is hidden but keeps its space.
        if(qrInfoList.size() ==0){
            saveButton.setVisibility(View.INVISIBLE);
        }else{
            saveButton.setVisibility(View.VISIBLE);
        }
            for (int i = 0; i < parent.getChildCount(); i++) {
                listItem = parent.getChildAt(i);
                selectCheckBox=listItem.findViewById(R.id.item_select);
                itemNameText = listItem.findViewById(R.id.item_name);
                numberEditText =listItem.findViewById(R.id.number);
                numberEditText.setTypeface(AppUtils2.getAppTypeface(getContext()));
                if(qrInfoList.get(i).dirty){
                    selectCheckBox.setChecked(true);
                }else{
                    selectCheckBox.setChecked(false);
                }
                numberEditText.setText(AppUtils2.translateComma(  qrInfoList.get(i).value));
                // Deleting A2 of three entries leaves the old A3 at position 1, and this call
                // stores it under key "A2".
                qrInfoDatabase.getAfterPaymentDao().removeEntry( "A"+(i+1),qrInfoList.get(i).expiresAt);
                itemNameText.setText(getResources().getString(R.string.information_bc) + " - " + "A" + (i + 1));
                selectCheckBox.setOnClickListener(this::onClick);
                selectCheckBox.setTag(i);
                itemNameText.setTag(i);
                numberEditText.setTag(i);
                numberEditText.setOnLongClickListener(this);
                numberEditText.setOnClickListener(this);

                itemDateText = listItem.findViewById(R.id.item_name_bp_date);
                itemDateText.setTag(i);
                itemDateText.setText(String.valueOf(AppUtils2.formatTimestamp(qrInfoList.get(i).createdAt)));
                numberEditText.setOnTouchListener((view, motionEvent) -> {
                    onRowFieldTouch(view, motionEvent);
                    return false;
                });
                LinearLayout lLayout_info= listItem.findViewById(R.id.lLayout_info_all);
                ImageView imgVw_info= listItem.findViewById(R.id.imgVw_info_all);
                // The header is blue with a white icon tint when the field has non-blank text, and
                // white with a grey tint otherwise.
                if(numberEditText.getText().toString().trim().length()>0) {
                    lLayout_info.setBackgroundColor(getResources().getColor(R.color.bluePrimary));
                    Drawable wrappedDrawable = DrawableCompat.wrap(imgVw_info.getDrawable());
                    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(getActivity(), R.color.white));
                }else {
                    lLayout_info.setBackgroundColor(getResources().getColor(R.color.white));
                    Drawable wrappedDrawable = DrawableCompat.wrap(imgVw_info.getDrawable());
                    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(getActivity(), R.color.grey));
                }
                 // Removing child i and re-adding it at index i leaves the order unchanged.
                 parent.removeView(listItem);
                 parent.invalidate();
                 parent.addView(listItem, i);
                SwipeDetector swipeDetector = new SwipeDetector(getActivity());
                 parent.setOnTouchListener(swipeDetector);
        }
    }

    /**
     * Same effect as onFieldTouchEnableSave, for rows rebound by refreshItemViews.
     */
    private  boolean onRowFieldTouch(View view, MotionEvent motionEvent) {
        saveButton.setEnabled(true);
        saveButton.setBackgroundColor(getResources().getColor(R.color.metro_yellow));
        return false;
    }


    /**
     * Keeps at most one row selected. The click has already flipped the checkbox, so the clicked
     * row's current checked state is what gets stored; every other row is unchecked and stored as
     * not dirty. Each row's current text is also written with putFlagged, matched by the expiresAt
     * of the list entry at the same position.
     */
    private void toggleItemSelection(int selectedIndex) {
        View listItem;
        LinearLayout parent;
        parent = itemContainer;
        // Reloaded so that expiresAt is looked up from the stored order at the moment of the
        // click.
        qrInfoList = qrInfoDatabase.getAfterPaymentDao().getAll();

        for (int i = 0; i < parent.getChildCount(); i++) {
             listItem = parent.getChildAt(i);
             itemNameText = listItem.findViewById(R.id.item_name);
             numberEditText =listItem.findViewById(R.id.number);
             selectCheckBox=listItem.findViewById(R.id.item_select);
            numberEditText.setTypeface(AppUtils2.getAppTypeface(getContext()));
            // If row 1 of three was unchecked and then clicked, row 1 is stored as true and rows 0
            // and 2 as false, each with its current text.
            if (i == selectedIndex) {
                if (!selectCheckBox.isChecked()) {
                    selectCheckBox.setChecked(false);
                    qrInfoDatabase.getAfterPaymentDao().putFlagged(false,numberEditText.getText().toString(),qrInfoList.get(i).expiresAt);
                } else {
                    selectCheckBox.setChecked(true);
                    qrInfoDatabase.getAfterPaymentDao().putFlagged(true,numberEditText.getText().toString(),qrInfoList.get(i).expiresAt);
                }
            } else {
                selectCheckBox.setChecked(false);
                qrInfoDatabase.getAfterPaymentDao().putFlagged(false,numberEditText.getText().toString(),qrInfoList.get(i).expiresAt);
            }
            selectCheckBox.setOnClickListener(this::onClick);

            numberEditText.setOnLongClickListener(this);
            numberEditText.setOnClickListener(this);
            // Rebinding the touch listener keeps the save button re-enabled when any field is
            // touched after a selection change.
            numberEditText.setOnTouchListener((view, motionEvent) -> {
                onRowEditTouch(view, motionEvent);
                return false;
            });

            selectCheckBox.setTag(i);
            itemNameText.setTag(i);
            numberEditText.setTag(i);
            // Removing child i and re-adding it at the same index keeps the row order intact.
            parent.removeView(listItem);
            parent.invalidate();
            parent.addView(listItem, i);

        }
    }

    /**
     * Same effect as onFieldTouchEnableSave, for rows rebound by toggleItemSelection.
     */
    private  boolean onRowEditTouch(View view, MotionEvent motionEvent) {
        saveButton.setEnabled(true);
        saveButton.setBackgroundColor(getResources().getColor(R.color.metro_yellow));
        return false;
    }


    /**
     * index is the number of stored entries, and it is incremented to form the 1-based label. With
     * two entries, index becomes 2 and then 3: the label is "A3", the tags are 2, and the row is
     * inserted as child 2. The date shows the current date instead of a stored timestamp.
     */
    public void addItem( int index) {
        View listItem = LayoutInflater.from(getActivity()).inflate(R.layout.qr_payment_dynamic_view, null, false);
        LinearLayout lLayout_info= listItem.findViewById(R.id.lLayout_info_all);
        ImageView imgVw_info= listItem.findViewById(R.id.imgVw_info_all);
        index++;
        selectCheckBox=listItem.findViewById(R.id.item_select);
        itemNameText = listItem.findViewById(R.id.item_name);
        numberEditText =   listItem.findViewById(R.id.number);
        numberEditText.setTypeface(AppUtils2.getAppTypeface(getContext()));
        numberEditText.setFilters(new InputFilter[]{AppUtils2.commentFilter, numberFilter});
        itemNameText.setText(getResources().getString(R.string.information_bc) + " - " + "A" + index);
        selectCheckBox.setOnClickListener(this);
        numberEditText.setOnClickListener(this);
        numberEditText.setOnLongClickListener(this);
        numberEditText.setOnTouchListener((view, motionEvent) -> {
            onNewRowTouch(view, motionEvent);
            return false;
        });
        selectCheckBox.setTag(index - 1);

        itemNameText.setTag(index - 1);

        numberEditText.setTag(index - 1);
        itemDateText = listItem.findViewById(R.id.item_name_bp_date);
        itemDateText.setText( AppUtils2.getCurrentDate());
        itemDateText.setTag(index - 1);

        SwipeDetector swipeDetector = new SwipeDetector(getActivity());
        itemContainer.setOnTouchListener(swipeDetector);
        itemContainer.addView(listItem, index - 1);
        itemContainer.invalidate();
        // Only dirty, key and value are assigned before addAll, and value starts empty.
        CacheEntry qrInfo=new CacheEntry();
        qrInfo.dirty=false;
        qrInfo.key= "A"+index;
        qrInfo.value= "";
        qrInfoDatabase.getAfterPaymentDao().addAll(qrInfo);
        // Uses the size read before this insert. Going from 4 to 5 hides the add button.
        if (qrInfoList.size()+1 == 5) {
            addButton.hide();
        }
        // Reloaded after the insert. The list is no longer empty at this point, so the save button
        // becomes visible.
        qrInfoList = qrInfoDatabase.getAfterPaymentDao().getAll();
        if(qrInfoList.size() ==0){
            saveButton.setVisibility(View.INVISIBLE);
        }else{
            saveButton.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Same effect as onFieldTouchEnableSave, for rows created by addItem.
     */
    private boolean onNewRowTouch(View view, MotionEvent motionEvent) {
        saveButton.setEnabled(true);
        saveButton.setBackgroundColor(getResources().getColor(R.color.metro_yellow));
        return false;
    }



     /**
      * Returning "" drops the whole inserted chunk; returning null keeps it. A single character
      * listed in invalidChars is rejected by the first check; the loop also rejects surrogate
      * halves, such as emoji, and OTHER_SYMBOL characters. It runs after AppUtils2.commentFilter
      * because filters apply in array order.
      */
     private InputFilter numberFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //noinspection ConstantConditions
            if (    source != null && invalidChars.contains("" + source)) {
                return "";
            }
            // Checks each inserted character from start up to, but not including, end.
            for (int i = start; i < end; i++) {
                if (source != null && (Character.getType(source.charAt(i)) == Character.SURROGATE
                        || Character.getType(source.charAt(i)) == Character.OTHER_SYMBOL
                        || invalidChars.indexOf(source.charAt(i)) >= 0)) {
                    return "";
                }
            }
            // Returning null accepts the input as typed.
            return null;
        }
    };


    /**
     * Rows reuse the same view ids, so the id picks the action and the view's tag picks the row.
     */
    @Override
    public void onClick(View v) {

        LinearLayout parent;
        View listItem;
        switch (v.getId()) {
            case R.id.item_select:
                parent = itemContainer;
                // The tag is the row's zero-based position, set when the row was built or last
                // rebound.
                int selectedIndex=(int)v.getTag();
                listItem = parent.getChildAt(selectedIndex);
                numberEditText =listItem.findViewById(R.id.number);
                numberEditText.setTypeface(AppUtils2.getAppTypeface(getContext()));
                selectCheckBox=listItem.findViewById(R.id.item_select);
                // A row with empty text cannot be selected. The click's check is undone, a toast
                // is shown, and nothing is stored.
                if(numberEditText.getText().length() == 0){
                    selectCheckBox.setChecked(false);
                    AppUtils2.showCustomToast(getContext(), R.string.please_enter_message);
                }else{
                    toggleItemSelection(selectedIndex);
                }
                break;
            // Enables save. No new row is added while any existing row's field is empty; the first
            // empty one shows the info dialog and returns.
            case R.id.fab:
                saveButton.setBackgroundColor(getResources().getColor(R.color.metro_yellow));
                saveButton.setEnabled(true);
                qrInfoList = qrInfoDatabase.getAfterPaymentDao().getAll();
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    listItem = itemContainer.getChildAt(i);
                    numberEditText =listItem.findViewById(R.id.number);
                    numberEditText.setTypeface(AppUtils2.getAppTypeface(getContext()));
                    if(numberEditText.getText().toString().equals("")){
                        showInfoDialog(getActivity(),  getResources().getString(R.string.info_not_empty_new));
                        return;
                    }
                }
                // With fewer than five stored entries, the new row is appended after the last one.
                if (qrInfoList.size()<5) {
                    addItem( qrInfoList.size());
                }
                break;
            // Rows are checked and written in order; on the first empty row the method returns
            // after the rows above it have already been stored with put. Each saved field
            // is made non-focusable until it is tapped again.
            case R.id.save:
                AppUtils2.hideKeyboard(getActivity());
                qrInfoList = qrInfoDatabase.getAfterPaymentDao().getAll();
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    listItem = itemContainer.getChildAt(i);
                    itemNameText = listItem.findViewById(R.id.item_name);
                    numberEditText =listItem.findViewById(R.id.number);
                    numberEditText.setTypeface(AppUtils2.getAppTypeface(getContext()));
                    selectCheckBox=listItem.findViewById(R.id.item_select);
                    if(numberEditText.getText().length() == 0){
                        showInfoDialog(getActivity(),  getResources().getString(R.string.info_not_empty_new));
                        return;
                    }
                    // The record to update is chosen by the expiresAt of the entry at the same
                    // position as the child.
                    qrInfoDatabase.getAfterPaymentDao().put( numberEditText.getText().toString(),qrInfoList.get(i).expiresAt);
                    numberEditText.setFocusable(false);
                }
                // Save stays grey and disabled until a touch or a field click enables it again.
                saveButton.setBackgroundColor(getResources().getColor(R.color.gray));
                saveButton.setEnabled(false);
                showSaveSuccessDialog(getActivity(),  getResources().getString(R.string.qr_saved_success));

                break;
            case R.id.info_icon:
                showInfoDialog(getActivity(),  getResources().getString(R.string.qr_qr_deal_promotion_after));
                break;
            case R.id.number:
                // Sets the field selectedIndex from the tag and fetches that row's field.
                selectedIndex=(int)v.getTag();
                listItem = itemContainer.getChildAt(selectedIndex);
                numberEditText =listItem.findViewById(R.id.number);
                numberEditText.setTypeface(AppUtils2.getAppTypeface(getContext()));
                // Undoes the setFocusable(false) applied by save, so the field can be edited
                // again, then opens the keyboard.
                numberEditText.setFocusable(true);
                numberEditText.setFocusableInTouchMode(true);
                AppUtils2.showKeyboardBank(numberEditText);
                if(saveButton.getVisibility() == View.INVISIBLE || saveButton.getVisibility() == View.GONE){
                    saveButton.setVisibility(View.VISIBLE);
                }
                saveButton.setBackgroundColor(getResources().getColor(R.color.metro_yellow));
                saveButton.setEnabled(true);
                break;

            default:
                // Logs the id of any other clicked view under an empty tag.
                Log.i("", "" + v.getId());
                break;
        }
    }

    /**
     * Returns false, so the long press is not consumed. On a number field, the row's tag is passed
     * on as the index to delete.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                Log.i("", "Welcome");
                break;
            case R.id.number:
                AppUtils2.hideKeyboard(getActivity());
                int listItem =(int)v.getTag();
                showDeleteConfirmDialog(getActivity(),  getResources().getString(R.string.are_you_want_delete),listItem);
                break;
        }
        return false;
    }

    /**
     * Reuses the gps_alert_dialog layout with its title hidden. The labels are crossed over:
     * btn_settings reads "no" and only closes, while btn_cancel reads "yes" and deletes row index.
     */
    public void showDeleteConfirmDialog(Context mActivity, String msg, int index) {
        // custom dialog
        Dialog dialog = new Dialog(mActivity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gps_alert_dialog);
        ImageView icon_imgVw = dialog.findViewById(R.id.image_dialog);
        icon_imgVw.setImageResource(R.drawable.delete_icon);
        icon_imgVw.setVisibility(View.VISIBLE);
        CustomTextView title = dialog.findViewById(R.id.title);
        CustomTextView alert = dialog.findViewById(R.id.alert);
        title.setVisibility(View.GONE);
        title.setText(R.string.location_not_found);
        alert.setText(msg);
        CustomButton yes_btn = dialog.findViewById(R.id.btn_settings);
        CustomButton no_btn = dialog.findViewById(R.id.btn_cancel);
        yes_btn.setText(getResources().getString(R.string.no));
        no_btn.setText(getResources().getString(R.string.yes));
        no_btn.setOnClickListener(view -> deleteItem(index,dialog,view));
        yes_btn.setOnClickListener(view -> closeDialog(dialog, view));
        dialog.show();
    }

    /**
     * Steps run in order: the child view is removed, the record is evicted through evictBefore
     * with that entry's expiresAt, and the snapshot entry is dropped. The add button is then
     * updated, and refreshItemViews reloads the list and renumbers the remaining rows. Deleting
     * index 1 of 3 leaves two children renamed A1 and A2.
     */
    private void deleteItem(int listItem, Dialog dialog, View  view) {
        qrInfoList = qrInfoDatabase.getAfterPaymentDao().getAll();
         LinearLayout parent = itemContainer;
         View childAt = parent.getChildAt(listItem);
         parent.removeView(childAt);
        qrInfoDatabase.getAfterPaymentDao().evictBefore( qrInfoList.get(listItem).expiresAt);
        qrInfoList.remove(listItem);
        // After a delete the count is below five, so the add button comes back.
        if (qrInfoList.size()<5) {
            addButton.show();
        } else {
            addButton.hide();
        }
        parent.invalidate();
        refreshItemViews();
        dialog.dismiss();
    }

    /**
     * Used by the "no" button of the delete dialog; it only dismisses.
     */
    private static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Shows a single OK button. The hidden cancel button has a handler that behaves the same as
     * OK.
     */
    public void showSaveSuccessDialog(Context mActivity, String msg) {

        Dialog dialog = new Dialog(mActivity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.qr_info_save_alert_dialog);
        ImageView icon_imgVw = dialog.findViewById(R.id.image_dialog);
        icon_imgVw.setImageResource(R.drawable.success);
        icon_imgVw.setVisibility(View.VISIBLE);
        CustomTextView title = dialog.findViewById(R.id.title);
        CustomTextView alert = dialog.findViewById(R.id.alert);
        title.setVisibility(View.GONE);
        title.setText(R.string.location_not_found);
        alert.setText(msg);
        CustomButton yes_btn = dialog.findViewById(R.id.btn_settings);
        CustomButton no_btn = dialog.findViewById(R.id.btn_cancel);
        yes_btn.setText(getResources().getString(R.string.ok));
        no_btn.setVisibility(View.GONE);
        yes_btn.setOnClickListener(view -> onSaveSuccessOk(dialog, view));
        no_btn.setOnClickListener(view -> onSaveSuccessClose(dialog, view));
        dialog.show();
    }

    /**
     * numberEditText refers to the row field bound most recently. This makes it non-focusable,
     * then calls showKeyboardBank on it.
     */
    private void onSaveSuccessClose(Dialog dialog, View view) {
        if(numberEditText != null){
            numberEditText.setFocusable(false);
            numberEditText.setFocusableInTouchMode(false);
            AppUtils2.showKeyboardBank(  numberEditText);
        }
        dialog.dismiss();
    }

    /**
     * Same steps as onSaveSuccessClose; wired to the visible OK button.
     */
    private void onSaveSuccessOk(Dialog dialog, View view) {
        if(numberEditText != null){
            numberEditText.setFocusable(false);
            numberEditText.setFocusableInTouchMode(false);
            AppUtils2.showKeyboardBank(  numberEditText);
        }
        dialog.dismiss();
    }

    /**
     * Uses the gps_alert_dialog layout with btn_view, the title and the cancel button hidden,
     * leaving only the message and OK.
     */
    public void showInfoDialog(Context mActivity, String msg) {

        Dialog dialog = new Dialog(mActivity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gps_alert_dialog);
        ImageView icon_imgVw = dialog.findViewById(R.id.image_dialog);
        icon_imgVw.setImageResource(R.drawable.info);
        icon_imgVw.setVisibility(View.VISIBLE);
        CustomTextView title = dialog.findViewById(R.id.title);
        CustomTextView alert = dialog.findViewById(R.id.alert);
        View view__btn = dialog.findViewById(R.id.btn_view);
        view__btn.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        title.setText(R.string.location_not_found);
        alert.setText(msg);
        CustomButton yes_btn = dialog.findViewById(R.id.btn_settings);
        CustomButton no_btn = dialog.findViewById(R.id.btn_cancel);
        yes_btn.setText(getResources().getString(R.string.ok));
        no_btn.setVisibility(View.GONE);
        yes_btn.setOnClickListener(view -> closeInfoDialog(dialog, view));
        no_btn.setOnClickListener(view -> closeSuccessDialog(dialog, view));
        dialog.show();
    }

    /**
     * Dismisses the info dialog from its OK button.
     */
    private static void closeInfoDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Handler for the hidden cancel button of the info dialog; it only dismisses.
     */
    private static void closeSuccessDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

}
