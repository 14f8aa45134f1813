/*
 * Holds one process-wide set of theme values, created lazily through the holder class on the first
 * getInstance call. The fields are public and mutable. TitleModalDialog parses the secondary and
 * title colors with Color.parseColor, so those strings must stay valid color strings.
 */
package com.bytedance.bdp.bdpplatform.service.ui.theme;

public class ThemeConfig {
    public static final String TAG = "com.bytedance.bdp.bdpplatform.service.ui.b.a";

    public static ThemeConfig getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static ThemeConfig instance = new ThemeConfig();
    }

    private ThemeConfig() {
    }

    public String primaryColor = "#F85959";
    public String secondaryColor = "#F85959";
    public String onPrimaryColor = "#FFFFFFFF";
    public int strokeWidth = 4;
    public float strokeAlpha = 0.2f;
    public float shadowRadius = 0.5f;
    public int cornerRadius = 10;
    public int shadowOffset = 4;
    public float shadowAlpha = 0.2f;
    public String pressedColor =  "#F85959";
    public int errorColor = 0xFFFF5353;
    public String dividerColor = "#0A000000";
    public String titleColor = "#FF000000";

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getTitleColor() {
        return titleColor;
    }
}
