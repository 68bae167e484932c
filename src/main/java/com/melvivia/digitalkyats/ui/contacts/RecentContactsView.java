/*
 * Shows a scrollable list of contacts and acts on them. It is both the view that a
 * ContactPresenter fills and the action listener of the ContactsAdapter that draws the rows.
 * onAttach picks which host listener to use from the fragment arguments. onCreateView inflates the
 * layout, then onViewCreated calls setupViews, which wires the views, binds the adapter to the
 * shared contacts list, adds the scroll listener that toggles the scroll-to-top view and starts
 * the first load. Presenter callbacks post their work with runOnUiThread, so they can be called
 * from any thread. scheduleLoad needs setupViews to have run first, because it uses the handler
 * and presenter created there.
 */
package com.melvivia.digitalkyats.ui.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.fastscrollrecyclerview.RecentFastScrollRecyclerView;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.DbHelper;
import garteto.AppUtils2;
import garteto.ContactListener;
import garteto.ContactPresenter;
import garteto.ContactView;
import garteto.ContactsAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import garteto.OnContactActionListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class RecentContactsView extends Fragment implements  View.OnClickListener, ContactView ,
        ContactsAdapter.ContactActionListener{

    /**
     * Set only when the arguments contain "contact_fragment"; otherwise hostListener is set
     * instead, so exactly one of the two is non-null after onAttach.
     */
    private OnContactActionListener contactListener;
    private ContactListener hostListener;

    private RecentFastScrollRecyclerView contactList;
    private ContactsAdapter adapter;
    /**
     * The adapter gets this same list instance, and showContacts refills it in place, so it must
     * never be replaced by a new list.
     */
    private ArrayList<ConstactModel> contacts;
    private ProgressBar progressBar;

    private FloatingActionButton addContactButton;

    /**
     * Sums scroll dy in the direction that would flip the button state; it is compared against a
     * threshold of 7 pixels.
     */
    private int scrollOffset = 0;
    /**
     * True while the bottom12 view is hidden, which is its starting state; it becomes false once
     * that view has been shown.
     */
    private boolean bottomButtonVisible = true;


    private ContactPresenter presenter;

    private boolean callPending = false;


    private static final Interpolator fadeInterpolator = new FastOutSlowInInterpolator();

    /**
     * Created in setupViews on the main thread, so delayed loads posted to it run on the UI
     * thread.
     */
    Handler handler;

    public static boolean isSimReady(){
        // Uses the application context, so this static check works without an attached fragment;
        // it returns false when no telephony service is available.
        TelephonyManager telephonyManager = ((TelephonyManager) CrashActivity.getAppContext().getSystemService(Context.TELEPHONY_SERVICE));
        // 5 == TelephonyManager.SIM_STATE_READY
        return telephonyManager != null && telephonyManager.getSimState() == 5;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the interface chosen here; otherwise the cast throws
        // ClassCastException during attach.
        if(getArguments()!=null
                && getArguments().containsKey("contact_fragment")){
            contactListener = (OnContactActionListener) activity;
        }
        else
            hostListener = (ContactListener) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.contacts_recent_list_alphabet, container, false);
    }

    private void setupViews(final View rootView) {
        handler = new Handler();

        addContactButton = (FloatingActionButton) rootView.findViewById(R.id.add_contact);
        addContactButton.setImageResource(R.drawable.dial_pad);
        addContactButton.setVisibility(View.VISIBLE);
        addContactButton.setOnClickListener(this);

        // The scroll-to-top view starts hidden and is revealed only by the scroll listener below.
        rootView.findViewById(R.id.bottom12).setVisibility(View.GONE);
        rootView.findViewById(R.id.bottom12).setOnClickListener(this);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.header_bg_color), PorterDuff.Mode.MULTIPLY);

        contactList = (RecentFastScrollRecyclerView) rootView.findViewById(R.id.contact_list_Activity);
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));


        contacts = new ArrayList<>();

        // Unlike the other argument checks in this class, this call assumes the arguments bundle
        // is non-null.
        adapter = new ContactsAdapter(getActivity(), contacts, 9,this,getArguments().getInt(AppConstants2.TypeKey,0));

        contactList.setAdapter(adapter);

        contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check runs before the current dy is added, so the toggle fires on the event
                // after the threshold is crossed. Example: the button is hidden and events arrive
                // with dy 4, 4 and 4. The offset goes 4, then 8, and on the third event 8 > 7
                // shows the button and resets the offset to 0.
                if (scrollOffset > 7 && bottomButtonVisible) {
                    showBottomButton(rootView.findViewById(R.id.bottom12));
                    bottomButtonVisible = false;
                    scrollOffset = 0;
                } else if (scrollOffset < -7 && !bottomButtonVisible) {
                    hideBottomButton(rootView.findViewById(R.id.bottom12));
                    bottomButtonVisible = true;
                    scrollOffset = 0;
                }
                // Movement against the pending direction is ignored rather than subtracted, so a
                // short reversal does not cancel progress already made.
                if ((bottomButtonVisible && dy > 0) || (!bottomButtonVisible && dy < 0)) {
                    scrollOffset += dy;
                }
            }
        });

        // Created after the adapter exists, so a showContacts callback from this first load can
        // update it safely.
        presenter = new ContactPresenter(this);
        presenter.loadRemoteContacts(DbHelper.getInstance());
    }





    private void hideBottomButton(final View bottomButton) {
        // On API 14 and above the view shrinks and fades with a property animator, then is set to
        // GONE on end. Older versions use the fade_out view animation.
        if (Build.VERSION.SDK_INT >= 14)
            ViewCompat.animate(bottomButton)
                    .scaleX(0f)
                    .scaleY(0f)
                    .alpha(0f)
                    .setInterpolator(fadeInterpolator)
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {

                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            // GONE stops the hidden view from taking layout space or touches once
                            // it is invisible.
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {

                        }
                    }).start();

        else {
            Animation animation = AnimationUtils.loadAnimation(bottomButton.getContext(), R.anim.fade_out);
            animation.setInterpolator(fadeInterpolator);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomButton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bottomButton.startAnimation(animation);
        }
    }

    private void showBottomButton(final View bottomButton) {
        // The view must be visible before it scales back to 1, or the animation would play on a
        // GONE view.
        bottomButton.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 14)
            ViewCompat.animate(bottomButton)
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setInterpolator(fadeInterpolator)
                    .withLayer()
                    .setListener(null)
                    .start();

        else {
            Animation animation = AnimationUtils.loadAnimation(bottomButton.getContext(), R.anim.fade_in);
            animation.setDuration(200);
            animation.setInterpolator(fadeInterpolator);
            bottomButton.startAnimation(animation);
        }

    }


    @Override
    public void onItemClick4(View v, final ConstactModel cm) {
        // Called here only for its side effect of closing the soft keyboard before leaving or
        // dialing.
        hideLoading();
        // The number comes from the TextView stored as the clicked view's tag, not from cm.
        final String num = ((TextView) v.getTag()).getText().toString();
        // Three modes are chosen by the arguments. "call" places a call with request code 1000,
        // "contact_fragment" hands the contact to the listener, and otherwise the contact is
        // returned to the activity with result code 100002.
        if(getArguments()!=null && getArguments().containsKey("call")) {
            startActivityForResult(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)),1000);
        }
        else if(getArguments()!=null
                && getArguments().containsKey("contact_fragment")){

            contactListener.onContactSelected(cm);

        }

        else {
            String mMobileNo= "";
            Intent intent = new Intent();
            try {
                // If getMobileNo throws, mMobileNo keeps its empty default and an empty "no" extra
                // is returned. Example: "09 123-456" becomes "09123-456" here and "09123456" after
                // the dash removal below.
                mMobileNo = cm.getMobileNo().replace(" ","");
            } catch (Exception e) {
                e.printStackTrace();
            }


            intent.putExtra("name", cm.getName());
            if (mMobileNo.contains(" ")) {
                mMobileNo = mMobileNo.replace(" ", "");
            }
            if (mMobileNo.contains("-")) {
                mMobileNo = mMobileNo.replace("-", "");
            }
            intent.putExtra("no", mMobileNo);
            // The photo extra is added only when the URL is non-empty; the call expects
            // getPhotoUrl to return non-null.
            if (!cm.getPhotoUrl().equals("")) {
                intent.putExtra("photo", cm.getPhotoUrl());
            }
            getActivity().setResult(100002, intent);
            getActivity().finish();
        }
    }


    @Override
    public void showContacts(final ArrayList<ConstactModel> items) {
        if(getActivity()!=null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list is cleared and refilled so the adapter keeps the same list, and the
                    // footer is shown only when no contacts arrived.
                    contacts.clear();
                    contacts.addAll(items);
                    if(contacts.isEmpty())
                        adapter.setShowFooter(true);
                    else
                        adapter.setShowFooter(false);
                    adapter.notifyDataSetChanged();

                }
            });

    }

    @Override
    public void showLoading() {
        if(getActivity()!=null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The visibility is changed only when needed, so repeated calls cost nothing.
                    if (progressBar.getVisibility() != View.VISIBLE)
                        progressBar.setVisibility(View.VISIBLE);
                }
            });

    }

    @Override
    public void clearList() {
        if(getActivity()!=null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar.getVisibility() != View.GONE)
                        progressBar.setVisibility(View.GONE);
                }
            });

    }

    @Override
    public void hideLoading() {
        if(getActivity()!=null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    getActivity().getWindow().setSoftInputMode(3);
                    // The keyboard is closed only when some view in the activity has focus,
                    // because the window token comes from that view.
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
            });

    }



    @Override
    public void showTab(int tab) {
    }


    @Override
    public void onCallClick(View view, final int position, final String num) {
        // Example: "00959123" becomes "09123" before dialing; other numbers are dialed unchanged.
        StringBuilder sb=new StringBuilder();
        // International "0095" prefix is dialled with a local leading "0"
        if(num.startsWith("0095")){
            sb.append("0");
            sb.append(num.substring(4));
            AppUtils2.dialPhoneNumber(sb.toString(),getActivity());
        }

        else
           AppUtils2.dialPhoneNumber(num,getActivity());

    }

    @Override
    public void onSmsClick(View view, int position, String cm, ConstactModel cml) {

        Intent sendIntent;

        // International "0095" prefix is sent with a local leading "0"
        if(cm.startsWith("0095")){
            StringBuilder sb=new StringBuilder();
            sb.append("0");
            sb.append(cm.substring(4));
             sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" +sb.toString()));
        }

        else
            sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + cm));

        // The messaging app is given this fixed text as the draft body.
        sendIntent.putExtra("sms_body", "your desired message");

        startActivity(sendIntent);
    }

    @Override
    public void showFile(String filePath) {

    }

    @Override
    public void onEmailClick(View view, int position, String cm) {

    }

    @Override
    public void onEditClick(View view, int position, String num, ConstactModel cm) {
        // An empty id opens the system insert-contact screen, prefilled with phone, name and
        // email. Otherwise the click goes to whichever listener onAttach set.
        if(cm.getId().equals("")) {
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

            intent
                    .putExtra(ContactsContract.Intents.Insert.PHONE, cm.getMobileNo())
                    .putExtra(ContactsContract.Intents.Insert.NAME, cm.getName())
                    .putExtra(ContactsContract.Intents.Insert.EMAIL, cm.getEmail());
            startActivity(intent);
        }
        else {
            if(getArguments()!=null && getArguments().containsKey("contact_fragment")){
                contactListener.onContactItemClicked(view, position, num, cm);
            }
            else
                hostListener.onContactItemClicked(view, position, num, cm);
        }
    }

    @Override
    public void onLoadMore(int page, String query, ConstactModel cm) {
        // The page value is used directly as the adapter position to scroll to.
        contactList.smoothScrollToPosition(page);
    }

    @Override
    public void onClick(View v) {
        // Both ids are checked in turn; since they differ, at most one branch runs per click.
        if(v.getId()==R.id.add_contact){
            openDialer();
        }
        if(v.getId()==R.id.bottom12)
        {
            contactList.smoothScrollToPosition(0);
        }
    }

    private void openDialer(){
        // When no SIM is ready, the click does nothing. The request code is started on the
        // activity, so its result goes to the activity and not to this fragment.
        if(isSimReady()) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            getActivity().startActivityForResult(intent, 1002);
        }
    }


    /**
     * Debounces filter requests. Example: calls at 0 ms and 300 ms leave only the second one,
     * which runs at 1000 ms. Nothing is scheduled if the fragment is detached.
     */
    public void scheduleLoad(int page,String query) {
        if(getActivity()!=null){
            DelayedLoad dl = new DelayedLoad(page,query);
            // Drop any load still pending so only the latest query runs
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(dl, 700);
        }
    }

    /**
     * Captures page and query at schedule time. run checks the activity again because the fragment
     * may detach during the 700 ms delay.
     */
    class DelayedLoad implements Runnable {

        String query;
        int page;

        public DelayedLoad(int page,String query) {
            this.query = query;
            this.page=page;
        }

        @Override
        public void run() {
            if(getActivity()!=null)
                presenter.filterContacts(page,query);
        }

    }
}
