/*
 * Gson serializer that turns an org.json JSONObject into a Gson JsonObject by handing the work to
 * JsonConverter.toGsonObject.
 */
package com.ss.android.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * JSONObject Json serializer
 */
public final class JSONObjectSerializer implements JsonSerializer {

  @Override
  public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
    // The cast assumes Gson gives this serializer only JSONObject values. Any other runtime type
    // throws ClassCastException here.
    return toJsonElement((JSONObject) src, typeOfSrc, context);
  }

  public JsonElement toJsonElement(JSONObject jsonObject, Type typeOfSrc, JsonSerializationContext context) {
    // A null input, or a null result from the converter, falls through to an empty JsonObject. The
    // result is therefore never null and serializes as {}.
    JsonObject jsonElement = null == jsonObject ? null : JsonConverter.toGsonObject(jsonObject);
    if (null == jsonElement) {
      jsonElement = new JsonObject();
    }
    return jsonElement;
  }

}
