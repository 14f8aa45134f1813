/*
 * Holds one immutable set of layout numbers for an immersive survey animation, keyed by a group
 * id: video sizes before and after scaling, cover and mask sizes with their ratios, vertical
 * positions and Y translations. The constructor takes all 27 values in declaration order and
 * stores each one unchanged, with no arithmetic and no checks. equals, hashCode and toString each
 * walk the same 27 fields in that same order, so two models built from the same arguments are
 * equal, hash alike and print alike. Adding a field means adding it to the constructor and to all
 * three methods, or they fall out of step.
 */
package com.ss.android.buzz.survey;

public final class ImmersiveSurveyAnimModel {
  /**
   * equals compares this with ==, and hashCode folds it in through Long.hashCode.
   */
  public final long groupId;
  /**
   * The simple video sizes and the initial video sizes are ints, while the final sizes below are
   * floats; equals compares the int fields with ==.
   */
  public final int simpleVideoHeight;
  public final int simpleVideoWidth;
  public final int videoInitialHeight;
  public final int videoInitialWidth;
  /**
   * The final video sizes are floats, and equals compares them with Float.compare rather than ==,
   * so two NaN values count as equal and 0.0f differs from -0.0f.
   */
  public final float videoFinalHeight;
  public final float videoFinalWidth;
  /**
   * The scale ratio, the texture stroke ratios and the texture view's Y position are stored as
   * given; nothing here derives one from another or keeps them in a range.
   */
  public final float videoScaleRatio;
  public final float textureStrokeHeightRatio;
  public final float textureStrokeWidthRatio;
  public final float textureVideoViewYPosition;
  /**
   * The cover and the mask each come as an int height and width plus a float height ratio and
   * width ratio; the model stores both forms and does not check that they agree.
   */
  public final int videoCoverHeight;
  public final int videoCoverWidth;
  public final float videoCoverHeightRatio;
  public final float videoCoverWidthRatio;
  public final int videoMaskHeight;
  public final int videoMaskWidth;
  public final float videoMaskHeightRatio;
  public final float videoMaskWidthRatio;
  /**
   * Survey height, padding and the two top positions sit between the sizes and the translations in
   * every method's field order.
   */
  public final int surveyHeight;
  public final float padding;
  public final int surveyStrokeTopPosition;
  public final int videoCoverTopPosition;
  /**
   * Y translations for the texture, the cover, the survey view and the survey guide, kept as
   * floats and compared through Float.compare like the other floats.
   */
  public final float textureTranslationY;
  public final float videoCoverTranslationY;
  public final float surveyViewTranslationY;
  public final float surveyGuideTranslationY;

  /**
   * Only some fields have getters; others, such as simpleVideoWidth, padding and
   * videoCoverTranslationY, are read through their public final fields.
   */
  public final long getGroupId() {
    return this.groupId;
  }

  public final int getSimpleVideoHeight() {
    return this.simpleVideoHeight;
  }

  public final float getVideoScaleRatio() {
    return this.videoScaleRatio;
  }

  public final float getTextureStrokeHeightRatio() {
    return this.textureStrokeHeightRatio;
  }

  public final float getTextureStrokeWidthRatio() {
    return this.textureStrokeWidthRatio;
  }

  public final float getTextureVideoViewYPosition() {
    return this.textureVideoViewYPosition;
  }

  public final int getVideoCoverHeight() {
    return this.videoCoverHeight;
  }

  public final float getVideoCoverHeightRatio() {
    return this.videoCoverHeightRatio;
  }

  public final float getVideoCoverWidthRatio() {
    return this.videoCoverWidthRatio;
  }

  public final float getVideoMaskHeightRatio() {
    return this.videoMaskHeightRatio;
  }

  public final float getVideoMaskWidthRatio() {
    return this.videoMaskWidthRatio;
  }

  public final int getSurveyStrokeTopPosition() {
    return this.surveyStrokeTopPosition;
  }

  public final int getVideoCoverTopPosition() {
    return this.videoCoverTopPosition;
  }

  public final float getTextureTranslationY() {
    return this.textureTranslationY;
  }

