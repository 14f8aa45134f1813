/*
 * Encodes OpenGL textures to compressed video through a native encoder handle. initEncoder creates
 * and configures the native encoder, then makes a small offscreen EGL surface current.
 * encodeVideoFromTexture scales each texture to the configured resolution when its size differs,
 * converts it on the GPU into Y, U and V planes, and passes them with the timestamp to native
 * code. Encoded packets and codec extra data are then pulled with getCodecData and getExtraData,
 * which return null until init has succeeded. release frees the native handle, both renders, the
 * cached texture and the EGL core, and resets every flag.
 */
package com.ss.android.vesdklite.encode.encoder;

import com.ss.android.vesdklite.editor.encode.encoder.IVEVideoEncoder;
import com.ss.android.vesdklite.editor.encode.param.VEEncodeSettings;
import com.ss.android.vesdklite.editor.frame.VEEncodeData;
import com.ss.android.vesdklite.editor.opengl.egl.EglCore;
import com.ss.android.vesdklite.editor.opengl.materia.VEColorSpaceParam;
import com.ss.android.vesdklite.editor.opengl.render.RgbaToI420Render;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.editor.opengl.render.VEGLMVPRender;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.TextureUtils;
import com.ss.android.vesdklite.utils.VESize;

import java.nio.ByteBuffer;

public class VEFFVideoEncoder extends IVEVideoEncoder {

    public static final String TAG = "VEFFVideoEncoder";

    /**
     * Native encoder handle passed to every native call; 0 means none was created or it has been
     * released.
     */
    public long mFFEncoder =0;
    public boolean mIsInit = false;
    public RgbaToI420Render mRgbaToI420Render = null;
    public VEGLMVPRender mResizeRender = null;

    public boolean mIsSendEof = false;
    public boolean mIsEncodeEof = false;
    public byte []mExtraData = null;
    /**
     * Draw target of the resize render, owned by this object and deleted in release; -1 while none
     * exists.
     */
    public int mCatchTextureID = -1;

    public VEFFVideoEncoder(EglCore eglCore){
        super(eglCore);
    }

    @Override
    public VEEncodeData getCodecData() {
        if(!mIsInit){
            return null;
        }
        // The native result is cast without a type check, so it must be a VEEncodeData or null;
        // any other type throws ClassCastException.
        return (VEEncodeData)nativeGetPacket(mFFEncoder);
    }

    @Override
    public byte[] getExtraData() {
        if(!mIsInit){
            return null;
        }
        // Extra data is fetched from native code once and cached until release clears it.
        if(mExtraData != null){
            return mExtraData;
        }
        mExtraData = nativeGetExtraData(mFFEncoder);
        return mExtraData;
    }

    private void initEgl(){
        if(mEglCore != null){
            VELogger.logError(TAG, "video decoder initEgl...");
            // Only a 1x1 offscreen surface is created, which is enough to make the context current
            // on this thread without a window.
            mEglCore.createOffscreenSurface(1,1);
            mEglCore.makeCurrent();
        }
    }

    @Override
    public int encodeVideoFromTexture(int textureID, long presentationTimeUs, int width, int height, boolean isLast) {
        if(!mIsInit){
            return -1;
        }

        int resizeFrameID = resizeFrame(textureID,width,height);

        // A failed resize is logged and the input texture is encoded instead.
        if(resizeFrameID <= 0){
            VELogger.logDebug(TAG,"resizeFrame when encode with ffmpeg failed");
            resizeFrameID = textureID;
        }

        // The planes stay null when no conversion runs, that is after end of stream was sent or
        // for a non-positive texture ID, and native code then receives null Y, U and V buffers.
        ByteBuffer []planes = new ByteBuffer[3];

        // The converter is created on the first frame, and its input size is set only then, from
        // that frame's width and height.
        if(!mIsSendEof && textureID > 0){
            if(mRgbaToI420Render == null){
                mRgbaToI420Render = new RgbaToI420Render();
                if(mRgbaToI420Render.init() != 0){
                    mRgbaToI420Render.release();
                    mRgbaToI420Render = null;
                    // The failed render is discarded, so the next call tries to create it again.
                    return -1;
                }
                mRgbaToI420Render.setColorFormat(VEColorSpaceParam.VEColorFormat.VE_PixFmt_YUV420P);
                mRgbaToI420Render.setColorTransfer(VEColorSpaceParam.VEColorTransfer.VE_ColorTransfer709);
                mRgbaToI420Render.setInputSize(new VESize(width,height));
            }
            mRgbaToI420Render.drawTexture(new int[]{resizeFrameID}, -1);
            planes = mRgbaToI420Render.readPlanes();
        }
        // Once isLast has been seen, mIsSendEof stays set until release, so later calls skip
        // conversion and pass null planes.
        if(isLast && !mIsSendEof){
            VELogger.logWarn(TAG,"Encode send eof");
            mIsSendEof = true;
        }

        int ret = nativeEncodeFrame(mFFEncoder,planes[0],planes[1],planes[2],width,height,presentationTimeUs,isLast);

        // The native end-of-stream code is reported to callers as -204, and mIsEncodeEof records
        // that the encoder is drained.
        if(ret == AVERROR_EOF){
            VELogger.logWarn(TAG,"encode ffmpeg recive eof");
            mIsEncodeEof = true;
            ret = -204;
        }
        return ret;
    }

