/*
 * Declares the backend calls as Retrofit methods, each run through the client ApiDao builds and
 * answered by a Gson-parsed model class. Path templates come from AllUrls, and each {name}
 * placeholder is filled by the @Path argument with that name, so renaming either side breaks the
 * request. Lookup lists are plain GETs keyed by a query id. Profile writes are multipart PUTs,
 * while likes, friend requests, comments and scrap-book posts are form-encoded. A method only
 * builds a Call; nothing is sent until the caller runs execute or enqueue.
 */
package sysalor.com.alumniapp.apiretrofit;

import sysalor.com.alumniapp.dataModel.BlockModel;
import sysalor.com.alumniapp.dataModel.DegreeResponseModel;
import sysalor.com.alumniapp.dataModel.DistrictData;
import sysalor.com.alumniapp.dataModel.IndustryResponseModel;
import sysalor.com.alumniapp.dataModel.MouzaModel;
import sysalor.com.alumniapp.dataModel.SubDivisionList;
import sysalor.com.alumniapp.dataModel.UserProfileResponseModel;
import sysalor.com.alumniapp.dataModel.YearModel;
import sysalor.com.alumniapp.model.BatchFriendResponseModel;
import sysalor.com.alumniapp.model.BatchWiseYearModel;
import sysalor.com.alumniapp.model.CHTopicResponseModel;
import sysalor.com.alumniapp.model.CommentPostResponseModel;
import sysalor.com.alumniapp.model.CreateTopicResponseModel;
import sysalor.com.alumniapp.model.DislikeResponseModel;
import sysalor.com.alumniapp.model.FriendsProfileViewModel;
import sysalor.com.alumniapp.model.LikeResponseModel;
import sysalor.com.alumniapp.model.ScrapPostResponseModel;
import sysalor.com.alumniapp.model.TopicDetailResponseModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import static sysalor.com.alumniapp.apputils.AllUrls.*;

public interface ApiInterface {

    /**
     * Takes no arguments, and Gson maps the reply into YearModel, the same type getEndingYears
     * returns.
     */
    @GET(STARTING_YEAR_LIST_URL)
    Call<YearModel> getStartingyears();

    /**
     * With encoded = true, from_year goes into the query exactly as given, without
     * percent-encoding, so the value must already be URL-safe. A null from_year leaves the
     * parameter out.
     */
    @GET(ENDING_YEAR_LIST_URL)
    Call<YearModel> getEndingYears(@Query(value = "from_year", encoded = true) String from_year);

    /**
     * The int type_id is written as its decimal text. Being a primitive it is always sent, so 0
     * goes out as type_id=0 instead of being dropped.
     */
    @GET(DEGREE_LIST_URL)
    Call<DegreeResponseModel> getDegrees(@Query(value = "type_id", encoded = true) int type_id);

    /**
     * Takes the same type_id parameter as getDegrees, but the reply is parsed as
     * IndustryResponseModel.
     */
    @GET(INDUSTRY_LIST_URL)
    Call<IndustryResponseModel> getIndustryList(@Query(value = "type_id", encoded = true) int type_id);

    /**
     * Starts the address lookups: a state id gives districts. Each later lookup (subdivisions,
     * blocks, mouzas) takes the id of the level above it as its only query value.
     */
    @GET(DISTRICT_LIST_URL)
    Call<DistrictData> getDistricts(@Query(value = "state_id", encoded = true) int state_id);

    @GET(SUBDIVISION_LIST_URL)
    Call<SubDivisionList> getSubdivisions(@Query(value = "district_id", encoded = true) int district_id);

    @GET(BLOCK_LIST_URL)
    Call<BlockModel> getBlocks(@Query(value = "subdivision_id", encoded = true) int subdivision_id);

    @GET(MOUZA_LIST_URL)
    Call<MouzaModel> getMouzas(@Query(value = "block_id", encoded = true) int block_id);

    /**
     * Multipart PUT to /profiles/{user_id}. The image is a ready-built MultipartBody.Part carrying
     * its own name and filename, and each named RequestBody becomes a form part under its quoted
     * name. Retrofit leaves out any part whose argument is null, so values that
     * AllMethods.parseRequestBody turned into null are not sent, and a null image uploads the
     * fields alone.
     */
    @Multipart
    @PUT(PROFILE_DATA_UPLOAD_URL)
    Call<UserProfileResponseModel> profileDataUpload(@Path("user_id") int id,
                                                     @Part MultipartBody.Part image,
                                                     @Part("name") RequestBody name,
                                                     @Part("mobile_no") RequestBody mobile,
                                                     @Part("dob") RequestBody dob,
                                                     @Part("blood_group") RequestBody blood,
                                                     @Part("country_id") RequestBody country_id,
                                                     @Part("state_id") RequestBody state_id,
                                                     @Part("state_name") RequestBody state_name,
                                                     @Part("district_id") RequestBody district_id,
                                                     @Part("district_name") RequestBody district_name,
                                                     @Part("address_type") RequestBody address_type,
                                                     @Part("block_id") RequestBody block_id,
                                                     @Part("mouza_id") RequestBody mouza_id,
                                                     @Part("subdivision_id") RequestBody subdivision_id,
                                                     @Part("village") RequestBody village,
                                                     @Part("city") RequestBody city,
                                                     @Part("street_no") RequestBody street_no,
                                                     @Part("post_office") RequestBody post_office,
                                                     @Part("police_station") RequestBody police_station,
                                                     @Part("pin_code") RequestBody pin_code,
                                                     @Part("municipality") RequestBody municipality,
                                                     @Part("country_name") RequestBody country_name,
                                                     @Part("degree_id") RequestBody degree_id,
                                                     @Part("from_year") RequestBody from_year,
                                                     @Part("to_year") RequestBody to_year,
                                                     @Part("institution_id") RequestBody institution_id,
                                                     @Part("user_type") RequestBody user_type,
                                                     @Part("profession_type") RequestBody profession_type,
                                                     @Part("industry_id") RequestBody industry_id,
                                                     @Part("organization_name") RequestBody org_name,
                                                     @Part("designation_name") RequestBody designation_name);



