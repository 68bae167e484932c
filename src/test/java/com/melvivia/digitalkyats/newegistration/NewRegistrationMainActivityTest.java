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
import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity;
import com.melvivia.digitalkyats.services.GetSmsNumberFromServer;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: a number without a wallet registers a personal account. */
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
     * Name, date of birth, password, a security question from the server's list and its answer, the terms agreed:
     * Register creates the account on the server with that password, and the success screen follows.
     */
    @Test
    public void personalSignUpCreatesTheAccount() {
        PersonalUserRegFragmentActivity form = openPersonalForm();
        PersonalUserRegBinding2 b = binding(form);
        b.userNameLayout.getEditText().setText("Aung Min");
        b.consDateBirth.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        b.tvEnterPassword.performClick();
        b.edtUserPassword.setText("135790");
        b.tvEnterConPassword.performClick();
        b.edtUserConPassword.setText("135790");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        b.consSeqQuestions.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        SequrityQuestionActivity questions = Robolectric.buildActivity(SequrityQuestionActivity.class, started(SequrityQuestionActivity.class)).setup().visible().get();
        RecyclerView list = questions.binding.myRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(server.store().securityQuestions().size(), list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        b.edtSeqAnswer.setText("Mandalay");

        b.consTermAndCont.performClick();
        TermAndConditionsActivity terms = Robolectric.buildActivity(TermAndConditionsActivity.class, started(TermAndConditionsActivity.class)).setup().get();
        terms.binding.agreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.btnPersonalRegister.getVisibility());
        b.btnPersonalRegister.performClick();
        Wallet.settle();

        started(RegSuccessFragmentFirstActivity.class);
        Store.Account account = server.store().account(MOBILE);
        assertEquals("1", account.questionCode);
        assertEquals("Mandalay", account.questionAnswer);
        assertNotNull(server.store().authenticate(MOBILE, "135790"));
    }

    /** The register button shows only once every required field is given; a short or empty name is refused. */
    @Test
    public void nameRequiredBeforeRegistering() {
        PersonalUserRegFragmentActivity form = openPersonalForm();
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

    /** J1 for an unregistered number, then the pre-registration screen's Register, then Personal on the account types. */
    private PersonalUserRegFragmentActivity openPersonalForm() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The job the splash enqueued (a phone's JobScheduler runs it): it keeps the security question list.
        Robolectric.buildService(GetSmsNumberFromServer.class).create().get().onHandleWork(new Intent());
        Wallet.settle();
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class, started(VerifyAccountActivity.class)).setup().get();
        ((NumberValidationLayout) verify.findViewById(R.id.nvlValidation)).getMobile().setText("09420000099");
        Wallet.settle();
        if (server.store().smsSentTo(MOBILE).isEmpty()) {
            verify.findViewById(R.id.submit).performClick();
            Wallet.settle();
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.store().smsSentTo(MOBILE).get(0).body));
        Wallet.settle();

        PreRegistrationActivity pre = Robolectric.buildActivity(PreRegistrationActivity.class, started(PreRegistrationActivity.class)).setup().get();
        pre.findViewById(R.id.registrationLayout).performClick();
        Wallet.settle();
        NewRegistrationMainActivity types = Robolectric.buildActivity(NewRegistrationMainActivity.class, started(NewRegistrationMainActivity.class)).setup().get();
        types.findViewById(R.id.imgVw_reg_personal_arrow).performClick();
        types.findViewById(R.id.cl_reg_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(PersonalUserRegFragmentActivity.class, started(PersonalUserRegFragmentActivity.class)).setup().get();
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
