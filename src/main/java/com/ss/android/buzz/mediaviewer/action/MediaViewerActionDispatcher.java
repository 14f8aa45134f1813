/*
 * Abstract consumer base whose type parameter is limited to MediaViewerAction and its subclasses.
 */
package com.ss.android.buzz.mediaviewer.action;

import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer;

public abstract class MediaViewerActionDispatcher<ACTION extends MediaViewerAction> extends HeloActionConsumer<ACTION> {
}
