// Stand-in for the maker's resource updater: the global state: set-up, folders per access key, groups of channels, custom parameters.
package com.bytedance.geckox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeckoGlobalManager {
    private static final GeckoGlobalManager INSTANCE = new GeckoGlobalManager();
    volatile GeckoGlobalConfig config;
    final Map<String, String> rootDirs = new ConcurrentHashMap<>();
    /** group name -> access key -> channels */
    final Map<String, Map<String, List<String>>> groups = new ConcurrentHashMap<>();
    final Map<String, Map<String, OptionCheckUpdateParams.CustomValue>> customParams = new ConcurrentHashMap<>();

    public static GeckoGlobalManager inst() { return INSTANCE; }

    public void init(GeckoGlobalConfig value) { config = value; }

    public void registerRootDir(String accessKey, String rootDir) { rootDirs.put(accessKey, rootDir); }

    public String rootDir(String accessKey) { return rootDirs.get(accessKey); }

    public void setCustomParams(String accessKey, Map<String, OptionCheckUpdateParams.CustomValue> params) {
        customParams.put(accessKey, params);
    }

    public void registerGroups(String groupName, String accessKey, List<String> channels) {
        groups.computeIfAbsent(groupName, k -> new ConcurrentHashMap<>()).put(accessKey, new ArrayList<>(channels));
    }
}
