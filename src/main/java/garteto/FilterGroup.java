/*
 * Plain mutable holder that pairs a title with a list of option strings; the no-argument
 * constructor leaves both null until the setters run, and setOptions stores the given list
 * reference itself.
 */
package garteto;

import java.util.List;

public class FilterGroup {

    private String title;
    private List<String> options;

    public FilterGroup() {}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options){
        this.options = options;
    }
}