    /**
     * Same part list and order as profileDataUpload, but a different path. PROFILE_UPDATE has no
     * leading slash, so Retrofit resolves it relative to the base URL's path rather than from the
     * host root. Keep both signatures in step when a profile field is added.
     */
    @Multipart
    @PUT(PROFILE_UPDATE)
    Call<UserProfileResponseModel> profileUpdate(@Path("user_id") int id,
                                                     @Part MultipartBody.Part image,
                                                     @Part("name") RequestBody name,
                                                     @Part("mobile_no") RequestBody mobile,
                                                     @Part("dob") RequestBody dob,
                                                     @Part("blood_group") RequestBody blood,
                                                     @Part("country_id") RequestBody country_id,
                                                     @Part("state_id") RequestBody state_id,
                                                     @Part("state_name") RequestBody state_name,
                                                     @Part("district_id") RequestBody district_id,
                                                     @Part("district_name") RequestBody district_name,
                                                     @Part("address_type") RequestBody address_type,
                                                     @Part("block_id") RequestBody block_id,
                                                     @Part("mouza_id") RequestBody mouza_id,
                                                     @Part("subdivision_id") RequestBody subdivision_id,
                                                     @Part("village") RequestBody village,
                                                     @Part("city") RequestBody city,
                                                     @Part("street_no") RequestBody street_no,
                                                     @Part("post_office") RequestBody post_office,
                                                     @Part("police_station") RequestBody police_station,
                                                     @Part("pin_code") RequestBody pin_code,
                                                     @Part("municipality") RequestBody municipality,
                                                     @Part("country_name") RequestBody country_name,
                                                     @Part("degree_id") RequestBody degree_id,
                                                     @Part("from_year") RequestBody from_year,
                                                     @Part("to_year") RequestBody to_year,
                                                     @Part("institution_id") RequestBody institution_id,
                                                     @Part("user_type") RequestBody user_type,
                                                     @Part("profession_type") RequestBody profession_type,
                                                     @Part("industry_id") RequestBody industry_id,
                                                     @Part("organization_name") RequestBody org_name,
                                                     @Part("designation_name") RequestBody designation_name);

    @GET(BATCH_LIST_URL)
    Call<BatchWiseYearModel> getBatchWiseYears(@Path("year") String year);


    /**
     * user_id goes into the path and the two filters into the query. Here institution_id is an int
     * and is always sent, while getOtherBatchFriends takes it as a String that is dropped when
     * null.
     */
    @GET(MY_BATCH_URL)
    Call<BatchFriendResponseModel> getMyBatchFriends(@Path("user_id") int user_id,
                                                     @Query(value = "starting_year", encoded = true) String starting_year,
                                                     @Query(value = "institution_id", encoded = true) int institution_id);

    /**
     * Same path shape and query names as getMyBatchFriends, but against OTHER_BATCH_URL. With
     * encoded = true both strings are sent unescaped.
     */
    @GET(OTHER_BATCH_URL)
    Call<BatchFriendResponseModel> getOtherBatchFriends(@Path("user_id") int user_id,
                                                        @Query(value = "starting_year", encoded = true) String starting_year,
                                                        @Query(value = "institution_id", encoded = true) String institution_id);

    /**
     * friend_id is a String path value that is percent-encoded when substituted. The reply is
     * parsed as FriendsProfileViewModel.
     */
    @GET(PROFILE_DETAILS_URL)
    Call<FriendsProfileViewModel> getProfileDetails(@Path("friend_id") String friend_id);


    /**
     * Form-encoded POST with user_id in the path and request_friend_id as a body field. The reply
     * is kept as a raw Gson JsonObject, so the caller reads its keys by name.
     */
    @FormUrlEncoded
    @POST(FRIEND_REQUEST_URL)
    Call<JsonObject> acceptFriendrequest(@Path("user_id") int user_id, @Field("request_friend_id") int request_friend_id);


