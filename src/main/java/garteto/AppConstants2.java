/*
 * Holds string keys and values that other code reads by field name, as public static String fields
 * in one class with no methods. Most fields take a literal whose text is the key itself. A block
 * at the end instead copies earlier fields, so several names share one text. Because no field is
 * final, each is set once, in the order written, when the class is first used, and any code can
 * reassign it afterwards. Two keys match only when their text is equal, case included, so the
 * field names do not show which keys collide.
 */
package garteto;

/**
 * No field is final, so none is a compile-time constant. A field here cannot be a case label in a
 * switch, and its text is not inlined into callers. A runtime reassignment is seen by every later
 * read of that field, but not by the aliases that copied it earlier.
 */
public class AppConstants2 {
    /**
     * The text, not the field name, is what gets stored and compared. Renaming a field leaves its
     * text, and any data already saved under it, unchanged. Editing the text changes the key for
     * every caller at once.
     */
    public static String BurmeseUnicodeLanguage = "BurmeseUnicode";
    public static String BurmeseZawgyiLanguage = "BurmeseZawzyi";
    public static String EnglishLanguage = "English";
    public static String ChineseLanguage = "Chineese";
    public static String IconName = "IconName";
    public static String ImageUrl = "ImageUrl";
    public static String RedirectUrl = "RedirectUrl";
    public static String PhotoUri = "PhotoUri";
    /**
     * This is four letters of text, not a null reference. NullText.equals(x) is false when x is
     * null, so checking for text that reads null and checking for a missing value are separate
     * tests.
     */
    public static String NullText = "null";
    public static String SendMoneyConfirmationOtp = "SendMoneyConfirmationOtp";
    public static String SendMoneyConfirmation = "SendMoneyConfirmation";
    //General keys

    public static String IsOkDollarAccount = "IsOkDollarAcc";
    public static String MobileNumber = "MobileNumber";
    public static String Operator = "Operator";

    public static String AppId = "AppId";
    /**
     * SimId, SimIdLower and MsidLower differ from each other, and from MsidUpper, by letter case
     * or spelling. String comparison is case-sensitive, so each names its own key. SIM_ID_KEY and
     * CUSTOMER_ID_KEY at the end repeat the texts of SimIdLower and MsidUpper as separate
     * literals, not as references.
     */
    public static String SimId = "SimId";
    public static String SimIdLower = "Simid";
    public static String MsidLower ="Msid";
    /**
     * OsType and OsTypeKey differ only in letter case. A map holding one does not answer a lookup
     * by the other unless the lookup ignores case.
     */
    public static String OsType ="Ostype";
    /**
     * Remarks and Remark differ by one letter and are separate keys. Comments and CommentKey also
     * differ in case and plural, and are likewise separate.
     */
    public static String Remarks = "Remarks";
    public static String Comments = "Comments";
    public static String Otp = "Otp";
    public static String Source = "Source";
    public static String enableBackPressed = "enableBackPressed";
    public static String BarcodeNumber = "BARCODE_number";
    public static String Destination = "Destination";
    /**
     * CustomerKey and CustomerAlt further down hold the same text, so either field finds the
     * other's entry. CustomerId and CustomerName are different keys.
     */
    public static String CustomerKey = "Customer";
    public static String BusinessName2="BusinessName2";
    public static String DepositorNrc="DepositorNrc";
    public static String Remark="Remark";

    /**
     * The leading dot is part of each text, so any name built from one of these includes it.
     */
    public static String BankListMyanmarPath = ".BankListMyanmar";
    public static String OkAgentListMyanmarPath = ".OKAgentListMyanmar";
    /**
     * MER, SUBSBR, ADVMER and AGENT are four distinct codes. SUBSBR recurs as USER_TYPE_CUSTOMER
     * and NON_BUSINESS_USER_TYPE, and AGENT recurs as AgentTypeAlt, USER_TYPE_AGENT, AGENT and
     * AGENT_NO, each as its own literal. Equal literals compare equal with equals, so any of these
     * fields matches a code received under another, but editing one literal splits it from the
     * rest.
     */
    public static String MerchantCode = "MER";
    public static String SubscriberCode = "SUBSBR";
    public static String AdvertiserMerchantCode = "ADVMER";
    public static String AgentType = "AGENT";
    public static String MsidUpper ="MSID";
    public static String OsTypeKey = "OSType";
    public static String NameKey = "name";
    public static String CountryCodeKey = "countryCode";
    public static String NumberKey = "number";
    public static String RequestMoney = "RequestMoney";
    public static String SplitBill = "SplitBill";
    public static String PayToKey="PayTo";
    public static String RechargeType="RECHARGE";
    public static String Login = "Login";
    public static String RequestModuleType="RequestModuleType";
    public static String ContactDetails="ContactDetailses";
    /**
     * IsScheduled and IsSchduled, ScheduledType and SchduledType, and SchduledTime and
     * ScheduledTime are three pairs of distinct texts. Data written under one member of a pair is
     * not found under the other.
     */
    public static String IsScheduled = "IsScheduled";
    public static String IsBlocked = "IsBlocked";
    /**
     * Cancelled, Accepted and Rejected, together with Requested further down, are four distinct
     * texts. Requested is also the text behind EXTRA_DIALOG_DATA, DialogData, DIALOG_DATA and
     * DataKey at the end, so those keys equal this status value.
     */
    public static String Cancelled = "Cancelled";
    public static String Accepted = "Accepted";
    public static String Rejected = "Rejected";
    public static String ScanCode = "scanCode";
    //Instant pay constants
    public static String Dates = "Dates";
    public static String SourceAgentProfileImage = "SourceAgentProfileImage";

