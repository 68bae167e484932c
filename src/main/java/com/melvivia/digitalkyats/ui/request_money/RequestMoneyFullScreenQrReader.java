/*
 * Runs a full-screen camera QR scanner inside a dialog and sends the user's choices to the host
 * activity through RequestMoneyListener. onViewCreated wires the menu, the close button, the back
 * key and the show listener, then starts the camera and hooks up the buttons. When a fab is
 * supplied on Lollipop and up, showing and closing use a circular reveal from it; otherwise the
 * dialog appears or closes at once. The first decoded code, with the Position argument, goes to
 * the listener. Menu and button choices dismiss the dialog before calling the listener or starting
 * an activity, while the flash button toggles the torch through static state shared by every
 * instance.
 */
package com.melvivia.digitalkyats.ui.request_money;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.qrcodereaderview.PointsOverlayView;
import com.melvivia.digitalkyats.qrcodereaderview.QRCodeReaderView;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.request_money.Menu.ContextMenuDialogFragment;
import com.melvivia.digitalkyats.ui.request_money.Menu.MenuObject;
import com.melvivia.digitalkyats.ui.request_money.Menu.MenuParams;

import java.util.ArrayList;
import java.util.List;

import garteto.ApiUrls;
import garteto.AnalyticsLogger;
import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.AppUtils2;
import com.google.zxing.Result;
import androidx.fragment.app.FragmentManager;
import garteto.MenuOptionListener;
import garteto.RequestMoneyListener;
import garteto.TransactionDetails2;

