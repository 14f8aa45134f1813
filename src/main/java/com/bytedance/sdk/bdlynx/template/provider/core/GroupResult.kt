package com.bytedance.sdk.bdlynx.template.provider.core

/**
 * A template group as found on disk: its path and its cards by id.
 */
class GroupResult(val path: String, val cards: Map<String, TemplateCard>?)
