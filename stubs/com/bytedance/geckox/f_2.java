// Stand-in for the maker's resource updater: runs the update checks of the registered groups.
package com.bytedance.geckox;

import java.util.List;
import java.util.Map;

public class f_2 {
    private static final Checks INSTANCE = new Checks();

    public static Checks a() { return INSTANCE; }

    public static class Checks {
        /** Checks the channels of one registered group, for each access key. */
        public void b(String group) {
            Map<String, List<String>> byKey = GeckoGlobalManager.inst().groups.get(group);
            if (byKey == null) {
                return;
            }
            for (String accessKey : byKey.keySet()) {
                c_2 client = GeckoClientManager.getClient(accessKey);
                if (client != null) {
                    client.a(group, null);
                }
            }
        }

        /** Checks every registered group. */
        public void a() {
            for (String group : GeckoGlobalManager.inst().groups.keySet()) {
                b(group);
            }
        }

        public void j() { a(); }

        public void n() { a(); }
    }
}
