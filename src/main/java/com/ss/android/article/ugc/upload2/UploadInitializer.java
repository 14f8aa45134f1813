/*
 * Registers an UgcUploadService whose init looks up SlowBoatService in ClassRegistry and
 * initializes it, repeating the lookup on every call.
 */
package com.ss.android.article.ugc.upload2;

import com.bd.i18n.lib.slowboat.SlowBoatService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.article.ugc.upload.service.UgcUploadService;

@ServiceBinding(value = UgcUploadService.class)
public final class UploadInitializer implements UgcUploadService {
    @Override
    public void init() {
        ClassRegistry.require(SlowBoatService.class, 392, 2).init();
    }
}
