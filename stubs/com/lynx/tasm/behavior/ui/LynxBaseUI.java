// Stand-in for the maker's dynamic UI engine (not rebuilt here): a native view element of a page.
package com.lynx.tasm.behavior.ui;

import com.lynx.tasm.behavior.j;

public class LynxBaseUI {
    protected final j mContext;
    /** The element's id in its page. */
    public int sign;
    protected int mOverflow;

    public LynxBaseUI(j context) {
        mContext = context;
    }

    public j getLynxContext() { return mContext; }

    public void onPropsUpdated() {}

    /** The element is going away: it lets go of what it holds. */
    public void destroy() {}

    public void setOverflow(int overflow) { mOverflow = overflow; }

    public int getOverflow() { return mOverflow; }

    /** The area children may draw in when overflow is clipped (the element's own size). */
    public android.graphics.Rect getBoundRectForOverflow() {
        android.view.View view = this instanceof LynxUI ? ((LynxUI<?>) this).getView() : null;
        return view == null ? new android.graphics.Rect() : new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
    }
}
