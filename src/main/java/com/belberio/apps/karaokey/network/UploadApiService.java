/*
 * Sends multipart uploads to relative links passed in by the caller. A profile picture can be sent
 * asynchronously or blocking, and a voice recording with its effect parameters can be sent
 * blocking only.
 */
package com.belberio.apps.karaokey.network;

import com.belberio.apps.karaokey.network.request.VoiceFxRequest;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

/**
 * API for upload files
 *
 */
public interface UploadApiService {

    /**
     * Because encode=false inserts endLink without escaping, any slashes it holds stay path
     * separators.
     */
    @Multipart
    @POST("/{endLink}")
    void uploadPictureProfile(@Path(value="endLink",encode=false) String endLink,
                              @Part("picture") TypedFile file,
                              Callback<Void> cb);

    @Multipart
    @POST("/{endLink}")
    Response uploadPictureProfile(@Path(value="endLink",encode=false) String endLink,
                                  @Part("picture") TypedFile file);

    /**
     * The converter serializes the request object into the record_params part, which is sent next
     * to the raw voice file part. The raw Response is returned so the caller can check its status.
     */
    @Multipart
    @POST("/{endLink}")
    Response uploadVoiceFiles(@Path(value="endLink",encode=false) String endLink,
                           @Part("record_params") VoiceFxRequest voiceFxRequest,
                           @Part("voice") TypedFile votypedFile);
}
