package com.belberio.apps.karaokey.models;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Data model for a re-upload link.
 *
 */
public class ReUploadLink {

    /**
     * The account has already be uploaded.
     */
    public static final int STATUS_ALREADY_UPLOADED = -1;

    /**
     * An error occurred while processing.
     */
    public static final int STATUS_ERROR = -2;

    /**
     * Upload process started without error.
     */
    public static final int STATUS_OK = 0;

    /**
     * Status of re-uploading process.
     */
    @Status
    private final int mStatus;

    /**
     * URL containing link code.
     */
    private final String mLink;

    /**
     * Public constructor.
     *
     * @param link   refer to {@link #getLink()}
     * @param status refer to {@link #getStatus()}
     */
    public ReUploadLink(String link, int status) {
        // Status is not checked against the Status values at runtime. That annotation only guides
        // lint.
        mLink = link;
        mStatus = status;
    }

    /**
     * URL containing link code.
     *
     * @return the link, may be null.
     */
    public String getLink() {
        return mLink;
    }

    /**
     * Status of re-uploading process.
     *
     * @return constant value: STATUS_OK, ... etc see {@link Status}.
     */
    @Status
    public int getStatus() {
        return mStatus;
    }

    /**
     * Create an {@link ReUploadLink} from a {@link RetrofitError}
     *
     * @return link with {@link #STATUS_ALREADY_UPLOADED} if the status code of response is equals to 409. Otherwise link with {@link #STATUS_ERROR}
     */
    public static ReUploadLink from(RetrofitError cause) {
        ReUploadLink link;

        Response response = cause.getResponse();
        // Only an HTTP 409 response means the account was already uploaded. No response at all, or
        // any other status, maps to STATUS_ERROR.
        if ((response != null) && (response.getStatus() == 409)) {
            // The link is null in both failure results. Only a successful result may carry one.
            link = new ReUploadLink(null, STATUS_ALREADY_UPLOADED);
        } else {
            link = new ReUploadLink(null, STATUS_ERROR);
        }

        return link;
    }

    /**
     * Denotes a re-uploading process status.
     */
    @IntDef({STATUS_ALREADY_UPLOADED,
            STATUS_ERROR,
            STATUS_OK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

}
