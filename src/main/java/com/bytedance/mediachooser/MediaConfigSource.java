/*
 * Gives access to a MediaConfig. Companion.getConfigSource asks ClassRegistry for the bound
 * implementation on every call and does not cache it, and Default exposes that companion.
 */
package com.bytedance.mediachooser;

import com.bytedance.i18n.di.ClassRegistry;

public interface MediaConfigSource {
    MediaConfig getConfig();

    public static final Companion Default = Companion.INSTANCE;

    /** The registered source, looked up on each read of its config. */
    MediaConfigSource INSTANCE = () -> Companion.INSTANCE.getConfigSource().getConfig();

    static final class Companion {
        public static final Companion INSTANCE = new Companion();

        public final MediaConfigSource getConfigSource() {
            return ClassRegistry.require(MediaConfigSource.class, 371, 2);
        }
    }

}
