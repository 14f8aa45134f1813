package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** The host's addresses and request parameters for LuckyCat's pages and requests. */
public interface ConfigDelegate {
    List<String> getUrlWhitelist();

    String getHost();

    String getApiPath();

    String getAssetsPath();

    String wrapUrl(String url, boolean taskUrl);

    void addCommonParams(Map<String, String> params, boolean tokenRequired);

    String processUrl(Context context, String url);

    /** The response body of a GET of url. */
    String getEncodedData(int token, String url) throws Exception;

    /** The response body of a POST of body to url. */
    String getEncodedDataWithBody(int token, String url, org.json.JSONObject body) throws Exception;
}