  public final float getSurveyViewTranslationY() {
    return this.surveyViewTranslationY;
  }

  public final float getSurveyGuideTranslationY() {
    return this.surveyGuideTranslationY;
  }

  /**
   * The 27 values are taken by position, so swapping two neighbours of the same type, such as
   * videoCoverHeight and videoCoverWidth, compiles and silently builds a different model.
   */
  public ImmersiveSurveyAnimModel(long groupId, int simpleVideoHeight, int simpleVideoWidth,
                                  int videoInitialHeight, int videoInitialWidth, float videoFinalHeight,
                                  float videoFinalWidth, float videoScaleRatio, float textureStrokeHeightRatio,
                                  float textureStrokeWidthRatio, float textureVideoViewYPosition,
                                  int videoCoverHeight, int videoCoverWidth, float videoCoverHeightRatio,
                                  float videoCoverWidthRatio, int videoMaskHeight, int videoMaskWidth,
                                  float videoMaskHeightRatio, float videoMaskWidthRatio, int surveyHeight,
                                  float padding, int surveyStrokeTopPosition, int videoCoverTopPosition,
                                  float textureTranslationY, float videoCoverTranslationY,
                                  float surveyViewTranslationY, float surveyGuideTranslationY) {
    // Each argument goes to the field of the same name with no scaling, rounding or validation, so
    // zero or negative sizes are kept as given.
    this.groupId = groupId;
    this.simpleVideoHeight = simpleVideoHeight;
    this.simpleVideoWidth = simpleVideoWidth;
    this.videoInitialHeight = videoInitialHeight;
    this.videoInitialWidth = videoInitialWidth;
    this.videoFinalHeight = videoFinalHeight;
    this.videoFinalWidth = videoFinalWidth;
    this.videoScaleRatio = videoScaleRatio;
    this.textureStrokeHeightRatio = textureStrokeHeightRatio;
    this.textureStrokeWidthRatio = textureStrokeWidthRatio;
    this.textureVideoViewYPosition = textureVideoViewYPosition;
    this.videoCoverHeight = videoCoverHeight;
    this.videoCoverWidth = videoCoverWidth;
    this.videoCoverHeightRatio = videoCoverHeightRatio;
    this.videoCoverWidthRatio = videoCoverWidthRatio;
    this.videoMaskHeight = videoMaskHeight;
    this.videoMaskWidth = videoMaskWidth;
    this.videoMaskHeightRatio = videoMaskHeightRatio;
    this.videoMaskWidthRatio = videoMaskWidthRatio;
    this.surveyHeight = surveyHeight;
    this.padding = padding;
    this.surveyStrokeTopPosition = surveyStrokeTopPosition;
    this.videoCoverTopPosition = videoCoverTopPosition;
    this.textureTranslationY = textureTranslationY;
    this.videoCoverTranslationY = videoCoverTranslationY;
    this.surveyViewTranslationY = surveyViewTranslationY;
    this.surveyGuideTranslationY = surveyGuideTranslationY;
  }

