/*
 * One element of a list reply, holding its item under JSON key "Demo".
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DemoWrapper {

    @Expose
    @SerializedName("Demo")
    private DemoItem demo;

    public DemoItem getDemo() {
        return demo;
    }
}
