/*
 * Supplies TagStoreFactory with a new TagStore per call.
 */
package com.belberio.apps.karaokey.managers.tags;

public class TagStoreModule {

    TagStore createTagStore() {
        return new TagStore();
    }
}
