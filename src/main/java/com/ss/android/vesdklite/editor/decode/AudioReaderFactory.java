/*
 * Chooses and builds the audio decoder for a clip. The FFmpeg-based reader, created by reflection,
 * is used only when the runtime has FFmpeg enabled and the config flag
 * velite_sw_audio_reader_enabled is true; otherwise the MediaCodec-based VEAudioDecoder is used. A
 * null decoder ends in a NullPointerException rather than being returned.
 */
package com.ss.android.vesdklite.editor.decode;

import com.ss.android.vesdklite.config.ConfigManager2;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.runtime.VERuntime;
import com.ss.android.vesdklite.utils.ReflectUtils;

import java.util.Objects;

public class AudioReaderFactory {
    public static AudioDecoder createAudioReader(Object clip) {
        String audioReader;

        if (VERuntime.ffmpegEnabled && (Boolean) ConfigManager2.getInstance().getConfig("velite_sw_audio_reader_enabled").getValue()) {
            audioReader = "FFMpeg-audio-reader";
        } else {
            audioReader = "Media-audio-reader";
        }

        AudioDecoder decoder;
        switch (audioReader) {
            case "FFMpeg-audio-reader":
                // The FFmpeg reader class is named only as a string and built through its
                // constructor taking a single Clip, so this path depends on that class existing at
                // runtime.
                decoder = (AudioDecoder) ReflectUtils.newInstance("com.ss.android.vesdklite.decode.VEFFAudioReader", new Class[]{VESequenceLite.Clip.class}, new Object[]{clip});
                break;
            case "Media-audio-reader":
                decoder = new VEAudioDecoder((VESequenceLite.Clip) clip);
                break;
            default:
                decoder = null;
                break;
        }

        Objects.requireNonNull(decoder, "audio reader create failed!");

        return decoder;
    }
}
