/*
 * Applies the effects attached to the clip at a given time to a frame, passing frame handles from
 * the controller's frame pool through up to three processors. processFrame looks up the clip, then
 * runs the composer pass (stickerProcessor, item type 1), an optional image-clip transition, and
 * the sticker-entity pass (engineProcessor, item type 0); prepareFrame runs only the entity pass.
 * Each pass either returns its input untouched or returns a new frame after freeing the input's
 * handle. After an entity pass, entity positions and boxes are read back into entityStates, and
 * one thread waiting in getProcessorParam is woken.
 */
package com.ss.android.vesdklite.editor.render;

import com.ss.android.vesdklite.editor.controller.EditorController;
import com.ss.android.vesdklite.editor.controller.VEMediaController;
import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.editor.model.filter.ClipItem;
import com.ss.android.vesdklite.editor.model.filter.ClipParam;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.editor.opengl.render.VEGLMVPRender;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.processor.effect.EffectProcessor;
import com.ss.android.vesdklite.processor.effect.EntityState;
import com.ss.android.vesdklite.processor.effect.NamedEffectProcessor;
import com.ss.android.vesdklite.processor.effect.NoopProcessor;
import com.ss.android.vesdklite.utils.ReflectUtils;
import com.ss.android.vesdklite.utils.VEResolution;
import com.ss.android.vesdklite.utils.VESize;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 效果渲染器
 * <p>
 * 对VEFrame应用特效。
 */
public class EffectRenderer {

    /**
     * Source of the sequence (clip lookup, canvas resolution) and of the frame pool that owns
     * every handle allocated here.
     */
    public EditorController controller;

    public EffectRenderer(EditorController controller) {
        this.controller = controller;
    }

    /**
     * Time of the frame being processed, -1 until prepareFrame or processFrame runs; sticker time
     * windows are compared against it.
     */
    public long currentTime = -1;
    /**
     * Clip found for currentTime. The apply methods dereference it, so they rely on prepareFrame
     * or processFrame having set it to a non-null clip first.
     */
    public VESequenceLite.Clip currentSequence = null;

    /**
     * Drives the composer pass (item type 1); processFrame creates it by reflection.
     */
    public EffectProcessor stickerProcessor;

    /**
     * Drives sticker entities (item type 0). prepareFrame falls back to a NoopProcessor, which
     * processFrame later replaces with the reflected engine.
     */
    public EffectProcessor engineProcessor;

    /**
     * Renders the image-clip end transition; it is rebuilt whenever the end effect's name changes.
     */
    public EffectProcessor transitionProcessor;

    /**
     * Given to cloneFrame when a frame is cached for transitions; renderTransition creates it
     * lazily.
     */
    public VEGLBaseRender glRender;

    public VEResolution resolution;

    /**
     * Monitor shared by getProcessorParam, which waits on it, and renderWithProcessor, which
     * notifies it after refreshing entity states.
     */
    public final Object lock = new Object();

    /**
     * Frame of the current image clip kept as the first input of the end transition; its handle is
     * owned here and freed when the cache is replaced or in release.
     */
    public VEFrameLite cachedFrame = null;

    /**
     * When true, the next pass that reaches the parameter step pushes parameters even if no item
     * of its type is enabled; that pass then clears the flag.
     */
    public boolean needsFullRender = true;

    public VEMediaController.DecodeMode decodeMode = null;


    /**
     * Per-entity state keyed by entityIndex. It is a concurrent map because getProcessorParam
     * reads it while render passes add, refresh and remove entries.
     */
    public Map<Integer, EntityState> entityStates = new ConcurrentHashMap<>();

