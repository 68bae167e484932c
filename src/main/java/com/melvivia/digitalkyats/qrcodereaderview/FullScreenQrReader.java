/*
 * Full-screen dialog that runs a camera QR scanner and passes decoded codes and button taps to the
 * host activity, which must implement RequestMoneyListener. onViewCreated wires the show listener,
 * the close button, the back key, the reader and the buttons. On Lollipop and later, when setFab
 * supplied a button, opening and closing animate as a circular reveal centred on that button.
 * Otherwise the reader appears at once, and closing dismisses and finishes the activity. A static
 * shouldScan flag lets only the first decode through until onResume resets it, and a "flash"
 * preference records a lit torch across pause and resume.
 */
package com.melvivia.digitalkyats.qrcodereaderview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;

import garteto.AppConstants2;
import garteto.ApiUrls;
import com.google.zxing.Result;
import garteto.RequestMoneyListener;

public class FullScreenQrReader extends DialogFragment implements View.OnClickListener, QRCodeReaderView.OnQRCodeReadListener, ApiUrls {

    /**
     * Static, so all instances share it. Set false after the first delivered result and back to
     * true on every onResume.
     */
    public static boolean shouldScan = true;
    SharedPreferences preferences;
    private QRCodeReaderView readerView;
    private ImageView flashIcon;
    private FloatingActionButton fab;
    private RequestMoneyListener listener;
    private PointsOverlayView pointsOverlay;
    private boolean torchEnabled = false;
    /**
     * Time of the last accepted button tap, in elapsedRealtime milliseconds, used by onClick to
     * ignore repeated taps.
     */
    private long lastClickTime = 0;


    /**
     * An empty bundle keeps getArguments() non-null, which onQRCodeRead requires before
     * delivering. Because Position is absent, the delivered position is 0.
     */
    public static FullScreenQrReader newInstance() {
        Bundle arguments = new Bundle();
        FullScreenQrReader dialog = new FullScreenQrReader();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // RequestMoneyListener.
        listener = (RequestMoneyListener) context;
    }