    public static String HotSearchFragment = "HotSearchFragment";
    public static String SelectBankTownshipList = "SelectBankTownshipList";
    /**
     * LocalTransactionType, TransactionType, CommanTransactionType and KEY_TRANSACTION_TYPE hold
     * four different texts, so they are four different keys.
     */
    public static String LocalTransactionType = "LocalTransactionType";
    public static String SelectBankDivisionList = "SelectBankDivisionList";

    public static String TransactionType = "TransactionType";
    public static String AttachedImages = "AttachedImages";
    public static String AttachedImagesAwsUrl = "AttachedImagesAwsUrl";
    public static String AttachmentPath = "AttachmentPath";
    public static String IsSchduled = "IsSchduled";
    public static String IsBusinessAccount = "IsBusinessAccount";
    public static String IsMyOwnAccount = "IsMyOwnAccount";
    public static String ScheduledType = "ScheduledType";
    public static String SchduledType = "SchduledType";
    public static String Fixed = "Fixed";
    public static String Percentage = "Percentage";
    public static String Base64String = "Base64String";
    public static String BankData = "BankData";
    public static String DivisionData = "DivisionData";
    public static String TownShipData = "TownShipData";
    public static String SchduledTime = "SchduledTime";
    public static String DepositorContactNumber = "DepositorContactNumber";
    public static String SelectBankList = "SelectBankList";
    public static String BusinessName1 = "BusinessName1";
    public static String Data = "Data";

    //device information keys
    public static String Model = "Model";
    public static String Version = "Version";
    public static String Brand = "Brand";
    public static String Board = "Board";

    //Analytics constants & keys
    public static String LoginClick = "LoginClick";
    public static String LoginSuccess = "LoginSuccess";
    public static String ResaleSuccess = "ResaleSuccess";
    public static String ResaleClick = "ResaleClick";
    public static String AutoTopUpClick = "AutoTopUpClick";
    public static String AutoTopUpSuccess = "AutoTopUpSuccess";
    public static String TopUpMyNumberClick = "TopUpMyNumberClick";
    public static String TopUpMyNumberOverseasClick = "TopUpMyNumberOverseasClick";
    /**
     * This holds exactly the same text as TopUpMyNumberOverseasClick above, so the two fields
     * produce one and the same name.
     */
    public static String TopUpMyNumberOverseasClickAlt = "TopUpMyNumberOverseasClick";
    public static String ChatService = "ChatSerive";
    public static String ChatUsers = "chatusers";
    public static String TopUpOtherNumberClick = "TopUpOtherNumberClick";
    public static String TopUpOtherNumberBonusPointClick = "TopUpOtherNumberBonusPointClick";
    public static String TopUpMyNumberSuccess = "TopUpMyNumberSuccess";
    public static String TopUpOtherNumberSuccess = "TopUpOtherNumberSuccess";
    public static String MultiRechargeSuccess = "MultiRechargeSuccess";
    public static String PayToClick = "PayToClick";
    public static String TransferToClick = "TransferToClick";

    public static String CashInClick = "CashInClick";
    public static String CashOutClick = "CashOutClick";
    public static String PayToSuccess = "PayToSuccess";
    public static String CicoSuccess = "CicoSuccess";

    /**
     * CountryName holds an all-lowercase text, while CountryDisplayName further down holds the
     * capitalized two-word form. So the field CountryName does not equal the text CountryName, and
     * CountryCodeKey is a third, separate key.
     */
    public static String CountryName = "countryname";
    public static String MerchantName = "MercantName";
    public static String AccountType = "AccountType";
    public static String AmountKey = "amount";
    public static String Position = "position";
    public static String Activity = "activity";
    public static String Url = "URL";
    /**
     * AllFilter and AllType hold the same text and so match each other.
     */
    public static String AllFilter = "All";
    public static String Requested = "Requested";
    public static String SendMoneyToAddBankHome = "SendMoneyToAddBankHome";
    public static String RequestId = "RequestId";
    public static String IsMynumber = "IsMynumber";
    public static String Status = "Status";
    public static String AgentName = "AgentName";
    public static String AgentNumber = "AgentNumber";
    public static String Normal = "Normal";
    public static String Scheduled = "Scheduled";
    public static String NoNetwork = "NoNetwork";
    public static String TrainSourceName = "TrainSourceName";
    public static String TrainDestinationName = "TrainDestinationName";
    public static String NoOfTraveller = "NoOFTraveller";
    public static String TrainTicketAmount = "TrainTicketAmount";
    public static String UserName = "UserName";
    public static String ProfilePic = "ProfilePic";
    public static String UserId = "UserId";
    public static String DestinationNum = "DestinationNum";
    public static String SendMoneyToBankList = "SendMoneyToBankList";

    public static String NearMeClick = "NearMeClick";
    public static String DisCountMoneyClick = "DisCountMoneyClick";

