/*
 * Gson fills id and service_name from each entry. The class has no constructor or setters, so it
 * only comes from a reply.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One government service of the services lookup.
 */
public class GovtServicesItem {
    /**
     * Boxed, so an entry without an id gives null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("service_name")
    @Expose
    private String serviceName;

    public Integer getId() {
        return id;
    }

    public String getServiceName() {
        return serviceName;
    }
}
