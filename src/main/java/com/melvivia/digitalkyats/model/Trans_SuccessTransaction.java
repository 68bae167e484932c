/*
 * Bundles one transaction's core details, geolocation, proximity, external reference and
 * cell-tower data, plus three extra strings, for Gson and Java serialization. The no-argument
 * constructor leaves every nested object null. The Cursor constructor builds all five nested
 * objects and fills them from one database row, turning text columns into booleans, an int and
 * string lists along the way. It never sets the three extra strings, which stay "". The caller
 * must have the cursor on a row, and that row must hold every column read here.
 */
package com.melvivia.digitalkyats.model;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Trans_SuccessTransaction implements Serializable {
   @SerializedName("lTransactions")
   @Expose

   public Trans_Transactions lTransactions;

   @SerializedName("lGeoLocation")
   @Expose

   public Trans_GeoLocations lGeoLocation;


   @SerializedName("lProximity")
   @Expose
   public Trans_Proximity lProximity;


   @SerializedName("lExternalReference")
   @Expose
   public Trans_ExternalReference lExternalReference;


   @SerializedName("TransactionsCellTower")
   @Expose
   public TransactionsCellTower TransactionsCellTower;

   @SerializedName("DestinationNumberWalletBalance")
   @Expose
   public String DestinationNumberWalletBalance = "";

   @SerializedName("DestinationNumberAccountType")
   @Expose
   public String DestinationNumberAccountType = "";

   @SerializedName("IsPaymentLimit")
   @Expose
   public String IsPaymentLimit = "";

   /**
    * Leaves the five nested objects null, so callers or Gson must fill them before use.
    */
   public Trans_SuccessTransaction()
   {

   }

   /**
    * getColumnIndex gives -1 for a column the row lacks, so the query behind the cursor must
    * select every name used here, spelled as it stands, including descripton.
    */
   public Trans_SuccessTransaction(Cursor lcursor)
   {

      lTransactions = new Trans_Transactions();
      lGeoLocation = new Trans_GeoLocations();
      lProximity = new Trans_Proximity();
      lExternalReference = new Trans_ExternalReference();
      TransactionsCellTower = new TransactionsCellTower();

      lTransactions.set_Comments(lcursor.getString(lcursor.getColumnIndex("comments")));
      lTransactions.setAmount(lcursor.getString(lcursor.getColumnIndex("lAmount")));
      lTransactions.setBalance(lcursor.getString(lcursor.getColumnIndex("lWallet")));
      lTransactions.setDestination(lcursor.getString(lcursor.getColumnIndex("lDestination")));
      lTransactions.setMobileNumber(lcursor.getString(lcursor.getColumnIndex("lMobile")));
      // parseBoolean yields true only for the text true in any case; null or any other text gives
      // false.
      lTransactions.setMode(Boolean.parseBoolean(lcursor.getString(lcursor.getColumnIndex("mode"))));
      // parseInt throws NumberFormatException when resultcode is null, empty or not a whole
      // number, which ends construction.
      lTransactions.setResultCode(Integer.parseInt(lcursor.getString(lcursor.getColumnIndex("resultcode"))));
      lTransactions.setResultDescription(lcursor.getString(lcursor.getColumnIndex("descripton")));
      lTransactions.setTransactionID(lcursor.getString(lcursor.getColumnIndex("lTransactionID")));
      lTransactions.setTransactionTime(lcursor.getString(lcursor.getColumnIndex("lTransTime")));
      lTransactions.setTransactionType(lcursor.getString(lcursor.getColumnIndex("lType")));
      lTransactions.setMerchantName(lcursor.getString(lcursor.getColumnIndex("merchantname")));
      lTransactions.setBusinessName(lcursor.getString(lcursor.getColumnIndex("businessname")));
      // setBonus parses its argument as an int, so a null or empty bonus column is replaced by "0"
      // here rather than failing; non-numeric text still throws.
      if (lcursor.getString(lcursor.getColumnIndex("bonus")) != null && !lcursor.getString(lcursor.getColumnIndex("bonus")).isEmpty())
         lTransactions.setBonus(lcursor.getString(lcursor.getColumnIndex("bonus")));
      else
         lTransactions.setBonus("0");
      lTransactions.setKickback(lcursor.getString(lcursor.getColumnIndex("kickback")));

      // The column must not be null, since contains is called on it. The text is split only when
      // it holds a comma: "a,b" gives [a, b], while "a" with no comma leaves the list empty.
      String bltdevice = lcursor.getString(lcursor.getColumnIndex("bltdevice"));
      List<String> mblt = new ArrayList<>();
      if (bltdevice.contains(","))
         Collections.addAll(mblt, bltdevice.split(","));
      lProximity.setBlueToothUsers(mblt);

      // Same rule as the Bluetooth column: the value must be non-null, and only text containing a
      // comma fills the list.
      String wifidevice = lcursor.getString(lcursor.getColumnIndex("wifidevice"));
      List<String> mwifi = new ArrayList<>();
      if (wifidevice.contains(","))
         Collections.addAll(mwifi, wifidevice.split(","));
      lProximity.setWifiUsers(mwifi);


      lGeoLocation.setCellID(lcursor.getString(lcursor.getColumnIndex("lCellID")));
      lGeoLocation.setLatitude(lcursor.getString(lcursor.getColumnIndex("lLatitude")));
      lGeoLocation.setLongitude(lcursor.getString(lcursor.getColumnIndex("lLongitude")));


      // Same parseBoolean rule as mode: only the text true gives true.
      lExternalReference.setDirection(Boolean.parseBoolean(lcursor.getString(lcursor.getColumnIndex("direction"))));
      lExternalReference.setEndStation(lcursor.getString(lcursor.getColumnIndex("end")));
      lExternalReference.setStartStation(lcursor.getString(lcursor.getColumnIndex("start")));
      lExternalReference.setVendorID(lcursor.getString(lcursor.getColumnIndex("vendorTxnId")));

      TransactionsCellTower.setLac(lcursor.getString(lcursor.getColumnIndex("lac")));
      TransactionsCellTower.setMac(lcursor.getString(lcursor.getColumnIndex("mac")));
      TransactionsCellTower.setMcc(lcursor.getString(lcursor.getColumnIndex("mcc")));
      TransactionsCellTower.setMnc(lcursor.getString(lcursor.getColumnIndex("mnc")));
      TransactionsCellTower.setSsid(lcursor.getString(lcursor.getColumnIndex("ssid")));
      TransactionsCellTower.setSignalStrength(lcursor.getString(lcursor.getColumnIndex("signal")));


   }

}
