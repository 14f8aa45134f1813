package com.bytedance.mediachooser;

import com.bytedance.mediachooser.model.MediaInfo2;

import kotlin.jvm.a.b;

public interface ChooserTitleProvider {


    String getTitle();

    b<MediaInfo2, MediaInfo2> getTitleTransform();

    /**
     * Default points at the shared Companion instance, which declares no members.
     */
    public static final Companion Default = Companion.INSTANCE;

    static final class Companion {
        public static final Companion INSTANCE = new Companion();
    }

}
