/*
 * Binds InitService to an implementation that adds no members of its own.
 */
package com.ss.android.buzz.init;

import com.bytedance.i18n.business.framework.app.init.InitService;
import com.bytedance.i18n.di.ServiceBinding;

@ServiceBinding(value = InitService.class)
public class InitServiceStub implements InitService {
}
