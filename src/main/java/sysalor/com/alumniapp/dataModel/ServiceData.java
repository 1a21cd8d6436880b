/*
 * Gson reads the "govt_services" array into govtServices. getGovtServices hands back that list as
 * it is, or null when the reply lacks the key.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the government services lookup (profiles/all/govt_services).
 */
public class ServiceData {
    @SerializedName("govt_services")
    @Expose
    private List<GovtServicesItem> govtServices = null;

    public List<GovtServicesItem> getGovtServices() {
        return govtServices;
    }
}
