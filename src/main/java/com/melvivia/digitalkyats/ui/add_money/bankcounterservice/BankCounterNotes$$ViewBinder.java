/*
 * Binds BankCounterNotes to its layout: bind looks up the progress bar and the web view by id,
 * casts them and stores them on the target, and unbind sets both fields to null, which is why the
 * fragment stops loading before unbinding.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class BankCounterNotes$$ViewBinder<T extends BankCounterNotes> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progress_id, "field 'progress_id'");
        target.progress_id = (ProgressBar) finder.castView(view, R.id.progress_id, "field 'progress_id'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.webview, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.progress_id = null;
        target.webView = null;
    }
}
