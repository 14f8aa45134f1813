package com.ss.android.buzz.polaris;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.buzz.polaris.service.IPolarisIconSizeService;

/**
 * Default binding of the polaris icon size service.
 *
 */
@ServiceBinding(IPolarisIconSizeService.class)
public final class PolarisIconSizeServiceImpl implements IPolarisIconSizeService {

}
