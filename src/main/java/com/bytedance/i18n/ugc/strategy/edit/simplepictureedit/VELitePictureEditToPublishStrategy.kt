package com.bytedance.i18n.ugc.strategy.edit.simplepictureedit

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.strategy.NextStrategy

/**
 * After the lite image editor: the same step to the publish page as the simple editor's.
 */
@ServiceBinding(NextStrategy::class)
class VELitePictureEditToPublishStrategy : SimplePictureEditToPublishStrategy()
