/*
 * Declares the Retrofit endpoints for groups inside a proposal: fetching one group, paging a
 * proposal's groups or a group's players, and creating a group from a slot mask request. The paged
 * calls take an optional cursor and limit, and Retrofit drops either from the URL when it is null.
 */
package com.belberio.apps.karaokey.network;

import com.belberio.apps.karaokey.network.model.GroupPage;
import com.belberio.apps.karaokey.network.model.Group2;
import com.belberio.apps.karaokey.network.model.PlayerPage;
import com.belberio.apps.karaokey.network.model.RecordRef;
import com.belberio.apps.karaokey.network.request.SlotMaskRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface GroupApiService {

    @GET("/proposals/{idProposal}/groups/{idGroup}")
    void getGroupById(@Path("idProposal") String proposalId,@Path("idGroup") String groupId, Callback<Group2> cb);

    @GET("/proposals/{idProposal}/groups/")
    void getGroupsByProposalId(@Path("idProposal") String proposalId,@Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<GroupPage> cb);

    @GET("/proposals/{idProposal}/groups/{idGroup}/players")
    void getGuestListByGroupId(@Path("idProposal") String proposalId,@Path("idGroup") String groupId, @Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<PlayerPage> cb);

    @POST("/proposals/{idProposal}/groups/")
    void createGroup( @Path("idProposal") String proposalId, @Body SlotMaskRequest creationRequest , Callback<RecordRef> cb);

    /**
     * This is the blocking twin of the callback version above. It returns the new group's
     * reference directly and throws on failure, so on Android it has to run off the main thread.
     */
    @POST("/proposals/{idProposal}/groups/")
    RecordRef createGroup( @Path("idProposal") String proposalId, @Body SlotMaskRequest creationRequest);
}
