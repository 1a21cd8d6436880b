package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One year of the starting or ending year lookup; both lists carry the year under from_year.
 */
public class Year {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("from_year")
    @Expose
    private String fromYear;

    /**
     * For rows made in code. Gson fills parsed replies by setting the fields, without calling this
     * constructor.
     */
    public Year(Integer id, String fromYear) {
        this.id = id;
        this.fromYear = fromYear;
    }

    public Integer getId() {
        return id;
    }

    public String getFromYear() {
        return fromYear;
    }
}
