/*
 * Gson fills the success flag and the memory. Because success is primitive, a reply without that
 * key reads false.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of home/{topic_id}/memory_details.
 */
public class MemoryDetailsData {
    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * Null when the key is missing, whatever success says.
     */
    @SerializedName("memory_details")
    @Expose
    private MemoryDetails memoryDetails;

    public boolean isSuccess() {
        return success;
    }

    public MemoryDetails getMemoryDetails() {
        return memoryDetails;
    }
}
