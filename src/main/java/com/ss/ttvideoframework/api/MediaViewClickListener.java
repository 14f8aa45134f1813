/*
 * Turns raw touch events on a view into tap callbacks: single, double and multi-tap, touch-up and
 * drag. onTouch routes each event by click type, and both modes share handleDown, handleMove and
 * handleTouchUp, which update a tap count, the flags and a copy of the last down event. In
 * multi-click mode each down posts a check that reports one or two taps after clickInterval ms. A
 * third quick down switches to multi-tap reports instead. Delayed work runs on the Handler made in
 * the constructor, on that thread's Looper.
 */
package com.ss.ttvideoframework.api;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class MediaViewClickListener implements View.OnTouchListener {
    public ClickType clickType;
    public ClickCallback callback;
    /**
     * Static, so every listener shares it. It is the delay for both the tap check and the
     * multi-tap reset.
     */
    public static int clickInterval = 400; // ms
    public Handler handler;
    public int clickCount = 0;
    public boolean downHandled = false;
    public MotionEvent downEvent;
    public float downX = 0;
    public float downY = 0;
    public Boolean clickPending = false;
    public Boolean moved = false;
    public View view;

    public MediaViewClickListener(ClickType clickType, ClickCallback callback) {
        this.clickType = clickType;
        this.callback = callback;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (clickType) {
            case ONLY_ONE_CLICK:
                return handleOnlyOneClick(v, event);

            case MULTI_CLICK:
            default:
                return handleMultiClick(v, event);
        }
    }

    private boolean handleOnlyOneClick(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handleDown(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            handleMove(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            handleTouchUp(event);
            // moved is set by handleMove once the finger passes 5 units, so a drag gives no single
            // click. Resetting the count keeps it from growing across taps in this mode.
            if (!moved) {
                callback.onSingleClick(downEvent);
                clickCount = 0;
            }
        }
        // Consuming every event keeps MOVE and UP events coming to this listener.
        return true;
    }


    private boolean handleMultiClick(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handleDown(event);
            // more than two taps in a row
            if (clickCount > 2) {
                // handleDown has already counted this tap. For example, a third down within 400 ms
                // of the first makes the count 3 before any check has fired.
                handleLongPress(event);
            } else {
                scheduleClickResolve(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            handleMove(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            handleTouchUp(event);
        }
        return true;
    }

    private void scheduleClickResolve(final MotionEvent event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The count is read when the check fires, not when it was posted. For example,
                // downs at 0 ms and 200 ms make the 400 ms check see 2 and report a double click.
                if (clickCount == 1) {
                    // single tap detected
                    if (clickPending) {
                        // clickPending becomes true only on an UP after the latest down, so a
                        // finger still held at the deadline gives no single click.
                        callback.onSingleClick(downEvent);
                    }
                } else if (clickCount == 2) {
                    // double tap detected
                    callback.onDoubleClick(downEvent);
                }

                // clean
                handler.removeCallbacksAndMessages(null);
                // This removes the checks posted by later downs, so one sequence is reported once.
                clickCount = 0;
            }
        }, clickInterval);
    }

    private void handleTouchUp(MotionEvent event) {
        clickPending = true; // wait for second tap or decide single
        callback.onTouchUp(downEvent);
    }

    private void handleDown(MotionEvent event) {
        // The copy lets delayed callbacks report the down position after this event has been
        // handed back.
        downEvent = MotionEvent.obtain(event);
        downX = event.getX();
        downY = event.getY();
        clickCount++;
        clickPending = false;
        moved = false;
    }

    private void handleMove(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;

        // Moving past this threshold cancels any pending check and ends the tap sequence.
        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
            handler.removeCallbacksAndMessages(null);
            clickCount = 0;
            moved = true;
            callback.onMove(dx, dy);
        }
    }

    private void handleLongPress(MotionEvent event) {
        // cancel double tap detection
        handler.removeCallbacksAndMessages(null);

        // report the double click once per tap sequence
        if (!downHandled) {
            // downHandled limits the double click to one per sequence, while onMultiClick fires on
            // every further down.
            callback.onDoubleClick(downEvent);
            downHandled = true;
        }

        callback.onMultiClick(event, clickCount);

        // reset the tap sequence after the interval
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each new down in the sequence removes this reset and posts a new one, so only a
                // pause of clickInterval ends the sequence.
                handler.removeCallbacksAndMessages(null);
                clickCount = 0;
                downHandled = false;
            }
        }, clickInterval);
    }

    public enum ClickType {
        ONLY_ONE_CLICK,
        MULTI_CLICK,
    }


    public interface ClickCallback {
        public void onSingleClick(MotionEvent event);
        public void onDoubleClick(MotionEvent firstEvent);
        public void onMultiClick(MotionEvent event, int numberOfTaps);
        public void onTouchUp(MotionEvent event);
        public void onMove(float dx, float dy);
    }
}
