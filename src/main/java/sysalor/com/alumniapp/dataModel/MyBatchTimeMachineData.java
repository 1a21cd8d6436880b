/*
 * Gson maps the reply's success flag and memories array onto the two fields. Because success is a
 * primitive, a missing success reads as false. A missing memories array stays null.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the memories list (home/{user_id}/memories?scope=1 or 2).
 */
public class MyBatchTimeMachineData {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("memories")
    @Expose
    private List<MemoriesItem> memories = null;

    public boolean isSuccess() {
        return success;
    }

    public List<MemoriesItem> getMemories() {
        return memories;
    }
}
