/*
 * Carries one user's like entry from a JSON response: user id, name, image and like date, with
 * like and dislike counts and a status flag for each. Gson binds each snake_case key to its field
 * via @SerializedName, and the accessors only read and write fields. It has the same fields as
 * DislikeDetails except the date key, yet this class is not Serializable, so it cannot be written
 * with Java serialization as DislikeDetails can.
 */
package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeDetails {
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed Integer counts stay null when the key is missing, so check them before unboxing.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    /**
     * Primitive boolean flags default to false when like_status or dislike_status is absent.
     */
    @SerializedName("like_status")
    @Expose
    private boolean likeStatus;
    @SerializedName("dislike_count")
    @Expose
    private Integer dislikeCount;
    @SerializedName("dislike_status")
    @Expose
    private boolean dislikeStatus;
    @SerializedName("like_date")
    @Expose
    private String likeDate;
    @SerializedName("image")
    @Expose
    private String image;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public boolean getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(Integer dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public boolean getDislikeStatus() {
        return dislikeStatus;
    }

    public void setDislikeStatus(boolean dislikeStatus) {
        this.dislikeStatus = dislikeStatus;
    }

    public String getLikeDate() {
        return likeDate;
    }

    public void setLikeDate(String likeDate) {
        this.likeDate = likeDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Wraps the string fields in single quotes, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "LikeDetails{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", likeCount=" + likeCount +
                ", likeStatus=" + likeStatus +
                ", dislikeCount=" + dislikeCount +
                ", dislikeStatus=" + dislikeStatus +
                ", likeDate='" + likeDate + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

}
