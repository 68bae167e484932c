package garteto;

/**
 * A recent nearby search, kept in preferences as JSON: title and subtitle are its two lines.
 */
public class RecentSearchModel {

    private String title;
    private String subtitle;

    public String getPrimaryText() {
        return title;
    }

    public String getSecondaryText() {
        return subtitle;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}
