package com.bytedance.i18n.ugc.feed.service

/**
 * The data behind an upload card in the feed, the card that shows a post while it is uploading.
 */
interface UploadCardData
