/*
 * Subclasses RecyclerView in its own package so it can override scrollStep, which here only passes
 * every scroll step straight to the superclass.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet

class CommentScrollRecyclerView : RecyclerView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun scrollStep(dx: Int, dy: Int, consumed: IntArray?) {
        super.scrollStep(dx, dy, consumed)
    }
}