    /**
     * 对传入的VEFrame进行特效叠加输出
     */
    public VEFrameLite applyEffects(VEFrameLite frame, long time) {
        // With no attached filters, the frame passes through unchanged and keeps its handle.
        if (currentSequence.attachedFilters.size() <= 0) {
            return frame;
        }
        // A valid canvas resolution makes the output canvas-sized: the frame is first fitted onto
        // a canvas, and the entity pass renders from that canvas.
        boolean isBackgroundBlur = controller.sequence.getCanvasResolution().isValid();
        VEFrameLite result = frame.copyFrame();
        if (isBackgroundBlur) {
            VEResolution targetRes = controller.sequence.getCanvasResolution();
            result.setHandle(controller.framePool.allocateFrame(targetRes.mWidth, targetRes.mHeight));
            result.setRes(controller.sequence.getCanvasResolution());

            VEResolution canvasRes = targetRes;
            int canvasHandle = controller.framePool.allocateFrame(canvasRes.mWidth, canvasRes.mHeight);
            VEFrameLite canvasFrame = new VEFrameLite(canvasHandle, canvasRes.mWidth, canvasRes.mHeight);
            // The fill renderer is created once and reused; its surface size is set only here,
            // from the canvas resolution of that first call.
            if (fillRender == null) {
                fillRender = new VEGLMVPRender();
                // If init fails, both fresh handles go back to the pool and the caller gets the
                // original frame back untouched.
                if (fillRender.init() != 0) {
                    fillRender.release();
                    fillRender = null;
                    controller.framePool.releaseFrame(result.getHandle());
                    controller.framePool.releaseFrame(canvasFrame.getHandle());
                    return frame;
                }
                fillRender.setSurfaceSize(new VESize(canvasRes));
                fillRender.setFillMode(VEGLBaseRender.VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO);
            }
            // Aspect-ratio fill over an opaque black clear, so canvas areas the frame does not
            // cover end up black.
            fillRender.setClearColor(new float[]{0, 0, 0, 1});
            fillRender.setInputSize(new VESize(frame.getRes()));
            fillRender.drawTexture(new int[] {frame.getHandle()}, canvasFrame.getHandle());
            // With a NoopProcessor, the fitted image is also drawn straight into result, so result
            // holds the canvas image without depending on the engine's output.
            if (engineProcessor instanceof NoopProcessor) {
                fillRender.drawTexture(new int[] {frame.getHandle()}, result.getHandle());
            }

            // The canvas is the processor's input and result is its output.
            int ret = renderWithProcessor(time, canvasFrame, result, 0, engineProcessor);
            // On any nonzero result, including -3 when the clip has no type-0 items, both new
            // handles are freed and the input frame is returned.
            if (ret != 0) {
                controller.framePool.releaseFrame(result.getHandle());
                controller.framePool.releaseFrame(canvasFrame.getHandle());

                return frame;
            }
            // On success the canvas and the input handle are no longer needed, so result holds the
            // only live handle.
            controller.framePool.releaseFrame(canvasFrame.getHandle());
            controller.framePool.releaseFrame(frame.getHandle());
        } else {
            // Without a canvas, a NoopProcessor writes into the input's own handle, so no new
            // handle is allocated.
            result.setHandle(engineProcessor instanceof NoopProcessor ?
                    frame.getHandle() :
                    controller.framePool.allocateFrame(frame.getRes().mWidth, frame.getRes().mHeight));
            int ret = renderWithProcessor(time, frame, result, 0, engineProcessor);
            if (ret != 0) {
                // Only a separately allocated handle may be freed; with Noop, result's handle is
                // the input's handle.
                if (!(engineProcessor instanceof NoopProcessor)) {
                    controller.framePool.releaseFrame(result.getHandle());
                }
                return frame;
            }
            // The same rule applies here: freeing the input while it shares its handle with result
            // would free the frame being returned.
            if (!(engineProcessor instanceof NoopProcessor)) {
                controller.framePool.releaseFrame(frame.getHandle());
            }
        }
        return result;
    }

    /**
     * Aspect-ratio renderer for the canvas path, built on first use in applyEffects and kept for
     * later frames.
     */
    public VEGLBaseRender fillRender = null;


