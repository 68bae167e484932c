package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of RestService.svc/UpdateEmailIdByAccountNumber (SafetyCashier): the e-mail changes, one
 * row per account, and the sender's login block.
 */
public class EmailUpdateRequest {

    @SerializedName("Login")
    private LoginInfo2 login;

    @SerializedName("EmailIdList")
    private List<EmailChangeRequest> emailIdList;

    public void setLogin(LoginInfo2 login) {
        this.login = login;
    }

    public void setEmailIdList(List<EmailChangeRequest> emailIdList) {
        this.emailIdList = emailIdList;
    }
}
