/*
 * Gson fills the author's name and image, the comment text and its date from the keys shown. The
 * date stays the backend's string, and the class offers only getters.
 */
package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment of a coffee house topic.
 */
public class Comment {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("comment_text")
    @Expose
    private String commentText;
    @SerializedName("comment_date")
    @Expose
    private String commentDate;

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
}