  /**
   * Returns true for the same object and false for null or any other class; otherwise it returns
   * true only when all 27 fields match, checking them in declaration order and stopping at the
   * first mismatch.
   */
  @Override
  public boolean equals(Object other) {
    // The identity case skips every comparison and falls through to the final return true.
    if (this != other) {
      // instanceof is false for null, so a null argument reaches the outer return false.
      if (other instanceof ImmersiveSurveyAnimModel) {
        ImmersiveSurveyAnimModel model = (ImmersiveSurveyAnimModel) other;
        if (this.groupId == model.groupId) {
          if (this.simpleVideoHeight == model.simpleVideoHeight) {
            if (this.simpleVideoWidth == model.simpleVideoWidth) {
              if (this.videoInitialHeight == model.videoInitialHeight) {
                if (this.videoInitialWidth == model.videoInitialWidth) {
                  // Float fields use Float.compare, which agrees with the floatToIntBits values
                  // used in hashCode: NaN equals NaN and 0.0f differs from -0.0f, so equal models
                  // hash alike.
                  if (Float.compare(this.videoFinalHeight, model.videoFinalHeight) == 0) {
                    if (Float.compare(this.videoFinalWidth, model.videoFinalWidth) == 0) {
                      if (Float.compare(this.videoScaleRatio, model.videoScaleRatio) == 0) {
                        if (Float.compare(this.textureStrokeHeightRatio,
                            model.textureStrokeHeightRatio) == 0) {
                          if (Float.compare(this.textureStrokeWidthRatio,
                              model.textureStrokeWidthRatio) == 0) {
                            if (Float.compare(this.textureVideoViewYPosition,
                                model.textureVideoViewYPosition) == 0) {
                              if (this.videoCoverHeight == model.videoCoverHeight) {
                                if (this.videoCoverWidth == model.videoCoverWidth) {
                                  // The two cover ratios are checked with early returns instead of
                                  // nesting, with the same effect: a mismatch here returns false
                                  // before any mask field is looked at.
                                  if (Float.compare(this.videoCoverHeightRatio,
                                      model.videoCoverHeightRatio)
                                      != 0) {
                                    return false;
                                  }

                                  if (Float.compare(this.videoCoverWidthRatio,
                                      model.videoCoverWidthRatio)
                                      != 0) {
                                    return false;
                                  }

                                  if (this.videoMaskHeight == model.videoMaskHeight) {
                                    if (this.videoMaskWidth == model.videoMaskWidth) {
                                      // The two mask ratios use the same early-return form, before
                                      // surveyHeight is compared.
                                      if (Float.compare(this.videoMaskHeightRatio,
                                          model.videoMaskHeightRatio)
                                          != 0) {
                                        return false;
                                      }

                                      if (Float.compare(this.videoMaskWidthRatio,
                                          model.videoMaskWidthRatio)
                                          != 0) {
                                        return false;
                                      }

                                      if (this.surveyHeight == model.surveyHeight) {
                                        if (Float.compare(this.padding, model.padding) == 0) {
                                          if (this.surveyStrokeTopPosition
                                              == model.surveyStrokeTopPosition) {
                                            if (this.videoCoverTopPosition
                                                == model.videoCoverTopPosition) {
                                              if (Float.compare(this.textureTranslationY,
                                                  model.textureTranslationY) == 0) {
                                                if (Float.compare(this.videoCoverTranslationY,
                                                    model.videoCoverTranslationY) == 0) {
                                                  if (Float.compare(this.surveyViewTranslationY,
                                                      model.surveyViewTranslationY) == 0) {
                                                    // This is the last of the 27 checks, and reaching
                                                    // true means every field matched; for example, two
                                                    // models that differ only in
                                                    // surveyGuideTranslationY, 4.0f against 4.5f, pass
                                                    // 26 checks and return false just below.
                                                    if (Float.compare(this.surveyGuideTranslationY,
                                                        model.surveyGuideTranslationY) == 0) {
                                                      return true;
                                                    }

                                                    return false;
                                                  }

                                                  return false;
                                                }

                                                return false;
                                              }

                                              return false;
                                            }

                                            return false;
                                          }

                                          return false;
                                        }

                                        return false;
                                      }

                                      return false;
                                    }

                                    return false;
                                  }

                                  return false;
                                }

                                return false;
                              }

                              return false;
                            }

                            return false;
                          }

                          return false;
                        }

                        return false;
                      }

                      return false;
                    }

                    return false;
                  }

                  return false;
                }

                return false;
              }

              return false;
            }

            return false;
          }

          return false;
        }

        return false;
      }

      return false;
    }

    return true;
  }

