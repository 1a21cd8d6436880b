/*
 * Gson fills the list from the reply's "mouzas" array. getMouzas returns that same list, or null
 * when the key is absent.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the mouzas lookup (profiles/all/mouzas).
 */
public class MouzaModel {
    @SerializedName("mouzas")
    @Expose
    private List<Mouza> mouzas = null;

    public List<Mouza> getMouzas() {
        return mouzas;
    }
}
