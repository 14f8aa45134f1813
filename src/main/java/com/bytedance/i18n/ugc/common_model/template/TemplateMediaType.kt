package com.bytedance.i18n.ugc.common_model.template

/**
 * The medium a template renders: a still image or a video.
 */
enum class TemplateMediaType {
    IMAGE,
    VIDEO
}
