// Stand-in for the maker's crash monitor (no crash is collected or sent here): the app's identity for crash reports.
package com.bytedance.crash;

import java.util.List;
import java.util.Map;

public interface ICommonParams {
    String getDeviceId();

    long getUserId();

    Map<String, Object> getCommonParams();

    Map<String, Integer> getPluginInfo();

    String getSessionId();

    List<String> getPatchInfo();
}
