/*
 * Reports page entry and exit by position, plus a task result.
 */
package com.ss.android.buzz.polaris;

public interface PolarisReadReporter {

  void onPageEnter(PageReadTaskPosition position);

  void onTaskResult(boolean verifyEligibility, String logExtra);

  void onPageLeave(PageReadTaskPosition position);
}
