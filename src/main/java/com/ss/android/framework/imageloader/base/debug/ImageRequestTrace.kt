/*
 * Records one timestamped stage of an image request as a debug trace, holding a stage name, a
 * wall-clock time, free-form info text and an optional error. toString formats the time through
 * TraceTimeFormat and puts the stage name and the info on separate lines. The nested enum supplies
 * the stage names that RequestModel.addTrace stores. The companion's create builds the
 * DECODE_FINISH entry by joining the request, source, byte size, view size, bitmap details and,
 * for url-based models, the loader's cache path into newline-separated lines.
 */
package com.ss.android.framework.imageloader.base.debug

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.request.RequestModel
import com.ss.android.framework.imageloader.base.statistics.ImageLoadInfo

class ImageRequestTrace(
        val stage: String,
        val time: Long,
        val info: String,
        val error: Throwable?) {

    override fun toString(): String {
        return "time:${TraceTimeFormat.get().format(time)},${stage}:\n${info}"
    }


    enum class ImageRequestStage(val stateName: String) {
        INTO_START("into_start"),
        GENERATE_LOAD_DATA_JOB("generate_load_data_job"),
        BEGIN_EXECUTE_LOAD_DATA_JOB("begin_execute_load_data_job"),
        EXECUTE_LOAD_DATA_JOB("execute_load_data_job"),
        PREPARE_TO_DECODE("prepare_to_decode"),
        DECODE_FINISH("decode_finish"),
        RESOURCE_CLEAR("resource_clear")
    }

    companion object {
        // Builds the trace recorded once the resource has been decoded.
        fun <T> create(successInfo: ImageLoadInfo, requestModel: RequestModel, view: View?, resource: T, imageLoader: ImageLoader): ImageRequestTrace {
            var info = ""
            info += "请求model:$requestModel"+"\n"
            info += "加载来源:${successInfo.loadSource}"+"\n"
            info += "图片大小：${successInfo.resourceInfo.size}byte"+"\n"
            view?.apply { info += "View尺寸：with:$width,height:$height"+"\n" }
            // Only Bitmap and BitmapDrawable expose dimensions and a decode config here, so any
            // other resource type gets a fixed placeholder line instead of size details.
            info += if (resource is Bitmap) {
                "图片尺寸：with:${resource.width},height:${resource.height}" +
                "\n"+"图片解码格式：${resource.config}，图片是否有透明度：${resource.hasAlpha()}"
            } else if (resource is BitmapDrawable) {
                // A drawable's intrinsic size is its bitmap size scaled for display density, so it
                // can differ from the bitmap's pixel dimensions.
                val width = resource.intrinsicWidth
                val height = resource.intrinsicHeight
                val bitmap = resource.bitmap
                "图片尺寸：with:$width,height:$height"+"\n"+"图片解码格式：${bitmap.config}，图片是否有透明度：${resource.bitmap.hasAlpha()}"
            } else "图片尺寸：无法获取资源尺寸信息"

            info+="\n"
            // The type check must come first, because reading url or mImageUrlList on any other
            // model type would hit an uninitialized lateinit property; other types append an empty
            // string.
            info += if (requestModel.modelType == RequestModel.ModelType.URL)"图片缓存地址："+imageLoader.getCachePathForUrl(requestModel.url)
                    else if (requestModel.modelType == RequestModel.ModelType.IMAGE_URL_LIST) "图片缓存地址："+imageLoader.getCachePathForUrlList(requestModel.mImageUrlList)
                    else ""
            info+="\n"
            // The timestamp is taken when the trace is built, and error is null because this entry
            // marks a successful decode.
            return ImageRequestTrace(ImageRequestStage.DECODE_FINISH.stateName, System.currentTimeMillis(),
                    info, null)
        }
    }
}
