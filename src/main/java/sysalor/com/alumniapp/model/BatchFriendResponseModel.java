/*
 * Holds a response with a success flag and a list of BatchFriend entries, which Gson fills from
 * the keys success and batch_friends.
 */
package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatchFriendResponseModel {

    /**
     * Boxed Boolean, so an absent success key leaves it null rather than false.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Stays null when batch_friends is absent, so callers must check it before iterating.
     */
    @SerializedName("batch_friends")
    @Expose
    private List<BatchFriend> batchFriends = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<BatchFriend> getBatchFriends() {
        return batchFriends;
    }

    public void setBatchFriends(List<BatchFriend> batchFriends) {
        this.batchFriends = batchFriends;
    }

    @Override
    public String toString() {
        return "BatchFriendResponseModel{" +
                "success=" + success +
                ", batchFriends=" + batchFriends +
                '}';
    }
}
