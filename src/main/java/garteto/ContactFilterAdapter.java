/*
 * Adapts contact lists for a search dropdown. Count, view type and row building all read
 * visibleContacts. allContacts, recentContacts, mobileContacts and the search text are handed to a
 * new GroupedContactFilter, together with the adapter, each time getFilter is called. A row is
 * either a header (view type 1) showing a contacts or recent label with an icon, or a contact row
 * showing the number in plus form, the name and, when showNumber is set, a name looked up from the
 * number. Tapping a contact row sets a flag on the application object, then passes the row view,
 * tagged with its contact, to the click listener.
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

public class ContactFilterAdapter extends ArrayAdapter<ConstactModel> {
    /**
     * Also passed to the superclass as its backing list, but getCount and getView read
     * visibleContacts. Rows therefore appear only once visibleContacts holds entries.
     */
    public List<ConstactModel> allContacts = new ArrayList<>();
    ContactMatcher helper;
    public List<ConstactModel> mobileContacts = new ArrayList<>();
    public List<ConstactModel> recentContacts = new ArrayList<>();
    public String searchText = "";
    private boolean showNumber;
    private Context myContext;
    private OnContactClickListener clickListener;
    public List<ConstactModel> visibleContacts = new ArrayList<>();

    public ContactFilterAdapter(Context context, List<ConstactModel> allContact, List<ConstactModel> recentContact, List<ConstactModel> mobileContact, String searchText, OnContactClickListener listener, boolean showNumber) {
        super(context, 0, allContact);
        this.allContacts = allContact;
        this.recentContacts = recentContact;
        this.mobileContacts = mobileContact;
        this.searchText = searchText;
        this.clickListener = listener;
        this.myContext = context;
        this.showNumber = showNumber;
    }

    /**
     * Splits the number, then asks the matcher about the part at index 3. It returns index 2 of
     * the match as the name, or an empty string when that part is null or empty or the match holds
     * no name. The matcher is fetched again on each call and kept in helper.
     */
    public String lookupName(String mob) {
        String contactName = "";
        this.helper = ContactMatcher.getInstance("95");
        String[] mActualTemp = PhoneNumberFormatter.getInstance().splitPhoneNumber(mob);
        if (mActualTemp[3] != null && !mActualTemp[3].isEmpty()) {
            String[] contacts = this.helper.checkNumber(this.myContext, mActualTemp[3]);
            if (!AppUtils2.toSafeString(contacts[2]).isEmpty()) {
                contactName = contacts[2];
            }
        }
        return contactName;
    }

    public void clearContacts() {
        // Fresh lists replace the references rather than clearing them, so lists supplied by the
        // caller keep their contents. Filters made earlier still hold the previous allContacts.
        this.allContacts = new ArrayList<>();
        this.visibleContacts = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.visibleContacts.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on every call and captures the list references and search text
        // current at that moment.
        return new GroupedContactFilter(this, this.allContacts, this.recentContacts, this.mobileContacts, this.searchText);
    }

    @Override
    public int getItemViewType(int position) {
        // The model's view type must be 0 or 1 to fit getViewTypeCount of 2. Only 1 is drawn as a
        // header.
        return this.visibleContacts.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConstactModel option = this.visibleContacts.get(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        CustomTextView labelName;
        ImageView labelIcon;
        // Headers and contact rows inflate different layouts. The view type lets the list hand
        // back a convertView of the same kind, which the findViewById lookups below depend on.
        if (option.getViewType() == 1) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.filter_conact_header, parent, false);
            }
            labelName = (CustomTextView) convertView.findViewById(R.id.tvHeader);
            labelIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
            // Type 0 shows the contact label and person icon, and type 1 the recent label and
            // clock icon. Any other type changes neither, so a recycled header keeps its earlier
            // text and icon.
            switch (option.getContactType()) {
                case 0:
                    labelName.setText(this.myContext.getResources().getString(R.string.contact_));
                    labelIcon.setImageDrawable(this.myContext.getResources().getDrawable(R.drawable.ic_person));
                    break;
                case 1:
                    labelName.setText(this.myContext.getResources().getString(R.string.recent));
                    labelIcon.setImageDrawable(this.myContext.getResources().getDrawable(R.drawable.ic_recent_clock));
                    break;
                default:
                    break;
            }
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.filter_popup_conact, parent, false);
            }
            CustomTextView contactNo = (CustomTextView) convertView.findViewById(R.id.last_transaction_payto_usenumber);
            CustomTextView contactName = (CustomTextView) convertView.findViewById(R.id.last_transaction_payto_username);
            labelName = (CustomTextView) convertView.findViewById(R.id.last_transaction_payto_useoperator);
            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.contact);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.contact_adapter_okicon);
            String phone = PhoneNumberFormatter.getInstance().toPlusFormat(option.getMobileNo());
            contactNo.setText(phone);
            if (this.showNumber) {
                // With showNumber set, the lookup runs on every bind. Its result is appended in
                // parentheses, so an unmatched number shows the name followed by empty
                // parentheses.
                contactName.setText(AppUtils2.translateComma(option.getName()) + " (" + lookupName(option.getMobileNo()) + ")");
            } else {
                contactName.setText(AppUtils2.translateComma(option.getName()));
            }
            linearLayout.setTag(option);
            contactName.setSelected(true);
            // Only an id equal to the text true shows the check icon. Every other id hides it, so
            // a recycled row does not keep an earlier icon.
            if (option.getId().equals("true")) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind. The tapped view carries the contact as its
            // tag, so the listener can read the selection from the view.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CrashActivity) ContactFilterAdapter.this.myContext.getApplicationContext()).enabled = true;
                    ContactFilterAdapter.this.clickListener.onItemClick(v);
                }
            });
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public interface OnContactClickListener {
        void onItemClick(View view);
    }
}
