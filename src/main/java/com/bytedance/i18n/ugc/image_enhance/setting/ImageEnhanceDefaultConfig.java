/*
 * Builds a fresh ImageEnhanceConfig on each call, used as the settings fallback.
 */
package com.bytedance.i18n.ugc.image_enhance.setting;

public final class ImageEnhanceDefaultConfig
{
  public ImageEnhanceConfig createDefaultConfig()
  {
    return new ImageEnhanceConfig();
  }
}
