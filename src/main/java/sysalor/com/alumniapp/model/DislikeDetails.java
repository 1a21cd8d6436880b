/*
 * Carries one user's dislike entry from a JSON response: user id, name, image and dislike date,
 * plus like and dislike counts with a status flag for each. Gson maps each snake_case key to its
 * camelCase field through @SerializedName, and the getters and setters only read and write the
 * fields. It implements Serializable, and every field is an Integer, String or boolean, so an
 * instance can be written whole with Java serialization.
 */
package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DislikeDetails implements Serializable {
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Counts are boxed Integer, so they are null when the key is absent and must be checked before
     * unboxing into an int.
     */
    @SerializedName("dislike_count")
    @Expose
    private Integer dislikeCount;
    /**
     * Primitive boolean, so an absent dislike_status reads as false, not null.
     */
    @SerializedName("dislike_status")
    @Expose
    private boolean dislikeStatus;
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("like_status")
    @Expose
    private boolean likeStatus;
    @SerializedName("dislike_date")
    @Expose
    private String dislikeDate;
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

    public String getDislikeDate() {
        return dislikeDate;
    }

    public void setDislikeDate(String dislikeDate) {
        this.dislikeDate = dislikeDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Quotes the string fields and leaves numbers and flags bare, for example dislikeCount=2,
     * dislikeDate='...'.
     */
    @Override
    public String toString() {
        return "DislikeDetails{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", dislikeCount=" + dislikeCount +
                ", dislikeStatus=" + dislikeStatus +
                ", likeCount=" + likeCount +
                ", likeStatus=" + likeStatus +
                ", dislikeDate='" + dislikeDate + '\'' +
                ", image='" + image + '\'' +
                '}';
    }


}
