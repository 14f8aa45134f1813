/*
 * Forwards every PublishDao call to a delegate, by default the shared publish database's DAO.
 */
package com.ss.android.article.ugc.quicksend.db

import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(PublishDao::class)
class PublishDaoImpl(
    val delegate : PublishDao = UgcPublishDatabase.getInstance().getPublishDao()
) : PublishDao by delegate
