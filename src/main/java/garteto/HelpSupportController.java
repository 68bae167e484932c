/*
 * Drives the help and support flow: it sends ticket, category and ticket-list requests through
 * NetworkRequestSender, shows the ticket, closure, rating and feedback dialogs, and takes every
 * response through the RequestCallback methods at the end. Each request carries a numeric id, and
 * requestSuccess, requestFailure and requestInternetIssue switch on that id to pick the next step,
 * so a sender and its handler must use the same number. The load, create and open-detail methods
 * store the Activity and SupportActionListener in fields that the callbacks read later. Closing a
 * ticket is a chain: ticket detail, status dialog, closure request, then either the rating dialog
 * or a plain message.
 */
package garteto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the callback to every NetworkRequestSender it builds, so one instance receives the
 * results of all its own requests, and the fields below carry state from a sending method to its
 * handler.
 */
public class HelpSupportController implements RequestCallback {
    /**
     * Set by the request-starting methods and read by every callback for resources and dialogs, so
     * it must be set before any response is handled.
     */
    Activity activity;
    /**
     * Receives raw response text for the ticket, list and category requests; each entry point that
     * sets it replaces the previous one, so only the last caller hears later responses.
     */
    SupportActionListener listener;
    /**
     * Set by openTicketDetail and sent as TicketId in the closure request; it stays empty until
     * then.
     */
    String ticketId = "";
    /**
     * Set from the ticket detail when the user confirms closure, then read when the closure
     * success opens the rating dialog, whose submission sends it as TicketId.
     */
    String ticketNumber = "";
    /**
     * Raw ticket-detail JSON, saved together with ticketNumber; showRatingDialog parses it again
     * to build its summary line.
     */
    String responseJson="";
    /**
     * Holds the last SeekBar progress from the rating dialog, 0 to 4. It is kept on the controller
     * and is reset from the bar each time a rating dialog opens.
     */
    int rating;

    /**
     * Stores the caller's activity and listener before submitting, so the response for id 103367
     * reaches listener.onEdit as raw text.
     */
    public void createTicket(SupportActionListener listener, Activity activity, TextRecord rec) {
        //send request to create ticket
        this.activity = activity;
        this.listener = listener;
        submitTicket(rec);
    }

    /**
     * Maps the generic TextRecord onto the support form: title is the phone, subtitle the device
     * id, body the name, footer and code the category pair, message the comments and url the
     * transaction id. The icon URL goes to uploadFile with the JSON, and the progress dialog shown
     * first is closed by the success or failure handler for id 103367.
     */
    private void submitTicket(TextRecord rec) {
        AppUtils2.showProgressDialog(activity, activity.getResources().getString(R.string.wait));
        NetworkRequestSender requestSender = new NetworkRequestSender(activity, this);
        JsonObject jsonContent = new JsonObject();
        jsonContent.addProperty("CustomerPhone", rec.getTitle());
        jsonContent.addProperty("CustomerDeviceId", rec.getSubtitle());
        jsonContent.addProperty("CustomerName", rec.getBody());
        jsonContent.addProperty("IssueCategory", rec.getFooter());
        jsonContent.addProperty("IssueSubCategory", rec.getCode());
        jsonContent.addProperty("Comments", rec.getMessage());
        jsonContent.addProperty("OkHelpTransactionId", rec.getUrl());
        requestSender.uploadFile(103367, ApiUrls.helpSupportUrl, jsonContent, rec.getIconUrl());
    }

    /**
     * Asks for all tickets of the phone number saved under MOBILENO, or an empty string if none is
     * saved; only that string goes to requestWithStrings, and the result reaches
     * listener.onDelete.
     */
    public void loadTicketList(SupportActionListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
        AppUtils2.showProgressDialog(activity, activity.getResources().getString(R.string.wait));
        NetworkRequestSender requestSender = new NetworkRequestSender(activity, this);
        JsonObject jsonContent = new JsonObject();
        jsonContent.addProperty("CustomerPhone", AppPreferences.getInstance().getString("MOBILENO", ""));
        requestSender.requestWithStrings(103467, ApiUrls.helpSupportUrl, AppPreferences.getInstance().getString("MOBILENO", ""));
    }

