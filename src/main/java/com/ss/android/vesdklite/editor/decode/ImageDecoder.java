/*
 * Decodes a still-image clip once into a texture at the target resolution, then hands out a fresh
 * copy of that texture on every frame request. prepareDecoder reads the target resolution and
 * current time and builds the render. getNextVideoFrame decodes the image, draws it through the
 * render into a pooled texture, caches that as lastFrame and returns a copy. changeClipWithTime
 * and releaseDecoder give the cached texture back to the pool. prepareDecoder must run before
 * frames are requested, because mTargetRes is set there.
 */
package com.ss.android.vesdklite.editor.decode;

import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.editor.opengl.render.VEGLMVPRender;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.runtime.VERuntime;
import com.ss.android.vesdklite.utils.VEImageUtils;
import com.ss.android.vesdklite.utils.VESize;

public class ImageDecoder extends BaseDecoder {
  private static final String TAG = "VEImageDecoder";

  /**
   * Cached frame drawn at the target resolution. Its texture is held here and returned to the pool
   * when the clip changes or the decoder is released.
   */
  public VEFrameLite lastFrame = null;
  /**
   * Stays null when init fails. Drawing and copying are then skipped, but pool textures are still
   * allocated and returned.
   */
  public VEGLBaseRender render = null;

  @Override
  public int prepareDecoder() {
    VELogger.logError(TAG, "prepareDecoder...");

    mTargetRes = pEngineResource.controller.getTargetResolution();

    if (render == null) {
      render = new VEGLMVPRender();
      // A nonzero init result is treated as failure, so the render is dropped instead of being
      // kept half-initialised.
      if (render.init() != 0) {
        render = null;
      }
    }

    mCurrentFrameTime = pEngineResource.controller.getCurrentTime();
    isReady = true;
    return 0;
  }

  @Override
  public int releaseDecoder() {
    VELogger.logError(TAG, "release image Decoder...");

    if (render != null) {
      render.release();
      render = null;
    }

    if (lastFrame != null) {
      pEngineResource.texturePool.releaseTexture(lastFrame.getHandle());
      lastFrame = null;
    }

    isReady = false;
    return 0;
  }

  public ImageDecoder(VESequenceLite.Clip clip) {
    super(clip);
    mDecoderType = "image_decoder";
  }

  /**
   * Allocates a pool texture of the frame's size and copies the pixels into it, so callers get
   * their own handle and can release it without freeing the cached one. A negative handle means
   * the frame has no texture, so the frame itself is returned.
   */
  private VEFrameLite renderToNewFrame(VEFrameLite frame) {
    if (frame.getHandle() < 0) {
      return frame;
    }

    int fbo = pEngineResource.texturePool.allocTexture(
            frame.getRes().mWidth, frame.getRes().mHeight);
    VEFrameLite outFrame = frame.copyFrame();
    outFrame.setHandle(fbo);

    if (render != null) {
      render.copyTexture(frame.getHandle(), outFrame.getHandle(),
              new VESize(frame.getRes()));
    }
    return outFrame;
  }

  @Override
  public VEFrameLite getNextVideoFrame(long renderTime) {

    // The image is decoded only once per clip; later calls only copy the cached texture.
    if (lastFrame != null) { // clip not change, return same frame
      return renderToNewFrame(lastFrame);
    }

    // decode image
    VEImageUtils.ImageInfo imageInfo =
            VEImageUtils.decodeImage(VERuntime.getInstance().getContext().getContentResolver(),
                    mCurrentClip.path, null, mTargetRes.mWidth, mTargetRes.mHeight, -1);
    if (imageInfo == null) {
      VELogger.logDebug(TAG, "decode image falied!!!");
      return null;
    }

    VELogger.logError(TAG, "decode image!! imageInfo=["
            + " width: " + imageInfo.getWidth()
            + ", height: " + imageInfo.getHeight()
            + ", mimeType: " + imageInfo.getMimeType()
            + ", rotate: " + imageInfo.getRotation()
            + "]");

    // upload texture
    int imageTex = pEngineResource.texturePool.createTexture(imageInfo.getBitmap().getWidth(),
            imageInfo.getBitmap().getHeight(), imageInfo.getBitmap());
    VEImageUtils.recycleBitmap(imageInfo.getBitmap());

    // render
    int outFbo = pEngineResource.texturePool.allocTexture(
            mTargetRes.mWidth, mTargetRes.mHeight);

    // Must run before drawTexture below so the draw uses the clip rotation, aspect-ratio fill
    // mode, bitmap size as input and target resolution as output.
    setScaleForVideo(new VESize(mTargetRes),
            new VESize(imageInfo.getBitmap().getWidth(), imageInfo.getBitmap().getHeight()),
            mCurrentClip.rotation);

    System.currentTimeMillis();
    if (render != null) {
      render.drawTexture(new int[]{imageTex}, outFbo);
    }

    lastFrame = new VEFrameLite(outFbo, mTargetRes.mWidth, mTargetRes.mHeight);
    lastFrame.setPts(renderTime);
    lastFrame.clip = mCurrentClip;

    // return a new copy for each call
    VEFrameLite result = renderToNewFrame(lastFrame);

    // free decoded texture
    pEngineResource.texturePool.releaseTexture(imageTex);
    return result;
  }

  @Override
  public boolean changeClipWithTime(VESequenceLite.Clip clip, long renderTime) {
    mCurrentClip = clip;

    // Dropping the cache makes the next getNextVideoFrame call decode the new clip's image.
    if (lastFrame != null) {
      pEngineResource.texturePool.releaseTexture(lastFrame.getHandle());
      lastFrame = null;
    }
    return true;
  }

  private void setScaleForVideo(final VESize targetSize, final VESize imageSize, int rotation) {
    // On a negative target dimension the render keeps whatever rotation and sizes it had before.
    if (targetSize.width < 0 || targetSize.height < 0) {
      VELogger.logDebug(TAG, "setScaleForVideo failed! invalid target resolution");
      return;
    }

    if (render != null) {
      render.setRotation(rotation);
      render.setFillMode(VEGLBaseRender.VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO);
      render.setInputSize(imageSize);
      render.setOutputSize(targetSize);
    }
  }
}
