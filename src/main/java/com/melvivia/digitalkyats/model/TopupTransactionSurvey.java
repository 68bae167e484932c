/*
 * Represents either one top-up transaction or one aggregated total read from a database Cursor,
 * and orders transactions newest first through compareTo. Each constructor expects a different
 * query shape and is picked only by the type of its extra parameter. (Cursor, int) maps a full
 * transaction row, while (Cursor) and (Cursor, String, String) read a Total column. (Cursor,
 * String) and (Cursor, Double) route a total into one per-operator field, chosen by a substring
 * match on the operator name. The cursor must already be positioned on a row, since no constructor
 * moves it.
 */
package com.melvivia.digitalkyats.model;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import garteto.DateFormatter;

public class TopupTransactionSurvey implements Comparable<TopupTransactionSurvey> {

    String operator;
    String datetime;
    String source;
    String amount;
    String benificary;
    String destination;
    String Trans_status;
    String UserName;
    String YEAR;
    String month_of_year;
    String day_of_month;
    String topup_date;
    String Trans_Type;
    int date;
    String desid;
    String cash_back;
    String loyality;
    String dummyMerchantNumber;

    String DateOnly;

    /**
     * The per-operator constructors set at most one of these six totals; the rest stay null.
     */
    Double TotalMPTAmount;
    Double TotalOoredooAmount;
    Double TotalTelenorAmount;
    Double TotalMectelAmount;
    Double TotalMytelAmount;
    Double TotalAirtelAmount;

    String transatId;
    String balanceAmout;
    int year;
    int month;
    int week;
    /**
     * Backs getTotalAmount and setTotalAmount, and is separate from the string balanceAmout that
     * is filled from the balance column.
     */
    Double balance;
    String countryCode;

    public String getDummyMerchantNumber() {
        return dummyMerchantNumber;
    }

    public void setDummyMerchantNumber(String dummyMerchantNumber) {
        this.dummyMerchantNumber = dummyMerchantNumber;
    }


    public String getTrans_status() {
        return Trans_status;
    }

    public void setTrans_status(String trans_status) {
        Trans_status = trans_status;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }

    public String getMonth_of_year() {
        return month_of_year;
    }

    public void setMonth_of_year(String month_of_year) {
        this.month_of_year = month_of_year;
    }

    public String getDay_of_month() {
        return day_of_month;
    }

    public void setDay_of_month(String day_of_month) {
        this.day_of_month = day_of_month;
    }

    public String getTopup_date() {
        return topup_date;
    }

    public void setTopup_date(String topup_date) {
        this.topup_date = topup_date;
    }

    public String getTrans_Type() {
        return Trans_Type;
    }

    public void setTrans_Type(String trans_Type) {
        Trans_Type = trans_Type;
    }

    public String getDateOnly() {
        return DateOnly;
    }

    public void setDateOnly(String dateOnly) {
        DateOnly = dateOnly;
    }

    public Double getTotalMPTAmount() {
        return TotalMPTAmount;
    }

    public void setTotalMPTAmount(Double totalMPTAmount) {
        TotalMPTAmount = totalMPTAmount;
    }

    public Double getTotalOoredooAmount() {
        return TotalOoredooAmount;
    }

    public void setTotalOoredooAmount(Double totalOoredooAmount) {
        TotalOoredooAmount = totalOoredooAmount;
    }

    public Double getTotalTelenorAmount() {
        return TotalTelenorAmount;
    }

    public void setTotalTelenorAmount(Double totalTelenorAmount) {
        TotalTelenorAmount = totalTelenorAmount;
    }

    public Double getTotalMectelAmount() {
        return TotalMectelAmount;
    }

    public void setTotalMectelAmount(Double totalMectelAmount) {
        TotalMectelAmount = totalMectelAmount;
    }

    public Double getTotalMytelAmount() {
        return TotalMytelAmount;
    }

    public void setTotalMytelAmount(Double totalMytelAmount) {
        TotalMytelAmount = totalMytelAmount;
    }

    public Double getTotalAirtelAmount() {
        return TotalAirtelAmount;
    }

    public void setTotalAirtelAmount(Double totalAirtelAmount) {
        TotalAirtelAmount = totalAirtelAmount;
    }

    public String getTransatId() {
        return transatId;
    }

    public void setTransatId(String transatId) {
        this.transatId = transatId;
    }

    public String getBalanceAmout() {
        return balanceAmout;
    }

