package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of topic_comment: the comment just posted, under the key "comments" (one object, not a
 * list).
 */
public class CommentPostResponseModel {
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * One object despite the plural key. Declaring a List here would make Gson fail on the reply.
     */
    @SerializedName("comments")
    @Expose
    private Comment comment;

    public Boolean getSuccess() {
        return success;
    }

    public Comment getComment() {
        return comment;
    }

    /**
     * comment prints as Object's default, since Comment has no toString of its own.
     */
    @Override
    public String toString() {
        return "CommentPostResponseModel{" +
                "success=" + success +
                ", comment=" + comment +
                '}';
    }
}
