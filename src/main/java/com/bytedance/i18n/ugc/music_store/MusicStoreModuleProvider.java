package com.bytedance.i18n.ugc.music_store;

import com.bytedance.i18n.di.ServiceBinding;

/**
 * Binding of MusicStoreModule for the service registry.
 */
@ServiceBinding(service = MusicStoreModule.class)
public final class MusicStoreModuleProvider implements MusicStoreModule {

}
