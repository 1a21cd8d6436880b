/*
 * Pairs a success flag with a list of BatchWiseYear entries; with no @SerializedName, the field
 * names are used as written.
 */
package sysalor.com.alumniapp.model;

import java.util.List;

public class BatchWiseYearModel {
    /**
     * Primitive, so it reads false unless set, unlike the boxed flags in the annotated models.
     */
    private boolean success;
    private List<BatchWiseYear> year_list;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<BatchWiseYear> getYear_list() {
        return year_list;
    }

    public void setYear_list(List<BatchWiseYear> year_list) {
        this.year_list = year_list;
    }

    @Override
    public String toString() {
        return "BatchWiseYearModel{" +
                "success=" + success +
                ", year_list=" + year_list +
                '}';
    }
}
