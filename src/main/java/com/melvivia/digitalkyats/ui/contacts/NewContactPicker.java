/*
 * Hosts contact selection and editing in one container: once the required permissions are held it
 * shows ContactsHomeView, and tapping a contact opens EditContactsView on the back stack. The edit
 * fragment is created without the "contact_fragment" key, so it reports to this activity through
 * ContactListener. onConfirm goes back, and onContactRemoved saves the edited contact through
 * ContactsRepository and returns to the list. The static AppUtils2.isBusy flag decides whether
 * onCreate and onResume show the permission explanation dialog. Text typed into the toolbar search
 * view is passed to the list fragment's filter.
 */
package com.melvivia.digitalkyats.ui.contacts;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.ContactListener;
import garteto.ContactsRepository;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.TransactionDetails2;

public class NewContactPicker extends BaseActivity implements View.OnClickListener, MaterialSearchView.QueryTextListener, PermissionCallback, ContactListener {

    private PermissionHelper permissionManager;
    private DrawerLayout drawerLayout;
    private View containerView;
    private String[] permissions;
    private CustomTextView toolbarTitle;

    private MaterialSearchView searchView;
    private Toolbar toolbar;
    private AlertDialog explanationDialog;
    /**
     * Runs the delayed opening of the edit fragment; its callbacks are cleared in onDestroy, so no
     * transaction runs after the activity is gone.
     */
    private final Handler contactHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_money_layout);
        containerView = findViewById(R.id.container);

        permissionManager = PermissionHelper.create(this);
        setupToolbar();
        setupSearchView();

        // isBusy is set just before the check, so a missing permission always opens the
        // explanation dialog here; when every permission is held, the list fragment is shown at
        // once.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;

        if (!PermissionManager.getInstance().checkPermissions(ApiUrls.requiredPermissions, this)) {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        } else {
            checkPermissions();
            showHomeFragment();
        }
    }

    /**
     * Lists the available required permissions one per line as the dialog message. The early
     * return stops onCreate, onResume and onPermissionNeedExplanation from stacking a second
     * dialog while one is showing, and touching outside does not dismiss the dialog.
     */
    private void showPermissionDialog() {
        permissions = PermissionHelper.filterAvailable(this, ApiUrls.requiredPermissions);

        StringBuilder builder = new StringBuilder(permissions.length);
        if (permissions.length > 0) {
            for (String permission : permissions) {
                builder.append(permission).append("\n");
            }
        }

        if (explanationDialog != null && explanationDialog.isShowing()) {
            return;
        }
        AlertDialog dialog = PermissionManager.getInstance().createExplanationDialog(permissions, builder.toString(), this, permissionManager);
        explanationDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Replaces whatever is in the container without adding to the back stack, so calls from both
     * onCreate and onPermissionGranted still leave a single list fragment. The type argument is
     * copied from the intent or defaults to the PAY action's ordinal, and a "call" extra of any
     * value is passed on as "call".
     */
    private void showHomeFragment() {
        Fragment fragment = new ContactsHomeView();
        Bundle bundle = new Bundle();
        if (getIntent().getStringExtra("call") != null) {
            bundle.putString("call", "call");
        }
        if (getIntent().hasExtra(AppConstants2.TypeKey))
            bundle.putInt(AppConstants2.TypeKey, getIntent().getIntExtra(AppConstants2.TypeKey, 0));
        else
            bundle.putInt(AppConstants2.TypeKey, TransactionDetails2.ActionType.PAY.ordinal());


        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "ContactsHomeView").commit();
    }

    /**
     * The toolbar's own title is blanked and a separate text view shows the title. The back arrow
     * goes through onBackPressed, so it closes search or the edit screen the same way the system
     * back does, and the drawer is locked closed.
     */
    private void setupToolbar() {
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }

        toolbar = findViewById(R.id.toolbar1);
        toolbarTitle = findViewById(R.id.toolbar_title_text);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbar.setTitle("");
        toolbarTitle.setText(getString(R.string.select_contacts));
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        drawerLayout = findViewById(R.id.my_drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setEnabled(false);
    }

    /**
     * Registers this activity for query changes, which onQueryTextChange forwards to the list
     * fragment.
     */
    private void setupSearchView() {
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(true);
        searchView.showVoice(true);
        searchView.setEditTextHind(getString(R.string.SearchContact));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Shows the list once the permissions are granted through the dialog, as onCreate does when
     * they were already held.
     */
    @Override
    public void onPermissionGranted(String[] permissions) {
        checkPermissions();
        showHomeFragment();
    }

    @Override
    public void onPermissionDeclined(String[] permissions) {
    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {
    }

    /**
     * Sets isBusy again, so the next onResume also re-shows the dialog while permissions are still
     * missing.
     */
    @Override
    public void onPermissionNeedExplanation(String[] permissionNames) {
        Log.i("NeedExplanation", "Permission(" + " " + permissionNames + " ) needs Explanation");
        AppUtils2.isBusy = true;
        showPermissionDialog();
    }

    /**
     * After a permanent decline, a dialog built by PermissionManager is shown and isBusy is
     * cleared, so onResume stops re-opening the explanation dialog until isBusy is set again.
     */
    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionManager).show();
        AppUtils2.isBusy = false;
    }

    /**
     * Sets isBusy before forwarding, so the result handling and the next onResume may show the
     * explanation dialog again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        AppUtils2.isBusy = true;
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * PermissionManager is re-attached to this activity and the permissions are re-checked on
     * every resume, which covers a return from settings with permissions still missing.
     */
    @Override
    public void onResume() {
        super.onResume();
        PermissionManager.getInstance().attach(this);
        if (!PermissionManager.getInstance().checkPermissions(ApiUrls.requiredPermissions, this)) {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        }
    }

    @Override
    public <T> void response(int VIEW_ID, T obj) {
    }

    private void checkPermissions() {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Every text change filters the list fragment; while the edit fragment is on top, changes are
     * ignored. Returning false leaves default handling to the search view.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof ContactsHomeView) {
            ((ContactsHomeView) fragment).filterContacts(newText);
        }
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the voice search request
        if (requestCode == 9999) {
            if (resultCode == RESULT_OK && data != null) {
                // Only the first recognition result is placed in the search box.
                String searchWrd = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
                searchView.setText(searchWrd);
            }
        } else {
            checkPermissions();
        }
    }

    /**
     * Resets the list's menu and hides the keyboard right away, then opens the edit fragment after
     * 1000 ms. The state-saved check skips the transaction if the activity has already saved its
     * state, where a commit would throw IllegalStateException.
     */
    @Override
    public void onContactItemClicked(View view, final int position, String type, final ConstactModel contact) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof ContactsHomeView) {
            ((ContactsHomeView) fragment).resetMenuState();
            ((ContactsHomeView) fragment).hideKeyboard();
        }

        contactHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                Fragment fragment = new EditContactsView();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Items", contact);
                fragment.setArguments(bundle);
                // The four animations cover entering and exiting plus the reverse pair used when
                // the back stack is popped; adding to the back stack lets back return to the list.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.container, fragment, "EditContactsView")
                        .addToBackStack("ContactsHomeView")
                        .commit();
            }
        }, 1000);
    }

    /**
     * Called when the edit screen is cancelled or saved unchanged; it goes back along the same
     * path as the back button.
     */
    @Override
    public void onConfirm() {
        onBackPressed();
    }

    /**
     * Stores the edited contact, pops the edit fragment, then refreshes the list after 1000 ms.
     * popBackStack is asynchronous, so the delay lets the list fragment return to the container
     * before it is looked up.
     */
    @Override
    public void onContactRemoved(ConstactModel contact) {
        ContactsRepository.getInstance(getApplicationContext()).updateContact(contact);
        int VIEW_ID = 0;
        getSupportFragmentManager().popBackStack();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof ContactsHomeView) {
                    ((ContactsHomeView) fragment).invalidateMenuDelayed();
                    ((ContactsHomeView) fragment).hideKeyboard();
                    ((ContactsHomeView) fragment).notifyContactsTab(1);
                }
            }
        }, 1000);
    }

    @Override
    public void onDismiss() {
        searchView.closeSearch();
    }

    @Override
    public void onDestroy() {
        contactHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Three cases in order: an open search only closes; an edit fragment on top is popped and the
     * list refreshed after 1000 ms; otherwise the activity's normal back runs with a fade.
     */
    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof EditContactsView) {
                getSupportFragmentManager().popBackStack();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                        if (fragment instanceof ContactsHomeView) {
                            ((ContactsHomeView) fragment).invalidateMenuDelayed();
                            ((ContactsHomeView) fragment).hideKeyboard();
                        }
                    }
                }, 1000);
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }
}
