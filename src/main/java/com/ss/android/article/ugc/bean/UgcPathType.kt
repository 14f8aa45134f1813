package com.ss.android.article.ugc.bean

/** The way a user came into posting, which tells the publish flow which screen to open first. */
enum class UgcPathType {
    MIX_MEDIA_CHOOSER_TYPE
}
