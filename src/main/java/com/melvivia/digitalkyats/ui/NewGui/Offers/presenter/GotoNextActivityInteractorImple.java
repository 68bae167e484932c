/*
 * promocodeCalling maps a promo code string to an Intent for the next screen, adds extras and
 * hands it to the GotoNextActivityInteractor with request code 0, without starting anything
 * itself. TOPUP goes to New_TopUpOtherNumber with single offer fields and a stored preference
 * flag. PAYTO, PAYTOID, RESTAURANT, TAXI, SHOP, SUPERMARKET, FUEL and HOTEL go to PaymentTabs,
 * while BUS, FERRY, PARKING, TOLL and ENTRANCE go to TicketAndTollTab. All of these except TOPUP
 * pass the whole offer under "PROMO" together with a screen-specific position. Every Intent
 * carries Type "9955" and only FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.presenter;

import android.content.Context;
import android.content.Intent;

import com.melvivia.digitalkyats.TopUp.New_TopUpOtherNumber;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.TicketAndTollTab;

import garteto.AppPreferences;

public class GotoNextActivityInteractorImple {
     /**
      * Used only as the source Context for each new Intent.
      */
     private Context mContext;
     /**
      * Receives every Intent built here, so it must be non-null when a code matches.
      */
     private GotoNextActivityInteractor intetractor;

    public GotoNextActivityInteractorImple(Context context, GotoNextActivityInteractor intetractor) {
        this.mContext = context;
        this.intetractor = intetractor;
    }

    /**
     * Only TOPUP dereferences offeredItemModel; the other cases store it as it is under "PROMO",
     * which needs OfferModel to be Serializable or Parcelable for putExtra to compile.
     */
    public void promocodeCalling(String promocode, OfferModel offeredItemModel) {

        // A null promocode throws a NullPointerException; matching is exact and case-sensitive, so
        // "topup" or any unknown code produces no callback at all.
        switch (promocode){
            case "TOPUP":

                // The preference is written before the Intent is built and stays set after this
                // call returns.
                AppPreferences.getInstance().put("TOPUP_PROMOCODE", (Object) "TOPUP_PROMOTION");

                Intent atopup = new Intent(mContext, New_TopUpOtherNumber.class);
                atopup.putExtra("position",0);
                // Every case sends the same Type value, "9955".
                atopup.putExtra("Type","9955");
                atopup.putExtra("merchantMobile",offeredItemModel.getMobilenumber());
                // The merchant name is fixed as "Unknown" rather than taken from the offer.
                atopup.putExtra("merchantName","Unknown");
                atopup.putExtra("PromotionId", offeredItemModel.getPromotionId());
                atopup.putExtra("PromotionCODEID", offeredItemModel.getPromotionCode());
                atopup.putExtra("isfromFav","Promotion");
                // setFlags replaces all flags, so CLEAR_TOP is the only flag set on the Intent.
                atopup.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Every case passes request code 0.
                intetractor.getNextActivityIntent(atopup,0);
                break;
            case "PAYTO":
                Intent aPayto = new Intent(mContext, PaymentTabs.class);
                // PAYTO and PAYTOID open the same screen and differ only in position: 0 for PAYTO
                // and 1 for PAYTOID.
                aPayto.putExtra("position",0);
                aPayto.putExtra("Type","9955");
                aPayto.putExtra("PROMO",offeredItemModel);
                aPayto.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aPayto,0);
                break;
            case "PAYTOID":
                Intent aPaytoID = new Intent(mContext, PaymentTabs.class);
                aPaytoID.putExtra("position",1);
                aPaytoID.putExtra("Type","9955");
                aPaytoID.putExtra("PROMO",offeredItemModel);
                aPaytoID.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aPaytoID,0);
                break;
            case "RESTAURANT":
                Intent aRestaurent= new Intent(mContext, PaymentTabs.class);
                // PaymentTabs positions used here are RESTAURANT 16, HOTEL 17, TAXI 18, SHOP 19,
                // SUPERMARKET 20 and FUEL 21.
                aRestaurent.putExtra("position",16);
                aRestaurent.putExtra("Type","9955");
                aRestaurent.putExtra("PROMO", offeredItemModel);
                aRestaurent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aRestaurent,0);
                break;
            case "TAXI":
                Intent aTaxi= new Intent(mContext, PaymentTabs.class);
                aTaxi.putExtra("position",18);
                aTaxi.putExtra("Type","9955");
                aTaxi.putExtra("PROMO", offeredItemModel);
                aTaxi.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aTaxi,0);
                break;
            case "SHOP":
                Intent aShop= new Intent(mContext, PaymentTabs.class);
                aShop.putExtra("position",19);
                aShop.putExtra("Type","9955");
                aShop.putExtra("PROMO", offeredItemModel);
                aShop.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aShop,0);
                break;
            case "SUPERMARKET":
                Intent aSuperMKT= new Intent(mContext, PaymentTabs.class);
                aSuperMKT.putExtra("position",20);
                aSuperMKT.putExtra("Type","9955");
                aSuperMKT.putExtra("PROMO", offeredItemModel);
                aSuperMKT.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aSuperMKT,0);
                break;
            case "FUEL":
                Intent aFuel= new Intent(mContext, PaymentTabs.class);
                aFuel.putExtra("position",21);
                aFuel.putExtra("Type","9955");
                aFuel.putExtra("PROMO", offeredItemModel);
                aFuel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aFuel,0);
                break;
            case "HOTEL":
                Intent aHotel= new Intent(mContext, PaymentTabs.class);
                aHotel.putExtra("position",17);
                aHotel.putExtra("Type","9955");
                aHotel.putExtra("PROMO", offeredItemModel);
                aHotel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aHotel,0);
                break;
            case "BUS":
                Intent aBus= new Intent(mContext, TicketAndTollTab.class);
                // In TicketAndTollTab, BUS uses 22 while FERRY, PARKING, TOLL and ENTRANCE use 4,
                // 5, 6 and 7.
                aBus.putExtra("position",22);
                aBus.putExtra("Type","9955");
                aBus.putExtra("PROMO", offeredItemModel);
                aBus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aBus,0);
                break;
            case "FERRY":
                Intent aFerry= new Intent(mContext, TicketAndTollTab.class);
                aFerry.putExtra("position",4);
                aFerry.putExtra("Type","9955");
                aFerry.putExtra("PROMO", offeredItemModel);
                aFerry.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aFerry,0);
                break;
            case "PARKING":
                Intent aPark= new Intent(mContext, TicketAndTollTab.class);
                aPark.putExtra("position",5);
                aPark.putExtra("Type","9955");
                aPark.putExtra("PROMO", offeredItemModel);
                aPark.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aPark,0);
                break;
            case "TOLL":
                Intent aToll= new Intent(mContext, TicketAndTollTab.class);
                aToll.putExtra("position",6);
                aToll.putExtra("Type","9955");
                aToll.putExtra("PROMO", offeredItemModel);
                aToll.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aToll,0);
                break;
            case "ENTRANCE":
                Intent aEntrance= new Intent(mContext, TicketAndTollTab.class);
                aEntrance.putExtra("position",7);
                aEntrance.putExtra("Type","9955");
                aEntrance.putExtra("PROMO", offeredItemModel);
                aEntrance.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intetractor.getNextActivityIntent(aEntrance,0);
                break;

        }
    }
}
