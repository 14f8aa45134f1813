/*
 * Shows a large image by decoding it in square tiles on worker threads and drawing only the tiles
 * that cover the current view. The host calls updateTiles with its matrices and view rectangle;
 * that finds the visible source region, picks a power-of-two sample size, stores a grid-aligned
 * Viewport and starts one TileDecodeTask per TileSource. draw walks that grid on the main thread,
 * paints decoded tiles, fills gaps from the previous scale's tiles and queues missing ones in
 * pendingTiles. Decode tasks take from that queue, decode regions and post the bitmaps back to the
 * main thread into visibleTiles. Bitmaps that leave the view go to an LRU cache, to a reuse pool
 * or are recycled, and release stops the tasks and frees the bitmaps the drawable holds.
 */
package com.alvabex.touchtileimageview.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;

import com.alvabex.touchtileimageview.utils.MatrixUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * High resolution image display with tiles decode technology
 */
public final class TileDrawable extends Drawable {

    /**
     * Used for enable debug log and show the tile border
     */

    public boolean debugEnabled = false;
    /**
     * Main-thread handler used for batched invalidation, for the deferred part of OOM cleanup and
     * for rethrowing errors caught in decode tasks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Image size in unrotated source pixels, taken from the first source; tile and viewport
     * coordinates are clamped to these bounds.
     */
    public final int sourceWidth;
    public final int sourceHeight;

    /**
     * Decode tasks hand finished bitmaps to this poster, so insertion into visibleTiles happens on
     * the main thread, where draw reads that map.
     */
    public final MainPoster posterHandler = new MainPoster(Looper.getMainLooper());

    /**
     * Degrees given to the constructor; 0 and 180 keep the intrinsic size, any other value swaps
     * width and height.
     */
    public final int rotation;
    public final boolean rotated;
    /**
     * Scratch matrix: updateTiles first fills it with rotation, base and draw matrices to find
     * visibleRect, then refills it with base and draw only to measure the scale.
     */
    public final Matrix transformMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    /**
     * View area mapped back into unrotated source pixels; it can extend past the image and is
     * clamped before the grid is snapped.
     */
    public final RectF visibleRect = new RectF();
    public final RectF viewRect = new RectF();
    /**
     * Rotation about the origin followed by a shift that moves the rotated image bounds back to
     * (0, 0); identity when rotation is 0.
     */
    public final Matrix rotationMatrix = new Matrix();
    /**
     * Carries the alpha and color filter set through the Drawable API, so they apply to every tile
     * and fallback tile drawn.
     */
    public final Paint tilePaint = new Paint();
    public final Paint backgroundPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint overlayPaint = new Paint();
    /**
     * tileRect and tileMatrix are scratch objects reused for every tile in draw and
     * drawPreviousTiles, so a frame allocates none.
     */
    public final Rect tileRect = new Rect();
    public final Matrix tileMatrix = new Matrix();
    /**
     * Tile edge at sample size 1, in source pixels; -1 until computeTileSize runs, after which it
     * is fixed at 256, 512, 768 or 1024.
     */
    public int tileSize = -1;

    /**
     * Each source gets its own decode task, so several sources let tiles from the shared queue
     * decode in parallel.
     */
    public final List<TileSource> sources;
    public final ExecutorService executor;

    // Current viewport from the last updateTiles call
    public final AtomicReference<Viewport> currentViewport =
            new AtomicReference<>();

    // Tiles not yet decoded
    public final BlockingQueue<Tile> pendingTiles = new SetBlockingQueue<>();

    // Whether enable tile LRU cache
    public boolean limitTileScale = false;

    /**
     * When set, the LRU cache is sized for every tile of the whole image and draw prefetches tiles
     * outside the viewport once a pass queued nothing.
     */
    public boolean fullSizeScale = false;

    // Whether decoded bitmaps are reused through inBitmap
    public boolean bitmapReuseEnabled = false;

    // Current decoded and visible tile map
    public TileMap visibleTiles = null;

    // Previous decoded and visible tiles
    public TileMap previousTiles = null;

    // LRU cache for decoded tiles
    public androidx.collection.LruCache<Tile, Bitmap> lruCache = null;

    // Decoded bitmap pool for reuse
    public final BitmapPool<Bitmap> bitmapPool = new BitmapPool<>(10);

    // Tiles currently being decoded or post to main
    public final Set<Tile> inProgressTiles = Collections
            .newSetFromMap(new ConcurrentHashMap<Tile, Boolean>());

    // other threads will check this
    public volatile boolean released = false;
    /**
     * Set by markDisappearing; after that draw stops queueing tiles and decode tasks drop what
     * they take.
     */
    public volatile boolean disappearing = false;

    /**
     * Collects per-sample-size fill timings, only while debugEnabled is set.
     */
    public final PerformanceTracker performanceTracker = new PerformanceTracker();

    // Sources taken by a running decode task or by release(), whichever comes first
    private final Set<TileSource> claimedSources = Collections
            .newSetFromMap(new ConcurrentHashMap<TileSource, Boolean>());

    /**
     * Config used for decoding; computeTileSize can switch ARGB_8888 to RGB_565 when free memory
     * looks too small.
     */
    public Bitmap.Config decodeConfig = null;

