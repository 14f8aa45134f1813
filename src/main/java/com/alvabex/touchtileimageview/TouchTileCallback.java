package com.alvabex.touchtileimageview;

/** What the image view tells its page while the image is pulled down to dismiss it. */
public interface TouchTileCallback {
    /** The pull's progress: 1 at rest, falling towards 0 as the image is pulled away. */
    void onDragProgress(float progress);

    /** The pull was released far enough to dismiss. */
    void onDismissRelease();

    /** The image was pinched below its smallest scale. */
    void onScaleToDismiss();

    /** Asked before the view dismisses itself; true when the page took the dismiss over. */
    boolean canDismiss();
}
