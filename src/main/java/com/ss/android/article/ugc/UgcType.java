package com.ss.android.article.ugc;

/** The kinds of post a user makes; publishType names each in events and requests. */
public enum UgcType {
    NOT_SPECIFIED,
    WORD_WITH_PIC,
    ARTICLE_EDIT,
    IMAGE_GALLERY,
    VIDEO_GALLERY,
    MIX_GALLERY,
    MIX_MEDIA,
    DYNAMIC_IMAGE,
    VOTE,
    REPOST,
    REPOST_WITH_TEXT,
    REPOST_WITHOUT_TEXT,
    REPOST_WITH_COMMENT,
    VE_PICTURE_SHOOT,
    VE_VIDEO_SHOOT,
    VE_LITE_VIDEO,
    VE_AUTO_MV,
    VE_TEMPLATE_VIDEO,
    VE_TEMPLATE_BG,
    VE_TEMPLATE_BG_DYNAMIC,
    VE_TEMPLATE_BG_STATIC,
    VE_TEMPLATE_BG_STATIC_PHOTO,
    VE_TEMPLATE_BG_STATIC_VIDEO,
    NEARBY_POST_POETRY,
    LIVE;

    public String getPublishType() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public boolean isVideoType() {
        return this == VIDEO_GALLERY || this == VE_VIDEO_SHOOT || this == VE_LITE_VIDEO || this == VE_AUTO_MV
                || this == VE_TEMPLATE_VIDEO || this == VE_TEMPLATE_BG_STATIC_VIDEO || this == LIVE;
    }

    public boolean isImageType() {
        return this == WORD_WITH_PIC || this == IMAGE_GALLERY || this == DYNAMIC_IMAGE || this == VE_PICTURE_SHOOT
                || this == VE_TEMPLATE_BG_STATIC_PHOTO;
    }

    public boolean isRepost() {
        return this == REPOST || this == REPOST_WITH_TEXT || this == REPOST_WITHOUT_TEXT || this == REPOST_WITH_COMMENT;
    }

    public boolean isTemplateType() {
        return name().startsWith("VE_TEMPLATE");
    }

    /** The type whose publishType is the given one, or NOT_SPECIFIED. */
    /**
     * The tab of the posting entrance that this kind of post starts from, as events report it in
     * publish_entrance_tab: template, video, photo, or text for the rest.
     */
    public String toEntranceTab() {
        if (isTemplateType()) {
            return "template";
        }
        if (isVideoType()) {
            return "video";
        }
        if (isImageType() || this == MIX_GALLERY || this == MIX_MEDIA) {
            return "photo";
        }
        return "text";
    }

    public static UgcType fromPublishType(String publishType) {
        for (UgcType type : values()) {
            if (type.getPublishType().equals(publishType)) {
                return type;
            }
        }
        return NOT_SPECIFIED;
    }

    public static UgcType fromValue(String publishType) {
        return fromPublishType(publishType);
    }
}
