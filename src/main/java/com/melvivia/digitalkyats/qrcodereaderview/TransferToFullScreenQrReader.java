/*
 * Shows a full-screen camera QR scanner as a dialog and hands the first decoded code to the host
 * activity through RequestMoneyListener, which the host must implement. Once the view exists, the
 * scanner is configured and started and the buttons are bound. When the dialog is shown, it plays
 * a circular reveal from the floating button if one was set with setFab; otherwise the scanner is
 * simply made visible. Close and back run the reverse animation or dismiss directly, and both
 * finish the host activity. The other buttons dismiss the dialog and ask the host to navigate.
 */
package com.melvivia.digitalkyats.qrcodereaderview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.ApiUrls;
import garteto.AppConstants2;
import com.google.zxing.Result;
import garteto.RequestMoneyListener;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;

public class TransferToFullScreenQrReader extends DialogFragment implements View.OnClickListener, QRCodeReaderView.OnQRCodeReadListener, ApiUrls {


    /**
     * Set only in onAttach by casting the host context, so every call through it goes to the
     * hosting activity.
     */
    private RequestMoneyListener listener;
    private QRCodeReaderView qrCodeReaderView;
    private PointsOverlayView pointsOverlayView;
    private ImageView flashButton;
    /**
     * Tracks the torch state that the flash button toggles; only turnFlashOn and turnFlashOff
     * change it, so it stays in step with the icon.
     */
    private boolean torchOn = false;
    /**
     * Optional; when null, the dialog opens and closes without the circular animation, and
     * animateDialog is never called.
     */
    private FloatingActionButton fab;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, used by onClick to ignore
     * taps less than 1000 ms apart.
     */
    private long mLastClickTime = 0;
    /**
     * True until the first decoded result is forwarded; nothing here sets it back, so each
     * instance reports at most one scan.
     */
    private boolean scanPending = true;

    public static TransferToFullScreenQrReader newInstance() {
        // An empty bundle still makes getArguments non-null, so onQRCodeRead can forward results;
        // the Position key then reads as its default of 0.
        Bundle args = new Bundle();

        TransferToFullScreenQrReader fragment = new TransferToFullScreenQrReader();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity does not implement
        // RequestMoneyListener.
        listener = (RequestMoneyListener) context;
    }

