/*
 * Default JigsawEngineConfigProvider that ignores both the fragment and the preloader and returns
 * a default-constructed JigsawEngineConfig.
 */
package com.ss.android.buzz.feed.framework.service;

import com.bytedance.i18n.android.jigsaw.engine.preloader.JigsawPreloader;
import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.buzz.feed.framework.FeedFragment;
import com.ss.android.buzz.feed.framework.base.JigsawEngineConfig;

@ServiceBinding(service = JigsawEngineConfigProvider.class)
public final class DefaultJigsawEngineConfigProvider implements JigsawEngineConfigProvider {
    @Override
    public JigsawEngineConfig provideDefaultJigsawEngineConfig(FeedFragment feedFragment,
            JigsawPreloader jigsawPreloader) {
        // A new instance per call, so callers never share one config object.
        return new JigsawEngineConfig();
    }
}
