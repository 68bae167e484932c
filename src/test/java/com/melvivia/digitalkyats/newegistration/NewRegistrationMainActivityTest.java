package com.melvivia.digitalkyats.newegistration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.login.ReregistrationInstruction;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalRegPatternFragmentActivity;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity;
import com.melvivia.digitalkyats.services.GetSmsNumberFromServer;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentActivity;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentFirstActivity;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.SequrityQuestionActivity;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.TermAndConditionsActivity;
import com.melvivia.digitalkyats.ui.SplashActivity;
import com.melvivia.digitalkyats.ui.verifyUser.PreRegistrationActivity;
import com.melvivia.digitalkyats.ui.verifyUser.VerifyAccountActivity;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import garteto.PersonalUserRegBinding2;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A number without a wallet registers a personal account. */
@RunWith(RobolectricTestRunner.class)
public class NewRegistrationMainActivityTest {

    private static final String MOBILE = "00959420000099";
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * From the launcher: the number verified, English then Register on the pre-registration screen, Personal; the form with its name,
     * date of birth, a pattern drawn twice on the pattern screen, a security question from the server's list and its
     * answer, the terms agreed: Register creates the account on the server, the success screens lead on to the home,
     * and the next start asks for the pattern, which opens the home.
     */
    @Test
    public void personalSignUpWithAPatternCreatesTheAccountThenLogsIn() {
        register(openPersonalForm(openAccountTypes(true)), null, null, 0, 1, 2, 5, 8);

        RegSuccessFragmentFirstActivity success = Robolectric.buildActivity(RegSuccessFragmentFirstActivity.class, started(RegSuccessFragmentFirstActivity.class)).setup().get();
        com.melvivia.digitalkyats.ui.home.Home.tapText(success.findViewById(android.R.id.content), success.getString(R.string.continue_));
        RegSuccessFragmentActivity next = Robolectric.buildActivity(RegSuccessFragmentActivity.class, started(RegSuccessFragmentActivity.class)).setup().get();
        com.melvivia.digitalkyats.ui.home.Home.tapText(next.findViewById(android.R.id.content), next.getString(R.string.continue_));
        started(com.melvivia.digitalkyats.ui.home.NewHomeScreen.class);
        Store.Account account = server.store().account(MOBILE);
        assertEquals("U,Aung Min", account.name);
        assertEquals("1", account.questionCode);
        assertEquals("Mandalay", account.questionAnswer);
        logInWithPattern();
    }

    /**
     * A forgotten PIN: the number verified on the phone, "Forgot password?" on the login, the re-registration's personal form with a
     * new PIN: the server keeps it, and after a restart the new PIN opens the home.
     */
    @Test
    public void forgottenPinResetThroughReRegistration() {
        verify("09420000002", "00959420000002");
        OKLoginActivity login = Robolectric.buildActivity(OKLoginActivity.class, started(OKLoginActivity.class)).setup().get();
        com.melvivia.digitalkyats.ui.home.Home.tapText(login.findViewById(android.R.id.content), login.getString(R.string.login_forgot_password));
        shadowOf(Looper.getMainLooper()).idle();
        View proceed = login.getSupportFragmentManager().findFragmentByTag(ReregistrationInstruction.class.getSimpleName())
                .getView().findViewById(R.id.tv_done);
        assertTrue(com.melvivia.digitalkyats.ui.home.Home.onScreen(proceed));
        com.melvivia.digitalkyats.ui.home.Home.touch(proceed, proceed.getWidth() / 2f, proceed.getHeight() / 2f);
        register(openPersonalForm(Robolectric.buildActivity(NewRegistrationMainActivity.class, started(NewRegistrationMainActivity.class)).setup().get()), "Ma", "246802");
        Robolectric.buildActivity(RegSuccessFragmentFirstActivity.class, started(RegSuccessFragmentFirstActivity.class)).setup();
        assertNotNull(server.store().authenticate("00959420000002", "246802"));
        assertEquals("Ma,Aung Min", server.store().account("00959420000002").name);
        logIn(restartToLogin(), "246802");
    }

