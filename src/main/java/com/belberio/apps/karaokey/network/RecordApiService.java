/*
 * Synchronously requests a new upload link for an existing record. The call blocks the calling
 * thread and throws on failure instead of using a callback.
 */
package com.belberio.apps.karaokey.network;

import com.belberio.apps.karaokey.network.model.RecordUpload;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Record API
 *
 */
public interface RecordApiService {

    @GET("/records/{record_id}/upload")
    RecordUpload getReUploadLink(@Path("record_id") String recordId);
}
