package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the districts lookup (profiles/all/districts), read by Retrofit and by ServiceRequest.
 */
public class DistrictData {
    @SerializedName("districts")
    @Expose
    private List<DistrictsItem> districts = null;

    public List<DistrictsItem> getDistricts() {
        return districts;
    }
}
