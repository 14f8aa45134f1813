package com.bytedance.i18n.business.guide.settings.model;

/** The guides' settings, as the server gives them; GuideSettingFactory makes the default one. */
public class GuideSetting {
}
