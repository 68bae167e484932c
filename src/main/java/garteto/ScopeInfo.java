/*
 * Gson request part that scopes a permission request to one project, held as a ProjectRef.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScopeInfo {
    @SerializedName("project")
    @Expose
    private ProjectRef project;

    public void setProject(ProjectRef project) {
        this.project = project;
    }
}
