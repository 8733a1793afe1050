package com.belberio.apps.karaokey.network.request;

/**
 * An empty request
 */
public class EmptyRequest {
    public EmptyRequest() {

    }
}
