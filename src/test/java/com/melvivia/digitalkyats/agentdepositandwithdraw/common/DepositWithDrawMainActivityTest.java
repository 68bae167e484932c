package com.melvivia.digitalkyats.agentdepositandwithdraw.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ViewGroup;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.depositview.DepositFragment;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.NewGui.service.TimerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.concurrent.TimeUnit;

import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.bottomsheet.CameraGalleryPickerBottomFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.realface.FaceTrackerActivity;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.receipt.DepositReceiptFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.confirmation.WithDrawConfirmationFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.facedetection.facedetectionlib.CameraPreview;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.receipt.WithDrawReceiptFragment;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;
import com.google.android.gms.vision.Frame;
import com.google.gson.JsonObject;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face pay: the screen of the home's face-pay shortcut (an agent's home): its deposit form and amount rules, a
 * deposit with the withdrawer's face caught by the camera screen and checked by the server, the withdraw after the face
 * matches, and the face checks' refusals. The camera is a device's: the tests hand a frame (a small picture read from a PNG file) to the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositWithDrawMainActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Home.open("00959420000301", "930301");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The deposit form opens from the home's face-pay shortcut; with no amount it offers no Pay and sends nothing. */
    @Test
    public void depositFormRefusesAnEmptyAmount() {
        DepositWithDrawMainActivity screen = openMainPage();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(shown), shown instanceof DepositWithDrawFragment);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View deposit = shown.getView().findViewById(R.id.btn_deposit);
        assertTrue(Home.onScreen(deposit));
        deposit.performClick();
        Wallet.settle();
        shown = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(shown), shown instanceof DepositFragment);

        int sent = server.received().size();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Wallet.settle();
        assertFalse(Home.onScreen(shown.getView().findViewById(R.id.btn_pay)));
        assertTrue(Home.onScreen(shown.getView().findViewById(R.id.edt_depositor_number)));
        assertTrue(Home.shows(shown.getView().findViewById(R.id.toolbar_title_text), "Deposit"));   // the page's name
        assertEquals(sent, server.received().size());
    }

    /** The agent's limits come from the server (GetCategoryApi): under the minimum or over the cash-in limit no PIN is asked. */
    @Test
    public void depositAmountWithinTheAgentsLimits() {
        DepositWithDrawMainActivity screen = openDepositForm();
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("OKDollar/GetCategoryApi")));
        TextView amount = form.getView().findViewById(R.id.edt_depositor_amount);
        View pay = form.getView().findViewById(R.id.btn_pay);

        for (String refused : new String[]{"500", "600000"}) {
            amount.setText(refused);
            Wallet.settle();
            pay.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(refused, pinAsked(screen));
        }
        amount.setText("200000");
        Wallet.settle();
        pay.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(pinAsked(screen));
    }

    /**
     * Deposit for a customer without a wallet: depositor and withdrawer numbers, the withdrawer's name, the face caught
     * by the camera screen (a frame handed to its preview) and checked by the server, the amount, the PIN, the
     * confirmation, the server's save, the receipt; the agent's wallet pays the amount and the server keeps the face.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void depositWithTheWithdrawersFace() throws Exception {
        DepositWithDrawMainActivity screen = openDepositForm();
        View form = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        typeNumber(form, R.id.edt_depositor_number, "09420000001");
        assertEquals("Aung Aung", ((TextView) form.findViewById(R.id.registration_page_textview_text_userName_input)).getText().toString());
        ((TextView) form.findViewById(R.id.edt_depositor_amount)).setText("50000");
        Wallet.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Wallet.settle();
        typeNumber(form, R.id.nvl_with_drawer, "09420000777");
        typeWithdrawerName(form, "Mg Mg");

        FaceTrackerActivity camera = takeFace(screen, form, faceFrame(Color.rgb(200, 160, 120)));
        assertTrue(camera.isFinishing());
        View pay = form.findViewById(R.id.btn_pay);
        // the picture the server kept is shown, then pay
        for (int i = 0; i < 40 && pay.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(Home.onScreen(pay));
        pay.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(Activity.RESULT_CANCELED, PinEntry.enter(screen, "930301"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Wallet.settle();
        View confirm = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        // the depositor ticks the confirmation, then Pay shows under it
        assertTrue(Home.scrolledTo(confirm.findViewById(R.id.radio_mati)));
        confirm.findViewById(R.id.radio_mati).performClick();
        assertTrue(((CheckBox) confirm.findViewById(R.id.radio_mati)).isChecked());
        assertTrue(Home.onScreen(confirm.findViewById(R.id.btn_pay)));
        confirm.findViewById(R.id.btn_pay).performClick();
        Wallet.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Wallet.settle();

        Fragment receipt = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(receipt), receipt instanceof DepositReceiptFragment);
        assertEquals(1_950_000, server.store().account("00959420000301").balance, 0.001);
        JsonObject kept = server.store().facePayDeposits.get(0);
        assertEquals(((TextView) receipt.getView().findViewById(R.id.txt_trans_id)).getText().toString(),
                kept.get("Id").getAsString());
        assertEquals("00959420000777", kept.get("Withdrawer").getAsString());
        assertEquals(50000, kept.get("Amount").getAsDouble(), 0.001);
    }

    /**
     * The withdraw of the kept deposit up to its confirmation: the face screen's picture matches the deposit's, the page
     * asks for the code sent to the withdrawer, and the code typed opens the confirmation.
     */
    private Fragment withdrawConfirmation(DepositWithDrawMainActivity screen) throws Exception {
        askWithdraw(screen, faceFrame(Color.rgb(200, 160, 120)));
        // face verified: the dialog closes, the page asks for the code sent to the withdrawer
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Wallet.settle();
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_otp).getVisibility());
        ((TextView) page.findViewById(R.id.edt_otp)).setText(server.store().verifyCode("00959420000777")[0]);
        page.findViewById(R.id.btn_verify_otp).performClick();
        Wallet.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Wallet.settle();
        Fragment confirm = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(confirm), confirm instanceof WithDrawConfirmationFragment);
        return confirm;
    }

    /**
     * Withdraw of a kept deposit: the withdrawer's number finds it, the face screen's picture (a frame handed to its
     * preview) is checked against the deposit's by the server, the code sent to the withdrawer is typed, the withdraw
     * saved and paid; the receipt shows and the paying agent's wallet gets the amount.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withdrawAfterTheFaceMatches() throws Exception {
        keepDeposit(faceFrame(Color.rgb(200, 160, 120)));
        DepositWithDrawMainActivity screen = openMainPage();
        Fragment confirm = withdrawConfirmation(screen);
        assertTrue(Home.onScreen(confirm.getView().findViewById(R.id.btn_pay)));
        confirm.getView().findViewById(R.id.btn_pay).performClick();
        Wallet.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Wallet.settle();

        Fragment receipt = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(receipt), receipt instanceof WithDrawReceiptFragment);
        assertEquals("W1000999", ((TextView) receipt.getView().findViewById(R.id.txt_trans_id)).getText().toString());
        // the paying agent's balance after the withdraw shows on the receipt
        assertTrue(Home.scrolledTo(receipt.getView().findViewById(R.id.txt_user_balance_value)));
        assertEquals(2_050_000, server.store().account("00959420000301").balance, 0.001);
        assertTrue(server.store().facePayDeposits.get(0).get("Paid").getAsBoolean());
        assertFalse(screen.isFinishing());
    }

    /**
     * The withdraw's confirmation kept as the system keeps a screen's state (its arguments written to a parcel and
     * read back): the saved withdraw still holds its record.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withdrawConfirmationKeptInAParcel() throws Exception {
        keepDeposit(faceFrame(Color.rgb(200, 160, 120)));
        Fragment confirm = withdrawConfirmation(openMainPage());
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(confirm.getArguments());
        parcel.setDataPosition(0);
        Bundle kept = parcel.readBundle(SaveResponseModel.class.getClassLoader());
        parcel.recycle();
        SaveResponseModel saved = confirm.getArguments().getParcelable("DATA");
        assertEquals(saved.getData().getWithdrawId(), ((SaveResponseModel) kept.getParcelable("DATA")).getData().getWithdrawId());
    }

    /**
     * Back from the withdraw's confirmation before paying: the page under it shows again, and the confirmation's
     * countdown (TimerService, started by the confirmation) ticking on leaves the app running and the deposit unpaid.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backFromTheWithdrawConfirmation() throws Exception {
        keepDeposit(faceFrame(Color.rgb(200, 160, 120)));
        DepositWithDrawMainActivity screen = openMainPage();
        withdrawConfirmation(screen);
        Intent timer = shadowOf(screen).getNextStartedService();
        while (timer != null && !timer.getComponent().getClassName().equals(TimerService.class.getName())) {
            timer = shadowOf(screen).getNextStartedService();
        }
        assertTrue("the confirmation started TimerService", timer != null);
        Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        screen.onBackPressed();
        Wallet.settle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(shown), shown instanceof DepositWithDrawFragment);
        assertFalse(screen.isFinishing());
        assertFalse(server.store().facePayDeposits.get(0).get("Paid").getAsBoolean());
    }

    /**
     * The face checks refuse: a camera picture of no face (one colour) is not taken for the deposit (the camera screen
     * stays, nothing is uploaded); at the withdraw another face than the deposit's is not matched (no code is sent,
     * the server keeps the deposit unpaid and unchecked).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherFaceIsRefused() throws Exception {
        DepositWithDrawMainActivity screen = openDepositForm();
        View form = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        typeNumber(form, R.id.edt_depositor_number, "09420000001");
        ((TextView) form.findViewById(R.id.edt_depositor_amount)).setText("50000");
        Wallet.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Wallet.settle();
        typeNumber(form, R.id.nvl_with_drawer, "09420000777");
        typeWithdrawerName(form, "Mg Mg");
        Bitmap blank = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.GRAY);
        FaceTrackerActivity camera = takeFace(screen, form, blank);
        assertFalse(camera.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_face_regonize), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received().stream().noneMatch(r -> r.path.endsWith("FileUpload")));

        keepDeposit(faceFrame(Color.rgb(200, 160, 120)));
        DepositWithDrawMainActivity withdraw = openMainPage();
        askWithdraw(withdraw, faceFrame(Color.rgb(90, 60, 40)));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Wallet.settle();
        TextView shown = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {   // the wait dialogs come and go after it
            shown = dialog.isShowing() && dialog.findViewById(R.id.dialog_editext) != null ? dialog.findViewById(R.id.dialog_editext) : shown;
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.face_not_matching), shown.getText().toString());
        assertTrue(server.received().stream().noneMatch(r -> r.path.endsWith("ResendOtpResponseModel")));
        JsonObject deposit = server.store().facePayDeposits.get(0);
        assertFalse(deposit.has("FaceChecked"));
        assertFalse(deposit.get("Paid").getAsBoolean());
    }

    /** A deposit for 09420000777 (Mg Mg) of 50,000, with the picture of its face, as the deposit leaves it on the server. */
    private void keepDeposit(Bitmap face) {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        server.store().uploads.put("face_kept.jpg", jpeg.toByteArray());
        JsonObject deposit = new JsonObject();
        deposit.addProperty("Id", "1000999");
        deposit.addProperty("Agent", "00959420000301");
        deposit.addProperty("Depositor", "00959420000001");
        deposit.addProperty("DepositorName", "Aung Aung");
        deposit.addProperty("Withdrawer", "00959420000777");
        deposit.addProperty("Name", "Mg Mg");
        deposit.addProperty("Nrc", "");
        deposit.addProperty("Amount", 50000);
        deposit.addProperty("Picture", server.baseUrl() + "uploads/face_kept.jpg");
        deposit.addProperty("Paid", false);
        server.store().facePayDeposits.add(deposit);
    }

    /** The home's face-pay shortcut: the face-pay screen. */
    private static DepositWithDrawMainActivity openMainPage() {
        NewHomeScreen home = Home.current();
        Home.tapTile(home, home.getString(R.string.face_id_transfer));
        DepositWithDrawMainActivity screen = Home.opened(DepositWithDrawMainActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    /** Withdrawer number -> withdraw: the face screen opens, is handed the frame and its picture is checked. */
    private static Fragment askWithdraw(DepositWithDrawMainActivity screen, Bitmap frame) {
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ((TextView) page.findViewById(R.id.edt_withdrawer_number)).setText("09420000777");
        assertTrue(Home.onScreen(page.findViewById(R.id.btn_withdraw)));
        page.findViewById(R.id.btn_withdraw).performClick();
        Wallet.settle();
        Fragment face = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        CameraPreview preview = (CameraPreview) ((ViewGroup) face.getView().findViewById(R.id.rel_root)).getChildAt(0);
        preview.onFrame(new Frame.Builder().setBitmap(frame).build());
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        Wallet.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Wallet.settle();
        return face;
    }

    private static DepositWithDrawMainActivity openDepositForm() {
        DepositWithDrawMainActivity screen = openMainPage();
        View deposit = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView()
                .findViewById(R.id.btn_deposit);
        assertTrue(Home.onScreen(deposit));
        deposit.performClick();
        Wallet.settle();
        return screen;
    }

    /**
     * Take photo -> camera: the camera screen opens for a result, its preview is handed the frame, the countdown takes
     * the picture and the server checks it; the screen's result goes back to the form.
     */
    private static FaceTrackerActivity takeFace(DepositWithDrawMainActivity screen, View form, Bitmap frame) {
        assertTrue(Home.scrolledTo(form.findViewById(R.id.lin_take_pic)));
        form.findViewById(R.id.lin_take_pic).performClick();
        Wallet.settle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(CameraGalleryPickerBottomFragment.class.getName());
        sheet.getDialog().findViewById(R.id.camera_layout).performClick();
        Wallet.settle();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        FaceTrackerActivity camera = Robolectric.buildActivity(FaceTrackerActivity.class, asked.intent).setup().get();
        CameraPreview preview = (CameraPreview) ((ViewGroup) camera.findViewById(R.id.rel_root)).getChildAt(0);
        preview.onFrame(new Frame.Builder().setBitmap(frame).build());
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        Wallet.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Wallet.settle();
        if (camera.isFinishing()) {
            shadowOf(screen).receiveResult(asked.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            Wallet.settle();
        }
        return camera;
    }

    /** A camera frame: a small picture (a face-coloured oval on a plain ground), read from the PNG file it is kept in. */
    private static Bitmap faceFrame(int skin) throws Exception {
        Bitmap drawn = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        canvas.drawColor(Color.rgb(40, 60, 90));
        Paint paint = new Paint();
        paint.setColor(skin);
        canvas.drawOval(new RectF(20, 8, 44, 40), paint);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame_" + skin + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            drawn.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] file = java.nio.file.Files.readAllBytes(png.toPath());
        return BitmapFactory.decodeByteArray(file, 0, file.length);
    }

    /** The withdrawer's name as a user gives it: the name row, Male, the first title offered, then the name. */
    private static void typeWithdrawerName(View form, String name) {
        for (int id : new int[]{R.id.name_with_draw, R.id.registration_page_textview_text_gender_male_with_draw}) {
            assertTrue(Home.onScreen(form.findViewById(id)));
            form.findViewById(id).performClick();
            Wallet.settle();
        }
        View title = ((ViewGroup) form.findViewById(R.id.registration_page_linear_layout_add_name_prefix_with_draw)).getChildAt(1);
        assertTrue(Home.onScreen(title));
        title.performClick();
        Wallet.settle();
        TextView field = form.findViewById(R.id.registration_page_textview_text_userName_input_with_draw);
        assertTrue(Home.onScreen(field));
        field.setText(name);
        Wallet.settle();
    }

    private static void typeNumber(View form, int id, String number) {
        NumberValidationLayout field = form.findViewById(id);
        field.getMobile().setText(number);
        Wallet.settle();
        field.getConfirmEditText().setText(number);
        Wallet.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Wallet.settle();
    }

    private static boolean pinAsked(DepositWithDrawMainActivity screen) {
        boolean asked = false;
        for (Intent started = shadowOf(screen).getNextStartedActivity(); started != null;
             started = shadowOf(screen).getNextStartedActivity()) {
            asked |= started.getComponent() != null
                    && started.getComponent().getClassName().equals(OKLoginActivity.class.getName());
        }
        return asked;
    }
}
