/*
 * RelativeLayout that lets one registered listener take over key event dispatch.
 */
package com.ss.android.application.app.notify.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class MessageDialogLayout extends RelativeLayout {

    public interface KeyEventHookListener {

        public boolean onKeyEvent(KeyEvent event);
    }

    public KeyEventHookListener keyEventListener;

    public MessageDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageDialogLayout(Context context) {
        super(context);
    }

    public void setKeyEventHookListener(KeyEventHookListener listener) {
        this.keyEventListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A set listener replaces normal dispatch entirely: its return value reports whether the
        // event was handled, and child views never receive the key.
        if (keyEventListener != null) {
            return keyEventListener.onKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }
}