    public static String PromotionClick = "PromotionClick";
    public static String OffersClick = "OffersClick";
    public static String LuckyDrawClick = "LuckyDrawClick";
    public static String MerchantLocationClick = "MerchantLocationClick";
    /**
     * These texts contain the dollar sign and underscores, and OkOffice below also contains
     * spaces. Every character counts in a comparison, so a text without the symbols does not
     * match.
     */
    public static String OkAgents = "OK_$_Agents";
    public static String CashInCashOut = "CashIn_Cash_Out";
    public static String DthClick = "DTHCilck";
    public static String ElectricityClick = "ElectricityClick";
    public static String BillSpliterClick = "BillSpliterClick";
    public static String MerchantPaymentClick = "MerchantPaymentClick";
    public static String DonationClick = "DonationClick";
    public static String InsuranceClick = "InsuranceClick";
    public static String MobileElectronics = "MobileElectronics";
    public static String SunKing = "SunKing";
    public static String SecureMeter = "SecureMeter";
    public static String Ananda = "Ananda";
    public static String RegistrationSuccess = "RegistrationSuccess";
    public static String TelephoneBillPayment = "TelephoneBillPayment";
    public static String MptPostPaid = "MptPostPaid";

    //InstantPay constants
    public static String AgentTypeAlt = "AGENT";
    public static String OkOffice = "OK $ OFFICE";
    /**
     * BankType holds the upper-case text and Bank further down holds the mixed-case one, so they
     * are different keys or values.
     */
    public static String BankType = "BANK";
    public static String AllType = "All";
    public static String BusinessName = "BusinessName";
    public static String PayToType = "PayToType";
    public static String TrainTicketSuccess = "TrainTicketSuccess";



    public static String SendMoneyToBankClick = "SendMoneyToBankClick";
    public static String SendMoneyToBankSuccess = "SendMoneyToBankSuccess";

    public static String AddMoneyClick = "AddMoneyClick";
    public static String RequestMoneyClick = "RequestMoneyClick";
    public static String AllReceivedRequestClick = "AllReceivedRequestClick";
    public static String AllSentRequestClick = "AllSentRequestClick";
    public static String AllRequestBlockUserClick = "AllRequestBlockUserClick";
    public static String RequestMoneySuccess = "RequestMoneySuccess";

    public static String BankVerificationClick = "BankVerificationClick";
    public static String OoredooSuccess = "OoredooSuccess";
    public static String MptSuccess = "MptSuccess";
    public static String TelenorSuccess = "TelenorSuccess";
    public static String MectelSuccess = "MectelSuccess";

    public static String AdvertiseClick = "AdvertiseClick";

    //ticket booking
    public static String BusClick = "BusClick";
    public static String TollClick = "TollClick";
    public static String FerryClick = "FerryClick";
    public static String LiveTaxiClick = "LiveTaxiClick";
    public static String HotelClick = "HotelClick";
    public static String TrainClick = "TrainClick";
    public static String FlightClick = "FlightClick";
    public static String IntercityBusClick = "IntercityBusClick";
    public static String GiftCardClick = "GiftCardClick";
    public static String BonusPointsClick = "BonusPointsClick";
    public static String Language = "Language";

    public static String CashInCashOutType = "CashInCashOutType";
    public static String CustomerName = "CustomerName";

    public static String IdKey = "Id";
    /**
     * Amount, AmountKey and AMOUNT hold the same word in three letter cases and are three
     * different keys. KEY_AMOUNT at the end is yet another, sharing AirTimeAmount's text.
     */
    public static String Amount = "Amount";
    public static String Plan = "Plan";

    public static String BeneficiaryKey = "benificary";

    public static String IsMyAccount = "IsMyAccount";
    public static String DestinationAccountNumber = "DestinationAccountNumber";

    //DWP constants
    public static String HashValue = "HashValue";
    /**
     * The aliases at the end copy these lower-case underscore texts. TokenType is copied by
     * TOKEN_TYPE, TOKEN_TYPE_KEY, RES_TOKEN_TYPE and NAME_FIRST_PART_KEY. AccessToken is copied by
     * ACCESS_TOKEN, ACCESS_TOKEN_KEY, RES_ACCESS_TOKEN and NAME_SECOND_PART_KEY.
     */
    public static String AccessToken = "access_token";
    public static String TokenType = "token_type";
    public static String ExpiresIn = "expires_in";
    public static String Redirect = "redirect";
    /**
     * GrantType is copied by GRANT_TYPE_KEY, GrantTypeKey, GRANT_TYPE, TokenParamName and
     * AUTH_TYPE_KEY, so all six fields name one key.
     */
    public static String GrantType = "grant_type";
    public static String MyAccount = "MyAccount";
    public static String OtherAccount = "OtherAccount";
    public static String Disable = "disable";
    /**
     * CurrentAccountCode, AccountCodeAca, SavingsAccountCode and CallDepositAccountCode are four
     * distinct three-letter codes. Each is matched by its exact upper-case text.
     */
    public static String CurrentAccountCode = "CUR";
    public static String AccountCodeAca = "ACA";
    public static String SavingsAccountCode = "SAV";
    public static String CallDepositAccountCode = "CDA";
    public static String TypeKey = "type";
    /**
     * PasswordKey is the text behind PASSWORD, TokenParamValue, CREDENTIAL_KEY, PASSWORD_KEY and
     * AUTH_DATA_KEY. Password in the employee block differs from it in case and is a separate key.
     */
    public static String PasswordKey = "password";
    public static String PaymentType = "payment_type";
    public static String AccountTypeKey = "account_type";
    public static String DepositorName = "DepositorName";
    public static String GatewayConfigurationId = "GatewayConfigurationId";
    public static String PaymentGatewayId = "PaymentGatewayId";
    public static String ParameterName = "ParameterName";
    public static String ParameterValue = "ParameterValue";
    public static String PaymentGatewayName = "PaymentGatewayName";
    public static String BankCharges = "BankCharges";
    public static String AdminFee = "AdminFee";
    public static String BankChargesType = "BankChargesType";
    public static String AdminFeeType = "AdminFeeType";
    public static String IsEnabled = "IsEnabled";
    public static String CalculatedBankCharges = "CalculatedBankCharges";
    public static String CalculatedAdminFee = "CalculatedAdminFee";
    public static String TotalAmount = "TotalAmount";
    public static String Agent = "Agent";
    public static String CashoutType = "Cashout";
    /**
     * AddMoney contains a space, so it equals neither AddMoneyClick nor BUNDLE_ADD_MONEY.
     */
    public static String AddMoney = "Add Money";