    /**
     * Must be called before the dialog is shown for the reveal to run. A null fab sends every open
     * and close through the non-animated paths.
     */
    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyAlertDialogStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void animateReveal(final View rootView, boolean in, @Nullable final Dialog dialog) {

        if (getActivity() != null) {

            final View dialog1 = rootView.findViewById(R.id.dialog);
            int cx = (dialog1.getWidth());
            int cy = (dialog1.getHeight());

            int finalRadius = (int) Math.hypot(cx, cy);


            int centerX;
            if (getActivity().getResources() != null)
                centerX = (int) (fab.getX() + (fab.getWidth() / 2));
            else
                centerX = (int) (fab.getX() + fab.getWidth() / 2);

            // The reveal centres on the fab's horizontal middle and its bottom edge.
            int centerY = (int) fab.getY() + fab.getHeight();

            // The camera view is hidden for the whole animation. When opening, it is shown again
            // at the end only if the fragment is still attached.
            readerView.setVisibility(View.GONE);
            if (in) {
                Animator anim = ViewAnimationUtils.createCircularReveal(dialog1, centerX, centerY, 0, finalRadius);
                dialog1.setVisibility(View.VISIBLE);
                anim.setDuration(1000);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (FullScreenQrReader.this.getActivity() != null)
                            readerView.setVisibility(View.VISIBLE);
                    }
                });
                anim.start();

            } else {
                // The reverse reveal shrinks to radius 0. When it ends, it dismisses the given
                // dialog and finishes the activity, provided the fragment is still attached.
                Animator anim = ViewAnimationUtils.createCircularReveal(dialog1, centerX, centerY, finalRadius, 0);

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (FullScreenQrReader.this.getActivity() != null) {
                            dialog.dismiss();
                            FullScreenQrReader.this.getActivity().finish();
                        }
                    }
                });
                anim.setDuration(1000);
                anim.start();
            }
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Full-screen flag plus no title. The transparent background lets only the inflated
            // layout, and its reveal, show.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.full_screen_qr_reader, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the dialog is shown. Below Lollipop this listener leaves the reader's
        // visibility as the layout set it.
        getDialog().setOnShowListener(dialog -> {
            if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fab != null) {
                    animateReveal(view, true, null);
                } else {
                    readerView.setVisibility(View.VISIBLE);
                }
            }
        });
        ImageView close = view.findViewById(R.id.close);
        // Closing has three paths: an animated close when a fab exists, an immediate dismiss plus
        // finish on Lollipop without one, and on older versions hiding the reader before
        // dismissing.
        close.setOnClickListener(v -> {
            if (getActivity() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fab != null) {
                        animateReveal(view, false, getDialog());
                    } else {
                        dismiss();
                        getActivity().finish();
                    }
                } else {
                    readerView.setVisibility(View.GONE);
                    dismiss();

                }
            }
        });
        close.setOnClickListener(v -> {
            if (getActivity() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fab != null) {
                        animateReveal(view, false, getDialog());
                    } else {
                        dismiss();
                        getActivity().finish();
                    }
                } else {
                    readerView.setVisibility(View.GONE);
                    dismiss();
                    getActivity().finish();
                }
            }
        });
        getDialog().setOnShowListener(dialog -> {
            if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fab != null) {
                    animateReveal(view, true, null);
                } else {
                    readerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Back is consumed (true) whenever the fragment is attached and closes exactly like the
        // close button. Other keys, or any key while detached, return false.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (getActivity() != null)
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (fab != null) {
                            animateReveal(view, false, getDialog());
                        } else {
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
        // The reader is configured and its camera started before the overlay and flash icon are
        // looked up. Both are in place before onResume calls disableTorch.
        setupReader(view);
        setupClickListeners(view);
    }

    private void setupClickListeners(View view) {
        // Kept in a field so onQRCodeRead can draw the detected points.
        pointsOverlay = view.findViewById(R.id.points_overlay_view);
        view.findViewById(R.id.referral_number_layout).setOnClickListener(this);
        view.findViewById(R.id.referral_number_contact).setOnClickListener(this);
        view.findViewById(R.id.myQrCode).setOnClickListener(this);
        view.findViewById(R.id.gallery).setOnClickListener(this);
        view.findViewById(R.id.key).setOnClickListener(this);

        // Must be assigned here, in onViewCreated, because enableTorch and disableTorch use it and
        // onResume calls disableTorch.
        flashIcon = view.findViewById(R.id.flash);
        flashIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!torchEnabled) {
                    enableTorch();
                } else {
                    disableTorch();
                }

            }
        });
    }

    private void setupReader(View view) {
        // Sets a 3000 ms autofocus interval, the back camera and decoding on. It then initialises
        // and starts the camera.
        readerView = view.findViewById(R.id.content_frame);

        readerView.setOnQRCodeReadListener(this);

        // Use this function to change the autofocus interval
        readerView.setAutofocusInterval(3000L);

        // Use this function to set back camera preview
        readerView.setBackCamera();

        // Use this function to set Enable scanning
        readerView.setQRDecodingEnabled(true);

        readerView.initCamera();
        readerView.startCamera();
    }

    @Override
    public void onClick(View v) {
        if (getActivity() != null) {
            // Taps within 1000 ms of the last accepted one are dropped. For example, taps at 5000
            // ms, 5600 ms and 6100 ms give accepted, ignored, accepted.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            // Each button dismisses the dialog first and then calls its listener method with
            // position 0 where one is taken.
            if (v.getId() == R.id.referral_number_layout) {
                dismiss();
                listener.requestMoneyNavigateToAllBlockedNumber(0);
            }
            if (v.getId() == R.id.referral_number_contact) {
                dismiss();
                listener.callContacts();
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
    }

    public void enableTorch() {

        // Swaps the icon and drives the camera torch. torchEnabled records the state so the flash
        // button can toggle it.
        flashIcon.setImageResource(R.drawable.act_flash);
        readerView.setTorchEnabled(true);
        torchEnabled = true;
    }

    public void disableTorch() {
        flashIcon.setImageResource(R.drawable.flash);
        readerView.setTorchEnabled(false);
        torchEnabled = false;
    }

    @Override
    public void onQRCodeRead(Result barcodeResult, PointF[] points) {
        // The overlay updates on every decode, even after delivery has stopped.
        pointsOverlay.setPoints(points);

        if (shouldScan && getArguments() != null) {
            // Delivers the position from the arguments, defaulting to 0, with the decoded result.
            // The flag is then cleared so later decodes are not delivered until the next onResume.
            listener.requestMoneyScanOwnQRCode(getArguments().getInt(AppConstants2.Position, 0), barcodeResult);
            shouldScan = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the last pause saved "torchon", the torch is switched off after 1000 ms and the entry
        // removed with a synchronous commit. Otherwise it is switched off at once. In both cases
        // the torch ends up off after resume.
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        String isNew = preferences.getString("flash", "");
        if (isNew.equals("torchon")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    disableTorch();
                }
            }, 1000);
            preferences.edit().remove("flash").commit();// clear shared
        } else {
            disableTorch();
        }
        shouldScan = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records a lit torch in the activity's preferences so onResume can see it. Nothing is
        // written when the torch is off.
        if (torchEnabled) {
            torchEnabled = true;
            preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("flash", "torchon");
            editor.commit();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("qr", "stopped");
    }

    @Override
    public int getTheme() {
        // Overrides the style set in onCreate with the full-screen dialog theme.
        return R.style.FullScreenDialog;
    }
}
