package com.ss.android.framework.anchor;

import org.json.JSONObject;

/**
 * The label shown beside an author's name (anchor_label): its text and the link it opens.
 */
public class AnchorInfo {
    public String text;
    public String url;

    public static AnchorInfo fromJson(JSONObject json) {
        AnchorInfo info = new AnchorInfo();
        info.text = json.optString("text");
        info.url = json.optString("url");
        return info;
    }
}
