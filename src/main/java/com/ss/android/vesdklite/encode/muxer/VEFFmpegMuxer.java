/*
 * Writes encoded audio and video packets into a container through a native muxer handle. initMuxer
 * opens the native muxer for the configured path and size, and createVideoStream and
 * createAudioStream add each stream from codec extra data. Until both streams exist, packets from
 * either write method wait in per-type FIFO queues; the first write after both exist drains all
 * queued video, then all queued audio, and then writes its own packet. stopWriteVideo and
 * stopWriteAudio create a placeholder stream from a one-byte array so that a missing stream no
 * longer holds packets back. doFlush drains the queues and finalizes the output, release frees the
 * handle, and most methods synchronize on this instance so that queues, flags and handle are
 * changed by one thread at a time.
 */
package com.ss.android.vesdklite.encode.muxer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.ss.android.vesdklite.editor.encode.muxer.IVEMediaMuxer;
import com.ss.android.vesdklite.editor.encode.muxer.VEMuxerParam;
import com.ss.android.vesdklite.editor.frame.VEEncodeData;
import com.ss.android.vesdklite.listener.VEEncodeListener;
import com.ss.android.vesdklite.log.VELogger;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public class VEFFmpegMuxer extends IVEMediaMuxer {
    public static final String TAG = "VEFFmpegMuxer";
    /**
     * Native muxer handle; 0 before initMuxer, after a failed init and after doFlush or release,
     * and then the write methods return 0 without writing anything.
     */
    public long nativeMuxer = 0;

    /**
     * Packets wait here in arrival order while either stream is missing.
     */
    public Queue<VEEncodeData> mVideoPacketQueue = new ArrayDeque<>();
    public Queue<VEEncodeData> mAudioPacketQueue = new ArrayDeque<>();

    public VEFFmpegMuxer(VEMuxerParam muxerParam){
        super(muxerParam);
    }
    public static native long nativeInitMuxer(int outformat, int width, int height,  String path);

    /**
     * create new video stream in muxer
     *
     * @param format video mediaformat
     * @param runtime codec extra data of the video stream
     * @return 0: success; negative error code: fail;
     */
    @Override
    public synchronized int createVideoStream(MediaFormat format, byte[] runtime) {
        // Concatenating the array logs its reference, not its bytes; the contents are logged
        // further down.
        VELogger.logMonitor(TAG,"createVideoStream video extradata: " + runtime);
        // Returns 0 even when no stream is created, that is for a stream that is already ready,
        // null extra data or no muxer, so 0 alone does not prove the stream exists.
        if (mIsVideoStreamReady || runtime == null || nativeMuxer == 0) {
            return 0;
        }

        VELogger.logWarn(TAG,"createVideoStream video extradata: " + Arrays.toString(runtime));

        int ret = nativeCreateVideoStream(nativeMuxer, runtime);
        if (ret < 0) {
            VELogger.logDebug(TAG,"nativeCreateVideoStream failed!! ret:" + ret);
            return ret;
        }
        mIsVideoStreamReady = true;
        VELogger.logError(TAG,"nativeCreateVideoStream success!! ");

        return 0;
    }

    /**
     * create new audio stream in muxer
     *
     * @param format audio mediaformat
     * @param runtime codec extra data of the audio stream
     * @return 0: success; negative error code: fail;
     */
    @Override
    public synchronized int createAudioStream(MediaFormat format, byte[] runtime) {
        if (mIsAudioStreamReady || runtime == null || nativeMuxer == 0) {
            return 0;
        }

        VELogger.logWarn(TAG,"createAudioStream audio extradata: " + Arrays.toString(runtime));

        int ret = nativeCreateAudioStream(nativeMuxer, runtime);
        if (ret < 0) {
            VELogger.logDebug(TAG,"nativeCreateAudioStream failed!! ret:" + ret);
            return ret;
        }
        mIsAudioStreamReady = true;
        VELogger.logError(TAG,"nativeCreateAudioStream success!! ");

        return 0;
    }

    /**
     * init muxer context in ffmpeg
     *
     * @param outformat type of muxer format
     * @return 0: success; -1: fail;
     */
    @Override
    public synchronized int initMuxer(int outformat) {
        VELogger.logError(TAG,"start init ffmpeg muxer!!!");
        // Width, height and output path all come from the muxer parameters given to the
        // constructor.
        nativeMuxer = nativeInitMuxer(outformat, mMuxerparam.width, mMuxerparam.height, mMuxerparam.path);
        if (nativeMuxer == 0) {
            VELogger.logDebug(TAG,"init ffmpeg muxer failed!!!");
            return -1;
        }

        return 0;
    }

    /**
     * write video encoded packet to muxer
     *
     * @param packet encoded packet
     * @return 0: success; negative error code: fail;
     */
    @Override
    public int writeVideoPacket(VEEncodeData packet) {
        // A block on this instance gives the same locking as the synchronized methods.
        synchronized (this) {
            if (nativeMuxer == 0) {
                return 0;
            }

            // catch video/audio packet if create stream is not ready yet!
            if (!mIsVideoStreamReady || !mIsAudioStreamReady) {
                mVideoPacketQueue.offer(packet);
                return 0;
            }

            // Always true here, because the branch above returns whenever either stream is
            // missing.
            if (mIsVideoStreamReady && mIsAudioStreamReady) {
                while (mVideoPacketQueue.size() > 0) {
                    VEEncodeData packetLocal = mVideoPacketQueue.poll();
                    VELogger.logMonitor(TAG,"writeVideoPacket, time: " + packetLocal.pts);
                    // The flag is compared for equality, so a packet whose flag holds the
                    // key-frame bit together with other bits is written as non-key; for example 1
                    // | 4 = 5 is not equal to 1.
                    int ret = nativeWriteVideoPacket(nativeMuxer, packetLocal.data, packetLocal.pts, packetLocal.dts, packetLocal.flag == MediaCodec.BUFFER_FLAG_KEY_FRAME);
                    // The failing packet has already been polled and is not retried; the rest stay
                    // queued, and the current packet is not written.
                    if (ret < 0) {
                        VELogger.logDebug(TAG,"nativeWriteVideoPacket failed! ret: " + ret);
                        return ret;
                    }
                }
                while (mAudioPacketQueue.size() > 0) {
                    VEEncodeData packetLocal = mAudioPacketQueue.poll();
                    VELogger.logMonitor(TAG,"writeAudioPacket, time: " + packetLocal.pts);
                    int ret = nativeWriteAudioPacket(nativeMuxer, packetLocal.data, packetLocal.pts, packetLocal.dts);
                    if (ret < 0) {
                        VELogger.logDebug(TAG,"nativeWriteAudioPacket failed! ret: " + ret);
                        return ret;
                    }
                }
            }

            // The current packet is written after the backlog, so output order matches arrival
            // order.
            VELogger.logMonitor(TAG,"writeVideoPacket, time: " + packet.pts);
            int ret = nativeWriteVideoPacket(nativeMuxer, packet.data, packet.pts, packet.dts, packet.flag == MediaCodec.BUFFER_FLAG_KEY_FRAME);
            if (ret < 0) {
                VELogger.logDebug(TAG,"nativeWriteVideoPacket failed! ret: " + ret);
                return ret;
            }
        }

        return 0;
    }

    /**
     * write audio encoded packet to muxer
     *
     * @param packet encoded packet
     * @return 0: success; negative error code: fail;
     */
    @Override
    public synchronized int writeAudioPacket(VEEncodeData packet) {
        if (nativeMuxer == 0) {
            return 0;
        }

        // catch video/audio packet if create stream is not ready yet!
        if (!mIsVideoStreamReady || !mIsAudioStreamReady) {
            // Same queueing as for video, into the audio queue.
            mAudioPacketQueue.offer(packet);
            return 0;
        }

        if (mIsVideoStreamReady && mIsAudioStreamReady) {
            // Queued video is always drained before queued audio, whichever write method triggers
            // the drain.
            while (mVideoPacketQueue.size() > 0) {
                VEEncodeData packetLocal = mVideoPacketQueue.poll();
                VELogger.logMonitor(TAG,"writeVideoPacket, time: " + packetLocal.pts);
                int ret = nativeWriteVideoPacket(nativeMuxer, packetLocal.data, packetLocal.pts, packetLocal.dts, packetLocal.flag == MediaCodec.BUFFER_FLAG_KEY_FRAME);
                if (ret < 0) {
                    VELogger.logDebug(TAG,"nativeWriteVideoPacket failed! ret: " + ret);
                    return ret;
                }
            }
            while (mAudioPacketQueue.size() > 0) {
                VEEncodeData packetLocal = mAudioPacketQueue.poll();
                VELogger.logMonitor(TAG,"writeAudioPacket, time: " + packetLocal.pts);
                int ret = nativeWriteAudioPacket(nativeMuxer, packetLocal.data, packetLocal.pts, packetLocal.dts);
                if (ret < 0) {
                    VELogger.logDebug(TAG,"nativeWriteAudioPacket failed! ret: " + ret);
                    return ret;
                }
            }
        }

        VELogger.logMonitor(TAG,"writeAudioPacket, time: " + packet.pts);
        // Written after both backlogs, so arrival order is kept here too.
        int ret = nativeWriteAudioPacket(nativeMuxer, packet.data, packet.pts, packet.dts);
        if (ret < 0) {
            VELogger.logDebug(TAG,"nativeWriteAudioPacket failed! ret: " + ret);
            return ret;
        }

        return 0;
    }

    @Override
    public synchronized int doFlush() {
        // Returns -1 without a muxer, unlike the write methods, which return 0.
        if (nativeMuxer == 0) {
            return -1;
        }

        // write the cached audio/video packets
        int catchRet = writeCatchPacket();

        // Queued packets are written only if both streams exist. Write errors there are
        // reported after flushing, and the queues are not cleared here.
        int ret = nativeDoflush(nativeMuxer);
        if (ret != 0) {
            VELogger.logDebug(TAG,"nativeDoflush failed, ret: " + ret);
        }
        // The handle is cleared whatever the flush result, so a later release finds 0 and does not
        // call nativeRelease.
        nativeMuxer = 0;

        // A flush error takes precedence; otherwise the result of draining the queues is returned.
        return ret != 0 ? ret : catchRet;
    }

    /**
     * release video/audio muxer stream in ffmpeg
     */
    @Override
    public synchronized int release() {
        int ret = 0;

        if (nativeMuxer == 0) {
            return ret;
        }

        ret = nativeRelease(nativeMuxer);
        nativeMuxer = 0;
        // clear all cached packets
        mVideoPacketQueue.clear();
        mAudioPacketQueue.clear();

        return ret;
    }

    public static native int nativeCreateVideoStream(long muxer,  byte[] extraData);
    public static native int nativeCreateAudioStream(long muxer,  byte[] extraData);
    public static native int nativeDoflush(long muxer);
    /**
     * release resource of muxer and stream
     */
    public static native int nativeRelease(long muxer);
    /**
     * write encoded packet to muxer
     *
     * @param data   the encoded data
     */
    public static native int nativeWriteVideoPacket(long muxer, byte[]data, long pts, long dts, boolean keyframe);
    public static native int nativeWriteAudioPacket(long muxer, byte[]data, long pts, long dts);

    public static native int nativeSetEncodeListener(long muxer,  Object listener);


    @Override
    public void setEncodeListener(VEEncodeListener listener){
        // The listener is ignored before initMuxer and after doFlush or release, so it must be set
        // while the handle is live.
        if(listener != null && nativeMuxer != 0){
            nativeSetEncodeListener(nativeMuxer,listener);
        }
    }

    private int writeCatchPacket(){
        // Same drain as in the write methods, but no new packet is written; if either stream is
        // missing, both queues are left untouched.
        if (mIsVideoStreamReady && mIsAudioStreamReady) {
            while (mVideoPacketQueue.size() > 0) {
                VEEncodeData packetLocal = mVideoPacketQueue.poll();
                VELogger.logMonitor(TAG,"writeVideoPacket, time: " + packetLocal.pts);
                int ret = nativeWriteVideoPacket(nativeMuxer, packetLocal.data, packetLocal.pts, packetLocal.dts, packetLocal.flag == MediaCodec.BUFFER_FLAG_KEY_FRAME);
                if (ret < 0) {
                    VELogger.logDebug(TAG,"nativeWriteVideoPacket failed! ret: " + ret);
                    return ret;
                }
            }
            while (mAudioPacketQueue.size() > 0) {
                VEEncodeData packetLocal = mAudioPacketQueue.poll();
                VELogger.logMonitor(TAG,"writeAudioPacket, time: " + packetLocal.pts);
                int ret = nativeWriteAudioPacket(nativeMuxer, packetLocal.data, packetLocal.pts, packetLocal.dts);
                if (ret < 0) {
                    VELogger.logDebug(TAG,"nativeWriteAudioPacket failed! ret: " + ret);
                    return ret;
                }
            }
        }
        return 0;
    }

    @Override
    public synchronized int stopWriteVideo(){
        // The native result is ignored and the flag is set anyway, so queued packets can then be
        // drained by later writes or doFlush.
        if(!mIsVideoStreamReady){
            VELogger.logDebug(TAG,"video stream is not ready but stop");
            nativeCreateVideoStream(nativeMuxer,new byte[]{0});
            mIsVideoStreamReady = true;
        }
        return 0;
    }

    @Override
    public synchronized int stopWriteAudio(){
        // Same placeholder step for audio: a one-byte {0} array is passed as extra data.
        if(!mIsAudioStreamReady){
            VELogger.logDebug(TAG,"audio stream is not ready but stop");
            nativeCreateAudioStream(nativeMuxer,new byte[]{0});
            mIsAudioStreamReady = true;
        }
        return 0;
    }
}
