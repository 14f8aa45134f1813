package com.bytedance.i18n.ugc.pictures.bean

/**
 * The view properties of a poem placed on a picture, kept with the edited poem as it was built.
 */
class AndroidGoPreInstallConfig
