package sysalor.com.alumniapp.Service;

import sysalor.com.alumniapp.apputils.AllUrls;

/**
 * Request urls built on the AllUrls list urls with a fixed query.
 */
public class ApiInteractionConstants {

    // Districts of West Bengal, state 1
    public static final String DISTRICT = AllUrls.DISTRICT_LIST_URL + "?state_id=1";
}
