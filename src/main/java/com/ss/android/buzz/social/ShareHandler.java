/*
 * Declares one share action that takes a context, a source and a message.
 */
package com.ss.android.buzz.social;

import android.content.Context;

public interface ShareHandler {

  void share(Context context, String source, String message);
}
