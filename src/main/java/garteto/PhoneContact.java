/*
 * Serializable pair of a phone number and a name. The constructor rewrites a leading "+" as "00",
 * so "+123" becomes "00123"; a null phone throws NullPointerException.
 */
package garteto;

import java.io.Serializable;

public class PhoneContact implements Serializable {

    String name = "";
    String phone = "";

    public PhoneContact(String phone, String name) {
        if (phone.startsWith("+"))
            phone = ("00" + phone.substring(1));

        setPhone(phone);
        setName(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
