package com.ss.android.application.article.share.action

import com.ss.android.application.article.share.listener.ShareItemClickListener

/**
 * The share dialog factories' name for the share sheet's click listener.
 */
typealias ActionListener<I, D> = ShareItemClickListener<I, D>