    @Override
    public int initEncoder(VEEncodeSettings clientParam) {
        super.initEncoder(clientParam);
        int ret = 0;
        // Cleared first, so a failed re-init leaves the getters and encodeVideoFromTexture
        // returning null or -1.
        mIsInit = false;
        mFFEncoder = nativeCreateFFEncoder();
        if(mFFEncoder == 0){
            VELogger.logDebug(TAG,"nativeCreateFFEncoder failed");
            return -1;
        }
        ret = nativeInitFFEncoder(mFFEncoder,mEncodeParam);
        // On a native init failure, release frees the handle and also the EGL core, and the native
        // error code is still returned.
        if(ret != 0){
            release();
        }else {
            mIsInit = true;
        }
        // Runs whether or not native init succeeded.
        initEgl();
        return ret;
    }

    @Override
    public void release() {
        mIsInit = false;
        mIsEncodeEof = false;
        mIsSendEof = false;
        if(mFFEncoder != 0){
            nativeReleaseEncoder(mFFEncoder);
            mFFEncoder = 0;
        }
        if(mRgbaToI420Render != null){
            mRgbaToI420Render.release();
            mRgbaToI420Render = null;
        }
        if(mResizeRender != null){
            mResizeRender.release();
            mResizeRender = null;
        }
        // The isTexture check keeps a stale ID from being deleted, and the ID is reset only when a
        // delete happened.
        if(mCatchTextureID > 0 && TextureUtils.isTexture(mCatchTextureID)){
            TextureUtils.deleteTexture(mCatchTextureID);
            mCatchTextureID = -1;
        }
        if(mEglCore != null){
            mEglCore.release();
            mEglCore = null;
        }
        mExtraData = null;
    }

    private int resizeFrame(int textureID,int width, int height){
        int waterImageID = textureID;
        // Negative sizes and sizes equal to the encode resolution skip scaling and return the
        // input texture unchanged.
        if(width < 0 || height < 0){
            return waterImageID;
        }
        if(width == mEncodeParam.mVideoRes.mWidth && height == mEncodeParam.mVideoRes.mHeight){
            return waterImageID;
        }
        if(mResizeRender == null){
            mResizeRender = new VEGLMVPRender();
            VELogger.logError(TAG,"Resize frame "+width+"x"+height +
                    " -> " +mEncodeParam.mVideoRes.mWidth + ", "+mEncodeParam.mVideoRes.mHeight);
            if(mResizeRender.init() != 0){
                VELogger.logDebug(TAG,"init resize render failed when resizeFrame in ff encoder");
                mResizeRender.release();
                mResizeRender = null;
                // -1 makes encodeVideoFromTexture fall back to the unscaled input texture.
                return -1;
            }
            // Allocated once, at the encode resolution, and reused as the draw
            // target for every later frame.
            if(mCatchTextureID <= 0){
                mCatchTextureID = TextureUtils.createTexture(mEncodeParam.mVideoRes.mWidth, mEncodeParam.mVideoRes.mHeight);
            }
        }

        mResizeRender.setInputSize(new VESize(width,height));
        mResizeRender.setFillMode(VEGLBaseRender.VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO);
        mResizeRender.setSurfaceSize(new VESize(mEncodeParam.mVideoRes));
        // Draws the input into the cached texture at the encode resolution in aspect-ratio fill
        // mode; for example, a 1920x1080 frame with a 1280x720 target is scaled to fill it
        // exactly, since both are 16:9.
        mResizeRender.drawTexture(new int[]{waterImageID},mCatchTextureID);
        waterImageID = mCatchTextureID;
        return waterImageID;
    }

    public static native long nativeCreateFFEncoder();
    public static native int nativeInitFFEncoder(long encoder, Object clientParam);
    public static native int nativeEncodeFrame(long vencoder, Object y, Object u, Object v, int width, int height, long pts, boolean isLast);
    public static native Object nativeGetPacket(long encoder);
    public static native byte []nativeGetExtraData(long encoder);
    public static native void nativeReleaseEncoder(long encoder);

    /**
     * Native return value that encodeVideoFromTexture treats as end of stream.
     */
    private final int AVERROR_EOF = -708;
}
