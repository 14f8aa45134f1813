/*
 * Compiles an editor's stored model into a video file on a background dispatcher, then writes the
 * output path back into the editor state store. compileVideo loads the model by params.editorId
 * and returns an existing valid transcode file if there is one. Otherwise it compiles when forced,
 * when the model has edits or when the video is too long, and falls back to the origin path in the
 * other cases. Compiling creates an editor, always releases it, saves the output path and sends
 * start and result events. Those events carry the size and video info of the input and output,
 * which are loaded concurrently.
 */
package com.bytedance.i18n.liteedit.vemakerlite

import android.os.SystemClock
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.mediaedit.editor.model.EditMode
import com.bytedance.i18n.liteedit.factory.LiteEditFactory
import com.bytedance.i18n.liteedit.media.MediaMetaChecker
import com.bytedance.i18n.mediaedit.media.VideoInfoProvider
import com.bytedance.i18n.mediaedit.editor.getTranscodeFilePath
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.updateTranscodeFilePath
import com.bytedance.i18n.mediaedit.media.model.VideoInfo
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.utils.FileUtils
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.sendTranscodeResult
import com.ss.android.article.ugc.event.sendTranscodeStart
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.event.VeEditorErrorEvent
import com.ss.android.article.ugc.util.ensureFile
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.ExceptionUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.File

@ServiceBinding(VEMakerLiteService::class)
class VEMakerLiteServiceImpl : VEMakerLiteService {

    /**
     * Yields the file length in kilobytes (shifting right by 10 divides by 1024, so 2,560,000
     * bytes gives 2500) paired with the provider's video info, which may be null.
     */
    private fun loadVideoInfoAsync(videoPath: String): Deferred<Pair<Long, VideoInfo?>> {
        return GlobalScope.async(ThreadPools.dispatcher()) {
            val videoSize = File(videoPath)
            val videoSizeKb = videoSize.length() shr 10
            videoSizeKb to ClassRegistry.require(VideoInfoProvider::class.java, 433, 1).getVideoInfo(videoPath)
        }
    }

    /**
     * Returns true only when the model exists, the limit is positive, the meta path is valid,
     * video info loads and the duration is positive and above the limit. Every other case gives
     * false, so a missing setting or an unreadable file never forces a compile.
     */
    private fun isDurationExceeded(model: EditorDataModel?): Boolean {
        if (model == null) return false

        val maxDurationMs = UgcSettingsReader.maxSelectCount
        if (maxDurationMs <= 0) return false

        val path = model.mediaMeta.metaId
        if (!FileUtils.isPathValid(path)) return false

        val videoInfo = ClassRegistry.require(VideoInfoProvider::class.java, 433, 1).getVideoInfo(path) ?: return false
        val videoDuration = videoInfo.duration
        // With a limit of 60000, a duration of 61000 gives true, while a duration of 60000 or 0
        // gives false.
        return videoDuration > 0 && videoDuration > maxDurationMs
    }

    /**
     * Returns false when there is no model or no path list, and stops with false at the first path
     * missing on disk; an empty list gives true.
     */
    override suspend fun checkMediaFilesExist(id: Long): Boolean {
        val model = ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(id) ?: return false
        for (p in model.mediaMeta?.filePaths ?: return false) {
            if (!File(p).exists()) {
                return false
            }
        }
        return true
    }

    /**
     * A missing model counts as unedited, and isDurationExceeded(null) is false, so an unknown id
     * gives true; any edit or an overlong video gives false.
     */
    override suspend fun needsRecompile(id: Long?): Boolean {
        if (id == null) return true

        val model = ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(id)
        return (model == null || !model.hasEdits) && !isDurationExceeded(model)
    }

    /**
     * The path is set on the model before the whole model is written back under the same id, so a
     * later compileVideo finds it through getTranscodeFilePath.
     */
    suspend fun saveCompiledVideo(id: Long, model: EditorDataModel, path: String) {
        model.updateTranscodeFilePath(path)
        ClassRegistry.require(EditorStateStore::class.java, 453, 2).updateModel(id, model)
    }

    override fun compileVideo(originFilePath: String?, params: VEMakerLiteServiceCompileParams, eventParamHelper: EventParamHelper?, progressUpdate: ((Float) -> Unit)?): Deferred<File?> {
        val manager = ClassRegistry.require(LiteEditFactory::class.java, 435, 2)
        // The factory and the child event helper are obtained on the calling thread, before the
        // coroutine starts.
        val helper = EventParamHelper(eventParamHelper, "compile")

        return GlobalScope.async(ThreadPools.dispatcher()) {
            // A missing editor id or a failing store lookup ends with null rather than an
            // exception.
            val id = params.editorId ?: return@async null
            val model = try {
                ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(id)
            } catch (e: Exception) {
                return@async null
            }

            // needCompile is false for a missing model, which leads to the origin-path fallback;
            // an invalid media meta or any exception here ends with null.
            val needCompile = try {
                if (model == null) {
                    false
                } else if (!MediaMetaChecker.isValid(model.mediaMeta)) {
                    return@async null
                } else {
                    val transCodeFile = model.getTranscodeFilePath()
                    if (transCodeFile != null && FileUtils.isPathValid(transCodeFile)) {
                        // already compiled
                        return@async File(transCodeFile)
                    }
                    // Without force, edits or excess duration, an event is sent and the origin
                    // file is used instead of compiling.
                    if (params.forceCompile || model.hasEdits || isDurationExceeded(model)) {
                        true
                    } else { // if no edits, skip compile
                        UgcEventUtils.sendEvent(
                            VeEditorErrorEvent("jump compile without edit"),
                            UgcDependencies.DependencyProvider.getInstance().eventHelper()
                        )
                        false
                    }
                }
            } catch (e: Exception) {
                return@async null
            }

            // The origin path is returned as a File without any existence check; a null or empty
            // path gives null.
            if (!needCompile) {
                return@async try {
                    if (originFilePath.isNullOrEmpty()) null else File(originFilePath)
                } catch (e: Exception) {
                    null
                }
            }
            // model is not null here
            val start = SystemClock.elapsedRealtime()
            // Input info loads while compiling runs; the assertion holds because needCompile is
            // true only on the branch where model is non-null.
            val inputAsync = loadVideoInfoAsync(model!!.mediaMeta.metaId)
            try {
                sendTranscodeStart(
                    3,
                    params.source,
                    model
                )

                val editor = manager.createEditor(EditMode.COMPILE, params.source, helper)
                editor.setModel(model)

                File(params.outputPath).ensureFile()
                // The editor is released whether compile returns or throws, and a throw reaches
                // the outer catch.
                val outPath = try {
                    editor.compile(params.outputPath, progressUpdater = progressUpdate)
                } catch (e: Throwable) {
                    throw e
                } finally {
                    editor.release()
                }
                val outputAsync = loadVideoInfoAsync(outPath)
                // The output path is saved before either info load is awaited, so a failure in
                // saving also lands in the failure branch.
                saveCompiledVideo(id, model, outPath)
                val input = inputAsync.await()
                val output = outputAsync.await()
                sendTranscodeResult(
                    "success", params.source, 3, start, input, output, model
                )
                File(outPath)
            } catch (e: Throwable) {
                // Any throwable from event sending, editor creation, compiling or saving becomes a
                // fail event with this code-and-message string. The input info is still awaited
                // for that event, and the result is null.
                val error = "compile_${ExceptionUtils.getErrorCode(e)}_${e.message}"
                val input = inputAsync.await()
                sendTranscodeResult(
                    "fail", params.source, 3, start, input, null, model, error
                )
                null
            }
        }
    }
}
