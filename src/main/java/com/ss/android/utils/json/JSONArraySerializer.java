/*
 * Gson serializer that turns an org.json JSONArray into a Gson JsonArray by handing the work to
 * JsonConverter.toGsonArray.
 */
package com.ss.android.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONArray;

/**
 * JSONArray Json serializer
 */
public final class JSONArraySerializer implements JsonSerializer {

  @Override
  public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
    // The cast assumes Gson gives this serializer only JSONArray values. Any other runtime type
    // throws ClassCastException here.
    return toJsonElement((JSONArray) src, typeOfSrc, context);
  }

  public JsonElement toJsonElement(JSONArray jsonArray, Type type, JsonSerializationContext context) {
    // A null input, or a null result from the converter, falls through to an empty JsonArray. The
    // result is therefore never null and serializes as [].
    JsonArray jsonElement = null == jsonArray ? null : JsonConverter.toGsonArray(jsonArray);
    if (null == jsonElement) {
      jsonElement = new JsonArray();
    }
    return jsonElement;
  }

}
