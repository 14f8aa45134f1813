/*
 * Declares one factory method that supplies a share callback.
 */
package com.ss.android.application.social.backguide;

import com.ss.i18n.share.service.PollenShareCallback;

public interface ShareServiceFactory {
    PollenShareCallback getShareService();
}
