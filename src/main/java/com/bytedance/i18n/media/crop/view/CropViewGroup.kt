/*
 * Hosts a gesture-driven image view, an optional partner image view and a crop border view, and
 * keeps the image covering the border while the user drags, rotates, zooms or changes the aspect
 * ratio. Border callbacks, image callbacks and the public setters all lead into applyCropScale and
 * fitImageToBoundary. These compare the image's corners with the border after undoing the image's
 * rotation, then translate or scale the image either at once or through a 500 ms ValueAnimator.
 * Rotation and zoom animators are kept in fields so cancelAnimations can finish them, along with
 * the border's own animation, before a new transform starts, and touches are refused while any of
 * them runs. cropBitmaps renders the image, and the partner with the same matrix, clipped to the
 * border into new bitmaps.
 */
package com.bytedance.i18n.media.crop.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.withTranslation
import com.bytedance.i18n.media.crop.CropScaleType
import com.bytedance.i18n.media.crop.CropViewModel
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import world.social.group.video.share.R

class CropViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The main image; all gestures, fitting and rotation act on it, and its matrix is copied to
     * the partner only when cropping.
     */
    private val imageView: BoundaryImageView
    /**
     * Set only by the default layout; it stays null for the two fixed-highlight layouts, so
     * cropBitmaps then returns no partner bitmap.
     */
    private var partnerImageView: BoundaryImageView? = null
    private val boundView: BoundaryBorderView

    /**
     * Scratch matrix shared by the geometry helpers; each one resets it before use, so no helper
     * may rely on its contents across calls.
     */
    private val rotateMatrix = Matrix()
    /**
     * Setting it starts an animated turn of the image around the border center; the stored value
     * is replaced right after the animator starts, so isRightAngleRotated already reads the new
     * angle during the animation.
     */
    var cropRotation = 0F
        set(rotation) {
            // Kotlin's % keeps the sign of the dividend, so a change from 0 to 450 gives 90 and
            // from 90 to 0 gives -90; whole turns stop here.
            val diff = (rotation - field) % 360F
            if (diff == 0F) {
                return
            }
            hasChanged = true
            cancelAnimations()


            boundaryRect.set(boundView.getBoundaryRect())
            // Maps the change onto a turn in (-360, 0): +90 becomes -270 and -90 stays -90, so the
            // image always turns in the negative direction.
            val toRight = if (diff > 0F) diff - 360F else diff
            // For quarter turns the border's aspect is flipped and the image is scaled so the side
            // that was the border width fits the new border height; e.g. old width 800 and new
            // height 600 give 0.75. Half turns keep scale 1.
            val scaleRatio: Float = if (toRight.roundToInt() % 180 != 0) {
                boundView.toggleXyRadio()
                boundView.getBoundaryRect().height().toFloat() / boundaryRect.width()
            } else {
                1F
            }
            val pivotX = boundaryRect.centerX().toFloat()
            val pivotY = boundaryRect.centerY().toFloat()
            val xScaleStart = imageView.currentXScale
            val boundaryScaleStart = imageView.getBoundaryScale()
            val xScaleEnd = xScaleStart * scaleRatio
            val boundaryScaleEnd = boundaryScaleStart * scaleRatio
            // Holds the last animated fraction so each frame applies only the increment, making
            // the applied rotations add up to exactly toRight.
            val ref = Ref.FloatRef().apply { element = 0F }
            val animator = ValueAnimator.ofFloat(0F, 1F).apply {
                rotationAnimator = this
                duration = 500L
                addUpdateListener {
                    val value = it.animatedValue as? Float ?: it.animatedFraction
                    val delta = value - ref.element
                    ref.element = value
                    if (scaleRatio != 1F) {
                        // Dividing the interpolated target scale by the current scale turns an
                        // absolute target into the relative factor that scaleBy and zoom take, so
                        // rounding in earlier frames does not accumulate.
                        imageView.scaleBy(
                                (xScaleStart + (xScaleEnd - xScaleStart) * value) / imageView.currentXScale, pivotX, pivotY)
                        imageView.zoom(
                                (boundaryScaleStart + (boundaryScaleEnd - boundaryScaleStart) * value) / imageView.getBoundaryScale(), pivotX, pivotY)
                    }
                    imageView.rotateBy(
                            toRight * delta, pivotX, pivotY)
                    imageView.rotate(toRight * delta, pivotX, pivotY)
                }
                // The pre-rotation border is handed to the image and the border is hidden while
                // turning; the end callback undoes both, and it also runs when cancelAnimations
                // ends the animator early.
                imageView.originBoundaryRect = RectF(boundaryRect)
                boundView.setVisibility(View.INVISIBLE)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        imageView.originBoundaryRect = null
                        boundView.setVisibility(View.VISIBLE)
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
                start()
            }
            field = rotation
        }

    /**
     * Copy of the border taken at the start of a rotation; it is assigned at the end of init.
     */
    private val boundaryRect: Rect

    /**
     * Kept so cancelAnimations and inAnim can reach the running animator; cancelAnimations nulls
     * it before ending it.
     */
    private var rotationAnimator: ValueAnimator? = null
    private var zoomAnimator: ValueAnimator? = null

    /**
     * Entering records the image's current x scale in rotatingAutoShrinkScale as a floor for later
     * fitting; leaving snaps small residual angles and then clears the floor.
     */
    var rotatingMode = false
        set(value) {
            if (field == value) {
                return
            }
            hasChanged = true
            if (!value) {
                snapToNearestRightAngle()
            }
            rotatingAutoShrinkScale = if (value) {
                imageView.currentXScale
            } else {
                null
            }
            boundView.setDragging(value)
            field = value
        }

    /**
     * Lower bound handed to fitImageToBoundary during free rotation, so refitting shrinks the
     * image no further than the scale it had when rotating mode began.
     */
    var rotatingAutoShrinkScale: Float? = null

    /**
     * Holds a CropScaleType ordinal. Before the bitmap is laid out the value is only stored;
     * onLayoutReady and onImageSizeChanged apply it later.
     */
    var xyRadio = CropScaleType.CROP_SCALE_FREE.ordinal
        set(value) {
            if (imageView.mBitmapLaidOut) {
                applyCropScale(value)
            }
            field = value
        }
    /**
     * True until the first applyCropScale; while true, a missing ratio falls back to the image's
     * own ratio and a free type clears the border ratio.
     */
    private var xyRadioPending = false

    /**
     * Read only for CROP_SCALE_GIVEN; if it is null the border gets a null ratio.
     */
    var givenCropScaleValue: Pair<Int, Int>? = null

    /**
     * Set by rotation, rotating mode and every dispatched touch; nothing in this class clears it.
     */
    var hasChanged = false

    /**
     * Copied into imageView once in init; later assignments are not forwarded by this class.
     */
    var maxScale: Float = 10f
    var minScale: Float = 0.1f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CropViewGroup, 0, 0)

        // Reads the first attribute of the CropViewGroup styleable to pick the layout; any value
        // other than 1 or 2 selects the default layout, the only one with a partner view.
        val cropViewType = typedArray.getInt(0, 0)
        when (cropViewType) {
            1 -> {
                LayoutInflater.from(context)
                        .inflate(R.layout.mediacrop_crop_view_group_fixed_round_highlight, this)
                        .run {
                            imageView = findViewById(R.id.gesture_crop_iv)
                            boundView = findViewById(R.id.boundary_border_view)
                        }
            }
            2 -> {
                LayoutInflater.from(context)
                        .inflate(R.layout.mediacrop_crop_view_group_fixed_rect_highlight, this)
                        .run {
                            imageView = findViewById(R.id.gesture_crop_iv)
                            boundView = findViewById(R.id.boundary_border_view)
                        }
            }
            else -> {
                LayoutInflater.from(context)
                        .inflate(R.layout.mediacrop_crop_view_group, this)
                        .run {
                            imageView = findViewById(R.id.gesture_crop_iv)
                            partnerImageView = findViewById(R.id.gesture_crop_partner_iv)
                            boundView = findViewById(R.id.boundary_border_view)
                        }
            }
        }
        typedArray.recycle()

        // Each change of the border is mirrored onto the image so the image keeps its place
        // relative to the frame.
        boundView.boundaryClickListener = object : BoundaryBorderView.BoundaryClickListener {

            override fun onAnimationEnded() {
                fitImageToBoundary()
            }

            override fun onLayoutReady() {
                // Ignored until the bitmap is laid out; the image's size callback applies the
                // ratio in that case.
                if (!imageView.mBitmapLaidOut) return
                applyCropScale(xyRadio, true, false)
            }

            override fun onOffsetChanged(dx: Int, dy: Int) {
                imageView.translateBy(dx.toFloat(), dy.toFloat())
            }

            // Passes the candidate border as four corners, clockwise from top-left; rollback is
            // allowed only when the image would not cover that border.
            override fun canRollBackTo(
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int
            ) = !isGroupCoveringBoundary(
                    floatArrayOf(
                            left.toFloat(),
                            top.toFloat(),
                            right.toFloat(),
                            top.toFloat(),
                            right.toFloat(),
                            bottom.toFloat(),
                            left.toFloat(),
                            bottom.toFloat()
                    ))

            // Given the old border a and the new border b, the image is scaled about the one point
            // that the a-to-b scaling leaves fixed, so content at the border edges stays at the
            // edges.
            override fun onBoundaryChanged(
                    aLeft: Int,
                    aTop: Int,
                    aRight: Int,
                    aBottom: Int,
                    bLeft: Int,
                    bTop: Int,
                    bRight: Int,
                    bBottom: Int,
                    translateToCenter: Boolean
            ) {
                var finalDx = 0
                var finalDy = 0
                // Optionally shifts the image by the difference of the two centers first; the old
                // rectangle is shifted by the same amount below.
                if (translateToCenter) {
                    finalDx = (bLeft + bRight) / 2 - (aLeft + aRight) / 2
                    finalDy = (bTop + bBottom) / 2 - (aTop + aBottom) / 2
                    imageView.translateBy(finalDx.toFloat(), finalDy.toFloat())
                }
                val finalDLeft = aLeft + finalDx
                val finalDTop = aTop + finalDy
                val finalDRight = aRight + finalDx
                val finalDBottom = aBottom + finalDy
                val bWidth = bRight - bLeft
                val bLeftRight = finalDRight - finalDLeft
                val bHeight = bBottom - bTop
                val bTopBottom = finalDBottom - finalDTop
                val xRatio = bWidth.toFloat() / bLeftRight
                val yRatio = bHeight.toFloat() / bTopBottom
                // Solves bLeft = px + (left - px) * bWidth / oldWidth for px; e.g. old 0..100 and
                // new 0..200 give px = 0, and scaling by 2 about 0 sends 100 to 200. Equal widths
                // would divide by zero, so the center is used with ratio 1. Integer division
                // truncates the pivot.
                val px = if (bWidth == bLeftRight) {
                    (finalDLeft + finalDRight) / 2
                } else {
                    (finalDLeft * bWidth - bLeft * bLeftRight) / (bWidth - bLeftRight)
                }
                val py = if (bHeight == bTopBottom) {
                    (finalDTop + finalDBottom) / 2
                } else {
                    (finalDTop * bHeight - bTop * bTopBottom) / (bHeight - bTopBottom)
                }
                imageView.scaleAround(xRatio, yRatio, px.toFloat(), py.toFloat())
            }
        }
        // Any change of the bitmap size re-applies the current ratio and resets the scale without
        // animation.
        imageView.callBack = object : TranslationImageView.SizeCallback {
            override fun onImageSizeChanged(width: Int, height: Int) {
                applyCropScale(xyRadio, true, false)
            }
        }
        imageView.autoAdjustHelper = object : GestureCropImageView.AutoAdjustHelper {
            override fun onAutoAdjust() {
                fitImageToBoundary()
            }
        }
        imageView.maxScale = maxScale
        imageView.minScale = minScale

        // Marks the first ratio application as pending for applyCropScale.
        xyRadioPending = true

        boundaryRect = Rect()
    }

    /**
     * Fields are cleared before end() because end() jumps to the final frame and fires
     * onAnimationEnd, whose fitImageToBoundary calls back into this method; with the fields
     * already null, the same animator is not ended twice.
     */
    fun cancelAnimations() {
        boundView.cancelAnimation()
        zoomAnimator?.run {
            zoomAnimator = null
            if (isRunning) {
                end()
            }
        }
        rotationAnimator?.run {
            rotationAnimator = null
            if (isRunning) {
                end()
            }
        }
    }

    /**
     * The argument goes to rotateBy around the border center, the same call the rotation animation
     * feeds degree increments into; the image is then refit at once, using the rotating-mode scale
     * floor.
     */
    fun applyScale(scale: Float) {
        val rect = boundView.getBoundaryRect()
        imageView.rotateBy(scale, rect.centerX().toFloat(), rect.centerY().toFloat())
        fitImageToBoundary(rotatingAutoShrinkScale, false)
    }

    /**
     * Both bitmaps are the border's size; translating the canvas by minus the border's top-left
     * draws the region under the border at the bitmap origin. Any Throwable, such as a zero-sized
     * border rejected by createBitmap or running out of memory, yields a pair of nulls.
     */
    suspend fun cropBitmaps(bitmapScale: Float?): Pair<Bitmap?, Bitmap?> {
        return try {
            val rect = boundView.getBoundaryRect()
            val bitmap = Bitmap.createBitmap(
                    rect.width(),
                    rect.height(),
                    Bitmap.Config.ARGB_8888
            )
            val c = Canvas(bitmap)
            c.withTranslation(-rect.left.toFloat(), -rect.top.toFloat()) {
                imageView.draw(this)
            }
            val partnerBitmap =
                partnerImageView?.let { pv ->
                    val pBitmap =
                        Bitmap.createBitmap(
                            rect.width(),
                            rect.height(),
                            Bitmap.Config.ARGB_8888
                        )
                    val pc = Canvas(pBitmap)
                    pc.withTranslation(-rect.left.toFloat(), -rect.top.toFloat()) {
                        // The partner is drawn with the main image's matrix pre-scaled about the
                        // origin by bitmapScale, so a partner bitmap at a different resolution
                        // lines up with the main one; a null bitmapScale acts as 1.
                        var matrix = imageView.currentImageMatrix
                        if (bitmapScale != 1F) {
                            matrix = matrix.apply {
                                preScale(
                                    bitmapScale ?: 1F,
                                    bitmapScale ?: 1F,
                                    0F,
                                    0F
                                )
                            }
                        }
                        partnerImageView?.imageMatrix = matrix
                        partnerImageView?.draw(this)
                    }
                    pBitmap
                }




            bitmap to partnerBitmap
        } catch (t: Throwable) {
            null to null
        }
    }

    /**
     * The partner path is used only when both it and the partner view exist.
     */
    suspend fun bindFilePath(filePath: String, partnerPath: String?) {
        imageView.setImagePath(filePath)
        partnerPath?.let {
            partnerImageView?.setImagePath(it)
        }
    }

    /**
     * True for quarter turns such as 90, 270 or -90, where the width and height of a ratio swap.
     */
    private val isRightAngleRotated get() = cropRotation.roundToInt() % 180 != 0

    private val inAnim: Boolean
        get() = boundView.inAnim || rotationAnimator?.isRunning == true || zoomAnimator?.isRunning == true

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Touches are swallowed while any crop animation is running
        return if (inAnim) {
            false
        } else {
            // Any touch that reaches the children counts as a change, even one that moves nothing.
            hasChanged = true
            super.dispatchTouchEvent(event)
        }
    }

    /**
     * Folds the angle into -45..45 around the nearest multiple of 90 and snaps only within half a
     * degree; e.g. 89.8 gives -0.2 and a rotation of +0.2 to 90, while -89.7 gives 0.3 and a
     * rotation to -90. Larger offsets are kept.
     */
    private fun snapToNearestRightAngle() {
        var angle = imageView.currentAngle % 90
        if (angle > 45F) {
            angle -= 90F
        } else if (angle < -45F) {
            angle += 90F
        }
        if (abs(angle) < 0.5F) {
            val rect = boundView.getBoundaryRect()
            imageView.rotateBy(-angle, rect.centerX().toFloat(), rect.centerY().toFloat())
            fitImageToBoundary(rotatingAutoShrinkScale, false)
        }
    }

    // Translation that moves the image back over the boundary; callers sum the left/right and top/bottom parts.
    private fun computeBoundaryOffsets(): FloatArray {
        // Undoing the image's rotation makes the image axis-aligned, so the gaps become plain
        // differences of rect edges.
        rotateMatrix.reset()
        rotateMatrix.setRotate(-imageView.currentAngle)
        val imagePoints = imageView.mCurrentImageCorners.clone()
        val boundaryPoints = RectUtils.getCornersFromRect(boundView.getBoundaryRect())
        rotateMatrix.mapPoints(imagePoints)
        rotateMatrix.mapPoints(boundaryPoints)
        val rectInnerImage = RectUtils.trapToRect(imagePoints)
        val rectInnerBoundary = RectUtils.trapToRect(boundaryPoints)
        // Left and top entries are zero or negative, right and bottom zero or positive; e.g. at
        // angle 0, an image spanning 0..100 and a border spanning -10..90 give left -10 and right
        // 0, a shift of -10.
        val arrayOf = floatArrayOf(
                min((rectInnerBoundary.left - rectInnerImage.left), 0f),
                min((rectInnerBoundary.top - rectInnerImage.top), 0f),
                max((rectInnerBoundary.right - rectInnerImage.right), 0f),
                max((rectInnerBoundary.bottom - rectInnerImage.bottom), 0f)
        )

        // mapPoints treats the four values as the points (left, top) and (right, bottom); rotation
        // is linear, so the callers' sums of the x and y entries equal the rotated total offset.
        rotateMatrix.reset()
        rotateMatrix.setRotate(imageView.currentAngle)
        rotateMatrix.mapPoints(arrayOf)
        return arrayOf
    }

    /**
     * The passed array is rotated in place, so callers must hand over an array they no longer
     * need. It uses the tolerant containsRect, unlike isInsideBoundary.
     */
    private fun isGroupCoveringBoundary(arrayOf: FloatArray): Boolean {
        rotateMatrix.reset()
        rotateMatrix.setRotate(-imageView.currentAngle)
        val imagePoints = imageView.mCurrentImageCorners.clone()
        rotateMatrix.mapPoints(arrayOf)
        rotateMatrix.mapPoints(imagePoints)
        val rectInnerImage = RectUtils.trapToRect(imagePoints)
        val rectInnerBoundary = RectUtils.trapToRect(arrayOf)
        return rectInnerImage.containsRect(rectInnerBoundary)
    }

    // Containment check that allows the border's edge tolerance
    private fun RectF.containsRect(other: RectF): Boolean =
            left <= right && top <= bottom &&
                    left - BoundaryBorderView.edgeTolerance <= other.left &&
                    top - BoundaryBorderView.edgeTolerance <= other.top &&
                    right + BoundaryBorderView.edgeTolerance >= other.right &&
                    bottom + BoundaryBorderView.edgeTolerance >= other.bottom

    /**
     * Checks strict containment of the current border in the image after both are unrotated;
     * passing other corners tests a hypothetical image position without moving the image.
     */
    private fun isInsideBoundary(
            imageCorners: FloatArray = imageView.mCurrentImageCorners
    ): Boolean {
        val boundaryRect = boundView.getBoundaryRect()
        rotateMatrix.reset()
        rotateMatrix.setRotate(-imageView.currentAngle)
        val imagePoints = imageCorners.clone()
        rotateMatrix.mapPoints(imagePoints)
        val r1 = RectUtils.getCornersFromRect(boundaryRect)
        rotateMatrix.mapPoints(r1)
        val r2 = RectUtils.trapToRect(r1)
        val r3 = RectUtils.trapToRect(imagePoints)
        return r3.contains(r2)
    }

    /**
     * CropViewModel.computeRatio gives the ratio for the type and rotation. When it gives null,
     * the original and given types, or the first pending call, fall back to givenCropScaleValue or
     * to the image's own ratio, swapped on quarter turns, but only once the bitmap is laid out.
     * With resetScale the image is then shrunk to the smallest scale that still covers the border.
     */
    private fun applyCropScale(
            scaleType: Int,
            resetScale: Boolean = false,
            animate: Boolean = true
    ) {
        var scaleRatio = CropViewModel.computeRatio(scaleType, cropRotation)
        if (scaleRatio == null) {
            if (
                    (scaleType == CropScaleType.CROP_SCALE_ORIGINAL.ordinal ||
                            scaleType == CropScaleType.CROP_SCALE_GIVEN.ordinal ||
                            xyRadioPending)
                    && imageView.mBitmapLaidOut) {
                if (scaleType == CropScaleType.CROP_SCALE_GIVEN.ordinal) {
                    scaleRatio = givenCropScaleValue
                } else {
                    scaleRatio = imageView.initialImageXYRadio
                    if (isRightAngleRotated) {
                        scaleRatio = CropViewModel.swapRatio(scaleRatio)
                    }
                }
            }
        }
        boundView.xyRadio = scaleRatio
        // On the first application a free type leaves the border without a fixed ratio, even if a
        // fallback ratio was computed above.
        if (xyRadioPending && scaleType == CropScaleType.CROP_SCALE_FREE.ordinal) {
            boundView.xyRadio = null
        }
        xyRadioPending = false
        fitImageToBoundary(if (resetScale) 0F else null, animate)
    }



    /**
     * Returns early until both views are laid out. If the image leaves part of the border
     * uncovered, it checks whether recentring alone would cover it: if so only a translation is
     * applied, otherwise the image is also scaled up. If the image already covers the border and
     * additionalScale is given, the image is shrunk toward the minimum covering scale but not
     * below additionalScale.
     */
    private fun fitImageToBoundary(additionalScale: Float? = null, animate: Boolean = true) {
        cancelAnimations()
        if (!boundView.hasLaidOut || !imageView.mBitmapLaidOut) return
        imageView.visibility = View.VISIBLE
        val boundaryRect = boundView.getBoundaryRect()
        val isRightAngleRotated = isRightAngleRotated
        if (!isInsideBoundary()) {
            val center = imageView.mCurrentImageCenter
            val cx = center[0]
            val cy = center[1]
            val dx = boundaryRect.centerX() - cx
            val dy = boundaryRect.centerY() - cy

            rotateMatrix.reset()
            rotateMatrix.setTranslate(dx, dy)
            val centeredCorners = imageView.mCurrentImageCorners.clone()
            rotateMatrix.mapPoints(centeredCorners)
            if (isInsideBoundary(centeredCorners)) {
                val boundaryOffsets = computeBoundaryOffsets()
                animateCropTransform(boundaryOffsets[0] + boundaryOffsets[2],
                        boundaryOffsets[1] + boundaryOffsets[3],
                        1F, 1F, if (animate) 500L else null)
            } else {
                val boundaryRotateRect = RectF(boundaryRect)
                rotateMatrix.reset()
                rotateMatrix.setRotate(imageView.currentAngle)
                rotateMatrix.mapRect(boundaryRotateRect)
                // The rotated border's bounding box is compared with the image sides; the larger
                // of the two ratios is the factor that makes both sides cover it.
                val oldDisplaySize =
                    RectUtils.getRectSidesFromCorners(imageView.mCurrentImageCorners)
                val scale = max(
                        boundaryRotateRect.width() / oldDisplaySize[0],
                        boundaryRotateRect.height() / oldDisplaySize[1])
                val boundaryOffsets = computeBoundaryOffsets()
                animateCropTransform(boundaryOffsets[0] + boundaryOffsets[2],
                        boundaryOffsets[1] + boundaryOffsets[3],
                        scale, scale,
                        if (animate) 500L else null)
            }
        } else if (additionalScale != null) {
            val boundaryRotateRect = RectF(boundaryRect)
            rotateMatrix.reset()
            rotateMatrix.setRotate(imageView.currentAngle)
            rotateMatrix.mapRect(boundaryRotateRect)
            val oldDisplaySize =
                RectUtils.getRectSidesFromCorners(imageView.mCurrentImageCorners)
            val minScale = max(boundaryRotateRect.width() / oldDisplaySize[0],
                    boundaryRotateRect.height() / oldDisplaySize[1])
            val currentScale = imageView.currentXScale
            // Example: a current scale of 2 and a covering ratio of 0.6 give a target of 1.2; with
            // a floor of 1.5 the target is 1.5, a factor of 0.75. A floor of 0 always reaches the
            // minimum covering scale.
            val scale = max(currentScale * minScale, additionalScale) / currentScale
            animateCropTransform(0F, 0F, scale, scale, if (animate) 500L else null)
        }
    }



    /**
     * dx and dy are a translation; scaleX and scaleY are factors on the current scale about the
     * border center. A null duration applies both at once and then removes any remaining gap with
     * freshly computed offsets.
     */
    private fun animateCropTransform(
            dx: Float,
            dy: Float, scaleX: Float, scaleY: Float,
            duration: Long? = null
    ) {
        cancelAnimations()
        // A NaN factor, e.g. from 0/0 with an image of zero size, becomes no scaling.
        val scaleX = if (scaleX.isNaN()) 1F else scaleX
        val scaleY = if (scaleY.isNaN()) 1F else scaleY
        if (duration == null) {
            val rect = boundView.getBoundaryRect()
            imageView.scaleAround(scaleX, scaleY, rect.centerX().toFloat(), rect.centerY().toFloat())
            imageView.translateBy(dx, dy)
            val boundaryOffsets = computeBoundaryOffsets()
            imageView.translateBy(boundaryOffsets[0] + boundaryOffsets[2],
                    boundaryOffsets[1] + boundaryOffsets[3])
        } else {
            val ref = Ref.FloatRef().apply { element = 0F }
            val animator = ValueAnimator.ofFloat(0F, 1F).apply {
                zoomAnimator = this
                val xWidth = imageView.currentXScale
                val xWidthEnd = xWidth * scaleX
                val yWidth = imageView.currentYScale
                val yWidthEnd = yWidth * scaleY
                this.duration = duration
                addUpdateListener {
                    val value = it.animatedFraction
                    // A pure translation is applied in increments so that the frames add up to
                    // exactly dx and dy.
                    if (scaleX == 1F && scaleY == 1F) {
                        val delta = value - ref.element
                        ref.element = value
                        imageView.translateBy(dx * delta, delta * dy)
                    } else {
                        // While scaling, the offsets are recomputed each frame and applied by the
                        // current fraction, and the interpolated target scale is divided by the
                        // current scale so the image lands exactly on the target.
                        val boundaryOffsets = computeBoundaryOffsets()
                        imageView.translateBy((boundaryOffsets[0] + boundaryOffsets[2]) * value, (boundaryOffsets[1] + boundaryOffsets[3]) * value)
                        val newXWidth = xWidth + (xWidthEnd - xWidth) * value
                        val newYWidth = yWidth + (yWidthEnd - yWidth) * value
                        val boundaryRect = boundView.getBoundaryRect()
                        imageView.scaleAround(
                                newXWidth / imageView.currentXScale,
                                newYWidth / imageView.currentYScale,
                                boundaryRect.centerX().toFloat(), boundaryRect.centerY().toFloat())
                    }
                }
                // Only scaling animations get an end pass: it removes the last gap and runs a
                // non-animated fit with no extra scale, which acts only if the image still leaves
                // part of the border uncovered.
                if (scaleX != 1F || scaleY != 1F) {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            val boundaryOffsets = computeBoundaryOffsets()
                            imageView.translateBy(boundaryOffsets[0] + boundaryOffsets[2],
                                    boundaryOffsets[1] + boundaryOffsets[3])
                            fitImageToBoundary(null, false)
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {

                        }
                    })
                }
                start()
            }
        }
    }

    companion object
}
