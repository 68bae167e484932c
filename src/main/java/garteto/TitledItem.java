package garteto;

/**
 * A sign-up additional info block (code, subtitle, description, status).
 */
public class TitledItem {

    private String code;
    private String subtitle;
    private String description;
    private String status;

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

}
