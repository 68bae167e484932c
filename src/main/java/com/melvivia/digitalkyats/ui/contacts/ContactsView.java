/*
 * A fragment that lists contacts in a fast-scroll RecyclerView, filters them from a search box or
 * voice input, and passes a tapped contact back to its host. It is the view for a
 * ContactPresenter: the presenter is created in setupViews and sends results back through
 * showContacts, showLoading, clearList and showFile, and each of those hops onto the UI thread.
 * Contacts load straight from the presenter when the repository already has some, and otherwise
 * through a background task. Reloads and exports run as AsyncTasks, and a refresh is held back ten
 * seconds through idleHandler. The fragment arguments pick the selection mode: "contact_fragment"
 * sends selections to a listener, "call" places a call, and with neither the activity finishes
 * with a result.
 */
package com.melvivia.digitalkyats.ui.contacts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.CustomListPopUp;
import com.melvivia.digitalkyats.ui.fastscrollrecyclerview.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import garteto.AppConstants;
import androidx.appcompat.app.AlertDialog;
import garteto.AppUtils2;
import garteto.ContactListener;
import garteto.ContactPresenter;
import garteto.ContactView;
import garteto.ContactsAdapter;
import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.OnContactActionListener;
import garteto.VcardUtils;

/**
 * The swipe, popup-selection, afterTextChanged and activity-result callbacks that this class
 * implements all have empty bodies.
 */
public class ContactsView extends Fragment implements TextWatcher, View.OnClickListener, SwipeLayout.SwipeListener, CustomListPopUp.StringSelectionListener, ContactView, ContactsAdapter.ContactActionListener {

    private View rootView;


