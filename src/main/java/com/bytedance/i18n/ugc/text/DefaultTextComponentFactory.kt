/*
 * Bound as the TextFeatureFactory, and each call builds a TextViewComponent tied to the given
 * activity.
 */
package com.bytedance.i18n.ugc.text

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(TextFeatureFactory::class)
class DefaultTextComponentFactory : TextFeatureFactory {
  override fun createFeature(activity: FragmentActivity): TextFeature = TextViewComponent(activity)
}
