/*
 * Wraps one picture string from a memory's topic_image array, read from its memory_image key.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One picture of a memory.
 */
public class MemoryImage {
    @SerializedName("memory_image")
    @Expose
    private String memory_image;

    public String getMemory_image() {
        return memory_image;
    }
}
