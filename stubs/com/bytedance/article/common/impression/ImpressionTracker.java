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

    void attached(boolean value) {
        attached = value;
        update();
    }

    void update() {
        report(attached && view.isShown());
    }

    private void report(boolean shown) {
        if (manager != null && item != null && shown != visible) {
            visible = shown;
            manager.onVisibilityChanged(group, item, shown);
        }
    }
}