    public static String MinimumAmount = "MinimumAmount";
    public static String MaximumAmount = "MaximumAmount";
    public static String ScheduledTime = "Scheduledtime";
    public static String CategoryName = "CategoryName";
    public static String CommanTransactionType = "CommanTransactionType";
    public static String MerchantCatName = "MerchantCatName";
    public static String ProfileImage = "ProfileImage";
    public static String TransInfo = "TransInfo";
    public static String RemindCount = "RemindCount";

    //instant pay
    public static String ReferenceId = "ReferenceId";
    public static String SendMoneyTransactionSucessfull = "SendMoneyTransactionSucessfull";
    public static String GcmRegistrationId = "GcmRegistrationId";
    /**
     * HashValueAlt holds the same text as HashValue, so the two fields name one key.
     */
    public static String HashValueAlt = "HashValue";
    public static String TelcoName = "TelcoName";
    /**
     * Title, MessageText and Image are lower-case texts. TitleText and MessageKey further down
     * hold capitalized texts and are separate keys.
     */
    public static String Title = "title";
    public static String MessageText = "msg";
    public static String Image = "image";
    public static String ViewLine="view_line";
    public static String MultiPayment="MultiPayment";
    public static String MultiPaymentFromGalleryScan="MultiPayment_FromGalleryScan";

    public static String CashBackRequestList = "CashBackRequestList";
    public static String ShowDialog ="showDialog";

    public static String DepositId = "DepositId";
    public static String BankTransactionStatus = "BankTransactionStatus";
    public static String BankId = "BankId";
    /**
     * BankId and BankIds differ only by the trailing letter and are separate keys.
     */
    public static String BankIds = "BankIds";
    public static String IsActive = "IsActive";
    public static String PersonalAmountLimit = "PersonalAmountLimit";
    public static String BusinessAmountLimit = "BusinessAmountLimit";
    public static String Bank = "Bank";
    public static String CustomerAlt = "Customer";
    public static String IsDeleted = "IsDeleted";
    public static String QueryCount = "QueryCount";
    public static String TransactionCode = "TransactionCode";
    public static String TransactionDate = "TransactionDate";
    public static String BranchName = "BranchName";
    public static String BranchCode = "BranchCode";
    public static String ContactNumber = "ContactNumber";
    public static String BeneficiaryName = "BeneficiaryName";
    public static String BeneficiaryOkAccountNumber = "BeneficiaryOkAccountNumber";
    public static String BankName = "BankName";
    public static String CreatedDate = "CreatedDate";
    public static String OkAccountNumber = "OkAccountNumber";
    public static String BankNameBurmese = "BankNameBurmese";
    public static String BankNameUnicode = "BankNameUnicode";
    public static String IsManualDeposit = "IsManualDeposit";
    public static String BankCode = "BankCode";
    public static String Notes = "Notes";
    public static String NotesBurmese = "NotesBurmese";
    public static String NotesUnicode = "NotesUnicode";
    public static String BeneficiaryAccountNumber = "BeneficiaryAccountNumber";
    public static String DestinationNumber = "DestinationNumber";
    public static String SellingAmount = "SellingAmount";
    public static String AirTimeAmount = "AirTimeAmount";
    public static String StatusCode = "StatusCode";
    /**
     * AirtimeAmountKey differs from AirTimeAmount only in letter case, so it is a different key.
     * AirTimeAmountAlt below holds exactly AirTimeAmount's text.
     */
    public static String AirtimeAmountKey = "airtimeAmount";
    public static String Telco = "Telco";
    public static String PhoneNumberKey = "phoneNumber";
    public static String MessageKey = "Message";
    public static String OkPhoneNumber = "OkPhoneNumber";
    public static String PhoneNumber = "PhoneNumber";
    public static String AirTimeAmountAlt = "AirTimeAmount";
    public static String DestinationPhoneNumber = "DestinationPhoneNumber";

