/*
 * Empty base action that media viewer action dispatchers are typed against.
 */
package com.ss.android.buzz.mediaviewer.action;

import com.bytedance.i18n.sdk.actiondispatcher.BaseAction;

public class MediaViewerAction extends BaseAction {
    public MediaViewerAction() {
        super();
    }
}
