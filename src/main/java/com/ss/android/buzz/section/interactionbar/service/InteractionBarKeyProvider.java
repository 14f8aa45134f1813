/*
 * Exposes a string key through getKey. DEFAULT_HOLDER points at KeyHolder.INSTANCE.
 */
package com.ss.android.buzz.section.interactionbar.service;

public interface InteractionBarKeyProvider {
    final class KeyHolder {
        public static final KeyHolder INSTANCE = new KeyHolder();
    }

    public static final KeyHolder DEFAULT_HOLDER = KeyHolder.INSTANCE;


    String getKey();
}
