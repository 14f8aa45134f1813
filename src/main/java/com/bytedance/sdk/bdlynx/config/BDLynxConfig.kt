/*
 * Holds process-wide settings that the block given to BDLynx.init writes. LynxEnvInitializer and
 * LynxUrlResourceProvider read them later.
 */
package com.bytedance.sdk.bdlynx.config

import android.app.Application
import com.bytedance.sdk.bdlynx.base.BdlynxModule
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateProvider
import com.lynx.tasm.base.b

object BDLynxConfig {
    var application: Application? = null
    var componentsProvider: (() -> List<BdlynxModule>)? = null
    var providersProvider: (() -> List<TemplateProvider>)? = null
    /**
     * Only code inside this object can set logger or lynxLogger. A non-null logger sends
     * LynxEnvInitializer down its logger.init path.
     */
    var logger: LynxInitializer? = null
        private set
    var debuggable = false
    var hostDepend: BDLynxDepend = object : BDLynxDepend {}
    var lynxLogger: b? = null
        private set

}
