/*
 * The five positions a page-read task can be reported from.
 */
package com.ss.android.buzz.polaris;

public enum PageReadTaskPosition {
  HOME_TAB,
  DETAIL_PAGE,
  FEED,
  IMMERSIVE_VIEWER,
  DEFAULT
}
