/*
 * Declares the Retrofit endpoints for comments: creating one on a proposal or on a group, paging
 * through a proposal's or a group's comments, and reading, editing or deleting a single comment by
 * id. Every method is asynchronous and hands its parsed result or its error to the given callback
 * instead of returning it.
 */
package com.belberio.apps.karaokey.network;

import com.belberio.apps.karaokey.network.model.Comment2;
import com.belberio.apps.karaokey.network.model.CommentPage;
import com.belberio.apps.karaokey.network.request.CommentaryRequest;
import com.belberio.apps.karaokey.network.request.GroupCommentRequest;
import com.belberio.apps.karaokey.network.request.ProposalCommentRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CommentApiService {

    /**
     * Both createComment overloads post to the same path. The compile-time type of the request
     * picks the overload, and that type decides which body shape is serialized.
     */
    @POST("/comments/")
    void createComment(@Body ProposalCommentRequest commentRequest, Callback<Comment2> cb);

    @POST("/comments/")
    void createComment(@Body GroupCommentRequest commentRequest, Callback<Comment2> cb);

    /**
     * Retrofit leaves a null cursor or limit out of the query string, so either can be omitted by
     * passing null.
     */
    @GET("/proposals/{idProposal}/comments")
    void getListCommentByProposal(@Path("idProposal") String proposalId, @Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<CommentPage> cb);

    @GET("/comments/{id_comment}")
    void getComment(@Path("id_comment") String commentId, Callback<Comment2> cb);

    @PUT("/comments/{id_comment}")
    void updateComment(@Path("id_comment") String commentId, @Body CommentaryRequest request, Callback<Comment2> cb);

    @DELETE("/comments/{id_comment}")
    void deleteComment(@Path("id_comment") String commentId, Callback<Void> cb);

    @GET("/proposals/{idProposal}/groups/{idGroup}/comments")
    void getListCommentByGroup(@Path("idProposal") String proposalId,@Path("idGroup") String groupId, @Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<CommentPage> cb);

}
