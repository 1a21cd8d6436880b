/*
 * Gson fills the writer's name and image, the scrap's text and its date from story_text and
 * story_date. The date stays a string, and the class offers only getters.
 */
package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One scrap written on a member's scrap book.
 */
public class ScrapBook {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("story_text")
    @Expose
    private String storyText;
    @SerializedName("story_date")
    @Expose
    private String storyDate;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getStoryText() {
        return storyText;
    }

    public String getStoryDate() {
        return storyDate;
    }
}
