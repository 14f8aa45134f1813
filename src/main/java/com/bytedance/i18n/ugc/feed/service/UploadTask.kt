package com.bytedance.i18n.ugc.feed.service

import world.social.group.video.share.R

/** What an upload card shows a quick-send post as: a vote, a video or pictures. */
enum class UploadType {
    VOTE,
    VIDEO,
    IMAGE
}

/**
 * The state of a post that an upload card shows: what it carries and the status line that it
 * reads. UploadCardRepository makes one for each status of the post's publish task.
 */
abstract class UploadTask(private val uploadType: UploadType, private val statusTextRes: Int) {
    fun uploadType(): UploadType = uploadType

    fun statusTextRes(): Int = statusTextRes
}

/** The state that the upload card's action dialog offers its actions for. */
typealias FeedState = UploadTask

/** A failed state that may be sent again when canRetry. */
interface RetryAware {
    fun canRetry(): Boolean
}

/** A failed state whose post is best discarded: its files or content can't be sent. */
interface DiscardAware {
    fun canRetry(): Boolean
}

/** A failed state that the user may report, as the account's state decides the retry. */
interface ReportAware {
    fun canRetry(): Boolean
}

/** A failed state that the user may send feedback on: the account may not post. */
interface FeedbackAware {
    fun canRetry(): Boolean
}

/** Waiting to be sent. */
class ImageTaskState(uploadType: UploadType) : UploadTask(uploadType, R.string.ugc_upload_card_waiting)

/** Paused, or compiling its media. */
class ImageTaskHolder(uploadType: UploadType) : UploadTask(uploadType, R.string.ugc_upload_card_uploading)

/** Uploading, uploaded or retrying. */
class VideoTaskState(uploadType: UploadType) : UploadTask(uploadType, R.string.ugc_upload_card_uploading)

/** Cancelled, for the moment before it is sent again or removed. */
class VoteTaskState(uploadType: UploadType) : UploadTask(uploadType, R.string.ugc_upload_card_waiting)

/** Failed with an error that no retry fixes. */
class ImageUploadTask(uploadType: UploadType, private val isAllowed: Boolean) :
    UploadTask(uploadType, R.string.ugc_upload_card_failed), DiscardAware {
    override fun canRetry() = isAllowed
}

/** Failed; a retry depends on the account being usable. */
class VideoUploadTask(uploadType: UploadType, private val isAllowed: Boolean) :
    UploadTask(uploadType, R.string.ugc_upload_card_failed), ReportAware {
    override fun canRetry() = isAllowed
}

/** Failed with an error that a retry may fix. */
class VoteUploadTask(uploadType: UploadType, private val isAllowed: Boolean) :
    UploadTask(uploadType, R.string.ugc_upload_card_failed), RetryAware {
    override fun canRetry() = isAllowed
}

/** Failed because the account may not post. */
class ErrorTaskState(uploadType: UploadType, private val isAllowed: Boolean) :
    UploadTask(uploadType, R.string.ugc_upload_card_failed), FeedbackAware {
    override fun canRetry() = isAllowed
}

/** Posted: the post's group and item ids, and its files. */
class MixedUploadTask(uploadType: UploadType, val groupId: Long?, val itemId: Long?, val filePaths: List<String>) :
    UploadTask(uploadType, R.string.ugc_upload_card_posted) {
    fun groupId(): Long? = groupId

    fun itemId(): Long? = itemId

    fun filePaths(): List<String> = filePaths
}
