/*
 * Filters a contact list by phone number for an adapter. performFiltering, which Android's Filter
 * runs on a worker thread, normalizes the typed text with the configured country code and keeps
 * contacts whose mobile number contains it. publishResults, run on the UI thread, copies the
 * matches into the adapter's shownContacts and refreshes it.
 */
package garteto;

import android.widget.Filter;

import com.melvivia.digitalkyats.model.ConstactModel;

import java.util.ArrayList;
import java.util.List;

public class ContactFilter extends Filter
{
    ContactAdapter adapter;
    String countryCode="";
    List<ConstactModel> filteredContacts;
    List<ConstactModel> contacts;
    /**
     * Keeps the contact list by reference, so changes made to it later show up in the next
     * filtering run.
     */
    public ContactFilter(final ContactAdapter adapter, final List<ConstactModel> contacts, final String countryCode) {
        this.adapter = adapter;
        this.contacts = contacts;
        this.filteredContacts = new ArrayList<ConstactModel>();
        this.countryCode=countryCode;
       
    }
    
    protected FilterResults performFiltering(final CharSequence charSequence) {
        final FilterResults filterResults = new FilterResults();
        // A fresh list is made on every run and handed out as the result, and
        // publishResults copies it.
        this.filteredContacts = new ArrayList<ConstactModel>();
        // Null text, or text under two characters, returns results with no values, so
        // publishResults leaves the shown list unchanged.
        if (charSequence == null) {
            return filterResults;
        }
        if (charSequence.toString().length() < 2) {
            return filterResults;
        }else{
        	String number=charSequence.toString();
    		String internationalNumber=PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countryCode,number);
    		String finalNumber=PhoneNumberFormatter.getInstance().toZeroZeroFormat(internationalNumber);
    	
    		
    		   // If normalization yields nothing, every contact is kept rather than none.
    		   if(finalNumber == null || finalNumber.length() == 0)
    		   {
    		       
    			   this.filteredContacts.addAll(this.contacts);
    		   }
    		   else {
    		        // Matching is a plain substring test against each mobile number, kept in list
    		        // order.
    		        final String s = finalNumber.toString().toLowerCase().trim();
    		        for (final ConstactModel constactModel : this.contacts) {
    		            if (constactModel.getMobileNo().contains(s)) {
    		                this.filteredContacts.add(constactModel);
    		            }
    		            
    		        }
    		    }
        	
        }
        
       
        filterResults.values = this.filteredContacts;
        filterResults.count = this.filteredContacts.size();
        return filterResults;
    }
    
    protected void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        try {
            // Both lists must be present; otherwise the adapter keeps its current rows. Any
            // exception here is printed and not rethrown.
            if (this.adapter.shownContacts != null && filterResults.values != null) {
                this.adapter.shownContacts.clear();
                this.adapter.shownContacts.addAll((List<ConstactModel>)filterResults.values);
                this.adapter.notifyDataSetChanged();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
