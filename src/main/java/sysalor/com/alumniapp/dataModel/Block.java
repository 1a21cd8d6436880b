package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One block of a subdivision; ProfileActivity also makes the prompt row with id 0.
 */
public class Block {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("block_name")
    @Expose
    private String blockName;

    /**
     * For rows made in code, such as the id-0 prompt; rows from the server are filled by Gson.
     */
    public Block(Integer id, String blockName) {
        this.id = id;
        this.blockName = blockName;
    }

    public Integer getId() {
        return id;
    }

    public String getBlockName() {
        return blockName;
    }
}