    /**
     * Sets none of the shared fields, so no callback depends on it.
     */
    public void openFacebookProfile(SupportActionListener listener, final Activity activity) {
        try {
            // Starts a view intent on the app scheme; the same intent is started once more after
            // two seconds through a Handler on the calling thread.
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/<your profile_id>"));
            activity.startActivity(facebookIntent);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/<your profile_id>"));
                    activity.startActivity(facebookIntent);
                }
            }, 2000);

        } catch (Exception e) {
            // Reached if starting the first intent throws, such as when no installed app handles
            // the scheme, and the web profile opens instead. The delayed second start runs later,
            // outside this try, so a failure there is not caught here.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/<user_name>")));
            // Substitutes a fixed text when the exception has no message, so Log.e is never handed
            // null.
            Log.e("FacebookAppNotFound", e.getMessage() == null ? "Message is empty" : e.getMessage());
        }
    }

    /**
     * Posts for the category list; the answer goes to listener.onSave under id 104967.
     */
    public void loadCategories(SupportActionListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
        AppUtils2.showProgressDialog(activity, activity.getResources().getString(R.string.wait));
        NetworkRequestSender requestSender = new NetworkRequestSender(activity, this);
        requestSender.postIdOnlyAlt(104967, ApiUrls.issueCategoryUrl);
    }

    /**
     * Sends the chosen category id; the answer goes to listener.onShare under id 103967.
     */
    public void loadSubCategories(SupportActionListener listener, Activity activity, String issueCategoryId) {
        this.listener = listener;
        this.activity = activity;
        AppUtils2.showProgressDialog(activity, activity.getResources().getString(R.string.wait));
        NetworkRequestSender requestSender = new NetworkRequestSender(activity, this);
        requestSender.requestWithStringsB(103967, ApiUrls.issueCategoryUrl, issueCategoryId);
    }

    /**
     * The value passed as ticketNumber is kept in ticketId, which the later closure request sends
     * as TicketId.
     */
    public void openTicketDetail(SupportActionListener listener, Activity activity, String ticketNumber) {
        this.activity = activity;
        this.ticketId = ticketNumber;
        this.listener = listener;
        requestTicketDetail(ticketId);
    }

    /**
     * Requests issue types under id 103867; a success calls listener.onSelect, while a failure
     * only closes the progress dialog without a message.
     */
    public void loadIssueTypes(SupportActionListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
        AppUtils2.showProgressDialog(activity, activity.getResources().getString(R.string.wait));
        NetworkRequestSender requestSender = new NetworkRequestSender(activity, this);
        requestSender.postIdOnly(103867, ApiUrls.issueCategoryUrl);
    }

    /**
     * Shows a read-only summary of one list item; it makes no request and leaves the shared fields
     * alone, and any exception while building it is printed and swallowed.
     */
    public void showTicketPopup(SupportActionListener listener, final Activity activity, TicketSummary item, int pos) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            // requestWindowFeature has to come before setContentView, which is why the content is
            // set only after the no-title feature.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dailog);
            RelativeLayout textLayout = (RelativeLayout) dialog.findViewById(R.id.text_relative);
            ImageView dialogLogo = (ImageView) dialog.findViewById(R.id.alert);
            CustomTextView dialogText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
            CustomButton dialogButtonOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
            CustomButton dialogButtonCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
            CustomTextView ticketDetails = (CustomTextView) dialog.findViewById(R.id.text_details);
            // Labels are crossed: the ok view says no and is hidden, and the cancel view says ok,
            // so a single visible button closes the popup.
            dialogButtonOk.setText(activity.getResources().getString(R.string.no));
            dialogButtonCancel.setText(activity.getResources().getString(R.string.ok));
            dialogButtonOk.setVisibility(View.GONE);
            dialogLogo.setImageResource(R.drawable.nav_help_support);

            String status;
            String officerName = "";
            textLayout.setVisibility(View.VISIBLE);
            // Statuses 3, 4 and 6 show the resolved text; every other value shows pending.
            if (item.getStatus() == 3d || item.getStatus() == 4d || item.getStatus() == 6d) {
                status = activity.getResources().getString(R.string.help_my_query_resolve);
            } else {
                status = activity.getResources().getString(R.string.help_my_query_pending);
            }
            // Keeps only the assigned name of the last history entry; with an empty history
            // officerName stays empty rather than null.
            for (int i = 0; i < item.getStatusHistory().size(); i++)
                officerName = item.getStatusHistory().get(i).getAssignedToUserName();

            String issueDisplay = "";
            String catDisplay = "";
            // The lang preference defaults to en; my selects the Burmese names and any other value
            // falls back to the English ones.
            String lang = AppPreferences.getInstance().getString("lang", "en");
            if (lang.equals("en")) {
                issueDisplay = item.getIssueSubCategory();
                catDisplay = item.getIssueCategory();
            } else if (lang.equals("my")) {
                issueDisplay = item.getIssueSubCategoryInBurmese();
                catDisplay = item.getIssueCategoryInBurmese();
            } else {

                issueDisplay = item.getIssueSubCategory();
                catDisplay = item.getIssueCategory();
            }
            // A null name on the last history entry drops the assigned-to line; an empty history
            // still shows the line, with nothing after the colon.
            if (officerName != null) {
                ticketDetails.setText(activity.getResources().getString(R.string.help_YourTicketNumber) + ": " + item.getTicketNumber() + "\n"
                        + activity.getResources().getString(R.string.help_SubCategory) + ": " + issueDisplay + "\n" +
                        activity.getResources().getString(R.string.help_assigned_to) + ": " + officerName + "\n" +
                        activity.getResources().getString(R.string.help_Date) + ": " + AppUtils2.formatIsoDate(item.getAssignedDate()) + "\n" +
                        activity.getResources().getString(R.string.help_status) + ": " + status);
            } else {
                ticketDetails.setText(activity.getResources().getString(R.string.help_YourTicketNumber) + ": " + item.getTicketNumber() + "\n"
                        + activity.getResources().getString(R.string.help_SubCategory) + ": " + issueDisplay + "\n" +
                        activity.getResources().getString(R.string.help_Date) + ": " + AppUtils2.formatIsoDate(item.getAssignedDate()) + "\n" +
                        activity.getResources().getString(R.string.help_status) + ": " + status);
            }
            dialogText.setText(catDisplay);
            // Not cancelable, so the back key does not close it; only the visible button does.
            dialog.setCancelable(false);
            dialog.show();

            dialogButtonOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Asks whether the issue is resolved, naming the last assigned officer and the category. Yes
     * stores the ticket number and raw JSON in fields and sends the closure with IsClosed true; no
     * opens the feedback dialog instead.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void showTicketStatusDialog(final Activity activity, final TicketResponse response, final String responseJson) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ImageView dialogLogo = (ImageView) dialog.findViewById(R.id.alert);
        CustomTextView dialogText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomButton dialogButtonOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton dialogButtonCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        // The ok view carries the no text and the cancel view the yes text, so the handlers below
        // follow the labels, not the view names.
        dialogButtonOk.setText(activity.getResources().getString(R.string.no));
        dialogButtonCancel.setText(activity.getResources().getString(R.string.yes));
        String offcerName = "";
        response.getContent().getStatus();
        // As in showTicketPopup, the last history entry's name wins and an empty history leaves it
        // empty.
        for (int i = 0; i < response.getContent().getStatusHistory().size(); i++)
            offcerName = response.getContent().getStatusHistory().get(i).getAssignedToUserName();

        dialogText.setText(activity.getResources().getString(R.string.help_popup_message1) + " " + offcerName + " " + activity.getResources().getString(R.string.help_popup_message2) + "\n "
                + activity.getResources().getString(R.string.help_popup_message3) +
                " (" + response.getContent().getIssueCategory() + ") " + activity.getResources().getString(R.string.help_popup_message4));
        dialogLogo.setImageResource(R.drawable.nav_help_support);
        dialog.setCancelable(false);
        dialog.show();

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be set before submitTicketClosure, because its success handler
                // reads them to build the rating dialog.
                ticketNumber = response.getContent().getTicketNumber();
                HelpSupportController.this.responseJson=responseJson;
                // Sends empty comments with IsClosed true; id 108469 leads to showRatingDialog on
                // success.
                submitTicketClosure(true, "");
                dialog.dismiss();
            }
        });

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The feedback dialog collects a comment and sends the closure with IsClosed
                // false.
                showFeedbackDialog(activity);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows progress and asks for one ticket by id; requestSuccess for 104467 opens the status
     * dialog only when StatusCode is the string 200.
     */
    private void requestTicketDetail(String ticketId) {
        AppUtils2.showProgressDialog(activity, activity.getResources().getString(R.string.wait));
        NetworkRequestSender requestSender = new NetworkRequestSender(activity, this);
        requestSender.requestWithStringsAlt(104467, ApiUrls.helpSupportUrl, ticketId);
    }

    /**
     * Rebuilds the ticket from responseJson, so the field saved before the closure request must
     * hold the detail JSON. The user picks a face on the bar, may add a comment, and submitting
     * sends the rating.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void showRatingDialog(final Activity activity, String json, final String ticketNumber,String responseJson) {
        final TicketStatusResponse response = new Gson().fromJson(responseJson, TicketStatusResponse.class);
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.help_support_rate_us);
        CustomTextView sampleText = (CustomTextView) dialog.findViewById(R.id.sample_text);
        final CustomTextView rateText = (CustomTextView) dialog.findViewById(R.id.rate_text);
        final CustomEdittext nickName = (CustomEdittext) dialog.findViewById(R.id.comment_box);
        SeekBar country_seek_bar = (SeekBar) dialog.findViewById(R.id.seekBar);
        final CustomTextView submit_button = (CustomTextView) dialog.findViewById(R.id.submit_txt);
        final ImageView imgView = (ImageView) dialog.findViewById(R.id.img_smily);

        // With status 4 this reads the fourth history entry, or the last one if there are fewer.
        // The text is set once per entry and the final pass wins, and an empty history leaves the
        // layout's default text.
        if (response.getContent().getStatus() == 4) {
            for (int i = 0; i < response.getContent().getStatusHistory().size(); i++)
                sampleText.setText(activity.getResources().getString(R.string.help_YourTicketNumber) + ": (" + response.getContent().getTicketNumber() + "), "
                        + activity.getResources().getString(R.string.help_issue) + " " + response.getContent().getIssueCategory() + " " + activity.getResources().getString(R.string.help_closedby)
                        + " (" + response.getContent().getStatusHistory().get(Math.min(i, 3)).getAssignedToUserName() + ")\n"
                        + activity.getResources().getString(R.string.help_request_rate));
        }
        // Lets the comment box take focus on touch so the soft keyboard can open for it.
        nickName.setFocusableInTouchMode(true);

        // Seeds the field from the layout's starting progress, so a submit without moving the bar
        // still sends a value.
        rating = country_seek_bar.getProgress();
        country_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                rating = progress;
                // Each progress step from 0 to 4 sets a matching face and caption; any value
                // outside that range changes neither.
                switch (rating) {

                    case 0:
                        imgView.setImageResource(R.drawable.ic_help_smily_one);
                        rateText.setText(activity.getResources().getString(R.string.help_s_one));
                        break;
                    case 1:
                        imgView.setImageResource(R.drawable.ic_help_smily_two);
                        rateText.setText(activity.getResources().getString(R.string.help_s_two));
                        break;
                    case 2:
                        imgView.setImageResource(R.drawable.ic_help_smily_three);
                        rateText.setText(activity.getResources().getString(R.string.help_s_three));
                        break;
                    case 3:
                        imgView.setImageResource(R.drawable.ic_help_smily_one_four);
                        rateText.setText(activity.getResources().getString(R.string.help_s_four));
                        break;
                    case 4:
                        imgView.setImageResource(R.drawable.ic_help_smily_five);
                        rateText.setText(activity.getResources().getString(R.string.help_s_five));
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.setCancelable(false);
        // Asks for the keyboard to show as soon as the dialog opens, for the comment box.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        submit_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The SeekBar reports 0 to 4 and the server gets 1 to 5, so progress 0 sends Rate
                // 1 and progress 4 sends Rate 5. If the bar is never moved, the field holds the
                // bar's starting progress.
                submitRating(rating + 1, nickName.getText().toString().trim(), ticketNumber);
                dialog.dismiss();

            }
        });

        // Copies the current window attributes first so that only the size changes when they are
        // set back.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Reuses the rating layout but hides the caption, bar and face, leaving a message and a
     * comment box; submitting sends the closure with IsClosed false and the typed text untrimmed.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void showFeedbackDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.help_support_rate_us);
        CustomTextView sampleText = (CustomTextView) dialog.findViewById(R.id.sample_text);
        final CustomTextView rateText = (CustomTextView) dialog.findViewById(R.id.rate_text);
        final CustomEdittext nickName = (CustomEdittext) dialog.findViewById(R.id.comment_box);
        SeekBar country_seek_bar = (SeekBar) dialog.findViewById(R.id.seekBar);
        final CustomTextView submit_button = (CustomTextView) dialog.findViewById(R.id.submit_txt);
        final ImageView imgView = (ImageView) dialog.findViewById(R.id.img_smily);

        nickName.setFocusableInTouchMode(true);
        sampleText.setText(activity.getResources().getString(R.string.help_faq_failure_issue));
        rateText.setVisibility(View.GONE);
        country_seek_bar.setVisibility(View.GONE);
        imgView.setVisibility(View.GONE);


        dialog.setCancelable(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        submit_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitTicketClosure(false, nickName.getText().toString());
                dialog.dismiss();

            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Both outcomes send the same body of phone, ticketId, IsClosed and comments; only the request
     * id differs, 108469 when closed and 108467 when not, and that id decides whether the success
     * handler opens the rating dialog or the plain message. ticketId comes from openTicketDetail,
     * so that call must come first.
     */
    private void submitTicketClosure(boolean success, String comments) {
        AppUtils2.showProgressDialog(activity, activity.getResources().getString(R.string.wait));
        NetworkRequestSender requestSender = new NetworkRequestSender(activity, this);
        JsonObject jsonContent = new JsonObject();
        jsonContent.addProperty("PhoneNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        jsonContent.addProperty("TicketId", ticketId);
        jsonContent.addProperty("IsClosed", success);
        jsonContent.addProperty("Comments", comments);
        if (success) {
            requestSender.postJsonWithSubscriberKey(108469, ApiUrls.helpSupportUrl, jsonContent);
        } else {
            requestSender.postJsonWithSubscriberKey(108467, ApiUrls.helpSupportUrl, jsonContent);
        }
    }


    /**
     * Nests Rate and Comments under Rating, with TicketId and CustomerPhone at the top level: for
     * rate 5, comments fine and ticket T1 the body is
     * {Rating:{Rate:5,Comments:fine},TicketId:T1,CustomerPhone:...}. The answer arrives under id
     * 104567.
     */
    private void submitRating(int rate, String comments, String ticketNumber) {
        AppUtils2.showProgressDialog(activity, activity.getResources().getString(R.string.wait));
        NetworkRequestSender requestSender = new NetworkRequestSender(activity, this);
        JsonObject jsonContent = new JsonObject();
        jsonContent.addProperty("Rate", rate);
        jsonContent.addProperty("Comments", comments);
        JsonObject ratingContent = new JsonObject();
        ratingContent.add("Rating", jsonContent);
        ratingContent.addProperty("TicketId", ticketNumber);
        ratingContent.addProperty("CustomerPhone", AppPreferences.getInstance().getString("MOBILENO", ""));
        requestSender.putJsonByCode(104567, ApiUrls.helpSupportUrl, ratingContent);
    }

    /**
     * Shows a message with one dismiss button; the cancel view is hidden and a touch outside also
     * closes it.
     */
    public void showSuccessDialog(final Activity activity, String msg) {

        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialogText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView dialogTitle = (CustomTextView) dialog.findViewById(R.id.tv_title);
        dialogTitle.setVisibility(View.GONE);

        ImageView logo = (ImageView) dialog.findViewById(R.id.alert);
        logo.setVisibility(View.VISIBLE);
        ImageView dialogLogo = (ImageView) dialog.findViewById(R.id.alert);
        dialogLogo.setImageDrawable(activity.getResources().getDrawable(R.drawable.nav_help_support));
        dialogLogo.setVisibility(View.VISIBLE);
        dialogTitle.setText(activity.getString(R.string.title_activity_transaction_successfull));
        CustomButton dialogButtonOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton dialogButtonCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        dialogButtonCancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);

        dialogText.setText(msg);
        dialogText.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.NORMAL);
        dialog.setCanceledOnTouchOutside(true);

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Same dialog as showSuccessDialog, except that neither back nor an outside touch closes it,
     * only its button.
     */
    public void showSuccessDialogWithTitle(final Activity activity, String msg, String title) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialogText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView dialogTitle = (CustomTextView) dialog.findViewById(R.id.tv_title);
        dialogTitle.setVisibility(View.GONE);

        ImageView logo = (ImageView) dialog.findViewById(R.id.alert);
        logo.setVisibility(View.VISIBLE);
        ImageView dialogLogo = (ImageView) dialog.findViewById(R.id.alert);
        dialogLogo.setImageDrawable(activity.getResources().getDrawable(R.drawable.nav_help_support));
        dialogLogo.setVisibility(View.VISIBLE);
        dialogTitle.setText(activity.getString(R.string.title_activity_transaction_successfull));
        CustomButton dialogButtonOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton dialogButtonCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        dialogButtonCancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);

        dialogText.setText(msg);
        dialogText.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.NORMAL);
        dialog.setCancelable(false);

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Routes each response by the id its sender used and passes it on as text through toString.
     */
    @Override
    public <T> void requestSuccess(int requestId, T response) {
        Gson gson = new Gson();
        switch (requestId) {
            case 103367:
                // Listener methods serve as result slots: onEdit for a new ticket, onDelete for
                // the list, onSelect for issue types, onShare for subcategories, onReset for
                // 104867 and onSave for categories.
                listener.onEdit(response.toString());
                AppUtils2.dismissProgressDialog();
                break;
            case 103467:
                listener.onDelete(response.toString());
                AppUtils2.dismissProgressDialog();
                break;
            case 103867:
                AppUtils2.dismissProgressDialog();
                listener.onSelect(response.toString());
                break;
            case 103967:
                listener.onShare(response.toString());
                break;
            case 104467:
                try {
                    AppUtils2.dismissProgressDialog();
                    // getString throws JSONException if StatusCode is missing, which lands in the
                    // catch below; any code other than the string 200 closes the progress dialog
                    // and shows nothing.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("StatusCode").equals("200")) {
                        // The same text is used twice: parsed into TicketResponse for the dialog,
                        // and kept raw so the rating dialog can parse it later.
                        TicketResponse ticketResponse = gson.fromJson(response.toString(), TicketResponse.class);
                        showTicketStatusDialog(activity, ticketResponse, response.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 108469:
                AppUtils2.dismissProgressDialog();
                // Uses the ticketNumber and responseJson saved when the user answered yes.
                showRatingDialog(activity, "", ticketNumber,responseJson);
                break;
            case 108467:
                AppUtils2.dismissProgressDialog();
                showSuccessDialog(activity, activity.getResources().getString(R.string.help_issue_message));
                break;
            case 104567:
                // The response text is passed as the title argument.
                showSuccessDialogWithTitle(activity, activity.getResources().getString(R.string.resale_successfull), response.toString());
                AppUtils2.dismissProgressDialog();
                AppUtils2.hideKeyboard(activity);
                break;
            case 104867:
                AppUtils2.dismissProgressDialog();
                listener.onReset(response.toString());
                break;
            case 104967:
                listener.onSave(response.toString());
                break;
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T response) {
        switch (requestId) {
            case 104467:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.something_wrong), R.drawable.flat_icon_help, false);
                break;
            case 108469:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.something_wrong), R.drawable.flat_icon_help, false);
                break;
            case 108467:
                AppUtils2.dismissProgressDialog();
                break;
            case 103367:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.something_wrong), R.drawable.flat_icon_help, false);
                break;
            case 103467:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.something_wrong), R.drawable.flat_icon_help, false);
                break;
            case 103967:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.something_wrong), R.drawable.flat_icon_help, false);
                break;
            case 103867:
                AppUtils2.dismissProgressDialog();
                break;
            case 104567:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.something_wrong), R.drawable.flat_icon_help, false);
                break;
            case 104867:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.something_wrong), R.drawable.flat_icon_help, false);
                break;
            case 104967:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.something_wrong), R.drawable.flat_icon_help, false);
                break;
        }
    }

    @Override
    public void requestInternetIssue(int requestId) {
        switch (requestId) {
            case 104467:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.opps_msg), R.drawable.flat_icon_help, false);
                break;
            case 108469:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.opps_msg), R.drawable.flat_icon_help, false);
                break;
            case 108467:
                AppUtils2.dismissProgressDialog();
                break;
            case 103367:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.opps_msg), R.drawable.flat_icon_help, false);
                break;
            case 103467:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.opps_msg), R.drawable.flat_icon_help, false);
                break;
            case 103967:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.opps_msg), R.drawable.flat_icon_help, false);
                break;
            case 103867:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.opps_msg), R.drawable.flat_icon_help, false);
                break;
            case 104567:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.opps_msg), R.drawable.flat_icon_help, false);
                break;
            case 104867:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.opps_msg), R.drawable.flat_icon_help, false);
                break;
            case 104967:
                AppUtils2.dismissProgressDialog();
                new CommonUtils(activity, activity).showDismissableDialog(activity.getResources().getString(R.string.opps_msg), R.drawable.flat_icon_help, false);
                break;
        }
    }
}
