/*
 * Gson maps each snake_case key onto a field. With no setters or constructor, the values come only
 * from deserialization.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment of a memory; the comment reply also carries the topic's new comment count.
 */
public class CommentModel {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("comment_text")
    @Expose
    private String commentText;
    /**
     * Kept as the server's text, and MemoryDetailsAdapter shows it unchanged.
     */
    @SerializedName("comment_date")
    @Expose
    private String commentDate;
    /**
     * A boxed Integer, so a reply without comment_count leaves it null instead of 0.
     */
    @SerializedName("comment_count")
    @Expose
    private Integer comment_count;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public Integer getComment_count() {
        return comment_count;
    }
}
