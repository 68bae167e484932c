/*
 * Holds a pair of values: an int m_Item1 that defaults to 0 and a String m_Item2 that defaults to
 * "", with plain accessors.
 */
package com.melvivia.digitalkyats.model;

public class ValidateAccountModel {


    public String getM_Item2() {
        return m_Item2;
    }

    public void setM_Item2(String m_Item2) {
        this.m_Item2 = m_Item2;
    }

    public int getM_Item1() {
        return m_Item1;
    }

    public void setM_Item1(int m_Item1) {
        this.m_Item1 = m_Item1;
    }

    String m_Item2 = "";
    int m_Item1;
}
