/*
 * Stores the user Profile twice: readable in UserProfile and, through saveEncryptedCopy, with each
 * value encrypted by AesGcmCipher in PROFILE. saveProfile also copies several business and display
 * fields into AppPreferences. getProfiles reads UserProfile back into the public profiles list and
 * reuses that list while it is non-empty. Every getInstance call runs init, which resets the list,
 * so the cache lasts only until the next getInstance. clearInstance drops the singleton so that
 * the next getInstance builds a fresh store.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.melvivia.digitalkyats.model.Profile;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class ProfileStore
  implements ProviderContract.ExtraColumns
{
  @SuppressLint({"StaticFieldLeak"})
  private static ProfileStore instance;
  /**
   * Kept for the BluetoothHelper calls made in saveProfile.
   */
  private Context context;
  private DbHelper dbHelper;
  /**
   * Cache filled by getProfiles and emptied by init; it is public, so outside code can change it
   * between reads.
   */
  public ArrayList<Profile> profiles;

  public static ProfileStore getInstance(Context context)
  {
    if (instance == null)
      instance = new ProfileStore();
    // Replaces the context and helper on every call and empties the profiles cache.
    instance.init(context);
    return instance;
  }

  public static void clearInstance()
  {
    instance = null;
  }

  private void init(Context context)
  {
    this.context = context;
    // Runs before any saveProfile call, which relies on AppPreferences.getInstance() being usable.
    AppPreferences.initialize();
    this.dbHelper = DbHelper.getInstance(context);
    this.profiles = new ArrayList<>();
  }

  /**
   * Returns true only when a new UserProfile row is inserted. It returns false when a row for this
   * mobile number already exists, when the query gives no cursor, or on any exception. The
   * preference writes and the PROFILE copy both happen before the existence check, so they take
   * effect even when the result is false.
   */
  public boolean saveProfile(Profile profile)
  {
    Cursor cursor = null;
    try
    {
      AppPreferences.getInstance().putValue("BusinessOutlet", (Object) profile.getBusinessOutlet());
      int type;
      // An empty business type becomes -1; a non-numeric or null value throws, which is caught
      // below and makes the method return false.
      if (profile.getBusinessType().length() == 0)
        type = -1;
      else
        type = Integer.parseInt(profile.getBusinessType());
      int category = -1;
      if (profile.getBusinessCategory().length() != 0)
        category = Integer.parseInt(profile.getBusinessCategory());
      // single-digit codes are stored zero-padded to two digits
      if ((category < 10) && (category >= 0))
        AppPreferences.getInstance().putValue("BusinessMCategory", (Object) ("0" + String.valueOf(category)));
      else
        AppPreferences.getInstance().putValue("BusinessMCategory", (Object) String.valueOf(category));
      // The same padding is applied to the business type: 7 is stored as "07", 12 as "12", and -1
      // (empty input) as "-1".
      if ((type < 10) && (type >= 0))
        AppPreferences.getInstance().putValue("BusinessSCategory", (Object) ("0" + String.valueOf(type)));
      else
        AppPreferences.getInstance().putValue("BusinessSCategory", (Object) String.valueOf(type));
      AppPreferences.getInstance().putValue("BusinessName", (Object) profile.getBusinessName());
      AppPreferences.getInstance().putValue("BusinessOutlet", (Object) profile.getBusinessOutlet());
      AppPreferences.getInstance().putValue("names", (Object) profile.getName());
      AppPreferences.getInstance().putValue("PROFILE_PIC", (Object) profile.getProfilePic());
      ContentValues values = new ContentValues();
      values.put("MobileNumber", profile.getMobileNumber());
      values.put("Name", profile.getName());
      values.put("GcmID", profile.getGcmID());
      values.put("Encrypted", profile.getEncrypted());
      values.put("SimID", profile.getSimID());
      values.put("MSID", profile.getMSID());
      values.put("IMEI", profile.getIMEI());
      values.put("lType", profile.getlType());
      values.put("AppID", profile.getAppID());
      values.put("Recommended", profile.getRecommended());
      values.put("State", profile.getState());
      values.put("Township", profile.getTownship());
      values.put("Father", profile.getFather());
      // The boolean is stored as 1 or 0; getProfiles treats only the integer 1 as true.
      if (profile.getGender())
        values.put("Gender", Integer.valueOf(1));
      else
        values.put("Gender", Integer.valueOf(0));
      values.put("DateOfBirth", profile.getDateOfBirth());
      values.put("NRC", profile.getNRC());
      values.put("IDType", profile.getIDType());
      values.put("Phone", profile.getPhone());
      values.put("BusinessType", profile.getBusinessType());
      values.put("BusinessCategory", profile.getBusinessCategory());
      values.put("Car", profile.getCar());
      values.put("CarType", Integer.valueOf(profile.getCarType()));
      values.put("Latitude", profile.getLatitude());
      values.put("Longitude", profile.getLongitude());
      values.put("Address1", profile.getAddress1());
      values.put("Address2", profile.getAddress2());
      values.put("AccountType", Integer.valueOf(profile.getAccountType()));
      values.put("OSType", Integer.valueOf(profile.getOSType()));
      values.put("ProfilePic", profile.getProfilePic());
      values.put("signature", profile.getsignature());
      values.put("Password", profile.getPassword());
      values.put("EmailID", profile.getEmailID());
      values.put("AddressType", profile.getAddressType());
      values.put("cell_id", profile.getCellTowerID());
      values.put("BusinessName", profile.getBusinessName());
      values.put("Kickback", profile.getKickback());
      values.put("CodeAlternate", profile.getCodeAlternate());
      values.put("Country", profile.getCountry());
      values.put("ParentAccount", profile.getParentAccount());
      values.put("CodeRecommended", profile.getCodeRecommended());
      values.put("PaymentGateway", Boolean.valueOf(profile.isPaymentGateway()));
      values.put("Loyalty", Boolean.valueOf(profile.isLoyalty()));
      values.put("SecureToken", profile.getSecureToken());
      values.put("AgentCode", profile.getAgentAuthCode());
      values.put("BankName", "");
      values.put("FBEmailId", profile.getFBEmailId());
      values.put("CountryCode", profile.getCountryCode());
      values.put("CountryOfCitizen", profile.getCountryOfCitizen());
      values.put("IDPhoto", profile.getIdPhoto());
      values.put("IDPhoto1", profile.getIdPhoto1());
      values.put("IDExpiryDate", profile.getIdExpDate());
      values.put("HouseBlockNo", profile.getHouseBlockNo());
      values.put("HouseFloorNo", profile.getFloorNumber());
      values.put("HouseRoomNo", profile.getRoomNumber());
      values.put("HouseName", profile.getHouseName());
      values.put("VillageName", profile.getVillageName());
      values.put("OpenTime", profile.getOpenTime());
      values.put("CloseTime", profile.getCloseTime());
      // Stored as the list's text form, for example "[1, 3]"; getProfiles strips the brackets and
      // spaces and splits on commas to rebuild it.
      values.put("ClosedDays", profile.getClosedDays().toString());
      values.put("BusinessIdPhoto1", profile.getBusinessIdPhoto1());
      values.put("BusinessIdPhoto2", profile.getBusinessIdPhoto2());
      values.put("SecurityQuestionCode", profile.getSecurityQuestionCode());
      values.put("SecurityQuestionAnswer", profile.getSecurityQuestionAnswer());
      values.put("PasswordType", profile.getPasswordType());
      values.put("RegistrationStatus", Integer.valueOf(profile.getRegistrationStatus()));
      values.put("RegistedLanguage", profile.getLanguage());
      // Holds the encrypted mobile number; if encryption fails, encrypt() stores an empty string
      // instead.
      values.put("encrypt_mno", encrypt(profile.getMobileNumber()));
      values.put("created_date", profile.getCreatedDate());
      values.put("BusinessOutlet", profile.getBusinessOutlet());
      values.put("OwnershipType", profile.getOwnershipType());
      values.put("LogoImages", profile.getLogoImages());
      values.put("BusinessAddressInfo", profile.getBusinessAddressInfo());
      // Called with the complete values set, which already contains encrypt_mno, so PROFILE
      // receives that column encrypted a second time.
      saveEncryptedCopy(values, profile.getMobileNumber());
      // String.valueOf turns a null mobile number into the text "null" for the lookup.
      cursor = this.dbHelper.queryRaw("SELECT * FROM UserProfile WHERE MobileNumber=?", new String[] { String.valueOf(profile.getMobileNumber()) });
      // The insert happens only when no UserProfile row has this number; an existing row is left
      // unchanged.
      if ((cursor != null) && (cursor.getCount() == 0))
      {
        this.dbHelper.insertRow("UserProfile", null, values);
        Log.e("Insert", "Success");
        // When a new profile is inserted while MerchantStatus is true, all merchant state is
        // reset: the flag and BLTbyMerchant are cleared, merchantShopDetails is emptied, the
        // merchant name is blanked, Bluetooth broadcasting and Bluetooth are switched off, and
        // listeners are told "Not Found".
        if (AppPreferences.getInstance().getValue("MerchantStatus", Boolean.valueOf(false)).booleanValue())
        {
          AppPreferences.getInstance().putValue("MerchantStatus", Boolean.valueOf(false));
          this.dbHelper.clearTable("merchantShopDetails");
          AppPreferences.getInstance().putValue("MerchantBLTname", (Object) "");
          BluetoothHelper.getInstance().setBroadcasting(false, this.context);
          BluetoothHelper.getInstance().setBluetoothEnabled(Boolean.valueOf(false), this.context);
          VoteDialogCallbacks.getInstance().notifyItemAdded("Not Found");
          AppPreferences.getInstance().putValue("BLTbyMerchant", Boolean.valueOf(false));
        }
        this.dbHelper.closeCursor(cursor);
        return true;
      }
      this.dbHelper.closeCursor(cursor);
      return false;
    }
    catch (Exception e)
    {
      // Any failure in the steps above, including number parsing, is logged here and becomes a
      // false result.
      Log.e("ProfileStore", "saveProfile failed", e);
      this.dbHelper.closeCursor(cursor);
      return false;
    }
  }

  // Mirrors the row into PROFILE with every value encrypted
  private void saveEncryptedCopy(ContentValues values, String mobileNumber)
  {
    try
    {
      ContentValues encryptedValues = new ContentValues();
      // Copies every column of the plain row, so PROFILE ends up with the same column names as
      // UserProfile.
      for (Map.Entry entry : values.valueSet())
      {
        String key = entry.getKey().toString();
        Object value = entry.getValue();
        // Non-string values are encrypted from their toString form (Integer 1 as "1", Boolean true
        // as "true"); null values are stored as an empty string, not as ciphertext.
        encryptedValues.put(key, value != null ? AesGcmCipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", value.toString()) : "");
      }
      String encryptedNumber = AesGcmCipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", mobileNumber);
      // Matches on the mobile number encrypted just now, and inserts only when no PROFILE row has
      // that exact ciphertext.
      Cursor cursor = this.dbHelper.queryRaw("SELECT * FROM PROFILE WHERE MobileNumber='" + encryptedNumber + "'", null);
      if ((cursor != null) && (cursor.getCount() == 0))
      {
        this.dbHelper.insertRow("PROFILE", null, encryptedValues);
        this.dbHelper.closeCursor(cursor);
      }
      else
      {
        this.dbHelper.closeCursor(cursor);
      }
    }
    catch (Exception e)
    {
      // Errors are printed and swallowed, so saveProfile carries on whether or not the encrypted
      // copy was written.
      e.printStackTrace();
    }
  }

  /**
   * Changes only UserProfile; the PROFILE copy, the BusinessName preference and the cached
   * profiles list all keep their old values.
   */
  public void updateBusinessName(String mobileNumber, String businessName)
  {
    ContentValues values = new ContentValues();
    values.put("BusinessName", businessName);
    this.dbHelper.updateRows("UserProfile", values, "MobileNumber = ?", new String[] { String.valueOf(mobileNumber) });
  }

  /**
   * A non-empty cache is returned without touching the database. An empty table leaves the cache
   * empty, so the next call queries again.
   */
  public ArrayList<Profile> getProfiles()
  {
    if ((this.profiles != null) && (this.profiles.size() > 0))
      return this.profiles;
    this.profiles = new ArrayList<>(0);
    Cursor cursor = this.dbHelper.queryRaw("SELECT * FROM UserProfile", null);
    Log.e("Cursor Count", "" + cursor.getCount());
    if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToFirst()))
    {
      this.profiles = new ArrayList<>(cursor.getCount());
      do
      {
        Profile profile = new Profile();
        profile.setMobileNumber(cursor.getString(cursor.getColumnIndex("MobileNumber")));
        profile.setName(cursor.getString(cursor.getColumnIndex("Name")));
        profile.setGcmID(cursor.getString(cursor.getColumnIndex("GcmID")));
        profile.setEncrypted(cursor.getString(cursor.getColumnIndex("Encrypted")));
        profile.setSimID(cursor.getString(cursor.getColumnIndex("SimID")));
        profile.setMSID(cursor.getString(cursor.getColumnIndex("MSID")));
        profile.setIMEI(cursor.getString(cursor.getColumnIndex("IMEI")));
        profile.setlType(cursor.getString(cursor.getColumnIndex("lType")));
        profile.setAppID(cursor.getString(cursor.getColumnIndex("AppID")));
        profile.setRecommended(cursor.getString(cursor.getColumnIndex("Recommended")));
        profile.setState(cursor.getString(cursor.getColumnIndex("State")));
        profile.setTownship(cursor.getString(cursor.getColumnIndex("Township")));
        profile.setFather(cursor.getString(cursor.getColumnIndex("Father")));
        if (cursor.getInt(cursor.getColumnIndex("Gender")) == 1)
          profile.setGender(true);
        else
          profile.setGender(false);
        profile.setDateOfBirth(cursor.getString(cursor.getColumnIndex("DateOfBirth")));
        profile.setNRC(cursor.getString(cursor.getColumnIndex("NRC")));
        profile.setIDType(cursor.getString(cursor.getColumnIndex("IDType")));
        profile.setPhone(cursor.getString(cursor.getColumnIndex("Phone")));
        profile.setBusinessType(cursor.getString(cursor.getColumnIndex("BusinessType")));
        profile.setBusinessCategory(cursor.getString(cursor.getColumnIndex("BusinessCategory")));
        profile.setCar(cursor.getString(cursor.getColumnIndex("Car")));
        // CarType, AccountType and OSType are read as text and parsed; a null or non-numeric value
        // throws here, and nothing in this method catches it.
        profile.setCarType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("CarType"))));
        profile.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        profile.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
        profile.setCellTowerID(cursor.getString(cursor.getColumnIndex("cell_id")));
        profile.setAddress1(cursor.getString(cursor.getColumnIndex("Address1")));
        profile.setAddress2(cursor.getString(cursor.getColumnIndex("Address2")));
        profile.setAccountType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("AccountType"))));
        profile.setOSType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("OSType"))));
        profile.setProfilePic(cursor.getString(cursor.getColumnIndex("ProfilePic")));
        profile.setsignature(cursor.getString(cursor.getColumnIndex("signature")));
        profile.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
        profile.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")));
        profile.setAddressType(cursor.getString(cursor.getColumnIndex("AddressType")));
        profile.setBusinessName(cursor.getString(cursor.getColumnIndex("BusinessName")));
        profile.setKickback(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Kickback"))));
        profile.setCodeAlternate(cursor.getString(cursor.getColumnIndex("CodeAlternate")));
        profile.setCountry(cursor.getString(cursor.getColumnIndex("Country")));
        profile.setParentAccount(cursor.getString(cursor.getColumnIndex("ParentAccount")));
        profile.setCodeRecommended(cursor.getString(cursor.getColumnIndex("CodeRecommended")));
        profile.setPaymentGateway(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("PaymentGateway"))));
        profile.setLoyalty(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Loyalty"))));
        profile.setSecureToken(cursor.getString(cursor.getColumnIndex("SecureToken")));
        profile.setAgentAuthCode(cursor.getString(cursor.getColumnIndex("AgentCode")));
        profile.setFBEmailId(cursor.getString(cursor.getColumnIndex("FBEmailId")));
        profile.setCountryCode(cursor.getString(cursor.getColumnIndex("CountryCode")));
        // Columns checked with hasColumn are read only when the table has them, so the matching
        // Profile fields keep their defaults otherwise.
        if (this.dbHelper.hasColumn(cursor, "CountryOfCitizen"))
          profile.setCountryOfCitizen(cursor.getString(cursor.getColumnIndex("CountryOfCitizen")));
        if (this.dbHelper.hasColumn(cursor, "IDPhoto"))
          profile.setIdPhoto(cursor.getString(cursor.getColumnIndex("IDPhoto")));
        if (this.dbHelper.hasColumn(cursor, "IDPhoto1"))
          profile.setIdPhoto1(cursor.getString(cursor.getColumnIndex("IDPhoto1")));
        if (this.dbHelper.hasColumn(cursor, "IDExpiryDate"))
          profile.setIdExpDate(cursor.getString(cursor.getColumnIndex("IDExpiryDate")));
        if (this.dbHelper.hasColumn(cursor, "HouseBlockNo"))
          profile.setHouseBlockNo(cursor.getString(cursor.getColumnIndex("HouseBlockNo")));
        if (this.dbHelper.hasColumn(cursor, "HouseFloorNo"))
          profile.setFloorNumber(cursor.getString(cursor.getColumnIndex("HouseFloorNo")));
        if (this.dbHelper.hasColumn(cursor, "HouseRoomNo"))
          profile.setRoomNumber(cursor.getString(cursor.getColumnIndex("HouseRoomNo")));
        if (this.dbHelper.hasColumn(cursor, "HouseName"))
          profile.setHouseName(cursor.getString(cursor.getColumnIndex("HouseName")));
        if (this.dbHelper.hasColumn(cursor, "VillageName"))
          profile.setVillageName(cursor.getString(cursor.getColumnIndex("VillageName")));
        // For example, "[1, 3]" becomes "1,3" and then the list ["1","3"]; an empty value gives a
        // one-element list holding "". A null column throws.
        String closedDays = cursor.getString(cursor.getColumnIndex("ClosedDays")).replace("[", "").replace("]", "").replace(" ", "");
        profile.setClosedDays(new ArrayList<>(Arrays.asList(closedDays.split(","))));
        if (this.dbHelper.hasColumn(cursor, "OpenTime"))
          profile.setOpenTime(cursor.getString(cursor.getColumnIndex("OpenTime")));
        if (this.dbHelper.hasColumn(cursor, "CloseTime"))
          profile.setCloseTime(cursor.getString(cursor.getColumnIndex("CloseTime")));
        if (this.dbHelper.hasColumn(cursor, "BusinessIdPhoto1"))
          profile.setBusinessIdPhoto1(cursor.getString(cursor.getColumnIndex("BusinessIdPhoto1")));
        if (this.dbHelper.hasColumn(cursor, "BusinessIdPhoto2"))
          profile.setBusinessIdPhoto2(cursor.getString(cursor.getColumnIndex("BusinessIdPhoto2")));
        if (this.dbHelper.hasColumn(cursor, "SecurityQuestionCode"))
          profile.setSecurityQuestionCode(cursor.getString(cursor.getColumnIndex("SecurityQuestionCode")));
        if (this.dbHelper.hasColumn(cursor, "SecurityQuestionAnswer"))
          profile.setSecurityQuestionAnswer(cursor.getString(cursor.getColumnIndex("SecurityQuestionAnswer")));
        if (this.dbHelper.hasColumn(cursor, "PasswordType"))
          profile.setPasswordType(String.valueOf(cursor.getInt(cursor.getColumnIndex("PasswordType"))));
        if (this.dbHelper.hasColumn(cursor, "RegistrationStatus"))
          profile.setRegistrationStatus(cursor.getInt(cursor.getColumnIndex("RegistrationStatus")));
        if (this.dbHelper.hasColumn(cursor, "RegistedLanguage"))
          profile.setLanguage(cursor.getString(cursor.getColumnIndex("RegistedLanguage")));
        if (this.dbHelper.hasColumn(cursor, "created_date"))
          profile.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
        if (this.dbHelper.hasColumn(cursor, "LogoImages"))
          profile.setLogoImages(cursor.getString(cursor.getColumnIndex("LogoImages")));
        if (this.dbHelper.hasColumn(cursor, "BusinessOutlet"))
          profile.setBusinessOutlet(cursor.getString(cursor.getColumnIndex("BusinessOutlet")));
        if (this.dbHelper.hasColumn(cursor, "OwnershipType"))
          profile.setOwnershipType(cursor.getString(cursor.getColumnIndex("OwnershipType")));
        if (this.dbHelper.hasColumn(cursor, "BusinessAddressInfo"))
          profile.setBusinessAddressInfo(cursor.getString(cursor.getColumnIndex("BusinessAddressInfo")));
        this.profiles.add(profile);
      }
      while (cursor.moveToNext());
    }
    // The cursor is closed on every path through the method, including an empty result.
    this.dbHelper.closeCursor(cursor);
    return this.profiles;
  }

  /**
   * Returns a cursor already moved to the first row; the caller owns it and must close it.
   */
  public Cursor getUserProfileCursor()
  {
    Cursor cursor = this.dbHelper.queryRaw("select * from UserProfile", null);
    if (cursor != null)
      cursor.moveToFirst();
    return cursor;
  }

  /**
   * Same as getUserProfileCursor but over the encrypted PROFILE table, so every value read from it
   * is ciphertext, or an empty string where the source was null.
   */
  public Cursor getProfileCursor()
  {
    Cursor cursor = this.dbHelper.queryRaw("select * from PROFILE", null);
    if (cursor != null)
      cursor.moveToFirst();
    return cursor;
  }

  /**
   * Returns an empty string instead of throwing when AesGcmCipher reports a
   * GeneralSecurityException.
   */
  private String encrypt(String value)
  {
    String encrypted = "";
    try
    {
      encrypted = AesGcmCipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", value);
    }
    catch (GeneralSecurityException e)
    {
      e.printStackTrace();
    }
    return encrypted;
  }

  /**
   * Empties both profile tables but not the cached profiles list or the preferences that
   * saveProfile wrote.
   */
  public void clearProfiles()
  {
    this.dbHelper.clearTable("UserProfile");
    this.dbHelper.clearTable("PROFILE");
  }

  /**
   * Reads only the first row's five columns; returns null when UserProfile is empty.
   */
  public Profile getBasicProfile()
  {
    Profile profile = null;
    Cursor cursor = this.dbHelper.queryRaw("SELECT MobileNumber,Name,Address1,Address2,EmailID FROM UserProfile", null);
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      cursor.moveToFirst();
      profile = new Profile();
      profile.setMobileNumber(cursor.getString(cursor.getColumnIndex("MobileNumber")));
      profile.setName(cursor.getString(cursor.getColumnIndex("Name")));
      profile.setAddress1(cursor.getString(cursor.getColumnIndex("Address1")));
      profile.setAddress2(cursor.getString(cursor.getColumnIndex("Address2")));
      profile.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")));
    }
    this.dbHelper.closeCursor(cursor);
    return profile;
  }
}
