package com.melvivia.digitalkyats.model;

import android.database.Cursor;

/**
 * A CustomerSurvey row: the answers to questions 1..8 ("X" = not answered).
 */
public class CustomerSurveyModel {

    private String q1;
    private String q2;
    private String q3;
    private String q4;
    private String q5;
    private String q6;
    private String q7;
    private String q8;

    public CustomerSurveyModel(Cursor cursor) {
        this.q1 = cursor.getString(cursor.getColumnIndex("ques1"));
        this.q2 = cursor.getString(cursor.getColumnIndex("ques2"));
        this.q3 = cursor.getString(cursor.getColumnIndex("ques3"));
        this.q4 = cursor.getString(cursor.getColumnIndex("ques4"));
        this.q5 = cursor.getString(cursor.getColumnIndex("ques5"));
        this.q6 = cursor.getString(cursor.getColumnIndex("ques6"));
        this.q7 = cursor.getString(cursor.getColumnIndex("ques7"));
        this.q8 = cursor.getString(cursor.getColumnIndex("ques8"));
    }


    public String getQ1() {
        return q1;
    }

    public String getQ2() {
        return q2;
    }

    public String getQ3() {
        return q3;
    }

    public String getQ4() {
        return q4;
    }

    public String getQ5() {
        return q5;
    }

    public String getQ6() {
        return q6;
    }

    public String getQ7() {
        return q7;
    }

    public String getQ8() {
        return q8;
    }

}
