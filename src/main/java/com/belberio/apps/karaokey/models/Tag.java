/*
 * Holds a tag's name, picture and list of karaoke strings. Builder creates its Tag up front, and
 * each setter writes straight into that Tag. build checks that all three fields are non-null and
 * non-empty, then returns that same instance.
 */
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
     * Package-private, so instances are made through Tag.Builder, which sets fields directly.
     */
    Tag() {
    }


    public String getName() {
        return mName;
    }

    public String getPicture() {
        return mPicture;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getKaraokes() {
        return mKaraokes;
    }

    public static class Builder
    {

        public Tag build()
        {
            // Checks run in the order name, picture, karaokes, and the first missing one throws an
            // IllegalArgumentException naming its setter.
            if(mTag.mName == null || mTag.mName.isEmpty())
                throw new IllegalArgumentException("use Tag.Builder#setName(String)");
            if(mTag.mPicture == null || mTag.mPicture.isEmpty())
                throw new IllegalArgumentException("use Tag.Builder#setPicture(String)");
            if(mTag.mKaraokes == null || mTag.mKaraokes.isEmpty())
                throw new IllegalArgumentException("use Tag.Builder#setKaraokes(List<String>)");
            if(mTag.mKaraokes.isEmpty())
                throw new IllegalArgumentException("use Tag.Builder#setKaraokes(List<String>) with not empty list");
            else
                return mTag;
        }

        public Builder setKaraokes(List<String> list)
        {
            // Keeps the caller's list by reference, so later changes to that list show up in the
            // Tag.
            mTag.mKaraokes = list;
            return this;
        }

        public Builder setName(String name)
        {
            mTag.mName = name;
            return this;
        }

        public Builder setPicture(String picture)
        {
            mTag.mPicture = picture;
            return this;
        }

        /**
         * The same object is returned by every build call, so setters called after build change a
         * Tag that has already been handed out.
         */
        private Tag mTag;

        public Builder()
        {
            mTag = new Tag();
        }
    }
}
