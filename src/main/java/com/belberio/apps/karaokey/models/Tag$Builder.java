package com.belberio.apps.karaokey.models;

import java.util.List;

public class Tag$Builder
{

    /**
     * Returns the same Tag it fills, not a copy, so setter calls after build still change it.
     * Throws when name, picture or karaokes are null or empty.
     */
    public Tag build()
    {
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

    public Tag$Builder setKaraokes(List<String> list)
    {
        mTag.mKaraokes = list;
        return this;
    }

    public Tag$Builder setName(String name)
    {
        mTag.mName = name;
        return this;
    }

    public Tag$Builder setPicture(String picture)
    {
        mTag.mPicture = picture;
        return this;
    }

    private Tag mTag;

    public Tag$Builder()
    {
        mTag = new Tag();
    }
}
