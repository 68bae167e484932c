/*
 * Builds the suggestion adapter for a phone-number field's dropdown on a background AsyncTask and
 * installs it on the field when the task finishes. Each setSearchText call cancels any pending or
 * running load and starts a new one. A load reloads saved contacts sorted by name and, depending
 * on source, derives extra suggestions from stored transactions. The background work writes the
 * outer payToContacts and walletContacts fields and reads searchText, showAll and source, while
 * applyAdapter writes the adapter field on the main thread. init must be called before
 * setSearchText, because the load uses context, layout and source.
 */
package garteto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;

/**
 * Acts as the adapter's click listener, so a tapped suggestion is written back into the field.
 */
public class ContactSuggestionLoader implements ContactFilterAdapter.OnContactClickListener {

    /**
     * Saved contacts sorted by name; a new list is made on every load.
     */
    private ArrayList<ConstactModel> payToContacts = new ArrayList<>();
    /**
     * Suggestions derived from transactions, filled by whichever loader source selects and left
     * empty for any other source.
     */
    private ArrayList<ConstactModel> walletContacts = new ArrayList<>();

    private ArrayList<ConstactModel> recentContacts = new ArrayList<>();
    private ContactFilterAdapter adapter;
    private Context context;
    private NumberValidationLayout layout;
    /**
     * Read when the adapter is built, so the value at the moment the background work runs is the
     * one passed on.
     */
    private String searchText = "";
    private boolean showAll;
    /**
     * Compared case-insensitively against two values in buildAdapter; init may set it to null,
     * which buildAdapter tolerates.
     */
    private String source = "default";

    public void init(Context ctx, NumberValidationLayout layout, boolean showAll, String source) {
        this.context = ctx;
        this.layout = layout;
        this.showAll = showAll;
        this.source = source;
    }

    /**
     * Only one load is kept current, because loadContacts cancels the previous one before starting
     * another.
     */
    private AsyncTask<Void, Void, ContactFilterAdapter> loadTask;

    // -------------------- loadContacts --------------------
    @SuppressLint("StaticFieldLeak")
    private void loadContacts() {
        // A task that has already finished is left alone; a cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so an older load never installs its adapter over a newer one.
        if (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.RUNNING
                || loadTask.getStatus() == AsyncTask.Status.PENDING))
            loadTask.cancel(true);

