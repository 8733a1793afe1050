/*
 * Receives a copy of the tags after each change TagStore detects.
 */
package com.belberio.apps.karaokey.managers.tags;

import com.belberio.apps.karaokey.models.Tag;

import java.util.List;

public interface TagsListener {
    void onTagsChanged(List<Tag> tags);
}
