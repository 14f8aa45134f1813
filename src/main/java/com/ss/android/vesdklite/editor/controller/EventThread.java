/*
 * Base for a worker thread driven by commands: the public methods run on caller threads, update
 * the shared state at once and post an Event to eventQueue. Meanwhile run, on the worker, polls
 * the queue and dispatches each event to an on* hook that subclasses override. state therefore
 * reflects the last request, not what the worker has finished. The loop ends after a stop event is
 * handled or when the thread is interrupted, and release blocks its caller for up to 2000 ms on
 * releaseLock while the stop is processed.
 */
package com.ss.android.vesdklite.editor.controller;

import com.ss.android.vesdklite.editor.event.Event;
import com.ss.android.vesdklite.log.VELogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class EventThread extends Thread {
    public AtomicBoolean stopped = new AtomicBoolean(false);
    public AtomicReference<VEState> state = new AtomicReference<>(VEState.ANY);
    public AtomicInteger counter = new AtomicInteger(0);
    public Object monitor = new Object();
    public final Object releaseLock = new Object();
    public long pendingTimeStamp = -1;
    public long lastTimeStamp = -1;

    /**
     * In VE_DECODE_GETIMAGE mode, seeks never purge pending events.
     */
    public VEMediaController.DecodeMode decodeMode = VEMediaController.DecodeMode.VE_DECODE_PLAY;

    public String threadName = "VEThreadObject";
    public EventQueue eventQueue = new EventQueue();


    public boolean isState(VEState st) {
        return state.get() == st;
    }

    // 返回是否已处于该状态，否则切换到该状态
    public boolean transitionTo(VEState st) {
        boolean ret = isState(st);
        if (!ret) {
            state.set(st);
        }
        return ret;
    }

    public void onSendMessage(Event e) {
    }

    public void onPrepare(Event e) {
    }

    public void onStart(Event e) {
    }

    public void onPause(Event e) {
    }

    public void onStop(Event e) {
    }

    public void onSeek(Event e) {
    }

    public void onInstallEgl(Event e) {
    }

    public void onGetImageDisplay(Event e) {
    }


    public int seek(long timeStamp, int rightNow) {
        VELogger.logError(threadName,
                "seek... timeStamp: " + timeStamp + ", queue size: " + eventQueue.size());
        // Example: in play mode with rightNow 0, pending events other than prepare and stop are
        // dropped before the seek is queued; with rightNow 1 they are kept.
        boolean needClear = (decodeMode != VEMediaController.DecodeMode.VE_DECODE_GETIMAGE) && (rightNow == 0);
        state.set(VEState.SEEKING);
        Event event = new Event("seek");
        event.params.intValue = rightNow;
        event.params.timeStamp = timeStamp;
        if (eventQueue.enqueue(event, needClear) != 0) {
            return -1;
        }
        return 0;
    }

    /**
     * Works like seek, but object and extra travel in the event's data and extra fields for the
     * handler to use.
     */
    public int seekWithImage(long timeStamp, int rightNow, Object object, Object extra) {
        VELogger.logError(threadName,
                "seekWithGetImage... timeStamp: " + timeStamp + ", queue size: " + eventQueue.size());
        boolean needClear = (decodeMode != VEMediaController.DecodeMode.VE_DECODE_GETIMAGE) && (rightNow == 0);
        state.set(VEState.SEEKING);
        Event event = new Event("seek");
        event.params.intValue = rightNow;
        event.params.timeStamp = timeStamp;
        event.params.data = object;
        event.params.extra = extra;
        if (eventQueue.enqueue(event, needClear) != 0) {
            return -1;
        }
        return 0;
    }

    public synchronized int sendMessage(int eventType, float timeStamp, String params) {
        VELogger.logWarn(threadName,
                "handleMessage... " + "queue size: " + eventQueue.size() + ", msg: " + params);
        Event event = new Event("send_message");
        event.params.intValue = eventType;
        event.params.floatValue = timeStamp;
        event.params.message = params;
        if (eventQueue.enqueue(event, false) != 0) {
            return -1;
        }
        return 0;
    }

    public int play2() {
        VELogger.logError(threadName,
                "play... queue size: " + eventQueue.size());
        // start is queued only when the state was not already STARTED, so repeated calls while
        // started add no events.
        if (!transitionTo(VEState.STARTED)) {
            Event event = new Event("start");
            if (eventQueue.enqueue(event, false) != 0) {
                return -1;
            }
        }
        return 0;
    }

    public int pause() {
        VELogger.logError(threadName,
                "pause... queue size: " + eventQueue.size());
        state.set(VEState.PAUSED);
        Event event = new Event("pause");
        // The enqueue result is ignored, so pause reports 0 even when a full queue rejects the
        // event.
        eventQueue.enqueue(event, false);
        return 0;
    }

    public int release() {
        VELogger.logError(threadName,
                "release... queue size: " + eventQueue.size());
        // Holding releaseLock serializes release calls; a second caller finds the state STOPPED
        // and returns without queuing another stop.
        synchronized (releaseLock) {
            if (transitionTo(VEState.STOPPED)) {
                return 0;
            }
            Event event = new Event("stop");
            // The stop event carries the lock so its handler can reach it; the wait below ends on
            // a notify of this lock or after 2000 ms, and release returns 0 either way.
            event.params.data = releaseLock;
            if (eventQueue.enqueue(event, true) != 0) {
                return -1;
            }
            try {
                releaseLock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            VELogger.logError(threadName, "release done");
        }
        return 0;
    }

    public int prepare() {
        VELogger.logError(threadName,
                "prepare... queue size: " + eventQueue.size());
        // The state becomes PREPARED even if the enqueue then fails, and the purge keeps any
        // earlier prepare and stop events ahead of this one.
        transitionTo(VEState.PREPARED);
        Event event = new Event("prepare");
        if (eventQueue.enqueue(event, true) != 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public void run() {
        // The name is applied when the loop starts, so a threadName set by a subclass before start
        // is the one used.
        setName(threadName);
        while (!stopped.get() && !Thread.interrupted()) {
            Event event = eventQueue.poll();
            // A 2000 ms timeout yields null, and looping back rechecks stopped and the interrupt
            // flag, which Thread.interrupted also clears.
            if (event == null) {
                continue;
            }
            if (!"send_message".equals(event.type)) {
                VELogger.logError(threadName,
                        "eventQueue getTask: " + event.type);
            }

            switch (event.type) {
                case "send_message":
                    onSendMessage(event);
                    break;
                case "prepare":
                    onPrepare(event);
                    break;
                case "pause":
                    onPause(event);
                    break;
                case "start":
                    onStart(event);
                    break;
                case "seek":
                    onSeek(event);
                    break;
                case "stop":
                    onStop(event);
                    // Set after onStop returns, so the loop exits once the stop handler is done;
                    // event types not listed here are ignored.
                    stopped.set(true);
                    break;
                case "install_egl":
                    onInstallEgl(event);
                    break;
                case "get_image_display":
                    onGetImageDisplay(event);
                    break;
            }
        }

        VELogger.logError(threadName,
                "thread quit... isStopThread: " + stopped.get() + ", thread interrupted: " + Thread.interrupted());
    }


}
