package com.bytedance.i18n.ugc.pictures.deprecated.pic.bean

/**
 * A picture category as a countable bean, under the name the category class uses.
 */
typealias PicCategorySource = CountableBean
