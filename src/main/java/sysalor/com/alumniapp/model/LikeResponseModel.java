package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of topic_like: the topic's counts and the member's like and dislike flags after the like.
 */
public class LikeResponseModel {
    /**
     * Boxed: null when absent, so Boolean.TRUE.equals avoids an unboxing failure.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null when the reply has no like_details; check it before reading the counts.
     */
    @SerializedName("like_details")
    @Expose
    private LikeDetails likeDetails;

    public Boolean getSuccess() {
        return success;
    }

    public LikeDetails getLikeDetails() {
        return likeDetails;
    }

    @Override
    public String toString() {
        return "LikeResponseModel{" +
                "success=" + success +
                ", likeDetails=" + likeDetails +
                '}';
    }
}
