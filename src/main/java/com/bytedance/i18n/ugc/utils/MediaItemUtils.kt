/*
 * Turns an editor model's media description into the list of upload items for a post. The
 * conversion picks a branch by the runtime type of mediaMeta, and each branch adds one item. Cover
 * path, width and height come from coverInfo when it is present; otherwise the branch falls back
 * to the media's own path, the first file path, an empty string or zero. MediaItemUtils runs the
 * conversion only when a trace id exists, and passes that id in as the workspace.
 */
package com.bytedance.i18n.ugc.utils

import com.bytedance.i18n.mediaedit.editor.model.AutoMvModel
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.MixedModel
import com.bytedance.i18n.mediaedit.editor.model.RecordVideoModel
import com.bytedance.i18n.mediaedit.editor.model.SingleImageModel
import com.bytedance.i18n.mediaedit.editor.model.SingleVideoModel
import com.bytedance.i18n.mediaedit.editor.model.TemplateBgModel
import com.bytedance.i18n.mediaedit.editor.model.TemplateModel
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths

/**
 * The workspace is read only by the MixedModel branch, and only when there is more than one media.
 */
fun EditorDataModel.toMediaItems(workspace: String): List<MediaItem> {
    val mediaItems = mutableListOf<MediaItem>()
    // The when has no else branch, so a meta of any type not listed here leaves the list empty.
    when (val mediaMeta = this.mediaMeta) {
        is SingleVideoModel -> {
            // A single video uses its file path both as the upload path and as the fallback cover
            // when no coverInfo exists.
            mediaItems.add(
                MediaItem.create(
                    path = mediaMeta.filePath,
                    mimeType = "video/mp4",
                    coverPath = this.coverInfo?.path ?: mediaMeta.filePath,
                    width = this.coverInfo?.width ?: 0,
                    height = this.coverInfo?.height ?: 0,
                    isCompressed = false,
                    isAlbum = true,
                    duration = mediaMeta.getMediaDurationMS(false)
                )
            )
        }
        is RecordVideoModel -> {
            // A recorded video is addressed by its metaId. It is the only branch here that marks
            // the item as compressed.
            mediaItems.add(
                MediaItem.create(
                    path = mediaMeta.metaId,
                    mimeType = "video/mp4",
                    coverPath = this.coverInfo?.path ?: mediaMeta.metaId,
                    width = this.coverInfo?.width ?: 0,
                    height = this.coverInfo?.height ?: 0,
                    isAlbum = true,
                    isCompressed = true,
                    duration = mediaMeta.getMediaDurationMS(false)
                )
            )
        }
        is TemplateModel -> {
            // Without coverInfo the template's path becomes empty, and its cover falls back to the
            // first file path. Width and height are left to create's defaults.
            mediaItems.add(
                MediaItem.create(
                    path = this.coverInfo?.path ?: "",
                    mimeType = "video/*",
                    coverPath = this.coverInfo?.path ?: mediaMeta.filePaths.firstOrNull() ?: "",
                    isCompressed = false,
                    isAlbum = true,
                    duration = Long.MAX_VALUE
                )
            )
        }
        is TemplateBgModel, is SingleImageModel -> {
            // Both image models share this branch. No width, height or duration is passed, so
            // create's defaults apply.
            mediaItems.add(
                MediaItem.create(
                    path = mediaMeta.metaId,
                    mimeType = "image/*",
                    coverPath = mediaMeta.metaId,
                    isCompressed = false,
                    isAlbum = true
                )
            )
        }
        is AutoMvModel -> {
            // The cover falls back to the metaId when no coverInfo exists. Dimensions are left to
            // create's defaults.
            mediaItems.add(
                MediaItem.create(
                    path = mediaMeta.metaId,
                    mimeType = "video/*",
                    coverPath = this.coverInfo?.path ?: mediaMeta.metaId,
                    isCompressed = false,
                    isAlbum = true,
                    duration = mediaMeta.getMediaDurationMS(false)
                )
            )
        }
        is MixedModel -> {
            // Several medias get a fresh output file inside the workspace directory
            val mediaPath = if (mediaMeta.mediasList.size > 1) {
                // Suppose the trace directory is /w/trace and the clock reads 123456. The path is
                // then /w/trace/123456.mp4. Two calls in the same millisecond produce the same
                // name.
                WorkspacePaths.getTraceDir(workspace).absoluteFile.toString() + "/" + System.currentTimeMillis() + ".mp4"
            } else {
                // A single media keeps its own metaId as the upload path.
                mediaMeta.metaId
            }
            mediaItems.add(
                MediaItem.create(
                    path = mediaPath,
                    mimeType = "video/mixed",
                    coverPath = this.coverInfo?.path ?: mediaMeta.filePaths.firstOrNull() ?: "",
                    width = this.coverInfo?.width ?: 0,
                    height = this.coverInfo?.height ?: 0,
                    isCompressed = false,
                    isAlbum = true,
                    duration = Long.MAX_VALUE
                )
            )
        }
    }
    // The list holds one item, or none when no branch matched.
    return mediaItems
}

object MediaItemUtils {
    /**
     * The items that a stored editor model publishes, made in the workspace of the post's trace;
     * null without a trace.
     */
    fun buildMediaItems(model: EditorDataModel, traceId: String?): List<MediaItem>? = traceId?.let { model.toMediaItems(it) }
}