public class RequestMoneyFullScreenQrReader extends DialogFragment implements View.OnClickListener,
        QRCodeReaderView.OnQRCodeReadListener, MenuOptionListener, ApiUrls {

    private FloatingActionButton fab;
    private QRCodeReaderView qrReaderView;
    private PointsOverlayView pointsOverlay;
    private RequestMoneyListener requestMoneyListener;
    /**
     * flashOn and flashImage are static, so every instance shares them; flashOn is reset in
     * initViews and flashImage is cleared when this fragment's view is destroyed.
     */
    public static boolean flashOn = false;
    /**
     * Per instance; onQRCodeRead sets it to false and nothing in this class sets it back, so later
     * reads only move the overlay points.
     */
    private boolean shouldSendOwnQr = true;
    public static ImageView flashImage;
    /**
     * The child fragment manager, assigned in initViews; menuFragment is shown through it.
     */
    private FragmentManager fragmentManager;
    private ContextMenuDialogFragment menuFragment;
    /**
     * elapsedRealtime marks of the last accepted button click and menu opening, used to drop
     * repeats within 1000 ms and 1500 ms.
     */
    private long lastClickTime = 0;
    private long lastMenuTime = 0;


    /**
     * The arguments are an empty Bundle, so getArguments is non-null in onQRCodeRead and the
     * Position read there falls back to 0 unless a caller adds it.
     */
    public static RequestMoneyFullScreenQrReader newInstance() {
        Bundle args = new Bundle();
        RequestMoneyFullScreenQrReader fragment = new RequestMoneyFullScreenQrReader();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RequestMoneyListener, or this cast throws ClassCastException on
        // attach.
        requestMoneyListener = (RequestMoneyListener) context;
    }

    /**
     * Optional. It must be set before the dialog is shown for the reveal to run; while it is null
     * the scanner shows and closes without animation.
     */
    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.MyAlertDialogStyle);
    }

    /**
     * Grows or shrinks the dialog layout as a circle centred on the fab over 1000 ms. It needs a
     * non-null fab and a measured layout, and callers only invoke it when fab is set. Growing
     * shows the scanner only at the end; shrinking dismisses the given dialog and finishes the
     * activity at the end.
     */
    private void animateDialog(View v, boolean animateIn, final Dialog dialog) {
        if (getActivity() == null) return;

        final View dialogLayout = v.findViewById(R.id.dialog);

        // The diagonal is a radius that covers the layout from any centre inside it; e.g. 1080 by
        // 1920 gives 2202 after the int cast.
        int maxSize = (int) Math.hypot(dialogLayout.getWidth(), dialogLayout.getHeight());
        // The centre is the horizontal middle of the fab; e.g. x 900, width 168 gives 984.
        float centerX = (fab.getX() + fab.getWidth() / 2);
        // The cast drops the fraction of y before the height is added, giving the fab's bottom
        // edge; e.g. y 1500.7 and height 168 give 1668.
        float centerY = (int) fab.getY() + fab.getHeight();

        // The camera preview stays hidden while the circle animates in either direction.
        qrReaderView.setVisibility(View.GONE);
        if (animateIn) {
            Animator animator = ViewAnimationUtils.createCircularReveal(dialogLayout, (int) centerX,
                    (int) centerY, 0, maxSize);
            dialogLayout.setVisibility(View.VISIBLE);
            animator.setDuration(1000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The fragment may have been detached during the 1000 ms, so nothing is
                    // touched then.
                    if (getActivity() == null) return;

                    qrReaderView.setVisibility(View.VISIBLE);
                }
            });
            animator.start();

        } else {
            Animator animator =
                    ViewAnimationUtils.createCircularReveal(dialogLayout, (int) centerX, (int) centerY, maxSize, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (getActivity() == null) return;

                    // Callers on this path pass getDialog(), so the dialog here is non-null.
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            animator.setDuration(1000);
            animator.start();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // These are set while the DialogFragment has not yet added content to the window,
            // because requestFeature is only accepted before content is set. The transparent
            // background leaves all drawing to the layout.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.request_money_full_screen_qr_reader, container, false);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.my_toolbar);
        CustomTextView scanText = (CustomTextView) view.findViewById(R.id.scan_text);
        scanText.setText(getString(R.string.scan_ok_qr_code_for_request_money));
        scanText.setTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("");

        // Returning true marks every toolbar item as handled; only the scan item does anything.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.scan) {

                try {
                    // fragmentManager is assigned in initViews, which runs before the user can
                    // tap. A menu already present under the tag is not shown again.
                    if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {

                        // Ignores openings less than 1500 ms apart; e.g. opened at 10000 ms, a tap
                        // at 11200 is dropped and one at 11600 shows the menu.
                        if (SystemClock.elapsedRealtime() - lastMenuTime < 1500) {

                            return true;
                        } else {
                            // The mark is taken before show, so a show that throws still blocks a
                            // retry for 1500 ms.
                            lastMenuTime = SystemClock.elapsedRealtime();
                        }
                        if (menuFragment != null) {

                            menuFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
                        }

                    }

                } catch (Exception e) {
                    //nothing to do
                }


            }
            return true;
        });

        toolbar.inflateMenu(R.menu.request_money_menu_new);
        return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setOnShowListener(di -> {
            if (getActivity() == null) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (fab != null) {
                    animateDialog(view, true, null);
                } else {
                    qrReaderView.setVisibility(View.VISIBLE);
                }

            }
        });

        // Built here so menuFragment exists before the toolbar action can show it.
        setupMenu();
        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(v1 -> {

            if (getActivity() == null) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fab != null) {
                    animateDialog(view, false, getDialog());
                } else {
                    dismiss();
                    getActivity().finish(); 
                }

            } else {
                qrReaderView.setVisibility(View.GONE);
                dismiss();
            }
        });

        // Closes the scanner. From Lollipop up with a fab, the reveal runs backwards and then
        // dismisses and finishes the activity. Without a fab, or on older releases, it dismisses
        // and finishes at once, and on older releases it hides the camera view first.
        close.setOnClickListener(v1 -> {

            if (getActivity() == null) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fab != null) {
                    animateDialog(view, false, getDialog());
                } else {
                    dismiss();
                    getActivity().finish();
                }

            } else {
                qrReaderView.setVisibility(View.GONE);
                dismiss();
                getActivity().finish();
            }


        });

        // Below Lollipop this does nothing when the dialog appears. From Lollipop up it reveals
        // the layout from the fab if one is set, or else makes the camera view visible at once.
        getDialog().setOnShowListener((DialogInterface dialog) ->
        {

            if (getActivity() == null) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (fab != null) {
                    animateDialog(view, true, null);
                } else {
                    qrReaderView.setVisibility(View.VISIBLE);
                }

            }

        });

        // Back acts only on key-up but also returns true for key-down, so one press closes once
        // and the default back handling does not run. Other keys return false and pass through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {

            if (getActivity() == null) return false;

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() != KeyEvent.ACTION_UP) return true;


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fab != null) {
                        animateDialog(view, false, getDialog());
                    } else {
                        dismiss();
                        getActivity().finish();
                    }

                } else {

                    dismiss();
                    getActivity().finish();
                }
                return true;
            } else {

                return false;
            }
        });

        // Both must finish before the show listener or the flash button touch qrReaderView and
        // flashImage.
        setupQrReader(view);
        initViews(view);

    }

    private void initViews(View view) {

        // A child manager, so the context menu is a child of this dialog fragment.
        fragmentManager = getChildFragmentManager();
        pointsOverlay = (PointsOverlayView) view.findViewById(R.id.points_overlay_view);
        view.findViewById(R.id.referral_number_layout).setOnClickListener(this);
        view.findViewById(R.id.referral_number_contact).setOnClickListener(this);
        view.findViewById(R.id.myQrCode).setVisibility(View.VISIBLE);
        view.findViewById(R.id.myQrCode).setOnClickListener(this);
        view.findViewById(R.id.gallery).setOnClickListener(this);
        view.findViewById(R.id.key).setOnClickListener(this);
        // The shared static now points at this instance's flash icon, and the torch state starts
        // off.
        flashImage = (ImageView) view.findViewById(R.id.flash);
        flashImage.setOnClickListener(this);
        flashOn = false;
    }

    @Override
    public void onDestroyView() {
        // Clears the shared icon only if it still belongs to this view, so an instance created
        // later keeps its own.
        if (getView() != null && flashImage == getView().findViewById(R.id.flash)) {
            flashImage = null;
        }
        super.onDestroyView();
    }

    private void setupMenu() {
        MenuParams menuParams = new MenuParams();
        // The menu's action bar size comes from the toolbar height dimension.
        menuParams.setActionBarSize((int) (getResources().getDimension(R.dimen.tool_bar_height)));
        menuParams.setMenuObjects(buildMenuItems());
        menuParams.setClosableOutside(false);
        menuFragment = ContextMenuDialogFragment.newInstance(menuParams);
        menuFragment.setItemClickListener(this);

    }

    /**
     * Items keep the order they are added. onMenuOptionSelected handles positions 1 to 5 and has
     * no case for 0, where the untitled close item sits.
     */
    private List<MenuObject> buildMenuItems() {
        List<MenuObject> menuObjects = new ArrayList<>();


        MenuObject close = new MenuObject();
        close.setResource(R.drawable.close);

        MenuObject send_msg = new MenuObject(getString(R.string.add_withdraw));
        send_msg.setResource(R.drawable.addmoney);

        MenuObject send_msg1 = new MenuObject(getString(R.string.view_all_sent_requests));
        // Icons are supplied three ways: a resource id, a decoded Bitmap, or a BitmapDrawable
        // wrapping one.
        Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.drawable.menu_request_send);
        send_msg1.setBitmap(icon1);

        BitmapDrawable bd = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_request_received));
        MenuObject send_msg2 = new MenuObject(getString(R.string.view_all_received_requests));
        send_msg2.setDrawable(bd);

        MenuObject send_msg3 = new MenuObject(getString(R.string.view_all_block_requests));
        send_msg3.setResource(R.drawable.menu_blocklist);

        MenuObject send_msg4 = new MenuObject(getString(R.string.home_menu_get_otp));
        send_msg4.setResource(R.drawable.get_otp_new);

        menuObjects.add(close);
        menuObjects.add(send_msg);
        menuObjects.add(send_msg1);
        menuObjects.add(send_msg2);
        menuObjects.add(send_msg3);
        menuObjects.add(send_msg4);

        return menuObjects;
    }

    private void setupQrReader(View view) {
        qrReaderView = (QRCodeReaderView) view.findViewById(R.id.content_frame);
        qrReaderView.setOnQRCodeReadListener(this);
        // Autofocus runs every 3000 ms, and decoding is on so reads reach onQRCodeRead.
        qrReaderView.setAutofocusInterval(3000L);
        qrReaderView.setBackCamera();
        qrReaderView.setQRDecodingEnabled(true);

        qrReaderView.initCamera();
        qrReaderView.startCamera();

    }

    @Override
    public void onClick(View v) {

        if (getActivity() == null) return;

        // Drops clicks within 1000 ms of the last accepted one, across all buttons; e.g. after one
        // accepted at 5000 ms, a click at 5600 is ignored and one at 6100 goes through and becomes
        // the new mark.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
        }

        // A view has one id, so at most one branch runs. Navigation branches close the menu and
        // this dialog before calling the listener; the flash branch keeps the dialog open.
        if (v.getId() == R.id.referral_number_layout) {

            dismissMenu();
            dismiss();
            requestMoneyListener.requestMoneyNavigateToAllBlockedNumber(0);
        }

        if (v.getId() == R.id.referral_number_contact) {

            dismissMenu();
            dismiss();
            requestMoneyListener.callContacts();
        }

        if (v.getId() == R.id.flash) {

            // flashOn is reset in initViews, so it follows the torch of this instance's camera.
            if (flashOn) {

                turnFlashOff();
            } else {

                turnFlashOn();
            }
        }
        if (v.getId() == R.id.gallery) {
            dismissMenu();
            dismiss();
            requestMoneyListener.openGalleyScanQR();
        }


        if (v.getId() == R.id.myQrCode) {

            dismissMenu();
            dismiss();
            requestMoneyListener.requestMoneyNavigatetoAllRequestReceive(0);
        }

        if (v.getId() == R.id.key) {

            dismissMenu();
            dismiss();
            requestMoneyListener.requestMoneyNavigatetoAllRequestSent(0);
        }

    }

    /**
     * Dismisses only while the menu is attached, so a call with the menu closed does nothing.
     */
    private void dismissMenu() {

        if (menuFragment != null) {
            if (menuFragment.isAdded()) {

                menuFragment.dismiss();
            }
        }
    }


    /**
     * The default onCreateDialog builds its Dialog with this theme, so it takes precedence over
     * the theme passed to setStyle in onCreate.
     */
    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }


    /**
     * Needs initViews and setupQrReader to have run, since it uses flashImage and qrReaderView.
     * The icon, the torch and flashOn change together.
     */
    public void turnFlashOn() {


        flashImage.setImageResource(R.drawable.act_flash);
        qrReaderView.setTorchEnabled(true);
        flashOn = true;
    }

    /**
     * Undoes turnFlashOn and has the same preconditions.
     */
    public void turnFlashOff() {


        flashImage.setImageResource(R.drawable.flash);
        qrReaderView.setTorchEnabled(false);
        flashOn = false;
    }

    @Override
    public void onQRCodeRead(Result result, PointF[] points) {

        // The overlay updates on every read, even after the code has been handed on.
        pointsOverlay.setPoints(points);

        // hand only the first scanned code to the listener
        if (shouldSendOwnQr && getArguments() != null) {

            // The position is the Position argument, or 0 when it is absent.
            requestMoneyListener.requestMoneyScanOwnQRCode(getArguments().getInt(AppConstants.Position, 0), result);
            shouldSendOwnQr = false;
        }
    }

    @Override
    public void onMenuOptionSelected(View view, int position) {

        // Every handled option first needs an attached activity that passes
        // AppUtils2.isAppRunning. Positions without a case, such as 0, do nothing.
        if (getActivity() == null) return;
        if (!AppUtils2.isAppRunning(getActivity())) return;

        switch (position) {

            case 1: {

                // Case 1 logs before dismissing. The statements after the braces still belong to
                // case 1 up to its break.
                AnalyticsLogger.logEvent(AppConstants.AddMoneyClick, AppPreferences.getInstance().getString("names", ""), AppPreferences.getInstance().getString("MOBILENO", ""));
            }
            dismissMenu();
            dismiss();
            // Both activity launches use request code 2232 from this fragment. The fade animation
            // applies to the host activity's transition.
            startActivityForResult(new Intent(getActivity(), CashInHomeActivity.class).putExtra(AppConstants.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), 2232);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            break;

            case 2: {

                // Cases 2 to 4 dismiss first, then log and call the listener.
                dismissMenu();
                dismiss();

                AnalyticsLogger.logEvent(AppConstants.AllSentRequestClick, AppPreferences.getInstance().getString("names", ""), AppPreferences.getInstance().getString("MOBILENO", ""));

                requestMoneyListener.requestMoneyScanQRCode();

            }
            break;

            case 3:

                dismissMenu();
                dismiss();

                AnalyticsLogger.logEvent(AppConstants.AllReceivedRequestClick, AppPreferences.getInstance().getString("names", ""), AppPreferences.getInstance().getString("MOBILENO", ""));

                requestMoneyListener.requestMoneyMyQRCodeEditVisible();

                break;

            case 4:


                dismissMenu();
                dismiss();

                AnalyticsLogger.logEvent(AppConstants.AllRequestBlockUserClick, AppPreferences.getInstance().getString("names", ""), AppPreferences.getInstance().getString("MOBILENO", ""));
                requestMoneyListener.requestMoneyMyQRCodeDisableVisible();

                break;

            case 5:

                dismissMenu();
                dismiss();
                startActivityForResult(new Intent(getActivity(), CommonActivity.class).putExtra(AppConstants.Position, 10021), 2232);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

        }
    }


    /**
     * Only calls the base, since view setup is done in onViewCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


}
