/*
 * Gson turns each entry of the reply's blocks array into a Block.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the blocks lookup (profiles/all/blocks).
 */
public class BlockModel {
    /**
     * Stays null, not empty, when the reply has no blocks key.
     */
    @SerializedName("blocks")
    @Expose
    private List<Block> blocks = null;

    public List<Block> getBlocks() {
        return blocks;
    }
}
