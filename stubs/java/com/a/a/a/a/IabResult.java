// Stand-in for the in-app billing helper's IabResult (see IabHelper).
package com.a.a.a.a;

public class IabResult {

    private final int response;
    private final String message;

    /**
     * The message is kept verbatim; the helper's own IabResult appends a response description.
     */
    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    @Override
    public String toString() {
        return "IabResult{" + response + ", " + message + "}";
    }

    public boolean isSuccess() {
        return response == IabHelper.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
