/*
 * Wraps the reply's like_details object as a LikeDetails. Gson leaves it null when that key is
 * missing.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sysalor.com.alumniapp.model.LikeDetails;

/**
 * Reply of home/{topic_id}/topic_like.
 */
public class LikeDetailsModel {
    @SerializedName("like_details")
    @Expose
    private LikeDetails likeDetails;

    public LikeDetails getLikeDetails() {
        return likeDetails;
    }
}
