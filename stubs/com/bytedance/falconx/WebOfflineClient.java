// Stand-in for the maker's web offline library: the client made from its set-up.
package com.bytedance.falconx;

public class WebOfflineClient extends c_2 {
    public WebOfflineClient(WebOfflineConfig config) {
        super(config);
    }
}
