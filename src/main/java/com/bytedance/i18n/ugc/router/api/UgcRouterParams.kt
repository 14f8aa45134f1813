package com.bytedance.i18n.ugc.router.api

/** The options of a route to the post editor; a draft is opened with the defaults. */
class UgcRouterParams