    /**
     * One shared runnable, so each decode batch posts the same invalidation object.
     */
    public Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            log("invalidateSelf");
        }
    };

    /**
     * Entry point from the host view: derives visibleRect in source pixels, the sample size and
     * the grid-aligned Viewport, then makes sure decode tasks run. tileBounds, when given, limits
     * the visible area to its intersection with viewRect. The LRU cache is created the first time
     * viewRect differs from the stored one and resized on later size changes; draw reads
     * currentViewport, visibleTiles and lruCache without null checks, so it needs such a call
     * first.
     */
    public void updateTiles(final Matrix baseMatrix, Matrix drawMatrix, RectF viewRect,
                            RectF tileBounds) {
        // A new view size changes getTileCount, so the cache capacity follows it; resize trims
        // surplus entries through TileLruCache.entryRemoved.
        if (!this.viewRect.equals(viewRect)) {
            this.viewRect.set(viewRect);
            computeTileSize();
            if (lruCache == null) {
                lruCache = new TileLruCache(getTileCount());
            } else {
                lruCache.resize(getTileCount());
            }
        }
        computeTileSize();
        // Source-to-view transform including rotation; its inverse maps the view rectangle back
        // into unrotated source pixels.
        transformMatrix.set(rotationMatrix);
        transformMatrix.postConcat(baseMatrix);
        transformMatrix.postConcat(drawMatrix);
        transformMatrix.invert(inverseMatrix);

        // When the view does not overlap tileBounds, visibleRect becomes empty, so the snapped
        // viewport below spans zero tiles and nothing is queued.
        if (null != tileBounds) {
            RectF limitedViewRect = new RectF(viewRect);
            if (limitedViewRect.intersect(tileBounds)) {
                inverseMatrix.mapRect(visibleRect, limitedViewRect);
            } else {
                visibleRect.set(0, 0, 0, 0);
            }
        } else {
            inverseMatrix.mapRect(visibleRect, viewRect);
        }

        // Sample size stays 1 at scale 1 or above; below that it doubles while half of
        // 1/sampleSize is still at least the scale. Scale 0.3: 0.5 >= 0.3 gives 2, 0.25 < 0.3
        // stops, so 2. Scale 0.2: 2, then 0.25 >= 0.2 gives 4, then 0.125 stops, so 4.
        int sampleSize = 1;

        transformMatrix.set(baseMatrix);
        transformMatrix.postConcat(drawMatrix);
        float scale = MatrixUtils.getScale(transformMatrix);

        if (1.0f > scale) {
            while (0.5f / sampleSize >= scale) {
                sampleSize *= 2;
            }
        }

        // Source pixels covered by one tile at this sample size, e.g. 512 * 2 = 1024; its decoded
        // bitmap is tileSize wide.
        final int tileScaledSize = tileSize * sampleSize;
        // Clamping to the image keeps the grid from reaching past the source, so no tile starts
        // outside it.
        float left = visibleRect.left;
        left = Math.max(0, left);
        left = Math.min(sourceWidth, left);
        float top = visibleRect.top;
        top = Math.max(0, top);
        top = Math.min(sourceHeight, top);
        float right = visibleRect.right;
        right = Math.min(sourceWidth, right);
        right = Math.max(0, right);
        float bottom = visibleRect.bottom;
        bottom = Math.min(sourceHeight, bottom);
        bottom = Math.max(0, bottom);

        // Snaps the clamped rectangle outward to whole tiles: with 1024-px tiles, left 1500 floors
        // to 1024 and right 3000 ceils to 3072, giving two columns.
        final int xTileLeft = (int) (Math.floor(left / tileScaledSize) * tileScaledSize);
        final int yTileLeft = (int) (Math.floor(top / tileScaledSize) * tileScaledSize);
        final int xTileRight = (int) (Math.ceil(right / tileScaledSize) * tileScaledSize);
        final int yTileRight = (int) (Math.ceil(bottom / tileScaledSize) * tileScaledSize);

        // The Viewport object is replaced only when the grid or sample size changed; decode tasks
        // read it through currentViewport from their own threads.
        Viewport currentViewportValue = currentViewport.get();
        if (null == currentViewportValue
                || currentViewportValue.left != xTileLeft
                || currentViewportValue.top != yTileLeft
                || currentViewportValue.right != xTileRight
                || currentViewportValue.bottom != yTileRight
                || currentViewportValue.sampleSize != sampleSize) {
            // On a sample size change the oldest fallback tiles are freed, the current map becomes
            // the fallback drawn under gaps, and a fresh map for the new sample size starts empty.
            // On the first call both maps are still null here.
            if (null == currentViewportValue || currentViewportValue.sampleSize != sampleSize) {
                // recycle the older fallback tiles, keep the current ones as fallback for the new scale
                clearStaleTiles();
                previousTiles = visibleTiles;
                visibleTiles = new TileMap(sampleSize);
            }
            currentViewport.set(
                    new Viewport(xTileLeft, yTileLeft, xTileRight, yTileRight, sampleSize));
        }

        // Submits tasks only while decodeTasks is null; otherwise the running tasks keep taking
        // from pendingTiles, which draw refills.
        submitDecodeTasks();
    }

    /**
     * Debug mode paints a tinted background, borders of missing tiles, tile index labels and fill
     * timings.
     */
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        invalidateSelf();
    }

    /**
     * Builds the tiles of the viewport grid row by row, top-left first. Example: x 1024..3072 and
     * y 0..1024 with 1024-px tiles give two tiles. The caller owns the returned tiles and hands
     * each to Tile.recycle after use.
     */
    private Tile[] createTileGrid(final int xTileLeft,
                                  final int yTileLeft,
                                  final int xTileRight,
                                  final int yTileRight,
                                  final int sampleSize) {
        final int tileScaledSize = tileSize * sampleSize;
        // Columns times rows, each span divided by the scaled tile size and rounded up; the spans
        // are already multiples of it, so the loops fill the array exactly.
        Tile[] tiles = new Tile[(int) Math.ceil((xTileRight - xTileLeft)
                / (float) tileScaledSize)
                * (int) Math.ceil((yTileRight - yTileLeft) / (float) tileScaledSize)];

        int tileIndex = 0;

        for (int yTile = yTileLeft; yTile < yTileRight; yTile += tileScaledSize) {
            for (int xTile = xTileLeft; xTile < xTileRight; xTile += tileScaledSize) {
                Tile tile =
                        Tile.obtain(xTile, yTile, xTile + tileScaledSize, yTile
                                        + tileScaledSize,
                                sampleSize, false);
                tiles[tileIndex++] = tile;
            }
        }
        return tiles;
    }

    /**
     * Strict overlap with the grid bounds plus an equal sample size; a tile that only touches an
     * edge, such as tile.right == viewport.left, does not count.
     */
    public static boolean isTileInViewport(final Viewport viewport, final Tile tile) {
        final int xTileLeft = viewport.left;
        final int yTileLeft = viewport.top;
        final int xTileRight = viewport.right;
        final int yTileRight = viewport.bottom;
        final int sampleSize = viewport.sampleSize;
        if (tile.sampleSize == sampleSize && tile.right > xTileLeft
                && tile.bottom > yTileLeft && tile.left < xTileRight
                && tile.top < yTileRight) {
            return true;
        }
        return false;
    }

    /**
     * Visibility used by decode tasks; the same test as isTileInViewport.
     */
    public static boolean isTileVisible(final Viewport viewport, final Tile tile) {
        return isTileInViewport(viewport, tile);
    }

    /**
     * Stops decoding and frees held bitmaps; the released flag is set first so tasks and posted
     * runnables that see it recycle what they still hold.
     */
    public void release() {
        released = true;
        // cancel(true) interrupts running tasks; decodeLoop then returns at the top of its loop,
        // either directly or after take throws InterruptedException and restores the flag.
        if (null != decodeTasks) {
            for (Future<?> future : decodeTasks) {
                future.cancel(true);
            }
            decodeTasks = null;
        }
        // Sources whose task never started are recycled here.
        for (TileSource source : sources) {
            // claimedSources.add succeeds for only one caller per source, so a source is recycled
            // either here, when its task never started, or by its task after its loop ends.
            if (claimedSources.add(source)) {
                source.recycle();
            }
        }

        // visibleTiles keys and bitmaps are recycled directly, bypassing the pool that is cleared
        // below.
        if (null != visibleTiles) {
            for (int i = 0; i < visibleTiles.tiles.size(); i++) {
                Tile tile = visibleTiles.tiles.b(i);
                Bitmap bitmap = visibleTiles.tiles.c(i);
                Tile.recycle(tile);
                bitmap.recycle();
            }
            visibleTiles = null;
        }
        // Order matters: stale tiles and evicted LRU entries can go into the bitmap pool through
        // releaseTileBitmap, so the pool is emptied last.
        clearStaleTiles();
        clearLruCache();
        clearBitmapPool();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        tilePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return tilePaint.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != tilePaint.getAlpha()) {
            tilePaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return rotation == 0 || rotation == 180 ? sourceWidth : sourceHeight;
    }

    @Override
    public int getIntrinsicHeight() {
        return rotation == 0 || rotation == 180 ? sourceHeight : sourceWidth;
    }

    /**
     * Called from the decode thread after an OutOfMemoryError: the pool is emptied at once, while
     * stale tiles and the LRU cache are cleared on the main thread, where draw reads and changes
     * previousTiles. The pool is cleared again there in case bitmaps were returned meanwhile.
     */
    private void releaseCacheOnOom() {
        clearBitmapPool();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                log("releaseCacheBecauseOfOOM");
                clearStaleTiles();
                clearLruCache();
                clearBitmapPool();
            }
        });
    }

    /**
     * Changing the flag changes getTileCount; resize evicts any surplus entries, which goes
     * through releaseEvictedTile.
     */
    public void setLimitTileScale(boolean limitTileScale) {
        if (this.limitTileScale == limitTileScale) {
            return;
        }
        this.limitTileScale = limitTileScale;
        if (null != this.lruCache) {
            this.lruCache.resize(getTileCount());
        }
    }

    /**
     * Turning reuse off empties the pool at once; turning it on only affects later decodes and
     * releases.
     */
    public void setBitmapReuseEnabled(boolean enable) {
        if (bitmapReuseEnabled == enable) {
            return;
        }
        bitmapReuseEnabled = enable;
        if (!enable) {
            clearBitmapPool();
        }
    }

    /**
     * evictAll reports each entry to entryRemoved with evicted set, so every cached bitmap goes
     * through releaseEvictedTile to the pool or is recycled.
     */
    private void clearLruCache() {
        log("clearInvisibleSameScaleTileCache");
        if (null != lruCache) {
            lruCache.evictAll();
        }
    }

    /**
     * Full-size mode sizes the cache for the whole image, e.g. 20 tiles for 4000 x 3000 with
     * 1024-px tiles.
     */
    public void setFullSizeScale(boolean fullSizeScale) {
        if (this.fullSizeScale == fullSizeScale) {
            return;
        }
        this.fullSizeScale = fullSizeScale;
        if (null != this.lruCache) {
            this.lruCache.resize(getTileCount());
        }
    }

    /**
     * One-way switch; nothing in this class sets disappearing back to false.
     */
    public void markDisappearing() {
        disappearing = true;
    }

    @Override
    public void draw(Canvas canvas) {
        log("draw");
        // Tiles are placed in unrotated source coordinates; concatenating rotationMatrix turns the
        // whole grid, and the matching restore is near the end.
        if (rotated) {
            canvas.save();
            canvas.concat(rotationMatrix);
        }

        if (debugEnabled) {
            canvas.drawRect(0, 0, sourceWidth, sourceHeight, backgroundPaint);
        }

        // Reads the viewport without a null check, so updateTiles must have run before the first
        // draw.
        final Viewport viewport = currentViewport.get();
        final int sampleSize = viewport.sampleSize;
        final int xTileLeft = viewport.left;
        final int yTileLeft = viewport.top;
        final int xTileRight = viewport.right;
        final int yTileRight = viewport.bottom;

        if (debugEnabled) {
            performanceTracker.startScale(sampleSize, System.currentTimeMillis());
        }

        // release out of viewport tiles now
        releaseTilesOutside(xTileLeft, yTileLeft, xTileRight, yTileRight, sampleSize);

        // Map of the current sample size; it can only grow on the main thread, from this loop or
        // from runnables posted by decode tasks.
        Map<Tile, Bitmap> tileMap = visibleTiles.tiles;
        int drawTileIndex = 0;
        // Budget of queued missing tiles per pass; the check is >= 0, so up to five tiles are
        // queued before it goes negative. Its final value tells whether the pass queued anything.
        int prefetchTileCount = 4;
        int drawPreviousTileCount = 0;

        // Local array shadows the visibleTiles field; its tiles are recycled at the end of each
        // iteration.
        Tile[] visibleTiles = createTileGrid(xTileLeft, yTileLeft, xTileRight, yTileRight, sampleSize);

        for (Tile visibleTile : visibleTiles) {
            int drawX = visibleTile.left;
            int drawY = visibleTile.top;
            int xTileRightDx = visibleTile.right;
            int yTileRightDx = visibleTile.bottom;
            Bitmap tile = tileMap.get(visibleTile);
            if (tile == null) {
                // remove rather than get moves the bitmap from the cache into tileMap;
                // LruCache.remove reports it with evicted false and no new value, so TileLruCache
                // leaves it alive.
                tile = lruCache.remove(visibleTile);
                if (null != tile) {
                    // A copy is used as key because visibleTile itself is handed to Tile.recycle
                    // at the end of the iteration.
                    tileMap.put(Tile.copy(visibleTile), tile);
                    log("reuse LruCache bitmap, put to TileMap");
                }
            }

            if (tile != null) {
                // A decoded bitmap pixel covers sampleSize source pixels: a sample-2 tile at
                // (1024, 0) has a 512-px bitmap drawn at 1024 and scaled by 2.
                tileMatrix.reset();
                tileMatrix.postTranslate(visibleTile.left, visibleTile.top);
                tileMatrix.preScale(visibleTile.sampleSize, visibleTile.sampleSize);
                canvas.drawBitmap(tile, tileMatrix, tilePaint);
            } else {
                // Covers the gap with tiles of the previous scale, clipped to this tile's area.
                final int drawCount = drawPreviousTiles(canvas, drawX, drawY, xTileRightDx,
                        yTileRightDx, sampleSize);
                drawPreviousTileCount += drawCount;
                // queue only a limited number of missing tiles per draw
                if (prefetchTileCount >= 0 && !inProgressTiles.contains(visibleTile)) {
                    if (disappearing) {
                        log("TouchBaseImageView is in disappear animation, skip add Tile to queue");
                    } else {
                        pendingTiles.add(Tile.obtain(drawX, drawY, xTileRightDx, yTileRightDx,
                                sampleSize,
                                false));
                        log("add Tile to queue for fill visible area, current size "
                                + pendingTiles.size());
                    }
                    prefetchTileCount--;
                }

                // Debug border drawn in tile-local coordinates, scaled like a decoded bitmap.
                if (debugEnabled) {
                    tileMatrix.reset();
                    tileMatrix.postTranslate(drawX, drawY);
                    tileMatrix.preScale(sampleSize, sampleSize);
                    tileRect.set(0, 0, xTileRightDx - drawX, yTileRightDx - drawY);
                    canvas.save();
                    canvas.concat(tileMatrix);
                    canvas.drawRect(tileRect, borderPaint);
                    canvas.restore();
                }
            }

            drawTileIndex(canvas, visibleTile, drawTileIndex);
            drawTileIndex++;
            // Releases the grid tile created by createTileGrid; only copies stay as map keys.
            Tile.recycle(visibleTile);
        }

        log("reuse " + drawPreviousTileCount + " previous tiles to fill visible area");
        // Nothing was queued in this pass, meaning every grid tile was available or already in
        // progress, so the old-scale fallback is no longer needed.
        if (prefetchTileCount == 4) {
            clearStaleTiles();
        }

        // Prefetch outside the view starts only after a pass that queued nothing, so visible tiles
        // come first.
        if (prefetchTileCount == 4 && fullSizeScale) {
            prefetchTiles(xTileLeft, yTileLeft, xTileRight, yTileRight, sampleSize);
        }

        if (rotated) {
            canvas.restore();
        }

        // The first such complete pass per sample size ends that scale's timing.
        if (prefetchTileCount == 4 && debugEnabled) {
            performanceTracker.finishScale(sampleSize, System.currentTimeMillis());
            performanceTracker.logPerformance();
        }

        logTileStats();
    }

    /**
     * Fills a missing area with tiles of previousTiles, whose grid uses that map's sample size.
     * The start is floored to the old grid: with tileSize 512 and old sample 4 the step is 2048,
     * so a gap at x 3072 starts at 2048. Returns how many old tiles were drawn.
     */
    private int drawPreviousTiles(final Canvas canvas, final int left, final int top,
                                  final int right,
                                  final int bottom, final int upNearestSampleSize) {
        if (previousTiles == null) {
            return 0;
        }
        // try to use previous tiles to fill
        int drawCount = 0;
        // Uses the previous map's own sample size, not the current one, so keys match the tiles
        // stored there.
        final int sampleSize = previousTiles.sampleSize;
        final int matrixDeltaFactor = tileSize * sampleSize;
        // align the start to the previous scale's tile grid
        final int targetColIndex = (left / matrixDeltaFactor) * matrixDeltaFactor;
        final int targetRowIndex = (top / matrixDeltaFactor) * matrixDeltaFactor;

        canvas.save();
        // The clip keeps larger old tiles from painting over neighbouring areas that may already
        // show sharper tiles.
        canvas.clipRect(left, top, right, bottom);
        for (int drawY = targetRowIndex; drawY < bottom; drawY += matrixDeltaFactor) {
            for (int drawX = targetColIndex; drawX < right; drawX += matrixDeltaFactor) {
                Tile tmpTile = Tile.obtain(drawX, drawY, drawX + matrixDeltaFactor, drawY
                        + matrixDeltaFactor, sampleSize, false);

                // Lookup with a temporary key, handed to Tile.recycle right after whether or not
                // it matched.
                Bitmap tile = previousTiles.tiles.get(tmpTile);
                if (tile != null) {
                    tileMatrix.reset();
                    tileMatrix.postTranslate(tmpTile.left, tmpTile.top);
                    tileMatrix.preScale(tmpTile.sampleSize, tmpTile.sampleSize);
                    canvas.drawBitmap(tile, tileMatrix, tilePaint);
                    drawCount++;
                }
                Tile.recycle(tmpTile);
            }
        }
        canvas.restore();
        return drawCount;
    }

    /**
     * Removes entries that no longer overlap the current grid. Current-scale tiles outside it, or
     * with another sample size, go to cacheOrRelease; previous-scale tiles outside it are released
     * outright, as they are only fallback.
     */
    private void releaseTilesOutside(int xTileLeft, int yTileLeft, int xTileRight, int yTileRight,
                                     int sampleSize) {
        if (visibleTiles != null && visibleTiles.tiles.size() > 0) {
            Iterator<Map.Entry<Tile, Bitmap>> iterator = visibleTiles.tiles.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Tile, Bitmap> entry = iterator.next();
                Tile currentTile = entry.getKey();
                Bitmap tile = entry.getValue();
                // The same overlap test as isTileInViewport, written inline because the viewport
                // comes in as separate values.
                if (currentTile.right > xTileLeft && currentTile.bottom > yTileLeft && currentTile.left < xTileRight
                        && currentTile.top < yTileRight
                        && currentTile.sampleSize == sampleSize) {
                    continue;
                }
                cacheOrRelease(currentTile, tile);
                // Removal goes through the iterator, as the map is changed during the walk.
                iterator.remove();
            }
        }

        if (previousTiles != null && previousTiles.tiles.size() > 0) {
            Iterator<Map.Entry<Tile, Bitmap>> iterator = previousTiles.tiles.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Tile, Bitmap> entry = iterator.next();
                Tile currentTile = entry.getKey();
                Bitmap tile = entry.getValue();
                // No sample size check: every entry here belongs to the old scale; only the
                // position against the current grid matters.
                if (currentTile.right > xTileLeft && currentTile.bottom > yTileLeft && currentTile.left < xTileRight
                        && currentTile.top < yTileRight) {
                    continue;
                }
                releaseEvictedTile(currentTile, tile);
                iterator.remove();
            }
        }
    }

    /**
     * Prefetch some tiles to decode in the background thread.
     *
     * @param xTileLeft   Minimum x position of tile to prefetch
     * @param yTileLeft   Minimum y position of tile to prefetch
     * @param xTileRight  Maximum x position of tile to prefetch
     * @param yTileRight  Maximum y position of tile to prefetch
     * @param sampleSize  Sample size for the tile
     * @param numTileLeft Maximum number of tiles to queue
     * @return The number of tiles queued
     */
    private int prefetchInvisibleTiles(final int xTileLeft,
                                       final int yTileLeft,
                                       final int xTileRight,
                                       final int yTileRight,
                                       final int sampleSize,
                                       final int numTileLeft) {
        // Counts tiles queued by this call; prefetchTiles subtracts it from its remaining budget.
        int numTileDecoded = 0;
        if (numTileLeft <= 0) {
            return 0;
        }
        // An empty band, e.g. no rows above a viewport that starts at y 0, queues nothing.
        if (xTileLeft >= xTileRight) {
            return 0;
        }
        if (yTileLeft >= yTileRight) {
            return 0;
        }

        // Bands passed in are multiples of this size or start at 0, so tiles land on the same grid
        // that draw uses.
        final int tileScaledSize = tileSize * sampleSize;

        for (int drawY = yTileLeft; drawY < yTileRight; drawY += tileScaledSize) {
            for (int drawX = xTileLeft; drawX < xTileRight; drawX += tileScaledSize) {
                // Checked before each tile, so at most numTileLeft tiles are queued.
                if (numTileDecoded >= numTileLeft) {
                    return numTileDecoded;
                }

                // True only when adding the tile size overflows int.
                if (drawX >= drawX + tileScaledSize || drawY >= drawY + tileScaledSize) {
                    continue;
                }

                // Marked as prefetch, so decode tasks accept it while only its sample size matches
                // the viewport, although it lies outside.
                Tile tmpTile =
                        Tile.obtain(drawX, drawY, drawX + tileScaledSize, drawY + tileScaledSize,
                                sampleSize,
                                true);

                // get also marks the cached entry as recently used, keeping it away from eviction.
                Bitmap tile = lruCache.get(tmpTile);
                if (tile != null) {
                    Tile.recycle(tmpTile);
                } else {
                    pendingTiles.add(tmpTile);
                    log("add Tile to queue for fill invisible area prefetch, current size "
                            + pendingTiles.size());
                    numTileDecoded++;
                }
            }
        }
        return numTileDecoded;
    }

    /**
     * Spends a budget of four tiles over the bands around the viewport in order: the full-width
     * band above, the band left of it, the band right of it down to the bottom, and the band below
     * between its left and right edges.
     */
    private void prefetchTiles(final int xTileLeft, final int yTileLeft, final int xTileRight,
                               final int yTileRight, final int sampleSize) {
        int numTileLeft = 4;

        numTileLeft -=
                prefetchInvisibleTiles(0, 0, sourceWidth, yTileLeft, sampleSize, numTileLeft);
        numTileLeft -=
                prefetchInvisibleTiles(0, yTileLeft, xTileLeft, sourceHeight, sampleSize,
                        numTileLeft);
        numTileLeft -=
                prefetchInvisibleTiles(xTileRight, yTileLeft, sourceWidth, sourceHeight, sampleSize,
                        numTileLeft);
        prefetchInvisibleTiles(xTileLeft, yTileRight, xTileRight, sourceHeight, sampleSize, numTileLeft);
    }

    /**
     * Target bitmap for decoding into: a pooled bitmap when one is available, else a new tileSize
     * square bitmap in the requested config. Returns null if allocation runs out of memory, after
     * starting cache cleanup.
     */
    private Bitmap acquireBitmap(Tile tile, BitmapFactory.Options decodeOptions) {
        Bitmap tmp;
        tmp = bitmapPool.acquire();
        if (tmp != null) {
            log("inBitmap acquire " + tmp.toString() + " tile " + tile.toString());
            // Clears pixels left from the tile that last used this bitmap.
            tmp.eraseColor(Color.TRANSPARENT);
        } else {
            try {
                tmp = Bitmap.createBitmap(tileSize, tileSize, decodeOptions.inPreferredConfig);
                if (tmp != null) {
                    log("inBitmap create new Bitmap " + tmp.toString() + " tile "
                            + tile.toString());
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                releaseCacheOnOom();
            }
        }
        return tmp;
    }

    private void releaseEvictedTile(Tile tile, Bitmap bitmap) {
        releaseTileBitmap(tile, bitmap);
    }

    /**
     * Used by draw for tiles leaving visibleTiles: with neither cache flag set they are released,
     * otherwise the bitmap goes into the LRU cache under a copied key and the original key is
     * recycled.
     */
    private void cacheOrRelease(Tile tile, Bitmap bitmap) {
        if (!limitTileScale && !fullSizeScale) {
            releaseTileBitmap(tile, bitmap);
        } else {
            lruCache.put(Tile.copy(tile), bitmap);
            Tile.recycle(tile);
        }
    }

    /**
     * Ends a tile's life: its bitmap goes to the reuse pool when reuse is on and it is a mutable
     * tileSize square, otherwise it is recycled. If the pool does not take it, it is recycled too;
     * the key is recycled in every case.
     */
    private void releaseTileBitmap(Tile tile, Bitmap bitmap) {
        if (bitmapReuseEnabled && bitmap.isMutable()
                && bitmap.getWidth() == tileSize
                && bitmap.getHeight() == tileSize) {
            log("inBitmap try to recycle invisible Bitmap to pool " + bitmap.toString() + " tile "
                    + tile.toString());
            if (bitmapPool.release(bitmap)) {
                log("inBitmap recycle invisible Bitmap to pool success " + bitmap.toString()
                        + " tile " + tile.toString());
            } else {
                log("inBitmap recycle invisible Bitmap to pool fail, call Bitmap recycle");
                bitmap.recycle();
            }
        } else {
            bitmap.recycle();
        }
        Tile.recycle(tile);
    }

    /**
     * Called from a decode thread for a tile that left view during decoding: a stale sample size
     * always frees the bitmap, while a tile of the current scale is cached if a cache flag is set.
     */
    private void recycleOrPool(Tile tile, Bitmap bitmap) {
        Viewport currentViewportValue = currentViewport.get();
        if (tile.sampleSize != currentViewportValue.sampleSize) {
            releaseTileBitmap(tile, bitmap);
        } else if (limitTileScale || fullSizeScale) {
            lruCache.put(Tile.copy(tile), bitmap);
            Tile.recycle(tile);
        } else {
            releaseTileBitmap(tile, bitmap);
        }
    }

    /**
     * Frees every fallback tile of the previous scale and drops the map.
     */
    private void clearStaleTiles() {
        log("clearVisibleDifferentScaleTileMap");
        if (previousTiles != null) {
            for (int i = 0; i < previousTiles.tiles.size(); i++) {
                Tile tile = previousTiles.tiles.b(i);
                Bitmap bitmap = previousTiles.tiles.c(i);
                releaseTileBitmap(tile, bitmap);
            }
            previousTiles = null;
        }
    }

    /**
     * Drains the pool until acquire returns null, recycling each bitmap.
     */
    private void clearBitmapPool() {
        log("clearInBitmapReusePool");
        for (; ; ) {
            Bitmap bm = bitmapPool.acquire();
            if (bm == null) {
                break;
            }
            bm.recycle();
        }
    }

    /**
     * Estimates the pixel memory for twice the view clamped to the image, with one extra tile each
     * way. Example: 4000 x 3000 image, 1080 x 1920 view, sampleSize 1024, 4 bytes: width 2160
     * gives ceil 3 + 1 = 4, height 3000 gives 4, so 4 * 4 * 1024 * 1024 * 4 = 67,108,864 bytes.
     */
    private long estimateBitmapBytes(final int sampleSize, final int bytesPerPixel) {
        float width = Math.min(getIntrinsicWidth(), 2 * viewRect.width());
        float height = Math.min(getIntrinsicHeight(), 2 * viewRect.height());
        return ((int) Math.ceil(width / sampleSize) + 1)
                * ((int) Math.ceil(height / sampleSize) + 1)
                * sampleSize * sampleSize * bytesPerPixel;
    }

    /**
     * Picks the tile size once, as a multiple of 256. Example: 4000 x 3000 source and 1080 x 1920
     * view: min(4000 / 4, 1920 / 2) = 960, / 256 = 3.75, rounded to 4, so 1024 unless the memory
     * check lowers it.
     */
    private void computeTileSize() {
        if (tileSize != -1) {
            return;
        }
        final int scale = 4;
        final int maxSubsamplingInverse = 2;
        int tileScaleValue =
                Math.max(
                        1,
                        (int) Math.round(
                                Math.min(Math.max(sourceWidth, sourceHeight) / (float) scale,
                                        Math.max(viewRect.width(), viewRect.height())
                                                / (float) maxSubsamplingInverse) / 256));

        // The factor is capped at 4, so tiles are at most 1024 px; the max with 1 above keeps it
        // at least 1.
        tileScaleValue = Math.min(tileScaleValue, 4);

        if (tileScaleValue <= 0) {
            throw new IllegalArgumentException("tileScaleValue must > 0");
        }

        // The memory check runs only on API 11 through 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            long freeMem = availableMemory();

            int preferBytesPerPixel = 4;

            // Lowers the factor by one while the estimate exceeds free memory, stopping at 1.
            while (freeMem < estimateBitmapBytes(256 * tileScaleValue, preferBytesPerPixel)) {
                int tmpTileScale = tileScaleValue;
                tmpTileScale -= 1;
                if (tmpTileScale < 1) {
                    break;
                }
                tileScaleValue = tmpTileScale;
            }

            // If even the smallest factor does not fit, ARGB_8888 decoding switches to RGB_565,
            // halving bytes per pixel; the check after that only logs.
            if (freeMem < estimateBitmapBytes(256 * tileScaleValue, preferBytesPerPixel)) {
                log("current free memory " + freeMem / 1024 / 1024
                        + " mb is < " + estimateBitmapBytes(256 * tileScaleValue, preferBytesPerPixel) / 1024 / 1024 + " mb, use RGB_565 to decode"
                );
                int bytesPerPixel = 2;
                if (decodeConfig == Bitmap.Config.ARGB_8888) {
                    decodeConfig = Bitmap.Config.RGB_565;
                }
                if (freeMem < estimateBitmapBytes(256 * tileScaleValue, bytesPerPixel)) {
                    log("free memory is too small, even use RGB_565, will throw OOM");
                }
            }

            if (tileScaleValue <= 0) {
                throw new IllegalArgumentException("tileScaleValue must > 0");
            }
        }
        tileSize = 256 * tileScaleValue;
        log("Tile size " + tileSize);
    }

    /**
     * Empty body, so every log call, including from decode tasks, has no effect.
     */
    private void log(String msg) {
    }

    /**
     * Heap headroom: maximum heap minus what is in use. Example: max 256 MB, total 100 MB, free 20
     * MB gives 256 - 80 = 176 MB.
     */
    public static long availableMemory() {
        Runtime runtime = Runtime.getRuntime();
        long usedMem = runtime.totalMemory() - runtime.freeMemory();
        return runtime.maxMemory() - usedMem;
    }

    /**
     * Uses the default sizeOf of one per entry, so maxSize is the number of tiles from
     * getTileCount.
     */
    public class TileLruCache extends androidx.collection.LruCache<Tile, Bitmap> {
        private TileLruCache(int i) {
            super(i);
        }

        @Override
        public void entryRemoved(boolean evicted, Tile key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (evicted) {
                releaseEvictedTile(key, oldValue);
            } else {
                if (null != oldValue && null != newValue) {
                    oldValue.recycle();
                }
            }
        }

    }

    /**
     * Cache capacity in tiles: 1 without either flag. Full-size mode covers the image, e.g. 4000 x
     * 3000 at 1024: (4 + 1) * (3 + 1) = 20. Otherwise twice the view clamped to the image, e.g.
     * 2160 x 3000 gives (2 + 1) * (3 + 1) = 12.
     */
    private int getTileCount() {
        if (!limitTileScale && !fullSizeScale) {
            return 1;
        }

        int result = 0;

        if (fullSizeScale) {
            float intrinsicWidth = getIntrinsicWidth();
            float intrinsicHeight = getIntrinsicHeight();

            result =
                    ((Math.round(intrinsicWidth / tileSize) + 1)
                            * (Math.round(intrinsicHeight / tileSize) + 1));
        } else {
            float intrinsicWidth = Math.min(getIntrinsicWidth(), 2 * viewRect.width());
            float intrinsicHeight = Math.min(getIntrinsicHeight(), 2 * viewRect.height());

            result = (Math.round(intrinsicWidth / tileSize) + 1)
                    * (Math.round(intrinsicHeight / tileSize) + 1);
        }
        return result;
    }

    /**
     * Debug-only count of bitmaps held across the maps, cache and pool.
     */
    private void logTileStats() {
        if (!debugEnabled) {
            return;
        }
        int visibleTileSize = visibleTiles.tiles.size();
        int previousTileSize = 0;
        if (previousTiles != null) {
            previousTileSize = previousTiles.tiles.size();
        }
        int lruCacheSize = 0;
        if (lruCache != null) {
            lruCacheSize = lruCache.size();
        }
        int bimapPoolSize = bitmapPool.size();
        int totalTileSize =
                visibleTileSize + previousTileSize + lruCacheSize + bimapPoolSize;
        // Heap figure assumes 4 bytes per pixel for every tile: 20 tiles of 1024 px give 80 MB.
        log("current tile count visible " + visibleTileSize + " visibleDifferentScaleTileCount "
                + previousTileSize + " lruCache " + lruCacheSize + " inBitmap pool "
                + bimapPoolSize + " total " + totalTileSize + " heap " + (
                totalTileSize
                        * (tileSize * tileSize * 4) / 1024 / 1024)
                + " mb");
    }

    /**
     * Tile decode task get tile from queue and
     * will filter out tiles not in viewport or with different sampleSize as the current viewport
     */
    public class TileDecodeTask implements Runnable {

        /**
         * Source this task decodes from; decodeRect and decodeOptions belong to this task alone
         * and are reset for each tile.
         */
        public final TileSource source;
        public final Rect decodeRect = new Rect();
        public final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

        private TileDecodeTask(TileSource source) {
            this.source = source;
        }

        /**
         * Claims the source first; if release already claimed it, the task ends without touching
         * it.
         */
        @Override
        public void run() {
            if (!claimedSources.add(source)) {
                return;
            }
            try {
                decodeLoop();
            } catch (final Throwable e) {
                getMainHandler(TileDrawable.this).post(new Runnable() {
                    @Override
                    public void run() {
                        throw new RuntimeException(e);
                    }
                });
            }

            // Release the source once the drawable is released
            if (isReleased(TileDrawable.this)) {
                // The task ends when release interrupts it; as the claiming party, it recycles its
                // source then.
                source.recycle();
            }
        }

        /**
         * Loops until interrupted: takes a tile, drops it if no longer wanted, decodes it, and
         * posts the bitmap to the main thread or recycles it. Every fourth posted tile, or an
         * empty queue, posts an invalidation.
         */
        private void decodeLoop() {
            // Tiles left before the next batch invalidation.
            int numTileDecodeLimit = 4;
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                // 1 take and decode
                final Tile tile;

                try {
                    // Blocks until draw or prefetch queues a tile.
                    tile = getPendingTiles(TileDrawable.this).take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag so the check at the top of the loop ends the
                    // task.
                    Thread.currentThread().interrupt();
                    continue;
                }

                // The taken tile is dropped unused while the view is disappearing.
                if (isDisappearing(TileDrawable.this)) {
                    log("TouchBaseImageView is in disappear animation, skip decode");
                    continue;
                }

                Viewport viewportValue = currentViewport.get();
                // Prefetch tiles need only the current sample size; visible tiles must also still
                // overlap the viewport.
                if (tile.prefetch) {
                    if (tile.sampleSize != viewportValue.sampleSize) {
                        Tile.recycle(tile);
                        continue;
                    }
                } else {
                    // 2 after take, before decode
                    if (!TileDrawable.isTileVisible(viewportValue, tile)) {
                        log("before decode, tile is not in visible area or scale changed, skip");
                        Tile.recycle(tile);
                        continue;
                    }
                }

                // Marked in progress before decoding, so draw does not queue the same tile again
                // meanwhile.
                getInProgressTiles(TileDrawable.this).add(Tile.copy(tile));
                Bitmap bitmap = decodeTile(TileDrawable.this, source, tile, decodeRect, decodeOptions);
                // A failed decode clears the mark and drops the tile; later draws may queue it
                // again.
                if (null == bitmap) {
                    getInProgressTiles(TileDrawable.this).remove(tile);
                    Tile.recycle(tile);
                }

                // A release during decoding discards the result.
                if (isReleased(TileDrawable.this) && null != bitmap) {
                    bitmap.recycle();
                    bitmap = null;
                    getInProgressTiles(TileDrawable.this).remove(tile);
                    Tile.recycle(tile);
                }

                // 3 after decode, before add to tileMap
                if (null != bitmap) {
                    getInProgressTiles(TileDrawable.this).remove(tile);
                    // The viewport is checked again, as it may have moved during decoding; stale
                    // results go to recycleOrPool.
                    if (!isTileVisible(getCurrentViewport(TileDrawable.this).get(), tile)) {
                        log("after decode, tile is not in visible area or scale changed, recycle");
                        TileDrawable.handleTileRecycle(TileDrawable.this, tile, bitmap);
                    } else {
                        // Marked again until the main-thread runnable puts the bitmap in place,
                        // since draw still finds no bitmap in the map.
                        getInProgressTiles(TileDrawable.this).add(Tile.copy(tile));
                        final Bitmap finalBitmap = bitmap;
                        getPoster(TileDrawable.this).enqueue(new Runnable() {
                            @Override
                            public void run() {
                                getInProgressTiles(TileDrawable.this).remove(tile);

                                if (isReleased(TileDrawable.this)) {
                                    Tile.recycle(tile);
                                    finalBitmap.recycle();
                                } else if (getVisibleTiles(TileDrawable.this) == null
                                        || getVisibleTiles(TileDrawable.this).sampleSize != tile.sampleSize
                                        || getVisibleTiles(TileDrawable.this).tiles.get(tile) != null) {
                                    TileDrawable.releaseTile(TileDrawable.this, tile, finalBitmap);
                                } else {
                                    // The map now owns both the tile key and the bitmap.
                                    getVisibleTiles(TileDrawable.this).tiles.put(tile, finalBitmap);
                                }
                            }
                        });
                        log("put Tile to tileMap" + tile.toString());
                        numTileDecodeLimit--;
                    }
                }

                // 4 We have completed an batch, trigger a invalidateSelf
                if (numTileDecodeLimit <= 0 || getPendingTiles(TileDrawable.this).isEmpty()) {
                    getMainHandler(TileDrawable.this).post(getInvalidateTask(TileDrawable.this));
                    numTileDecodeLimit = 4;
                }
            }
        }
    }

    /**
     * Records how long filling the viewport takes for each sample size.
     */
    public class PerformanceTracker {

        /**
         * Timings keyed by sample size; only the first fill of each scale is recorded.
         */
        public androidx.collection.ArrayMap<Integer, ScaleTiming> timings = new androidx.collection.ArrayMap<>();

        private PerformanceTracker() {
        }

        /**
         * Only the first draw at a sample size sets the start time.
         */
        private void startScale(int sampleSize, long startTime) {
            ScaleTiming scaleTiming = timings.get(sampleSize);

            if (null == scaleTiming) {
                scaleTiming = new ScaleTiming(startTime);
                timings.put(sampleSize, scaleTiming);
            }
        }

        /**
         * Only the first complete fill sets the end time; later calls are ignored.
         */
        private void finishScale(int sampleSize, long fillFinish) {
            ScaleTiming scaleTiming = timings.get(sampleSize);
            if (null != scaleTiming && scaleTiming.fillEndTime == 0) {
                scaleTiming.fillEndTime = fillFinish;
            }
        }

        /**
         * Logs each finished scale once, marking it so it is not logged again.
         */
        private void logCompletedScales() {
            Set<Integer> scales = timings.keySet();
            for (Integer scale : scales) {
                ScaleTiming timing = timings.get(scale);
                if (timing.fillEndTime != 0 && !timing.logged) {
                    logMessage(TileDrawable.this, "performance scale " + scale + " fill cost " + (timing.fillEndTime - timing.startTime));
                    timing.logged = true;
                }
            }
        }

        private void logPerformance() {
            logCompletedScales();
        }

        /**
         * Start and end time of filling one sample size, plus whether it was logged.
         */
        public class ScaleTiming {
            public final long startTime;
            public long fillEndTime;

            public boolean logged = false;

            private ScaleTiming(long startTime) {
                this.startTime = startTime;
            }

        }
    }

    /**
     * Futures of the running decode tasks; null before the first updateTiles and after release.
     */
    public List<Future<?>> decodeTasks;

    /**
     * Copies the source list and takes the image size from its first entry, so an empty list fails
     * with IndexOutOfBoundsException. Debug paints are semi-transparent tints.
     */
    public TileDrawable(List<TileSource> sources, int rotation, Bitmap.Config decodeConfig,
                        ExecutorService executor) {
        this.sources = new ArrayList<>(sources);
        this.sourceWidth = this.sources.get(0).getWidth();
        this.sourceHeight = this.sources.get(0).getHeight();
        this.rotation = rotation;
        this.decodeConfig = decodeConfig;
        this.executor = executor;
        backgroundPaint.setColor(0x36FFFF00);
        borderPaint.setColor(0x36FF0000);
        overlayPaint.setColor(0x360000FF);

        // Example: rotation 90 maps (0, 0, 4000, 3000) to (-3000, 0, 0, 4000), so the translation
        // is (3000, 0), putting the rotated image at the origin.
        if (rotation != 0) {
            // Rotate around origin (0, 0)
            rotationMatrix.setRotate(rotation);

            // Shift back into view
            RectF tileBounds = new RectF(0, 0, sourceWidth, sourceHeight);
            rotationMatrix.mapRect(tileBounds, tileBounds);
            rotationMatrix.postTranslate(-tileBounds.left, -tileBounds.top);

            rotated = true;
        } else {
            rotated = false;
        }
    }

    /**
     * Submits one task per source to the executor the first time only.
     */
    private void submitDecodeTasks() {
        if (decodeTasks == null) {
            log("submit decode task");
            decodeTasks = new ArrayList<Future<?>>();
            for (TileSource source : sources) {
                decodeTasks.add(executor.submit(new TileDecodeTask(source)));
            }
        }
    }

    /**
     * Decodes one tile region, taking a cached bitmap when the LRU cache has one. With reuse on, a
     * full tileSize region decodes into a pooled or new bitmap, retrying once without it if that
     * fails. Returns null if both attempts fail.
     */
    private Bitmap decodeTileBitmap(final TileSource source, Tile tile, Rect decodeRect,
                                    BitmapFactory.Options decodeOptions) {
        log("decode Tile " + tile.toString());
        Bitmap tileBitmap = null;

        if (null != lruCache) {
            // remove hands the cached bitmap over without recycling it, as TileLruCache only
            // recycles on eviction or replacement.
            tileBitmap = lruCache.remove(tile);
            if (null != tileBitmap) {
                log("find tile from lrucache, return");
                return tileBitmap;
            }
        }

        final int xTileLeft = tile.left;
        final int yTileLeft = tile.top;
        // Edge tiles are clipped to the image, so their regions can be smaller than the tile.
        final int xTileRight = Math.min(sourceWidth, tile.right);
        final int yTileRight = Math.min(sourceHeight, tile.bottom);
        decodeRect.set(xTileLeft, yTileLeft, xTileRight, yTileRight);
        // The region is decoded at 1/sampleSize: a 1024-px region at sample 2 gives a 512-px
        // bitmap.
        decodeOptions.inSampleSize = tile.sampleSize;
        decodeOptions.inPreferredConfig = this.decodeConfig;
        boolean inBitmapTry = false;
        // Options are reused across tiles, so reuse settings from the last decode are cleared
        // first.
        decodeOptions.inMutable = false;
        decodeOptions.inBitmap = null;
        if (bitmapReuseEnabled) {
            // Reuse is tried only when the region is exactly tileSize on both sides, which holds
            // for unclipped tiles at sample size 1 and for clipped edge tiles that happen to
            // measure tileSize.
            if (decodeRect.width() == tileSize
                    && decodeRect.height() == tileSize) {
                inBitmapTry = true;
                decodeOptions.inBitmap = acquireBitmap(tile, decodeOptions);
                if (decodeOptions.inBitmap != null) {
                    decodeOptions.inMutable = true;
                }
            }
        }

        try {
            tileBitmap = source.decodeRegion(decodeRect, decodeOptions);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            releaseCacheOnOom();
            tileBitmap = null;
        }

        if (null != tileBitmap) {
            log("decode Tile success " + tileBitmap.toString() + " tile " + tile.toString());
            // If the decoder returned a different bitmap than the one supplied, the supplied one
            // is recycled.
            if (inBitmapTry && null != decodeOptions.inBitmap && decodeOptions.inBitmap != tileBitmap) {
                decodeOptions.inBitmap.recycle();
                decodeOptions.inBitmap = null;
            }
        } else {
            log("decode Tile failed "
                    + " tile " + tile.toString());
            // retry once without a reused bitmap
            if (inBitmapTry) {
                log("decode Tile failed, retry without inBitmap "
                        + " tile " + tile.toString());
                if (decodeOptions.inBitmap != null) {
                    decodeOptions.inBitmap.recycle();
                    decodeOptions.inBitmap = null;
                }
                try {
                    tileBitmap = source.decodeRegion(decodeRect, decodeOptions);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    releaseCacheOnOom();
                }
                if (tileBitmap != null) {
                    log("decode Tile failed, retry without inBitmap success " + tileBitmap
                            .toString()
                            + " tile " + tile.toString());
                } else {
                    log("decode Tile failed, retry without inBitmap failed "
                            + " tile " + tile.toString());
                }
            }
        }

        return tileBitmap;
    }

    /**
     * Static entry points used by TileDecodeTask to reach the drawable's private methods and
     * fields.
     */
    public static void handleTileRecycle(TileDrawable drawable, Tile tile, Bitmap tileBitmap) {
        drawable.recycleOrPool(tile, tileBitmap);
    }

    public static void releaseTile(TileDrawable drawable, Tile tile,
                                   Bitmap first) {
        drawable.releaseTileBitmap(tile, first);
    }

    public static Bitmap decodeTile(TileDrawable drawable, TileSource source, Tile tile,
                                    Rect decodeRect, BitmapFactory.Options decodeOptions) {
        return drawable.decodeTileBitmap(source, tile, decodeRect, decodeOptions);
    }

    public static void logMessage(TileDrawable drawable, String msg) {
        drawable.log(msg);
    }

    public static Handler getMainHandler(TileDrawable tileDrawable) {
        return tileDrawable.mainHandler;
    }

    public static BlockingQueue<Tile> getPendingTiles(TileDrawable tileDrawable) {
        return tileDrawable.pendingTiles;
    }

    public static boolean isDisappearing(TileDrawable tileDrawable) {
        return tileDrawable.disappearing;
    }

    public static AtomicReference<Viewport> getCurrentViewport(TileDrawable tileDrawable) {
        return tileDrawable.currentViewport;
    }

    public static Set<Tile> getInProgressTiles(TileDrawable tileDrawable) {
        return tileDrawable.inProgressTiles;
    }

    public static TileMap getVisibleTiles(TileDrawable tileDrawable) {
        return tileDrawable.visibleTiles;
    }

    public static MainPoster getPoster(TileDrawable tileDrawable) {
        return tileDrawable.posterHandler;
    }

    public static Runnable getInvalidateTask(TileDrawable tileDrawable) {
        return tileDrawable.invalidateTask;
    }

    public static boolean isReleased(TileDrawable tileDrawable) {
        return tileDrawable.released;
    }

    public static void clearStaleTilesOf(TileDrawable tileDrawable) {
        tileDrawable.clearStaleTiles();
    }

    public static void clearLruCacheOf(TileDrawable tileDrawable) {
        tileDrawable.clearLruCache();
    }

    public static void clearBitmapPoolOf(TileDrawable tileDrawable) {
        tileDrawable.clearBitmapPool();
    }

    public TextPaint labelPaint = new TextPaint();
    public Rect labelBounds = new Rect();

    /**
     * Debug label with the tile's index in the grid, centred on the tile: a tile at (0, 0) with
     * tileSize 512 and sample 1 centres the text at (256, 256).
     */
    private void drawTileIndex(final Canvas canvas,
                               final Tile tile,
                               final int position) {
        if (!debugEnabled) {
            return;
        }
        final int x = tile.left;
        final int y = tile.top;
        final int sampleSize = tile.sampleSize;
        labelPaint.setColor(Color.RED);
        labelPaint.setTextSize(170f);
        String text = String.valueOf(position);
        labelPaint.getTextBounds(text, 0, text.length(), labelBounds);
        canvas.drawText(text, x + tileSize * sampleSize / 2 - labelBounds.centerX(),
                y + tileSize * sampleSize / 2 - labelBounds.centerY(),
                labelPaint);
    }
}
