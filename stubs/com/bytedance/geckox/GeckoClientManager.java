// Stand-in for the maker's resource updater: one client per access key, over the folder registered for it.
package com.bytedance.geckox;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeckoClientManager {
    private static final Map<String, c_2> CLIENTS = new ConcurrentHashMap<>();

    /** The client, or null before a folder is registered for the key. */
    public static c_2 getClient(String accessKey) {
        c_2 client = CLIENTS.get(accessKey);
        String root = GeckoGlobalManager.inst().rootDir(accessKey);
        if (client == null && root != null) {
            client = new c_2(accessKey, new File(root));
            CLIENTS.put(accessKey, client);
        }
        return client;
    }
}
