/*
 * Validates and extracts data from a sheet given as a JSON array of row objects whose columns are
 * keyed "__EMPTY" to "__EMPTY_5". Row 0 supplies the first column name and row 1 the period. Rows
 * from index 3 hold name, NRC, position, month and amount columns. findFirstInvalidRow reports the
 * first bad cell, parseAmounts converts each amount, and getPeriod checks the period text.
 */
package garteto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalarySheetParser {

    private JSONArray rows;
    // Added to an array index to give the sheet's row number
    private int rowOffset = 2;

    public SalarySheetParser(JSONArray rows) {
        this.rows = rows;
    }

    /**
     * Returns "" when row 0 cannot be read.
     */
    public String getFirstColumnName() {
        String result = "";
        try {
            result = this.rows.getJSONObject(0).names().get(0).toString();
            getFirstRowValue(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getFirstRowValue(String key) {
        String val = "";
        try {
            val = this.rows.getJSONObject(0).get(key).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }

    public List<Double> parseAmounts() {
        List<Double> results = new ArrayList<>();
        // Data rows start at index 3
        for (int i = 3; i < this.rows.length(); i++) {
            try {
                JSONObject jsonObject = this.rows.getJSONObject(i);
                String salaryStr = jsonObject.getString("__EMPTY_4");

                // "1,250,000 MMK" becomes "1250000 mmk" and then "1250000 ", which parseDouble
                // accepts because it ignores surrounding whitespace, giving 1250000.0.
                double salary = Double.parseDouble(salaryStr.replace(",","")
                        .trim().toLowerCase().replace("mmk",""));

                // Zero is kept; a negative amount becomes the -1.0 marker.
                if (salary >= 0) {
                    results.add(salary);
                } else {
                    results.add(-1.0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                results.add(-1.0);
            } catch (Exception e) {
                results.add(-1.0);
            }
        }

        return results;
    }

    /**
     * Checks the five columns of each row in order and returns the first failure as
     * "Label@sheetRow", or "" when every row passes.
     */
    public String findFirstInvalidRow() {

        // Data rows start at index 3
        for (int i = 3; i < this.rows.length(); i++) {
            try {

                String nameColumn = AppUtils2.getTextOrEmpty(this.rows.getJSONObject(i).getString("__EMPTY"));
                if (nameColumn.isEmpty()) {
                    return "EmpName@"+(i + this.rowOffset);
                }

                String nrcColumn = AppUtils2.getTextOrEmpty(this.rows.getJSONObject(i).getString("__EMPTY_1"));
                if (nrcColumn.isEmpty()) {
                    return "NRC@"+(i + this.rowOffset);
                }

                String posColumn = AppUtils2.getTextOrEmpty(this.rows.getJSONObject(i).getString("__EMPTY_2"));
                if (posColumn.isEmpty()) {
                    return "Position@"+(i + this.rowOffset);
                }

                String monthColumn = AppUtils2.getTextOrEmpty(this.rows.getJSONObject(i).getString("__EMPTY_3"));
                if (monthColumn.isEmpty()) {
                    return "SalaryMonth@"+(i + this.rowOffset);
                }

                String amountColumn = AppUtils2.getTextOrEmpty(this.rows.getJSONObject(i).getString("__EMPTY_4"));
                if (amountColumn.isEmpty()) {
                    return "amount@"+(i + this.rowOffset);
                } else if (isInvalidAmount(this.rows.getJSONObject(i).getString("__EMPTY_4"))) {
                    return "amount@"+(i + this.rowOffset);
                }

            } catch (JSONException e) {
                if (e.getMessage().equals("No value for __EMPTY")) {
                    return "EmpName@"+(i + this.rowOffset);
                } else if (e.getMessage().equals("No value for __EMPTY_1")) {
                    return "NRC@"+(i + this.rowOffset);
                } else if (e.getMessage().equals("No value for __EMPTY_2")) {
                    return "Position@"+(i + this.rowOffset);
                } else if (e.getMessage().equals("No value for __EMPTY_3")) {
                    return "SalaryMonth@"+(i + this.rowOffset);
                } else if (e.getMessage().equals("No value for __EMPTY_4")) {
                    return "amount@"+(i + this.rowOffset);
                }
                e.printStackTrace();
                return "Other";
            }
        }

        return "";
    }

    /**
     * Returns true for unparsable or negative text and false for zero or more; "-5" gives true and
     * "0" gives false.
     */
    private boolean isInvalidAmount(String salaryStr) {
         try {
            double salary = Double.parseDouble(salaryStr.replace(",",  "")
                    .toLowerCase().replace("mmk", ""));

            return salary < 0;
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public String getPeriod() {

        String result = "";
        try {
            JSONObject jsonObject = this.rows.getJSONObject(1);
            String value = jsonObject.get("__EMPTY_4").toString();
            // The period is read from "__EMPTY_5" only when row 1's "__EMPTY_4" cell contains
            // "Date".
            if (value.trim().contains("Date")) {

                result = this.rows.getJSONObject(1).get("__EMPTY_5").toString().trim();
                result = result.replace("Date","").replace(":", "");
                result = result.trim();

                // After "Date", ":" and all whitespace are removed, the text is split on commas;
                // pieces after the second are ignored.
                String[] results = result.replaceAll("\\s","").trim().split(",");
                if (results.length < 2) {
                    return "";
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MMM", Locale.ENGLISH);
                try {
                    // The parse only checks that the two pieces form a year and an English month
                    // abbreviation; the result is the two pieces joined by a comma.
                    sdf.parse(results[0].trim()+"/"+results[1].trim());
                    result = results[0] + "," + results[1];
                } catch (ParseException e) {
                    e.printStackTrace();
                    result = "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }



}
