package com.belberio.apps.karaokey.models;

import java.util.List;

/**
 * A tag, represented by a name, a picture and a list of karaokes.
 */
public class Tag {

    String mName;
    String mPicture;
    List<String> mKaraokes;

    /**
     * Package-private, so instances are made through Tag$Builder, which sets fields directly.
     */
    Tag() {
    }


    public String getName() {
        return mName;
    }

    public String getPicture() {
        return mPicture;
    }

    public List<String> getKaraokes() {
        return mKaraokes;
    }
}
