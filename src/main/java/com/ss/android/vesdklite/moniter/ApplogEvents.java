/*
 * Builds performance reports as JSON and hands each to ApplogUtils.onEvent under the "performance"
 * category with a fixed event name. Encoder reports read their fields from a MediaFormat, and the
 * frame rate and first-frame reports take plain numbers. The decode and seek reports turn a list
 * into an object keyed by position, plus a decode_mode entry. JSON errors while building a report
 * are caught inside each method, which then logs or prints them and sends nothing.
 */
package com.ss.android.vesdklite.moniter;

import android.media.MediaFormat;
import android.util.Log;

import com.ss.android.vesdklite.editor.stats.framerate.FrameRateSample;
import com.ss.android.vesdklite.editor.controller.VEMediaController;
import com.ss.android.vesdklite.log.VELogger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 性能打点上报
 */
public class ApplogEvents {

    /**
     * MediaFormat.getInteger throws when the key is missing or holds a non-integer value.
     * Returning "" instead leaves one absent optional key as a blank field rather than aborting
     * the whole report.
     */
    public static String getFormatValue(MediaFormat format, String path) {
        try {
            return String.valueOf(format.getInteger(path));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @param name 编码名称
     * @param bufferFormat format
     */
    public static void reportVideoEncode(String name, MediaFormat bufferFormat) {
        try {
            JSONObject jsonObject = new JSONObject();
            // color-format is read with getInteger directly, not through getFormatValue. A format
            // lacking it therefore throws into the catch below, and no encode report is sent.
            jsonObject.put("name", name)
                    .put("mime", bufferFormat.getString(MediaFormat.KEY_MIME))
                    .put("color-format", bufferFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT))
                    .put("i-frame-interval", getFormatValue(bufferFormat, MediaFormat.KEY_I_FRAME_INTERVAL))
                    .put("profile", getFormatValue(bufferFormat, MediaFormat.KEY_PROFILE))
                    .put("level", getFormatValue(bufferFormat, MediaFormat.KEY_LEVEL))
                    .put("width", getFormatValue(bufferFormat, MediaFormat.KEY_WIDTH))
                    .put("height", getFormatValue(bufferFormat, MediaFormat.KEY_HEIGHT))
                    .put("bitrate-mode", getFormatValue(bufferFormat, MediaFormat.KEY_BITRATE_MODE))
                    .put("bitrate", getFormatValue(bufferFormat, MediaFormat.KEY_BIT_RATE))
                    .put("frame-rate", getFormatValue(bufferFormat, MediaFormat.KEY_FRAME_RATE))
            ;
            JSONObject params = new JSONObject();
            // The encoder fields travel as one serialized string under "video", not as a nested
            // object. reportAudioEncode does the same under "audio" with the same event name.
            params.put("video", jsonObject.toString());
            ApplogUtils.onEvent("velite_event_record_encode", params, "performance", true, true);
        } catch (Exception e) {
            VELogger.logDebug("ApplogEvents", Log.getStackTraceString(e));
        }
    }

    /**
     * @param name 编码名称
     * @param bufferFormat 编码格式
     */
    public static void reportAudioEncode(String name, MediaFormat bufferFormat) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Here every optional field goes through getFormatValue, so only getString or put can
            // make this report fail.
            jsonObject.put("name", name)
                    .put("mime", bufferFormat.getString(MediaFormat.KEY_MIME))
                    .put("aac-profile", getFormatValue(bufferFormat, MediaFormat.KEY_AAC_PROFILE))
                    .put("sample-rate", getFormatValue(bufferFormat, MediaFormat.KEY_SAMPLE_RATE))
                    .put("channel-count", getFormatValue(bufferFormat, MediaFormat.KEY_CHANNEL_COUNT))
                    .put("bitrate", getFormatValue(bufferFormat, MediaFormat.KEY_BIT_RATE))
                    .put("max-input-size", getFormatValue(bufferFormat, MediaFormat.KEY_MAX_INPUT_SIZE))
            ;
            JSONObject params = new JSONObject();
            params.put("audio", jsonObject.toString());
            ApplogUtils.onEvent("velite_event_record_encode", params, "performance", true, true);
        } catch (Exception e) {
            VELogger.logDebug("ApplogEvents", Log.getStackTraceString(e));
        }
    }

    /**
     * 预览帧率打点
     */
    public static void reportPreviewFrameRate(float avgFrameRate, float minFrameRate, float firstFrameRate) {
        // The floats widen to double in put, and JSONObject rejects NaN or infinite numbers with
        // JSONException. A NaN rate therefore drops the whole report and only prints a stack
        // trace.
        try {
            JSONObject tepFrameRate = new JSONObject();
            tepFrameRate.put("avg_frame_rate", avgFrameRate);
            tepFrameRate.put("min_frame_rate", minFrameRate);
            tepFrameRate.put("first_frame_rate", firstFrameRate);
            ApplogUtils.onEvent("velite_event_editor_preview_frame_rate", tepFrameRate, "performance", true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解码帧率
     */
    public static void reportDecodeFrameRate(VEMediaController.DecodeMode mode, List<FrameRateSample> frameRateSamples) {
        try {
            JSONObject jsonObject = new JSONObject();
            // An empty list returns before any event is sent, because the return inside the try
            // exits the method directly.
            if (frameRateSamples.size() == 0) {
                return;
            }
            int index = 0;
            for (FrameRateSample sample : frameRateSamples) {
                JSONObject param = new JSONObject();
                param.put("time", sample.time)
                        .put("frame_rate", sample.frameRate)
                        .put("first_frame_rate", sample.firstFrameRate)
                        .put("min_frame_rate", sample.minFrameRate)
                        .put("slight_lag_rate", sample.slightLagRate)
                        .put("lag_rate", sample.lagRate)
                        .put("severe_lag_rate", sample.severeLagRate)
                ;
                // Samples are keyed by list position, so two samples give keys "0" and "1". A
                // "decode_mode" key holding the enum constant's name follows them.
                jsonObject.put(String.valueOf(index), param);
                index++;
            }
            jsonObject.put("decode_mode", mode.name());
            ApplogUtils.onEvent("velite_event_editor_decode_frame_rate", jsonObject, "performance", true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解码seek耗时
     */
    public static void reportSeekProcessTime(VEMediaController.DecodeMode mode, List<Float> seekProcessTimeList, boolean isSeek) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (seekProcessTimeList.size() == 0) {
                return;
            }
            Iterator<Float> iterator = seekProcessTimeList.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                float seekTime = iterator.next().floatValue();
                JSONObject param = new JSONObject();
                // Each time is wrapped as {"time": value} under its position key, the same shape
                // reportDecodeFrameRate uses.
                param.put("time", seekTime);
                jsonObject.put(String.valueOf(index), param);
                index++;
            }
            jsonObject.put("decode_mode", mode.name());
            // isSeek only selects the event name, and both branches send the same payload. Unlike
            // the other reports, both pass false as the fourth onEvent argument.
            if (isSeek) {
                ApplogUtils.onEvent("velite_event_editor_average_seek_process_time", jsonObject, "performance", false, true);
            } else {
                ApplogUtils.onEvent("velite_event_editor_average_process_time", jsonObject, "performance", false, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首帧绘制
     */
    public static void reportFirstFrameDraw(long timeInit, long timeSeek, long timeWaitingSurface, long timeTotal) {
        try {
            // The four durations are sent exactly as given, with no unit conversion or consistency
            // check.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("time_init", timeInit);
            jsonObject.put("time_seek", timeSeek);
            jsonObject.put("time_waiting_surface", timeWaitingSurface);
            jsonObject.put("time_total", timeTotal);
            ApplogUtils.onEvent("velite_event_editor_first_frame_draw", jsonObject, "performance", true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
