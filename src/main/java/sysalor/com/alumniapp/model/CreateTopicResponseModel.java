package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of topic and memory creation; coffee_house is the created topic.
 */
public class CreateTopicResponseModel {
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * The field and getter keep the JSON key's underscore name. For a new memory, this holds the
     * created memory as a CoffeeHouse.
     */
    @SerializedName("coffee_house")
    @Expose
    private CoffeeHouse coffee_house;

    public Boolean getSuccess() {
        return success;
    }

    public CoffeeHouse getCoffee_house() {
        return coffee_house;
    }
}
