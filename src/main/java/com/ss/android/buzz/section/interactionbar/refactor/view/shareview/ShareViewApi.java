/*
 * Contract for a share view. It exposes its Android View, reads and sets its visibility, and takes
 * a callback that receives a Boolean.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ShareViewApi {
    View getView();

    boolean isVisible();

    void setVisible(boolean visible);

    void setVisibilityCallback(Function1<? super Boolean, Unit> block);
}
