package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One batch (admission year) of the year list; AllBatchFragment also makes the prompt row with id 0.
 */
public class BatchWiseYear {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("year")
    @Expose
    private String year;

    /**
     * Used for the prompt row with id 0. Parsed rows get their fields set by Gson, without this
     * constructor.
     */
    public BatchWiseYear(Integer id, String year) {
        this.id = id;
        this.year = year;
    }

    public Integer getId() {
        return id;
    }

    public String getYear() {
        return year;
    }
}
