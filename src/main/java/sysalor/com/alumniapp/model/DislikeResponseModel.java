package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of topic_dislike: the topic's counts and the member's like and dislike flags after the
 * dislike.
 */
public class DislikeResponseModel {
    /**
     * Boxed: null when absent, so Boolean.TRUE.equals avoids an unboxing failure.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null when the reply has no dislike_details; check it before reading the counts.
     */
    @SerializedName("dislike_details")
    @Expose
    private DislikeDetails dislikeDetails;

    public Boolean getSuccess() {
        return success;
    }

    public DislikeDetails getDislikeDetails() {
        return dislikeDetails;
    }

    @Override
    public String toString() {
        return "DislikeResponseModel{" +
                "success=" + success +
                ", dislikeDetails=" + dislikeDetails +
                '}';
    }
}
