/*
 * Builds the SQLite CREATE TABLE statements for the app's local database, one method per table;
 * each method returns a SQL string and runs nothing itself. DatabaseHelper executes every one of
 * them in onCreate and some of them in onUpgrade. The column lists here are therefore what a fresh
 * install gets, while older databases reach the same shape through that helper's drop-and-recreate
 * and ALTER TABLE steps. Statements written with IF NOT EXISTS can be rerun over an existing
 * table; the plain CREATE TABLE ones fail when the table is already there. Many columns have no
 * declared type, so SQLite keeps their values in whatever storage class they are inserted with.
 */
package garteto;

/**
 * Has no fields, so any instance returns the same strings, and the object can be discarded after
 * use, as DatabaseHelper does.
 */
class TableSchemas {

    /**
     * recent_search uses plain CREATE TABLE and runs only from onCreate; rerunning it on an
     * existing database fails with "table already exists". DATETIME gets NUMERIC affinity under
     * SQLite's rules, since SQLite has no separate date type.
     */
    String createRecentSearchTable() {
        return "CREATE TABLE recent_search ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "search_text TEXT," +
                "date DATETIME," +
                "isDisplay TEXT," +
                "cat_type TEXT);";
    }
    /**
     * IF NOT EXISTS lets onUpgrade call this on every upgrade without dropping home_icon. An
     * existing table and its rows stay untouched, and a database without it gets an empty one.
     */
    String createHomeIconTable() {
        return "CREATE TABLE IF NOT EXISTS home_icon ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "icon_name TEXT," +
                "icon_url TEXT," +
                "icon_code TEXT);";
    }
    /**
     * onUpgrade drops global_search and rebuilds it from this statement, so the rebuilt table
     * already has search_thai_name and search_unicode_name. search_isLogin is declared BOOLEAN;
     * SQLite has no boolean storage class and gives it NUMERIC affinity, so the text '1' is stored
     * as integer 1 while 'true' stays text.
     */
    String createGlobalSearchTable() {
        return "CREATE TABLE global_search ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "date DATETIME," +
                "search_name TEXT," +
                "search_burmese_name TEXT," +
                "search_chinese_name TEXT," +
                "search_thai_name TEXT," +
                "search_tag TEXT," +
                "search_image_name INTEGER," +
                "search_count INTEGER," +
                "search_menu_count INTEGER," +
                "search_count_type INTEGER," +
                "search_isLogin BOOLEAN," +
                "search_unicode_name TEXT);";
    }
    /**
     * Every OFFER_CODE column except _id is TEXT, so amounts, dates and flags such as value,
     * promotionExpiryDate and isLimit compare as strings: '10' sorts before '9'. onUpgrade drops
     * this table before running the statement, so its rows are cleared on each upgrade.
     */
    String createOfferCodeTable() {
        return "CREATE TABLE OFFER_CODE ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mobilenumber TEXT," +
                "categoryId TEXT," +
                "promotionName TEXT," +
                "promotionCode TEXT," +
                "promotionStartDate TEXT," +
                "promotionDescr TEXT," +
                "promotionImg TEXT," +
                "promotionId TEXT," +
                "promotionExpiryDate TEXT," +
                "promotionBName TEXT," +
                "promotionBDescription TEXT," +
                "promotionCName TEXT," +
                "promotionCDescription TEXT," +
                "paymentType TEXT," +
                "amountType TEXT," +
                "value TEXT," +
                "promotionType TEXT," +
                "predefinedMobileNumebrType TEXT," +
                "isLimit TEXT," +
                "minimumBalnceAmount TEXT," +
                "customErrorMessage TEXT," +
                "CashBackFlag TEXT," +
                "discountPayTo TEXT," +
                "transactionTypeName TEXT," +
                "termsConditionB TEXT," +
                "termsCondition TEXT );";
    }

