/*
 * Holds only the reply's dislike_details object, as a DislikeDetails from the model package. Gson
 * leaves it null when that key is missing.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sysalor.com.alumniapp.model.DislikeDetails;

/**
 * Reply of home/{topic_id}/topic_dislike.
 */
public class DataModel {
    @SerializedName("dislike_details")
    @Expose
    private DislikeDetails dislikeDetails;

    public DislikeDetails getDislikeDetails() {
        return dislikeDetails;
    }
}
