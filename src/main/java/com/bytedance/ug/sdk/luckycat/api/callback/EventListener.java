package com.bytedance.ug.sdk.luckycat.api.callback;

/** Told of the host's events that a LuckyCat page listens to. */
public interface EventListener {
}
