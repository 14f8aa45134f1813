/*
 * Shows a bitmap under a hand-kept Matrix and tracks where the bitmap's four corners and center
 * land in view coordinates. A path is loaded by setImagePath: getImageBitmap decodes it on the IO
 * dispatcher, then setImageBitmap runs on the main dispatcher. fitBitmapToView then centers the
 * bitmap, either at once or from onLayout once the view has a size. Every transform posts onto
 * mCurrentImageMatrix and reassigns imageMatrix, so the setImageMatrix override copies it back and
 * remaps mCurrentImageCorners and mCurrentImageCenter. scaleAround keeps the absolute scale
 * between minScale and maxScale.
 */
package com.bytedance.i18n.media.crop.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Matrix.MSCALE_X
import android.graphics.Matrix.MSCALE_Y
import android.graphics.Matrix.MSKEW_X
import android.graphics.Matrix.MSKEW_Y
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.utils.FileUtils
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

@SuppressLint("AppCompatCustomView")
open class TranslationImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * (x1, y1) (x2, y2) (x3, y3) (x4, y4)
     * (x1, y1)             (x2, y2)
     *  ---------------------
     * |                     |
     * |                     |
     * |                     |
     *  ---------------------
     * (x3, y3)             (x4, y4)
     * */
    // 以矩形表示 四对点坐标是图片宽高
    val mCurrentImageCorners = FloatArray(8)
    // (cx, cy)
    val mCurrentImageCenter = FloatArray(2)
    // 用于读取矩阵的 9 个值
    private val matrixValues = FloatArray(MATRIX_ARRAY_LEN)

    /**
     * False until fitBitmapToView succeeds; setImageBitmap clears it so onLayout knows a new
     * bitmap still needs centering.
     */
    var mBitmapLaidOut = false
    /**
     * Together with minScale, this bounds the absolute scale read from the matrix, not the factor
     * of a single step.
     */
    var maxScale = 10f
    var minScale = 0.1f

    /**
     * Source of truth for the transform; edit it, then assign imageMatrix so the mapped points
     * stay in step.
     */
    var mCurrentImageMatrix = Matrix()

    val currentImageMatrix: Matrix
        get() = mCurrentImageMatrix

    /**
     * Called with the bitmap's pixel size each time fitBitmapToView succeeds.
     */
    var callBack: SizeCallback? = null

    init {
        // Matrix mode must be set here, since the setScaleType override drops every other type.
        scaleType = ScaleType.MATRIX
    }

    /**
     * Maps the untransformed bitmap rectangle and its center through the current matrix;
     * fitBitmapToView fills the inputs.
     */
    private fun updateMappedPoints() {
        mCurrentImageMatrix.mapPoints(mCurrentImageCorners, mInitialImageCorners)
        mCurrentImageMatrix.mapPoints(mCurrentImageCenter, initialImageCenter)
    }


    // (cx, cy)
    private val initialImageCenter = FloatArray(2)
    // (x1, y1) (x2, y2) (x3, y3) (x4, y4)
    val mInitialImageCorners = FloatArray(8)

    /**
     * Falls back to 1 on NaN or 0, so the divisions in scaleAround never divide by zero.
     */
    val currentYScale : Float
        get() = getScaleY(mCurrentImageMatrix).run {
            if (isNaN() || this == 0f) 1f else this
        }

    val currentXScale : Float
        get() = getScaleX(mCurrentImageMatrix).run {
            if (isNaN() || this == 0f) 1f else this
        }

    val currentAngle : Float
        get() = getRotationAngle(mCurrentImageMatrix)

    /**
     * Rounded center of the unscaled bitmap rectangle, i.e. half its pixel size: a 1080x1920
     * bitmap gives (540, 960).
     */
    val initialImageXYRadio : Pair<Int, Int>
        get() {
            val center = BoundaryUtils.cornersToCenter(mInitialImageCorners)
            return center[0].roundToInt() to center[1].roundToInt()
        }

    /**
     * Needs a CropBitmapDrawable and a non-zero view size, otherwise returns false and leaves
     * state alone. It only centers and does not scale: a 600x400 bitmap in a 1000x800 view is
     * translated by (200, 200), and a bitmap larger than the view gets a negative offset.
     */
    open fun fitBitmapToView(): Boolean {
        val bitmap = (drawable as? CropBitmapDrawable)?.bitmap()
        if (bitmap != null && width != 0 && height != 0) {
            val imageWidth = bitmap.width
            val imageHeight = bitmap.height
            val imageRect: RectF = RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
            val width: Int = width
            val height: Int = height
            BoundaryUtils.rectToPoints(imageRect, mInitialImageCorners)
            BoundaryUtils.rectToCenter(imageRect, initialImageCenter)
            val xPaddingSpace = (width - imageWidth) / 2
            val yPaddingSpace = (height - imageHeight) / 2
            // Runs even for a zero offset, because assigning imageMatrix inside translateBy remaps
            // the corners that were just recorded.
            translateBy(xPaddingSpace.toFloat(), yPaddingSpace.toFloat())
            mBitmapLaidOut = true
            callBack?.onImageSizeChanged(imageWidth, imageHeight)
            return true
        } else {
            return false
        }
    }


    /**
     * Handles a bitmap set before the view was measured.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!mBitmapLaidOut) {
            fitBitmapToView()
        }
    }

    /**
     * Any type other than MATRIX is silently ignored.
     */
    override fun setScaleType(scaleType: ScaleType?) {
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType)
        }
    }

    /**
     * Copying into mCurrentImageMatrix keeps the field and the view's matrix equal whoever sets
     * it.
     */
    override fun setImageMatrix(matrix: Matrix?) {
        super.setImageMatrix(matrix)
        mCurrentImageMatrix.set(matrix)
        updateMappedPoints()
    }

    /**
     * A null bitmap is ignored and the previous image stays. The matrix is reset before the new
     * drawable is set, so the centering offset is posted onto identity.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        if (bm != null) {
            mBitmapLaidOut = false
            mCurrentImageMatrix.reset()
            setImageDrawable(CropBitmapDrawable(bm))
            if (!mBitmapLaidOut && width != 0 && height != 0) {
                fitBitmapToView()
            }
        }
    }

    /**
     * Posts onto the current matrix in view pixels; the assignment always runs so the mapped
     * points refresh.
     */
    fun translateBy(x: Float, y: Float) {
        if (x != 0f || y != 0f) {
            mCurrentImageMatrix.postTranslate(x, y)
        }
        imageMatrix = mCurrentImageMatrix
    }

    /**
     * A factor of 0 or 1 is a no-op; otherwise the same factor is applied on both axes.
     */
    fun scaleBy(s: Float, mx: Float, my: Float) {
        if (s == 0f || s == 1f) return;
        scaleAround(s, s, mx, my)
    }

    /**
     * Angle in degrees around the view-space pivot (x, y).
     */
    fun rotateBy(angle: Float, x: Float, y: Float) {
        if (angle != 0f) {
            mCurrentImageMatrix.postRotate(angle, x, y)
            imageMatrix = mCurrentImageMatrix
        }
    }

    /**
     * Returns if either factor is 0 or 1. Each target scale is factor times current scale, clamped
     * to [minScale, maxScale], and then turned back into a ratio applied on both axes. For
     * example, at current 2 with factor 6 and max 10, the target is 10 and the ratio is 5. At
     * current 0.5 with factor 0.1, the target clamps to 0.1 and the ratio is 0.2.
     */
    fun scaleAround(sx: Float, sy: Float, mx: Float, my: Float) {
        if (sx == 0f || sy == 0f || sx == 1f || sy == 1f) return;

        // limit min and max scale
        val currentXScale = currentXScale
        val currentYScale = currentYScale

        val xScaleUpperBound = min(maxScale, max(sx * currentXScale, minScale))
        val yScaleUpperBound = min(maxScale, max(sy * currentYScale, minScale))

        val actualXScale : Float
        val actualYScale : Float
        // new scale (xScaleUpperBound, yScaleUpperBound)
        if (xScaleUpperBound <= 1 && yScaleUpperBound <= 1) {
            // when scaling down, use the smaller ratio
            val intersectionScale = min(xScaleUpperBound / currentXScale, yScaleUpperBound / currentYScale)
            actualXScale = intersectionScale
            actualYScale = intersectionScale
        } else {
            // when scaling up, use the bigger ratio
            val intersectionScale = max(xScaleUpperBound / currentXScale, yScaleUpperBound / currentYScale)
            actualXScale = intersectionScale
            actualYScale = intersectionScale
        }
        mCurrentImageMatrix.postScale(actualXScale, actualYScale, mx, my)
        imageMatrix = mCurrentImageMatrix
    }

    /**
     * Used instead of getValue(matrix, MSCALE_Y) because of the rotate,
     * then MSCALE_Y = cos | MSKEW_X = sin.
     * getScaleY = Math.sqrt(msin^2 + mcos^2)
     */
    private fun getScaleY(matrix: Matrix): Float {
        // Length of the matrix's y column, which ignores rotation: scale 2 rotated 90 degrees
        // gives MSKEW_X -2 and MSCALE_Y 0, so the result is 2.
        val kysin = getMatrixValue(matrix, MSKEW_X)
        val kycos = getMatrixValue(matrix, MSCALE_Y)
        return sqrt(kycos.toDouble().pow(2.0) + kysin.toDouble().pow(2.0)).toFloat()
    }

    /**
     * getAngle == (kyc,kys)(1,0) angle
     */
    private fun getRotationAngle(matrix: Matrix): Float {
        // tan = kys / kyc 避免kyc为0，直接求arctan(kys / kyc)
        return -(atan2(getMatrixValue(matrix, MSKEW_X).toDouble(), getMatrixValue(matrix, MSCALE_X).toDouble()) * (180 / PI)).toFloat()
    }

    /**
     * Used instead of getValue(matrix, MSCALE_X) because of the rotate,
     * then MSCALE_X = cos | MSKEW_Y = sin.
     * getScaleX = Math.sqrt(msin^2 + kxc^2)
     */
    fun getScaleX(matrix: Matrix): Float {
        // Same as getScaleY but uses the x column (MSCALE_X, MSKEW_Y).
        val kxsin = getMatrixValue(matrix, MSKEW_Y)
        val kxcos = getMatrixValue(matrix, MSCALE_X)
        return sqrt(kxcos.toDouble().pow(2.0) + kxsin.toDouble().pow(2.0)).toFloat()
    }

    /**
     * Each call overwrites the shared matrixValues buffer with all nine values.
     */
    private fun getMatrixValue(matrix: Matrix, valueIndex: Int): Float {
        matrix.getValues(matrixValues)
        return matrixValues[valueIndex]
    }

    /**
     * The rotation is read in parallel while bounds are decoded. The sample size doubles while
     * half the size still exceeds the screen: a 4000x3000 file on a 1080x2340 screen halves once,
     * giving inSampleSize 2.
     */
    suspend fun getImageBitmap(filePath: String): Bitmap? =
        withContext(ThreadPools.ioDispatcher()) {
            val rotationDegreesJob = async { FileUtils.getImageRotationDegrees(filePath) }

            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, opts)
            var sourceWidth = opts.outWidth
            var sourceHeight = opts.outHeight

            var bitmap: Bitmap? = null

            val exceedWidth = ViewUtils.getScreenWidth(context)
            val exceedHeight = ViewUtils.getScreenHeight(context)
            var fac = 1
            while (sourceWidth / 2 > exceedWidth || sourceHeight / 2 > exceedHeight) {
                sourceWidth /= 2
                sourceHeight /= 2
                fac *= 2
            }

            opts.inSampleSize = fac.coerceAtLeast(1)
            opts.inJustDecodeBounds = false

            // on failure, retry with a doubled sample size
            var isBitmapSuccessfullyDecoded = false
            // Any Throwable from decoding doubles inSampleSize and retries. The loop ends only
            // when decodeFile returns without throwing, even if it returns null.
            while (!isBitmapSuccessfullyDecoded) {
                try {
                    bitmap = BitmapFactory.decodeFile(filePath, opts)
                    isBitmapSuccessfullyDecoded = true
                } catch (e: Throwable) {
                    opts.inSampleSize *= 2
                }
            }

            // The rotation is awaited only when decoding gave a bitmap; non-zero degrees yield a
            // filtered, rotated copy.
            bitmap?.let {
                val rotationDegrees = rotationDegreesJob.await()
                if (rotationDegrees != 0) {
                    val matrix = Matrix()
                    matrix.postRotate(rotationDegrees.toFloat())
                    val rotateBitmap =
                        Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                    rotateBitmap
                } else {
                    it
                }
            }
        }

    /**
     * Returns the size of the bitmap that was set, or null if decoding failed, in which case the
     * view keeps its old image.
     */
    suspend fun setImagePath(path: String): Pair<Int, Int>? {
        val bmp = getImageBitmap(path)

        withContext(ThreadPools.mainDispatcher()) {
            setImageBitmap(bmp)
        }.run {
            return bmp?.let { bmp.width to bmp.height }
        }

    }

    interface SizeCallback {
        fun onImageSizeChanged(width: Int, height: Int)
    }

    companion object {
        /**
         * A 3x3 Matrix has nine values.
         */
        private const val MATRIX_ARRAY_LEN = 9
    }
}
