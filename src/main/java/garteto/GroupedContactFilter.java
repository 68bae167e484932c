/*
 * Builds a sectioned, phone-number-filtered list for ContactFilterAdapter. Three lists are
 * searched: the first group, the second group and the remaining contacts. Matches come out in that
 * fixed order, each section preceded by a header row, and sections with no members are left out.
 * performFiltering runs on a worker thread, and publishResults copies the result into the
 * adapter's visibleContacts on the UI thread.
 */
package garteto;

import android.widget.Filter;

import com.melvivia.digitalkyats.model.ConstactModel;

import java.util.ArrayList;
import java.util.List;

public class GroupedContactFilter extends Filter
{
    ContactFilterAdapter adapter;
    String countryCode="";
    List<ConstactModel> filteredContacts;
   
    List<ConstactModel> contacts;
    List<ConstactModel> firstGroupContacts;
    List<ConstactModel> secondGroupContacts;
    /**
     * Header rows are these same three instances in every result; each carries view type 1 and the
     * contact type of the section it precedes (1, 2, then 0).
     */
    ConstactModel typeZeroHeader=new ConstactModel();
    ConstactModel typeOneHeader=new ConstactModel();
    ConstactModel typeTwoHeader=new ConstactModel();
    /**
     * The three lists are kept by reference, not copied. They must be non-null, since their sizes
     * or contents are read on every run with two or more characters.
     */
    public GroupedContactFilter(final ContactFilterAdapter adapter, final List<ConstactModel> contacts, List<ConstactModel> firstGroupContacts,List<ConstactModel> secondGroupContacts,  final String countryCode) {
        this.adapter = adapter;
        this.contacts = contacts;
        this.firstGroupContacts=firstGroupContacts;
        this.secondGroupContacts=secondGroupContacts;
        this.filteredContacts = new ArrayList<ConstactModel>();
        
        this.countryCode=countryCode;
        typeZeroHeader.setViewType(1);
        typeOneHeader.setViewType(1);
        typeTwoHeader.setViewType(1);
        typeZeroHeader.setContactType(0);
        typeOneHeader.setContactType(1);
        typeTwoHeader.setContactType(2);
    }
    
    protected FilterResults performFiltering(final CharSequence charSequence) {
        final FilterResults filterResults = new FilterResults();
        this.filteredContacts = new ArrayList<ConstactModel>();
        // Null text, or text under two characters, returns results with no values, so
        // publishResults leaves the visible rows unchanged.
        if (charSequence == null) {
            return filterResults;
        }
        if (charSequence.toString().length() < 2) {
            return filterResults;
        }else{
        	String number=charSequence.toString();
    		String internationalNumber=PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countryCode,number);
    		String finalNumber=PhoneNumberFormatter.getInstance().toZeroZeroFormat(internationalNumber);
    	
    		
    		   // With an empty normalized number, each non-empty list is shown in full under its
    		   // header.
    		   if(finalNumber == null || finalNumber.length() == 0)
    		   {
    		       
    			   if(firstGroupContacts.size()!=0) {
                       filteredContacts.add(typeOneHeader);
                       filteredContacts.addAll(firstGroupContacts);
                   }
                   
                   if(secondGroupContacts.size()!=0) {
                       filteredContacts.add(typeTwoHeader);
                       filteredContacts.addAll(secondGroupContacts);
                   }
                   
                   if(contacts.size()!=0) {
                       filteredContacts.add(typeZeroHeader);
                       filteredContacts.addAll(contacts);
                   }
    		   }
    		   else {
    		       // Matches are collected per list first, so that each header is added only when
    		       // its section has at least one match.
    		       List<ConstactModel> filteredNormalList=new ArrayList<ConstactModel>();
                   List<ConstactModel> filteredfirstGroupList=new ArrayList<ConstactModel>();
                   List<ConstactModel> filteredsecondGroupList=new ArrayList<ConstactModel>();
                   
    		        // The query is lowercased and trimmed, and each mobile number is tested by
    		        // plain substring match.
    		        final String s = finalNumber.toString().toLowerCase().trim();
    		        for (final ConstactModel constactModel : this.firstGroupContacts) {
                        if (constactModel.getMobileNo().contains(s)) {
                            filteredfirstGroupList.add(constactModel);
                        }
                        
                    }
    		        for (final ConstactModel constactModel : this.secondGroupContacts)
                    {
                        if (constactModel.getMobileNo().contains(s)) {
                            filteredsecondGroupList.add(constactModel);
                        }
                    
                    }
    		        
    		        for (final ConstactModel constactModel : this.contacts)
                    {
                        if (constactModel.getMobileNo().contains(s)) {
                            filteredNormalList.add(constactModel);
                        }
                    
                    }
   
    		        
    		        // Example: two first-group matches, none in the second group and three others
    		        // give 1+2+1+3 = 7 rows, and the count includes the two headers.
    		        if(filteredfirstGroupList.size()!=0) {
                        filteredContacts.add(typeOneHeader);
                        filteredContacts.addAll(filteredfirstGroupList);
                    }
                    if(filteredsecondGroupList.size()!=0) {
                        filteredContacts.add(typeTwoHeader);
                        filteredContacts.addAll(filteredsecondGroupList);
                    }
                    if(filteredNormalList.size()!=0) {
                        filteredContacts.add(typeZeroHeader);
                        filteredContacts.addAll(filteredNormalList);
                    }
                    
                   
                    
    		    }
        	
        }
        
       
        filterResults.values = this.filteredContacts;
        filterResults.count = this.filteredContacts.size();
        return filterResults;
    }
    
    protected void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        try {
            // Copies into the adapter's own list, because filteredContacts is replaced on the next
            // run.
            if (this.adapter.visibleContacts != null && filterResults.values != null) {
                this.adapter.visibleContacts.clear();
                this.adapter.visibleContacts.addAll((List<ConstactModel>)filterResults.values);
                this.adapter.notifyDataSetChanged();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
