/*
 * Five media kinds: GIF, simple or VE image, simple or VE video.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.edit;

public enum AddMediaType {
    GIF, SIMPLE_IMAGE, VE_IMAGE, SIMPLE_VIDEO, VE_VIDEO;
}
