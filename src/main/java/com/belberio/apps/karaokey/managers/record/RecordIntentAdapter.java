/*
 * Gson adapter that stores a RecordIntent together with the name of its concrete class, so a
 * subclass survives a round trip. serialize wraps the plain Gson tree of the object as
 * {"CLASSNAME": name, "INSTANCE": tree}. deserialize reads the name back and builds that subclass
 * from INSTANCE. The names written by typeNameOf must match the strings tested in deserialize, or
 * stored data comes back as the base class.
 */
package com.belberio.apps.karaokey.managers.record;

import android.support.annotation.NonNull;

import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.RecordIntentForProposal;
import com.belberio.apps.karaokey.models.record.RecordIntentFromOnBoarding;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class RecordIntentAdapter implements JsonDeserializer<RecordIntent>, JsonSerializer<RecordIntent> {

    /**
     * A separate plain Gson serializes the inner object. Going back through the context for a
     * RecordIntent would select this adapter again and recurse.
     */
    private final Gson gson = new Gson();

    @Override
    public RecordIntent deserialize(JsonElement jsonElement,
                                    Type typeOfT,
                                    JsonDeserializationContext context)
            throws JsonParseException {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        // The input must be an object in the wrapped form written by serialize, with a CLASSNAME
        // string. Unrecognized names fall back to the base RecordIntent.
        final String className = ((JsonPrimitive) jsonObject.get("CLASSNAME")).getAsString();
        final JsonElement element = jsonObject.get("INSTANCE");
        if ("RecordIntentForProposal".equals(className)) {
            return gson.fromJson(element, RecordIntentForProposal.class);
        } else if ("RecordIntentFromOnBoarding".equals(className)) {
            return gson.fromJson(element, RecordIntentFromOnBoarding.class);
        } else {
            return gson.fromJson(element, RecordIntent.class);
        }
    }

    @Override
    public JsonElement serialize(RecordIntent src, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CLASSNAME", typeNameOf(src));
        final JsonElement serialized = gson.toJsonTree(src);
        jsonObject.add("INSTANCE", serialized);
        return jsonObject;
    }

    private String typeNameOf(@NonNull RecordIntent recordIntent) {
        // Subclasses are tested before the final branch, which catches every other RecordIntent.
        if (recordIntent instanceof RecordIntentForProposal) {
            return "RecordIntentForProposal";
        } else if (recordIntent instanceof RecordIntentFromOnBoarding) {
            return "RecordIntentFromOnBoarding";
        } else {
            return "RecordIntent";
        }
    }
}