    //Employee
    public static String PasswordType="PasswordType";
    public static String Gender="Gender";
    public static String ProfilePicture="ProfilePicture";
    public static String PassportNumber="PassportNumber";
    public static String ExpiryDate="ExpiryDate";
    public static String CountryDisplayName="CountryName";
    public static String FromDepartmentId="FromDepartmentId";
    public static String ToDepartmentId="ToDepartmentId";
    public static String ResignDate="ResignDate";
    public static String EffectiveYear="EffectiveYear";
    public static String EffectiveMonth="EffectiveMonth";
    public static String BasicSalary="BasicSalary";
    public static String Bonus="Bonus";
    public static String Allowances="Allowances";
    public static String Other1="Other1";
    public static String Other2="Other2";
    public static String Other3="Other3";
    public static String PaymentDetailsModel="PaymentDetailsModel";
    public static String Password="Password";
    public static String EmployeeId="EmployeeId";
    public static String TaxYear="TaxYear";
    public static String TaxMonth="TaxMonth";
    public static String Durations="Durations";
    public static String PaymentStatus="PaymentStatus";
    /**
     * DestinationNumberAlt repeats DestinationNumber's text as its own literal, and
     * RES_DESTINATION_NUMBER at the end copies DestinationNumber. All three therefore find the
     * same entry.
     */
    public static String DestinationNumberAlt="DestinationNumber";
    public static String IrdDetailId="IrdDetailId";
    public static String EmployeeFilePath="EmployeeFilePath";
    public static String OkTransactionStatus = "OkTransactionStatus";
    public static String OkTransactionId = "OkTransactionId";
    public static String BankTransactionId = "BankTransactionId";
    public static String CustomerId = "CustomerId";
    public static String OrganizationName = "OrganizationName";
    public static String RegistrationNumber = "RegistrationNumber";
    public static String RegistrationDate = "RegistrationDate";
    public static String RegistrationType = "RegistrationType";
    public static String OrganisationTypeId = "OrganisationTypeId";
    public static String TinNumber = "TinNumber";
    public static String Branch = "Branch";
    public static String AddressLine1 = "AddressLine1";
    public static String AddressLine2 = "AddressLine2";
    public static String TownshipId = "TownshipId";
    public static String StateId = "StateId";
    public static String EmailAddress = "EmailAddress";

    public static String NrcNumber = "NrcNumber";
    public static String Rank = "Rank";
    public static String EmployeeNo = "EmployeeNo";
    public static String DepartmentName = "DepartmentName";
    public static String JobName = "JobName";
    public static String TitleText = "Title";
    public static String EmployeeName = "EmployeeName";
    public static String JobId = "JobId";
    public static String DepartmentId = "DepartmentId";
    public static String SubDepartmentId = "SubDepartmentId";
    public static String FontType = "FontType";
    public static String InstagramData = "instagramData";
    public static String EnglishData = "englishData";
    public static String MyanmarData = "myanmarData";
    /**
     * MyanmarDataAlt holds the same text as MyanmarData, so the two fields name one key.
     */
    public static String MyanmarDataAlt = "myanmarData";
    public static String IsPassport = "isPassport";
    public static String IsFromRegistration = "isFromRegistration";
    public static String IsFromReRegistration = "isFromReRegistration";
    public static String FrontSideNrc = "frontSideNrc";
    public static String BackSideNrc = "backSideNrc";

    public static String CouponCode = "CouponCode";
    public static String DivisionCode = "DivisionCode";
    public static String TownshipCode = "TownshipCode";
    public static String Latitude = "Latitude";
    public static String Longitude = "Longitude";
    public static String CellTowerId = "CellTowerId";
    /**
     * Lac, Mac and Mnc hold upper-case texts, so a lookup with lower-case letters does not match
     * unless it ignores case.
     */
    public static String Lac = "LAC";
    public static String Mac = "MAC";
    public static String Mnc = "MNC";


    //Utility constants
    public static String BillSplitterName = "Bill Splitter";
    public static String EarningPoints = "earning points";
    public static String OverseasTopup = "OversesTopup";
    public static String Offers = "offers";
    public static String LuckyDraw = "lucky draw";
    public static String Voting = "voting";
    public static String InstantPay = "instant pay";


    public static String OkTaxPayment = "OKTAXPAYMENT";
    public static String ReceiptFilePath = "ReceiptFilePath";
    public static String TotalEmployeeNumber = "TotalEmployeeNumber";
    public static String DestinationOkNumber = "DestinationOkNumber";
    public static String AccountDetailId = "AccountDetailId";
    public static String TaxPayerName = "TaxPayerName";
    public static String Email = "Email";
    public static String Month = "Month";
    public static String Year = "Year";

    //home slider
    public static String MainOffer = "main_offer";
    public static String OfferList = "offerlist";
    /**
     * AdvertiserMerchant and AdvertiserMerchantCode share a prefix but are different texts, so
     * neither matches the other.
     */
    public static String AdvertiserMerchant = "ADVMERCHANT";

    //Credit & traveller constants
    public static String SecretMessage = "Very secret message";
    public static String DisableFingerPrint = "disableFingerPrint";
    public static String ValidateRedirection = "validateRedirection";

