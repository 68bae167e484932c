/*
 * Nests a Project under "project"; AuthBody uses it as its scope.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class ProjectScope {
    @SerializedName("project")
    private Project project;

    public void setProject(Project project) {
        this.project = project;
    }
}
