/*
 * Each method prints its argument as JSON text and parses that text with Gson, so the result is a
 * new tree.
 */
package com.ss.android.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns org.json values into Gson's tree, through their JSON text.
 */
public final class JsonConverter {

  private JsonConverter() {
  }

  public static JsonObject toGsonObject(JSONObject jsonObject) {
    // Throws when the argument is null, at toString.
    return new JsonParser().parse(jsonObject.toString()).getAsJsonObject();
  }

  public static JsonArray toGsonArray(JSONArray jsonArray) {
    return new JsonParser().parse(jsonArray.toString()).getAsJsonArray();
  }
}
