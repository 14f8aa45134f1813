package com.ss.android.article.ugc

/**
 * What a finished post was, as the publishers tell the feed: its type, and for media posts how
 * many media it carries.
 */
sealed class PublishPayload(val ugcType: UgcType) {
    /** A text post; hasBackground when it was written on a background picture. */
    class Article(ugcType: UgcType, val hasBackground: Boolean) : PublishPayload(ugcType)

    class Images(ugcType: UgcType, val mediaCount: Int) : PublishPayload(ugcType)

    class Video(ugcType: UgcType, val mediaCount: Int) : PublishPayload(ugcType)

    class VideoPayload(ugcType: UgcType, val mediaCount: Int) : PublishPayload(ugcType)

    class TemplatePayload(ugcType: UgcType, val mediaCount: Int) : PublishPayload(ugcType)

    class DefaultPayload(ugcType: UgcType, val mediaCount: Int) : PublishPayload(ugcType)

    /** A post known by its type alone (a repost). */
    class Builder(ugcType: UgcType) : PublishPayload(ugcType)
}