  /**
   * Folds the fields in the same order as equals, using the usual multiply-by-31 step: it starts
   * from the group id's hash, then for each later field multiplies by 31 and adds that field's int
   * value or float bits. For example, with groupId 1 and simpleVideoHeight 2, the sum is 1 * 31 +
   * 2 = 33, and the next step is 33 * 31 plus simpleVideoWidth. int overflow wraps around without
   * error; what matters is only that the result stays consistent with equals.
   */
  @Override
  public int hashCode() {
    // Long.hashCode xors the id with its upper 32 bits and keeps the low 32 bits as an int; an id
    // of 1 gives 1, and so does 2^32.
    int result = Long.hashCode(this.groupId);
    // Float fields enter through floatToIntBits, the same bit view that Float.compare uses in
    // equals, so 1.0f adds 1065353216; int fields enter as their own value.
    return (((((((((((((((((((((((((result * 31 + this.simpleVideoHeight) * 31
        + this.simpleVideoWidth) * 31 + this.videoInitialHeight) * 31
        + this.videoInitialWidth) * 31 + Float.floatToIntBits(this.videoFinalHeight)) * 31
        + Float.floatToIntBits(this.videoFinalWidth)) * 31
        + Float.floatToIntBits(this.videoScaleRatio)) * 31
        + Float.floatToIntBits(this.textureStrokeHeightRatio)) * 31
        + Float.floatToIntBits(this.textureStrokeWidthRatio)) * 31
        + Float.floatToIntBits(this.textureVideoViewYPosition)) * 31 + this.videoCoverHeight)
        * 31 + this.videoCoverWidth) * 31 + Float.floatToIntBits(this.videoCoverHeightRatio)) * 31
        + Float.floatToIntBits(this.videoCoverWidthRatio)) * 31 + this.videoMaskHeight) * 31
        + this.videoMaskWidth) * 31 + Float.floatToIntBits(this.videoMaskHeightRatio)) * 31
        + Float.floatToIntBits(this.videoMaskWidthRatio)) * 31 + this.surveyHeight) * 31
        + Float.floatToIntBits(this.padding)) * 31 + this.surveyStrokeTopPosition) * 31
        + this.videoCoverTopPosition) * 31 + Float.floatToIntBits(this.textureTranslationY)) * 31
        + Float.floatToIntBits(this.videoCoverTranslationY)) * 31
        + Float.floatToIntBits(this.surveyViewTranslationY)) * 31
        + Float.floatToIntBits(this.surveyGuideTranslationY);
  }

  /**
   * Builds ImmersiveSurveyAnimModel(name=value, ...) with all 27 fields in declaration order;
   * floats print through Float.toString, so a 2 stored in a float field appears as 2.0.
   */
  @Override
  public String toString() {
    return "ImmersiveSurveyAnimModel(groupId=" + this.groupId + ", simpleVideoHeight="
        + this.simpleVideoHeight + ", simpleVideoWidth=" + this.simpleVideoWidth
        + ", videoInitialHeight=" + this.videoInitialHeight + ", videoInitialWidth="
        + this.videoInitialWidth + ", videoFinalHeight=" + this.videoFinalHeight
        + ", videoFinalWidth=" + this.videoFinalWidth + ", videoScaleRatio=" + this.videoScaleRatio
        + ", textureStrokeHeightRatio=" + this.textureStrokeHeightRatio
        + ", textureStrokeWidthRatio=" + this.textureStrokeWidthRatio
        + ", textureVideoViewYPosition=" + this.textureVideoViewYPosition
        + ", videoCoverHeight=" + this.videoCoverHeight + ", videoCoverWidth=" + this.videoCoverWidth
        + ", videoCoverHeightRatio=" + this.videoCoverHeightRatio + ", videoCoverWidthRatio="
        + this.videoCoverWidthRatio + ", videoMaskHeight=" + this.videoMaskHeight
        + ", videoMaskWidth=" + this.videoMaskWidth + ", videoMaskHeightRatio="
        + this.videoMaskHeightRatio + ", videoMaskWidthRatio=" + this.videoMaskWidthRatio
        + ", surveyHeight=" + this.surveyHeight + ", padding=" + this.padding
        + ", surveyStrokeTopPosition=" + this.surveyStrokeTopPosition + ", videoCoverTopPosition="
        + this.videoCoverTopPosition + ", textureTranslationY=" + this.textureTranslationY
        + ", videoCoverTranslationY=" + this.videoCoverTranslationY + ", surveyViewTranslationY="
        + this.surveyViewTranslationY + ", surveyGuideTranslationY=" + this.surveyGuideTranslationY
        + ")";
  }
}
