/*
 * Describes an analytics event named fresco_large_image_load that carries five image-load tags,
 * serialized under the snake_case names in the SerializedName annotations. report hands the
 * instance to AsyncEventDispatcher for asynchronous dispatch. Every field is set once in the
 * constructor and never changes.
 */
package com.bytedance.i18n.foundation.init_fresco.statistics;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;

public final class FrescoLargeImageLoadEvent extends AsyncEvent {

  /**
   * Sizes are kept as plain strings whose format is chosen by the caller.
   */
  @SerializedName("applied_image_size")
  public final String appliedImageSize;
  @SerializedName("intended_image_size")
  public final String intendedImageSize;
  @SerializedName("business_tag")
  public final String businessTag;
  @SerializedName("scene_tag")
  public final String sceneTag;
  @SerializedName("tech_tag")
  public final String techTag;

  @Override
  public String getEventName() {
    return "fresco_large_image_load";
  }

  public final void report() {
    AsyncEventDispatcher.dispatch(this);
  }

  public FrescoLargeImageLoadEvent(String appliedImageSize, String intendedImageSize, String businessTag, String sceneTag, String techTag) {
    this.appliedImageSize = appliedImageSize;
    this.intendedImageSize = intendedImageSize;
    this.businessTag = businessTag;
    this.sceneTag = sceneTag;
    this.techTag = techTag;
  }
}
