package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the year lookups as the institution profile forms read it.
 */
public class YearData {
    /**
     * Reads the same "years" key as YearModel, into YearsItem rows. Null when absent.
     */
    @SerializedName("years")
    @Expose
    private List<YearsItem> years = null;

    public List<YearsItem> getYears() {
        return years;
    }
}
