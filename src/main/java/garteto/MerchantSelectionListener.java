package garteto;

import com.melvivia.digitalkyats.model.LoyaltyListModel;

/**
 * Tells the bonus-point screens which merchant was picked in SelectMerchantFragment: the merchant id
 * label, or the whole loyalty entry.
 */
public interface MerchantSelectionListener {
    public void onMerchantSelected(String merchant);

    public void onMerchantListLoaded(LoyaltyListModel merchant);
}
