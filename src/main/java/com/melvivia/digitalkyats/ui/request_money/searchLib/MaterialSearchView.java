package com.melvivia.digitalkyats.ui.request_money.searchLib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.melvivia.digitalkyats.R;

/**
 * Toolbar search box: hidden until showSearch(), then an EditText with back, voice and clear
 * buttons over the toolbar. Typed text goes to the QueryTextListener on every change and on the
 * keyboard's search action; back closes the box. Voice search starts the speech recognizer with
 * request code 9999 and the host puts the result in with setText.
 */
public class MaterialSearchView extends FrameLayout {

    public static final int REQUEST_VOICE = 9999;

    private EditText searchTextView;
    private ImageButton backButton;
    private ImageButton voiceButton;
    private ImageButton emptyButton;

    private boolean searchOpen;
    private boolean voiceSearch;
    private boolean voiceShown = true;

    private QueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.search_view_core, this, true);
        searchTextView = findViewById(R.id.searchTextView);
        backButton = findViewById(R.id.action_up_btn);
        voiceButton = findViewById(R.id.action_voice_btn);
        emptyButton = findViewById(R.id.action_empty_btn);

        backButton.setOnClickListener(v -> {
            closeSearch();
            if (queryTextListener != null) {
                queryTextListener.onSearchViewBackPressedListener();
            }
        });
        emptyButton.setOnClickListener(v -> searchTextView.setText(null));
        voiceButton.setOnClickListener(v -> startVoiceSearch());
        searchTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                submitQuery();
                return true;
            }
            return false;
        });
        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtons();
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateButtons();
        setVisibility(GONE);
    }

    /** Submits the typed text; a listener that does not consume it (returns false) closes the box. */
    private void submitQuery() {
        CharSequence query = searchTextView.getText();
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query.toString())) {
                closeSearch();
            }
        }
    }

    private void updateButtons() {
        boolean empty = TextUtils.isEmpty(searchTextView.getText());
        emptyButton.setVisibility(empty ? GONE : VISIBLE);
        voiceButton.setVisibility(empty && voiceSearch && voiceShown && isVoiceAvailable() ? VISIBLE : GONE);
    }

    private boolean isVoiceAvailable() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        return !getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    private void startVoiceSearch() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            ((Activity) context).startActivityForResult(intent, REQUEST_VOICE);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
        }
    }

    public void showSearch() {
        showSearch(true);
    }

    public void showSearch(boolean animate) {
        if (searchOpen) {
            return;
        }
        searchTextView.setText(null);
        searchTextView.requestFocus();
        setVisibility(VISIBLE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
        searchOpen = true;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchTextView.setText(null);
        searchTextView.clearFocus();
        hideKeyboard();
        setVisibility(GONE);
        searchOpen = false;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /** Puts text (e.g. a speech result) into the search box; the query listener sees the change. */
    public void setText(CharSequence text) {
        searchTextView.setText(text);
        if (text != null) {
            searchTextView.setSelection(searchTextView.length());
        }
    }

    public void setEditTextHind(CharSequence hint) {
        searchTextView.setHint(hint);
    }

    public void setEditTextHintColor(int color) {
        searchTextView.setHintTextColor(color);
    }

    public void setVoiceSearch(boolean voiceSearch) {
        this.voiceSearch = voiceSearch;
        updateButtons();
    }

    public void showVoice(boolean show) {
        voiceShown = show;
        updateButtons();
    }

    public void setOnQueryTextListener(QueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public interface QueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        void onSearchViewBackPressedListener();
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
