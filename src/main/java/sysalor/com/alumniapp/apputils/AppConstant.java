/*
 * Collects shared constants: string keys for stored values and for passing ids between screens,
 * int codes for friendship status and coffee-house batches, and default ids for the profile's
 * selection lists.
 */
package sysalor.com.alumniapp.apputils;

public class AppConstant {
    public static final String UID = "uid";
    public static final String CLIENT = "client";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String IS_LOGIN = "isLogin";
    public static final String PREFS_NAME = "alumni";
    public static final String PROFILE_MODEL = "profile_model";
    public static final String U_ID_FOR_VIEW_PROFILE = "uesr_id";

    /**
     * The four friendship status codes hold distinct values from 0 to 3, so a status can be
     * switched on without ambiguity.
     */
    public static final int NOT_FRIEND = 0;
    public static final int SEND_REQUEST = 3;
    public static final int FRIENDS = 2;
    public static final int ACCEPT_REQUEST = 1;

    public static final int CH_BATCH_M = 1;
    public static final int CH_BATCH_O = 2;

    public static final String FRIEND_REQUEST_ACCEPTED = "accepted";
    public static final String FRIEND_REQUEST_SEND = "sent";

    /**
     * CH_BATCH is the only non-final field. It is a mutable static shared by every reader and
     * stays null until something assigns it.
     */
    public static String CH_BATCH;

    public static final int CH_MY_BATCH = 1;
    public static final int CH_OTHER_BATCH = 2;

    public static final String NEW_CH_TOPIC="new_topic";
    public static final String TOPIC_ID="topic_id";


    public static final int DEF_STATE_ID = 30;
    public static final int DEF_DIST_ID = 30;
    public static final int DEF_ENDING_YEAR_ID = 999;
    /**
     * AllMethods.parseRequestBody(int) turns a default of 0 into null, so this value is never sent
     * as a multipart field through that helper.
     */
    public static final int DEF_PROFFESION_ID = 0;
    public static final int DEF_INDUSTRY_ID = 356;
    public static final int DEF_ADDRESS_TYPE_ID = 0;
    public static final int DEF_SUBDIV_ID = 70;
    public static final int DEF_BLOCK_ID = 347;
    public static final int DEF_MOUZA_ID = 41478;
}
