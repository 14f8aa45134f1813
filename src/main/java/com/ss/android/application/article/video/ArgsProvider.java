/*
 * Contract for building request parameters for a media url and statistics maps.
 */
package com.ss.android.application.article.video;

import java.util.Map;

public interface ArgsProvider {

    String buildParams(String url, String mediaKey, String loginStatus);

    Map<String, Object> buildStats(String action, boolean submit);

}
