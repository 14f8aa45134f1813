/*
 * Lists the VF_ kinds. toMediaChooserType maps the two video kinds to VIDEO and every other kind,
 * VF_NONE included, to PICTURE.
 */
package com.bytedance.mediachooser.model;

import com.bytedance.mediachooser.MediaChooserType;

import kotlin.collections.SetsKt;

public enum MediaChooserVfType {
    VF_NONE,
    VF_SYS_SHOOT_PHOTO,
    VF_SYS_SHOOT_VIDEO,
    VF_VE_SHOOT_PHOTO,
    VF_VE_SHOOT_VIDEO;

    private final boolean isVideoType() {
        // Builds a new two-element set on each call and tests membership by enum identity.
        return SetsKt.setOf(new MediaChooserVfType[]{VF_SYS_SHOOT_VIDEO, VF_VE_SHOOT_VIDEO}).contains(this);
    }

    public final MediaChooserType toMediaChooserType() {
        return isVideoType() ? MediaChooserType.VIDEO : MediaChooserType.PICTURE;
    }
}