    /**
     * Must be called before the dialog is shown, because the show, close and back handlers read
     * fab at that moment to choose between animating and not.
     */
    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyAlertDialogStyle);
    }

    /**
     * circular animation for showing and dismissing the dialog
     *
     * @param rootView root view of the dialog layout
     * @param show     true for show false for dismiss
     * @param dialog   dialog to dismiss after the hide animation ends
     */
    private void animateDialog(View rootView, boolean show, Dialog dialog) {
        // Bails out when detached, because the resource lookups below and finish in the end
        // listener need the activity.
        if (getActivity() == null) return;
        View view = rootView.findViewById(R.id.dialog);
        int cx = view.getWidth();
        int cy = view.getHeight();

        // The diagonal of the dialog view, for example hypot(1080, 1920) ≈ 2202 px, is at least
        // the distance from any point inside it to its farthest corner, so the circle covers the
        // whole view.
        int finalRadius = (int) Math.hypot(cx, cy);
        // The centre x is the button's left edge plus its width divided by the _2sdp size in
        // pixels, or by 2 if resources are null; for example x 900, width 168 and divisor 4 give
        // 942. The integer division drops any remainder.
        int width = (int) (fab.getX() + (fab.getWidth() / (getActivity().getResources() != null
                ? getActivity().getResources().getDimensionPixelOffset(R.dimen._2sdp) : 2)));
        // The centre y is the button's bottom edge.
        int height = (int) fab.getY() + (fab.getHeight());

        // The camera view stays hidden while the circle grows or shrinks; the reveal branch shows
        // it again only when its animation ends.
        qrCodeReaderView.setVisibility(View.GONE);
        // reveals the dialog
        if(show) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, width, height, 0, finalRadius);
            view.setVisibility(View.VISIBLE);

            anim.setDuration(1000);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The animation can outlive the fragment, so the end callback checks again
                    // that it is still attached.
                    if (getActivity() == null) return;
                    qrCodeReaderView.setVisibility(View.VISIBLE);

                }
            });
            anim.start();
        } else {
            // Hides the dialog
            Animator anim = ViewAnimationUtils.createCircularReveal(view, width, height, finalRadius, 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (getActivity() == null) return;

                    // The dialog is passed in only for this hide branch; the show call passes
                    // null.
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            anim.setDuration(1000);
            anim.start();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        if (mDialog.getWindow() != null) {
            // Fullscreen and no title make the window cover the status bar. The transparent
            // background lets whatever lies outside the revealed circle show through during the
            // animation.
            mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return mDialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_money_full_screen_qr_reader, container, false);
        Toolbar toolbar = view.findViewById(R.id.my_toolbar);
        CustomTextView scanText = view.findViewById(R.id.scan_text);
        scanText.setText(getString(R.string.scan_qr_for_payment));
        scanText.setTextColor(getResources().getColor(R.color.white));

        toolbar.setTitle("");

        // The menu listener always returns true, consuming every menu click, but only the
        // add-money item acts.
        toolbar.setOnMenuItemClickListener(this::onAddMoneyMenuItem);
        toolbar.inflateMenu(R.menu.payment_send);

        return view;
    }

    private boolean onAddMoneyMenuItem(MenuItem menuItem) {
        if (getActivity() == null) return true;

        if (menuItem.getItemId() == R.id.add_money2) {
            dismiss();
            // The extra carries the ordinal of FROM_ADD_WITHDRAW. The activity is launched from
            // this fragment after dismiss has been requested.
            startActivityForResult(new Intent(getActivity(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCode);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Below Lollipop this listener returns without touching the scanner's visibility, since
        // circular reveal needs API 21.
        getDialog().setOnShowListener(dialog -> {
            if (getActivity() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                return;

            if (fab != null)
                animateDialog(view, true, null);
            else
                qrCodeReaderView.setVisibility(View.VISIBLE);
        });

        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> {
            if (getActivity() == null) return;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                qrCodeReaderView.setVisibility(View.GONE);
                dismiss();
                return;
            }

            if (fab != null)
                animateDialog(view, false, getDialog());
            else {
                dismiss();
                getActivity().finish();
            }
        });
        // setOnClickListener keeps one listener, so this one replaces the handler set just above
        // and is the one that runs; its pre-Lollipop path also finishes the activity.
        close.setOnClickListener(v -> {
            if (getActivity() == null) return;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                qrCodeReaderView.setVisibility(View.GONE);
                dismiss();
                getActivity().finish();
                return;
            }

            if (fab != null)
                animateDialog(view, false, getDialog());
            else {
                dismiss();
                getActivity().finish();
            }
        });
        // This likewise replaces the show listener set above; the dialog keeps only this one.
        getDialog().setOnShowListener(dialog -> {
            if (getActivity() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                return;

            if (fab != null)
                animateDialog(view, true, null);
            else
                qrCodeReaderView.setVisibility(View.VISIBLE);
        });

        // adding event listeners
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (getActivity() == null) return false;

            // Consumes only the back key, routing it to the same close behaviour as the close
            // button; other keys return false and pass through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fab != null)
                        animateDialog(view, false, getDialog());
                    else {
                        dismiss();
                        getActivity().finish();
                    }
                } else {
                    dismiss();
                    getActivity().finish();
                }
                return true;
            }
            return false;
        });
        // The camera starts here when the view is created; the show listener only controls when
        // the scanner becomes visible.
        setupScanner(view);
        bindButtons(view);
    }

    private void bindButtons(View view) {
        pointsOverlayView = view.findViewById(R.id.points_overlay_view);
        view.findViewById(R.id.referral_number_layout).setOnClickListener(this);
        view.findViewById(R.id.referral_number_contact).setOnClickListener(this);
        view.findViewById(R.id.myQrCode).setOnClickListener(this);
        // The button is wired and then hidden, so its branch in onClick runs only if something
        // makes it visible again.
        view.findViewById(R.id.myQrCode).setVisibility(View.GONE);
        view.findViewById(R.id.gallery).setOnClickListener(this);
        view.findViewById(R.id.key).setOnClickListener(this);
        flashButton = view.findViewById(R.id.flash);
        flashButton.setOnClickListener(this);
    }

    /**
     * Scanner settings
     *
     * @param view root view holding the scanner
     */
    private void setupScanner(View view) {
        qrCodeReaderView = view.findViewById(R.id.content_frame);
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setAutofocusInterval(3000L);
        qrCodeReaderView.setBackCamera();
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.startCamera();
        qrCodeReaderView.startPreview();
    }


    @Override
    public void onClick(View v) {
        if (getActivity() == null) return;
        // Debounce example: a tap accepted at 5000 ms blocks a tap at 5600 ms (a gap of 600) but
        // accepts one at 6100 ms. This check covers every button, including flash.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (v.getId() == R.id.referral_number_layout) {
            dismiss();
            listener.requestMoneyNavigateToAllBlockedNumber(0);
        }
        if (v.getId() == R.id.referral_number_contact) {
            dismiss();
            listener.callContacts();
        }
        // Turn flash on or off
        if (v.getId() == R.id.flash) {
            if (torchOn) {
                turnFlashOff();
            } else {
                turnFlashOn();
            }
        }
        if (v.getId() == R.id.gallery) {
            dismiss();
            listener.openGalleyScanQR();
        }
        if (v.getId() == R.id.myQrCode) {
            dismiss();
          listener.requestMoneyNavigatetoAllRequestReceive(0);
        }
        if (v.getId() == R.id.key) {
            dismiss();
           listener.requestMoneyNavigatetoAllRequestSent(0);
        }
    }

    public void turnFlashOn() {
        flashButton.setImageResource(R.drawable.act_flash);
        qrCodeReaderView.setTorchEnabled(true);
        torchOn = true;
    }

    public void turnFlashOff() {
        flashButton.setImageResource(R.drawable.flash);
        qrCodeReaderView.setTorchEnabled(false);
        torchOn = false;
    }

    @Override
    public void onQRCodeRead(Result barcodeResult, PointF[] points) {
        // The overlay points are refreshed on every decode, even after the single result has been
        // sent.
        pointsOverlayView.setPoints(points);
        if (scanPending) {
            // Without arguments this returns before clearing scanPending, so later decodes keep
            // trying.
            if (getArguments() == null) return;

            // The position defaults to 0 when the argument is absent; the flag is cleared only
            // after the host call returns.
            listener.requestMoneyScanOwnQRCode(getArguments().getInt(AppConstants2.Position, 0), barcodeResult);
            scanPending = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the torch to off and updates the icon, so torchOn matches the camera
        // after returning from another screen.
        turnFlashOff();
    }

    @Override
    public int getTheme() {
        // DialogFragment builds the dialog with the theme returned here.
        return R.style.FullScreenDialog;
    }
}
