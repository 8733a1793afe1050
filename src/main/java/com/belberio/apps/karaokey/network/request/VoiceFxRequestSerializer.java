/*
 * Gson adapter that writes a VoiceFxRequest as a flat JSON object and refuses to read one back.
 */
package com.belberio.apps.karaokey.network.request;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Serialiser for VoiceFxRequest
 */
public class VoiceFxRequestSerializer implements JsonSerializer<VoiceFxRequest>, JsonDeserializer<VoiceFxRequest> {
    @Override
    public VoiceFxRequest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Always throws, so a Gson instance with this adapter registered cannot parse a
        // VoiceFxRequest.
        throw new UnsupportedOperationException("We don't support VoiceFxRequest deserialization");
    }

    @Override
    public JsonElement serialize(VoiceFxRequest src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject root = new JsonObject();
        // The effect name becomes a key with value true rather than a value, so a request named
        // echo with volume 0.5 gives {"echo":true,"volume":0.5,...}.
        root.addProperty(src.name, true);
        root.addProperty("volume", src.volume);
        root.addProperty("completion", src.completion);
        // JsonObject keeps one value per key, so a name equal to volume, completion or
        // recording_hardware would have its true replaced by these later calls.
        root.addProperty("recording_hardware", src.recordingHardware);
        return root;
    }
}
