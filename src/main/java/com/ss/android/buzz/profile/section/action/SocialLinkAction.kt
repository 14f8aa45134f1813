/*
 * Section action carrying one social account: platform key, account name and link.
 */
package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

class SocialLinkAction(val platform: String, val name: String, val link: String) : SectionAction()
