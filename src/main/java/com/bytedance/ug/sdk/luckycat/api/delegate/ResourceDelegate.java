package com.bytedance.ug.sdk.luckycat.api.delegate;

import com.bytedance.ug.sdk.luckycat.api.resource.Resource2;
import com.bytedance.ug.sdk.luckycat.api.resource.ResourceKey;

/** Loads LuckyCat's offline resources through the host. */
public interface ResourceDelegate {
    Resource2 loadResource(ResourceKey key);
}
