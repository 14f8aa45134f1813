package com.ss.android.article.ugc.quicksend.model

/**
 * @param filePath 源文件路径
 * @param mimeType 文件类型
 * @param fileSize 文件大小
 * @param coverInfo 封面ID时间戳（仅视频有）
 * @param width 图片或视频的宽
 * @param height 图片或视频的高
 * @param rotation 图片或视频的旋转角度
 * @param duration 视频时长
 */
class PublishFile(
    val filePath: String,
    val mimeType: String,
    val fileSize: Long?,
    val coverInfo: ProcedureId?,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val duration: Long?,
    val metaJsonString: String
) {
    companion object {

        fun ofFile(
            filePath: String,
            mimeType: String,
            width: Int,
            height: Int,
            rotation: Int,
            metaJsonString: String
        ): PublishFile {
            // Non-video files carry no size, cover or duration. Their per-file metadata JSON is
            // kept as given.
            return PublishFile(filePath, mimeType, null, null, width, height, rotation, null, metaJsonString)
        }

        fun ofVideo(
            filePath: String,
            fileSize: Long?,
            coverInfo: ProcedureId?,
            width: Int,
            height: Int,
            rotation: Int,
            duration: Long
        ): PublishFile {
            return PublishFile(filePath, "video/*", fileSize, coverInfo, width, height, rotation, duration, "")
        }
    }
}