    /**
     * The adapter holds this same list instance, and showContacts clears and refills it in place,
     * so it must not be reassigned after setupViews.
     */
    private ArrayList<ConstactModel> contacts;
    private FastScrollRecyclerView recyclerView;
    private ContactsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AutoCompleteTextView searchField;
    private FloatingActionButton addButton;
    private ProgressBar progressBar;
    /**
     * Request code for the speech recognizer activity started by startVoiceSearch.
     */
    private final int speechRequestCode = 12;
    /**
     * Exactly one of callback and contactFragmentListener is set in onAttach, depending on the
     * "contact_fragment" argument, and each later dispatch checks that same argument to pick the
     * matching one.
     */
    private ContactListener callback;
    private OnContactActionListener contactFragmentListener;
    private ContactPresenter presenter;
    boolean refreshPending = false;
    /**
     * idleHandler posts the delayed refreshRunnable and searchHandler posts the debounced filter
     * runnables; both are created in setupViews, so they post to the thread that runs view setup.
     */
    Handler idleHandler;
    Handler searchHandler;
    private Runnable textFilterRunnable;
    private SearchRunnable searchRunnable;
    /**
     * refreshRunnable and LoadContactsTask reset these paging values to 100 and 0 before each full
     * load.
     */
    int pageLimit = 100;
    int pageOffset = 0;
    private boolean initialized = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null && getArguments().containsKey("contact_fragment")) {
            contactFragmentListener = (OnContactActionListener) context;
        } else {
            callback = (ContactListener) context;
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_list_alphabet, container, false);

    }

    /**
     * The export runs off the main thread. It writes every repository contact to a vCard file and
     * reports the outcome with a toast.
     */
    public void exportContacts() {

        ExportContactsTask exportContactsTask = new ExportContactsTask();
        exportContactsTask.execute();
    }

    /**
     * ReloadTask dedupes and saves contacts in the background, then schedules the delayed refresh
     * when that succeeds.
     */
    public void refreshContacts() {
        ReloadTask reloadTask = new ReloadTask();
        reloadTask.execute();
    }

    /**
     * This does not reload at once: showTab shows the progress bar and posts refreshRunnable ten
     * seconds later.
     */
    public void refreshNow() {
        showTab(1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        setupViews(view);
    }

    private void setupViews(View view) {
        idleHandler = new Handler();
        searchHandler = new Handler();
        searchField = view.findViewById(R.id.search);
        searchField.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        searchField.setHint(getResources().getString(R.string.SearchContact));

        addButton = view.findViewById(R.id.add_contact);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);
        progressBar = view.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.header_bg_color), PorterDuff.Mode.MULTIPLY);
        view.findViewById(R.id.voice).setOnClickListener(this);
        view.findViewById(R.id.bottom12).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.contact_list_Activity);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        contacts = new ArrayList<ConstactModel>();
        // getArguments() is read here without a null check, so the fragment must be created with
        // an arguments bundle; the type falls back to 0 when the key is absent.
        adapter = new ContactsAdapter(getActivity(), this, contacts, 8, this, getArguments().getInt(AppConstants.TypeKey, 0));
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToItem(recyclerView.getAdapter().getItemCount());
        searchField.addTextChangedListener(this);
        presenter = new ContactPresenter(this);
        VcardUtils.deleteQrFolder();
        // When the repository already holds contacts, the presenter loads on the calling thread;
        // otherwise LoadContactsTask makes the same presenter call on a background thread, with
        // the progress bar shown first.
        if (ContactsRepository.getInstance(getActivity()).getAllContacts().size() > 0)
            presenter.loadContacts(DbHelper.getInstance());
        else {
            LoadContactsTask task = new LoadContactsTask();
            task.execute();
        }


    }

    /**
     * This task defines no onPostExecute, so the Boolean from loadContacts is dropped.
     */
    class LoadContactsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            pageLimit = 100;
            pageOffset = 0;
            return presenter.loadContacts(DbHelper.getInstance());

        }
    }

    @Override
    public void onClick(View view) {
        // The two id checks are independent ifs. The add button opens the system insert-contact
        // screen with request code 101.
        if (view.getId() == R.id.add_contact) {
            startActivityForResult(
                    new Intent(
                            Intent.ACTION_INSERT,
                            ContactsContract.Contacts.CONTENT_URI
                    ),
                    101
            );
        }
        if (view.getId() == R.id.voice) {
            startVoiceSearch();
        }
    }

    private void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The recognizer is asked for the device's default locale, in free-form mode.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak something...");
        try {
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException e) {
            Toast t = Toast.makeText(getActivity(),
                    "Sorry! Speech recognition is not supported in getActivity() device.",
                    Toast.LENGTH_SHORT);
            t.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStartOpen(SwipeLayout swipeLayout) {

    }

    @Override
    public void onHandRelease(SwipeLayout swipeLayout, float xVelocity, float yVelocity) {

    }

    @Override
    public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

    }

    @Override
    public void onOpen(SwipeLayout swipeLayout) {

    }

    @Override
    public void onStartClose(SwipeLayout swipeLayout) {

    }

    @Override
    public void onClose(SwipeLayout swipeLayout) {

    }

    @Override
    public void onStringSelected(String selectedValue) {

    }

    @Override
    public void onItemClick4(View view, ConstactModel model) {
        hideLoading();
        // The clicked view's tag must be a TextView. Its text is the number dialed in "call" mode,
        // and the other modes do not use it.
        String number = ((TextView) view.getTag()).getText().toString();
        if (getArguments() != null && getArguments().containsKey("call")) {
            // ACTION_CALL dials at once, with no confirmation screen, and needs the CALL_PHONE
            // permission to be granted.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            startActivityForResult(callIntent, 1000);

        } else {
            if (getArguments() != null && getArguments().containsKey("contact_fragment")) {
                contactFragmentListener.onContactSelected(model);
            } else {
                String contact_no = "";
                Intent returnIntent = new Intent();
                try {
                    // A null mobile number throws here; the exception is caught and contact_no
                    // stays "". Example: "09 123-456" loses its space here and its hyphen below,
                    // giving "09123456".
                    contact_no = model.getMobileNo().replace(" ", "");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                returnIntent.putExtra("name", model.getName());
                if (contact_no.contains(" ")) {
                    contact_no = contact_no.replace(" ", "");
                }
                if (contact_no.contains("-")) {
                    contact_no = contact_no.replace("-", "");
                }
                returnIntent.putExtra("no", contact_no);
                // getPhotoUrl() must not return null; an empty string just leaves out the "photo"
                // extra.
                if (!model.getPhotoUrl().equals("")) {
                    returnIntent.putExtra("photo", model.getPhotoUrl());
                }

                // The caller gets result code 100002 with the name, the cleaned number and maybe a
                // photo, and the hosting activity then closes.
                getActivity().setResult(100002, returnIntent);

                getActivity().finish();
            }//end param contact_fragment

        }//end param call
    }

    @Override
    public void onEmailClick(View view, int position, String contact) {
        // The click arguments are ignored. The presenter generates a QR ticket and returns its
        // file path through showFile.
        presenter.generateQrTicket();
    }

    @Override
    public void onSmsClick(View view, int position, String mobileNo, ConstactModel contactModel) {
        // The click handler compares items[item] against these same literals, so renaming a label
        // means changing both places.
        final CharSequence[] items = {"vCard file (VCF)", "Text"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Share as contacts");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("vCard file (VCF)")) {
                    Intent Sender = new Intent(Intent.ACTION_SEND);
                    Sender.setType("text/x-vcard");

                    // An existing stored .vcf file is shared through the FileProvider. When the
                    // path is empty or the file is gone, VcardUtils.shareVcard builds the stream
                    // Uri from the model instead.
                    if (contactModel.getVcfUri() != null && !contactModel.getVcfUri().equals("")) {
                        File file = new File(contactModel.getVcfUri());
                        if (file.exists()) {
                            Uri phototUri = FileProvider.getUriForFile(getActivity(), "com.melvivia.digitalkyats.fileProvider", file);
                            Sender.putExtra(Intent.EXTRA_STREAM, phototUri);
                        } else {
                            Sender.putExtra(Intent.EXTRA_STREAM, VcardUtils.shareVcard(contactModel, getActivity()));
                        }

                    } else {
                        Sender.putExtra(Intent.EXTRA_STREAM, VcardUtils.shareVcard(contactModel, getActivity()));

                    }
                    // The receiving app needs this read grant to open the content Uri.
                    Sender.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivityForResult(Intent.createChooser(Sender, "Share via"), 1000);
                    dialog.dismiss();

                } else if (items[item].equals("Text")) {
                    Intent Sender = new Intent(Intent.ACTION_SEND);
                    Sender.setType("text/plain");
                    String emails = "";
                    String contactInfo = contactModel.getName() + "\n" + contactModel.getMobileNo() + "\n";
                    if (contactModel.getEmail() != null && !contactModel.getEmail().isEmpty()) {
                        String arr[] = contactModel.getEmail().split(",");
                        for (String temp : arr) {
                            emails = emails + temp + "\n";
                        }
                    }
                    contactInfo += emails;

                    Sender.putExtra(Intent.EXTRA_TEXT, contactInfo);
                    startActivityForResult(Intent.createChooser(Sender, "Share via"), 1000);
                    dialog.dismiss();

                }

            }

        });

        builder.show();
    }


    @Override
    public void onCallClick(View view, int position, String no) {

        // A number with the "0095" prefix has those four characters replaced by a single 0 before
        // dialing: "00959123456" becomes "0" + "9123456" = "09123456". Any other number is dialed
        // as given.
        if (no.startsWith("0095")) {
            no = "0" + no.substring(4);
            AppUtils2.dialPhoneNumber(no, getActivity());

        } else {
            AppUtils2.dialPhoneNumber(no, getActivity());
        }
    }


    @Override
    public void onEditClick(View view, int position, String url, final ConstactModel contactModel) {
        // Edit clicks go to whichever listener onAttach set, chosen by the same "contact_fragment"
        // argument.
        if (getArguments() != null && getArguments().containsKey("contact_fragment")) {
            contactFragmentListener.onContactItemClicked(view, position, url, contactModel);
        } else {
            callback.onContactItemClicked(view, position, url, contactModel);
        }
    }

    @Override
    public void onLoadMore(int offset, String url, ConstactModel contactModel) {
        // This only scrolls to the last adapter position; it fetches no further page itself.
        recyclerView.scrollToItem(adapter.getItemCount() - 1);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(final CharSequence text, int start, int before, int count) {
        // The progress bar appears on every keystroke, before the debounced filter runs.
        showLoading();
        if (getActivity() != null) {
            // Debounce: each change cancels the pending filter and posts a new one two seconds
            // later. Typing "abc" quickly therefore causes a single filterContacts(0, "abc") two
            // seconds after the last key.
            searchHandler.removeCallbacks(textFilterRunnable);
            textFilterRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        presenter.filterContacts(0, text.toString());
                    }
                }
            };
            searchHandler.postDelayed(textFilterRunnable, 2000);
        }
    }

    /**
     * Debounced search with a mode chosen by the caller and a 700 ms delay. It shares
     * searchHandler with onTextChanged but keeps its own runnable field, so neither cancels the
     * other's pending filter.
     */
    public void scheduleSearch(int type, String query) {
        if (getActivity() != null) {
            searchHandler.removeCallbacks(searchRunnable);
            searchRunnable = new SearchRunnable(type, query);
            searchHandler.postDelayed(searchRunnable, 700);
        }
    }

    /**
     * Holds the mode and query for a deferred filter, and skips the call if the fragment has
     * detached before it runs.
     */
    public class SearchRunnable implements Runnable {
        String query;
        int mode;

        public SearchRunnable(int mode, String query) {
            this.query = query;
            this.mode = mode;
        }

        @Override
        public void run() {
            if (getActivity() != null) {
                presenter.filterContacts(mode, query);
            }
        }
    }

    class ReloadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // An app-wide context is used here rather than getActivity(), which can be null once
            // the fragment detaches.
            return VcardUtils.dedupeAndSaveContacts(CrashActivity.getAppContext());
        }

        @Override
        protected void onPostExecute(Boolean isPrepared) {
            super.onPostExecute(isPrepared);
            // clearList only hides the progress bar. On success showTab shows it again and
            // schedules the ten-second reload; on failure the list is left as it was.
            clearList();
            if (isPrepared)
                showTab(1);

        }
    }

    @Override
    public void showLoading() {
        // This checks getActivity() both before posting and inside the runnable, since the
        // fragment can detach between the post and the run.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        if (progressBar.getVisibility() != View.VISIBLE)
                            progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    @Override
    public void clearList() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        if (progressBar.getVisibility() != View.GONE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    );
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
        }
    }

    @Override
    public void showTab(int tab) {
        showLoading();
        if (getActivity() != null) {
            idleHandler.removeCallbacks(refreshRunnable);
            idleHandler.postDelayed(refreshRunnable, 10000);
        }
    }

    /**
     * This runs on idleHandler's thread. It resets paging to 100 and 0 and asks the presenter for
     * a full reload.
     */
    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            if (getActivity() != null) {
                pageLimit = 100;
                pageOffset = 0;
                presenter.loadContacts(DbHelper.getInstance());
            }
        }
    };

    @Override
    public void showContacts(final ArrayList<ConstactModel> newContacts) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contacts.clear();
                    contacts.addAll(newContacts);
                    Log.i("LL24", "contact array " + contacts.size());
                    if (contacts.isEmpty()) {
                        adapter.setShowFooter(true);
                    } else {
                        adapter.setShowFooter(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showFile(String file) {
        Intent Sender = new Intent(Intent.ACTION_SEND);
        Sender.setType("image/*");
        Sender.putExtra(Intent.EXTRA_SUBJECT, "My QR Code");
        Sender.putExtra(Intent.EXTRA_TEXT, "You Can Scan This QR Code and Pay");
        Uri myUri = Uri.parse(FileProvider.getUriForFile(getActivity(), "com.melvivia.digitalkyats.fileProvider", new File(file)).toString());
        Sender.putExtra(Intent.EXTRA_STREAM, myUri);
        startActivityForResult(Intent.createChooser(Sender, "Share My QR Code.."), 1000);
    }

    class ExportContactsTask extends AsyncTask<Void, Void, Uri> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // A non-null Uri signals a successful export, and onPostExecute treats null as
            // failure.
            return VcardUtils.exportVcf(ContactsRepository.getInstance(getActivity()).getAllContacts(), CrashActivity.getAppContext());
        }

        @Override
        protected void onPostExecute(Uri vCardUri) {
            super.onPostExecute(vCardUri);
            // The progress bar is hidden first, whatever the export outcome.
            clearList();
            if (vCardUri != null) {
                if (getActivity() != null) {
                    // The success toast is delayed two seconds, and attachment is checked again
                    // before it is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Successfully export contacts in device storage", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }, 2000);
                }
                Intent sendIntent = new Intent(Intent.ACTION_SEND);

            } else {
                if (getActivity() != null) {
                    // A failed export shows its toast at once, with no delay.
                    Toast.makeText(getActivity(), "unable to export", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }


}
