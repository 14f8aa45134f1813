package com.bytedance.ug.sdk.luckycat.api.resource;

/** An offline resource that the host loaded for LuckyCat. */
public class Resource2 {
}
