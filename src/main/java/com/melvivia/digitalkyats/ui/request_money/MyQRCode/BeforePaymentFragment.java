/*
 * A screen for keeping up to five short text entries in a Room-backed table, each shown as an
 * inflated row with a checkbox, a "B1".."B5" label, a date and an editable text field. On view
 * creation it loads every record through the DAO and adds one row per record to the root layout,
 * so child i of the layout is paired with element i of the getAll() list. Each row's widgets are
 * tagged with that position, which is how the click handlers find the record. Adding inserts a
 * blank record, deleting removes the view and record and then renumbers the rest, ticking a
 * checkbox clears the active flag on every other row, and save writes each row's text back by id.
 * Fields such as numberField and selectBox are reassigned to whichever row was processed last, not
 * kept per row.
 */
package com.melvivia.digitalkyats.ui.request_money.MyQRCode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.data.QRInfoDBRoom;

import java.util.List;

import garteto.AppUtils2;
import garteto.QrBeforePayment;
import garteto.SwipeDetector;

/**
 * Acts as the click and long-click listener for its own buttons and for every row's text field and
 * checkbox; onClick and onLongClick dispatch on the view id.
 */
public class BeforePaymentFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Both are reassigned during row building and refreshing, so after a loop they point at the
     * last row's label and date views.
     */
    CustomTextView itemNameView, bpDateView;
    /**
     * Cached result of getAll(); handlers reload it before indexing so that position i matches
     * child i of rootLayout.
     */
    List<QrBeforePayment> entries;
    ImageView infoIcon;
    CardView noteView;
    /**
     * Turned yellow and enabled when a row is touched or clicked, and grayed and disabled after a
     * successful save.
     */
    private CustomButton saveButton;
    LinearLayout infoLayout;
    private FloatingActionButton addButton;
    /**
     * numberField holds the text field of the row handled most recently; the save-success handlers
     * act on it.
     */
    private EditText numberField, descField;
    private CheckBox selectBox;
    private LinearLayout rootLayout;
    /**
     * Filled from the arguments bundle in onCreate; argOne is the integer argument turned into
     * text.
     */
    private String argOne, argTwo;
    private QRInfoDBRoom database;
    /**
     * Shown and hidden only by the save button's "back" branch.
     */
    private RelativeLayout headerView, childView;
    private CustomTextView descView;

    public BeforePaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both values in the arguments bundle, which the fragment framework keeps across
     * recreation; onCreate reads them back.
     */
    public static BeforePaymentFragment newInstance(int param1, String param2) {
        BeforePaymentFragment fragment = new BeforePaymentFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt yields 0 when the key is absent, so argOne would then be "0".
            argOne = String.valueOf(getArguments().getInt("param1"));
            argTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_before_payment, container, false);
        rootLayout = view.findViewById(R.id.root);
        // A long press on the root only logs; see onLongClick.
        rootLayout.setOnLongClickListener(this);

        database = QRInfoDBRoom.getDatabase(getActivity().getApplicationContext());

        // The order of this list fixes the row order and the B1..Bn numbering.
        entries = database.getBeforePaymentDao().getAll();

        // Must come after entries is loaded, because initViews reads entries.size() to decide
        // whether add and save are shown.
        initViews(view);

        // With an empty table no rows are inflated.
        if (entries.size() > 0)
            addEntries(entries);

        return view;
    }

    @Override
    public void onResume() {
        // Only logs; rows are not reloaded on resume.
        Log.e("BeforePatmntFragment", "onResume ");
        super.onResume();

    }

    @Override
    public void onPause() {
        Log.e("BeforePatmntFragment", "OnPause");
        // Closes the soft keyboard so it does not stay open after the fragment leaves the
        // foreground.
        AppUtils2.hideKeyboard(getActivity());
        super.onPause();
    }

    private void initViews(View view) {
        headerView = view.findViewById(R.id.header_view);
        childView = view.findViewById(R.id.bf_childView);

        descField = view.findViewById(R.id.number_desc);

        descView = view.findViewById(R.id.item_name_desc);

        bpDateView = view.findViewById(R.id.item_name_bp_date);

        selectBox = view.findViewById(R.id.item_select);
        saveButton = view.findViewById(R.id.save);
        addButton = view.findViewById(R.id.fab);
        noteView = view.findViewById(R.id.note_view);

        infoIcon = (ImageView) view.findViewById(R.id.info_icon);
        // The info icon, the add button and save all go through onClick; rows register their own
        // listeners.
        infoIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The add button gets show() below five entries and hide() at five; when the cap is already
        // reached on creation, save is hidden as well.
        if (entries.size() < 5) {
            addButton.show();
        } else {
            addButton.hide();
            saveButton.setVisibility(View.GONE);
        }

        // Hide the note while the soft keyboard takes up screen height
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(() -> {
            // Height taken by the keyboard, estimated as root view height minus this view's
            // height. With a root of 2000 and a view of 1300 the difference is 700, so the note is
            // hidden; at 1800 it is 200, so the note shows.
            int heightDiff = view.getRootView().getHeight() - view.getHeight();
            if (heightDiff < 600) {
                noteView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the note's space, so the rows above do not shift.
                noteView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Builds one row per stored record, numbered from 1, and writes the header " B"+n back to each
     * record so the stored headers match the on-screen numbers.
     */
    private void addEntries(List<QrBeforePayment> qrBeforePaymentList) {


        int index = 0;
        for (QrBeforePayment entry1 :
                qrBeforePaymentList) {
            // Pre-incremented so the first record is B1; tags and child positions use index-1 to
            // stay zero-based.
            ++index;

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View target = inflater.inflate(R.layout.qr_payment_dynamic_view, null, false);

            selectBox = target.findViewById(R.id.item_select);


            // The checkbox mirrors the stored active flag.
            if (entry1.active) {
                selectBox.setChecked(true);
            } else {
                selectBox.setChecked(false);
            }
            itemNameView = target.findViewById(R.id.item_name);
            numberField = target.findViewById(R.id.number);
            numberField.setTypeface(AppUtils2.getAppTypeface(getContext()));
            // Filters run in array order, so input must pass AppUtils2.commentFilter and then
            // invalidCharFilter.
            numberField.setFilters(new InputFilter[]{AppUtils2.commentFilter, invalidCharFilter});
            bpDateView = target.findViewById(R.id.item_name_bp_date);

            // The stored message goes through translateComma before display.
            numberField.setText(AppUtils2.translateComma(entry1.message));
            numberField.setOnLongClickListener(this);
            numberField.setOnClickListener(this);
            // Any touch marks the row as edited; the handler returns false so the EditText still
            // gets focus and cursor handling.
            numberField.setOnTouchListener((view, motionEvent) -> onEntryTouch(view, motionEvent));
            infoLayout = target.findViewById(R.id.lLayout_info_all);
            ImageView iconInfo = target.findViewById(R.id.imgVw_info_all);

            long id = entry1.id;
            String hName = " B" + index;
            // One DAO write per record on every load, renumbering the headers.
            database.getBeforePaymentDao().updateHeader(hName, id);
            itemNameView.setText(getResources().getString(R.string.information_bc) + " - B" + (index));
            bpDateView.setText(String.valueOf(AppUtils2.formatTimestamp(entry1.created)));
            // Third record: index 3, tag 2, and it is placed at child position 2.
            bpDateView.setTag(index - 1);

            selectBox.setTag(index - 1);
            selectBox.setOnClickListener(this::onClick);

            itemNameView.setTag(index - 1);
            numberField.setTag(index - 1);
            rootLayout.removeView(target);
            // After the loop the rows fill children 0..n-1 in list order.
            rootLayout.addView(target, index - 1);
            rootLayout.invalidate();
            rootLayout.setTag(index - 1);

            // Each iteration sets a new SwipeDetector on the root, so only the last one stays
            // attached.
            SwipeDetector onSwipeTouchListener = new SwipeDetector(getActivity());
            rootLayout.setOnTouchListener(onSwipeTouchListener);
        }
    }

    /**
     * Enables save and colors it yellow; returning false leaves the touch unconsumed.
     */
    private boolean onEntryTouch(View view, MotionEvent motionEvent) {
        saveButton.setEnabled(true);
        saveButton.setBackgroundColor(getResources().getColor((R.color.metro_yellow)));
        return false;
    }

    /**
     * Rewrites every existing row from position i of a fresh getAll(), renumbering labels, headers
     * and tags as B1..Bn. It relies on the child count equalling the record count, since child i
     * is paired with entries.get(i).
     */
    private void refreshEntries() {
        final ViewGroup parent = rootLayout;

        entries = database.getBeforePaymentDao().getAll();

        // With no records left there is nothing to save.
        if (entries.size() == 0) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);

            selectBox = v.findViewById(R.id.item_select);
            itemNameView = v.findViewById(R.id.item_name);
            numberField = v.findViewById(R.id.number);
            numberField.setTypeface(AppUtils2.getAppTypeface(getContext()));
            bpDateView = v.findViewById(R.id.item_name_bp_date);
            bpDateView.setTag(i);
            bpDateView.setText(String.valueOf(AppUtils2.formatTimestamp(entries.get(i).created)));

            if (entries.get(i).active) {
                selectBox.setChecked(true);
            } else {
                selectBox.setChecked(false);
            }
            numberField.setText(AppUtils2.translateComma(entries.get(i).message));
            long id = entries.get(i).id;
            // After deleting B2 of three, the old B3 is now at i=1 and becomes " B2" both on
            // screen and in the database.
            String hName = " B" + (i + 1);
            database.getBeforePaymentDao().updateHeader(hName, id);
            itemNameView.setText(getResources().getString(R.string.information_bc) + " - B" + (i + 1));
            selectBox.setOnClickListener(this::onClick);
            // Tags are rewritten so later clicks resolve to the new positions.
            selectBox.setTag(i);
            itemNameView.setTag(i);
            numberField.setTag(i);
            numberField.setOnLongClickListener(this);
            numberField.setOnClickListener(this);
            numberField.setOnTouchListener((view, motionEvent) -> onRowTouch(view, motionEvent));
            infoLayout = v.findViewById(R.id.lLayout_info_all);
            ImageView iconInfo = v.findViewById(R.id.imgVw_info_all);
            parent.removeView(v);
            parent.invalidate();
            // Removing the view and re-adding it at the same index leaves the order unchanged.
            parent.addView(v, i);
            parent.setTag(i);

            SwipeDetector onSwipeTouchListener = new SwipeDetector(getActivity());
            parent.setOnTouchListener(onSwipeTouchListener);

        }
    }

    /**
     * Same effect as onEntryTouch: save is enabled and colored, and the touch is not consumed.
     */
    private boolean onRowTouch(View view, MotionEvent motionEvent) {
        saveButton.setEnabled(true);
        saveButton.setBackgroundColor(getResources().getColor((R.color.metro_yellow)));
        return false;
    }

    /**
     * The click has already toggled the tapped box, so its current state is stored, and every
     * other row is forced to inactive. Each call also writes every row's current text with
     * updateActive, so unsaved edits are stored too. Example: with B1 active, ticking B3 stores
     * false, false, true; tapping the ticked B3 again stores all false.
     */
    private void selectEntry(int selIndex) {
        final ViewGroup parent = rootLayout;
        entries = database.getBeforePaymentDao().getAll();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            itemNameView = v.findViewById(R.id.item_name);
            numberField = v.findViewById(R.id.number);
            numberField.setTypeface(AppUtils2.getAppTypeface(getContext()));
            // Replaces the row's touch listener with onCheckTouch, which has the same effect.
            numberField.setOnTouchListener((view, motionEvent) -> onCheckTouch(view, motionEvent));
            selectBox = v.findViewById(R.id.item_select);

            // Only the tapped row can stay selected; all others are cleared
            if (i == selIndex) {
                if (!selectBox.isChecked()) {
                    selectBox.setChecked(false);
                    database.getBeforePaymentDao().updateActive(false, numberField.getText().toString(), entries.get(i).id);
                } else {
                    selectBox.setChecked(true);
                    database.getBeforePaymentDao().updateActive(true, numberField.getText().toString(), entries.get(i).id);
                }

            } else {
                selectBox.setChecked(false);
                database.getBeforePaymentDao().updateActive(false, numberField.getText().toString(), entries.get(i).id);
            }

            selectBox.setOnClickListener(this::onClick);
            numberField.setOnLongClickListener(this);
            numberField.setOnClickListener(this);


            selectBox.setTag(i);
            itemNameView.setTag(i);
            numberField.setTag(i);

            parent.removeView(v);
            parent.invalidate();
            parent.addView(v, i);
            parent.setTag(i);
        }
    }

    /**
     * Same effect as the other touch handlers.
     */
    private boolean onCheckTouch(View view, MotionEvent motionEvent) {
        saveButton.setEnabled(true);
        saveButton.setBackgroundColor(getResources().getColor((R.color.metro_yellow)));
        return false;
    }

    /**
     * index is the new row's zero-based position; onClick passes entries.size(), so the row goes
     * at the end and is labelled B(index+1).
     */
    public void addEntry(int index) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View target = inflater.inflate(R.layout.qr_payment_dynamic_view, null, false);
        infoLayout = target.findViewById(R.id.lLayout_info_all);
        ImageView iconInfo = target.findViewById(R.id.imgVw_info_all);

        selectBox = target.findViewById(R.id.item_select);
        itemNameView = target.findViewById(R.id.item_name);
        numberField = target.findViewById(R.id.number);
        numberField.setFilters(new InputFilter[]{AppUtils2.commentFilter, invalidCharFilter});
        numberField.setTypeface(AppUtils2.getAppTypeface(getContext()));
        itemNameView.setText(getResources().getString(R.string.information_bc) + " - B" + (index + 1));


        bpDateView = target.findViewById(R.id.item_name_bp_date);
        // The new row shows the current date from AppUtils2, not a stored timestamp.
        bpDateView.setText(AppUtils2.getCurrentDate());
        bpDateView.setTag(index);

        selectBox.setOnClickListener(this::onClick);
        numberField.setOnClickListener(this);
        numberField.setOnLongClickListener(this);

        selectBox.setTag(index);
        itemNameView.setTag(index);
        numberField.setTag(index);
        numberField.setOnTouchListener((view, motionEvent) -> onAddTouch(view, motionEvent));


        SwipeDetector onSwipeTouchListener = new SwipeDetector(getActivity());
        rootLayout.setOnTouchListener(onSwipeTouchListener);
        rootLayout.addView(target, index);
        rootLayout.invalidate();
        rootLayout.setTag(index);

        // The new record is inactive, has an empty message, and gets a header that matches the row
        // label; the row is added before the insert so the view and the table each gain one item.
        QrBeforePayment entry = new QrBeforePayment();
        entry.active = false;
        entry.header = " B" + (index + 1);
        entry.message = "";
        database.getBeforePaymentDao().insert(new QrBeforePayment[]{entry});
        // entries still holds the list from before the insert, so +1 counts the new record; going
        // from 4 to 5 records hides add.
        if (entries.size() + 1 == 5) {
            addButton.hide();
        }

        // Reloaded so the new record and its id can be looked up by position.
        entries = database.getBeforePaymentDao().getAll();
        if (entries.size() == 0) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same effect as the other touch handlers.
     */
    private boolean onAddTouch(View view, MotionEvent motionEvent) {
        saveButton.setEnabled(true);
        saveButton.setBackgroundColor(getResources().getColor((R.color.metro_yellow)));
        return false;
    }


    /**
     * Every row's text field and checkbox share the same ids, so for those cases the row position
     * comes from the view's tag.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Adding is blocked while any row's text is empty. Example: with B1 filled and B2
            // empty, tapping add shows the info dialog and no B3 is created.
            case R.id.fab:
                saveButton.setBackgroundColor(getResources().getColor((R.color.metro_yellow)));
                saveButton.setEnabled(true);
                entries = database.getBeforePaymentDao().getAll();
                for (int i = 0; i < rootLayout.getChildCount(); i++) {
                    View row = rootLayout.getChildAt(i);
                    numberField = row.findViewById(R.id.number);
                    numberField.setTypeface(AppUtils2.getAppTypeface(getContext()));
                    String number = numberField.getText().toString();
                    if (number.equals("")) {
                        showInfoDialog(getActivity(), getResources().getString(R.string.info_not_empty_new));
                        return;
                    }
                }

                // Guards the five-record cap again at click time.
                if (entries.size() < 5) {
                    addEntry(entries.size());
                }
                break;
            case R.id.number:
                // Tags were stored as Integer; the cast unboxes the child index.
                int index = (int) view.getTag();
                View v = rootLayout.getChildAt(index);
                numberField = v.findViewById(R.id.number);
                numberField.setTypeface(AppUtils2.getAppTypeface(getContext()));
                // Focus is restored here because the save-success handlers turn it off.
                numberField.setFocusableInTouchMode(true);
                numberField.setFocusable(true);
                AppUtils2.showKeyboard(numberField);
                // Brings save back if it was hidden, for example when the table was empty or the
                // cap was reached at creation.
                if (saveButton.getVisibility() == View.INVISIBLE || saveButton.getVisibility() == View.GONE)
                    saveButton.setVisibility(View.VISIBLE);
                saveButton.setEnabled(true);
                saveButton.setBackgroundColor(getResources().getColor((R.color.metro_yellow)));
                break;
            case R.id.item_select:
                System.out.println("item_select:Clicked");
                int selIndex = (int) view.getTag();
                View selected = rootLayout.getChildAt(selIndex);
                numberField = selected.findViewById(R.id.number);
                numberField.setTypeface(AppUtils2.getAppTypeface(getContext()));
                selectBox = selected.findViewById(R.id.item_select);
                // The click has already toggled the box, so an empty row is unticked again and
                // cannot be selected.
                if (numberField.getText().length() == 0) {
                    selectBox.setChecked(false);
                    AppUtils2.showCustomToast(getContext(), R.string.please_enter_message);
                } else {
                    selectEntry(selIndex);

                }

                break;
            case R.id.info_icon:
                showInfoDialog(getActivity(), getResources().getString(R.string.qr_qr_deal_promotion));
                break;
            case R.id.save:
                AppUtils2.hideKeyboard(getActivity());
                // When its text, trimmed, reads "back" (any case), save restores the header view,
                // hides the child view, shows add and relabels itself as save.
                if (saveButton.getText().toString().trim().equalsIgnoreCase("back")) {
                    headerView.setVisibility(View.VISIBLE);
                    childView.setVisibility(View.GONE);
                    addButton.show();
                    saveButton.setText(getResources().getString(R.string.save));
                } else {
                    // Writes each row's text to the record at the same position. It stops at the
                    // first empty row, so earlier rows are already written: with B1 filled and B2
                    // empty, B1 is saved, the dialog appears and B3 is not written.
                    entries = database.getBeforePaymentDao().getAll();
                    for (int i = 0; i < rootLayout.getChildCount(); i++) {
                        View row = rootLayout.getChildAt(i);
                        itemNameView = row.findViewById(R.id.item_name);
                        numberField = row.findViewById(R.id.number);
                        numberField.setTypeface(AppUtils2.getAppTypeface(getContext()));
                        selectBox = row.findViewById(R.id.item_select);

                        if (numberField.getText().length() == 0) {
                            showInfoDialog(getActivity(), getResources().getString(R.string.info_not_empty_new));
                            return;
                        } else {
                            database.getBeforePaymentDao().updateMessage(numberField.getText().toString(), entries.get(i).id);
                        }
                    }
                    // Save stays grayed and disabled until a row is touched or clicked again.
                    saveButton.setBackgroundColor(getResources().getColor((R.color.gray)));
                    saveButton.setEnabled(false);
                    showSaveSuccessDialog(getActivity(), getResources().getString(R.string.qr_saved_success));
                }
                break;
            default:
                Log.i("", view.getId() + "");
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.number:
                // Long press on an entry asks whether to delete it
                AppUtils2.hideKeyboard(getActivity());
                // The tag is the row position passed on to the delete dialog.
                int index = (int) view.getTag();
                showDeleteDialog(getActivity(), getResources().getString(R.string.are_you_want_delete), index);
                break;
            case R.id.root:
                Log.i("", "Welcome");
        }
        return false;
    }

    /**
     * Reuses the alert layout with its title hidden. btn_settings is labelled No and only
     * dismisses; btn_cancel is labelled Yes and deletes.
     */
    public void showDeleteDialog(Context mContext, String msg, int position) {
        final Dialog dialog = new Dialog(mContext);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature has to run before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gps_alert_dialog);
        ImageView dialog_image = dialog.findViewById(R.id.image_dialog);

        dialog_image.setImageResource(R.drawable.delete_icon);
        dialog_image.setVisibility(View.VISIBLE);

        CustomTextView dialog_title = dialog.findViewById(R.id.title);
        CustomTextView dialog_msg = dialog.findViewById(R.id.alert);

        View dividerView = dialog.findViewById(R.id.btn_view);
        dividerView.setVisibility(View.VISIBLE);
        dialog_title.setVisibility(View.GONE);
        dialog_title.setText(R.string.location_not_found);
        dialog_msg.setText(msg);

        CustomButton skip = dialog.findViewById(R.id.btn_settings);
        CustomButton settings = dialog.findViewById(R.id.btn_cancel);

        skip.setText(getResources().getString(R.string.no));
        settings.setText(getResources().getString(R.string.yes));

        // The row position is captured when the dialog opens.
        settings.setOnClickListener(v -> deleteEntry(position, dialog, v));
        skip.setOnClickListener(v -> dismissDeleteDialog(dialog, v));
        dialog.show();
    }

    /**
     * Reloads the list so pos indexes the current records, removes the view and the record at pos,
     * and then calls refreshEntries to renumber. Example: deleting position 1 of three rows turns
     * the old B3 into B2.
     */
    private void deleteEntry(int pos, Dialog dialog, View v) {
        entries = database.getBeforePaymentDao().getAll();
        View removeView = rootLayout.getChildAt(pos);
        rootLayout.removeView(removeView);
        database.getBeforePaymentDao().deleteById(entries.get(pos).id);
        // Drops the record from the local list too, so the size check below counts what is left.
        entries.remove(pos);
        if (entries.size() < 5) {
            addButton.show();
        } else {
            addButton.hide();
        }
        rootLayout.invalidate();
        refreshEntries();
        // Dismissed only after the rows have been renumbered.
        dialog.dismiss();
    }

    private static void dismissDeleteDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Uses a separate layout; only the OK button is visible, and the second button is hidden.
     */
    public void showSaveSuccessDialog(Context mContext, String msg) {
        final Dialog dialog = new Dialog(mContext);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.qr_info_save_alert_dialog);
        ImageView dialog_image = dialog.findViewById(R.id.image_dialog);

        dialog_image.setImageResource(R.drawable.success);
        dialog_image.setVisibility(View.VISIBLE);

        CustomTextView dialog_title = dialog.findViewById(R.id.title);
        CustomTextView dialog_msg = dialog.findViewById(R.id.alert);

        View dividerView = dialog.findViewById(R.id.btn_view);
        dividerView.setVisibility(View.GONE);
        dialog_title.setVisibility(View.GONE);
        dialog_title.setText(R.string.location_not_found);
        dialog_msg.setText(msg);

        CustomButton skip = dialog.findViewById(R.id.btn_settings);
        CustomButton settings = dialog.findViewById(R.id.btn_cancel);

        skip.setText(getResources().getString(R.string.ok));
        settings.setVisibility(View.GONE);

        skip.setOnClickListener(v -> onSuccessOkClick(dialog, v));

        settings.setOnClickListener(v -> onSuccessCancelClick(dialog, v));


        dialog.show();
    }

    /**
     * After a save loop numberField is the last row's field; it is made non-focusable, so editing
     * needs a tap, which onClick turns back into focus.
     */
    private void onSuccessOkClick(Dialog dialog, View v) {
        if (numberField != null) {
            numberField.setFocusable(false);
            numberField.setFocusableInTouchMode(false);
            AppUtils2.showKeyboard(numberField);
        }

        dialog.dismiss();
    }

    /**
     * Same as the OK handler, for the hidden second button.
     */
    private void onSuccessCancelClick(Dialog dialog, View v) {
        if (numberField != null) {
            numberField.setFocusable(false);
            numberField.setFocusableInTouchMode(false);
            AppUtils2.showKeyboard(numberField);
        }
        dialog.dismiss();
    }

    /**
     * Same dialog shell as the delete dialog, with an info icon and a single OK button.
     */
    public void showInfoDialog(Context mContext, String msg) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gps_alert_dialog);
        ImageView dialog_image = dialog.findViewById(R.id.image_dialog);

        dialog_image.setImageResource(R.drawable.info);
        dialog_image.setVisibility(View.VISIBLE);

        CustomTextView dialog_title = dialog.findViewById(R.id.title);
        CustomTextView dialog_msg = dialog.findViewById(R.id.alert);

        View dividerView = dialog.findViewById(R.id.btn_view);
        dividerView.setVisibility(View.GONE);
        dialog_title.setVisibility(View.GONE);
        dialog_title.setText(R.string.location_not_found);
        dialog_msg.setText(msg);

        CustomButton skip = dialog.findViewById(R.id.btn_settings);
        CustomButton settings = dialog.findViewById(R.id.btn_cancel);

        skip.setText(getResources().getString(R.string.ok));
        settings.setVisibility(View.GONE);

        skip.setOnClickListener(v -> onInfoOkClick(dialog, v));
        settings.setOnClickListener(v -> onInfoCancelClick(dialog, v));

        dialog.show();
    }

    /**
     * Both buttons only close the dialog.
     */
    private static void onInfoOkClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void onInfoCancelClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Punctuation and several currency signs that the text field refuses.
     */
    private String invalidChars = "~#^|$%&*!();:'\u20ac\u00a3\u00a5\u20a9\u20b9=[]{}?+`";
    // Rejects the listed characters, surrogate pairs (e.g. emoji) and other symbols
    private InputFilter invalidCharFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            // The whole inserted text is checked first: a paste that appears inside invalidChars,
            // such as "#^", is dropped as a unit.
            if (src != null && invalidChars.contains("" + src)) {
                return "";
            }

            // One bad character rejects the whole insertion, not just that character: pasting
            // "a#b" inserts nothing.
            for (int i = start; i < end; i++) {
                if (src != null) {
                    int type = Character.getType(src.charAt(i));
                    if (type == Character.SURROGATE ||
                            type == Character.OTHER_SYMBOL ||
                            invalidChars.indexOf(src.charAt(i)) >= 0) {
                        return "";
                    }
                }
            }
            // Returning null keeps the input unchanged, per the InputFilter contract.
            return null;
        }
    };
}