    /**
     * Same arguments and encoding as getOtherBatchFriends; only the path,
     * OTHER_BATCH_BATCH_WISE_URL, differs.
     */
    @GET(OTHER_BATCH_BATCH_WISE_URL)
    Call<BatchFriendResponseModel> getOtherBatchWiseFriends(@Path("user_id") int user_id,
                                                            @Query(value = "starting_year", encoded = true) String starting_year,
                                                            @Query(value = "institution_id", encoded = true) String institution_id);

    /**
     * Title, story and scope travel as named parts and the image as a prebuilt part. A null
     * topic_image is skipped, so a text-only topic needs no file.
     */
    @Multipart
    @POST(COFFEE_HOUSE_CREATE_TOPIC_URL)
    Call<CreateTopicResponseModel> createCoffeeHouseTopic(@Path("user_id") int user_id,
                                                          @Part("topic_title") RequestBody topic_title,
                                                          @Part("story_text") RequestBody story_text,
                                                          @Part MultipartBody.Part topic_image,
                                                          @Part("scope") RequestBody scope);

    /**
     * scope is an int query value and is always sent, including 0.
     */
    @GET(COFFEE_HOUSE_TOPIC_URL)
    Call<CHTopicResponseModel> getCoffeeHouseTopics(@Path("user_id") int user_id,
                                                    @Query(value = "scope", encoded = true) int scope);

    /**
     * The topic goes in the path and the acting user's id in the form field user_like.
     */
    @FormUrlEncoded
    @POST(CH_TOPIC_LIKE_URL)
    Call<LikeResponseModel> doLike(@Path("topic_id") int topic_id,
                                   @Field("user_like") int user_id);

    /**
     * Mirrors doLike against the dislike path, with the id under user_dislike and a
     * DislikeResponseModel reply.
     */
    @FormUrlEncoded
    @POST(CH_TOPIC_UNLIKE_URL)
    Call<DislikeResponseModel> doUnlike(@Path("topic_id") int topic_id,
                                        @Field("user_dislike") int user_id);

    /**
     * Uses PUT with a form-encoded body. Retrofit URL-encodes form fields, so comment text may
     * hold spaces or symbols, and a null comment_data leaves that field out.
     */
    @FormUrlEncoded
    @PUT(CH_TOPIC_COMMENT_POST_URL)
    Call<CommentPostResponseModel> postComment(@Path("topic_id") int topic_id,
                                               @Field("user_id") int user_id,
                                               @Field("comment_data") String comment_data);

    /**
     * The topic id fills the path and the user id is added as an unescaped query value.
     */
    @GET(CH_TOPIC_DETAILS_URL)
    Call<TopicDetailResponseModel> getCHTopicDetails(@Path("topic_id") int topic_id,
                                                     @Query(value = "user_id", encoded = true) int user_id);

    /**
     * The poster's id goes in the path and friend_id in the body. The Java parameter is named
     * comment_data, but the field sent is story_text.
     */
    @FormUrlEncoded
    @POST(SCRAP_BOOK_POST_URL)
    Call<ScrapPostResponseModel> scrapBookPost(@Path("user_id") int user_id,
                                               @Field("friend_id") int friend_id,
                                               @Field("story_text") String comment_data);

    @Multipart
    @PUT("/profiles/{id}")
    Call<CreateTopicResponseModel> updateProfile(@Path("id") int id,
                                                 @Part("pvt_service") RequestBody pvt_service,
                                                 @Part("business") RequestBody business,
                                                 @Part("name") RequestBody name,
                                                 @Part("mobile_no") RequestBody mobile_no,
                                                 @Part("blood_group") RequestBody blood_group,
                                                 @Part("city") RequestBody city,
                                                 @Part("street_no") RequestBody street_no,
                                                 @Part("post_office") RequestBody post_office,
                                                 @Part("police_station") RequestBody police_station,
                                                 @Part("pin_code") RequestBody pin_code,
                                                 @Part("state_id") RequestBody state_id,
                                                 @Part("district_id") RequestBody district_id,
                                                 @Part("subdivision_id") RequestBody subdivision_id,
                                                 @Part("extended_type") RequestBody extended_type,
                                                 @Part("address_data") RequestBody address_data,
                                                 @Part("extended_data") RequestBody extended_data,
                                                 @Part("institution") RequestBody institution,
                                                 @Part("degree_id") RequestBody degree_id,
                                                 @Part("field_of_study") RequestBody field_of_study,
                                                 @Part("from_year") RequestBody from_year,
                                                 @Part("to_year") RequestBody to_year,
                                                 @Part MultipartBody.Part image,
                                                 @Part("scope") RequestBody scope);


    /**
     * Takes an array of image parts. Retrofit adds each element as its own part, so one request
     * can carry any number of images, and a null array adds none.
     */
    @Multipart
    @POST(MEMORY_CREATE)
    Call<CreateTopicResponseModel> createMemory(@Path("user_id") int user_id,
                                                @Part("topic_title") RequestBody topic_title,
                                                @Part("story_text") RequestBody story_text,
                                                @Part MultipartBody.Part[] topic_image,
                                                @Part("scope") RequestBody scope);
}
