package com.melvivia.digitalkyats.nearbyagent.view.responsemodel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The nearby users search reply.
 */
public class NearByResponseModel {

    @SerializedName("Content")
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

}
