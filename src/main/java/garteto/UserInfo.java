package garteto;

/**
 * The user block of the face detection service request.
 */
public class UserInfo {

    private String appId;
    private String password;
    private NameBody name;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setName(NameBody name) {
        this.name = name;
    }

}
