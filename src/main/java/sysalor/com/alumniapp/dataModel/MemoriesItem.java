/*
 * A read-only entry of a memory list, filled by Gson from snake_case keys that the getters keep in
 * their names.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One memory of the time machine lists.
 */
public class MemoriesItem {
    /**
     * Boxed, so an entry without topic_id gives null rather than 0.
     */
    @SerializedName("topic_id")
    @Expose
    private Integer topic_id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * image and topic_image are separate keys.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("topic")
    @Expose
    private String topic;
    /**
     * Kept as the server's string, with no date parsing.
     */
    @SerializedName("topic_date")
    @Expose
    private String topic_date;
    /**
     * A single string here, while MemoryDetails reads the same key as a list of MemoryImage.
     */
    @SerializedName("topic_image")
    @Expose
    private String topic_image;

    public Integer getTopic_id() {
        return topic_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopic_date() {
        return topic_date;
    }

    public String getTopic_image() {
        return topic_image;
    }
}
