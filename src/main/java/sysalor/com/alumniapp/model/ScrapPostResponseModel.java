package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a scrap post; scrap_book is the new scrap.
 */
public class ScrapPostResponseModel {
    /**
     * This reply has no success flag; a null scrapBook means it carried no scrap.
     */
    @SerializedName("scrap_book")
    @Expose
    private ScrapBook scrapBook;

    public ScrapBook getScrapBook() {
        return scrapBook;
    }
}
