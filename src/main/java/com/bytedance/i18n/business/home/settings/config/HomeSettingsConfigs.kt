package com.bytedance.i18n.business.home.settings.config

/** The providers' name for the home settings models that IHomeSettings reads. */
class H5ChannelConfig : com.bytedance.i18n.business.home.service.model.H5ChannelConfig()

class HomeSectionConfig : com.bytedance.i18n.business.home.service.model.MeTabGuideConfig()

class HomeFeedConfig : com.bytedance.i18n.business.home.service.model.TabBannerConfig()