    /** A PIN pasted with a space inside it, in both its fields: the space is taken out, the account is made with the PIN without it. */
    @Test
    public void spaceInsidePinTakenOut() {
        register(openPersonalForm(openAccountTypes()), "Ma", "2468 02");
        assertNotNull(server.store().authenticate(MOBILE, "246802"));
    }

    /** The password typed on the login screen and login pressed: the home opens. */
    private static void logIn(OKLoginActivity login, String password) {
        ((android.widget.TextView) login.findViewById(R.id.otp_edit_text_password)).setText(password);
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        started(com.melvivia.digitalkyats.ui.home.NewHomeScreen.class);
    }

    /**
     * The personal form filled as a user fills it (a man's prefix, given, or a woman's touched in her list, and the name, the date of birth, the password twice
     * or, with no password, the pattern drawn twice on its screen, the first security question and its answer, the
     * terms agreed), then Register.
     */
    private void register(PersonalUserRegFragmentActivity form, String woman, String password, int... pattern) {
        PersonalUserRegBinding2 b = binding(form);
        assertInBar(form, R.id.toolbar_title_text);
        b.userNameLayout.findViewById(R.id.username_field_rel_inside).performClick();
        b.userNameLayout.findViewById(woman == null ? R.id.username_field_rel_male : R.id.username_field_rel_female).performClick();
        if (woman != null) {
            com.melvivia.digitalkyats.ui.home.Home.touchWhereShown(com.melvivia.digitalkyats.ui.home.Home.around(b.userNameLayout, woman, R.id.txt_name));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        b.userNameLayout.getEditText().setText("Aung Min");
        b.consDateBirth.performClick();
        // The date-of-birth dialog: its OK (with its word in English too) touched where it shows.
        android.widget.TextView dobOk = ShadowDialog.getLatestDialog().findViewById(R.id.txtOk);
        if (garteto.AppUtils2.getLanguage().equals("en")) {
            assertEquals(form.getString(R.string.ok), dobOk.getText().toString());
        }
        assertTrue(com.melvivia.digitalkyats.ui.home.Home.onScreen(dobOk));
        com.melvivia.digitalkyats.ui.home.Home.touch(dobOk, dobOk.getWidth() / 2f, dobOk.getHeight() / 2f);
        if (password == null) {
            b.consPatternOption.performClick();
            PersonalRegPatternFragmentActivity draw = Robolectric.buildActivity(PersonalRegPatternFragmentActivity.class, started(PersonalRegPatternFragmentActivity.class)).setup().get();
            View screen = draw.findViewById(android.R.id.content);
            assertInBar(draw, R.id.toolbar_title_text);
            android.widget.TextView done = draw.findViewById(R.id.btn_done);
            drawPattern(screen, pattern);
            assertEquals(draw.getString(R.string.continue_), done.getText().toString());
            com.melvivia.digitalkyats.ui.home.Home.touchWhereShown(done);
            drawPattern(screen, pattern);
            assertEquals(draw.getString(R.string.confirm), done.getText().toString());
            com.melvivia.digitalkyats.ui.home.Home.touchWhereShown(done);
            assertTrue(draw.isFinishing());
            assertEquals(View.VISIBLE, b.imgPatternTick.getVisibility());
        } else {
            b.consPasswordOption.performClick();
            b.tvEnterPassword.performClick();
            b.edtUserPassword.setText(password);
            b.tvEnterConPassword.performClick();
            b.edtUserConPassword.setText(password);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        b.consSeqQuestions.performClick();
        // The answer pop-up shows its message and its OK, touched where it shows.
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        android.widget.TextView popupOk = popup.findViewById(R.id.txtOk);
        assertTrue(com.melvivia.digitalkyats.ui.home.Home.shows(popup.getWindow().getDecorView(), form.getString(R.string.seq_answer_popup_message)));
        assertEquals(form.getString(R.string.ok), popupOk.getText().toString());
        assertTrue(com.melvivia.digitalkyats.ui.home.Home.onScreen(popupOk));
        com.melvivia.digitalkyats.ui.home.Home.touch(popupOk, popupOk.getWidth() / 2f, popupOk.getHeight() / 2f);
        SequrityQuestionActivity questions = Robolectric.buildActivity(SequrityQuestionActivity.class, started(SequrityQuestionActivity.class)).setup().visible().get();
        assertInBar(questions, R.id.toolbar_title_text);
        assertInBar(questions, R.id.demo_iv);
        RecyclerView list = questions.binding.myRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(server.store().securityQuestions().size(), list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        b.edtSeqAnswer.setText("Mandalay");

        b.consTermAndCont.performClick();
        TermAndConditionsActivity terms = Robolectric.buildActivity(TermAndConditionsActivity.class, started(TermAndConditionsActivity.class)).setup().get();
        assertInBar(terms, R.id.toolbar_title_text);
        terms.binding.agreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.btnPersonalRegister.getVisibility());
        b.btnPersonalRegister.performClick();
        Wallet.settle();
    }

    /** The view is on the screen inside the screen's bar. */
    private static void assertInBar(Activity screen, int id) {
        View bar = screen.findViewById(R.id.toolbar1);
        View view = screen.findViewById(id);
        int[] barAt = new int[2];
        int[] at = new int[2];
        bar.getLocationInWindow(barAt);
        view.getLocationInWindow(at);
        assertTrue(com.melvivia.digitalkyats.ui.home.Home.onScreen(view) && at[1] >= barAt[1] && at[1] + view.getHeight() <= barAt[1] + bar.getHeight());
    }

    /** The app started again after a sign-up: the splash opens the login screen. */
    private static OKLoginActivity restartToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return Robolectric.buildActivity(OKLoginActivity.class,
                started(OKLoginActivity.class)).setup().get();
    }

    /** The register button shows only once every required field is given; a short or empty name is refused. */
    @Test
    public void nameRequiredBeforeRegistering() {
        PersonalUserRegFragmentActivity form = openPersonalForm(openAccountTypes());
        PersonalUserRegBinding2 b = binding(form);
        b.userNameLayout.getEditText().setText("Au");
        assertEquals(form.getString(R.string.name_should_be), b.tvRegisterError.getText().toString());
        assertEquals(View.GONE, b.consDateBirth.getVisibility());
        b.userNameLayout.getEditText().setText("");
        assertEquals(form.getString(R.string.reg_name_error), b.tvRegisterError.getText().toString());
        b.userNameLayout.getEditText().setText("Aung Min");
        assertEquals(View.VISIBLE, b.consDateBirth.getVisibility());
        assertEquals(form.getString(R.string.reg_dob_error), b.tvRegisterError.getText().toString());
        assertEquals(View.GONE, b.btnPersonalRegister.getVisibility());
        assertTrue(server.received().stream().noneMatch(r -> r.path.endsWith("getProfile")));
    }

    private static PersonalUserRegBinding2 binding(PersonalUserRegFragmentActivity form) {
        return DataBindingUtil.getBinding(((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Business on the account types opens the business form (English touched on it opens it again in English): its
     * sections report to their host, the personal-info section comes preset to a business account; every section
     * filled in turn, the terms accepted: the server creates the merchant account from the form, and the pattern
     * chosen logs in.
     */
    @Test
    public void businessSignUpCreatesTheAccount() throws Exception {
        com.melvivia.digitalkyats.signup.activity.SignUpParent form = openBusinessForm(true);
        androidx.fragment.app.Fragment proof = form.getSupportFragmentManager().findFragmentById(R.id.id_proof_container);
        assertTrue(proof instanceof com.melvivia.digitalkyats.signup.fragment.SignUpIdProof);

        // NRC as the ID: its division and township from the NRC lists, its type, its number, then both photos of it
        // from the capture screen: the business details follow.
        proof.getView().findViewById(R.id.registration_page_textview_nrc).performClick();
        Intent nrcLists = shadowOf(form).getNextStartedActivityForResult().intent;
        com.melvivia.digitalkyats.nrclayout.NrcActivity lists = Robolectric.buildActivity(com.melvivia.digitalkyats.nrclayout.NrcActivity.class, nrcLists).setup().get();
        pick(lists, "12/(Yangon Region)");
        pick(lists, "12/(BAHANA) Bahan");
        shadowOf(form).receiveResult(nrcLists, shadowOf(lists).getResultCode(), shadowOf(lists).getResultIntent());
        shadowOf((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nrc_listview)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        String nrcPrefix = "12/BAHANA(N)";
        assertEquals(nrcPrefix, ((android.widget.TextView) proof.getView().findViewById(R.id.registration_page_edt_nrcno)).getText().toString());
        ((android.widget.TextView) proof.getView().findViewById(R.id.edt_nrc_last_no)).setText("123456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        proof.getView().findViewById(R.id.ll_firstImage).performClick();
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(capture, 601, new Intent().putExtra("name", "PERSONAL_ID_PROOF_1")
                .putExtra(garteto.AppConstants2.EXTRA_FRONT_IMAGE, "/sdcard/front.jpg")
                .putExtra(garteto.AppConstants2.EXTRA_BACK_IMAGE, "/sdcard/back.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment business = form.getSupportFragmentManager().findFragmentById(R.id.business_details_container);
        assertTrue(business instanceof com.melvivia.digitalkyats.signup.fragment.SignUpBusinessDetails);

        // The business name, its category and sub-category from their lists, both pages of the registration
        // licence: the address follows.
        ((android.widget.TextView) business.getView().findViewById(R.id.business_name)).setText("Shwe Tea");
        business.getView().findViewById(R.id.ll_bussiness_main_category).performClick();
        pick(form, "Food and Drink");
        business.getView().findViewById(R.id.ll_bussiness_sub_category).performClick();
        pick(form, "Tea Shop");
        business.getView().findViewById(R.id.ll_firstImage).performClick();
        for (String page : new String[]{"AGENT_AUTH_LICENCE_IMAGE_1", "AGENT_AUTH_LICENCE_IMAGE_2"}) {
            Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
            assertEquals(page, picker.getStringExtra("name"));
            shadowOf(form).receiveResult(picker, 601, new Intent().putExtra("name", page).putExtra("Fetching Data", "/sdcard/" + page + ".jpg"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        androidx.fragment.app.Fragment address = form.getSupportFragmentManager().findFragmentById(R.id.address_details_container);
        assertTrue(address instanceof com.melvivia.digitalkyats.signup.fragment.SignUpAddressDetails);

        // A home address: division and township picked from their lists, then the house number (the street forgotten).
        address.getView().findViewById(R.id.home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        address.getView().findViewById(R.id.address_div_layout).performClick();
        pick(form, "Yangon Region");
        android.widget.TextView division = address.getView().findViewById(R.id.select_div);
        assertEquals("Yangon Region", division.getText().toString());
        address.getView().findViewById(R.id.address_township_layout).performClick();
        pick(form, "Bahan");
        assertEquals("Bahan", ((android.widget.TextView) address.getView().findViewById(R.id.select_township)).getText().toString());
        ((android.widget.TextView) address.getView().findViewById(R.id.registration_page_house_no)).setText("12");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment security = form.getSupportFragmentManager().findFragmentById(R.id.select_security_type_container);
        assertTrue(security instanceof com.melvivia.digitalkyats.signup.fragment.SignUpSecurityType);

        // A pattern: the pattern screen over the form, cancelled, leaves no type chosen; opened again it refuses a
        // drawing of one cell and a confirmation that differs; drawn twice the same, the section takes it. Then a
        // question from the server's list and its answer: the signature follows.
        security.getView().findViewById(R.id.rb_pattern).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.getSupportFragmentManager().findFragmentById(R.id.signup_parent_container).getView().findViewById(R.id.btn_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.signup_parent_container) instanceof com.melvivia.digitalkyats.signup.fragment.SignUpMainView);
        assertEquals(-1, ((android.widget.RadioGroup) security.getView().findViewById(R.id.rg_security_type)).getCheckedRadioButtonId());
        security.getView().findViewById(R.id.rb_pattern).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View patternScreen = form.getSupportFragmentManager().findFragmentById(R.id.signup_parent_container).getView();
        drawPattern(patternScreen, 4);
        patternScreen.findViewById(R.id.btn_done).performClick();
        assertRefused(form, R.string.draw_validation);
        drawPattern(patternScreen, 0, 1, 2, 5, 8);
        patternScreen.findViewById(R.id.btn_done).performClick();
        drawPattern(patternScreen, 0, 1, 2, 5, 7);
        patternScreen.findViewById(R.id.btn_done).performClick();
        assertRefused(form, R.string.pattern_not_Matched);
        drawPattern(patternScreen, 0, 1, 2, 5, 8);
        patternScreen.findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, security.getView().findViewById(R.id.create_password_layout).getVisibility());
        assertEquals(View.VISIBLE, security.getView().findViewById(R.id.security_layout).getVisibility());
        security.getView().findViewById(R.id.security_layout).performClick();
        pick(form, "Which town were you born in?");
        ((android.widget.TextView) security.getView().findViewById(R.id.answer)).setText("Mandalay");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment signature = form.getSupportFragmentManager().findFragmentById(R.id.signature_container);
        assertTrue(signature instanceof com.melvivia.digitalkyats.signup.fragment.SignUpSignature);

        // Signed on the pad with a finger, then Set: the additional info follows.
        signature.getView().findViewById(R.id.signature_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.gif_sign_demo).performClick();
        View pad = form.findViewById(R.id.signature_pad);
        pad.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 480, 300);
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 40, 200, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 120, 120, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, 240, 180, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 360, 100, 0));
        form.findViewById(R.id.set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((com.melvivia.digitalkyats.signup.fragment.SignUpSignature) signature).hasSignature());
        androidx.fragment.app.Fragment additional = form.getSupportFragmentManager().findFragmentById(R.id.referral_additonal_container);
        assertTrue(additional instanceof com.melvivia.digitalkyats.signup.fragment.SignUpAdditionalInfo);

        // The referrer: "myself" from the chooser; the terms close the form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        additional.getView().findViewById(R.id.referral_number_edittext).performClick();
        android.app.AlertDialog chooser = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MOBILE_CC(), ((android.widget.TextView) additional.getView().findViewById(R.id.referral_number_edittext)).getText().toString());
        androidx.fragment.app.Fragment terms = form.getSupportFragmentManager().findFragmentById(R.id.terms_conditions_container);
        assertTrue(terms instanceof com.melvivia.digitalkyats.signup.fragment.SignUpTermsAndConditions);

        // The terms accepted with the street empty: the form is refused, naming the field, and nothing is sent.
        acceptTerms(form, terms);
        android.widget.TextView refusal = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(form.getString(R.string.please_fill_mandatory_fields) + "\n" + form.getString(R.string.error_street_name),
                refusal.getText().toString());
        assertTrue(server.received().stream().noneMatch(r -> r.path.endsWith("getProfile")));
        ShadowDialog.getLatestDialog().dismiss();

        // The street given, the terms accepted again: the registration is sent, the success screen follows.
        ((android.widget.TextView) address.getView().findViewById(R.id.street)).setText("Pyay Road");
        acceptTerms(form, terms);
        started(com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentFirstActivity.class);
        Store.Account account = server.store().account(MOBILE);
        assertEquals("MER", account.accountType);
        assertEquals("U,Aung Min", account.name);
        assertEquals("Mandalay", account.questionAnswer);
        com.google.gson.JsonObject profile = server.store().profile(MOBILE);
        assertEquals("Shwe Tea", profile.get("BusinessName").getAsString());
        assertEquals(nrcPrefix.replace("/", "@") + "123456", profile.get("NRC").getAsString());

        logInWithPattern();
    }

    /** The next start: the login screen asks for the pattern, and the one drawn at sign-up opens the home. */
    private static void logInWithPattern() {
        OKLoginActivity login = restartToLogin();
        assertEquals(View.VISIBLE, login.findViewById(R.id.patternLayout).getVisibility());
        drawPattern(login.findViewById(android.R.id.content), 0, 1, 2, 5, 8);
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        started(com.melvivia.digitalkyats.ui.home.NewHomeScreen.class);
    }

    /** A finger drawing through the grid cells (0..8, row by row) of the pattern view in screen. */
    private static void drawPattern(View screen, int... cells) {
        View grid = screen.findViewById(R.id.patternView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == cells.length ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, action, 50 + 100 * (cell % 3), 50 + 100 * (cell / 3), 0));
        }
    }

    /** The pattern screen's alert shows this message; OK closes it. */
    private static void assertRefused(Activity form, int message) {
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(form.getString(message), ((android.widget.TextView) alert.findViewById(R.id.title)).getText().toString());
        com.melvivia.digitalkyats.ui.home.Home.tapText(alert.getWindow().getDecorView(), form.getString(R.string.ok));
    }

    /**
     * The business form from the account types (personal info preset to business), its personal info filled: a male
     * prefix, the name, the date of birth from the picker, the face photo, the father's name. inEnglish: English
     * touched first on the form where it shows, the form opens again in English with that row marked.
     */
    private com.melvivia.digitalkyats.signup.activity.SignUpParent openBusinessForm(boolean inEnglish) throws Exception {
        NewRegistrationMainActivity types = openAccountTypes();
        garteto.RegisterAccountTypeBinding b = DataBindingUtil.findBinding(types.findViewById(R.id.imgVw_reg_personal_arrow));
        b.merchantArrowImage.performClick();
        b.merchantLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(com.melvivia.digitalkyats.signup.activity.SignUpParent.class);
        assertEquals("NewMerchant", intent.getStringExtra("NewRegis"));
        com.melvivia.digitalkyats.signup.activity.SignUpParent form = Robolectric.buildActivity(
                com.melvivia.digitalkyats.signup.activity.SignUpParent.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.business_account)).isChecked());
        // pre-registration's language colours: the chosen word white, the others black
        for (int[] word : new int[][]{{R.id.myanmar, android.graphics.Color.WHITE}, {R.id.english, android.graphics.Color.BLACK}, {R.id.txt_uni_code, android.graphics.Color.BLACK}}) {
            assertEquals(word[1], ((android.widget.TextView) form.findViewById(word[0])).getCurrentTextColor());
        }
        if (inEnglish) {
            assertTrue(android.graphics.Typeface.DEFAULT != ((android.widget.TextView) form.findViewById(R.id.english)).getTypeface());
            com.melvivia.digitalkyats.ui.home.Home.touchWhereShown(form.findViewById(R.id.englishLang));
            assertEquals("en", garteto.AppPreferences.getInstance().get("lang", ""));
            form = Robolectric.buildActivity(com.melvivia.digitalkyats.signup.activity.SignUpParent.class,
                    started(com.melvivia.digitalkyats.signup.activity.SignUpParent.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("en", form.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals(android.graphics.Typeface.DEFAULT, ((android.widget.TextView) form.findViewById(R.id.english)).getTypeface());
            for (int[] word : new int[][]{{R.id.myanmar, android.graphics.Color.BLACK}, {R.id.english, android.graphics.Color.WHITE}, {R.id.txt_uni_code, android.graphics.Color.BLACK}}) {
                assertEquals(word[1], ((android.widget.TextView) form.findViewById(word[0])).getCurrentTextColor());
            }
            assertTrue(((android.widget.RadioButton) form.findViewById(R.id.business_account)).isChecked());
        }
        assertEquals(View.GONE, form.findViewById(R.id.agent_account).getVisibility());
        form.findViewById(R.id.registration_page_textview_text_gender_male).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) form.findViewById(R.id.registration_page_linear_layout_add_name_prefix)).getChildAt(1).performClick();
        ((android.widget.TextView) form.findViewById(R.id.registration_page_textview_text_userName_input)).setText("Aung Min");
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.ll_registration_date).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        form.findViewById(R.id.take_your_pic).performClick();
        Intent face = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(com.melvivia.digitalkyats.signup.activity.NewFaceDetectionActivity.class.getName(), face.getComponent().getClassName());
        java.io.File photo = new java.io.File(form.getCacheDir(), "face.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("path", photo.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.TextView) form.findViewById(R.id.registration_page_textview_text_father_userName_input)).setText("U Ba");
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /**
     * The business form's passport: its country from the country list, then its number, whose expiry date row
     * opens only from five characters; a space typed inside it is dropped. Two spaces typed in the name keep one.
     */
    @Test
    public void passportCountryFromTheListThenItsNumber() throws Exception {
        com.melvivia.digitalkyats.signup.activity.SignUpParent form = openBusinessForm(false);
        android.widget.TextView name = form.findViewById(R.id.registration_page_textview_text_userName_input);
        name.setText("Aung  Min");
        assertEquals("Aung Min", name.getText().toString());
        View proof = form.getSupportFragmentManager().findFragmentById(R.id.id_proof_container).getView();
        proof.findViewById(R.id.registration_page_textview_text_passport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(form, "Thailand   (+66)");
        assertEquals("Thailand", ((android.widget.TextView) proof.findViewById(R.id.country_name)).getText().toString());
        assertEquals(View.VISIBLE, proof.findViewById(R.id.registration_page_edittext_passport).getVisibility());
        android.widget.TextView number = proof.findViewById(R.id.enter_passport_number);
        number.setText("AB12");
        assertEquals(View.GONE, proof.findViewById(R.id.ll_registration_expiry_date).getVisibility());
        number.setText("AB123");
        assertEquals(View.VISIBLE, proof.findViewById(R.id.ll_registration_expiry_date).getVisibility());
        number.setText("AB 1234");
        assertEquals("AB1234", number.getText().toString());
    }

    /** The terms section tapped, then Submit on the terms shown over the form. */
    private static void acceptTerms(androidx.fragment.app.FragmentActivity form, androidx.fragment.app.Fragment terms) {
        terms.getView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        form.getSupportFragmentManager().findFragmentByTag(com.melvivia.digitalkyats.signup.fragment.AgreeTermsAndConditions.class.getName())
                .getView().findViewById(R.id.submit_logo).performClick();
        Wallet.settle();
    }

    private static String MOBILE_CC() {
        return garteto.AppPreferences.getInstance().getValue("MOBILENO_CC", "");
    }

    /** The pick list open over the business form: scrolled to the row showing this text, a finger on it where it shows. */
    private static void pick(Activity form, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) form).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.my_recycler_view) != null) {
                list = f.getView().findViewById(R.id.my_recycler_view);
            }
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            com.melvivia.digitalkyats.ui.home.Home.relayout(list);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (shows(row, text)) {
                // the rows the scroll bound slide up into their places (300 ms) before the finger meets them
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                assertTrue(text + " is not on the screen", com.melvivia.digitalkyats.ui.home.Home.onScreen(row));
                com.melvivia.digitalkyats.ui.home.Home.touch(list, (row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f);
                return;
            }
        }
        throw new AssertionError("No " + text + " in the list");
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Personal on the account types, touched where it shows: a first touch opens its section, a second the form. */
    private PersonalUserRegFragmentActivity openPersonalForm(NewRegistrationMainActivity types) {
        View personal = types.findViewById(R.id.tv_reg_select_personal_accnt);
        com.melvivia.digitalkyats.ui.home.Home.touchWhereShown(personal);
        assertEquals(View.VISIBLE, types.findViewById(R.id.cl_reg_pers_child).getVisibility());
        com.melvivia.digitalkyats.ui.home.Home.touchWhereShown(personal);
        return Robolectric.buildActivity(PersonalUserRegFragmentActivity.class, started(PersonalUserRegFragmentActivity.class)).setup().get();
    }

    /** The number verified from the app's start: the number typed, the server's SMS read by the phone. */
    private void verify(String typed, String mobile) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The job the splash enqueued, on the thread a phone's JobScheduler gives it: it keeps the security
        // question list, and ends once its calls are answered.
        GetSmsNumberFromServer job = Robolectric.buildService(GetSmsNumberFromServer.class).create().get();
        Thread worker = new Thread(() -> job.onHandleWork(new Intent()));
        worker.start();
        // Its answers come back on the main looper, so the looper keeps running while the job waits for them.
        for (int i = 0; i < 100 && worker.isAlive(); i++) {
            Wallet.settle();
            try {
                worker.join(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertFalse(worker.isAlive());
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class, started(VerifyAccountActivity.class)).setup().get();
        ((NumberValidationLayout) verify.findViewById(R.id.nvlValidation)).getMobile().setText(typed);
        Wallet.settle();
        if (server.store().smsSentTo(mobile).isEmpty()) {
            verify.findViewById(R.id.submit).performClick();
            Wallet.settle();
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.store().smsSentTo(mobile).get(0).body));
        Wallet.settle();
    }

    /** The number verified for an unregistered number, then the pre-registration screen's Register: the account types. */
    private NewRegistrationMainActivity openAccountTypes() {
        return openAccountTypes(false);
    }

    /** openAccountTypes, English chosen first on the pre-registration screen where it shows (the screen opens again). */
    private NewRegistrationMainActivity openAccountTypes(boolean inEnglish) {
        verify("09420000099", MOBILE);
        PreRegistrationActivity pre = Robolectric.buildActivity(PreRegistrationActivity.class, started(PreRegistrationActivity.class)).setup().get();
        // Its bar shows its title; the chosen language reads apart from the others.
        androidx.appcompat.widget.Toolbar bar = pre.findViewById(R.id.toolbar1);
        View title = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.TextView && bar.getTitle().toString().contentEquals(((android.widget.TextView) bar.getChildAt(i)).getText())) {
                title = bar.getChildAt(i);
            }
        }
        assertTrue(com.melvivia.digitalkyats.ui.home.Home.onScreen(title));
        android.widget.TextView english = pre.findViewById(R.id.english);
        assertTrue(((android.widget.TextView) pre.findViewById(R.id.myanmar)).getCurrentTextColor() != english.getCurrentTextColor());
        if (inEnglish) {
            View englishLang = pre.findViewById(R.id.englishLang);
            assertTrue(com.melvivia.digitalkyats.ui.home.Home.onScreen(englishLang));
            com.melvivia.digitalkyats.ui.home.Home.touch(englishLang, englishLang.getWidth() / 2f, englishLang.getHeight() / 2f);
            pre = Robolectric.buildActivity(PreRegistrationActivity.class, started(PreRegistrationActivity.class)).setup().get();
        }
        com.melvivia.digitalkyats.ui.home.Home.tapText(pre.findViewById(android.R.id.content), pre.getString(R.string.registration));
        return Robolectric.buildActivity(NewRegistrationMainActivity.class, started(NewRegistrationMainActivity.class)).setup().get();
    }

    private static Intent started(Class<? extends Activity> screen) {
        Intent next;
        Intent found = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        assertNotNull(screen.getSimpleName() + " not started", found);
        return found;
    }
}
