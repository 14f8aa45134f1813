package com.bytedance.i18n.ugc.new_text.model

/**
 * The state of a text template in the panel's list; a template starts idle.
 */
enum class TemplateItemStatus {
    IDLE
}
