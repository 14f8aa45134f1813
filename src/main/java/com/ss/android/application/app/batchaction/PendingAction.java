/*
 * Represents one stored action and decodes its extJson into filterWords, extra, adId and clicked
 * when it is constructed. Which fields are read depends on actionType being "dislike" and on
 * actionCode being 1 or 2; ad_id and clicked are read only when present.
 */
package com.ss.android.application.app.batchaction;

import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.coremodel.ItemIdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingAction {

  public final String actionType;
  public final ItemIdInfo itemInfo;
  public final long itemId;
  public int actionCode;
  public String extJson;

  public String extra;
  public JSONArray filterWords;
  public long adId;
  public boolean clicked;

  public boolean isDislike() {
    return "dislike".equals(actionType);
  }

  /**
   * actionCode holds the constructor's aggrType argument.
   */
  public boolean isExtraType() {
    return actionCode == 1 || actionCode == 2;
  }

  /**
   * An empty extJson leaves every parsed field at its default. For a dislike, a missing
   * filter_words gives "", which is not parsed and leaves filterWords null. Extra, ad_id and
   * clicked are still read.
   */
  private void parseExtJson() {
    if (StringUtils.isEmpty(extJson)) {return;}
    try {
      JSONObject json = new JSONObject(extJson);
      if (isDislike()) {
        String filterWordsArray = json.optString("filter_words");
        if (!StringUtils.isEmpty(filterWordsArray)) {
          filterWords = new JSONArray(filterWordsArray);
        }
      }
      if (isExtraType()) {
        extra = json.optString("extra");
      }
      if (json.has("ad_id")) {
        adId = json.optLong("ad_id");
      }
      if (json.has("clicked")) {
        clicked = json.optBoolean("clicked");
      }
    } catch (Exception e) {

    }
  }

  public PendingAction(String actionType, long uniqueId, int aggrType, long itemId, String extJson) {
    // Wraps uniqueId in a new ItemIdInfo before delegating.
    this(actionType, new ItemIdInfo(uniqueId), aggrType, itemId, extJson);
  }

  public PendingAction(String actionType, ItemIdInfo itemIdInfo, int aggrType, long itemId,
      String extJson) {
    this.actionType = actionType;
    this.itemId = itemId;
    this.itemInfo = itemIdInfo;
    this.actionCode = aggrType;
    this.extJson = extJson;
    // Parsing runs last because it reads actionType and actionCode, which must already be set.
    parseExtJson();
  }
}
