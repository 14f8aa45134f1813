package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the category skin model that this task starts is not part of this build.
 */
class CategorySkinModelInitAction : InitTask() {
    override fun run() {
    }
}
