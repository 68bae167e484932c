/*
 * Gson model for a company object that exposes only its name, read from the CompanyName key.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Company implements Serializable {

    @SerializedName("CompanyName")
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }
}
