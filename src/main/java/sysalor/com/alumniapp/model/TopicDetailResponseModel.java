/*
 * Gson fills each field from the key of the same spelling in one flat object, and only the
 * comments list nests. The class has just getters and a toString, so the parsed reply is read but
 * never changed.
 */
package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of topic_details: one coffee-house topic with its poster, counts, the asking member's like
 * and dislike flags, and its comments.
 */
public class TopicDetailResponseModel {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("topic_title")
    @Expose
    private String topicTitle;
    @SerializedName("story_text")
    @Expose
    private String storyText;
    @SerializedName("topic_image")
    @Expose
    private String topicImage;
    @SerializedName("topic_date")
    @Expose
    private String topicDate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * This is boxed, so a reply without like_count gives null here, and unboxing it into an int
     * would throw; dislikeCount behaves the same way.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("dislike_count")
    @Expose
    private Integer dislikeCount;
    /**
     * This is a primitive, so a missing like_status reads as false, the same as an explicit false;
     * dislikeStatus behaves the same way.
     */
    @SerializedName("like_status")
    @Expose
    private boolean likeStatus;
    @SerializedName("dislike_status")
    @Expose
    private boolean dislikeStatus;
    /**
     * Stays null, not empty, when "comments" is absent from the reply.
     */
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getStoryText() {
        return storyText;
    }

    public String getTopicImage() {
        return topicImage;
    }

    public String getTopicDate() {
        return topicDate;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getDislikeCount() {
        return dislikeCount;
    }

    public boolean getLikeStatus() {
        return likeStatus;
    }

    public boolean getDislikeStatus() {
        return dislikeStatus;
    }

    public List<Comment> getComments() {
        return comments;
    }

    @Override
    public String toString() {
        // Every field is printed. The comments list prints through List.toString, and each Comment
        // appears in Object's default class-and-hash form, since Comment has no toString of its
        // own.
        return "TopicDetailResponseModel{" +
                "success=" + success +
                ", topicTitle='" + topicTitle + '\'' +
                ", storyText='" + storyText + '\'' +
                ", topicImage='" + topicImage + '\'' +
                ", topicDate='" + topicDate + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", likeCount=" + likeCount +
                ", dislikeCount=" + dislikeCount +
                ", likeStatus=" + likeStatus +
                ", dislikeStatus=" + dislikeStatus +
                ", comments=" + comments +
                '}';
    }
}
