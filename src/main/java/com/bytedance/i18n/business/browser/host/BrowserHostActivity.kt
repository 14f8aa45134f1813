package com.bytedance.i18n.business.browser.host

/** An activity whose whole content is one browser page, which then sets the activity's title. */
interface BrowserHostActivity
