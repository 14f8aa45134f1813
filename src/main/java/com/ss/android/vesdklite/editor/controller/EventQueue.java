/*
 * Buffers pending playback commands for one worker in a bounded blocking queue of 30 events:
 * producers call enqueue and the worker takes them with poll. enqueue may first purge pending work
 * while keeping prepare and stop events. It then applies a per-type rule: stop empties the queue,
 * a seek on a full queue replaces a seek at the head, and any other event fails with -1 when the
 * queue is full.
 */
package com.ss.android.vesdklite.editor.controller;

import com.ss.android.vesdklite.editor.event.Event;
import com.ss.android.vesdklite.log.VELogger;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class EventQueue {
    public ArrayBlockingQueue<Event> queue;

    /**
     * Used once by the constructor, since field initializers run before the constructor body;
     * changing it later does not resize the queue.
     */
    public int capacity = 30;

    public int size() {
        return queue.size();
    }

    public void clear() {
        queue.clear();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public EventQueue() {
        queue = new ArrayBlockingQueue<>(capacity);
    }

    /**
     * Returns null on a 2000 ms timeout or an interrupt, restoring the interrupt flag so the
     * caller's loop can see it.
     */
    public Event poll() {
        Event event = null;
        try {
            event = queue.poll(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return event;
    }

    public int enqueue(Event event, boolean needClear) {
        int ret = 0;
        int eventSize = queue.size();
        if (needClear) {
            ArrayList<Event> keepEvents = new ArrayList<>();// 缓存Prepare和stop事件
            for (int i = 0; i < eventSize; i++) {
                Event e = queue.poll();
                String eventType = "";
                if (e != null) {
                    eventType = e.type;
                }
                // Example: pending [seek, prepare, pause, stop] becomes [prepare, stop], with
                // their order kept.
                if (eventType.equals("prepare") || eventType.equals("stop")) {
                    keepEvents.add(e);
                }
            }
            queue.clear();
            // 把缓存的Prepare和stop事件重新加入队列
            for (Event e : keepEvents) {
                queue.offer(e);
            }
            VELogger.logError("VEEventQueue",
                    "needClear... eventSize: " + queue.size());
        }

        switch (event.type) {
            case "stop":
                queue.clear();
                if (!queue.offer(event)) {
                    VELogger.logWarn("VEEventQueue",
                            "add " + event.type + " to queue failed!");
                    ret = -1;
                }
                break;
            case "seek":
                // 队列已满时用新的seek替换队首的seek
                if (!queue.offer(event)) {
                    assert queue.peek() != null;
                    Event head = queue.peek();
                    // If the head is not a seek, the new seek is dropped and 0 is still returned.
                    if (head != null && head.type.equals("seek")) {
                        queue.remove(head);
                        queue.offer(event);
                    }
                }
                break;
            default:
                if (!queue.offer(event)) {
                    VELogger.logWarn("VEEventQueue",
                            "add " + event.type + " to queue failed!");
                    ret = -1;
                }
                break;
        }
        return ret;
    }

}
