/*
 * Service contract for building a JigsawEngineConfig from a FeedFragment and an optional
 * JigsawPreloader. A static helper fills in an omitted preloader as null before delegating to the
 * provider.
 */
package com.ss.android.buzz.feed.framework.service;

import com.bytedance.i18n.android.jigsaw.engine.preloader.JigsawPreloader;
import com.ss.android.buzz.feed.framework.FeedFragment;
import com.ss.android.buzz.feed.framework.base.JigsawEngineConfig;

public interface JigsawEngineConfigProvider {

    JigsawEngineConfig provideDefaultJigsawEngineConfig(FeedFragment feedFragment, JigsawPreloader preloader);

    public final class JigsawEngineConfigProviderDefaults {
        // Bit 2 of the mask means the preloader argument was omitted and defaults to null.
        public static JigsawEngineConfig provideDefaultJigsawEngineConfig$default(
                        JigsawEngineConfigProvider provider,
                        FeedFragment feedFragment,
                        JigsawPreloader jigsawPreloader,
                        int mask,
                        Object handler) {
            // A null handler is the only accepted case; anything else is treated as a super call
            // and rejected.
            if (handler==null) {
                if ((mask&2)!=0) {
                    jigsawPreloader = null;
                }
                // Example: mask 2 with a non-null preloader still passes null, while mask 0 passes
                // the given preloader unchanged.
                return provider.provideDefaultJigsawEngineConfig(feedFragment, jigsawPreloader);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: provideDefaultJigsawEngineConfig");
        }
    }
}
