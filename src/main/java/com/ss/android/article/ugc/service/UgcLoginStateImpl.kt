/*
 * Keeps the flag that UgcLoginState sets, in memory only.
 */
package com.ss.android.article.ugc.service

import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(UgcLoginState::class)
class UgcLoginStateImpl : UgcLoginState {
    /**
     * False until setUgcLoginState is first called.
     */
    private var enabled = false

    override fun setUgcLoginState(enabled: Boolean) {
        this.enabled = enabled
    }
}
