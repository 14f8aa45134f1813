/*
 * Checks that term-update dialog data can be shown. It returns true only when the data is non-null
 * and its link description, title and content are each non-null and non-empty.
 */
package com.ss.android.buzz.privacy.model;

/**
 * 服务条款更新通知弹窗数据检查
 */
public final class TermUpdateDialogDataValidator {
  /**
   * 数据完整性检查
   */
  public static final boolean isDataComplete(TermUpdateDialogBusinessData data) {
    if (data != null) {
      String linkDesc = data.getLinkDesc();
      // Only the length is tested, so an empty string fails the check but a string of spaces
      // passes.
      boolean isLinkDescNull = linkDesc == null || linkDesc.length() == 0;
      if (!isLinkDescNull) {
        String title = data.getTitle();
        boolean isTitleNull = title == null || title.length() == 0;
        if (!isTitleNull) {
          String content = data.getContent();
          boolean isContentNull = content == null || content.length() == 0;
          if (!isContentNull) {
            return true;
          }
        }
      }
    }
    return false;
  }
}
