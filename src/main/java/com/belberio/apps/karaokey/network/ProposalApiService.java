/*
 * Declares the Retrofit endpoints for proposals: paging public, per-track, per-user, completed and
 * received ones, counting a track's proposals, and creating, reading and updating a proposal or
 * adding users to it. Most calls answer through a callback. createProposal and getProposalById
 * also have blocking overloads that return the result directly and throw on failure.
 */
package com.belberio.apps.karaokey.network;

import com.belberio.apps.karaokey.network.model.InvitationPage;
import com.belberio.apps.karaokey.network.model.ProposalCount;
import com.belberio.apps.karaokey.network.model.ProposalPage;
import com.belberio.apps.karaokey.network.model.Proposal2;
import com.belberio.apps.karaokey.network.model.RecordLink;
import com.belberio.apps.karaokey.network.request.StatusReportRequest;
import com.belberio.apps.karaokey.network.request.TrackGroupRequest;
import com.belberio.apps.karaokey.network.request.UserListRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Proposal API interface
 *
 */
public interface ProposalApiService {

    /**
     * Uses PUT with a user list body. The Void callback reports only whether the users were added.
     */
    @PUT("/proposals/{proposalId}/add_users")
    void addUsersToProposal(@Path("proposalId") String proposalId, @Body UserListRequest userListRequest, Callback<Void> cb);

    @GET("/proposals/public")
    void getAllPublicProposal(@Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<ProposalPage> cb);

    @GET("/tracks/{karaokeId}/proposals")
    void getPublicProposalByKaraokeId(@Path("karaokeId") String karaokeId,@Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<ProposalPage> cb);

    @GET("/users/{userId}/proposals/")
    void getOpenProposalsByUserId(@Path("userId")String userId, @Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<ProposalPage> cb);

    @GET("/users/{userId}/proposals/completed")
    void getProposalsCompletedByUserId(@Path("userId")String userId, @Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<ProposalPage> cb);

    /**
     * This call has no user id in the path and pages through invitations, so the callback gets an
     * InvitationPage rather than a ProposalPage.
     */
    @GET("/users/me/proposals/received")
    void getMyProposalInvited( @Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<InvitationPage> cb);

    /**
     * The callback receives a ProposalCount object for the track, not a boolean.
     */
    @GET("/tracks/{karaokeId}/proposals/count")
    void isOpencallForKarakeId(@Path("karaokeId") String karaokeId, Callback<ProposalCount> cb);

    @POST("/proposals/")
    void createProposal(@Body TrackGroupRequest trackGroupRequest, Callback<RecordLink> cb);

    /**
     * This is the synchronous form of the call above. It blocks until the server answers, so it
     * belongs on a background thread.
     */
    @POST("/proposals/")
    RecordLink createProposal(@Body TrackGroupRequest trackGroupRequest);

    @GET("/proposals/{proposalId}")
    void getProposalById(@Path("proposalId") String proposalId, Callback<Proposal2> cb);

    /**
     * This is the blocking overload of getProposalById. It returns the Proposal2 directly and
     * throws instead of calling a callback.
     */
    @GET("/proposals/{proposalId}")
    Proposal2 getProposalById(@Path("proposalId") String proposalId);


    /**
     * Sends a status report as the body and receives the updated proposal through the callback.
     */
    @PUT("/proposals/{proposalId}")
    void updateProposal(@Path("proposalId") String proposalId,
                        @Body StatusReportRequest statusReportRequest,
                        Callback<Proposal2> cb);
}
