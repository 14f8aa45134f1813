// Stand-in for the maker's resource updater: the newest version kept of a channel (its highest numbered folder).
package com.bytedance.geckox.utils;

import java.io.File;

public class k {
    public static Long a(File channelDir) {
        File[] versions = channelDir == null ? null : channelDir.listFiles();
        Long newest = null;
        if (versions != null) {
            for (File version : versions) {
                try {
                    long number = Long.parseLong(version.getName());
                    if (version.isDirectory() && (newest == null || number > newest)) {
                        newest = number;
                    }
                } catch (NumberFormatException ignored) {
                    // not a version folder
                }
            }
        }
        return newest;
    }
}
