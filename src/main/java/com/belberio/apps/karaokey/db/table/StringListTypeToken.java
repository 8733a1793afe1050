/*
 * Captures List<String> as a runtime Type that Gson uses to parse track lists.
 */
package com.belberio.apps.karaokey.db.table;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>> {
}
