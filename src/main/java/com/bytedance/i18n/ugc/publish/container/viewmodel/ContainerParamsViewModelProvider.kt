/*
 * Hands out the page's params view model under its ContainerParamsViewModel alias, one instance
 * per ViewModelStoreOwner.
 */
package com.bytedance.i18n.ugc.publish.container.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding

interface ContainerParamsViewModelProvider {
    fun obtain(owner: ViewModelStoreOwner): ContainerParamsViewModel
}

@ServiceBinding(ContainerParamsViewModelProvider::class)
class ContainerParamsViewModelProviderImpl : ContainerParamsViewModelProvider {
    /**
     * The alias names this same class, so this call returns the instance that every other caller
     * with this owner gets.
     */
    override fun obtain(owner: ViewModelStoreOwner): ContainerParamsViewModel =
        ViewModelProvider(owner).get(PublishParamsViewModel::class.java)
}