    /**
     * minamt is declared DATETIME, which gives NUMERIC affinity, while topupamt is TEXT. A numeric
     * string such as '500' is therefore stored as integer 500 in minamt but kept as the text '500'
     * in topupamt.
     */
    String createAutoTopupTable() {
        return "CREATE TABLE Auto_topup (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "minamt DATETIME," +
                "topupamt TEXT);";
    }

    /**
     * BankDepositCounter_table keeps everything in one TEXT column, Data. The statement has no IF
     * NOT EXISTS, so onUpgrade drops the table before calling it, and the rows do not survive an
     * upgrade.
     */
    String createBankDepositCounterTable() {
        return "CREATE TABLE BankDepositCounter_table (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "Data TEXT);";
    }

    /**
     * ratingid is an ordinary TEXT column with no UNIQUE constraint, so inserting the same
     * ratingid twice adds two rows; _id is the only key.
     */
    String createRatingTable() {
        return "CREATE TABLE rating (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mobileNumber TEXT," +
                "rating TEXT, " +
                "name TEXT, " +
                "ratingid TEXT);";
    }
    /**
     * onUpgrade drops table_messages before running this. Only _id identifies a row, so the same
     * message text from one source_number is stored as separate rows.
     */
    String createTableMessagesTable() {
        return "CREATE TABLE table_messages (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "message TEXT , " +
                "source_number TEXT , " +
                "sender_mb_no TEXT);";
    }
    /**
     * generate_date is DATETIME (NUMERIC affinity) but scanning_date is TEXT, so the same numeric
     * value is kept as a number in one and as text in the other. amount, cashback and loyality are
     * TEXT too, so arithmetic over them in SQL relies on SQLite's implicit conversion.
     */
    String createOtpLogDetailsTable() {
        return "CREATE TABLE OTP_Log_Details (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "generate_date DATETIME," +
                "amount TEXT," +
                "generate_no TEXT," +
                "generate_name TEXT," +
                "scanner_no TEXT," +
                "scanner_name TEXT," +
                "istrans TEXT," +
                "transid TEXT," +
                "cashback TEXT," +
                "loyality TEXT," +
                "Gender TEXT," +
                "age TEXT," +
                "scanning_date TEXT," +
                "glocation TEXT," +
                "slocation TEXT);";
    }
    /**
     * OFFER and OFFER_CODE share a categoryId column but declare no foreign key, so SQLite
     * enforces no link between them. onUpgrade drops and recreates both tables.
     */
    String createOfferTable() {
        return "CREATE TABLE OFFER ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "categoryName TEXT," +
                "categoryId TEXT," +
                "categoryDescription TEXT," +
                "categoryBName TEXT," +
                "categoryBDescription TEXT," +
                "categoryCName TEXT," +
                "categoryCDescription TEXT);";
    }

    /**
     * Most columns here have no declared type and keep each value as inserted. Only amount
     * (DOUBLE, hence REAL affinity), age (integer) and the date-typed transcationDate and Dateonly
     * convert values; e.g. the text '12.50' in amount is stored as the real 12.5. businessname and
     * sender_business are also added by onUpgrade when an older transation_table lacks them, and
     * merchantname appears only here.
     */
    String createTransactionTable() {
        return "CREATE TABLE IF NOT EXISTS transation_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "transid, "
                + "description, "
                + "oldamount, "
                + "newamount, "
                + "istrans, "
                + "date, "
                + "destination, "
                + "tType, "
                + "carNo, "
                + "message, "
                + "fee, "
                + "agentname, "
                + "agentnumber, "
                + "amount DOUBLE , "
                + "servicetax, "
                + "comment, "
                + "comment1, "
                + "name, "
                + "imagePath, "
                + "lat_long, "
                + "status, "
                + "businesstype_logo, "
                + "survery, "
                + "walletbalance, "
                + "transcationDate date , "
                + "hours,"
                + "city_code,"
                + "Gender,"
                + "age integer ,"
                + "receivedKickabck,"
                + "cell_id,"
                + "destinationName,"
                + "operator,"
                + "trans_date,"
                + "Dateonly DATE, "
                + "DAY,"
                + "MONTH,"
                + "YEAR,"
                + "local_transaction,"
                + "merchantname"
                + ",businessname"
                + ",sender_business"
                + ")";
    }

    /**
     * ReceivedMoney repeats most of transation_table's columns. It names its second comment column
     * comments1, where transation_table has comment1, adds count, and has no destinationName,
     * local_transaction or merchantname. onUpgrade adds comments1, businessname and
     * sender_business to an older ReceivedMoney that lacks them, so queries shared by both tables
     * must use the names each table really has.
     */
    String createReceivedMoneyTable() {
        return "CREATE TABLE IF NOT EXISTS ReceivedMoney ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "transid, "
                + "description, "
                + "oldamount, "
                + "newamount, "
                + "istrans, "
                + "date, "
                + "destination, "
                + "tType, "
                + "carNo, "
                + "message, "
                + "fee, "
                + "agentname, "
                + "agentnumber, "
                + "amount DOUBLE , "
                + "servicetax, "
                + "comment, "
                + "comments1, "
                + "name, "
                + "imagePath, "
                + "lat_long, "
                + "status, "
                + "businesstype_logo, "
                + "survery, "
                + "walletbalance, "
                + "transcationDate date , "
                + "hours,"
                + "city_code,"
                + "Gender,"
                + "age integer ,"
                + "receivedKickabck,"
                + "cell_id,"
                + "operator,"
                + "trans_date,"
                + "Dateonly DATE, "
                + "DAY,"
                + "MONTH,"
                + "YEAR,"
                + "count,"
                + "businessname,"
                + "sender_business"
                + ")";
    }

    /**
     * BillPayment has the same columns as ReceivedMoney up to YEAR, but has no second comment
     * column, no count, no businessname and no sender_business, and onUpgrade adds none of them.
     */
    String createBillPaymentTable() {
        return "CREATE TABLE IF NOT EXISTS BillPayment ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "transid, "
                + "description, "
                + "oldamount, "
                + "newamount, "
                + "istrans, "
                + "date, "
                + "destination, "
                + "tType, "
                + "carNo, "
                + "message, "
                + "fee, "
                + "agentname, "
                + "agentnumber, "
                + "amount DOUBLE , "
                + "servicetax, "
                + "comment, "
                + "name, "
                + "imagePath, "
                + "lat_long, "
                + "status, "
                + "businesstype_logo, "
                + "survery, "
                + "walletbalance, "
                + "transcationDate date , "
                + "hours,"
                + "city_code,"
                + "Gender,"
                + "age integer ,"
                + "receivedKickabck,"
                + "cell_id,"
                + "operator,"
                + "trans_date,"
                + "Dateonly DATE, "
                + "DAY,"
                + "MONTH,"
                + "YEAR"
                + ")";
    }
    /**
     * id and mobileNumber are untyped and carry no UNIQUE constraint, so the table does not reject
     * duplicate rows for one contact. IsVerify is untyped in a fresh schema, but onUpgrade adds it
     * as TEXT when it is missing, so its declared type depends on which path created it.
     */
    String createContactsTable() {
        return "CREATE TABLE IF NOT EXISTS Contacts ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name, "
                + "email, "
                + "id, "
                + "photourl, "
                + "mobileNumber, "
                + "isContactUpload, "
                + "vcfUri, "
                + "IsVerify"
                + ");";
    }
    /**
     * _id is assigned by SQLite and has no relation to buscityid. A lookup by a city's id
     * therefore filters on buscityid rather than _id.
     */
    String createBusCityTable() {
        return "CREATE TABLE IF NOT EXISTS BUSCITY ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "buscityid, "
                + "name"
                + ");";
    }
    /**
     * The four untyped columns match the ContentValues keys that DeviceInformationStore puts:
     * customerID, device_id, SIM_ID and mobile_no. That store clears the table before each insert,
     * so after one of its saves the table holds a single row.
     */
    String createDeviceInformationTable() {
        return "CREATE TABLE IF NOT EXISTS DeviceInformation ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "customerID, "
                + "device_id, "
                + "SIM_ID, "
                + "mobile_no"
                + ");";
    }

    /**
     * amount, cashback, loyality and balance are DOUBLE (REAL affinity), so the text '25' inserted
     * into them reads back as 25.0. Trans_Type and Trans_Status stay untyped. country_code is part
     * of a fresh schema and is also added by onUpgrade when an older table lacks it.
     */
    String createTopupDetailsTable() {
        return "CREATE TABLE IF NOT EXISTS topup_details ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "source_no, "
                + "des, "
                + "amount DOUBLE, "
                + "date DATETIME, "
                + "beneficiary_no,"
                + "country_code,"
                + "mOperatorName,"
                + "dummymerchant_no,"
                + "cashback DOUBLE, "
                + "loyality DOUBLE, "
                + "Trans_Type, "
                + "topup_date, "
                + "balance DOUBLE, "
                + "transid, "
                + "Dateonly DATE, "
                + "DAY, "
                + "MONTH, "
                + "YEAR, "
                + "name, "
                + "Trans_Status"
                + ")";
    }


    /**
     * CreateDate sits beside separate Dateonly, DAY, MONTH and YEAR columns, as in several other
     * tables here. SQLite does not derive these columns from CreateDate or keep them in step, so
     * each writer sets them itself.
     */
    String createAirTimeReportsTable() {
        return "CREATE TABLE IF NOT EXISTS AirTimeReports ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ProductId, "
                + "PhoneNumber, "
                + "AirtimeAmount DOUBLE, "
                + "destination,"
                + "Status,"
                + "CreateDate DATETIME,"
                + "CustomerId, "
                + "TelcoId, "
                + "TelcoName, "
                + "SellingAmount DOUBLE, "
                + "CustomerPhoneNumber, "
                + "Dateonly DATE, "
                + "DAY, "
                + "MONTH, "
                + "YEAR, "
                + "GcmRegistrationId"
                + ")";
    }
    /**
     * Every column is TEXT, including minrange, maxrange and amount, so range checks done in SQL
     * compare strings: '900' > '1000' is true under text comparison.
     */
    String createViewKickbackTable() {
        return "CREATE TABLE IF NOT EXISTS viewkickback ("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " minrange TEXT,"
                + " maxrange TEXT,"
                + " disbtype TEXT,"
                + " peramt TEXT,"
                + " amount TEXT,"
                + " status TEXT,"
                + " update_bit TEXT"
                + ")";
    }
    /**
     * mobileno has no UNIQUE constraint, so the same merchant number can be inserted more than
     * once; country, state and city are free TEXT.
     */
    String createDummyMerchantListTable() {
        return "CREATE TABLE IF NOT EXISTS dummymerchantlist_table ("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT,"
                + " mobileno TEXT,"
                + " country TEXT,"
                + " state TEXT,"
                + " city TEXT,"
                + " status TEXT"
                + ")";
    }

    /**
     * Branch_Id and BankId are declared int, which SQLite reads as INTEGER affinity because the
     * name contains INT; amount is DOUBLE and most other columns are untyped. BankDetail declares
     * the same two columns as TEXT, so a value copied between the tables changes storage class: 7
     * here, '7' there.
     */
    String createSendReportTable() {
        return "CREATE TABLE IF NOT EXISTS SendReport ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "transid, "
                + "date, "
                + "destination, "
                + "amount DOUBLE , "
                + "comment, "
                + "name, "
                + "walletbalance, "
                + "transcationDate date , "
                + "account_model, "
                + "NRC, "
                + "AccountNumber, "
                + "BankName, "
                + "Branch, "
                + "AccountType, "
                + "Address, "
                + "IDType, "
                + "ID_NO, "
                + "Phone, "
                + "branch_address2, "
                + "State, "
                + "Township, "
                + "Branch_Id int , "
                + "BankId int , "
                + "BankNameBurmese, "
                + "BranchNameBurmese, "
                + "Dateonly DATE, "
                + "DAY, "
                + "MONTH, "
                + "YEAR"
                + ")";
    }

    /**
     * UserProfile and PROFILE use identical column lists, and onUpgrade adds the same four
     * business columns to both, so keeping them identical means changing both lists and that ALTER
     * list together. AgentCode's declared type TEXTz contains the substring TEXT, so SQLite gives
     * it TEXT affinity. Gender is the only INTEGER column.
     */
    String createUserProfileTable() {
        return "CREATE TABLE IF NOT EXISTS UserProfile ("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " MobileNumber TEXT,"
                + " Name TEXT,"
                + " GcmID TEXT,"
                + " Encrypted TEXT,"
                + " SimID TEXT,"
                + " MSID TEXT,"
                + " IMEI TEXT,"
                + " lType TEXT,"
                + " AppID TEXT,"
                + " Recommended TEXT,"
                + " State TEXT,"
                + " Township TEXT,"
                + " Father TEXT,"
                + " Gender INTEGER,"
                + " DateOfBirth TEXT,"
                + " NRC TEXT,"
                + " IDType TEXT,"
                + " Phone TEXT,"
                + " BusinessType TEXT,"
                + " BusinessCategory TEXT,"
                + " Car TEXT,"
                + " CarType TEXT,"
                + " Latitude TEXT,"
                + " Longitude TEXT,"
                + " Address1 TEXT,"
                + " Address2 TEXT,"
                + " AccountType TEXT,"
                + " OSType TEXT,"
                + " ProfilePic TEXT,"
                + " signature TEXT,"
                + " Password TEXT,"
                + " EmailID TEXT,"
                + " AddressType TEXT,"
                + " cell_id TEXT,"
                + " BusinessName TEXT,"
                + " Kickback TEXT,"
                + " CodeAlternate TEXT,"
                + " Country TEXT,"
                + " ParentAccount TEXT,"
                + " CodeRecommended TEXT,"
                + " PaymentGateway TEXT,"
                + " Loyalty TEXT,"
                + " SecureToken TEXT,"
                + " AgentCode TEXTz,"
                + " BankName TEXT,"
                + " FBEmailId TEXT,"
                + " CountryCode TEXT,"
                + " CountryOfCitizen TEXT,"
                + " IDPhoto TEXT,"
                + " IDPhoto1 TEXT,"
                + " IDExpiryDate TEXT,"
                + " HouseBlockNo TEXT,"
                + " HouseFloorNo TEXT,"
                + " HouseRoomNo TEXT,"
                + " HouseName TEXT,"
                + " VillageName TEXT,"
                + " OpenTime TEXT,"
                + " CloseTime TEXT,"
                + " ClosedDays TEXT,"
                + " BusinessIdPhoto1 TEXT,"
                + " BusinessIdPhoto2 TEXT,"
                + " SecurityQuestionCode TEXT,"
                + " SecurityQuestionAnswer TEXT,"
                + " PasswordType TEXT,"
                + " RegistrationStatus TEXT,"
                + " RegistedLanguage TEXT,"
                + "encrypt_mno TEXT,"
                + "created_date TEXT,"

                + "BusinessOutlet TEXT,"
                + "OwnershipType TEXT,"
                + "LogoImages TEXT,"
                + "BusinessAddressInfo TEXT"
                + " );";
    }
    /**
     * onUpgrade runs this with IF NOT EXISTS before adding BusinessOutlet, OwnershipType,
     * LogoImages and BusinessAddressInfo, so a PROFILE created here already has them and those
     * checks skip. created_date is in this list, but onUpgrade adds it only to UserProfile.
     */
    String createProfileTable() {
        return "CREATE TABLE IF NOT EXISTS PROFILE ("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " MobileNumber TEXT,"
                + " Name TEXT,"
                + " GcmID TEXT,"
                + " Encrypted TEXT,"
                + " SimID TEXT,"
                + " MSID TEXT,"
                + " IMEI TEXT,"
                + " lType TEXT,"
                + " AppID TEXT,"
                + " Recommended TEXT,"
                + " State TEXT,"
                + " Township TEXT,"
                + " Father TEXT,"
                + " Gender INTEGER,"
                + " DateOfBirth TEXT,"
                + " NRC TEXT,"
                + " IDType TEXT,"
                + " Phone TEXT,"
                + " BusinessType TEXT,"
                + " BusinessCategory TEXT,"
                + " Car TEXT,"
                + " CarType TEXT,"
                + " Latitude TEXT,"
                + " Longitude TEXT,"
                + " Address1 TEXT,"
                + " Address2 TEXT,"
                + " AccountType TEXT,"
                + " OSType TEXT,"
                + " ProfilePic TEXT,"
                + " signature TEXT,"
                + " Password TEXT,"
                + " EmailID TEXT,"
                + " AddressType TEXT,"
                + " cell_id TEXT,"
                + " BusinessName TEXT,"
                + " Kickback TEXT,"
                + " CodeAlternate TEXT,"
                + " Country TEXT,"
                + " ParentAccount TEXT,"
                + " CodeRecommended TEXT,"
                + " PaymentGateway TEXT,"
                + " Loyalty TEXT,"
                + " SecureToken TEXT,"
                + " AgentCode TEXTz,"
                + " BankName TEXT,"
                + " FBEmailId TEXT,"
                + " CountryCode TEXT,"
                + " CountryOfCitizen TEXT,"
                + " IDPhoto TEXT,"
                + " IDPhoto1 TEXT,"
                + " IDExpiryDate TEXT,"
                + " HouseBlockNo TEXT,"
                + " HouseFloorNo TEXT,"
                + " HouseRoomNo TEXT,"
                + " HouseName TEXT,"
                + " VillageName TEXT,"
                + " OpenTime TEXT,"
                + " CloseTime TEXT,"
                + " ClosedDays TEXT,"
                + " BusinessIdPhoto1 TEXT,"
                + " BusinessIdPhoto2 TEXT,"
                + " SecurityQuestionCode TEXT,"
                + " SecurityQuestionAnswer TEXT,"
                + " PasswordType TEXT,"
                + " RegistrationStatus TEXT,"
                + " RegistedLanguage TEXT,"
                + "encrypt_mno TEXT,"
                + "created_date TEXT,"
                + "BusinessOutlet TEXT,"
                + "OwnershipType TEXT,"
                + "LogoImages TEXT,"
                + "BusinessAddressInfo TEXT"
                + " );";
    }

    /**
     * Msisidn and Countrycode are separate TEXT columns, and text storage keeps leading zeros,
     * e.g. '09' stays '09' instead of becoming 9.
     */
    String createCashBankOutNumberTable() {
        return "CREATE TABLE IF NOT EXISTS CashBankOutNumber ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Msisidn TEXT," +
                " Countrycode TEXT);";
    }

    /**
     * The eight answers ques1 to ques8 are TEXT while total is INTEGER, so arithmetic over the
     * answers in SQL relies on SQLite converting the text. The time of a survey is spread over the
     * year, month, week, day, hour and minutes columns plus survey_date, date_hour and
     * transcationDate, and SQLite derives none of them from another.
     */
    String createCustomerSurveyTable() {
        return "CREATE TABLE IF NOT EXISTS CustomerSurvey ("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " ques1 TEXT,"
                + " ques2 TEXT,"
                + " ques3 TEXT,"
                + " ques4 TEXT,"
                + " ques5 TEXT,"
                + " ques6 TEXT,"
                + " ques7 TEXT,"
                + " ques8 TEXT,"
                + " total INTEGER,"
                + " gender TEXT,"
                + " city TEXT,"
                + " age INTEGER,"
                + " day INTEGER,"
                + " hour INTEGER,"
                + " minutes INTEGER,"
                + " suggestion TEXT,"
                + " phone TEXT,"
                + " year INTEGER,"
                + "month INTEGER,"
                + " week INTEGER,"
                + " transid TEXT,"
                + " transcationDate datetime,"
                + " survey_date TEXT,"
                + " amount INTEGER,"
                + " date_hour TEXT,"
                + " type TEXT"
                + " );";
    }

    /**
     * No column is typed, so lat and lang keep the storage class they are inserted with: a double
     * stays REAL, while the string '16.8' stays TEXT and compares as text. SQLite ignores the
     * leading space before CREATE.
     */
    String createMerchantShopDetailsTable() {
        return " CREATE TABLE IF NOT EXISTS merchantShopDetails ("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " shopid," + " shopName," + " shopCellid," +
                " shopWifi," + " shopStatus," + " lat," + " lang"
                + ");";
    }
    /**
     * All columns are untyped. SQLite never updates last_updated by itself, so it changes only
     * when a writer sets it.
     */
    String createPromotionTable() {
        return " CREATE TABLE IF NOT EXISTS promotion ("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " pID," + " pTitle," + " pDescriotion," +
                " pMObileNo," + " pWebsite," + " pFacebook," + " email,"
                + " name," + " last_updated"
                + ");";
    }
    /**
     * This is the only table here without an _id column, so rows are known only by SQLite's hidden
     * rowid. A cursor consumer that needs _id, as Android's CursorAdapter does, must alias rowid
     * in its query. onUpgrade does not drop this table and adds merchantname, businessname and
     * sender_business to it when they are missing.
     */
    String createSuccessTransactionLogsTable() {
        return " CREATE TABLE SuccessTransactionLogs ("
                + " lMobile,"
                + " lAmount,"
                + " lCellID,"
                + " comments,"
                + " descripton,"
                + " lDestination,"
                + " direction,"
                + " end,"
                + " lLatitude,"
                + " lLongitude,"
                + " mode,"
                + " resultcode,"
                + " start,"
                + " lTransactionID,"
                + " lTransTime,"
                + " lType,"
                + " vendorTxnId,"
                + " status,"
                + " lWallet,"
                + "bonus,"
                + "kickback,"
                + "wifidevice,"
                + "bltdevice,"
                + "lac,"
                + "mac,"
                + "mnc,"
                + "mcc,"
                + "signal,"
                + "ssid ,"
                + "merchantname,"
                + "businessname,"
                + "sender_business"
                + ");";
    }
    /**
     * notify_msg_storage uses plain CREATE TABLE, and onUpgrade neither drops nor creates it, so
     * only onCreate makes it. notify_date is untyped, so ordering by it follows whatever form
     * writers store.
     */
    String createNotifyMsgStorageTable() {
        return " CREATE TABLE notify_msg_storage ("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " notify_type," + " notify_message," + " notify_date"
                + " );";
    }
    /**
     * favcontact repeats the name, id, photourl and mobileNumber columns of Contacts and adds
     * istrans and date. It holds copies rather than references, so SQLite does not carry a change
     * in Contacts over to these rows.
     */
    String createFavContactTable() {
        return "CREATE TABLE favcontact (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name, " +
                "id, " +
                "photourl, " +
                "istrans, " +
                "mobileNumber, " +
                "date);";
    }
    /**
     * recent and favourite share shopname, mobilenumber, shopstatus, distance, lat and lang, all
     * untyped, so distance keeps whatever form it was inserted in.
     */
    String createRecentTable() {
        return " CREATE TABLE recent ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " shopname," + " mobilenumber," + " shopstatus," + " distance," + " lat," + " lang"
                + ");";
    }
    /**
     * favstatus is the only column favourite has beyond recent's list. Both tables are created
     * only in onCreate.
     */
    String createFavouriteTable() {
        return " CREATE TABLE favourite ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " shopname," + " mobilenumber," + " shopstatus," + " distance," + " lat," + " lang," + " favstatus"
                + ");";
    }

    /**
     * sms_id and thread_id are TEXT, so numeric ids compare as strings: '100' sorts before '99'.
     * isDisplay and Status are BOOLEAN with NUMERIC affinity, so '1' is stored as integer 1 while
     * 'true' stays text.
     */
    String createSmsTable() {
        return " CREATE TABLE sms(_id INTEGER PRIMARY KEY AUTOINCREMENT, sms_id TEXT, thread_id TEXT, address TEXT, date DATETIME, body TEXT, isDisplay BOOLEAN, Status BOOLEAN)";
    }
    /**
     * Every column is TEXT, including Branch_Id and BankId, which SendReport declares as int. The
     * string has no trailing semicolon, which execSQL accepts for a single statement.
     */
    String createBankDetailTable(){
      return "CREATE TABLE BankDetail ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "AccountNumber TEXT, " +
                "BankName TEXT, " +
                "Branch TEXT, " +
                "AccountType TEXT, " +
                "IDType TEXT, " +
                "ID_NO TEXT, " +
                "Phone TEXT, " +
                "Address TEXT, " +
                "State TEXT, " +
                "Township TEXT, " +
                "Address2 TEXT, " +
                "Branch_Id TEXT, " +
                "BankId TEXT, " +
                "BankNameBurmese TEXT, " +
                "BranchNameBurmese TEXT, " +
                "Bank_state TEXT, " +
                "Bank_township TEXT, " +
                "AccountModel TEXT, " +
                "AccountName TEXT, " +
                "Nrc_No TEXT, " +
                "Bank_ostype TEXT, " +
                "Bank_otp TEXT, " +
                "Bank_simid TEXT, " +
                "Bank_msid TEXT, " +
                "BeneficiaryMobNumber TEXT" +
                ")";
    }
    /**
     * onUpgrade drops Existbank_Profile and rebuilds it, so its rows do not survive an upgrade.
     * date is its only DATETIME column; all the others are TEXT.
     */
    String createExistBankProfileTable(){
       return "CREATE TABLE Existbank_Profile ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "AssetId TEXT," +
                "BankId TEXT," +
                "AccountNumber TEXT, " +
                "AccountType TEXT," +
                "IsActive TEXT," +
                "Branchid TEXT," +
                "IdType TEXT, " +
                "IdNo TEXT, " +
                "BankPhoneNumber TEXT, " +
                "AccountName TEXT," +
                "AccountModel TEXT," +
                "BranchAddress TEXT," +
                "BranchAddressBurmese TEXT," +
                "State TEXT," +
                "BankName TEXT," +
                "BranchName TEXT," +
                "branchBurmeseName TEXT," +
                "Township TEXT," +
                "Beneficiary_Mobilenumber TEXT," +
                "burmese_BankName TEXT," +
                "burmese_Township TEXT," +
                "burmese_Division TEXT," +
                "remarks TEXT," +
                "date DATETIME," +
                "email TEXT)";
    }

    /**
     * The table has both _id, assigned by SQLite, and a TEXT Id column; SQLite column names ignore
     * case, but the underscore keeps the two names distinct. Position is TEXT, so ordering by it
     * compares strings: '10' sorts before '2'.
     */
    String createAdvertisementDetailsTable(){
        return "CREATE TABLE AdvertisementDetails ( _id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "Id TEXT,"+
                "ImagePath TEXT,"+
                "URL TEXT,"+
                "Description TEXT,"+
                "Resolution TEXT,"+
                "Position TEXT);";

    }
}
