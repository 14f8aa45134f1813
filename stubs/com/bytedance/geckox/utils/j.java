// Stand-in for the maker's resource updater: where channels are kept: <root>/<accessKey>/<channel>/<version>/res.zip.
package com.bytedance.geckox.utils;

import com.bytedance.geckox.GeckoGlobalManager;

import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class j {
    /** Whether the channel has a version kept. */
    public static boolean a(String rootDir, String accessKey, String channel) {
        return b(rootDir, accessKey, channel) != null;
    }

    /** The folder of the channel's newest version, or null. */
    public static String b(String rootDir, String accessKey, String channel) {
        File channelDir = new File(new File(rootDir, accessKey), channel);
        Long version = k.a(channelDir);
        return version == null ? null : new File(channelDir, String.valueOf(version)).getAbsolutePath();
    }

    public static boolean a(File rootDir, String accessKey, String channel) {
        return a(rootDir == null ? null : rootDir.getPath(), accessKey, channel);
    }

    public static String b(File rootDir, String accessKey, String channel) {
        return b(rootDir == null ? null : rootDir.getPath(), accessKey, channel);
    }

    /** The newest kept version of each of the channels that has one. */
    public static List<Pair<String, Long>> a(List<String> channels, String accessKey) {
        List<Pair<String, Long>> versions = new ArrayList<>();
        String root = GeckoGlobalManager.inst().rootDir(accessKey);
        if (root != null && channels != null) {
            for (String channel : channels) {
                Long version = k.a(new File(new File(root, accessKey), channel));
                if (version != null) {
                    versions.add(new Pair<>(channel, version));
                }
            }
        }
        return versions;
    }
}
