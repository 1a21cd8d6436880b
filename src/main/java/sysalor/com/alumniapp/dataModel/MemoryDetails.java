/*
 * Gson fills one memory from the memory_details object, which MemoryDetailsData wraps. The counts
 * are boxed Integers and can be null when their keys are missing. The two status flags are
 * primitive booleans that default to false.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One memory with its pictures, counts, the member's like and dislike status and its comments.
 */
public class MemoryDetails {
    @SerializedName("topic_id")
    @Expose
    private Integer topicId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("topic")
    @Expose
    private String topic;
    /**
     * The same key as MemoriesItem's single string, here read as an array of objects that each
     * carry memory_image.
     */
    @SerializedName("topic_image")
    @Expose
    private List<MemoryImage> topicImage = null;
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("dislike_count")
    @Expose
    private Integer dislikeCount;
    /**
     * Reads false both when the member has not liked and when the key is absent; the two cases
     * can't be told apart.
     */
    @SerializedName("like_status")
    @Expose
    private boolean likeStatus;
    @SerializedName("dislike_status")
    @Expose
    private boolean dislikeStatus;
    /**
     * Holds a count, while comments holds the list itself. They are separate keys, and nothing
     * here keeps them equal.
     */
    @SerializedName("comment")
    @Expose
    private Integer comment;
    /**
     * Null rather than empty when the key is missing. This is the list a MemoryDetailsAdapter
     * would be built on.
     */
    @SerializedName("comments")
    @Expose
    private List<CommentModel> comments = null;

    public Integer getTopicId() {
        return topicId;
    }

    public String getName() {
        return name;
    }

    public String getTopic() {
        return topic;
    }

    public List<MemoryImage> getTopicImage() {
        return topicImage;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getDislikeCount() {
        return dislikeCount;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public boolean isDislikeStatus() {
        return dislikeStatus;
    }

    public Integer getComment() {
        return comment;
    }

    public List<CommentModel> getComments() {
        return comments;
    }
}
