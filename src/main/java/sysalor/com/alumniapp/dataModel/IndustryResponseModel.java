package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the industries lookup (profiles/all/industry). Its list comes under "degree", the key
 * IndustryModel and the institution forms read on the same path.
 */
public class IndustryResponseModel {
    @SerializedName("degree")
    @Expose
    private List<Industry> industry = null;

    public List<Industry> getIndustry() {
        return industry;
    }
}
