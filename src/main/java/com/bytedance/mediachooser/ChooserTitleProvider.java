/*
 * Supplies the chooser's title text and a function that maps one MediaInfo2 to another. Default
 * points at the single instance of the empty Companion.
 */
package com.bytedance.mediachooser;

import com.bytedance.mediachooser.model.MediaInfo2;

import kotlin.jvm.functions.Function1;

public interface ChooserTitleProvider {


    String getTitle();

    Function1<MediaInfo2, MediaInfo2> getTitleTransform();

    public static final Companion Default = Companion.INSTANCE;

    static final class Companion {
        public static final Companion INSTANCE = new Companion();
    }

}
