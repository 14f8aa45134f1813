// Stand-in for the maker's dynamic UI engine (not rebuilt here): a refresh header of a pull-to-refresh layout.
package com.lynx.smartrefresh.layout.a;

import android.view.View;

import com.lynx.smartrefresh.layout.constant.RefreshState;
import com.lynx.smartrefresh.layout.constant.b;

public interface f {
    View getView();

    b getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void a(h kernel, int height, int maxDragHeight);

    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void a(float percent, int offset, int offsetMax);

    void a(i layout, int height, int maxDragHeight);

    void b(i layout, int height, int maxDragHeight);

    int a(i layout, boolean success);

    boolean a();

    void a(i layout, RefreshState oldState, RefreshState newState);
}