        loadTask = new AsyncTask<Void, Void, ContactFilterAdapter>() {

            @Override
            protected ContactFilterAdapter doInBackground(Void... voids) {
                // Runs off the main thread, so nothing reached from buildAdapter may touch views.
                return buildAdapter(voids);
            }

            @Override
            protected void onPostExecute(ContactFilterAdapter adapter) {
                // Runs on the main thread, and only for a load that was not cancelled.
                applyAdapter(adapter);
            }

            // ---------------- Helper methods ----------------
            protected ContactFilterAdapter buildAdapter(Void... voids) {
                // New lists are made rather than clearing the old ones, so lists handed to an
                // earlier adapter are not emptied under it.
                payToContacts = new ArrayList<>();
                walletContacts = new ArrayList<>();
                payToContacts.addAll(ContactsRepository.getInstance(context).getAllContacts());

                if (payToContacts.size() > 0) {
                    // Sorts case-insensitively by name, so "alice" comes before "Bob"; the size
                    // check only skips sorting an empty list.
                    Collections.sort(payToContacts, new Comparator<ConstactModel>() {
                        public int compare(ConstactModel first, ConstactModel second) {
                            return compareByName(first, second);
                        }

                        public int compareByName(ConstactModel lastModel, ConstactModel model) {
                            return lastModel.getName().compareToIgnoreCase(model.getName());
                        }
                    });
                }

                // Only the two listed values add transaction suggestions. Example: "FROM_PayTo"
                // lowercases to "from_payto" and runs loadPayToContacts, while "default" adds
                // nothing.
                if (source != null && !source.isEmpty()) {
                    if (source.toLowerCase().equals("from_payto")) {
                        loadPayToContacts();
                    } else if (source.toLowerCase().equals("from_wallettobank")) {
                        loadWalletContacts();
                    }
                }

                // Stored in the outer field by applyAdapter, on the main thread.
                ContactFilterAdapter adapter = new ContactFilterAdapter(
                        context, payToContacts, walletContacts,
                        recentContacts, searchText, ContactSuggestionLoader.this, showAll);
                return adapter;
            }

            protected void applyAdapter(ContactFilterAdapter adapter) {
                super.onPostExecute(adapter);
                // A missing context or a finishing activity drops the result, so a late load does
                // not touch a closing screen; the adapter field then keeps its previous value.
                if (context == null) return;

                if (context instanceof Activity && ((Activity) context).isFinishing()) return;

                // Stores the adapter built by buildAdapter in the outer field, then sets it.
                ContactSuggestionLoader.this.adapter = adapter;
                // The dropdown is closed right after the adapter is swapped, so a reload does not
                // open it by itself.
                if (layout.getMobile() != null && ContactSuggestionLoader.this.adapter != null) {
                    layout.getMobile().setAdapter(ContactSuggestionLoader.this.adapter);
                    layout.getMobile().dismissDropDown();
                }
            }

            // Collects one suggestion per number from PAYTO-type transactions whose comments
            // mention a wallet, newest first. A saved contact's name or the destination person
            // name is preferred. The name taken from the "@sender" text, the merchant name or the
            // business name is only the fallback when those are empty.
            private void loadWalletContacts() {
                ArrayList<TransationModel> transList = DbHelper.getInstance().queryTransactions("", 10);

                // Orders newest date first; if either date is null the pair compares equal and
                // keeps its order, since Collections.sort is stable.
                Collections.sort(transList, new Comparator<TransationModel>() {
                    public int compare(TransationModel first, TransationModel second) {
                        return compareByDate(first, second);
                    }

                    public int compareByDate(TransationModel first, TransationModel second) {
                        int result = 0;
                        if (first.getmTranscationDate() != null && second.getmTranscationDate() != null) {
                            result = second.getmTranscationDate().compareTo(first.getmTranscationDate());
                        }
                        return result;
                    }
                });

                for (TransationModel model : transList) {
                    // "PAYTO" is matched case-sensitively, and the other two markers ignore case.
                    if (model.getTrnastionType().contains("PAYTO")
                            || model.getTrnastionType().toLowerCase().contains("paytoid")
                            || model.getTrnastionType().toLowerCase().contains("paywithout id")) {
                        // A failure in one record is caught here, so only that record is skipped.
                        // Example: a non-debit comments1 of "Ann@sender" splits into one part, and
                        // reading the second part throws.
                        try {
                            String[] array = PhoneNumberFormatter.getInstance().splitPhoneNumber(model.getDestination());
                            String name = "";
                            // "OOK" is rewritten to "#OK" before every later check on coments.
                            String coments = model.getComments().replace("OOK", "#OK");
                            String comments1 = model.getComments1();
                            String transType = model.getTrnastionType();

                            // Example: "Ann@senderBob@x" gives "Ann" for a debit ("dr") and "Bob"
                            // otherwise.
                            if (comments1.toLowerCase().contains("@sender")) {
                                String[] array1 = comments1.split("@sender");
                                if (model.getIsCredit().toLowerCase().equalsIgnoreCase("dr")) {
                                    name = array1[0];
                                } else {
                                    name = array1[1].split("@")[0];
                                }

                            }
                            // A merchant name, or failing that a business name, replaces the
                            // "@sender" name.
                            if (model.getMerchantName().length() > 0)
                                name = model.getMerchantName();
                            else if (model.getmBusinessName().length() > 0)
                                name = model.getmBusinessName();

                            String receiverName = model.getDestinationPersonName();

                            // prefer the saved contact's name for this number
                            ConstactModel contactModel = ContactsRepository.getInstance(context)
                                    .getContactByNumber(array[3]);
                            // A looked-up contact with an empty mobile number means no saved
                            // contact matched element 3 of the split destination.
                            if (!contactModel.getMobileNo().equals("")) {
                                receiverName = contactModel.getName();
                            }
                            if ((receiverName == null) || (receiverName.isEmpty())) {
                                receiverName = name;
                            }

                            // Built from elements 3 and 0 of the split destination.
                            String number = PhoneNumberFormatter.getInstance().buildInternationalNumber(array[3], array[0]);

                            // Skips records whose comments contain any of a fixed set of service
                            // keywords, kickback transfers, and plan purchases whose comment
                            // starts with "#OK".
                            if (!comments1.toLowerCase().contains("cashout")
                                    && !comments1.toLowerCase().contains("bonus")
                                    && !comments1.toLowerCase().contains("giftcard")
                                    && !comments1.toLowerCase().contains("redeempoints")
                                    && !comments1.toLowerCase().contains("insurance")
                                    && !comments1.toLowerCase().contains("sun king")
                                    && !comments1.toLowerCase().contains("dth")
                                    && !comments1.toLowerCase().contains("electricity")
                                    && !coments.toLowerCase().contains("bank")
                                    && !coments.toLowerCase().contains("tax code")
                                    && !comments1.toLowerCase().contains("cashin")
                                    && !coments.toLowerCase().contains("solarhome")
                                    && !coments.toLowerCase().contains("post-paid")
                                    && !coments.toLowerCase().contains("post paid")
                                    && !coments.toLowerCase().contains("landline")
                                    && !transType.equals("PAYTOKICKBACK")
                                    && !((coments.startsWith("#OK") || coments.startsWith("OOK"))
                                    && (coments.contains("TopUpPlan")
                                    || coments.contains("DataPlan")
                                    || coments.contains("SpecialOffer")))) {


                                // When the comment holds a colon-separated number, the part after
                                // the first colon replaces the destination number, and a saved
                                // contact for that number renames the entry. Example: "to:0912345"
                                // uses "0912345".
                                String numberToCompare = AppUtils2.extractCommentNumber(coments);
                                if (numberToCompare.toLowerCase().contains(":")) {
                                    String[] numbArray = numberToCompare.split(":");
                                    number = PhoneNumberFormatter.getInstance().buildInternationalNumber(numbArray[1], array[0]);
                                    ConstactModel contactModell = ContactsRepository.getInstance(context)
                                            .getContactByNumber(number);
                                    if (!contactModell.getMobileNo().equals("")) {
                                        receiverName = contactModell.getName();
                                    }
                                }

                                // An entry needs both a name and a number; otherwise the record
                                // adds nothing.
                                if ((receiverName == null) || (receiverName.isEmpty()) || (number == null)
                                        || (number.isEmpty())) {
                                } else {
                                    // Only records whose comment mentions a wallet become
                                    // suggestions in this loader.
                                    if (coments.contains("OK Dollar Wallet")
                                            || coments.toLowerCase().contains("wallet")) {
                                        ConstactModel model2 = new ConstactModel();
                                        model2.setName(receiverName);
                                        model2.setMobileNo(number);

                                        walletContacts.add(model2);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Since the list follows the newest-first order, the newest entry for each number
                // is the one kept.
                removeDuplicateNumbers(walletContacts);
            }

            // Uses the same derivation as loadWalletContacts but keeps PAYTO records whose
            // comments do not mention a wallet, and its results also go into walletContacts. The
            // name order differs: merchant name first, then an "@sender" name overrides it, and a
            // business name overrides both. A destination name of "Unknown" also falls back to
            // that derived name.
            private void loadPayToContacts() {
                ArrayList<TransationModel> transList = DbHelper.getInstance().queryTransactions("", 10);

                Collections.sort(transList, new Comparator<TransationModel>() {
                    public int compare(TransationModel first, TransationModel second) {
                        return compareByDate(first, second);
                    }

                    public int compareByDate(TransationModel first, TransationModel second) {
                        int result = 0;
                        if (first.getmTranscationDate() != null && second.getmTranscationDate() != null) {
                            result = second.getmTranscationDate().compareTo(first.getmTranscationDate());
                        }
                        return result;
                    }
                });

                for (TransationModel model : transList) {
                    if (model.getTrnastionType().contains("PAYTO")
                            || model.getTrnastionType().toLowerCase().contains("paytoid")
                            || model.getTrnastionType().toLowerCase().contains("paywithout id")) {
                        try {
                            String[] array = PhoneNumberFormatter.getInstance().splitPhoneNumber(model.getDestination());
                            String name = "";
                            String coments = model.getComments().replace("OOK", "#OK");
                            String comments1 = model.getComments1();
                            String transType = model.getTrnastionType();

                            if (model.getMerchantName().length() > 0)
                                name = model.getMerchantName();

                            if (comments1.toLowerCase().contains("@sender")) {
                                String[] array1 = comments1.split("@sender");
                                if (model.getIsCredit().toLowerCase().equalsIgnoreCase("dr")) {
                                    name = array1[0];
                                } else {
                                    name = array1[1].split("@")[0];
                                }

                            }
                            if (model.getmBusinessName().length() > 0)
                                name = model.getmBusinessName();

                            String receiverName = model.getDestinationPersonName();

                            // prefer the saved contact's name for this number
                            ConstactModel contactModel = ContactsRepository.getInstance(context)
                                    .getContactByNumber(array[3]);
                            if (!contactModel.getMobileNo().equals("")) {
                                receiverName = contactModel.getName();
                            }
                            if ((receiverName == null) || (receiverName.isEmpty())
                                    || (receiverName.equalsIgnoreCase("Unknown"))) {
                                receiverName = name;
                            }

                            String number = PhoneNumberFormatter.getInstance().buildInternationalNumber(array[3], array[0]);

                            if (!comments1.toLowerCase().contains("cashout")
                                    && !comments1.toLowerCase().contains("bonus")
                                    && !comments1.toLowerCase().contains("giftcard")
                                    && !comments1.toLowerCase().contains("redeempoints")
                                    && !comments1.toLowerCase().contains("insurance")
                                    && !comments1.toLowerCase().contains("sun king")
                                    && !comments1.toLowerCase().contains("dth")
                                    && !comments1.toLowerCase().contains("electricity")
                                    && !coments.contains("OK Dollar Wallet")
                                    && !coments.toLowerCase().contains("wallet")
                                    && !coments.toLowerCase().contains("bank")
                                    && !coments.toLowerCase().contains("tax code")
                                    && !comments1.toLowerCase().contains("cashin")
                                    && !coments.toLowerCase().contains("solarhome")
                                    && !coments.toLowerCase().contains("post-paid")
                                    && !coments.toLowerCase().contains("post paid")
                                    && !coments.toLowerCase().contains("landline")
                                    && !transType.equals("PAYTOKICKBACK")
                                    && !((coments.startsWith("#OK") || coments.startsWith("OOK"))
                                    && (coments.contains("TopUpPlan")
                                    || coments.contains("DataPlan")
                                    || coments.contains("SpecialOffer")))) {


                                if ((receiverName == null) || (receiverName.isEmpty()) || (number == null)
                                        || (number.isEmpty())) {
                                } else {
                                    ConstactModel model2 = new ConstactModel();
                                    model2.setName(receiverName);
                                    model2.setMobileNo(number);
                                    walletContacts.add(model2);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Keeps the newest entry for each number, as in the wallet loader.
                removeDuplicateNumbers(walletContacts);
            }

        }.execute();
    }

    /**
     * The current adapter is emptied and set again, so old suggestions vanish while the new load
     * runs; layout must already be set through init.
     */
    public void setSearchText(String text) {
        this.searchText = text;

        if (adapter != null) {
            adapter.clearContacts();
            layout.getMobile().setAdapter(adapter);
        }

        loadContacts();
    }

    @Override
    public void onItemClick(View view) {
        // The clicked view's tag must hold the ConstactModel it shows, or the cast fails.
        ConstactModel model = (ConstactModel) view.getTag();
        if (layout != null) {
            layout.presetNumber(AppUtils2.toTitleCase(model.getName()), model.getMobileNo());
        }
    }

    /**
     * Removes in place every entry whose mobile number matches an earlier one, ignoring case, and
     * keeps the first. Example: [A 0911, B 0922, C 0911] becomes [A 0911, B 0922]. Each element is
     * checked against all before it, so the cost grows with the square of the list size. Removing
     * through the iterator keeps the loop on the next surviving element.
     */
    public void removeDuplicateNumbers(ArrayList<ConstactModel> allContacts) {
        for (ListIterator<ConstactModel> iter = allContacts.listIterator(); iter.hasNext(); ) {
            int currentIndex = iter.nextIndex();//get currentIndex
            ConstactModel current = iter.next();//get current element
            //iterating over the elements from start of the list until the currentIndex
            for (int i = 0; i < currentIndex; i++) {
                if (current.getMobileNo().equalsIgnoreCase(allContacts.get(i).getMobileNo())) {
                    iter.remove();
                    break;
                }
            }

        }
    }

}