   public static String CommentKey = "comment";
   public static String Logo = "logo";
   public static String BusinessImage1 = "businessImage1";
   public static String BusinessImage2 = "businessImage2";
   public static String BusinessImage3 = "businessImage3";
   public static String ValueKey = "value";
   public static String BValue = "bValue";
   public static String ContactData = "contactData";
   public static String YoutubeData = "youtubeData";
   public static String EmailData = "emailData";
   public static String WebsiteData = "websiteData";
   public static String FacebookData = "facebookData";

    public static String CountryList="CountryList";
    //Category type
    public static String MobileElectronicsCategory = "mobile & electronics";
    public static String BuySaleBonusPoints = "buy & sale bonus points";

    public static String Auth = "Auth";
    public static String DataPlanTopupRequest = "DataPlanTopupRequest";
    public static String TalkTimeTopupRequest = "TalkTimeTopupRequest";
    public static String Map = "map";
    public static String TopupResult = "TopupResult";
    public static String TopupRequest = "TopupRequest";
    public static String CountryCodeWithPlus = "CountryCodeWithPlus";
    public static String OnlyPhoneNumber = "OnlyPhoneNumber";
    public static String IsTalkTime = "isTalkTime";
    public static String IsDataPack = "isDataPack";
    public static String SelectionFlag = "SelectionFlag";
    public static String SelectedCountry = "SelectedCountry";
    public static String OneStopMartClick = "OneStopMartClick";
    /**
     * EmptyText and EmptyTextAlt hold equal text. EmptyText is also copied by EXTRA_LOGIN_FROM,
     * EXTRA_LOGIN_TYPE, LOGIN_FROM and LOGIN_SOURCE_KEY at the end.
     */
    public static String EmptyText = "";

    public static String PayToAlt = "PayTo";
    public static String Topup = "Topup";
    public static String Others = "Others";
    public static String OperatorList = "OperatorList";
    public static String DataPacks = "DataPacks";
    public static String TalkTimeProducts = "TalkTimeProducts";
    public static String EstelResponse = "EstelResponse";
    public static String SelectBankAccountType = "SelectBankAccountType";
    public static String SelectBankDetailsList = "SelectBankDetailsList";
    public static String SendMoneyToBankHome = "SendMoneyToBankHome";
    public static String Limit = "Limit";
    public static String Offset = "Offset";
    public static String Table = "Table";
    /**
     * EmailIdKey and EmailIdUpper differ only in the case of the last letter. Email and EMAIL also
     * differ in case, so all four are separate keys.
     */
    public static String EmailIdKey = "EmailId";
    public static String EmptyTextAlt = "";
    public static String Name = "Name";
    public static String PhoneNumberAlt = "PhoneNumber";
    public static String EmailIdUpper = "EmailID";
    public static String SourceAgentName = "SourceAgentName";
    public static String Code = "Code";
    public static String VcardUri = "VcardUri";

