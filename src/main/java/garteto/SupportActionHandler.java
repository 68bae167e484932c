/*
 * Connects a HelpSupportController to six single-purpose callbacks. Each constructor stores one
 * callback and creates its own controller. Each launch method hands this handler and the activity
 * to one controller operation. The SupportActionListener methods forward a picked value to the
 * matching stored callback. The other five callbacks stay null, so the handler must be built with
 * the callback for whichever listener method the controller will call; any other call throws
 * NullPointerException.
 */
package garteto;

import android.app.Activity;

public class SupportActionHandler implements SupportActionListener {
    HelpSupportController helper;

    TextCallback dialogCallback;

    WardCallback retryCallback;

    SelectionListener dismissCallback;

    TownshipCallback errorCallback;

    DivisionCallback successCallback;

    VillageCallback uploadCallback;

    public SupportActionHandler(VillageCallback obj) {
        uploadCallback = obj;
        helper = new HelpSupportController();
    }

    public SupportActionHandler(TextCallback obj) {
        dialogCallback = obj;
        helper = new HelpSupportController();
    }

    public SupportActionHandler(WardCallback obj) {
        retryCallback = obj;
        helper = new HelpSupportController();
    }

    public SupportActionHandler(SelectionListener obj) {
        dismissCallback = obj;
        helper = new HelpSupportController();
    }

    public SupportActionHandler(TownshipCallback obj) {
        errorCallback = obj;
        helper = new HelpSupportController();
    }

    public SupportActionHandler(DivisionCallback obj) {
        successCallback = obj;
        helper = new HelpSupportController();
    }

    /**
     * Every launch method passes this handler as the listener, so the controller's results come
     * back through the on methods below.
     */
    public void launchWithDetails(Activity activity, TextRecord textRecord) {
        helper.createTicket(this, activity, textRecord);

    }

    public void launch(Activity activity) {
        helper.loadTicketList(this, activity);

    }

    public void launchForResult(Activity activity) {
        helper.openFacebookProfile(this, activity);
    }

    public void launchSummary(Activity activity) {
        helper.loadCategories(this, activity);

    }

    public void launchWithMessage(Activity activity, String message) {

        helper.loadSubCategories(this, activity, message);
    }

    public void launchWithTitle(Activity activity, String title) {

        helper.openTicketDetail(this, activity, title);
    }

    public void launchHistory(Activity activity) {

        helper.loadIssueTypes(this, activity);
    }

    public void launchWithSummary(Activity activity, TicketSummary ticketSummary, int iPosition) {

        helper.showTicketPopup(this, activity, ticketSummary, iPosition);
    }

    /**
     * Method names do not match their targets. onEdit goes to the village callback, onDelete to
     * ward, onSave to township, onShare to division, onSelect to text and onReset to selection.
     */
    @Override
    public void onEdit(String village) {
        uploadCallback.onVillagePicked(village);
    }

    @Override
    public void onDelete(String ward) {
        retryCallback.onWardPicked(ward);
    }

    @Override
    public void onSave(String township) {
        errorCallback.onTownshipPicked(township);
    }

    @Override
    public void onShare(String division) {
        successCallback.onDivisionPicked(division);
    }

    @Override
    public void onSelect(String text) {
        dialogCallback.onText(text);
    }

    @Override
    public void onReset(String selection) {
        dismissCallback.onSelected(selection);
    }
}