    /**
     * 获取贴纸实体的参数（位置或包围盒），必要时等待渲染线程更新
     */
    public Object getProcessorParam(int index, String key) {
        // While the current clip has active sticker items, wait up to 2000 ms for the entity pass
        // to refresh entityStates and notify. wait releases the lock, so the pass can enter its
        // synchronized block.
        synchronized (lock) {
            if (currentSequence != null && hasVisibleStickers(currentSequence)) {
                try {
                    lock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // A second bounded wait covers an entity that has no state yet or has not been read back
        // since it was added.
        EntityState state = entityStates.get(index);
        if (state == null || !state.ready) {
            synchronized (lock) {
                try {
                    lock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Read the entry again, because the entity pass may have added it during the wait.
        state = entityStates.get(index);
        if (state == null) {
            VELogger.e("VEVideoProcess", "invalid index when getProcessorParam!!!");
            return null;
        }
        // Unknown keys fall through and return null. The returned array is the one the state
        // holds; syncEntityStates assigns new arrays instead of writing into old ones, so a later
        // refresh leaves it unchanged.
        float[] param = null;
        switch (key) {
            case "sticker position":
                param = state.position;
                break;
            case "sticker bounding box":
                param = state.boundingBox;
                break;
        }
        return param;
    }

    /**
     * Reads back each tracked entity's bounding box (4 floats), position (2 floats) and visibility
     * (a return above 0 counts as visible) from engineProcessor. It then marks the state ready for
     * getProcessorParam, using fresh arrays on every call.
     */
    private void syncEntityStates() {
        for (int index : entityStates.keySet()) {
            EntityState state = entityStates.get(index);
            float[] boundingBox = new float[4];
            engineProcessor.getEntityBoundingBox(index, boundingBox);
            state.boundingBox = boundingBox;

            float[] position = new float[2];
            engineProcessor.getEntityPosition(index, position);
            state.position = position;

            state.visible = engineProcessor.getEntityVisible(index) > 0;
            state.ready = true;
        }
    }

    /**
     * Destroys the three processors and the transition renderer, frees the cached transition
     * frame's handle and forgets all entity states. The next processFrame recreates the processors
     * by reflection.
     */
    public void release() {
        if (stickerProcessor != null) {
            stickerProcessor.destroyEffect();
            stickerProcessor = null;
        }
        if (engineProcessor != null) {
            engineProcessor.destroyEffect();
            engineProcessor = null;
        }
        if (transitionProcessor != null) {
            transitionProcessor.destroyEffect();
            transitionProcessor = null;
        }
        if (glRender != null) {
            glRender.release();
            glRender = null;
        }
        if (cachedFrame != null) {
            controller.framePool.releaseFrame(cachedFrame.getHandle());
            cachedFrame = null;
        }
        entityStates.clear();
    }

    public void setResolution(VEResolution resolution) {
        this.resolution = resolution;
    }

    public void setFullRender(boolean fullRender) {
        this.needsFullRender = fullRender;
    }

    public void setDecodeMode(VEMediaController.DecodeMode mode) {
        decodeMode = mode;
        // Image-grab decoding forces a full parameter push on the next pass; processFrame also
        // skips the image transition in this mode.
        if (decodeMode == VEMediaController.DecodeMode.VE_DECODE_GETIMAGE) {
            setFullRender(true);
        }
    }

    /**
     * True when any type-0 item is active; getProcessorParam uses it to decide whether to wait for
     * a render.
     */
    private boolean hasVisibleStickers(VESequenceLite.Clip sequence) {
        for (ClipItem item : sequence.attachedFilters) {
            if (item.itemType == 0 && item.isActive()) {
                return true;
            }
        }
        return false;
    }

    private VEFrameLite cloneFrame(VEFrameLite cacheFrame) {
        // A negative handle returns the same frame object. Otherwise a same-size handle is
        // allocated, the seeking, pts and end-of-stream flags are copied, and both handles go to
        // glRender.setup; the caller owns the new handle.
        if (cacheFrame.getHandle() < 0) {
            return cacheFrame;
        }
        VEResolution res = cacheFrame.getRes();
        int handle = controller.framePool.allocateFrame(res.mWidth, res.mHeight);
        VEFrameLite frame = new VEFrameLite(handle, res.mWidth, res.mHeight);
        frame.setSeeking(cacheFrame.isSeeking());
        frame.setPts(cacheFrame.getPts());
        frame.isEndOfStream = cacheFrame.isEndOfStream;
        if (glRender != null) {
            VESize rendererRes = new VESize(cacheFrame.getRes());
            glRender.setup(cacheFrame.getHandle(), frame.getHandle(), rendererRes);
        }
        return frame;
    }

    /**
     * For each type-1 item with a weights map, pushes the weights to stickerProcessor in order:
     * mode first, then the node list, then one weight update per node. Any failing call returns -1
     * and skips all remaining items.
     */
    private int applyComposerParams(VESequenceLite.Clip sequence) {
        for (ClipItem item : sequence.attachedFilters) {
            if (item.itemType != 1) {
                continue;
            }
            // get Map<String, Float> composer params
            Map<String, Float> map = item.getParam("composer info") != null
                    ? item.getParam("composer info").value.weights
                    : null;
            if (map == null) {
                continue;
            }
            String[] nodes = new String[map.size()];
            String[] keys = new String[map.size()];
            float[] weights = new float[map.size()];
            // One index i fills all three arrays, so a key such as "n%%%t" with weight 0.5 yields
            // node n, tag t and weight 0.5 at the same position.
            int i = 0;
            // one by one
            for (String key : map.keySet()) {
                String[] tmp = key.split("%%%");
                String node = tmp[0];
                String val = tmp[1];

                nodes[i] = node;
                keys[i] = val;
                weights[i] = map.get(key);
                i++;
            }
            int ret;
            ret = stickerProcessor.setComposerMode(1, 0);
            if (ret != 0) {
                VELogger.e("VEVideoProcess", "set composer mode failed");
                return -1;
            }
            ret = stickerProcessor.setComposerNodesWithTags(nodes, keys);
            if (ret != 0) {
                VELogger.e("VEVideoProcess", "set composer param failed");
                return -1;
            }
            for (int j = 0; j < nodes.length; j++) {
                ret = stickerProcessor.updateComposerNode(nodes[j], keys[j], weights[j]);
                if (ret != 0) {
                    VELogger.e("VEVideoProcess", "update composer param failed");
                    return -1;
                }
            }
        }
        return 0;
    }

    /**
     * Makes sure each type-0 item has an engine entity, then sends its rotate, scale, visibility,
     * layer, alpha and position wherever they differ from the stored state.
     */
    private int updateStickers(VESequenceLite.Clip sequence) {
        int ret;
        for (ClipItem item : sequence.attachedFilters) {
            if (item.itemType != 0) {
                continue;
            }
            int index = item.entityIndex;
            // First time this index is seen: create the entity from the item's resource path and
            // item list.
            if (entityStates.get(index) == null) {
                // get sticker res_path
                String resPath = null;
                ClipParam param = item.getParam("sticker resource path");
                if (param != null) {
                    resPath = param.value.resourcePath;
                }
                // init sticker items
                String[] items = null;
                param = item.getParam("sticker info param");
                if (param != null) {
                    items = param.value.stringArray;
                }
                ret = engineProcessor.addEntityWithIndex(resPath, items, index);
                // On failure no state is stored, so the next pass tries to add the entity again.
                if (ret < 0) {
                    VELogger.e("VEVideoProcess", "addEntityWithIndex failed! ");
                    continue;
                } else {
                    entityStates.put(index, new EntityState());
                }
            }
            EntityState state = entityStates.get(index);
            // sticker rotate
            ClipParam param = item.getParam("sticker rotate");
            if (param != null && state.rotate != param.value.floatValue) {
                engineProcessor.setEntityRotate(index, param.value.floatValue);
            }
            // sticker scale
            param = item.getParam("sticker scale");
            if (param != null && state.scale != param.value.floatValue) {
                engineProcessor.setEntityScale(index, param.value.floatValue);
            }
            // sticker start_end_time
            param = item.getParam("sticker start end time");
            // Visible unless a time window exists and currentTime lies outside it; the bounds are
            // converted to long and multiplied by 1000. For a window of [2, 5] the bounds are 2000
            // and 5000 inclusive, so currentTime 4000 shows the entity and 5001 hides it.
            boolean isVisible = !(param != null && (currentTime < (long) param.value.arrayValue[0] * 1000L || currentTime > (long) param.value.arrayValue[1] * 1000L));
            // Only a change is sent, and the new value is stored so the same value is not sent
            // again.
            if (state.visible != isVisible) {
                engineProcessor.setEntityVisible(index, isVisible);
                state.visible = isVisible;
            }
            // sticker layer
            param = item.getParam("sticker layer");
            if (param != null && state.layer != param.value.intValue) {
                engineProcessor.setEntityLayer(index, param.value.intValue);
            }
            // alpha of sticker
            param = item.getParam("alpha of stikcer");
            if (param != null && state.alpha != param.value.floatValue) {
                engineProcessor.setEntityAlpha(index, param.value.floatValue);
            }
            //sticker position
            param = item.getParam("sticker position");
            if (param != null && (state.position[0] != param.value.arrayValue[0] || state.position[1] != param.value.arrayValue[1])) {
                engineProcessor.setEntityPosition(index, param.value.arrayValue);
            }
        }
        return 0;
    }

    // effect type 0: sticker entities, 1: composer nodes
    private int applyTrackEffect(VESequenceLite.Clip sequence, int effectType) {
        switch (effectType) {
            case 0:
                return updateStickers(sequence);
            case 1:
                return applyComposerParams(sequence);
        }
        // Any other type does nothing and counts as success.
        return 0;
    }

    /**
     * True when some item of the given type is enabled; this uses isEnabled, while
     * getProcessorParam's waiting check uses isActive.
     */
    private boolean hasEffectOfType(VESequenceLite.Clip sequence, int effectType) {
        for (ClipItem item : sequence.attachedFilters) {
            if (effectType != item.itemType || !item.isEnabled()) {
                continue;
            }
            return true;
        }
        return false;
    }

    public VEFrameLite prepareFrame(long time, VEFrameLite frame) {
        // Entity-only path. It installs a NoopProcessor when no engine exists yet, records the
        // time and clip, and runs only applyEffects; a time with no clip returns the frame
        // unchanged.
        if (engineProcessor == null) {
            engineProcessor = new NoopProcessor();
        }
        currentTime = time;
        currentSequence = controller.sequence.findClipByTime(time);
        if (currentSequence == null) {
            return frame;
        }
        return applyEffects(frame, time);
    }

    public VEFrameLite applyImageClip(VEFrameLite frame, long time) {
        // Only image clips with a start or end effect get a transition pass. Its output goes to a
        // new handle, and the input handle is freed only when the transition rendered.
        if (currentSequence.clipType == VESequenceLite.ETEClipType.TEClipType_Image &&
                (currentSequence.startEffect != null || currentSequence.endEffect != null)) {
            VEFrameLite result = frame.copyFrame();
            result.setHandle(controller.framePool.allocateFrame(frame.getRes().mWidth, frame.getRes().mHeight));
            int ret = renderTransition(time, frame, result);
            if (ret == 0) {
                controller.framePool.releaseFrame(frame.getHandle());
                return result;
            } else {
                controller.framePool.releaseFrame(result.getHandle());
                return frame;
            }
        }
        return frame;
    }

    public VEFrameLite applyComposer(VEFrameLite frame, long time) {
        // Composer pass: always renders into a newly allocated handle with stickerProcessor. On
        // any nonzero result, including -3 when the clip has no type-1 items, the new handle is
        // freed and the input returned.
        if (currentSequence.attachedFilters.size() <= 0) {
            return frame;
        }
        VEFrameLite result = frame.copyFrame();
        result.setHandle(controller.framePool.allocateFrame(frame.getRes().mWidth, frame.getRes().mHeight));

        int ret = renderWithProcessor(time, frame, result, 1, stickerProcessor);

        if (ret != 0) {
            controller.framePool.releaseFrame(result.getHandle());
            return frame;
        }
        controller.framePool.releaseFrame(frame.getHandle());
        return result;
    }

    private void updateStickerVisibility(int effectType, VESequenceLite.Clip sequence) {
        // Runs on every pass, even when parameters were not pushed, so entities appear and
        // disappear at their window edges; items with no state are skipped.
        for (ClipItem item : sequence.attachedFilters) {
            if (item.itemType != effectType) {
                continue;
            }
            int index = item.entityIndex;
            // sticker start_end_time
            ClipParam param = item.getParam("sticker start end time");
            boolean isVisible = !(param != null && (currentTime < (long) param.value.arrayValue[0] * 1000L || currentTime > (long) param.value.arrayValue[1] * 1000L));
            EntityState state = entityStates.get(index);
            if (state != null && state.visible != isVisible) {
                engineProcessor.setEntityVisible(index, isVisible);
                state.visible = isVisible;
            }
        }
    }


    public VEFrameLite processFrame(long time, VEFrameLite inputFrame) {
        // Full path: composer, then image transition, then entities. Each step returns either its
        // input or a new frame after freeing the input's handle, so only the final result's handle
        // stays live.
        if (stickerProcessor == null) {
            stickerProcessor = (EffectProcessor) ReflectUtils.create("com.ss.android.vesdklite.processor.VEStickerProcessor", new Class[0], new Object[0]);
        }
        // Processors are created by class name through reflection; an engine that is missing or is
        // still the NoopProcessor set by prepareFrame gets replaced.
        if (engineProcessor == null || engineProcessor instanceof NoopProcessor) {
            engineProcessor = (EffectProcessor) ReflectUtils.create("com.ss.android.vesdklite.processor.VE2DEngineProcessor", new Class[0], new Object[0]);
        }
        currentTime = time;
        currentSequence = controller.sequence.findClipByTime(time);
        if (currentSequence == null) {
            return inputFrame;
        }
        VEFrameLite output = applyComposer(inputFrame, time);
        // The transition runs only outside image-grab mode and only when isSeeking() returns a
        // negative value.
        if (decodeMode != VEMediaController.DecodeMode.VE_DECODE_GETIMAGE && inputFrame.isSeeking() < 0) {
            output = applyImageClip(output, time);
        }
        VEFrameLite result = applyEffects(output, time);

        return result;
    }


    private int renderTransition(long time, VEFrameLite frame, VEFrameLite inputFrame) {
        // Here frame is the source and inputFrame receives the output. The method returns -1 for
        // non-image clips, for times outside the end effect's window, or when no frame is cached.
        if (currentSequence.clipType != VESequenceLite.ETEClipType.TEClipType_Image) {
            return -1; // for image clip ONLY
        }

        // From 100 * 1000 time units before the start effect's start time, a copy is made when
        // there is no cache or the cached frame's clip differs from this frame's clip. Any old
        // cache handle is freed before the copy.
        if (currentSequence.startEffect != null && time > currentSequence.startEffect.getStartTime() - 100 * 1000) {
            if (cachedFrame == null || cachedFrame.clip != frame.clip) {
                if (cachedFrame != null) {
                    controller.framePool.releaseFrame(cachedFrame.getHandle());
                    cachedFrame = null;
                }
                if (glRender == null) {
                    glRender = new VEGLMVPRender();
                    glRender.init();
                }
                cachedFrame = cloneFrame(frame);
            }
        }

        // The transition renders only while currentTime lies in [start, end) of the end effect.
        if (currentSequence.endEffect == null) {
            return -1;
        }
        if (currentTime < currentSequence.endEffect.getStartTime() || currentTime >= currentSequence.endEffect.getEndTime()) {
            return -1;
        }

        if (cachedFrame == null) {
            VELogger.e("VEVideoProcess", "no cache frame for transition!!!");
            return -1;
        }

        // A processor built for a different effect name is destroyed before the new one is made.
        if (transitionProcessor == null || !currentSequence.endEffect.getEffectName().equals(transitionProcessor.getEffectName())) {
            if (transitionProcessor != null) {
                transitionProcessor.destroyEffect();
            }
            transitionProcessor = new NamedEffectProcessor(currentSequence.endEffect.getEffectName());
            transitionProcessor.initEffect(-1, -1);
        }
        // Progress is measured from the end effect's start time over its duration. For example,
        // start time 0, duration 500000 and time 250000 give 0.5.
        float progress = (float) (time - currentSequence.endEffect.getStartTime()) / currentSequence.endEffect.getDuration();
        // Two inputs, cached frame first and current frame second, each with its own resolution;
        // the output size follows inputFrame.
        int ret = transitionProcessor.renderEffect(
                new int[]{cachedFrame.getHandle(), frame.getHandle()},
                inputFrame.getHandle(),
                new VEResolution[]{cachedFrame.getRes(), frame.getRes()},
                inputFrame.getRes(),
                progress, false);
        if (ret != 0) {
            VELogger.e("VEVideoProcess", "render transition effect failed!");
            return ret;
        }

        return 0;
    }

    /**
     * Shared pass for both effect types. It prunes stale entities, pushes track parameters when
     * needed, renders inputFrame into frame and, for entities, reads state back. It returns -1 for
     * a missing processor or a failed push, -3 when the clip has no items of this type, and
     * otherwise the processor's render result.
     */
    private int renderWithProcessor(long time, VEFrameLite inputFrame, VEFrameLite frame, int effectType, EffectProcessor processor) {
        if (processor == null) {
            return -1;
        }
        int effectsCount = 0; // effect count, calculated by effect type which is to be processed
        for (ClipItem item : currentSequence.attachedFilters) {
            if (item.itemType == effectType) {
                effectsCount++;
            }
        }

        if (effectType == 0) {
            // An entity whose index no longer matches any item's entityIndex is dropped from both
            // the map and the processor; a ConcurrentHashMap allows removal while its keys are
            // being iterated.
            for (int index : entityStates.keySet()) {
                boolean deleted = true;
                for (ClipItem filter : currentSequence.attachedFilters) {
                    if (filter.entityIndex == index) {
                        deleted = false;
                    }
                }
                if (deleted) {
                    entityStates.remove(index);
                    processor.removeEntity(index);
                }
            }
        }

        // no effect match
        if (effectsCount == 0) {
            // Pruning runs before this check, so deleting the last sticker item still removes its
            // entity.
            return -3;
        }

        // Parameters are pushed when an item of this type is enabled or a full render is pending;
        // on first use the processor is initialized with the input size.
        boolean processorPrepared = hasEffectOfType(currentSequence, effectType) || needsFullRender;
        if (processorPrepared) {
            if (!processor.isInit()) {
                processor.initEffect(inputFrame.getRes().mWidth, inputFrame.getRes().mHeight);
            }
            int ret = applyTrackEffect(currentSequence, effectType);
            if (ret != 0) {
                return -1;
            }
        }
        // Cleared by whichever pass reaches this point first; in processFrame that is the composer
        // pass when the clip has type-1 items.
        if (needsFullRender) {
            needsFullRender = false;
        }

        updateStickerVisibility(effectType, currentSequence);

        int ret = processor.renderEffect(new int[]{inputFrame.getHandle()},
                new int[]{inputFrame.getRes().mWidth},
                new int[]{inputFrame.getRes().mHeight},
                frame.getHandle(),
                inputFrame.getRes().mWidth,
                inputFrame.getRes().mHeight,
                time,
                0L);
        if (ret != 0) {
            return ret;
        }
        // After an entity pass that pushed parameters, entity geometry is read back and one thread
        // waiting in getProcessorParam is woken.
        if (effectType == 0 && processorPrepared) {
            syncEntityStates();
            synchronized (lock) {
                lock.notify();
            }
        }

        return 0;

    }

}
