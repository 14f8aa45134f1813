// Stand-in for the maker's utility library: the app's HTTP client (get and post of text), set by the
// app; this base class does the requests itself through OkHttp, at TTNetInit's base address.
package com.bytedance.common.utility;

import com.bytedance.ttnet.TTNetInit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static volatile NetworkClient defaultClient;

    public static NetworkClient getDefault() {
        if (defaultClient == null) {
            defaultClient = new NetworkClient();
        }
        return defaultClient;
    }

    public static void setDefault(NetworkClient client) {
        defaultClient = client;
    }

    protected String execute(Request request) throws Exception {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code() + " for " + request.url());
            }
            return response.body() == null ? null : response.body().string();
        }
    }

    /** The body of a GET of the URL. */
    public String get(String url) throws Exception {
        return execute(new Request.Builder().url(TTNetInit.rebase(url)).get().build());
    }

    /** The body of a POST of the data. */
    public String post(String url, byte[] data, boolean gzip, String contentType, boolean addCommonParams) throws Exception {
        RequestBody body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), data);
        return execute(new Request.Builder().url(TTNetInit.rebase(url)).post(body).build());
    }
}
