/*
 * Fragment where the user picks a sub-issue under one help category, enters a transaction id and a
 * comment if needed, and submits them as a TextRecord through SupportActionHandler. newInstance
 * packs the category list, index and source into arguments, and onAttach requires the host
 * activity to be a ScreenActions. onCreateView binds the views, creates the presenter and runs
 * setupViews, which reads the arguments, picks language-specific texts and wires the listeners.
 * The cards appear in a chain: picking an issue shows either the transaction-id card or the
 * comment box, an id of five or more characters shows the comment box, and a non-empty comment
 * shows the submit row. The presenter's reply arrives in onVillagePicked, which opens a dialog
 * whose OK button hands control back to the host.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.EmptyStub;
import garteto.IssueCategoryListResponse;
import garteto.ItemListAdapter;
import garteto.ScreenActions;
import garteto.SupportActionHandler;
import garteto.TextRecord;
import garteto.VillageCallback;

public class QueryForm extends Fragment
        implements VillageCallback {
    @Bind(R.id.edt_cmtbox)
    EditText edtComment;
    @Bind(R.id.submit)
    CustomTextView submit;
    @Bind(R.id.hellp_query)
    CustomAutoCompleteTextView edtNumber;
    @Bind(R.id.text_input_layout)
    TextInputLayout teleTExt;
    @Bind(R.id.recycler_view_list)
    RecyclerView recyclerView;
    @Bind(R.id.ll_select_issue)
    LinearLayout llSelectIssue;
    @Bind(R.id.edt_select_issue)
    CustomTextView selectIssue;
    @Bind(R.id.comment_box)
    CardView llCommentBox;
    @Bind(R.id.select_issue)
    CardView selectIssueCard;
    @Bind(R.id.cv_transid)
    CardView cvTransId;
    @Bind(R.id.layout)
    LinearLayout submitLayout;
    View rootView;
    Animation slideUpAnimation;
    ScreenActions callback;
    String source;
    ItemListAdapter issueAdapter;
    int selectedIssueIndex;
    final ArrayList<String> issueNames = new ArrayList<>();
    String selectedIssueText;
    SupportActionHandler presenter;
    ArrayList<IssueCategoryListResponse> categories;
    int categoryIndex;
    String categoryName;
    String pendingText = "";
    /**
     * True means the next toggleIssueList call shows the list; each toggle flips it, so it is the
     * opposite of whether the list is currently shown.
     */
    boolean issueListVisible = true;

    public QueryForm() {
        // Required empty public constructor
    }

    /**
     * The keys param1 to param3 must match those read in setupViews; selectedIssueindex picks an
     * entry of the content list of the first category element.
     */
    public static QueryForm newInstance(ArrayList<IssueCategoryListResponse> issueCategories, int selectedIssueindex
            , String source) {
        QueryForm fragment = new QueryForm();
        Bundle args = new Bundle();
        args.putSerializable("param1", issueCategories);
        args.putInt("param2", selectedIssueindex);
        args.putString("param3", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onAttach runs before onCreateView, so callback is set by the time setupViews calls
     * onWarning. A host that does not implement ScreenActions makes this throw at once.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            callback = (ScreenActions) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement MyInterface ");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.help_support_query_form, container, false);

        // Binding must come before setupViews, which uses every bound field.
        ButterKnife.bind(this, rootView);

        // The presenter gets this fragment as its VillageCallback, so its result comes back
        // through onVillagePicked.
        presenter = new SupportActionHandler(this);

        setupViews();

        return rootView;
    }

    private void setupViews() {

        if (getArguments() != null) {
            categories = (ArrayList<IssueCategoryListResponse>) getArguments().getSerializable("param1");
            categoryIndex = getArguments().getInt("param2");
            // categoryName always takes the English issue type, whatever the language; onSucces
            // sends it as the footer.
            categoryName = categories.get(0).getContent().get(categoryIndex).getIssueType();
            source = getArguments().getString("param3");
            // The language preference chooses the title getter: "my" gives the Burmese text, "mm"
            // the Unicode text, and "en" or any other value, for example "fr", the English text.
            String lang = AppPreferences.getInstance().getString("lang", "en");

            if (lang.equals("en")) {

                selectedIssueText = categories.get(0).getContent().get(categoryIndex).getIssueType();

            } else if (lang.equals("my")) {

                selectedIssueText = categories.get(0).getContent().get(categoryIndex).getIssueTypeInBurmese();

            } else if (lang.equals("mm")) {
                selectedIssueText = categories.get(0).getContent().get(categoryIndex).getIssueTypeInUnicode();
            } else {

                selectedIssueText = categories.get(0).getContent().get(categoryIndex).getIssueType();
            }

            // Passes the localized category title to the host activity.
            callback.onWarning(selectedIssueText);

        }

        // The submit row is shown only while the comment is non-empty. A comment that is exactly
        // one space is reset to "", which fires this watcher again with length 0 and hides the
        // row; longer text such as " a" is kept.
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    submitLayout.setVisibility(View.GONE);
                } else {
                    submitLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String allowed = edtComment.getText().toString();

                if (allowed.equals(" ")) {
                    edtComment.setText("");
                }
            }
        });

        // Each edit of the transaction id clears the comment, both before and during the change,
        // and through the comment watcher also hides the submit row. The hint changes once text
        // exists. The comment box appears only at five or more characters, so typing "12345"
        // reveals it on the fifth character and deleting one hides it again.
        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {

                    teleTExt.setHint(getString(R.string.help_enter_transaction_id));
                } else {

                    teleTExt.setHint(getString(R.string.help_transaction_id));
                }
                if (s.length() >= 5) {
                    edtComment.setText("");
                    llCommentBox.setVisibility(View.VISIBLE);
                } else {
                    edtComment.setText("");
                    llCommentBox.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                edtComment.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
                String allowed = edtNumber.getText().toString();

                if (allowed.equals(" ")) {
                    edtNumber.setText("");
                }
            }
        });

        // The same language rule as the title chooses which sub-category name fills issueNames;
        // unknown values fall back to English.
        String lang = AppPreferences.getInstance().getString("lang", "en");

        if (lang.equals("en")) {

            addEnIssues();

        } else if (lang.equals("my")) {
            addMyIssues();

        } else if (lang.equals("mm")) {
            addMmIssues();
        } else {
            addEnIssues();
        }

        // A one-column grid lays the issue names out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        issueAdapter = new ItemListAdapter(getActivity(), issueNames);
        recyclerView.setAdapter(issueAdapter);

        // position indexes both issueNames and the sub-category list, which match because
        // issueNames was built from that list in the same order. Toggling here hides the list
        // after a pick.
        issueAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QueryForm.this.selectedIssueIndex = position;
                toggleIssueList();
                selectIssue.setText(issueNames.get(position));
                slideUpAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.anim_slide_up);

                // A sub-issue that needs a transaction id shows its card and clears the id, which
                // through the id watcher keeps the comment box hidden. Otherwise the comment box
                // slides in at once.
                if (categories.get(0).getContent().get(categoryIndex).getSubCategories().get(position).getTransactionIdRequired()) {
                    cvTransId.setVisibility(View.VISIBLE);
                    edtNumber.setText("");
                } else {
                    cvTransId.setVisibility(View.GONE);
                    edtComment.setText("");
                    llCommentBox.setVisibility(View.VISIBLE);
                    llCommentBox.startAnimation(slideUpAnimation);
                }

                // In both cases submit stays hidden until a comment is typed.
                submitLayout.setVisibility(View.GONE);
            }
        });
    }

    private void addMmIssues() {

        // If the sub-category list is null, issueNames stays empty and the list shows no rows.
        if (categories.get(0).getContent().get(categoryIndex).getSubCategories() != null) {
            for (int i = 0; i < categories.get(0).getContent().get(categoryIndex).getSubCategories().size(); i++) {

                issueNames.add(categories.get(0).getContent().get(categoryIndex).getSubCategories().get(i).getNameInUnicode());

            }
        }
    }

    private void addMyIssues() {

        if (categories.get(0).getContent().get(categoryIndex).getSubCategories() != null) {
            for (int i = 0; i < categories.get(0).getContent().get(categoryIndex).getSubCategories().size(); i++) {

                issueNames.add(categories.get(0).getContent().get(categoryIndex).getSubCategories().get(i).getNameInBurmese());

            }
        }


    }

    private void addEnIssues() {

        if (categories.get(0).getContent().get(categoryIndex).getSubCategories() != null) {
            for (int i = 0; i < categories.get(0).getContent().get(categoryIndex).getSubCategories().size(); i++) {

                issueNames.add(categories.get(0).getContent().get(categoryIndex).getSubCategories().get(i).getName());

            }
        }


    }

    /**
     * Collapses both input cards before toggling, so reopening the list discards the visible
     * progress until an issue is picked again.
     */
    @OnClick(R.id.ll_select_issue)
    public void onSelectIssue() {
        AppUtils2.hideKeyboard(getActivity());
        llCommentBox.setVisibility(View.GONE);
        cvTransId.setVisibility(View.GONE);
        toggleIssueList();
    }

    // Shows or hides the issue list on alternate calls
    private void toggleIssueList() {

        if (issueListVisible) {
            issueListVisible = false;
            recyclerView.setVisibility(View.VISIBLE);
        } else {

            issueListVisible = true;
            recyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.submit)
    public void onSucces() {
        // Checks run in order: an issue must be picked, meaning the label no longer equals the
        // help_select_template placeholder; then a stored MOBILENO must be non-empty. Each failure
        // shows its own alert. The transaction id and comment are not checked here.
        if (!selectIssue.getText().toString().equals(getResources().getString(R.string.help_select_template))) {
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("MOBILENO", ""))) {
                // Fields map as: title is the mobile number, subtitle reg_id, body names, footer
                // the English category, code the localized sub-issue label, message the comment,
                // url the transaction id, iconUrl the source argument.
                TextRecord textRecord = new TextRecord();
                textRecord.setTitle(AppPreferences.getInstance().getString("MOBILENO", ""));
                textRecord.setSubtitle(AppPreferences.getInstance().getString("reg_id", ""));
                textRecord.setBody(AppPreferences.getInstance().getString("names", ""));
                textRecord.setFooter(categoryName);
                textRecord.setCode(selectIssue.getText().toString());
                textRecord.setMessage(edtComment.getText().toString());
                textRecord.setUrl(edtNumber.getText().toString());
                textRecord.setIconUrl(source);

                presenter.launchWithDetails(getActivity(), textRecord);
            } else {

                AppUtils2.showAlertDialog(getActivity(), getResources().getString(R.string.help_phone_number_empty_), R.drawable.help_call_back);
            }
        } else {

            AppUtils2.showAlertDialog(getActivity(), getResources().getString(R.string.help_please_select_issue_category), R.drawable.help_call_back);
        }
    }

    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This resource replaces the transparent drawable set on the line above as the window
        // background.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);

        final CustomTextView showMessage = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.alert);
        CustomTextView title_text = (CustomTextView) dialog.findViewById(R.id.tv_title);
        CustomTextView btnOk = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        btnOk.setText(getResources().getString(R.string.mpt_ok));
        imageView.setImageResource(R.drawable.flat_icon_help);
        showMessage.setText(message);
        showMessage.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);

        // The dialog cannot be cancelled, so OK is the only way out; it dismisses the dialog and
        // calls the host's onCancel3.
        dialog.setCancelable(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                callback.onCancel3();

            }
        });
        dialog.show();

    }


    /**
     * Gson throws on malformed JSON before the dialog opens; the text shown is the fixed
     * call_request_sent string, whatever the parsed content.
     */
    @Override
    public void onVillagePicked(String serializedJsonResponse) {

        Gson gson = new Gson();
        EmptyStub response = gson.fromJson(serializedJsonResponse, EmptyStub.class);
        showMessageDialog(getResources().getString(R.string.call_request_sent));
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils2.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the binder, so code that runs after this must not
        // use them.
        ButterKnife.unbind(this);
    }
}
