/*
 * Drives a RecyclerView that can show any one of many lookup lists, such as banks, branches,
 * divisions, townships, NRC codes, countries, search results, business categories, security
 * questions, holidays, working hours and cash rates. The constructor overload and the listType
 * ordinal choose the list once. Each constructor stores a single list, and getItemCount,
 * getItemViewType and onBindViewHolder all branch on listType or on the holder class to read that
 * list. getItemViewType maps a position to a view type number, onCreateViewHolder inflates the
 * layout and holder for that number, and onBindViewHolder fills the holder with text chosen by the
 * "lang" preference. Row taps go back through ItemEventListener with the item and its adapter
 * position, and the showError and showFooter flags change which row types and counts come out.
 */
package garteto;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.BusinessCategoryModel;
import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.model.DivisionSearch;
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.model.TownShipSearch;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * One adapter class serves every list type. The listType given to a constructor must be the
 * LookupListType ordinal that matches the list argument, because every other list field stays null
 * and any branch that reads one of them throws a NullPointerException.
 */
public class LookupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Holder for the trailing footer row, view type emptyType, which appears after the last item
     * while showFooter is true. It has no fields, and no branch of onBindViewHolder matches it, so
     * it shows the layout as inflated.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder
    {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for the progress layout. onBindViewHolder only switches its bar into indeterminate
     * mode, since there is no item data to show.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Row for one account type string from accountTypes. It reuses the shared bank list layout and
     * hides the count, select and bank code views that this list does not need.
     */
    class AccountTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView bankCodeText;
        CustomTextView countText;
        CustomTextView selectBankText;
        CustomTextView selectText;

        public AccountTypeViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            selectBankText = (CustomTextView) view.findViewById(R.id.selectbank);
            countText = (CustomTextView) view.findViewById(R.id.count);
            // 8 is View.GONE, so the view takes no space. onBindViewHolder never makes these views
            // visible again for this holder, so they stay hidden after recycling.
            countText.setVisibility(8);
            selectText = (CustomTextView) view.findViewById(R.id.select);
            selectText.setVisibility(8);
            bankCodeText = (CustomTextView) view.findViewById(R.id.bankcode);
            bankCodeText.setVisibility(8);
        }

        @Override
        public void onClick(View view) {
            // -1 is RecyclerView.NO_POSITION, which a holder reports while its row is being
            // removed or laid out again. Indexing the list with it would throw, so such taps are
            // dropped.
            if (getAdapterPosition() != -1) {
                listener.onItemClick(accountTypes.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Holder built for view type bankDetailsType. It takes no clicks, and onBindViewHolder has no
     * branch that fills its three text views.
     */
    class BankDetailsViewHolder extends RecyclerView.ViewHolder
    {
        CustomTextView mmkText;
        CustomTextView nameText;
        CustomTextView valueText;

        public BankDetailsViewHolder(View view) {
            super(view);
            nameText = (CustomTextView) view.findViewById(R.id.name);
            valueText = (CustomTextView) view.findViewById(R.id.value);
            mmkText = (CustomTextView) view.findViewById(R.id.mmk);
        }
    }

    /**
     * Branch row for BANK_DETAILS lists. It holds a bank name line, an address block and a branch
     * count that onBindViewHolder shows on the first row only.
     */
    class BankNewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView bankNameText;
        CustomTextView countText;
        CustomTextView selectBankText;

        public BankNewViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            selectBankText = (CustomTextView) view.findViewById(R.id.selectbank);
            bankNameText = (CustomTextView) view.findViewById(R.id.bankname);
            countText = (CustomTextView) view.findViewById(R.id.countText);
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() != -1) {
                // The third argument is null for plain row taps. Only ExistingBankViewHolder
                // passes listType for its buttons.
                listener.onItemClick(branches.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Bank row for FROM_BANK_LIST. It shows only the bank name, because the count, select and code
     * views are hidden here.
     */
    class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView bankCodeText;
        CustomTextView countText;
        CustomTextView selectBankText;
        CustomTextView selectText;

        public BankViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            selectBankText = (CustomTextView) view.findViewById(R.id.selectbank);
            countText = (CustomTextView) view.findViewById(R.id.count);
            countText.setVisibility(8);
            selectText = (CustomTextView) view.findViewById(R.id.select);
            selectText.setVisibility(8);
            bankCodeText = (CustomTextView) view.findViewById(R.id.bankcode);
            bankCodeText.setVisibility(8);
        }

        @Override
        public void onClick(View view) {
            // A bank whose getTotalBranches is 0 or less ignores taps, so the listener only
            // receives banks that have at least one branch to choose.
            if (getAdapterPosition() != -1 && banks.get(getAdapterPosition()).getTotalBranches() > 0) {
                listener.onItemClick(banks.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Division row for ADDRESS_DIVISION lists. Its township count is filled in on each bind but
     * kept out of sight.
     */
    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        LinearLayout mainLayout;
        CustomTextView streetDivisionText;
        CustomTextView townshipCountText;

        public CityViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            mainLayout = (LinearLayout) view.findViewById(R.id.llMain);
            streetDivisionText = (CustomTextView) view.findViewById(R.id.tv_autostreetDivision);
            townshipCountText = (CustomTextView) view.findViewById(R.id.tv_township_count);
            townshipCountText.setVisibility(8);
        }

        @Override
        public void onClick(View view) {
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(addressDivisions.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView bankCodeText;
        CustomTextView countText;
        CustomTextView selectBankText;
        CustomTextView selectText;

        public CompanyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            selectBankText = (CustomTextView) view.findViewById(R.id.selectbank);
            countText = (CustomTextView) view.findViewById(R.id.count);
            countText.setVisibility(8);
            selectText = (CustomTextView) view.findViewById(R.id.select);
            selectText.setVisibility(8);
            bankCodeText = (CustomTextView) view.findViewById(R.id.bankcode);
            bankCodeText.setVisibility(8);
        }

        @Override
        public void onClick(View view){
            if (getAdapterPosition() != -1) {
                listener.onItemClick(companies.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Country row for COUNTRY_CODE lists, showing a flag image and a name with the dialing code
     * folded into it.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView countryCode;
        TextView countryName;
        ImageView countryImage;

        public CountryViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            countryCode = (TextView) view.findViewById(R.id.tv_country_code);
            // The separate code view stays hidden because binding writes the code into the name
            // text instead.
            countryCode.setVisibility(8);
            countryName = (TextView) view.findViewById(R.id.tv_country_name);
            countryImage = (ImageView) view.findViewById(R.id.tv_country);
            // 0 is View.VISIBLE. The image view is forced visible here, whatever the layout
            // declares.
            countryImage.setVisibility(0);
        }

        @Override
        public void onClick(View view){
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(countries.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    class DivisionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView bankCodeText;
        CustomTextView countText;
        CustomTextView selectBankText;
        CustomTextView selectText;

        public DivisionViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            selectBankText = (CustomTextView) view.findViewById(R.id.selectbank);
            countText = (CustomTextView) view.findViewById(R.id.count);
            countText.setVisibility(8);
            selectText = (CustomTextView) view.findViewById(R.id.select);
            selectText.setVisibility(8);
            bankCodeText = (CustomTextView) view.findViewById(R.id.bankcode);
            bankCodeText.setVisibility(8);
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() != -1) {
                listener.onItemClick(divisions.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Card for a saved bank beneficiary in FROM_EXISTING_BANK_LIST. It shows account, id, bank and
     * contact details, with delete and pay buttons.
     */
    class ExistingBankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public CustomTextView accountHolderName;
        public CustomTextView accountNumber;
        public CustomTextView accountType;
        public CustomTextView bankName;
        public CustomTextView beneficiaryMobile;
        public LinearLayout bankContactLayout;
        public LinearLayout emailLayout;
        public LinearLayout existingButtonLayout;
        public LinearLayout remarksLayout;
        public CustomTextView deleteButton;
        public CustomTextView email;
        public CustomTextView nrc;
        public CustomTextView remarks;
        public CustomTextView nrcText;
        public CustomTextView payButton;
        public CustomTextView state;
        public CustomTextView township;
        public CustomTextView phoneNumber;

        public ExistingBankViewHolder(View view) {
            super(view);
            accountHolderName = (CustomTextView) view.findViewById(R.id.acc_holder_name);
            nrc = (CustomTextView) view.findViewById(R.id.nrc);
            remarks = (CustomTextView) view.findViewById(R.id.remarks);
            bankName = (CustomTextView) view.findViewById(R.id.bank_name);
            accountType = (CustomTextView) view.findViewById(R.id.acc_type);
            accountNumber = (CustomTextView) view.findViewById(R.id.acc_number);
            beneficiaryMobile = (CustomTextView) view.findViewById(R.id.beneficiary_mobilenumber);
            township = (CustomTextView) view.findViewById(R.id.township);
            state = (CustomTextView) view.findViewById(R.id.state);
            phoneNumber = (CustomTextView) view.findViewById(R.id.phone_number);
            deleteButton = (CustomTextView) view.findViewById(R.id.delete_btn);
            payButton = (CustomTextView) view.findViewById(R.id.tv_paybutton);
            email = (CustomTextView) view.findViewById(R.id.benificaryemail);
            existingButtonLayout = (LinearLayout) view.findViewById(R.id.existing_button_linear);
            emailLayout = (LinearLayout) view.findViewById(R.id.email_lay);
            bankContactLayout = (LinearLayout) view.findViewById(R.id.bank_contact_layout);
            remarksLayout = (LinearLayout) view.findViewById(R.id.remarks_lay);
            nrcText = (CustomTextView) view.findViewById(R.id.nrc_text123);
            // One listener serves the whole card and both buttons, and onClick tells them apart by
            // view id.
            view.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            payButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap on the delete button goes to onDeleteClicked, the pay button goes to
            // onSendClicked, and any other view, meaning the card itself, goes to onItemClick.
            // Both button calls pass listType so the listener knows which list raised them.
            if (getAdapterPosition() != -1) {
                int i = view.getId();
                if (i != R.id.delete_btn) {
                    if (i != R.id.tv_paybutton) {
                        listener.onItemClick(existingBanks.get(getAdapterPosition()), getAdapterPosition(), null);
                    } else {
                        listener.onSendClicked(existingBanks.get(getAdapterPosition()), getAdapterPosition(), listType);
                    }
                } else {
                    listener.onDeleteClicked(existingBanks.get(getAdapterPosition()), getAdapterPosition(), listType);
                }
            }
        }

    }

    /**
     * Image tile for one food menu category. The image is loaded by Glide during binding.
     */
    class FoodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView foodImage;

        public FoodViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            foodImage = (ImageView) view.findViewById(R.id.food);
        }

        @Override
        public void onClick(View view) {
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(foodItems.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Holiday row with a title and open and close icons. No listener is set in the constructor,
     * because onBindViewHolder attaches fresh click lambdas to the two icons on every bind.
     */
    public class HolidayViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatImageView closeIcon;
        AppCompatImageView openIcon;
        CustomTextView holidayTitle;
        LinearLayout upperLayout;

        private HolidayViewHolder(View view) {
            super(view);
            upperLayout = (LinearLayout) view.findViewById(R.id.upper_layout);
            openIcon = (AppCompatImageView) view.findViewById(R.id.iv_open);
            closeIcon = (AppCompatImageView) view.findViewById(R.id.iv_close);
            holidayTitle = (CustomTextView) view.findViewById(R.id.tv_holidays);
        }
    }

    /**
     * Business main category tile. It shows an image icon and a name, and binding hides its text
     * icon.
     */
    public class MainCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView iconImage;
        TextView iconText;
        TextView nameText;

        public MainCategoryViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            iconText = (TextView) view.findViewById(R.id.text_icon);
            nameText = (TextView) view.findViewById(R.id.text_name);
            iconImage = (ImageView) view.findViewById(R.id.image_icon);
        }

        @Override
        public void onClick(View view){
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(mainCategories.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * NRC division row using the bank list layout. Its count view is hidden here, although binding
     * still writes a township count into it.
     */
    public class NrcDivisionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView bankCodeText;
        CustomTextView countText;
        LinearLayout linearLayout;
        CustomTextView selectBankText;
        CustomTextView selectText;

        public NrcDivisionViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear);
            selectBankText = (CustomTextView) view.findViewById(R.id.selectbank);
            countText = (CustomTextView) view.findViewById(R.id.count);
            countText.setVisibility(8);
            selectText = (CustomTextView) view.findViewById(R.id.select);
            selectText.setVisibility(8);
            bankCodeText = (CustomTextView) view.findViewById(R.id.bankcode);
            bankCodeText.setVisibility(8);
        }

        @Override
        public void onClick(View view){
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(nrcDivisions.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * NRC township row using the bank list layout, showing the township code and name as one
     * string.
     */
    public class NrcTownshipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView bankCodeText;
        CustomTextView countText;
        LinearLayout linearLayout;
        CustomTextView selectBankText;
        CustomTextView selectText;

        public NrcTownshipViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear);
            selectBankText = (CustomTextView) view.findViewById(R.id.selectbank);
            countText = (CustomTextView) view.findViewById(R.id.count);
            countText.setVisibility(8);
            selectText = (CustomTextView) view.findViewById(R.id.select);
            selectText.setVisibility(8);
            bankCodeText = (CustomTextView) view.findViewById(R.id.bankcode);
            bankCodeText.setVisibility(8);
        }

        @Override
        public void onClick(View view){
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(nrcTownships.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Header and plain rate rows share one layout. This constructor shows only the title block and
     * hides the rates block, and RateViewHolder does the reverse.
     */
    public class RateHeaderViewHolder extends RecyclerView.ViewHolder
    {
        CustomTextView amount;
        CustomTextView number;
        CustomTextView rate;
        CustomTextView title;
        LinearLayout ratesLayout;
        LinearLayout titleLayout;

        private RateHeaderViewHolder(View view) {
            super(view);
            title = (CustomTextView) view.findViewById(R.id.tv_title);
            number = (CustomTextView) view.findViewById(R.id.tv_no);
            amount = (CustomTextView) view.findViewById(R.id.tv_amount);
            rate = (CustomTextView) view.findViewById(R.id.tv_rate);
            titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
            ratesLayout = (LinearLayout) view.findViewById(R.id.ll_rates);
            ratesLayout.setVisibility(8);
            titleLayout.setVisibility(0);
        }
    }

    /**
     * Plain rate row that shows the number, amount and rate columns with the title block hidden.
     */
    public class RateViewHolder extends RecyclerView.ViewHolder
    {
        CustomTextView amount;
        CustomTextView number;
        CustomTextView rate;
        CustomTextView title;
        LinearLayout ratesLayout;
        LinearLayout titleLayout;

        private RateViewHolder(View view) {
            super(view);
            title = (CustomTextView) view.findViewById(R.id.tv_title);
            number = (CustomTextView) view.findViewById(R.id.tv_no);
            amount = (CustomTextView) view.findViewById(R.id.tv_amount);
            rate = (CustomTextView) view.findViewById(R.id.tv_rate);
            titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
            ratesLayout = (LinearLayout) view.findViewById(R.id.ll_rates);
            ratesLayout.setVisibility(0);
            titleLayout.setVisibility(8);
        }
    }

    /**
     * Row shown while showError is false. Only its retry button listens, so a tap anywhere else in
     * the row does nothing.
     */
    class RetryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public RetryViewHolder(View view) {
            super(view);
            view.findViewById(R.id.retry).setOnClickListener(this);
        }

        @Override
        public void onClick(View view){
            if (view.getId() == R.id.retry && getAdapterPosition() != -1) {
                // The adapter passes only the position, and the listener decides how to reload.
                listener.retrieveInternet(getAdapterPosition());
            }
        }
    }

    /**
     * Search result row that onCreateViewHolder builds for view type searchType. It shows one line
     * of text.
     */
    class SearchGlobalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView nameText;

        public SearchGlobalViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            nameText = (CustomTextView) view.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View view){
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(searchResults.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Search result row that onCreateViewHolder builds for view type searchGlobalType. It has the
     * same layout and text as SearchGlobalViewHolder.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView nameText;

        public SearchViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            nameText = (CustomTextView) view.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View view){
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(searchResults.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Security question row using the bank list layout, with the question text in selectBankText.
     */
    public class SecurityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView bankCodeText;
        CustomTextView countText;
        LinearLayout linearLayout;
        CustomTextView selectBankText;
        CustomTextView selectText;

        public SecurityViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear);
            selectBankText = (CustomTextView) view.findViewById(R.id.selectbank);
            countText = (CustomTextView) view.findViewById(R.id.count);
            countText.setVisibility(8);
            selectText = (CustomTextView) view.findViewById(R.id.select);
            selectText.setVisibility(8);
            bankCodeText = (CustomTextView) view.findViewById(R.id.bankcode);
            bankCodeText.setVisibility(8);
        }

        @Override
        public void onClick(View view){
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(securityQuestions.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Business sub category tile. It puts the item's value in the text icon and the key in the
     * name, and hides the image icon.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView iconImage;
        TextView iconText;
        TextView nameText;

        public SubCategoryViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            iconText = (TextView) view.findViewById(R.id.text_icon);
            nameText = (TextView) view.findViewById(R.id.text_name);
            iconImage = (ImageView) view.findViewById(R.id.image_icon);
        }

        @Override
        public void onClick(View view){
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(subCategories.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Township row for FROM_TOWNSHIP_LIST, where each township carries a branch count.
     */
    class TownshipBankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CustomTextView bankCodeText;
        CustomTextView countText;
        CustomTextView selectBankText;
        CustomTextView selectText;

        public TownshipBankViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            selectBankText = (CustomTextView) view.findViewById(R.id.selectbank);
            countText = (CustomTextView) view.findViewById(R.id.count);
            countText.setVisibility(8);
            selectText = (CustomTextView) view.findViewById(R.id.select);
            selectText.setVisibility(8);
            bankCodeText = (CustomTextView) view.findViewById(R.id.bankcode);
            bankCodeText.setVisibility(8);
        }

        @Override
        public void onClick(View view){
            if (getAdapterPosition() != -1) {
                listener.onItemClick(townshipBanks.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }
    /**
     * Raw Comparator that orders TownShipModel items by getBCityName using String.compareTo. That
     * comparison is case-sensitive and orders by UTF-16 code unit, for example "Zeta" sorts before
     * "alpha". A null city name on the left side throws a NullPointerException.
     */
    class TownshipComparator implements Comparator
    {

        @Override
        public int compare(Object first, Object second)
        {
            return compareCityNames((TownShipModel)first, (TownShipModel)second);
        }

        public int compareCityNames(TownShipModel townShipModel, TownShipModel townShipModel1)
        {
            return townShipModel.getBCityName().compareTo(townShipModel1.getBCityName());
        }
    }

    /**
     * Township row for ADDRESS_TOWNSHIP lists. It shares the row_nrc_code_list layout with
     * CityViewHolder and keeps its count hidden.
     */
    public class TownshipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout mainLayout;
        CustomTextView streetDivisionText;
        CustomTextView townshipCountText;

        public TownshipViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            mainLayout = (LinearLayout) view.findViewById(R.id.llMain);
            streetDivisionText = (CustomTextView) view.findViewById(R.id.tv_autostreetDivision);
            townshipCountText = (CustomTextView) view.findViewById(R.id.tv_township_count);
            townshipCountText.setVisibility(8);
        }

        @Override
        public void onClick(View view){
            view.getId();
            if (getAdapterPosition() != -1) {
                listener.onItemClick(addressTownships.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    /**
     * Working day row with a day name, an open-to-close time range and a status icon. Click
     * lambdas are attached during binding.
     */
    public class WorkingDayViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout dayLayout;
        CustomTextView dayText;
        AppCompatImageView timeIcon;
        CustomTextView timesText;

        private WorkingDayViewHolder(View view) {
            super(view);
            timeIcon = (AppCompatImageView) view.findViewById(R.id.iv_time);
            dayText = (CustomTextView) view.findViewById(R.id.tv_days);
            timesText = (CustomTextView) view.findViewById(R.id.tv_times);
            dayLayout = (LinearLayout) view.findViewById(R.id.ll_day);
        }
    }

    /**
     * The view type numbers below are the case labels in onCreateViewHolder and the values
     * getItemViewType returns.
     */
    private final int accountTypeType = 8;
    /**
     * Each list field is set by exactly one constructor. Only the list that matches listType is
     * ever read, and the rest stay null.
     */
    private ArrayList<TownShipModel> addressTownships;
    private ArrayList<CityListModel> addressDivisions;
    boolean enabled = false;
    /**
     * Gates every real row type in getItemViewType. While it is false, each position gets the
     * retry layout.
     */
    private boolean showError = false;
    /**
     * Adds one trailing footer row of type emptyType. For example, 5 banks with the footer on give
     * a count of 6, and position 5 maps to emptyType.
     */
    private boolean showFooter = false;
    private final int bankDetailsType = 9;
    private final int bankType = 4;
    private ArrayList<SendMoneyBankInfo> banks;
    private ArrayList<BranchInfo> branches;
    private Context context;
    private ArrayList<AlertDialogData> cashRates;

    private final int countryType = 14;
    private ArrayList<NetworkOperatorModel> countries;
    private final int existingBankType = 10;
    private ArrayList<ExistingbankdetailsModel> existingBanks;
    private ArrayList<BusinessCategoryModel> mainCategories;
    private ArrayList<DivisionInfo> divisions;
    private ArrayList<PaymentItem> searchResults;
    private final int divisionType = 5;
    /**
     * Division whose name ends each branch address in BANK_DETAILS rows. Only the branch
     * constructor sets it, so binding those rows needs it to be non-null.
     */
    private DivisionInfo defaultDivision;
    private final int emptyType = 2;
    private final int foodType = 13;
    private ArrayList<MenuCategory> foodItems;
    private final int businessMainType = 15;
    private final int businessSubType = 16;
    private final int cityType = 17;
    private final int townshipType = 18;
    private final int nrcDivisionType = 19;
    private final int nrcTownshipType = 20;
    private final int securityType = 21;
    private final int companyType = 22;
    private final int holidayType = 23;
    private final int workingDayType = 24;
    private final int rateHeaderType = 25;
    private final int rateType = 26;
    /**
     * Built from the constructor context. onCreateViewHolder uses it for every layout except the
     * progress row, which is inflated from the parent's context.
     */
    private LayoutInflater inflater;
    private ArrayList<Question> securityQuestions;
    /**
     * Receives row taps, button taps, retry requests and the holiday and working-day actions.
     * Every constructor sets it.
     */
    private ItemEventListener listener;
    /**
     * Bank whose name heads each branch row. Only the branch constructor sets it, so BANK_DETAILS
     * binding needs it to be non-null.
     */
    private SendMoneyBankInfo bankInfo;

    /**
     * Highest position that has already played the entrance animation. It starts at -1 so that
     * position 0 animates too.
     */
    private int lastAnimatedPosition = -1;
    /**
     * LookupListType ordinal chosen at construction. The adapter never changes it afterwards.
     */
    private int listType;
    private ArrayList<PublicHoliday> holidays;
    private ArrayList<WorkingHours> workingDays;
    private ArrayList<TownShipSearch> nrcTownships;
    private ArrayList<KeyValuePair> subCategories;

    private ArrayList<TownshipInfo> townshipBanks;
    private final int townshipBankType = 6;
    private final int progressType = 1;
    private final int noInternetType = 3;
    private final int newBankType = 7;
    private ArrayList<String> accountTypes;
    private ArrayList<OfferModel> companies;
    private final int searchType = 11;
    private final int searchGlobalType = 12;
    private ArrayList<DivisionSearch> nrcDivisions;


    /**
     * Bank list constructor, to be paired with FROM_BANK_LIST so that getItemCount reads banks.
     */
    public LookupListAdapter(Context context, ArrayList<SendMoneyBankInfo> arrayList, ItemEventListener itemEventListener, int listType) {
        this.context = context;
        banks = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }



    /**
     * Branch constructor for BANK_DETAILS. It also keeps the division and bank that binding writes
     * into every branch's text.
     */
    public LookupListAdapter(int listType,Context context, ArrayList<BranchInfo> arrayList, DivisionInfo divisionInfo, ItemEventListener itemEventListener, SendMoneyBankInfo bankInfo) {
        this.context = context;
        branches = arrayList;
        listener = itemEventListener;
        defaultDivision = divisionInfo;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
        this.bankInfo = bankInfo;
    }

    /**
     * Township bank constructor, to be paired with FROM_TOWNSHIP_LIST.
     */
    public LookupListAdapter(Context context,int listType, ArrayList<TownshipInfo> arrayList, ItemEventListener itemEventListener) {
        this.context = context;
        townshipBanks = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    /**
     * NRC division constructor. It stores the first list as nrcDivisions and takes the stored
     * context and the inflater from the first context.
     */
    public LookupListAdapter(ArrayList<DivisionSearch> arrayList, Context context, ArrayList<DivisionSearch> arrayList2, ItemEventListener itemEventListener, int listType, Context context2) {
        this.context = context;
        nrcDivisions = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }


    /**
     * Food category constructor, to be paired with FROM_SEARCH_HOME_FOOD.
     */
    public LookupListAdapter(int listType, ArrayList<MenuCategory> arrayList, Context context, ItemEventListener itemEventListener) {
        this.context = context;
        foodItems = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }



    /**
     * Account type constructor. Here i is the listType and should be BANK_ACCOUNT_TYPES's ordinal.
     */
    public LookupListAdapter(ArrayList<String> arrayList, int i, Context context, ItemEventListener itemEventListener) {

        this.context = context;
        accountTypes = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = i;
    }

    /**
     * Business main category constructor. context2 supplies both the stored context and the
     * inflater.
     */
    public LookupListAdapter(ArrayList<BusinessCategoryModel> arrayList, Context context2, ArrayList<BusinessCategoryModel> arrayList2, ItemEventListener itemEventListener, int listType) {
        this.context = context2;
        mainCategories = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context2);
        this.listType = listType;
    }



    /**
     * Division constructor, to be paired with FROM_DIVISION_LIST. Here i is the listType.
     */
    public LookupListAdapter(Context context, ItemEventListener itemEventListener, int i, ArrayList<DivisionInfo> arrayList) {
        this.context = context;
        divisions = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = i;
    }


    /**
     * Address township constructor. It stores the first list as addressTownships.
     */
    public LookupListAdapter(ArrayList<TownShipModel> arrayList, ArrayList<TownShipModel> arrayList2, ItemEventListener itemEventListener, int listType, Context context) {
        this.context = context;
        this.addressTownships = arrayList;
        this.listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }



    /**
     * Security question constructor. The first context supplies the stored context and the
     * inflater.
     */
    public LookupListAdapter(ArrayList<Question> arrayList, Context context, ArrayList<Question> arrayList2, Context context2, int listType, ItemEventListener itemEventListener) {
        this.context = context;
        securityQuestions = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    /**
     * NRC township constructor. It stores the first list and takes the inflater from the first
     * context.
     */
    public LookupListAdapter(ArrayList<TownShipSearch> arrayList, Context context, ArrayList<TownShipSearch> arrayList2, ItemEventListener itemEventListener, Context context2, int listType) {
        this.context = context;
        nrcTownships = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }



    /**
     * Business sub category constructor, to be paired with BUSINESS_SUB_CAT.
     */
    public LookupListAdapter(ArrayList<KeyValuePair> arrayList, ArrayList<KeyValuePair> arrayList2, Context context, ItemEventListener itemEventListener, int listType) {
        this.context = context;
        subCategories = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    /**
     * Holiday constructor. It uses context2, not the first context, as the adapter's context and
     * as the source of the inflater.
     */
    public LookupListAdapter(Context context, ArrayList<PublicHoliday> arrayList, ItemEventListener itemEventListener, int listType, Context context2) {
        this.context = context2;
        holidays = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context2);
        this.listType = listType;
    }


    /**
     * Cash rate constructor. Like the holiday one, it takes its context and inflater from
     * context2.
     */
    public LookupListAdapter(Context context, ArrayList<AlertDialogData> arrayList, Context context2, int listType, ItemEventListener itemEventListener) {
        this.context = context2;
        cashRates = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context2);
        this.listType = listType;
    }



    /**
     * Working hours constructor. It also takes its context and inflater from context2.
     */
    public LookupListAdapter(Context context, ArrayList<WorkingHours> arrayList, ItemEventListener itemEventListener, Context context2, int listType) {
        this.context = context2;
        workingDays = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context2);
        this.listType = listType;
    }

    /**
     * Address division constructor, to be paired with ADDRESS_DIVISION.
     */
    public LookupListAdapter(ArrayList<CityListModel> arrayList, ArrayList<CityListModel> arrayList2, ItemEventListener itemEventListener, Context context, int listType) {
        this.context = context;
        addressDivisions = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    /**
     * Company constructor, to be paired with COMPANY_LIST.
     */
    public LookupListAdapter(ArrayList<OfferModel> arrayList, ItemEventListener itemEventListener, ArrayList<OfferModel> arrayList2, Context context, int listType) {
        this.context = context;
        companies = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    /**
     * Existing bank constructor. Here i is the listType and should be FROM_EXISTING_BANK_LIST's
     * ordinal.
     */
    public LookupListAdapter(ArrayList<ExistingbankdetailsModel> arrayList, int i, ItemEventListener itemEventListener, Context context) {
        this.context = context;
        existingBanks = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = i;
    }

    /**
     * Search result constructor shared by FROM_SEARCH_HOME and FROM_SEARCH_GLOBAL_HOME, since both
     * read searchResults.
     */
    public LookupListAdapter(Context context, ArrayList<PaymentItem> arrayList, int listType, ItemEventListener itemEventListener) {
        this.context = context;
        searchResults = arrayList;
        this.listType = listType;
        inflater = LayoutInflater.from(context);
        listener = itemEventListener;
    }

    /**
     * Country constructor, to be paired with COUNTRY_CODE.
     */
    public LookupListAdapter(Context context, ArrayList<NetworkOperatorModel> arrayList, ArrayList<NetworkOperatorModel> arrayList2, ItemEventListener itemEventListener, int listType) {
        this.context = context;
        countries = arrayList;
        listener = itemEventListener;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    /**
     * Counts the list that matches listType and adds one when showFooter is true. An unknown
     * listType yields 0, so nothing is drawn. Example: FROM_DIVISION_LIST with 12 divisions gives
     * 12, or 13 with the footer on. The count does not depend on showError, so retry rows appear
     * once per item.
     */
    @Override
    public int getItemCount() {
        if (listType == PaymentOption.LookupListType.FROM_BANK_LIST.ordinal()) {
            int size = banks.size();
            if (showFooter) {
                return size + 1;
            }
            return size ;
        } else if (listType == PaymentOption.LookupListType.FROM_DIVISION_LIST.ordinal()) {
            int size2 = divisions.size();
            if (showFooter) {
                return size2 + 1;
            }
            return size2 ;
        } else if (listType == PaymentOption.LookupListType.FROM_TOWNSHIP_LIST.ordinal()) {
            int size3 = townshipBanks.size();
            if (showFooter) {
                return size3 + 1;
            }
            return size3 ;
        } else if (listType == PaymentOption.LookupListType.BANK_DETAILS.ordinal()) {
            int size4 = branches.size();
            if (showFooter) {
                return size4 + 1;
            }
            return size4 ;
        } else if (listType == PaymentOption.LookupListType.BANK_ACCOUNT_TYPES.ordinal()) {
            int size5 = accountTypes.size();
            if (showFooter) {
                return size5 + 1;
            }
            return size5;
        } else if (listType == PaymentOption.LookupListType.FROM_EXISTING_BANK_LIST.ordinal()) {
            int size6 = existingBanks.size();
            if (showFooter) {
                return size6 + 1;
            }
            return size6;
        } else if (listType == PaymentOption.LookupListType.FROM_SEARCH_HOME.ordinal()) {
            int size7 = searchResults.size();
            if (showFooter) {
                return size7 + 1;
            }
            return size7;
        } else if (listType == PaymentOption.LookupListType.FROM_SEARCH_GLOBAL_HOME.ordinal()) {
            int size7 = searchResults.size();
            if (showFooter) {
                return size7 + 1;
            }
            return size7;
        } else if (listType == PaymentOption.LookupListType.FROM_SEARCH_HOME_FOOD.ordinal()) {
            int size8 = foodItems.size();
            if (showFooter) {
                return size8 + 1;
            }
            return size8;
        } else if (listType == PaymentOption.LookupListType.COUNTRY_CODE.ordinal()) {
            int size9 = countries.size();
            if (showFooter) {
                return size9 + 1;
            }
            return size9;
        } else if (listType == PaymentOption.LookupListType.BUSINESS_MAIN_CAT.ordinal()) {
            int size10 = mainCategories.size();
            if (showFooter) {
                return size10 + 1;
            }
            return size10;
        } else if (listType == PaymentOption.LookupListType.BUSINESS_SUB_CAT.ordinal()) {
            int size11 = subCategories.size();
            if (showFooter) {
                return size11 + 1;
            }
            return size11;
        } else if (listType == PaymentOption.LookupListType.ADDRESS_DIVISION.ordinal()) {
            int size11 = addressDivisions.size();
            if (showFooter) {
                return size11 + 1;
            }
            return size11;
        } else if (listType == PaymentOption.LookupListType.COMPANY_LIST.ordinal()) {
            int size11 = companies.size();
            if (showFooter) {
                return size11 + 1;
            }
            return size11;
        } else if (listType == PaymentOption.LookupListType.ADDRESS_TOWNSHIP.ordinal()) {
            int size11 = addressTownships.size();
            if (showFooter) {
                return size11 + 1;
            }
            return size11;
        } else if (listType == PaymentOption.LookupListType.FROM_NRC_TOWNSHIP_CODE.ordinal()) {
            int size11 = nrcTownships.size();
            if (showFooter) {
                return size11 + 1;
            }
            return size11;
        } else if (listType == PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal()) {
            int size11 = nrcDivisions.size();
            if (showFooter) {
                return size11 + 1;
            }
            return size11;
        } else if (listType == PaymentOption.LookupListType.FROM_SECURITY_QUESTION.ordinal()) {
            int size11 = securityQuestions.size();
            if (showFooter) {
                return size11 + 1;
            }
            return size11;
        } else if (listType == PaymentOption.LookupListType.HOLIDAYS.ordinal()) {
            int size11 = holidays.size();
            if (showFooter) {
                return size11 + 1;
            }
            return size11;
        } else if (listType == PaymentOption.LookupListType.WORKING_DAYS.ordinal()) {
            int size11 = workingDays.size();
            if (showFooter) {
                return size11 + 1;
            }
            return size11;
        } else if (listType == PaymentOption.LookupListType.STANDARD_DISCOUNT_RATES.ordinal()) {
            int size11 = cashRates.size();
            if (showFooter) {
                return size11 + 1;
            }
            return size11;
        }
        return 0;

    }

    /**
     * Returns the view type number for a position. Every number it returns must have a matching
     * case in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // Until setShowError(true) is called every row uses the retry layout (type 3)
        if (showError) {
            // Stays 0 when listType matches none of the checks below. onCreateViewHolder has no
            // case for 0 and returns null for it.
            int viewType = 0;
            if (listType == PaymentOption.LookupListType.FROM_BANK_LIST.ordinal()) {
                int bankViewType;

                // With the footer on, the position one past the last bank, where position equals
                // banks.size(), becomes the empty footer row. Without the footer, every position
                // is a bank row.
                if (!showFooter || position < this.banks.size()) bankViewType = bankType;
                else {
                    bankViewType = emptyType;
                }
                viewType = bankViewType;
            }
            // These are separate ifs rather than else-ifs. Each compares against a distinct enum
            // ordinal, so at most one of them assigns viewType.
            if (listType == PaymentOption.LookupListType.FROM_DIVISION_LIST.ordinal()) {
                if (!this.showFooter || position < this.divisions.size()) {
                    viewType = divisionType;
                } else {
                    viewType = emptyType;
                }
            }

            if (listType == PaymentOption.LookupListType.COMPANY_LIST.ordinal()) {
                if (!this.showFooter || position < this.companies.size()) {
                    viewType = companyType;
                } else {
                    viewType = emptyType;
                }
            }

            if (listType == PaymentOption.LookupListType.FROM_TOWNSHIP_LIST.ordinal()) {
                if (!this.showFooter || position < this.townshipBanks.size()) {
                    viewType = townshipBankType;
                } else {
                    viewType = emptyType;
                }
            }

            if (listType == PaymentOption.LookupListType.BANK_DETAILS.ordinal()) {
                if (!this.showFooter || position < this.branches.size()) {
                    viewType = newBankType;
                } else {
                    viewType = emptyType;
                }
            }

            if (listType == PaymentOption.LookupListType.BANK_ACCOUNT_TYPES.ordinal()){
                viewType = (!this.showFooter || position < this.accountTypes.size()) ? accountTypeType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.FROM_EXISTING_BANK_LIST.ordinal()){
                viewType = (!this.showFooter || position < this.existingBanks.size()) ? existingBankType : emptyType;
            }

            // Both search list types read searchResults but return different type numbers, which
            // onCreateViewHolder turns into different holder classes.
            if (listType == PaymentOption.LookupListType.FROM_SEARCH_HOME.ordinal()){
                viewType = (!this.showFooter || position < this.searchResults.size()) ? searchType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.FROM_SEARCH_GLOBAL_HOME.ordinal()){
                viewType = (!this.showFooter || position < this.searchResults.size()) ? searchGlobalType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.FROM_SEARCH_HOME_FOOD.ordinal()){
                viewType = (!this.showFooter || position < this.foodItems.size()) ? foodType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.COUNTRY_CODE.ordinal()){
                viewType = (!this.showFooter || position < this.countries.size()) ? countryType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.BUSINESS_MAIN_CAT.ordinal()){
                viewType = (!this.showFooter || position < this.mainCategories.size()) ? businessMainType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.BUSINESS_SUB_CAT.ordinal()){
                viewType = (!this.showFooter || position < this.subCategories.size()) ? businessSubType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.ADDRESS_DIVISION.ordinal()){
                viewType = (!this.showFooter || position < this.addressDivisions.size()) ? cityType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.ADDRESS_TOWNSHIP.ordinal()){
                viewType = (!this.showFooter || position < this.addressTownships.size()) ? townshipType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal()){
                viewType = (!this.showFooter || position < this.nrcDivisions.size()) ? nrcDivisionType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.FROM_NRC_TOWNSHIP_CODE.ordinal()){
                viewType = (!this.showFooter || position < this.nrcTownships.size()) ? nrcTownshipType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.FROM_SECURITY_QUESTION.ordinal()){
                viewType = (!this.showFooter || position < this.securityQuestions.size()) ? securityType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.HOLIDAYS.ordinal()){
                viewType = (!this.showFooter || position < this.holidays.size()) ? holidayType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.WORKING_DAYS.ordinal()){
                viewType = (!this.showFooter || position < this.workingDays.size()) ? workingDayType : emptyType;
            }

            if (listType == PaymentOption.LookupListType.STANDARD_DISCOUNT_RATES.ordinal()) {
                // Rates are the one list whose row type depends on each item, with header rows
                // marked by a typeId equal to DocumentType.HEADER's ordinal. The footer check must
                // come first, because cashRates.get(size) would throw.
                if (this.showFooter && position >= this.cashRates.size()) return emptyType;
                if (this.cashRates.get(position).getTypeId() == DocumentType.HEADER.ordinal()) {
                    return rateHeaderType;
                }
                return rateType;
            }
            return viewType;
        }
        return noInternetType;
    }

    /**
     * Fills a holder by testing its class rather than the view type, so each holder class reads
     * the list it was built for. Most branches pick text by the "lang" preference. With the
     * default "my", a missing preference takes the first branch, a stored "mm" takes the second,
     * and any other stored value takes the English field.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Progress rows need no data. Empty footer and retry holders match none of the instanceof
        // checks below and stay as inflated.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            // Name comes from getBurmeseName for "my", getBurmeseNameUnicode for "mm" and
            // getBankName otherwise. The branch count is written even though the holder hid
            // countText.
            if (holder instanceof BankViewHolder) {
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((BankViewHolder) holder).selectBankText.setText(banks.get(position).getBurmeseName());
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    ((BankViewHolder) holder).selectBankText.setText(banks.get(position).getBurmeseNameUnicode());
                } else {
                    ((BankViewHolder) holder).selectBankText.setText(banks.get(position).getBankName());
                }
                ((BankViewHolder) holder).countText.setText("" + banks.get(position).getTotalBranches());
            }
            // The field order here differs from banks. "my" shows the Unicode division name, and
            // "mm" shows the non-Unicode Burmese name.
            if (holder instanceof DivisionViewHolder) {
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((DivisionViewHolder) holder).selectBankText.setText(divisions.get(position).getDivisionBNameUnicode());
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    ((DivisionViewHolder) holder).selectBankText.setText(divisions.get(position).getDivisionBName());
                } else {
                    ((DivisionViewHolder) holder).selectBankText.setText(divisions.get(position).getDivisionEName());
                }
                ((DivisionViewHolder) holder).countText.setText("" + divisions.get(position).getBranchCount());
            }
            // Companies show getCategoryName in every language.
            if (holder instanceof CompanyViewHolder) {
                ((CompanyViewHolder) holder).selectBankText.setText((companies.get(position)).getCategoryName());
            }
            // "my" shows getTownshipBName and "mm" shows getTownshipBNameUnicode, the same order
            // banks use.
            if (holder instanceof TownshipBankViewHolder) {
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((TownshipBankViewHolder) holder).selectBankText.setText(townshipBanks.get(position).getTownshipBName());
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    ((TownshipBankViewHolder) holder).selectBankText.setText(townshipBanks.get(position).getTownshipBNameUnicode());
                } else {
                    ((TownshipBankViewHolder) holder).selectBankText.setText(townshipBanks.get(position).getTownshipEName());
                }
                ((TownshipBankViewHolder) holder).countText.setText("" + townshipBanks.get(position).getBranchCount());
            }
            if (holder instanceof BankNewViewHolder) {
                // Only the first row carries the branch count, with the plural string when there
                // is more than one branch. For 3 branches it reads "3 " followed by
                // R.string.branches_Available, and for 1 it uses the singular string. Other rows
                // hide the count so that a recycled first-row view does not keep showing it.
                if (position == 0) {
                    if (branches.size() > 1) {
                        ((BankNewViewHolder) holder).countText.setText(new StringBuilder(String.valueOf(branches.size())).append(" ").append(context.getString(R.string.branches_Available)).toString());
                    } else {
                        ((BankNewViewHolder) holder).countText.setText(new StringBuilder(String.valueOf(branches.size())).append(" ").append(context.getString(R.string.branch_Available)).toString());
                    }
                    ((BankNewViewHolder) holder).countText.setVisibility(0);
                } else {
                    ((BankNewViewHolder) holder).countText.setVisibility(8);
                }
                // Every branch row is built from this branch plus the adapter-wide bankInfo and
                // defaultDivision.
                BranchInfo branch = branches.get(position);
                String bankNameLine;
                String addressText;
                // For "my", the row shows the Burmese bank name, then the Burmese branch name and
                // address, the division's Unicode name, and the phone number on its own line when
                // there is one.
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    if (branch.getPhoneNumber() != null) {
                        bankNameLine = bankInfo.getBurmeseName() + ",";
                        addressText = branch.getBranchBName() + ",\n" + branch.getBranchBAddress() + "\n"
                                + defaultDivision.getDivisionBNameUnicode() + ",\n"
                                + (branch.getPhoneNumber() != null ? branch.getPhoneNumber() : "");
                    } else {
                        bankNameLine = bankInfo.getBurmeseName() + ",";
                        addressText = branch.getBranchBName() + ",\n" + branch.getBranchBAddress() + "\n"
                                + defaultDivision.getDivisionBNameUnicode();
                    }
                    ((BankNewViewHolder) holder).bankNameText.setText(bankNameLine);
                    ((BankNewViewHolder) holder).bankNameText.setVisibility(0);
                    ((BankNewViewHolder) holder).selectBankText.setText(addressText);
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    // For "mm", Unicode branch fields are preferred, the non-Unicode Burmese
                    // fields come next, and English fields are used when the Burmese name or
                    // address is empty. Any exception, such as calling length() on a null name
                    // when only one of the two Burmese fields is null, drops into the catch and
                    // shows the English text.
                    try {
                        if (branch.getPhoneNumber() != null) {
                            bankNameLine = bankInfo.getBurmeseNameUnicode() + ",";
                            // Unicode text is used only when both the Unicode branch name and
                            // getBranchEAddressUnicode are non-null and at least one character
                            // long.
                            if (branch.getBranchBNameUnicode() != null && branch.getBranchBNameUnicode().length() >= 1
                                    && branch.getBranchEAddressUnicode() != null && branch.getBranchEAddressUnicode().length() >= 1) {
                                addressText = branch.getBranchBNameUnicode() + ",\n" + branch.getBranchEAddressUnicode() + "\n"
                                        + defaultDivision.getDivisionBName() + ",\n"
                                        + (branch.getPhoneNumber() != null ? branch.getPhoneNumber() : "");
                            } else if ((branch.getBranchBName() == null && branch.getBranchBAddress() == null)
                                    || branch.getBranchBName().length() < 1 || branch.getBranchBAddress().length() < 1) {
                                // Reached when both Burmese fields are null or either one is
                                // empty. The row falls back to English branch and division names,
                                // but the bank line stays in Unicode.
                                addressText = branch.getBranchEName() + ",\n" + branch.getBranchEAddress() + "\n"
                                        + defaultDivision.getDivisionEName() + ",\n"
                                        + (branch.getPhoneNumber() != null ? branch.getPhoneNumber() : "");
                            } else {
                                addressText = branch.getBranchBName() + ",\n" + branch.getBranchBAddress() + "\n"
                                        + defaultDivision.getDivisionBNameUnicode() + ",\n"
                                        + (branch.getPhoneNumber() != null ? branch.getPhoneNumber() : "");
                            }
                        } else if (branch.getBranchBNameUnicode() != null && branch.getBranchBNameUnicode().length() >= 1
                                && branch.getBranchEAddressUnicode() != null && branch.getBranchEAddressUnicode().length() >= 1) {
                            // Without a phone number the same three-way choice repeats, but here
                            // the bank name line also follows the chosen text: Unicode, English or
                            // non-Unicode Burmese.
                            bankNameLine = bankInfo.getBurmeseNameUnicode() + ",";
                            addressText = branch.getBranchBNameUnicode() + ",\n" + branch.getBranchEAddressUnicode() + "\n"
                                    + defaultDivision.getDivisionBName();
                        } else if ((branch.getBranchBName() == null && branch.getBranchBAddress() == null)
                                || branch.getBranchBName().length() < 1 || branch.getBranchBAddress().length() < 1) {
                            bankNameLine = bankInfo.getBankName() + ",";
                            addressText = branch.getBranchEName() + ",\n" + branch.getBranchEAddress() + "\n"
                                    + defaultDivision.getDivisionEName();
                        } else {
                            bankNameLine = bankInfo.getBurmeseName() + ",";
                            addressText = branch.getBranchBName() + ",\n" + branch.getBranchBAddress() + "\n"
                                    + defaultDivision.getDivisionBNameUnicode();
                        }
                        ((BankNewViewHolder) holder).bankNameText.setText(bankNameLine);
                        ((BankNewViewHolder) holder).bankNameText.setVisibility(0);
                        ((BankNewViewHolder) holder).selectBankText.setText(addressText);
                    } catch (Exception e) {
                        // Fallback after any failure above. It shows the English bank, branch and
                        // division names without a phone number.
                        bankNameLine = bankInfo.getBankName() + ",";
                        addressText = branch.getBranchEName() + ",\n" + branch.getBranchEAddress() + "\n"
                                + defaultDivision.getDivisionEName();
                        ((BankNewViewHolder) holder).bankNameText.setText(bankNameLine);
                        ((BankNewViewHolder) holder).bankNameText.setVisibility(0);
                        ((BankNewViewHolder) holder).selectBankText.setText(addressText);
                    }
                } else {
                    // For any other language the row shows English names, with the phone number
                    // appended when there is one.
                    if (branch.getPhoneNumber() != null) {
                        bankNameLine = bankInfo.getBankName() + ",";
                        addressText = branch.getBranchEName() + ",\n" + branch.getBranchEAddress() + "\n"
                                + defaultDivision.getDivisionEName() + ",\n"
                                + (branch.getPhoneNumber() != null ? branch.getPhoneNumber() : "");
                    } else {
                        bankNameLine = bankInfo.getBankName() + ",";
                        addressText = branch.getBranchEName() + ",\n" + branch.getBranchEAddress() + "\n"
                                + defaultDivision.getDivisionEName();
                    }
                    ((BankNewViewHolder) holder).bankNameText.setText(bankNameLine);
                    ((BankNewViewHolder) holder).bankNameText.setVisibility(0);
                    ((BankNewViewHolder) holder).selectBankText.setText(addressText);
                }
            }
            // Account types are plain strings and are shown as stored.
            if (holder instanceof AccountTypeViewHolder) {
                ((AccountTypeViewHolder) holder).selectBankText.setText(accountTypes.get(position));
            }
            // Language picks the caption for "my", the footer for "mm", the badge for "zh", the
            // hint for "th" and the headline otherwise, and newlines become spaces so the label
            // fits one line. The default here is an empty string, so a missing preference falls to
            // the headline, and a null headline leaves the recycled text in place.
            if (holder instanceof SearchGlobalViewHolder) {
                if (AppPreferences.getInstance().getPref("lang", "").equalsIgnoreCase("my")) {
                    ((SearchGlobalViewHolder) holder).nameText.setText(searchResults.get(position).getCaption().replaceAll("\n", " "));
                } else if (AppPreferences.getInstance().getPref("lang", "").equalsIgnoreCase("mm")) {
                    ((SearchGlobalViewHolder) holder).nameText.setText(searchResults.get(position).getFooter().replaceAll("\n", " "));
                } else if (AppPreferences.getInstance().getPref("lang", "").equalsIgnoreCase("zh")) {
                    ((SearchGlobalViewHolder) holder).nameText.setText(searchResults.get(position).getBadge().replaceAll("\n", " "));
                } else if (AppPreferences.getInstance().getPref("lang", "").equalsIgnoreCase("th")) {
                    ((SearchGlobalViewHolder) holder).nameText.setText(searchResults.get(position).getHint().replaceAll("\n", " "));
                } else if (searchResults.get(position).getHeadline() != null) {
                    ((SearchGlobalViewHolder) holder).nameText.setText(searchResults.get(position).getHeadline().replaceAll("\n", " "));
                }
            }
            // Same mapping as the global search row, except that the headline is not checked for
            // null, so a null headline throws a NullPointerException here.
            if (holder instanceof SearchViewHolder) {
                if (AppPreferences.getInstance().getPref("lang", "").equalsIgnoreCase("my")) {
                    ((SearchViewHolder) holder).nameText.setText(searchResults.get(position).getCaption().replaceAll("\n", " "));
                } else if (AppPreferences.getInstance().getPref("lang", "").equalsIgnoreCase("mm")) {
                    ((SearchViewHolder) holder).nameText.setText(searchResults.get(position).getFooter().replaceAll("\n", " "));
                } else if (AppPreferences.getInstance().getPref("lang", "").equalsIgnoreCase("zh")) {
                    ((SearchViewHolder) holder).nameText.setText(searchResults.get(position).getBadge().replaceAll("\n", " "));
                } else if (AppPreferences.getInstance().getPref("lang", "").equalsIgnoreCase("th")) {
                    ((SearchViewHolder) holder).nameText.setText(searchResults.get(position).getHint().replaceAll("\n", " "));
                } else {
                    ((SearchViewHolder) holder).nameText.setText(searchResults.get(position).getHeadline().replaceAll("\n", " "));
                }
            }
            // Spaces in the URL are encoded as %20 before loading, for example "a b.png" becomes
            // "a%20b.png". The placeholder shows while loading and on error, and
            // DiskCacheStrategy.DATA caches the fetched source data.
            if (holder instanceof FoodViewHolder) {
                Glide.with(context).load(foodItems.get(position).getFoodImageUrl().replaceAll(" ", "%20"))
                        .placeholder(R.drawable.ads_placeholder)
                        .error(R.drawable.ads_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(((FoodViewHolder) holder).foodImage);
            }
            // Fills the beneficiary card. Each optional section is shown or hidden explicitly on
            // every bind, so recycled cards do not keep stale rows.
            if (holder instanceof ExistingBankViewHolder) {
                ExistingbankdetailsModel history = existingBanks.get(position);

                // An id type equal to "Passport", in any letter case, labels the id as a passport
                // number. Every other type gets the NRC label.
                if (history.getIdType().equalsIgnoreCase("Passport")) {
                    ((ExistingBankViewHolder) holder).nrcText.setText("" + context.getString(R.string.passport_no));
                } else {
                    ExistingBankViewHolder existingBankViewHolder = (ExistingBankViewHolder) holder;
                    existingBankViewHolder.nrcText.setText("" + context.getString(R.string.send_moneytobank_nrc));
                }

                // Empty remarks hide the whole remarks row. Otherwise the row is filled and made
                // visible again, which undoes a GONE left over from a recycled card.
                if (history.getRemarks().equalsIgnoreCase("")) {
                    ((ExistingBankViewHolder) holder).remarksLayout.setVisibility(8);
                } else {
                    ExistingBankViewHolder existingBankViewHolder2 = (ExistingBankViewHolder) holder;
                    existingBankViewHolder2.remarks.setText(history.getRemarks());
                    existingBankViewHolder2.remarksLayout.setVisibility(0);
                }

                ((ExistingBankViewHolder) holder).nrc.setText(history.getIdNo());
                // "my" and "mm" both show the Burmese bank, township and division names, and any
                // other language shows the English ones.
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((ExistingBankViewHolder) holder).bankName.setText(history.getBankBurmeeseName());
                    ((ExistingBankViewHolder) holder).township.setText(history.getTownshipBurmeeseName());
                    ((ExistingBankViewHolder) holder).state.setText(history.getDivisionBurmeeseName());
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    ((ExistingBankViewHolder) holder).bankName.setText(history.getBankBurmeeseName());
                    ((ExistingBankViewHolder) holder).township.setText(history.getTownshipBurmeeseName());
                    ((ExistingBankViewHolder) holder).state.setText(history.getDivisionBurmeeseName());
                } else {
                    ((ExistingBankViewHolder) holder).bankName.setText(history.getBankName());
                    ((ExistingBankViewHolder) holder).township.setText(history.getTownship());
                    ((ExistingBankViewHolder) holder).state.setText(history.getState());
                }

                ((ExistingBankViewHolder) holder).accountHolderName.setText(history.getAccountName());
                ((ExistingBankViewHolder) holder).accountNumber.setText(history.getAccountNumber());

                // The bank contact row is hidden only for an exactly empty phone string.
                if (history.getBankPhoneNumber().equals("")) {
                    ((ExistingBankViewHolder) holder).bankContactLayout.setVisibility(8);
                } else {
                    ((ExistingBankViewHolder) holder).phoneNumber.setText(history.getBankPhoneNumber());
                    ((ExistingBankViewHolder) holder).bankContactLayout.setVisibility(0);
                }

                ((ExistingBankViewHolder) holder).beneficiaryMobile.setText(history.getBeneficiaryMobNumber());
                // Only a null or empty address hides the email row. Any address of one or more
                // characters is shown.
                if (history.getEmail_add() != null) {
                    if (history.getEmail_add().isEmpty() && history.getEmail_add().length() <= 4) {
                        ((ExistingBankViewHolder) holder).emailLayout.setVisibility(8);
                    } else {
                        ((ExistingBankViewHolder) holder).email.setText(history.getEmail_add());
                        ((ExistingBankViewHolder) holder).emailLayout.setVisibility(0);
                    }
                } else {
                    ((ExistingBankViewHolder) holder).emailLayout.setVisibility(8);
                }

                // Maps the account type code to a display string. An unknown code leaves the label
                // empty.
                String accountTypeText = "";
                if (history.getAccountType().equals(AppConstants2.CurrentAccountCode)) {
                    accountTypeText = context.getString(R.string.current_account_new);
                } else if (history.getAccountType().equals(AppConstants2.AccountCodeAca)) {
                    accountTypeText = context.getString(R.string.atm_card_account);
                } else if (history.getAccountType().equals(AppConstants2.SavingsAccountCode)) {
                    accountTypeText = context.getString(R.string.saving_account_new);
                } else if (history.getAccountType().equals(AppConstants2.CallDepositAccountCode)) {
                    accountTypeText = context.getString(R.string.call_to_deposit_account);
                }

                // The delete button shows for merchant and subscriber users and is hidden for
                // advertiser merchants. Any other user type keeps whatever visibility the recycled
                // view had.
                String userType = AppPreferences.getInstance().getPref("USER_TYPE_SENDMONEY", "");
                if (userType.equals(AppConstants2.MerchantCode)) {
                    ((ExistingBankViewHolder) holder).deleteButton.setVisibility(0);
                } else if (userType.equals(AppConstants2.SubscriberCode)) {
                    ((ExistingBankViewHolder) holder).deleteButton.setVisibility(0);
                } else if (userType.equals(AppConstants2.AdvertiserMerchantCode)) {
                    ((ExistingBankViewHolder) holder).deleteButton.setVisibility(8);
                }
                ((ExistingBankViewHolder) holder).accountType.setText(accountTypeText);
            }
            // Name text joins the name, three spaces and the code in parentheses. For example,
            // name N and code C give "N   (C)".
            if (holder instanceof CountryViewHolder) {
                animateItemEntrance(holder.itemView, position);
                String format = new StringBuilder(String.valueOf(countries.get(position).getCountryName())).append("   (").append(countries.get(position).getCountryCode()).append(")").toString();
                int imageRes = countries.get(position).getCountryImageId();
                ((CountryViewHolder) holder).countryName.setText(format);
                // An image id of 0 or less clears any previous image on a recycled row.
                if (imageRes > 0) {
                    ((CountryViewHolder) holder).countryImage.setImageResource(imageRes);
                } else {
                    ((CountryViewHolder) holder).countryImage.setImageDrawable(null);
                }
            }

            // The icon is set as a drawable resource id from getImageIcons, and the text icon is
            // hidden because the image stands in for it.
            if (holder instanceof MainCategoryViewHolder) {
                ((MainCategoryViewHolder) holder).iconImage.setImageResource(mainCategories.get(position).getImageIcons());
                ((MainCategoryViewHolder) holder).nameText.setText(mainCategories.get(position).getMainCategory());
                ((MainCategoryViewHolder) holder).iconText.setVisibility(View.GONE);
                animateItemEntrance(holder.itemView, position);
            }

            // Opposite of the main category tile: the value goes into the text icon, the key into
            // the name, and the image is hidden.
            if (holder instanceof SubCategoryViewHolder) {
                ((SubCategoryViewHolder) holder).iconText.setText(subCategories.get(position).getValue());
                ((SubCategoryViewHolder) holder).nameText.setText(subCategories.get(position).getKey());
                ((SubCategoryViewHolder) holder).iconImage.setVisibility(View.GONE);
                animateItemEntrance(holder.itemView, position);
            }

            // Loads and sorts the division's townships on every bind only to set a count, which is
            // then made INVISIBLE. The view keeps its space but shows no number.
            if (holder instanceof CityViewHolder) {

                CityListModel myCityList = addressDivisions.get(position);
                String divisionId = myCityList.getId();
                // Raw ArrayList; the sort below casts each element to TownShipModel through
                // TownshipComparator.
                ArrayList list = LocationRepository.getInstance().getTownShipsForDivisionTrimmed(divisionId);
                Collections.sort(list, new TownshipComparator());

                ((CityViewHolder) holder).townshipCountText.setText("" + list.size());
                ((CityViewHolder) holder).townshipCountText.setVisibility(View.INVISIBLE);

                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((CityViewHolder) holder).streetDivisionText.setText(myCityList.getBName());
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    ((CityViewHolder) holder).streetDivisionText.setText(myCityList.getBUName());
                } else {
                    ((CityViewHolder) holder).streetDivisionText.setText(myCityList.getName());
                }

                animateItemEntrance(holder.itemView, position);
            }

            if (holder instanceof TownshipViewHolder) {
                TownShipModel mySelectedTownshipList = addressTownships.get(position);

                ((TownshipViewHolder) holder).townshipCountText.setVisibility(View.INVISIBLE);
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((TownshipViewHolder) holder).streetDivisionText.setText(mySelectedTownshipList.getTownShipNameBurmese());
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    ((TownshipViewHolder) holder).streetDivisionText.setText(mySelectedTownshipList.getTownShipNameBurmeseUnicode());
                } else {
                    ((TownshipViewHolder) holder).streetDivisionText.setText(mySelectedTownshipList.getTownShipNameEnglish());
                }

                animateItemEntrance(holder.itemView, position);
            }

            if (holder instanceof NrcDivisionViewHolder) {
                DivisionSearch selectedNrcDivision = nrcDivisions.get(position);
                LocationRepository locationRepository = LocationRepository.getInstance();
                String divisionId = selectedNrcDivision.getDivisionId();
                String divisionBurmeseCode = selectedNrcDivision.getDivisionBurmeseCode();
                String divisionName = selectedNrcDivision.getDivisionName();
                String divisionBurmeseName = selectedNrcDivision.getDivisionBurmeseName();
                String divisionBUniName = selectedNrcDivision.getDivisionBUniName();
                String divisionBUniCode = selectedNrcDivision.getDivisionBUniCode();

                // Finds the city key that matches this division's six identifying fields. Its
                // townships are then deduplicated by code and sorted by name, and their count goes
                // into countText, which the holder hid when it was created.
                String findCityKeyByFields = locationRepository.findCityKeyByFields(divisionId, divisionBurmeseCode, divisionName, divisionBurmeseName, divisionBUniName, divisionBUniCode);
                ArrayList sortedTownshipList = removeDuplicateTownships(LocationRepository.getInstance().getTownShipSearchList(findCityKeyByFields));

                ((NrcDivisionViewHolder) holder).countText.setText("" + sortedTownshipList.size());
                // The label is the division code, a slash and the name in parentheses, using
                // Burmese, Unicode or English fields by language.
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((NrcDivisionViewHolder) holder).selectBankText.setText(selectedNrcDivision.getDivisionBurmeseCode() + "/(" + selectedNrcDivision.getDivisionBurmeseName() + ")");
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    ((NrcDivisionViewHolder) holder).selectBankText.setText(selectedNrcDivision.getDivisionBUniCode() + "/(" + selectedNrcDivision.getDivisionBUniName() + ")");
                } else {
                    ((NrcDivisionViewHolder) holder).selectBankText.setText(selectedNrcDivision.getDivisionId() + "/(" + selectedNrcDivision.getDivisionName() + ")");
                    // Only the English branch plays the entrance animation, so Burmese rows appear
                    // without sliding.
                    animateItemEntrance(holder.itemView, position);
                }
            }

            if (holder instanceof NrcTownshipViewHolder) {
                TownShipSearch selectedTownshipList = nrcTownships.get(position);

                // Each language reads a ready-made code-and-name string from the township item.
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((NrcTownshipViewHolder) holder).selectBankText.setText(selectedTownshipList.getBurmesetownShipCodeAndName());
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    ((NrcTownshipViewHolder) holder).selectBankText.setText(selectedTownshipList.getUnicodetownShipCodeAndName());
                } else {
                    ((NrcTownshipViewHolder) holder).selectBankText.setText(selectedTownshipList.getTownShipCodeAndName());
                }

                animateItemEntrance(holder.itemView, position);
            }

            if (holder instanceof SecurityViewHolder) {
                Question selectedQuestion = securityQuestions.get(position);

                // Question text follows the language. As with NRC divisions, only the English
                // branch animates.
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((SecurityViewHolder) holder).selectBankText.setText(selectedQuestion.getBurmeseQuestion());
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    ((SecurityViewHolder) holder).selectBankText.setText(selectedQuestion.getBurmeseUnicodeQuestion());
                } else {
                    ((SecurityViewHolder) holder).selectBankText.setText(selectedQuestion.getQuestion());
                    animateItemEntrance(holder.itemView, position);
                }
            }

            if (holder instanceof HolidayViewHolder) {
                final PublicHoliday holiday = holidays.get(position);

                // Only the first row shows the upper layout, so it acts as a heading above the
                // whole holiday list.
                if (position == 0) {
                    ((HolidayViewHolder) holder).upperLayout.setVisibility(View.VISIBLE);
                } else {
                    ((HolidayViewHolder) holder).upperLayout.setVisibility(View.GONE);
                }

                // Both checks here read the preference with default "my", so a missing preference
                // shows the Burmese name, and a stored "mm" still reaches the Unicode name.
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((HolidayViewHolder) holder).holidayTitle.setText(holiday.getBurmeseHolidayName());
                } else if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("mm")) {
                    ((HolidayViewHolder) holder).holidayTitle.setText(holiday.getBurmeseHolidayNameUnicode());
                } else {
                    ((HolidayViewHolder) holder).holidayTitle.setText(holiday.getHolidayName());
                }

                // A true status marks the open icon enabled and the close icon disabled, and false
                // swaps the two drawables. The icon listeners set next capture this bind's
                // position instead of reading getAdapterPosition at tap time, and each bind
                // replaces them.
                if (holiday.getStatus()) {
                    ((HolidayViewHolder) holder).openIcon.setImageResource(R.drawable.up_enable);
                    ((HolidayViewHolder) holder).closeIcon.setImageResource(R.drawable.up_disable);
                } else {
                    ((HolidayViewHolder) holder).openIcon.setImageResource(R.drawable.up_disable);
                    ((HolidayViewHolder) holder).closeIcon.setImageResource(R.drawable.up_enable);
                }

                ((HolidayViewHolder) holder).openIcon.setOnClickListener(view -> onHolidayOpenClicked(holiday, position, view));
                ((HolidayViewHolder) holder).closeIcon.setOnClickListener(view -> onHolidayCloseClicked(holiday, position, view));

                animateItemEntrance(holder.itemView, position);
            }

            if (holder instanceof WorkingDayViewHolder) {
                // The day and time listeners set below capture this position and item, and they
                // report through the toggle helpers with a DocumentType code.
                final WorkingHours workingDay = workingDays.get(position);

                // "my" shows getBurmeseName, "mm" shows getBusinessUnitName and any other language
                // shows getName.
                if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
                    ((WorkingDayViewHolder) holder).dayText.setText(workingDay.getBurmeseName());
                } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
                    ((WorkingDayViewHolder) holder).dayText.setText(workingDay.getBusinessUnitName());
                } else {
                    ((WorkingDayViewHolder) holder).dayText.setText(workingDay.getName());
                }

                // Times text is cleared only when both open and close times are empty. If just one
                // is set, for example open "09:00" and close empty, the text reads "09:00 - ".
                if (TextUtils.isEmpty(workingDay.getOpenTime()) && TextUtils.isEmpty(workingDay.getCloseTime())) {
                    ((WorkingDayViewHolder) holder).timesText.setText("");
                } else {
                    ((WorkingDayViewHolder) holder).timesText.setText(workingDay.getOpenTime() + " - " + workingDay.getCloseTime());
                }

                // A gray check means the day has not been clicked yet. Once it has, green shows a
                // true status and red a false one.
                if (!workingDay.getClicked()) {
                    ((WorkingDayViewHolder) holder).timeIcon.setImageResource(R.drawable.bd_gray_check);
                } else if (workingDay.getStatus()) {
                    ((WorkingDayViewHolder) holder).timeIcon.setImageResource(R.drawable.bd_green_check);
                } else {
                    ((WorkingDayViewHolder) holder).timeIcon.setImageResource(R.drawable.bd_red_check);
                }

                ((WorkingDayViewHolder) holder).dayLayout.setOnClickListener(view -> onDaysToggleClicked(workingDay, position, view));
                ((WorkingDayViewHolder) holder).timesText.setOnClickListener(view -> onTimesToggleClicked(workingDay, position, view));

                animateItemEntrance(holder.itemView, position);
            }

            // Header rows take their title from getCancelText. Their column views stay hidden by
            // the holder.
            if (holder instanceof RateHeaderViewHolder) {
                AlertDialogData header = cashRates.get(position);

                ((RateHeaderViewHolder) holder).title.setText(header.getCancelText());
            }

            // Amount is the subtitle alone when the title is empty, or "subtitle - title"
            // otherwise. The number comes from getMessage.
            if (holder instanceof RateViewHolder) {
                AlertDialogData rate = cashRates.get(position);

                ((RateViewHolder) holder).number.setText(rate.getMessage());
                ((RateViewHolder) holder).amount.setText(rate.getTitle().equalsIgnoreCase("") ? rate.getSubtitle() : rate.getSubtitle() + " - " + rate.getTitle());
                // The rate value comes from getOkText. With tag "Percentage" in any letter case,
                // "2.5" becomes "2.5 %", and an empty or other tag leaves the value bare.
                String rateMMK = rate.getOkText();
                if (!TextUtils.isEmpty(rate.getTagName()))
                    if (rate.getTagName().equalsIgnoreCase("Percentage")) {
                        rateMMK = rateMMK + " " + "%";
                    }
                ((RateViewHolder) holder).rate.setText(rateMMK);
            }

        }

    }

    /**
     * Holiday and working-day actions reuse onDeleteClicked as a general action callback. Its
     * third argument is a DocumentType ordinal that tells the listener which control was tapped,
     * and the tapped view is not passed on.
     */
    private void onHolidayOpenClicked(PublicHoliday holiday, int position, View view) {
        listener.onDeleteClicked(holiday, position, DocumentType.OPEN.ordinal());
    }

    /**
     * Reports the close icon with DocumentType.CLOSE's ordinal.
     */
    private void onHolidayCloseClicked(PublicHoliday holiday, int position, View view) {
        listener.onDeleteClicked(holiday, position, DocumentType.CLOSE.ordinal());
    }

    /**
     * Reports a tap on the day area with DocumentType.DAYS_ENABLE_DISABLE's ordinal.
     */
    private void onDaysToggleClicked(WorkingHours workingHours, int position, View view) {
        listener.onDeleteClicked(workingHours, position, DocumentType.DAYS_ENABLE_DISABLE.ordinal());
    }

    /**
     * Reports a tap on the time text with DocumentType.TIMES_ENABLE_DISABLE's ordinal.
     */
    private void onTimesToggleClicked(WorkingHours workingHours, int position, View view) {
        listener.onDeleteClicked(workingHours, position, DocumentType.TIMES_ENABLE_DISABLE.ordinal());
    }

    /**
     * Slides a row into place the first time its position is bound. Positions at or below the
     * highest one already animated are skipped, so scrolling back up does not replay it.
     */
    private void animateItemEntrance(View view, int pos) {
        if (pos > lastAnimatedPosition) {
            // The row starts 250 px below its place and eases back to 0 over 300 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", new float[]{250.0f, 0.0f});
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(300);
            anim.start();
            // Recording the position is what keeps rows from replaying the slide when they scroll
            // back into view.
            lastAnimatedPosition = pos;
        }
    }

    /**
     * Inflates the layout and builds the holder for each view type number that getItemViewType
     * returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup localView;
        // Only the progress case inflates from the parent's context. All other cases use the
        // adapter's inflater built from the constructor context.
        LayoutInflater localViewGroup = LayoutInflater.from(viewGroup.getContext());
        switch(viewType)
        {
            case progressType:
                localView = (ViewGroup) localViewGroup.inflate(R.layout.request_money_progress_item, viewGroup, false);
                return new ProgressViewHolder(localView);
            case emptyType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.request_money_status_empty_layout, viewGroup, false);
                // A null inflate result breaks out of the switch and reaches the final return
                // null.
                if (localView != null)
                {
                    return new EmptyViewHolder(localView);
                }
                break;
            case noInternetType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.no_internet_activity, viewGroup, false);
                if (localView != null)
                {
                    return new RetryViewHolder(localView);
                }
                break;
            // Bank, division, township bank, account type, NRC division, NRC township, security
            // and company rows all share banklistview_item and differ only in holder class.
            case bankType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item, viewGroup, false);
                if (localView != null)
                {
                    return new BankViewHolder(localView);
                }
                break;
            case divisionType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item, viewGroup, false);
                if (localView != null)
                {
                    return new DivisionViewHolder(localView);
                }
                break;
            case townshipBankType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item, viewGroup, false);
                if (localView != null)
                {
                    return new TownshipBankViewHolder(localView);
                }
                break;
            case newBankType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item_new, viewGroup, false);
                if (localView != null)
                {
                    return new BankNewViewHolder(localView);
                }
                break;
            case accountTypeType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item, viewGroup, false);
                if (localView != null)
                {
                    return new AccountTypeViewHolder(localView);
                }
                break;
            case bankDetailsType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.bank_counter_service_confirm_item, viewGroup, false);
                if (localView != null)
                {
                    return new BankDetailsViewHolder(localView);
                }
                break;
            case existingBankType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.existiing_bankitem, viewGroup, false);
                if (localView != null)
                {
                    return new ExistingBankViewHolder(localView);
                }
                break;
            // searchType builds a SearchGlobalViewHolder and searchGlobalType builds a
            // SearchViewHolder. Both bind from searchResults.
            case searchType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.search_view_item, viewGroup, false);
                if (localView != null)
                {
                    return new SearchGlobalViewHolder(localView);
                }
                break;
            case searchGlobalType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.search_view_item, viewGroup, false);
                if (localView != null)
                {
                    return new SearchViewHolder(localView);
                }
                break;
            case foodType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.home_food_category_items, viewGroup, false);
                if (localView != null)
                {
                    return new FoodViewHolder(localView);
                }
                break;
            case countryType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.country_row, viewGroup, false);
                if (localView != null)
                {
                    return new CountryViewHolder(localView);
                }
                break;


            // Main and sub category tiles share row_business_layout. Their holders differ in which
            // of the image and text icons binding hides.
            case businessMainType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.row_business_layout, viewGroup, false);
                if (localView != null)
                {
                    return new MainCategoryViewHolder(localView);
                }
                break;
            case businessSubType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.row_business_layout, viewGroup, false);
                if (localView != null)
                {
                    return new SubCategoryViewHolder(localView);
                }
                break;

            // Address divisions and address townships share row_nrc_code_list.
            case cityType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.row_nrc_code_list, viewGroup, false);
                if (localView != null)
                {
                    return new CityViewHolder(localView);
                }
                break;
            case townshipType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.row_nrc_code_list, viewGroup, false);
                if (localView != null)
                {
                    return new TownshipViewHolder(localView);
                }
                break;
            case nrcDivisionType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item, viewGroup, false);
                if (localView != null)
                {
                    return new NrcDivisionViewHolder(localView);
                }
                break;


            case nrcTownshipType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item, viewGroup, false);
                if (localView != null) {
                    return new NrcTownshipViewHolder(localView);
                }
                break;


            case securityType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item, viewGroup, false);
                if (localView != null) {
                    return new SecurityViewHolder(localView);
                }
                break;

            case companyType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item, viewGroup, false);
                if (localView != null)
                {
                    return new CompanyViewHolder(localView);
                }
                break;

            case holidayType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.my_profile_business_holidays_items, viewGroup, false);
                if (localView != null)
                {
                    return new HolidayViewHolder(localView);
                }
                break;


            case workingDayType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.my_profile_business_working_days_items, viewGroup, false);
                if (localView != null)
                {
                    return new WorkingDayViewHolder(localView);
                }
                break;

            // Header and plain rate rows inflate the same layout, and each holder's constructor
            // picks which block shows.
            case rateHeaderType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.my_profile_cash_in_out_rates_items, viewGroup, false);
                if (localView != null)
                {
                    return new RateHeaderViewHolder(localView);
                }
                break;

            case rateType:
                localView = (ViewGroup) this.inflater.inflate(R.layout.my_profile_cash_in_out_rates_items, viewGroup, false);
                if (localView != null)
                {
                    return new RateViewHolder(localView);
                }
                break;

            default:
                break;
        }
        // Reached for a view type with no case, such as 0, or after a null inflate result.
        return null;
    }

    /**
     * false makes every row the retry layout, and true lets listType pick the real row types. The
     * flag is only read by later getItemViewType calls, so RecyclerView needs a change
     * notification to redraw existing rows.
     */
    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    // Removes townships with a repeated township code, keeping the first one
    public ArrayList<TownShipSearch> removeDuplicateTownships(ArrayList<TownShipSearch> list) {
        // Keeps the first item for each township code and drops later items with the same code, in
        // one pass. For example, codes A, B, A give the first A and B, and the result is then
        // sorted by name.
        ArrayList<TownShipSearch> result = new ArrayList<>();
        // Keys are township codes. Two items count as duplicates when their codes are equal by
        // equals and hashCode.
        HashSet<Object> seen = new HashSet<>();
        for (TownShipSearch value : list) {
            if (!seen.contains(value.getTownShipCode())) {
                result.add(value);
                seen.add(value.getTownShipCode());
            }
        }
        //It Will sort in Ascending order after removing duplicate objects
        sortTownshipsByName(result);

        return result;
    }

    // Sorts the township list by name
    public void sortTownshipsByName(ArrayList<TownShipSearch> townShipSearches) {
        // Sorts the given list in place by getTownShipName using String.compareTo, which is
        // case-sensitive, so uppercase names come before lowercase ones. A null name throws a
        // NullPointerException.
        Collections.sort(townShipSearches, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareTownShipNames((TownShipSearch) lhs, (TownShipSearch) rhs);
            }
            public int compareTownShipNames(TownShipSearch townShipSearch, TownShipSearch townShipSearch2) {
                return townShipSearch.getTownShipName().compareTo(townShipSearch2.getTownShipName());
            }
        });
    }

    /**
     * Changes getItemCount by one for the matching list and turns the last position into the empty
     * footer row. RecyclerView only sees the new count after a change notification.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }


}
