/*
 * Section action carrying replacement description text for the profile model.
 */
package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

class DescriptionAction(val description: String) : SectionAction()
