package com.facebook.common.b;

/**
 * Stand-in for the image library fork's prioritized task: a task that tells the pool its priority.
 */
public interface g extends Runnable {
    /** The task's priority; the pool orders its queue by it. */
    int a();
}
