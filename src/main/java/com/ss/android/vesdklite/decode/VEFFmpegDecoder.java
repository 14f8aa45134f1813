/*
 * Decodes a clip's video with a native decoder and returns frames as pooled GL textures.
 * prepareDecoder opens the media source, creates and initializes the native handle, and sets up a
 * VENativeDecodeResizer plus a texture copy render. getNextVideoFrame converts the requested
 * stream time to a clip position, has native code decode one frame, reads the result from
 * mVENativeFrame and passes it through the resizer. Each successful frame is also copied into a
 * second texture kept as mPrevFrame, so a request that does not move past the last decoded
 * position gets another copy instead of a decode. Seeks reset the decoded position and the end
 * flag.
 */
package com.ss.android.vesdklite.decode;

import android.opengl.EGLContext;

import com.ss.android.vesdklite.editor.decode.BaseDecoder;
import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.editor.opengl.render.VEGLMVPRender;
import com.ss.android.vesdklite.glbase.VENativeFrame;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.MediaSource;
import com.ss.android.vesdklite.utils.TextureUtils;
import com.ss.android.vesdklite.utils.VESize;

import java.io.FileDescriptor;

public class VEFFmpegDecoder extends BaseDecoder {
    public final String TAG = "VEFFmpegDecoder";
    public long mNativeHandle = 0;
    public VENativeDecodeResizer mVEDecodeResizer = null;
    /**
     * Read after each native decode call for the frame's textures, size, format, pts and end
     * state.
     */
    public VENativeFrame mVENativeFrame = new VENativeFrame();
    /**
     * Private copy of the last returned frame; its texture is owned here and goes back to the pool
     * when replaced or on release.
     */
    public VEFrameLite mPrevFrame = null;
    /**
     * Clip position of the last decoded frame; it is -1 after a seek, so the next request always
     * decodes.
     */
    public long mCurrentFrameTime = -1;
    public volatile boolean mIsInputEOS = false;
    public VEGLBaseRender mTextureCopyRender = null;

    public MediaSource mMediaUriParse = null;

    @Override
    public boolean isReady() {
        // Refreshes the inherited flag from the native handle before the base class reports it.
        isReady = nativeIsValid(mNativeHandle);
        return super.isReady();
    }

    public VEFFmpegDecoder(VESequenceLite.Clip clip) {
        super(clip);
        mDecoderType = "video_decoder";
    }

    private native long nativeCreateFFmpegDecoder();
    private native int nativeInitFFmpegDecoder(long handle, String urlPath);
    private native boolean nativeIsValid(long handle);
    private native int nativeDecodeOneFrame(long handle, long targetTime, long documentTime);
    private native int nativeSeekToTime(long handle, long targetTime, long documentTime);
    private native int nativeSeekDecoderToPreviousIFrame(long handle, long targetTime);
    private native void nativeReleaseFFmpegDecoder(long handle);

    @Override
    public int releaseDecoder() {
        if (0 != mNativeHandle) {
            nativeReleaseFFmpegDecoder(mNativeHandle);
        }
        if (mPrevFrame != null) {
            pEngineResource.texturePool.releaseTexture(mPrevFrame.getHandle());
            mPrevFrame = null;
        }
        if (mTextureCopyRender != null) {
            mTextureCopyRender.release();
            mTextureCopyRender = null;
        }
        if (null != mMediaUriParse) {
            mMediaUriParse.release();
        }
        return 0;
    }

    @Override
    public int prepareDecoder() {
        mTargetRes = pEngineResource.config.getTargetRes();
        mMediaUriParse = new MediaSource(mCurrentClip.path);
        FileDescriptor inputFd = mMediaUriParse.getFileDescriptor();
        if (null == inputFd) {
            VELogger.logDebug(TAG, "file can't open! " + mCurrentClip.path);
            return -1;
        }

        mNativeHandle = nativeCreateFFmpegDecoder();

        if (0 == mNativeHandle) {
            VELogger.logDebug(TAG, "mNativeHandle is 0");
            return -1;
        }
        // The init result is not checked here; readiness is judged by isReady at the end.
        nativeInitFFmpegDecoder(mNativeHandle, mMediaUriParse.getPath());
        mVEDecodeResizer = new VENativeDecodeResizer();
        mVEDecodeResizer.setController(pEngineResource);
        // If the copy render fails to init it stays null, and copyFrame then returns frames whose
        // texture is never drawn into.
        if (mTextureCopyRender == null) {
            mTextureCopyRender = new VEGLMVPRender(false);
            if (mTextureCopyRender.init() != 0) {
                mTextureCopyRender = null;
            }
        }
        // Starting at 0 with mPrevFrame still null means the first request still decodes.
        mCurrentFrameTime = 0;
        return isReady() ? 0 : -1;
    }

