/*
 * Wraps a runnable with a priority and a caller-given sequence number so that a priority
 * BlockingQueue can order it, and logs timing around each run. The priority comes from the wrapped
 * runnable when it is a g, otherwise it is 1. Higher priorities sort first, and among equal
 * priorities the lower sequence number sorts first. Every comparison and every run is logged under
 * Fresco_run_trace with the trace tag.
 */
package com.bytedance.i18n.foundation.init_fresco.queue;

import com.bytedance.i18n.sdk.fresco.monitor.TraceLogger;
import com.facebook.common.b.g;

import java.util.concurrent.BlockingQueue;

public class PriorityRunnableWrapper implements Comparable, Runnable {

  public final long submitTime;
  public final long seqNumber;
  public final int priority;
  public final Runnable runnable;
  /**
   * Used only to log the tasks still waiting when this one starts.
   */
  public final BlockingQueue<Runnable> queue;
  public final String traceTag;

  @Override
  public void run() {
    TraceLogger.log("Fresco_run_trace", traceTag + " start run queue task " + toString()+ " 剩余task list -->" + queue);
    long end;
    // Timing covers only the wrapped run, and the elapsed milliseconds go into the end log line.
    long start = System.currentTimeMillis();
    runnable.run();
    end = System.currentTimeMillis();

    TraceLogger.log("Fresco_run_trace", traceTag + " end run task " + toString() + " spend time " + (end - start));
  }

  @Override
  public String toString() {
    return "RunnableWrapper{" +
        "priority=" + priority +
        ", seqNumber=" + seqNumber +
        ", submitTime=" + submitTime +
        ", referenceId=" + (hashCode()) +
        ", runnable name "+ runnable.toString() + "}";
  }

  @Override
  public int compareTo(Object o) {
    PriorityRunnableWrapper another = (PriorityRunnableWrapper) o;
    return comparePriority(another);
  }

  private int priorityOf(Runnable runnable) {
    if (runnable instanceof g) {
      // priority declared by the runnable itself
      return ((g) runnable).a();
    } else {
      return 1;
    }
  }

  /**
   * Compare priority of self and another.
   */
  public int comparePriority(PriorityRunnableWrapper another) {
    // Example: priority 3 against 1 gives -1, so the first sorts ahead; priority 2 against 2 with
    // sequence numbers 5 and 7 also gives -1.
    int result = priority == another.priority ? (seqNumber < another.seqNumber ? -1 : 1) : (priority <= another.priority
            ? 1 : -1);

    TraceLogger.log("Fresco_run_trace", traceTag + " compare result " + result + " r1  " + PriorityRunnableWrapper.this.toString() + " r2 " + another.toString());
    return result;
  }


  /**
   * Priority is read once here, so later changes inside the runnable do not reorder it.
   */
  public PriorityRunnableWrapper(Runnable runnable, BlockingQueue<Runnable> queue, long seqNumber, String traceTag) {
    this.runnable = runnable;
    this.submitTime = System.currentTimeMillis();
    this.seqNumber = seqNumber;
    this.priority = priorityOf(runnable);
    this.queue = queue;
    this.traceTag = traceTag;
  }
}
