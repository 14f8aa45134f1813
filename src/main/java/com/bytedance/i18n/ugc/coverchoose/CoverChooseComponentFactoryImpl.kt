/*
 * Registers the real factory through ServiceBinding; each createComponent call builds a new
 * CoverChooseComponentImpl holding the given activity.
 */
package com.bytedance.i18n.ugc.coverchoose

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(CoverChooseComponentFactory::class)
class CoverChooseComponentFactoryImpl : CoverChooseComponentFactory {

    override fun createComponent(activity: FragmentActivity): CoverChooseComponent {
        return CoverChooseComponentImpl(activity)
    }
}