    @Override
    public void setSharedContext(EGLContext eglContext) {
        super.setSharedContext(eglContext);
    }

    /**
     * Duplicates the frame's metadata onto a newly pooled texture of the same size and draws the
     * source into it, so the caller and this decoder each hold their own texture.
     */
    public VEFrameLite copyFrame(VEFrameLite vecoreFrame) {
        VEFrameLite resultFrame = vecoreFrame.copyFrame();
        int texture0 = pEngineResource.texturePool.acquireTexture(resultFrame.getRes().mWidth,
                resultFrame.getRes().mHeight);
        resultFrame.setHandle(texture0);
        if (mTextureCopyRender != null) {
            mTextureCopyRender.setup(vecoreFrame.getHandle(), texture0, new VESize(vecoreFrame
                    .getRes()));
        }
        return resultFrame;
    }

    @Override
    public VEFrameLite getNextVideoFrame(long targetTime) {
        long frametime = calcPosFromStreamTime(targetTime);

        VELogger.logMonitor(TAG, "getNextVideoFrame... targetTime: " + frametime
                + ", currentTime: " + mCurrentFrameTime);

        // Repeat path: a target at or before the last decoded position reuses the previous
        // picture; a targetTime of -1 always decodes.
        if (targetTime != -1 && frametime <= mCurrentFrameTime && (mPrevFrame != null)) {
            VELogger.logMonitor(TAG, "get frame from prevFrame!!!!");
            return copyFrame(mPrevFrame);
        }

        if (mIsInputEOS) {
            VELogger.logMonitor(TAG, "mIsInputEOS and send EOS farme");
            return VEFrameLite.generateEOFFrame();
        }

        int ret = nativeDecodeOneFrame(mNativeHandle, frametime, 0);
        // A failed call or an invalid frame returns an end frame, but the end flag is set only
        // when the native frame reports end of file, so other failures decode again on the next
        // call.
        if (ret < 0 || !mVENativeFrame.mIsValid) {
            mIsInputEOS = mVENativeFrame.mIsEof;
            return VEFrameLite.generateEOFFrame();
        }

        // An unusable first texture also gives an end frame without setting the end flag.
        if (!TextureUtils.isGLTexture(mVENativeFrame.mTexture0)) {
            VELogger.logMonitor(TAG, "isGLTexture error and send EOS farme");
            return VEFrameLite.generateEOFFrame();
        }

        // fill frame rotation using the clip's rotation
        mVENativeFrame.mFrameRotation = mCurrentClip.rotation;
        VEFrameLite result = mVEDecodeResizer.process(mVENativeFrame);
        result.clip = mCurrentClip;
        result.isEndOfStream = mVENativeFrame.mIsEof;
        // The native pts is a clip position; it is converted back to stream time for the caller.
        result.setPts(calcStreamTimeFromPos(mVENativeFrame.mFramePts));

        VELogger.logMonitor(TAG, "getNextVideoFrame... targetTime: "
                +  frametime + ", currentTime: " + mCurrentFrameTime
                + ", nativeTime:" + mVENativeFrame.mFramePts);

        mCurrentFrameTime = mVENativeFrame.mFramePts;

        // The old cached copy is released before being replaced so the pool gets its texture back.
        if (mPrevFrame != null) {
            pEngineResource.texturePool.releaseTexture(mPrevFrame.getHandle());
            mPrevFrame = null;
        }

        // Only frames with a valid size are cached; otherwise mPrevFrame stays null and the next
        // request decodes.
        if (result.getRes().isValid()) {
            mPrevFrame = copyFrame(result);
        }

        return result;
    }

    @Override
    public boolean changeClipWithTime(VESequenceLite.Clip clip, long seekTime) {
        // Only a clip on the same file can reuse the open native decoder; the decoder then seeks
        // to seekTime with flag 0.
        if (clip.path.equals(mCurrentClip.path)) {
            mCurrentClip = clip;
            seekDecoder(seekTime, 0);
        } else {
            // can't change clip
            VELogger.logDebug(TAG, "can't change current clip because of clip path is different!");
            return false;
        }
        VELogger.logWarn(TAG, "change decoder's clip in time=" + seekTime);
        return true;
    }

    @Override
    public void seekDecoder(long seekTime, int seekFlag) {
        // Positions past trimOut are rejected without changing any decoder state.
        long frametime = calcPosFromStreamTime(seekTime);
        if (frametime > mCurrentClip.trimOut) {
            VELogger.logDebug(TAG, "invalid seek time");
            return;
        }
        // Flag 2 seeks to the preceding key frame; any other value uses the exact-time seek.
        if (seekFlag == 2) {
            nativeSeekDecoderToPreviousIFrame(mNativeHandle, frametime);
        } else {
            nativeSeekToTime(mNativeHandle, frametime, 0);
        }

        mCurrentFrameTime = -1;
        mIsInputEOS = false;
    }

}
