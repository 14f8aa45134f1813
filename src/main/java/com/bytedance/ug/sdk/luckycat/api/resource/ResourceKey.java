package com.bytedance.ug.sdk.luckycat.api.resource;

/** Names an offline resource that LuckyCat asks the host for. */
public class ResourceKey {
}
