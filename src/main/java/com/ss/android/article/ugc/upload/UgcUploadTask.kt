/*
 * Holds one upload task: its fixed inputs (ids, creation time, upload and publish info, event
 * extras) and its changing state (status, progress, error fields, publish reply). The task can be
 * written to a Parcel and rebuilt by CREATOR, which reads the fields in exactly the order
 * writeToParcel writes them. The upload and publish info are abstract types, so each is preceded
 * by its concrete class name. The error fields pair a stage constant with a code, and both default
 * to "none" when no error is recorded.
 */
package com.ss.android.article.ugc.upload

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.bean.UgcEventExtras
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcUploadInfo

/**
 * 包含了上传任务的信息
 */
class UgcUploadTask(
        override val id: Long,
        val traceId: String,
        val createTime: Long,
        val uploadInfo: UgcUploadInfo,
        val publishInfo: UgcPublishInfo,
        var publishResp: UgcPublishResp?,
        val eventExtras: UgcEventExtras,
        private var _status: UgcUploadStatus = UgcUploadStatus.WAITING,
        var progress: Int = 0,
        var errorStage: String = STAGE_NONE,
        var errorCode: String = ERROR_NONE,
        var errorMsg: String? = null,
        var failNotificationShowed: Boolean = false,
        var lastStartTime: Long = 0L,
        var sendChannel:UploadDoneEvent.UploadDoneSendChannel? = UploadDoneEvent.UploadDoneSendChannel.POPULAR
) : Parcelable, UgcTaskBase {


    /**
     * Starts from the constructor's _status and is the value that gets parcelled; CREATOR feeds it
     * back through _status.
     */
    var status: UgcUploadStatus = _status

    /**
     * sendChannel is not written, so a task read back gets the default POPULAR channel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(traceId)
        dest.writeLong(createTime)
        dest.writeString(uploadInfo.javaClass.name)
        dest.writeParcelable(uploadInfo, flags)
        dest.writeString(publishInfo.javaClass.name)
        dest.writeParcelable(publishInfo, flags)
        // publishResp may be null; writeParcelable then writes a null marker, which CREATOR reads
        // back as null.
        dest.writeParcelable(publishResp, flags)
        dest.writeParcelable(eventExtras, flags)
        dest.writeParcelable(status, flags)
        dest.writeInt(progress)
        dest.writeString(errorStage)
        dest.writeString(errorCode)
        dest.writeString(errorMsg)
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(if (failNotificationShowed) 1 else 0)
        dest.writeLong(lastStartTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // 未知阶段
        const val STAGE_NONE = "none"
        // 客户端错误
        const val STAGE_CLIENT = "client"
        // 上传SDK
        const val STAGE_UPLOAD_SDK = "uploader"
        // 发布
        const val STAGE_PUBLISH = "publish"

        const val CLIENT_ERROR_PREFIX = "client_"
        const val UPLOADER_ERROR_PREFIX = "uploader_"
        const val PUBLISH_ERROR_PREFIX = "publish_"

        /**
         * This is the default errorCode, the same string as STAGE_NONE, and means no error has
         * been recorded.
         */
        const val ERROR_NONE = "none"

        @JvmField
        val CREATOR = object : Parcelable.Creator<UgcUploadTask> {
            override fun createFromParcel(source: Parcel): UgcUploadTask {
                // Each read must line up with the matching write, since one skipped or reordered
                // field shifts every later value.
                val id = source.readLong()
                val traceId = source.readString()!!
                val createTime = source.readLong()
                // The concrete info classes are written by name so their class loaders can be resolved
                val uploadInfo = (source
                        .readParcelable<Parcelable>(Class.forName(source.readString()!!).classLoader) as? UgcUploadInfo)!!
                val publishInfo = (source
                        .readParcelable<Parcelable>(Class.forName(source.readString()!!).classLoader) as? UgcPublishInfo)!!
                val publishResp = source
                        .readParcelable<Parcelable>(UgcPublishResp::class.java.classLoader) as? UgcPublishResp
                // The required parts use !!, so a null entry or one of the wrong type fails with
                // NullPointerException rather than building a half-filled task.
                val eventExtras = (source
                        .readParcelable<Parcelable>(UgcEventExtras::class.java.classLoader) as? UgcEventExtras)!!
                val status = (source
                        .readParcelable<Parcelable>(UgcUploadStatus::class.java.classLoader) as? UgcUploadStatus)!!
                val progress = source.readInt()
                val errorStage = source.readString()!!
                val errorCode = source.readString()!!
                val errorMsg = source.readString()
                val failNotificationShowed = source.readByte() == 1.toByte()
                val lastStartTime = source.readLong()
                return UgcUploadTask(
                        id = id,
                        traceId = traceId,
                        createTime = createTime,
                        uploadInfo = uploadInfo,
                        publishInfo = publishInfo,
                        publishResp = publishResp,
                        eventExtras = eventExtras,
                        _status = status,
                        progress = progress,
                        errorStage = errorStage,
                        errorCode = errorCode,
                        errorMsg = errorMsg,
                        failNotificationShowed = failNotificationShowed,
                        lastStartTime = lastStartTime
                )
            }

            override fun newArray(size: Int): Array<UgcUploadTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
