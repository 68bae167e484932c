/*
 * Serializable holder of eight optional strings, with a plain getter and setter for each and no
 * validation. Every field starts null. Because it is Serializable, an instance can be written
 * whole with Java serialization, for example as an Intent extra.
 */
package garteto;

import java.io.Serializable;

public class TextRecord implements Serializable  {

    /**
     * Fields have package access, so code in this package can read or set them without the
     * setters.
     */
    String title;

    String subtitle;

    String body;

    String footer;

    String code;

    String message;

    String url;

    String iconUrl;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
