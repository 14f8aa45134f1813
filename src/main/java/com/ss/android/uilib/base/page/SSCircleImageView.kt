/*
 * Draws the image drawable clipped to a circle with a thin stroked ring around it. Each image
 * setter turns the current drawable into a bitmap, and rebuildShader wraps that bitmap in a
 * BitmapShader. It also fits the bitmap over a square centered in the padded area, the way
 * center-crop does. onDraw then fills a circle with that shader. rebuildShader runs on every
 * setter, size change and padding change. Until the constructor's setup has set initialized, it
 * only marks pendingUpdate, and the setup replays it. With disableCircular set, the bitmap is
 * dropped and drawing falls back to the plain ImageView.
 */
package com.ss.android.uilib.base.page

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.DimensionUtils

class SSCircleImageView : SSImageView {

    private var drawable: Drawable? = null
    private var bitmap: Bitmap? = null
    private var shader: BitmapShader? = null
    var bitmapWidth = 0
    var bitmapHeight = 0
    var radius = 0f
    var initialized = false
    var pendingUpdate = false
    var disableCircular = false
    var borderWidth = 0f
    var halfHeight = 0f
    var drawableBounds: Rect = Rect()

    private val contentRect = RectF()
    private val shaderMatrix = Matrix()
    private val bitmapPaint = Paint()
    private val borderPaint = Paint()

    companion object {
        var colorDrawableSize = 2
        val defaultScaleType = ImageView.ScaleType.CENTER_CROP
        val bitmapConfig = Bitmap.Config.ARGB_8888
    }

    /**
     * Integer division floors first, so a 101 px tall view gives 50.0.
     */
    private fun updateCenter() {
        halfHeight = (height / 2).toFloat()
    }

    private fun updateBitmap() {
        if (disableCircular) {
            bitmap = null
        } else {
            // Reads the ImageView's drawable through getDrawable(), not the private drawable field
            // of this class.
            this.bitmap = drawableToBitmap(getDrawable())
        }
        rebuildShader()
    }

    // Places the extra drawable in a square at the bottom-right corner of the view.
    private fun updateDrawableBounds() {
        this.drawable ?: return

        // The bounds use width for both axes, so the corner square sits correctly only when the
        // view is about square.
        val shadowPadding = CornerDrawableSize.calculate(context, width)

        if (shadowPadding <= 0)
            return

        drawableBounds.set((width - shadowPadding).toInt(),
                (width - shadowPadding).toInt(), width, width)
    }

    private fun computeContentRect(): RectF {
        val availW = width - paddingLeft - paddingRight
        val availH = height - paddingTop - paddingBottom
        // For example, a 100x80 view with no padding gives a diameter of 80, extraX 10 and extraY
        // 0, so the square is 10..90 by 0..80.
        val diameter = Math.min(availW, availH)
        val extraX = (availW - diameter) / 2f
        val extraY = (availH - diameter) / 2f
        val left = paddingLeft + extraX
        val top = paddingTop + extraY

        return RectF(left, top, left + diameter, top + diameter)
    }

    private fun updateShaderMatrix() {
        shaderMatrix.set(null)
        val scale: Float
        val dx: Float
        var dy = 0f

        // This compares aspect ratios by cross-multiplying. A 200x100 bitmap in a 50x50 square
        // gives 200*50 > 50*100, so scale = 0.5 and dx = (50 - 100) / 2 = -25, cropping the sides
        // evenly.
        if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
            scale = contentRect.height() / bitmapHeight.toFloat()
            dx = (contentRect.width() - bitmapWidth * scale) * 0.5f
        } else {
            scale = contentRect.width() / bitmapWidth.toFloat()
            dy = (contentRect.height() - bitmapHeight * scale) * 0.5f
            dx = 0f
        }

        shaderMatrix.setScale(scale, scale)
        // Adding 0.5 before toInt rounds the centering offset to whole pixels before it is shifted
        // into the content square.
        shaderMatrix.postTranslate((dx + 0.5f).toInt() + contentRect.left, (dy + 0.5f).toInt() + contentRect.top)

        shader?.setLocalMatrix(shaderMatrix)
    }

    // Sets up the border paint and insets the content by the border width.
    private fun cancelRequest() {
        super.setScaleType(defaultScaleType)
        initialized = true
        if (pendingUpdate) {
            rebuildShader()
            pendingUpdate = false
        }

        // The border pen is half a dp wide, and the same value is reused below as the padding
        // inset.
        borderWidth = DimensionUtils.dpToPx(context, 0.5f)
        borderPaint.color = Color.parseColor("#0f000000")
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = borderWidth
        borderPaint.style = Paint.Style.STROKE
        // Truncation can give 0 on low-density screens, in which case no inset is applied.
        val padding = borderWidth.toInt()
        setPadding(padding, padding, padding, padding)
    }

    private fun rebuildShader() {
        if (!initialized) {
            pendingUpdate = true
            return
        }

        // This bails out only when both sides are zero. A view with just one zero side still goes
        // on.
        if (width == 0 && height == 0)
            return

        updateCenter()

        val bm = this.bitmap
        // With no bitmap, the view still redraws so that onDraw shows the ring alone.
        if (bm == null) {
            invalidate()
            return
        }

        shader = BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        bitmapPaint.isAntiAlias = true
        bitmapPaint.shader = shader

        bitmapHeight = bm.height
        bitmapWidth = bm.width


        contentRect.set(computeContentRect())

        // The content rect is square, so both halves are equal and this is half the diameter.
        radius = Math.min(contentRect.height() / 2f, contentRect.width() / 2f)

        updateShaderMatrix()
        updateDrawableBounds()

        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        cancelRequest()
    }

    fun setDisableCircularTransformation(disable: Boolean) {
        // onDraw reads this flag at once, and the bitmap is recomputed here.
        disableCircular = disable
        updateBitmap()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateBitmap()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateBitmap()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        updateBitmap()
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        updateBitmap()
    }

    override fun onDraw(canvas: Canvas) {
        if (disableCircular) {
            super.onDraw(canvas)
        } else {
            // The ring is centered horizontally but sized from the height, and it is inset by the
            // border width so the stroke stays inside the view.
            canvas.drawCircle(width / 2f, halfHeight, halfHeight - borderWidth, borderPaint)

            if (null == bitmap)
                return

            canvas.drawCircle(contentRect.centerX(), contentRect.centerY(), radius, bitmapPaint)

            this.drawable?.let {
                it.bounds = drawableBounds
                it.draw(canvas)
            }
        }
    }

    private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (null == drawable)
            return null

        if (drawable is BitmapDrawable)
            // The drawable's own bitmap is returned rather than a copy.
            return drawable.bitmap

        try {
            val bitmap: Bitmap
            // ColorDrawable, or any drawable without a positive intrinsic size, fills a tiny
            // bitmap and the shader matrix scales it over the whole circle.
            if (drawable is ColorDrawable || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                bitmap = Bitmap.createBitmap(colorDrawableSize, colorDrawableSize, bitmapConfig)
            } else {
                bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, bitmapConfig)
            }

            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildShader()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        rebuildShader()
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        super.setPaddingRelative(start, top, end, bottom)
        rebuildShader()
    }

}
