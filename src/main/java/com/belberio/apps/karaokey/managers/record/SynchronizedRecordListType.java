/*
 * Empty TypeToken subclass whose only role is to carry the generic type List<SynchronizedRecord>
 * at runtime for Gson.
 */
package com.belberio.apps.karaokey.managers.record;

import com.belberio.apps.karaokey.models.record.SynchronizedRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SynchronizedRecordListType extends TypeToken<List<SynchronizedRecord>> {
}
