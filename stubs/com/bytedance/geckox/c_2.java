// Stand-in for the maker's resource updater: a client: checks channels for new versions and keeps them. The check is a POST of
// {"access_key", "channels", "local", "custom"} to https://<host>/gecko/check through the app's network
// (which sends it to this machine); the answer {"packages": [{"channel", "version", "url"}]} names the
// versions to download; each is saved as <root>/<accessKey>/<channel>/<version>/res.zip.
package com.bytedance.geckox;

import android.util.Pair;

import com.bytedance.geckox.buffer.a.b;
import com.bytedance.geckox.d.a_2;
import com.bytedance.geckox.h.d;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.k;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c_2 {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final String accessKey;
    private final File rootDir;

    c_2(String accessKey, File rootDir) {
        this.accessKey = accessKey;
        this.rootDir = rootDir;
    }

    public static c_2 a(e_2 config) {
        return new c_2(config.accessKey, config.rootDir);
    }

    /** Checks the channels of a registered group. */
    public void checkUpdate(String group, a_2 listener) {
        a(group, listener);
    }

    public void a(String group, a_2 listener) {
        Map<String, List<CheckRequestBodyModel.TargetChannel>> targets = new HashMap<>();
        Map<String, List<String>> byKey = GeckoGlobalManager.inst().groups.get(group);
        List<CheckRequestBodyModel.TargetChannel> channels = new ArrayList<>();
        if (byKey != null && byKey.get(accessKey) != null) {
            for (String channel : byKey.get(accessKey)) {
                channels.add(new CheckRequestBodyModel.TargetChannel(channel));
            }
        }
        targets.put(accessKey, channels);
        a(group, new HashMap<String, Map<String, Object>>(), targets, listener);
    }

    /** Checks the given channels. */
    public void a(Map<String, List<CheckRequestBodyModel.TargetChannel>> targets) {
        a("default", new HashMap<String, Map<String, Object>>(), targets, null);
    }

    public void a(final String group, final Map<String, Map<String, Object>> custom,
                  final Map<String, List<CheckRequestBodyModel.TargetChannel>> targets, final a_2 listener) {
        EXECUTOR.execute(() -> check(group, custom, targets, listener));
    }

    private void check(String group, Map<String, Map<String, Object>> custom,
                       Map<String, List<CheckRequestBodyModel.TargetChannel>> targets, a_2 listener) {
        GeckoGlobalConfig config = GeckoGlobalManager.inst().config;
        Map<String, List<Pair<String, Long>>> local = new HashMap<>();
        List<Pair<String, Long>> kept = new ArrayList<>();
        local.put(accessKey, kept);
        try {
            if (config == null || config.netStack == null) {
                throw new IllegalStateException("the updater is not set up");
            }
            JSONArray names = new JSONArray();
            JSONObject versions = new JSONObject();
            List<CheckRequestBodyModel.TargetChannel> channels = targets.get(accessKey);
            if (channels != null) {
                for (CheckRequestBodyModel.TargetChannel channel : channels) {
                    names.put(channel.channelName);
                    Long version = k.a(new File(new File(rootDir, accessKey), channel.channelName));
                    if (version != null) {
                        versions.put(channel.channelName, version);
                        kept.add(new Pair<>(channel.channelName, version));
                    }
                }
            }
            JSONObject body = new JSONObject().put("access_key", accessKey).put("channels", names).put("local", versions)
                    .put("custom", new JSONObject(custom == null ? new HashMap<String, Object>() : new HashMap<String, Object>(custom)));
            d answer = config.netStack.a("https://" + config.host + "/gecko/check", body.toString());
            if (answer.code < 200 || answer.code >= 300 || answer.body == null) {
                throw new IllegalStateException("update check failed: " + answer.code);
            }
            JSONArray packages = new JSONObject(answer.body).optJSONArray("packages");
            List<UpdatePackage> offered = new ArrayList<>();
            for (int n = 0; packages != null && n < packages.length(); n++) {
                JSONObject item = packages.getJSONObject(n);
                offered.add(new UpdatePackage(accessKey, item.getString("channel"), item.getLong("version"), item.getString("url")));
            }
            Map<String, List<UpdatePackage>> offers = new HashMap<>();
            offers.put(accessKey, offered);
            if (listener != null) listener.a(local, offers);
            long newest = 0;
            for (UpdatePackage update : offered) {
                File target = new File(new File(new File(new File(rootDir, accessKey), update.getChannel()), String.valueOf(update.getVersion())), "res.zip");
                File partial = new File(target.getPath() + ".part");
                try {
                    b buffer = new b(partial);
                    try {
                        config.netStack.a(update.getUrl(), 0, buffer);
                    } finally {
                        buffer.close();
                    }
                } catch (Exception e) {
                    partial.delete();
                    if (listener != null) listener.b(update, e);
                    continue;
                }
                if (listener != null) listener.c(update);
                if (!partial.renameTo(target)) {
                    if (listener != null) listener.a(update, new IllegalStateException("cannot keep " + target));
                    continue;
                }
                newest = Math.max(newest, update.getVersion());
                if (listener != null) listener.b(update);
            }
            if (listener != null) listener.a(group, newest);
        } catch (Exception e) {
            if (listener != null) {
                listener.a(local, e);
                listener.a(group, e);
            }
        }
        if (listener != null) listener.a();
    }
}
