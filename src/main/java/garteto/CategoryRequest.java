/*
 * Request body pairing login info under the key Login with a category name under CategoryName.
 * Both are set here but never read.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class CategoryRequest {

    @SerializedName("Login")
    private LoginInfo login;

    @SerializedName("CategoryName")
    private String categoryName;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setLogin(LoginInfo login) {
        this.login = login;
    }
}
