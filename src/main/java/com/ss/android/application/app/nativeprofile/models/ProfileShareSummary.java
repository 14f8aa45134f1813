/*
 * Share summary for a profile that holds the item to share; its constructor passes null to the
 * parent class.
 */
package com.ss.android.application.app.nativeprofile.models;

import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareItem;

public final class ProfileShareSummary extends IShareSummary {
  public ShareItem sharableItem;

  protected ProfileShareSummary() {
    super(null);
  }
}
