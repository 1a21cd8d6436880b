/*
 * Holds the server address and the path templates used in ApiInterface's annotations. Every path
 * is a compile-time constant, as annotations require. BASE_URL instead is read from a system
 * property once, when the class loads.
 */
package sysalor.com.alumniapp.apputils;

public class AllUrls {
    // The backend's address; the setting alumni.base_url points runs and tests at another one.
    public static final String BASE_URL = System.getProperty("alumni.base_url", "http:203.0.113.10");
    public static final String STARTING_YEAR_LIST_URL = "/profiles/all/from_year";
    public static final String ENDING_YEAR_LIST_URL = "/profiles/all/to_year";
    public static final String DEGREE_LIST_URL = "/profiles/all/degree";
    public static final String DISTRICT_LIST_URL = "/profiles/all/districts";
    public static final String INDUSTRY_LIST_URL = "/profiles/all/industry";
    public static final String PROFILE_DATA_UPLOAD_URL = "/profiles/{user_id}";
    public static final String PROFILE_UPDATE= "profiles/{user_id}/profile_update";
    public static final String MEMORY_CREATE= "/home/{user_id}/memory_create";
    /**
     * The lookup paths under /profiles/all have no placeholders; their filter ids travel as query
     * parameters.
     */
    public static final String SUBDIVISION_LIST_URL = "/profiles/all/subdivisions";
    public static final String BLOCK_LIST_URL = "/profiles/all/blocks";
    public static final String MOUZA_LIST_URL = "/profiles/all/mouzas";
    public static final String BATCH_LIST_URL = "friendships/{year}/year_list";
    public static final String MY_BATCH_URL = "/friendships/{user_id}/my_batch";
    public static final String OTHER_BATCH_URL = "/friendships/{user_id}/other_batch";
    public static final String PROFILE_DETAILS_URL = "/friendships/{friend_id}/friend_profile";
    public static final String FRIEND_REQUEST_URL = "/friendships/{user_id}/friend_request";
    public static final String OTHER_BATCH_BATCH_WISE_URL = "/friendships/{user_id}/year_wise";
    public static final String COFFEE_HOUSE_TOPIC_URL ="/home/{user_id}/coffee_house";
    public static final String COFFEE_HOUSE_CREATE_TOPIC_URL ="/home/{user_id}/create_coffee_house";
    /**
     * Topic actions are keyed by {topic_id}, while listing topics, creating them and scrap-book
     * posts use {user_id}.
     */
    public static final String CH_TOPIC_LIKE_URL ="/home/{topic_id}/topic_like";
    public static final String CH_TOPIC_UNLIKE_URL ="/home/{topic_id}/topic_dislike";
    public static final String CH_TOPIC_COMMENT_POST_URL ="/home/{topic_id}/topic_comment";
    public static final String CH_TOPIC_DETAILS_URL ="/home/{topic_id}/topic_details";
    public static final String SCRAP_BOOK_POST_URL ="/home/{user_id}/scrap_book";
    public static final String ACCEPT_REQUEST_URL ="/friendships/{user_id}/accept_request";

}
