package com.ss.android.buzz.video

/**
 * Holds the places a video action (a download, its progress toast) is started from.
 */
class VideoCoreModel {
    enum class Position {
        BuzzFeedActionBar,
        BuzzFeedActionBarH5,
        BuzzDetailActionBar,
        BuzzCoverDownload,
        BuzzGallery,
        WhatsAppShare
    }
}
