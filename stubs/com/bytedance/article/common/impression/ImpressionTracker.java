// Stand-in for the maker's impression library: tells the manager when an impression view's item
// comes on screen (attached and shown) or leaves it.
package com.bytedance.article.common.impression;

import android.view.View;

class ImpressionTracker {
    private final View view;
    private ImpressionManager<?> manager;
    private ImpressionGroup group;
    private Object item;
    boolean attached;
    private boolean visible;
    private boolean paused;
    private Impression impression;

    ImpressionTracker(View view) {
        this.view = view;
    }

    void bind(ImpressionManager<?> newManager, ImpressionGroup newGroup, Object newItem) {
        report(false);
        manager = newManager;
        group = newGroup;
        item = newItem;
        update();
    }

    void bind(Impression value) {
        if (impression != null) {
            impression.endImpression();
        }
        impression = value;
        if (impression != null && visible) {
            impression.startImpression();
        }
        update();
    }

    void attached(boolean value) {
        attached = value;
        update();
    }

    void update() {
        report(attached && view.isShown() && !paused);
    }

    /** While paused the item counts as off screen, so its impression stops until resumed. */
    void paused(boolean value) {
        paused = value;
        update();
    }

    private void report(boolean shown) {
        if (shown == visible) {
            return;
        }
        visible = shown;
        if (manager != null && item != null) {
            manager.onVisibilityChanged(group, item, shown);
        }
        if (impression != null) {
            if (shown) {
                impression.startImpression();
            } else {
                impression.endImpression();
            }
        }
    }
}
