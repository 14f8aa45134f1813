// Stand-in for the maker's crash monitor (no crash is collected or sent here): its shared configuration.
package com.bytedance.crash;

public class NpthBus {
    public static ConfigManager getConfigManager() { return Npth.CONFIG; }
}
