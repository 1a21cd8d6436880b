package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the starting and ending year lookups (profiles/all/from_year, profiles/all/to_year).
 */
public class YearModel {
    /**
     * Null, not empty, when the reply has no "years" key; check before iterating.
     */
    @SerializedName("years")
    @Expose
    private List<Year> years = null;

    public List<Year> getYears() {
        return years;
    }
}
