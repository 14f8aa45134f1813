package com.ss.android.article.ugc.depend;

import android.content.Context;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.article.ugc.upload.service.UgcUploadService;
import com.ss.android.buzz.section.interactionbar.helper.RepostShareHelper;
import com.ss.android.utils.networkenhance.executor.AppExecutors2;

/**
 * What the UGC module needs from its host app. The bound implementation is handed out by
 * ClassRegistry and kept for the process.
 */
public interface UgcDependencies extends UgcAppInfo {
    UgcDependencies inst = ClassRegistry.require(UgcDependencies.class, 0, 2);

    static UgcDependencies getInstance() {
        return inst;
    }

    static UgcDependencies get() {
        return inst;
    }

    static UgcDependencies instance() {
        return inst;
    }

    static UgcDependencies getDepend() {
        return inst;
    }

    static UgcDependencies provider() {
        return inst;
    }

    /** Read as UgcDependencies.provider.inst or UgcDependencies.provider.instance(). */
    Provider provider = new Provider();

    Context getAppContext();

    UgcUploadCDN getUploadCdn();

    UgcHostConfig getHostConfig();

    UgcInspirationProvider createInspirationProvider();

    UgcCoroutineDispatchers getDispatchers();

    AppExecutors2 getNetworkExecutors();

    Diagnostics getLogger();

    default Diagnostics getDiagnostics() {
        return getLogger();
    }

    UgcAccountSource getAccountSource();

    ApiConfig getSessionService();

    default ApiConfig getApiConfig() {
        return getSessionService();
    }

    UgcUploadService getUploadService();

    default UgcKeva getUgcKeva() {
        return new UgcKeva() {};
    }

    default UgcDependSettings settings() {
        return new UgcDependSettings() {};
    }

    default ExceptionReporter exceptionReporter() {
        return ExceptionReporter.INSTANCE;
    }

    default ExceptionReporter getErrorReporter() {
        return exceptionReporter();
    }

    /** The repost settings: the prefix follows the host's repost switch. */
    default UgcRepostConfig getRepostConfig() {
        return RepostShareHelper.INSTANCE::isPrefixEnabled;
    }

    /** The repost settings under the name that the title editor reads. */
    default UgcRepostConfig getConfig() {
        return getRepostConfig();
    }

    default Context appContext() {
        return getAppContext();
    }

    default Context getContext() {
        return getAppContext();
    }

    /** The context that the module's events are sent through. */
    default Context appEventHub() {
        return getAppContext();
    }

    default Context eventContext() {
        return appEventHub();
    }

    default Context eventHelper() {
        return appEventHub();
    }

    default Context getEventHelper() {
        return eventHelper();
    }

    /**
     * Hands out the bound UgcDependencies, as the static getters above do.
     */
    final class Provider {
        public final UgcDependencies inst = UgcDependencies.inst;

        private Provider() {
        }

        public UgcDependencies instance() {
            return inst;
        }
    }

    final class DependencyProvider {
        private DependencyProvider() {
        }

        public static UgcDependencies getInstance() {
            return inst;
        }

        public static UgcDependencies instance() {
            return inst;
        }

        public static UgcDependencies provideUgcDependency() {
            return inst;
        }

        public static UgcDependencies get() {
            return inst;
        }
    }
}
