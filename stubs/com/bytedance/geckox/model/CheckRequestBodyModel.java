// Stand-in for the maker's resource updater: what an update check asks for.
package com.bytedance.geckox.model;

public class CheckRequestBodyModel {
    public static class TargetChannel {
        public String channelName;

        public TargetChannel() {}

        public TargetChannel(String channelName) {
            this.channelName = channelName;
        }
    }
}
