package garteto;

/**
 * A sign-up personal info block (SignUpPersonalInfo fills its fields).
 */
public class SessionInfo {

    private String lastLogin;
    private int code;
    private String token;
    private String userName;
    private boolean rememberMe;
    private String locale;
    private String expiry;
    private String refreshToken;
    private String deviceId;
    private String region;

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public int getCode() {
        return code;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public String getLocale() {
        return locale;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRegion() {
        return region;
    }

}
