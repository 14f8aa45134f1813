// Stand-in for the maker's settings framework: asks the app server (TTNetInit's base address, on this
// machine) for the settings, through OkHttp. The answer is {"data": {"settings": {...}, "vid_info": {...}, "ctx_infos": "..."}}.
package com.bytedance.news.common.settings.api;

import com.bytedance.ttnet.TTNetInit;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SettingsRequest implements c {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public SettingsData a() {
        Request request = new Request.Builder().url(TTNetInit.getBaseUrl() + "/service/settings/v3/").get().build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
            if (data == null) {
                return null;
            }
            return new SettingsData(data.optJSONObject("settings"), data.optJSONObject("vid_info"), data.optString("ctx_infos", ""), true);
        } catch (Exception e) {
            return null;
        }
    }
}