    // Keys and values the callers use under these names. Where a name stands for a value
    // above (bundle keys the dialogs read, token request fields, the login-from extra), it
    // shares that value; the rest are their own names.
    public static String BUNDLE_ADD_MONEY = "BUNDLE_ADD_MONEY";
    /**
     * RATE_HEADING_TAG, KEY_TRANSACTION_TYPE, KEY_RATE_DATA, KEY_RATE_TYPE and KEY_COMMISSION_DATA
     * hold short texts. These differ from each other and from every other field, so each is a key
     * of its own.
     */
    public static String RATE_HEADING_TAG = "t";
    public static String KEY_USER_ROLE = "KEY_USER_ROLE";
    public static String KEY_OPEN_SECOND_TAB = "KEY_OPEN_SECOND_TAB";
    public static String KEY_LOCATION = "KEY_LOCATION";
    public static String KEY_MODEL = "KEY_MODEL";
    /**
     * An alias takes the reference the named field holds when this line runs during class
     * initialization, which is after that field's own line. The source field must stay above:
     * naming a static field declared later in an initializer does not compile. Reassigning
     * TokenType later does not change TOKEN_TYPE.
     */
    public static String TOKEN_TYPE = TokenType;
    public static String ACCESS_TOKEN = AccessToken;
    public static String KEY_ACCOUNT_SOURCE = "KEY_ACCOUNT_SOURCE";
    public static String KEY_TRANSACTION_TYPE = "be";
    public static String KEY_RATE_DATA = "gt";
    public static String KEY_RATE_TYPE = "dV";
    public static String ReceiverMobile = "ReceiverMobile";
    public static String ReceiverName = "ReceiverName";
    public static String EXTRA_FRONT_IMAGE = "EXTRA_FRONT_IMAGE";
    public static String EXTRA_BACK_IMAGE = "EXTRA_BACK_IMAGE";
    public static String OfficeType = "OfficeType";
    public static String CONTACT = "CONTACT";
    /**
     * TOKEN_TYPE_KEY and ACCESS_TOKEN_KEY equal TOKEN_TYPE and ACCESS_TOKEN, so they name the same
     * two entries. Putting values under two of these keys into one bundle or map keeps only the
     * later value.
     */
    public static String TOKEN_TYPE_KEY = TokenType;
    public static String ACCESS_TOKEN_KEY = AccessToken;
    /**
     * USER_TYPE_AGENT, AGENT and AGENT_NO are independent literals with the same text as
     * AgentType, so they compare equal to it and to each other.
     */
    public static String USER_TYPE_AGENT = "AGENT";
    public static String EXTRA_LOGIN_FLAG = "EXTRA_LOGIN_FLAG";
    public static String VALUE = "VALUE";
    public static String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";
    public static String KEY_QR_BITMAP = "KEY_QR_BITMAP";
    public static String KEY_COMMISSION_DATA = "gv";
    /**
     * EXTRA_FROM, RequestCode and DIALOG_TYPE all copy Position, so they are one key.
     * KEY_REQUEST_CODE is a different key despite its similar name.
     */
    public static String EXTRA_FROM = Position;
    public static String PASSWORD = PasswordKey;
    public static String AMOUNT = "AMOUNT";
    /**
     * MOBILE_NUMBER and MOBILE_NUMBER_KEY repeat MobileNumber's text as literals, not references.
     * They match it now, but would drift apart if one literal were edited.
     */
    public static String MOBILE_NUMBER = "MobileNumber";
    public static String DESTINATION = "DESTINATION";
    public static String TRANSACTION_ID = "TRANSACTION_ID";
    public static String RESULT_CODE = "RESULT_CODE";
    public static String KEY_CATEGORY = "KEY_CATEGORY";
    public static String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public static String TokenParamValue = PasswordKey;
    public static String SenderName = "SenderName";
    public static String SenderMobile = "SenderMobile";
    /**
     * isDataPack differs from IsDataPack only in the first letter of the field name, and holds the
     * same text, copied from it.
     */
    public static String isDataPack = IsDataPack;
    public static String GRANT_TYPE_KEY = GrantType;
    public static String CREDENTIAL_KEY = PasswordKey;
    public static String PASSWORD_KEY = PasswordKey;
    public static String EXTRA_IS_PASSPORT = "EXTRA_IS_PASSPORT";
    public static String EXTRA_FROM_SIGN_UP = "EXTRA_FROM_SIGN_UP";
    public static String EXTRA_FROM_UPDATE_PROFILE = "EXTRA_FROM_UPDATE_PROFILE";
    public static String AUTH_DATA_KEY = PasswordKey;
    public static String RES_TOKEN_TYPE = TokenType;
    public static String RES_ACCESS_TOKEN = AccessToken;
    /**
     * USER_TYPE_AU holds a text of its own, unlike USER_TYPE_CUSTOMER, which repeats
     * SubscriberCode's text.
     */
    public static String USER_TYPE_AU = "USER_TYPE_AU";
    public static String USER_TYPE_CUSTOMER = "SUBSBR";
    public static String KEY_FROM_EXISTING = "KEY_FROM_EXISTING";
    public static String AGENT = "AGENT";
    public static String PROFILE_PIC_USER_TYPE = "PROFILE_PIC_USER_TYPE";
    public static String NAME_FIRST_PART_KEY = TokenType;
    public static String NAME_SECOND_PART_KEY = AccessToken;
    public static String AGENT_NO = "AGENT";
    public static String NON_BUSINESS_USER_TYPE = "SUBSBR";
    public static String DOWNLOAD_URL_EN = "DOWNLOAD_URL_EN";
    public static String DOWNLOAD_URL_MY = "DOWNLOAD_URL_MY";
    public static String DOWNLOAD_URL_MY_UNI = "DOWNLOAD_URL_MY_UNI";
    public static String DOWNLOAD_TYPE = "DOWNLOAD_TYPE";
    /**
     * LoginFromTopup, LOGIN_FROM_BONUS_TOPUP, LOGIN_TYPE_SESSION, LOGIN_FROM_TOPUP and
     * LOGIN_SOURCE_VALUE all copy Topup, so a value that matches one matches all of them.
     * TopupKey, TopupRequest and TopupResult are different texts.
     */
    public static String LoginFromTopup = Topup;
    /**
     * EXTRA_LOGIN_FROM, EXTRA_LOGIN_TYPE, LOGIN_FROM and LOGIN_SOURCE_KEY all copy EmptyText and
     * so form one key. Writing values under two of these names into one bundle or map keeps only
     * the last one written.
     */
    public static String EXTRA_LOGIN_FROM = EmptyText;
    public static String LOGIN_FROM_BONUS_TOPUP = Topup;
    public static String EXTRA_DIALOG_DATA = Requested;
    public static String EXTRA_LOGIN_TYPE = EmptyText;
    public static String LOGIN_TYPE_SESSION = Topup;
    public static String EXTRA_RELOGIN = "EXTRA_RELOGIN";
    public static String GrantTypeKey = GrantType;
    public static String GRANT_TYPE = GrantType;
    public static String TAX_PAYER_NAME = "TAX_PAYER_NAME";
    public static String NRC_NUMBER = "NRC_NUMBER";
    public static String ACCOUNT_TYPE_ID = "ACCOUNT_TYPE_ID";
    public static String TokenParamName = GrantType;
    public static String FROM_SCREEN_KEY = "FROM_SCREEN_KEY";
    /**
     * The four account limit texts differ from each other and from ACCOUNT_TYPE_ID, so a check
     * must match the whole text.
     */
    public static String ACCOUNT_TYPE_HIGH_LIMIT = "ACCOUNT_TYPE_HIGH_LIMIT";
    public static String ACCOUNT_TYPE_STANDARD_LIMIT = "ACCOUNT_TYPE_STANDARD_LIMIT";
    public static String ACCOUNT_TYPE_BASIC_LIMIT = "ACCOUNT_TYPE_BASIC_LIMIT";
    public static String ACCOUNT_TYPE_MEDIUM_LIMIT = "ACCOUNT_TYPE_MEDIUM_LIMIT";
    public static String ConfigId = "ConfigId";
    public static String ConfigName = "ConfigName";
    public static String ConfigCode = "ConfigCode";
    public static String ServiceFeeAmount = "ServiceFeeAmount";
    public static String BankChargesAmount = "BankChargesAmount";
    public static String LoginName = "LoginName";
    public static String KycLevel = "KycLevel";
    public static String RequestCode = Position;
    public static String DialogData = Requested;
    public static String AccountName = "AccountName";
    /**
     * EMP_NAME, NRC_NO, EMAIL and the other upper-case names in this run hold their own texts. So
     * EMP_NAME does not equal EmployeeName, NRC_NO equals neither NRC_NUMBER nor NrcNumber, and
     * EMAIL does not equal Email.
     */
    public static String EMP_NAME = "EMP_NAME";
    public static String NRC_NO = "NRC_NO";
    public static String FILE_PATH = "FILE_PATH";
    public static String PAYMENT_REFERENCE = "PAYMENT_REFERENCE";
    public static String EMP_COUNT = "EMP_COUNT";
    public static String IRD_OFFICE_ID = "IRD_OFFICE_ID";
    public static String PAYMENT_DATE = "PAYMENT_DATE";
    public static String EMAIL = "EMAIL";
    public static String DURATION_END = "DURATION_END";
    public static String DURATION_START = "DURATION_START";
    public static String TopupKey = "TopupKey";
    public static String AUTO_TOPUP_EVENT = "AUTO_TOPUP_EVENT";
    public static String LOGIN_FROM = EmptyText;
    public static String LOGIN_FROM_TOPUP = Topup;
    public static String LOGIN_REQUIRED_KEY = "LOGIN_REQUIRED_KEY";
    /**
     * DIALOG_TYPE and DIALOG_DATA copy different sources, Position and Requested. They are
     * therefore two distinct keys and can sit in one bundle together.
     */
    public static String DIALOG_TYPE = Position;
    public static String DIALOG_DATA = Requested;
    public static String LOGIN_SOURCE_KEY = EmptyText;
    public static String LOGIN_SOURCE_VALUE = Topup;
    public static String LOGIN_FLAG_KEY = "LOGIN_FLAG_KEY";
    public static String APP_VERSION_KEY = "APP_VERSION_KEY";
    public static String MOBILE_NUMBER_KEY = "MobileNumber";
    public static String SIM_ID_KEY = "Simid";
    public static String CUSTOMER_ID_KEY = "MSID";
    public static String OFFSET_KEY = "OFFSET_KEY";
    public static String DataKey = Requested;
    public static String EXTRA_FRONT_DETAILS = "EXTRA_FRONT_DETAILS";
    public static String EXTRA_BACK_DETAILS = "EXTRA_BACK_DETAILS";
    public static String AUTH_TYPE_KEY = GrantType;
    /**
     * RES_DESTINATION_NUMBER, RES_SELLING_PRICE, RES_MAIN_AMOUNT and RES_CODE copy
     * DestinationNumber, SellingAmount, AirTimeAmount and StatusCode. RES_STATUS is a lower-case
     * text of its own, so it equals neither Status nor StatusCode.
     */
    public static String RES_DESTINATION_NUMBER = DestinationNumber;
    public static String RES_SELLING_PRICE = SellingAmount;
    public static String RES_MAIN_AMOUNT = AirTimeAmount;
    public static String RES_LOGIN_STATUS = "RES_LOGIN_STATUS";
    public static String RES_CODE = StatusCode;
    public static String RES_STATUS = "status";
    /**
     * KEY_SOURCE_NUMBER and KEY_CONFIRM_NUMBER copy OkPhoneNumber and PhoneNumber, which are
     * different texts. KEY_AMOUNT copies AirTimeAmountAlt, whose literal equals AirTimeAmount's.
     * So KEY_AMOUNT.equals(RES_MAIN_AMOUNT) is true even though the two trace back to different
     * fields.
     */
    public static String KEY_SOURCE_NUMBER = OkPhoneNumber;
    public static String KEY_CONFIRM_NUMBER = PhoneNumber;
    public static String KEY_AMOUNT = AirTimeAmountAlt;
    public static String KEY_DESTINATION_NUMBER = DestinationPhoneNumber;
    /**
     * KEY_OPERATOR copies TelcoName, not Operator or Telco, so it equals neither of those keys.
     */
    public static String KEY_OPERATOR = TelcoName;
    /**
     * Like every alias here, KEY_REG_ID keeps the text GcmRegistrationId held at class
     * initialization, even if GcmRegistrationId is reassigned later.
     */
    public static String KEY_REG_ID = GcmRegistrationId;
}
