/*
 * Gson fills the fields from one topic object, and only getters are offered, so a topic is fixed
 * once parsed. Here topicId is a primitive int, so a missing topic_id reads as 0 instead of null.
 * The serialized form carries all five fields, as none is transient.
 */
package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One coffee house topic. Serializable, as CreateTopicActivity hands a new one back in an Intent
 * extra ("new_topic").
 */
public class CoffeeHouse implements Serializable {
    @SerializedName("topic_id")
    @Expose
    private int topicId;
    @SerializedName("topic_title")
    @Expose
    private String topicTitle;
    @SerializedName("topic_date")
    @Expose
    private String topicDate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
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
}
