/*
 * Declares the backend's HTTP endpoints for Retrofit; each method returns a Call that does nothing
 * until the caller executes or enqueues it. Authenticated endpoints take the Authorization header
 * value as a string argument, and path and query values come from the other parameters. Login,
 * rooms info, announcements and app version are converted into model types by the configured
 * converter. All other endpoints return a raw ResponseBody for the caller to read.
 */
package com.quaterel.app.utils.httpUtils;

import com.quaterel.app.models.Announcement;
import com.quaterel.app.models.AppVersion;
import com.quaterel.app.models.RoomsInfo;
import com.quaterel.app.models.UserModel;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Api {

    /**
     * Login and register send no Authorization header; their bodies go out exactly as the caller
     * built them.
     */
    @POST("/login")
    Call<UserModel> postLogin(
            @Body RequestBody body
    );

    @POST("/register")
    Call<ResponseBody> postRegister(
            @Body RequestBody body
    );

    @GET("/users/profile/{username}")
    Call<ResponseBody> getUserProfile(
            @Header("Authorization") String token,
            @Path("username") String username
    );

    @GET("/users/{username}/favorites")
    Call<ResponseBody> getUserFavorites(
            @Header("Authorization") String token,
            @Path("username") String username
    );

    @GET("/")
    Call<ResponseBody> getHome();

    @GET("/roomsinfo")
    Call<List<RoomsInfo>> getRoomsInfo();

    @GET("/announcement")
    Call<List<Announcement>> getAnnouncement();

    @GET("/appversion")
    Call<AppVersion> getAppVersion();

    @GET("/friends")
    Call<ResponseBody> getFriends(
            @Header("Authorization") String token
    );

    @POST("/friends")
    Call<ResponseBody> addFriend(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    @DELETE("/friends/{username}")
    Call<ResponseBody> removeFriend(
            @Header("Authorization") String token,
            @Path("username") String username
    );

    @POST("/challenges/decline")
    Call<ResponseBody> declineChallenge(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    @GET("/dm/conversations")
    Call<ResponseBody> getDmConversations(
            @Header("Authorization") String token
    );

    /**
     * Retrofit omits a query parameter whose value is null, so passing a null before requests a
     * page without a cursor, while the primitive limit is always sent.
     */
    @GET("/dm/{username}/messages")
    Call<ResponseBody> getDmMessages(
            @Header("Authorization") String token,
            @Path("username") String username,
            @Query("before") Long before,
            @Query("limit") int limit
    );

    @POST("/dm/send")
    Call<ResponseBody> sendDm(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    @POST("/dm/read")
    Call<ResponseBody> markDmRead(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    @POST("/fcm-token")
    Call<ResponseBody> postFcmToken(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    /**
     * roomName is sent as the URL-encoded room query parameter.
     */
    @GET("/elo-details")
    Call<ResponseBody> getEloDetails(
            @Header("Authorization") String token,
            @Query("room") String roomName
    );
}
