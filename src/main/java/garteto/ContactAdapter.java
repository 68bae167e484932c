/*
 * Fills a drop-down list of phone contacts in which each row is either a header or a contact
 * entry. A contact entry shows the number in plus format, the name with an operator label, and a
 * check icon. The adapter keeps the full list separately from shownContacts, and every count and
 * row lookup reads shownContacts, so rows appear only once that list is filled. Tapping a contact
 * row sets a flag on the application object and then passes the tapped view, tagged with its
 * contact, to the DropDownClickListener.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends ArrayAdapter<ConstactModel> {
    private DropDownClickListener listener;
    private Context context;
    public String filterText = "";
    public List<ConstactModel> allContacts = new ArrayList<>();
    public List<ConstactModel> shownContacts = new ArrayList<>();
    ContactMatcher contactMatcher;

    public ContactAdapter(Context context, List<ConstactModel> list,
                          String filterText, DropDownClickListener dropDownClickListener) {
        // The list goes to ArrayAdapter with resource 0 because getView inflates its own layouts,
        // and allContacts refers to this same list object.
        super(context, 0, list);
        this.allContacts = list;
        this.filterText = filterText;
        this.listener = dropDownClickListener;
        this.context = context;
        // The matcher is fetched once here and reused for the operator lookup on every row.
        this.contactMatcher = ContactMatcher.getInstance("95");
    }

    public Filter getFilter() {
        // Each call builds a new filter over allContacts and the filterText field as it stands at
        // that moment, so a later change to filterText affects only filters created after it.
        return new ContactFilter(this, this.allContacts, this.filterText);
    }

    /**
     * Counts shownContacts rather than the list passed to the superclass, so while shownContacts
     * is empty no rows show, whatever allContacts holds.
     */
    public int getCount() {
        return this.shownContacts.size();
    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * ListView needs each type to lie between 0 and getViewTypeCount() - 1, so every model's view
     * type must be 0 or 1; getView treats 1 as a header and any other value as a contact.
     */
    public int getItemViewType(int i) {
        return this.shownContacts.get(i).getViewType();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        final ConstactModel contact = this.shownContacts.get(i);
        View rowView = view;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The header and contact rows have separate view types, so a recycled view passed in
        // already has the matching layout and is inflated only when it is null.
        if (contact.getViewType() == 1) {
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.filter_conact_header, viewGroup, false);
            }
        } else {
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.filter_conact, viewGroup, false);
            }
            LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.contact);
            CustomTextView numberText = (CustomTextView) rowView.findViewById(R.id.last_transaction_payto_usenumber);
            CustomTextView nameText = (CustomTextView) rowView.findViewById(R.id.last_transaction_payto_username);
            CustomTextView operatorText = (CustomTextView) rowView.findViewById(R.id.last_transaction_payto_useoperator);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.contact_adapter_okicon);
            numberText.setText(PhoneNumberFormatter.getInstance().toPlusFormat(contact.getMobileNo()));
            // The label first comes from the prefix table in getOperatorName. When part 3 of the
            // split number is non-empty, the matcher's third result replaces it, and the code
            // falls back to the prefix label if that result is empty.
            String operatorName = getOperatorName(PhoneNumberFormatter.getInstance().toPlusFormat(contact.getMobileNo()));
            String[] numberParts = PhoneNumberFormatter.getInstance().splitPhoneNumber(contact.getMobileNo());
            if (!(numberParts[3] == null || numberParts[3].isEmpty())) {
                operatorName = this.contactMatcher.checkNumber(this.context, numberParts[3])[2];
                if (AppUtils2.toSafeString(operatorName).isEmpty()) {
                    operatorName = getOperatorName(PhoneNumberFormatter.getInstance().toPlusFormat(contact.getMobileNo()));
                }
            }
            nameText.setText(contact.getName() + " (" + operatorName + ")");
            // Unlike the name line, this line always takes its label from the prefix table alone.
            operatorText.setText(" (" + getOperatorName(PhoneNumberFormatter.getInstance().toPlusFormat(contact.getMobileNo())) + ")");
            // The tag lets the click listener recover the contact from the clicked view.
            linearLayout.setTag(contact);
            nameText.setSelected(true);
            // The icon shows only when the id is exactly "true". Any other id hides it, which a
            // recycled row needs so that it resets.
            if (contact.getId().equals("true")) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ((CrashActivity) context.getApplicationContext()).enabled = true;
                    ContactAdapter.this.listener.onDropDownClick(view);
                }
            });
        }
        return rowView;
    }

    public interface DropDownClickListener {
        void onDropDownClick(View view);
    }

    /**
     * Checks the prefix groups from top to bottom and returns on the first match, so their order
     * matters. For example, "+95995..." is caught by the second group before it reaches the last
     * one. Several groups yield an empty label, and a number that matches none, including one
     * without a leading "+95", gets the final default label.
     */
    public static String getOperatorName(String mobileNumber) {
        if (mobileNumber.startsWith("+95979") || mobileNumber.startsWith("+95978") || mobileNumber.startsWith("+95977") ||
                mobileNumber.startsWith("+95976")) {
            return "Telenor";
        }
        if (mobileNumber.startsWith("+95997") || mobileNumber.startsWith("+95996") || mobileNumber.startsWith("+95995")) {
            return "Ooredoo";
        }
        if (mobileNumber.startsWith("+9593")) {
            return "";
        }
        if (mobileNumber.startsWith("+95973") || mobileNumber.startsWith("+95980") || mobileNumber.startsWith("+95991")) {
            return "";
        }
        if (mobileNumber.startsWith("+95949") || mobileNumber.startsWith("+95947") || mobileNumber.startsWith("+95986")) {
            return "";
        }
        if (mobileNumber.startsWith("+95992") || mobileNumber.startsWith("+95993") || mobileNumber.startsWith("+95994") || mobileNumber.startsWith("+95995")) {
            return "";
        }
        return "Mpt";
    }
}
