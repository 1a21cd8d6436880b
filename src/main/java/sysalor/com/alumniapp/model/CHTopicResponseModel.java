/*
 * Holds a response with a success flag and a list of CoffeeHouse entries, which Gson reads from
 * success and coffee_house.
 */
package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CHTopicResponseModel {
    /**
     * Boxed, so a missing success key leaves it null, and unboxing that in a condition would
     * throw.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null until set or parsed from coffee_house.
     */
    @SerializedName("coffee_house")
    @Expose
    private List<CoffeeHouse> coffeeHouse = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<CoffeeHouse> getCoffeeHouse() {
        return coffeeHouse;
    }

    public void setCoffeeHouse(List<CoffeeHouse> coffeeHouse) {
        this.coffeeHouse = coffeeHouse;
    }

    @Override
    public String toString() {
        return "CHTopicResponseModel{" +
                "success=" + success +
                ", coffeeHouse=" + coffeeHouse +
                '}';
    }
}
