/*
 * Reports an account switch either as user info on success or as a failure code with message and
 * detail.
 */
package com.ss.android.buzz.switchaccount;

public interface SwitchAccountCallback {

  void onSuccess(UserInfo userInfo);

  void onFail(int code, String message, String detail);

  static final class DefaultImpls {
    // Fills in null for the optional message and detail arguments flagged in mask.
    public static void onFail(SwitchAccountCallback switchAccountCallback, int code, String message, String detail, int mask, Object superMarker) {
      // A non-null marker means a super call, which this helper rejects with
      // UnsupportedOperationException.
      if (superMarker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onFail");
      }
      // For example, mask 6 sets bits 2 and 4, so onFail runs with a null message and a null
      // detail whatever was passed in.
      switchAccountCallback.onFail(code, (mask & 2) != 0 ? (String) null : message, (mask & 4) != 0 ? (String) null : detail);
    }
  }
}
