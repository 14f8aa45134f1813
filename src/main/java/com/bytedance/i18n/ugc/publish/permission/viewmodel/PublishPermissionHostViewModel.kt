package com.bytedance.i18n.ugc.publish.permission.viewmodel

import androidx.lifecycle.ViewModel

/** The publish page's side of the permission section, scoped to the page's activity. */
class PublishPermissionHostViewModel : ViewModel()