    public void setBalanceAmout(String balanceAmout) {
        this.balanceAmout = balanceAmout;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /**
     * Returns the balance field, which the constructors that read Total fill in.
     */
    public Double getTotalAmount() {
        return balance;
    }

    public void setTotalAmount(Double totalAmout) {
        this.balance = totalAmout;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getdesid() {
        return desid;
    }

    public void setdesid(String desid) {
        this.desid = desid;
    }

    public String getCashBack() {
        return cash_back;
    }

    public void setCashBack(String cashback) {
        this.cash_back = cashback;
    }

    public String getLoyality() {
        return loyality;
    }

    public void setLoyality(String loyality) {
        this.loyality = loyality;
    }


    public String getTopupDetailSource() {
        return source;
    }

    public void setTopupDetailSource(String source) {
        this.source = source;
    }

    public String getTopupDetailDestination() {
        return destination;
    }

    public void setTopupDetailDestination(String destination) {
        this.destination = destination;
    }

    public String getTopupDetailAmount() {
        return amount;
    }

    public void setTopupDetailAmount(String amount) {
        this.amount = amount;
    }

    public String getTopupDetailBenificary() {
        return benificary;
    }

    public void setTopupDetailBenificary(String benificary) {
        // A value starting with "00" loses its first four characters, so "00951234" becomes
        // "1234". Such a value must be at least four characters long, or substring throws.
        if (benificary != null && benificary.length() > 0 && benificary.startsWith("00")) {
            benificary = benificary.substring(4);
        }
        this.benificary = benificary;
    }

    public String getTopupDetailOperator() {
        return operator;
    }

    public void setTopupDetailOperator(String operator) {
        this.operator = operator;
    }

    public String getTopupDetailDatetime() {
        return datetime;
    }

    public void setTopupDetailDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getCountryCode() {
        // A null code is replaced by "" and stored, so this getter never returns null.
        if (countryCode == null){
            countryCode = "";
        }
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public TopupTransactionSurvey()
    {

    }

    /**
     * The int argument is unused and only selects this overload. Every column named below must
     * exist in the cursor's query.
     */
    public TopupTransactionSurvey(Cursor cs, int dummy)
    {
        // Values go through the setters, so beneficiary_no is trimmed by the "00" rule in
        // setTopupDetailBenificary.
        setdesid(cs.getString(cs.getColumnIndex("_id")));
        setTopupDetailSource(cs.getString(cs.getColumnIndex("source_no")));
        setTopupDetailDestination(cs.getString(cs.getColumnIndex("des")));
        setTopupDetailAmount(cs.getString(cs.getColumnIndex("amount")));
        setTopupDetailDatetime(cs.getString(cs.getColumnIndex("date")));
        setTopupDetailBenificary(cs.getString(cs.getColumnIndex("beneficiary_no")));
        setTopupDetailOperator(cs.getString(cs.getColumnIndex("mOperatorName")));
        setCashBack(cs.getString(cs.getColumnIndex("cashback")));
        setLoyality( cs.getString(cs.getColumnIndex("loyality")));

        // The balance column is read outside the try block, so a null value there throws
        // NullPointerException out of the constructor. Only an empty string leads to the fallback
        // below.
        if( !cs.getString(cs.getColumnIndex("balance")).isEmpty()){
            setBalanceAmout(cs.getString(cs.getColumnIndex("balance")));
        }else {
            try {

                // If cashback parses to zero, the balance is "0". If it is nonzero but its text
                // differs from String.valueOf of the parsed amount, balanceAmout stays null. The
                // texts must match exactly, so an amount of "500" needs a cashback of "500.0".
                if(Double.parseDouble(cs.getString(cs.getColumnIndex("cashback"))) != 0 ) {
                    double amt = Double.parseDouble(cs.getString(cs.getColumnIndex("amount")));
                    String s = String.valueOf(amt);
                    if (cs.getString(cs.getColumnIndex("cashback")).equals(s)){
                        double amtsum=0.0;
                        // Columns following "balance" and "amount" hold further balance values
                        String firstBalance =  cs.getString(cs.getColumnIndex("balance")+1);

                        // The fallback reads columns by position relative to balance and amount.
                        // For example, if the column after balance is "", the next is "1200" and
                        // the column after amount is "300", the result is "1500.0". A non-empty
                        // first column is used alone, with nothing added.
                        if(firstBalance.equals("")){
                            String secondBalance =  cs.getString(cs.getColumnIndex("balance")+2);
                            if(secondBalance.equals("")){
                                // When both earlier columns are empty, the third one is used. An
                                // empty or non-numeric value there makes parseDouble throw; the
                                // catch below logs it and leaves balanceAmout null.
                                String thirdBalance =  cs.getString(cs.getColumnIndex("balance")+3);
                                amtsum = Double.parseDouble(thirdBalance);
                                // The column right after amount is added only in the two fallback
                                // cases where the first balance column is empty.
                                String nextAmount =  cs.getString(cs.getColumnIndex("amount")+1);
                                amtsum+= Double.parseDouble(nextAmount);
                            }else {
                                amtsum = Double.parseDouble(secondBalance);
                                String nextAmount = cs.getString(cs.getColumnIndex("amount") + 1);
                                amtsum += Double.parseDouble(nextAmount);
                            }
                        } else{
                            amtsum = Double.parseDouble(firstBalance);
                        }
                        double val= 0.0;

                        val+=amtsum;
                        // Concatenation stores the double's text form, so whole numbers gain ".0",
                        // as in "1500.0".
                        setBalanceAmout(""+val);
                    }
                }else {
                    setBalanceAmout("0");
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        setTransatId(cs.getString(cs.getColumnIndex("transid")));
        setTrans_Type(cs.getString(cs.getColumnIndex("Trans_Type")));

        // DAY, MONTH and YEAR are stored as text from the cursor; the int year, month and week
        // fields are not filled here.
        setUserName(cs.getString(cs.getColumnIndex("name")));
        setDay_of_month(cs.getString(cs.getColumnIndex("DAY")));
        setMonth_of_year(cs.getString(cs.getColumnIndex("MONTH")));
        setYEAR(cs.getString(cs.getColumnIndex("YEAR")));
        setTrans_status( cs.getString(cs.getColumnIndex("Trans_Status")));
        setDummyMerchantNumber(cs.getString(cs.getColumnIndex("dummymerchant_no")));

        setCountryCode(cs.getString(cs.getColumnIndex("country_code")));

    }

    public TopupTransactionSurvey(Cursor cs)
    {
        // Reads only the Total column, for aggregate queries, and every other field stays at its
        // default.
        setTotalAmount(cs.getDouble(cs.getColumnIndex("Total")));
    }


    public TopupTransactionSurvey(Cursor cs, String dummy)
    {
        String Operator = cs.getString(cs.getColumnIndex("mOperatorName"));
        String getDate = cs.getString(cs.getColumnIndex("topup_date"));

        setTopupDetailOperator( Operator );
        setDateOnly( getDate );

        // The checks are case-sensitive and run in this order, so the first matching name wins.
        // Any operator that matches none of them, including one spelled "MPT", is counted under
        // Airtel. A null operator name throws NullPointerException.
        if(Operator.contains("Mpt"))
        {
            setTotalMPTAmount(cs.getDouble(cs.getColumnIndex("Total")));
        }
        else if(Operator.contains("Telenor"))
        {
            setTotalTelenorAmount(cs.getDouble(cs.getColumnIndex("Total")));
        }
        else if(Operator.contains("Ooredoo"))
        {
            setTotalOoredooAmount(cs.getDouble(cs.getColumnIndex("Total")));
        }
        else if(Operator.contains("Mectel"))
        {
            setTotalMectelAmount(cs.getDouble(cs.getColumnIndex("Total")));
        }
        else if(Operator.contains("Mytel"))
        {
            setTotalMytelAmount(cs.getDouble(cs.getColumnIndex("Total")));
        }
        else
        {
            setTotalAirtelAmount(cs.getDouble(cs.getColumnIndex("Total")));
        }
    }



    /**
     * Uses the same routing as the String overload, but the total comes from the caller rather
     * than the cursor, so the cursor only needs mOperatorName and topup_date.
     */
    public TopupTransactionSurvey(Cursor cs, Double currTotal)
    {
        String Operator = cs.getString(cs.getColumnIndex("mOperatorName"));
        String getDate = cs.getString(cs.getColumnIndex("topup_date"));

        setTopupDetailOperator( Operator );
        setDateOnly( getDate );

        if(Operator.contains("Mpt"))
        {
            setTotalMPTAmount(currTotal);
        }
        else if(Operator.contains("Telenor"))
        {
            setTotalTelenorAmount(currTotal);
        }
        else if(Operator.contains("Ooredoo"))
        {
            setTotalOoredooAmount(currTotal);
        }
        else if(Operator.contains("Mectel"))
        {
            setTotalMectelAmount(currTotal);
        }
        else if(Operator.contains("Mytel"))
        {
            setTotalMytelAmount(currTotal);
        }
        else
        {
            setTotalAirtelAmount(currTotal);
        }
    }


    /**
     * Both String arguments are unused and only select this overload; the result carries a total
     * and an operator name but no date.
     */
    public TopupTransactionSurvey(Cursor cs, String dummy, String dummy2)
    {
        setTotalAmount(cs.getDouble(cs.getColumnIndex("Total")));
        setTopupDetailOperator(cs.getString(cs.getColumnIndex("mOperatorName")));
    }

    @Override
    public int compareTo(TopupTransactionSurvey another) {

        Date date1=null,date2=null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {

            // Returns 0 as soon as the other entry has no datetime, without looking at this
            // entry's own value.
            if(another.getTopupDetailDatetime() == null){
                return 0;
            }else if(another.getTopupDetailDatetime().equals("")){
                return 0;
            }

            // Both datetime strings are passed through DateFormatter with the two format types,
            // then parsed with the yyyy-MM-dd HH:mm:ss pattern. Any failure is logged and leaves
            // that date null.
            String getInDateStr = DateFormatter.getInstance().format(getTopupDetailDatetime(),
                    DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS);

            String anotherDateStr = DateFormatter.getInstance().format(another.getTopupDetailDatetime(),
                    DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS);

            date1 = simpleDateFormat.parse(getInDateStr);
            date2 = simpleDateFormat.parse(anotherDateStr);

        } catch (Exception pe) {
            pe.printStackTrace();
        }

        // An unparseable date on either side makes the pair compare as equal.
        if(date1 == null || date2 == null)
            return 0;
        // The arguments are reversed so that later dates sort first: a transaction at 10:00
        // compared with one at 09:00 returns a negative value, which puts it ahead.
        return date2.compareTo(date1);
    }

}
