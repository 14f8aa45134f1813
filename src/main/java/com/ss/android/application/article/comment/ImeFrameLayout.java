/*
 * Reports to one listener when the soft keyboard opens or closes, based on this view's height
 * changes, and when back is pressed before the input method handles the key. Every callback is
 * posted to an OptimizedHandler built in each constructor, so listeners run on a later turn of the
 * handler's queue rather than inside the size change or key dispatch. The handler is used only for
 * posting, which is why onMessage is empty. Both entry points check for the main thread and skip
 * all work in the layout editor.
 */
package com.ss.android.application.article.comment;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.bytedance.i18n.sdk.core.utils.optimize.OptimizedHandler;

/**
 * This ViewGroup can detect the show/hide state of soft keyboard
 */
public class ImeFrameLayout extends FrameLayout implements OptimizedHandler.MessageListener {

    private OptimizedHandler imeHandler;
    private OnImeEventListener listener;

    public interface OnImeEventListener {
        void onKeyboardShown();
        void onKeyboardHidden();
        void onBackPressed();
    }

    public ImeFrameLayout(Context context) {
        super(context);
        imeHandler = new OptimizedHandler(this);
    }

    public ImeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imeHandler = new OptimizedHandler(this);
    }

    public ImeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imeHandler = new OptimizedHandler(this);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isInEditMode()) {
            return;
        }
        ExceptionReporter.checkMainThread();
        if (listener == null) {
            return;
        }
        imeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the listener can be cleared between posting and running.
                if (listener == null) {
                    return;
                }
                // A drop of more than 100 px counts as the keyboard opening. For example, a height
                // change from 1800 to 1000 is a drop of 800.
                if (oldh - h > 100) { // - is up, + is down
                    listener.onKeyboardShown();
                }
                // Counts as hidden when the view is within 150 px of the display height. For
                // example, a display of 1920 and h 1800 leaves 120. oldh 0 means the first layout
                // and is skipped.
                if (oldh != 0 && (getWindowHeight() - h) < 150) {
                    listener.onKeyboardHidden();
                }
            }
        });
    }

    private int getWindowHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public void setOnImeEventListener(OnImeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(final KeyEvent event) {
        if (isInEditMode()) {
            return false;
        }
        ExceptionReporter.checkMainThread();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KeyEvent.DispatcherState state = getKeyDispatcherState();

            if (state != null) {
                // Tracking must start on the first down so that isTracking accepts the matching
                // up. Consuming both events keeps back from reaching the input method or the
                // parent.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled() && state.isTracking(event)) {
                    imeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onBackPressed();
                            }
                        }
                    });
                    return true;
                }
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void onMessage(Message msg) {

    }
}
