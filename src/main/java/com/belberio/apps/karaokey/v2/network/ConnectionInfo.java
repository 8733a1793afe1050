package com.belberio.apps.karaokey.v2.network;

/**
 * The kind of connection at one moment, by name: type such as "WIFI" or "MOBILE" ("NONE" when
 * there is none) and subtype such as "LTE" (empty when the type has none).
 */
public class ConnectionInfo {

    private final String type;
    private final String subtype;

    public ConnectionInfo(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    @Override
    public String toString() {
        return type + "/" + subtype;
    }
}
