/*
 * Looks up each required view of the security sign-up layout by id, casts it to the type of the
 * matching SignUpSecurityType field and stores it there. It also attaches click listeners that
 * forward to the fragment's onClickDemo or onRadioButtonClicked. bind must run before the fragment
 * reads any of these fields. unbind sets every field that bind assigned back to null, so the
 * fragment stops holding those views. A missing id or a view of the wrong class makes the lookup
 * or cast fail, and the failure message uses the description string passed in.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by SignUpSecurityType, so the binder can assign the fragment's fields and call its
 * handler methods directly. Those members must therefore not be private.
 */
public class SignUpSecurityType$$ViewBinder<T extends SignUpSecurityType> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every id that needs both a field and a listener, so each
        // listener goes on the same view that was just stored in the field.
        View view;
        // The description names both the field and the handler, so a missing id reports both
        // bindings at once.
        view = finder.findRequiredView(source, R.id.registration_page_pass_clear, "field 'registration_page_pass_clear' and method 'onClickDemo'");
        target.registration_page_pass_clear = finder.castView(view, R.id.registration_page_pass_clear, "field 'registration_page_pass_clear'");
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDemo(clickedView);
            }
        });
        // Views that only need a field and no listener are looked up and cast in a single
        // expression.
        target.rg_security_type = finder.castView((View) finder.findRequiredView(source, R.id.rg_security_type, "field 'rg_security_type'"), R.id.rg_security_type, "field 'rg_security_type'");
        view = finder.findRequiredView(source, R.id.rb_pattern, "field 'rb_pattern' and method 'onRadioButtonClicked'");
        target.rb_pattern = finder.castView(view, R.id.rb_pattern, "field 'rb_pattern'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // castParam turns the clicked view into the RadioButton the handler expects, and
                // names the handler and argument if the cast fails. Both radio buttons share this
                // handler, which tells them apart by id.
                target.onRadioButtonClicked((RadioButton) finder.castParam(clickedView, "doClick", 0, "onRadioButtonClicked", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.rb_password, "field 'rb_password' and method 'onRadioButtonClicked'");
        target.rb_password = finder.castView(view, R.id.rb_password, "field 'rb_password'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRadioButtonClicked((RadioButton) finder.castParam(clickedView, "doClick", 0, "onRadioButtonClicked", 0));
            }
        });
        target.create_password_layout = finder.castView((View) finder.findRequiredView(source, R.id.create_password_layout, "field 'create_password_layout'"), R.id.create_password_layout, "field 'create_password_layout'");
        target.confirm_password_layout = finder.castView((View) finder.findRequiredView(source, R.id.confirm_password_layout, "field 'confirm_password_layout'"), R.id.confirm_password_layout, "field 'confirm_password_layout'");
        view = finder.findRequiredView(source, R.id.security_layout, "field 'security_layout' and method 'onClickDemo'");
        target.security_layout = finder.castView(view, R.id.security_layout, "field 'security_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDemo(clickedView);
            }
        });
        target.answer_layout = finder.castView((View) finder.findRequiredView(source, R.id.answer_layout, "field 'answer_layout'"), R.id.answer_layout, "field 'answer_layout'");
        target.registration_page_secquestionTitle = finder.castView((View) finder.findRequiredView(source, R.id.registration_page_secquestionTitle, "field 'registration_page_secquestionTitle'"), R.id.registration_page_secquestionTitle, "field 'registration_page_secquestionTitle'");
        target.star_one = finder.castView((View) finder.findRequiredView(source, R.id.star_one, "field 'star_one'"), R.id.star_one, "field 'star_one'");
        target.security_spinner = finder.castView((View) finder.findRequiredView(source, R.id.security_spinner, "field 'security_spinner'"), R.id.security_spinner, "field 'security_spinner'");
        target.create_password = finder.castView((View) finder.findRequiredView(source, R.id.create_password, "field 'create_password'"), R.id.create_password, "field 'create_password'");
        target.confirm_password = finder.castView((View) finder.findRequiredView(source, R.id.confirm_password, "field 'confirm_password'"), R.id.confirm_password, "field 'confirm_password'");
        view = finder.findRequiredView(source, R.id.show_password, "field 'show_password' and method 'onClickDemo'");
        target.show_password = finder.castView(view, R.id.show_password, "field 'show_password'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDemo(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.show_password_confirm, "field 'show_password_confirm' and method 'onClickDemo'");
        target.show_password_confirm = finder.castView(view, R.id.show_password_confirm, "field 'show_password_confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDemo(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.answer, "field 'answer' and method 'onClickDemo'");
        target.answer = finder.castView(view, R.id.answer, "field 'answer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDemo(clickedView);
            }
        });
        target.ll_pass = finder.castView((View) finder.findRequiredView(source, R.id.ll_pass, "field 'll_pass'"), R.id.ll_pass, "field 'll_pass'");
        ((View) finder.findRequiredView(source, R.id.registration_demo_security, "method 'onClickDemo'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDemo(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the listeners stay attached to the views
        // themselves.
        target.registration_page_pass_clear = null;
        target.rg_security_type = null;
        target.rb_pattern = null;
        target.rb_password = null;
        target.create_password_layout = null;
        target.confirm_password_layout = null;
        target.security_layout = null;
        target.answer_layout = null;
        target.registration_page_secquestionTitle = null;
        target.star_one = null;
        target.security_spinner = null;
        target.create_password = null;
        target.confirm_password = null;
        target.show_password = null;
        target.show_password_confirm = null;
        target.answer = null;
        target.ll_pass = null;
    }
}
