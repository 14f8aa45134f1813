// Stand-in for the maker's web data prefetcher: the app's network, which its requests go through.
package com.bytedance.ies.tools.prefetch;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public interface PrefetchNetworkHandler {
    interface Callback {
        void onSuccess(Response response);

        void onFailure(Throwable error);
    }

    class Response {
        private int statusCode;
        private byte[] bodyBytes;
        private String body;
        private Map<String, String> headers = new HashMap<>();

        public void setStatusCode(int value) { statusCode = value; }

        public void setBodyBytes(byte[] value) { bodyBytes = value; }

        public void setBody(String value) { body = value; }

        public void setHeaders(Map<String, String> value) { headers = value == null ? new HashMap<String, String>() : value; }

        public int getStatusCode() { return statusCode; }

        public byte[] getBodyBytes() { return bodyBytes; }

        public String getBody() { return body; }

        public Map<String, String> getHeaders() { return headers; }
    }

    void get(String url, Map<String, String> headers, boolean needCommonParams, Map<String, String> params, Callback callback);

    void post(String url, Map<String, String> headers, String mimeType, JSONObject body, boolean needCommonParams,
              Map<String, String> params, Callback callback);
}
