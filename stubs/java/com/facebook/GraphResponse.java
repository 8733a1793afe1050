// Stand-in for the Facebook SDK's GraphResponse: the JSON text a request answered with.
package com.facebook;

public class GraphResponse {

    private final String rawResponse;

    GraphResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    @Override
    public String toString() {
        return rawResponse;
    }
}
