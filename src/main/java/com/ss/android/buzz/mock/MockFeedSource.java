/*
 * Provides a fixed feed response through the AndroidGoPreInstallConfig interface. The response has
 * three parts: a region code, a JSON document holding two gallery articles, and a check that
 * recognises those two articles by group id. The three methods share no state and agree only
 * through literal values. The ids tested in isPreInstalledGroup equal the group_id and item_id of
 * the two feed items, and the region code matches, in lower case, the region and language fields
 * inside the JSON. The only parts computed at call time are the two article titles, read from
 * BuzzStrings.INSTANCE whenever getFeedJson runs.
 */
package com.ss.android.buzz.mock;

import com.bytedance.i18n.android.jigsaw.engine.datasource.local.AndroidGoPreInstallConfig;
import com.bytedance.i18n.di.ServiceBinding;

/**
 * The binding annotation names AndroidGoPreInstallConfig, the interface this class implements, as
 * the type it is bound to. The class is final and declares no fields or constructor, so every
 * instance answers identically. Nothing has to be initialised or called in a particular order
 * before any of its methods is used.
 */
@ServiceBinding(allLayout = AndroidGoPreInstallConfig.class)
public final class MockFeedSource implements AndroidGoPreInstallConfig {

    // True only for the group ids of the two articles in the bundled feed.
    @Override
    public boolean isPreInstalledGroup(long id) {
        // Both literals carry the L suffix because they lie far outside the int range, and each
        // must equal a group_id (and its matching item_id) written in getFeedJson. Tracing it:
        // 7084112498063917569, the first feed item, returns true, and 7084112840604336642, the
        // second, also returns true. Zero, a negative value or any other id fails both comparisons
        // and returns false. If an article is added to or removed from the feed JSON, this
        // expression has to change with it or the two will disagree.
        return id == 7084112840604336642L || id == 7084112498063917569L;
    }

    /**
     * Returns the same constant on every call, with no lookup and no dependence on the feed text
     * or on device settings. The feed carries its region and language in lower case inside the
     * share URLs and the language fields. The upper-case value here and those fields therefore
     * describe the same region only while both are edited together.
     */
    @Override
    public String getRegion() {
        // The result is exactly two upper-case letters, so an equals comparison against the
        // lower-case code used inside the feed would be false; matching the two needs a
        // case-insensitive comparison.
        return "TH";
    }

    /**
     * Builds the whole response as one JSON text: a top-level object whose data member holds
     * paging fields, timing figures, a tip and an items array of two gallery articles, followed by
     * message and server_time. Item one has group id 7084112498063917569 and the enjoy title, and
     * item two has 7084112840604336642 and the welcome title. These ids are written as bare JSON
     * numbers above 2^53, so a parser must read them as 64-bit integers. Read as doubles they
     * would round and no longer match isPreInstalledGroup. Each image also has a local_uri naming
     * a bundled Android asset.
     */
    @Override
    public String getFeedJson() {
        return "{\n" +
                "\t\"data\": {\n" +
                "\t\t\"duration\": 2,\n" +
                "\t\t\"has_more\": true,\n" +
                "\t\t\"items\": [{\n" +
                "\t\t\t\"action_control\": {\n" +
                "\t\t\t\t\"1\": true,\n" +
                "\t\t\t\t\"2\": true,\n" +
                "\t\t\t\t\"6\": true,\n" +
                "\t\t\t\t\"7\": true\n" +
                "\t\t\t},\n" +
                "\t\t\t\"app_transcode_rule\": {},\n" +
                "\t\t\t\"article_class\": \"Gallery\",\n" +
                "\t\t\t\"article_selected\": false,\n" +
                "\t\t\t\"article_sub_class\": \"normal\",\n" +
                "\t\t\t\"article_type\": 0,\n" +
                "\t\t\t\"article_url\": \"https://share.example/share/article/i7084112498063917569?app_id=3817\\u0026gid=7084112498063917569\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084112498063917569%26group_id%3D7084112498063917569%26item_id%3D7084112498063917569\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"author\": {\n" +
                "\t\t\t\t\"author_id\": 7068476635074479105,\n" +
                "\t\t\t\t\"avatar\": {\n" +
                "\t\t\t\t\t\"height\": 1,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"avatar\\\",\\\"impression_index\\\":6,\\\"mime_type\\\":\\\"\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\t\"mimetype\": \"\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/6fc1372df42c4bffb8a79d2edf55f8e2\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [],\n" +
                "\t\t\t\t\t\"uri\": \"https://cdn.example/img/tos-alisg-i-0000/6fc1372df42c4bffb8a79d2edf55f8e2~tplv-3p5e70exam-shrink:108:108.webp\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/6fc1372df42c4bffb8a79d2edf55f8e2~tplv-3p5e70exam-shrink:108:108.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"width\": 1,\n" +
                "\"local_uri\": \"file:///android_asset/local_head1.webp\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t\"description\": \"ทุกสิ่งที่คุณอยากรู้เกี่ยวกับวิธีใช้ Pixo อยู่ที่นี่แล้ว\",\n" +
                "\t\t\t\t\"link\": \"sslocal://user_profile?user_id=7068476635074479105\",\n" +
                "\t\t\t\t\"media_label\": \"{\\\"search_keyword\\\": \\\"\\\", \\\"media_location\\\": 0, \\\"media_category_2\\\": 99099, \\\"media_category_1\\\": 99, \\\"media_type\\\": 5001}\",\n" +
                "\t\t\t\t\"name\": \"Pixo Tips\",\n" +
                "\t\t\t\t\"rec_reason\": \"ทุกสิ่งที่คุณอยากรู้เกี่ยวกับวิธีใช้ Pixo อยู่ที่นี่แล้ว\",\n" +
                "\t\t\t\t\"relation\": 0,\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\":\\\"101\\\",\\\"source\\\":\\\"thecat\\\",\\\"update_time\\\":1649402211}\",\n" +
                "\t\t\t\t\"user_unique_name\": \"\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"avatar_clickable\": false,\n" +
                "\t\t\t\"ban_comment\": 0,\n" +
                "\t\t\t\"behot_time\": 1649420305.998,\n" +
                "\t\t\t\"bottom_left_buttons\": [\"source\", \"comment\"],\n" +
                "\t\t\t\"bury_count\": 0,\n" +
                "\t\t\t\"comment_count\": 0,\n" +
                "\t\t\t\"cover_glass_effect\": false,\n" +
                "\t\t\t\"delete\": 0,\n" +
                "\t\t\t\"detail_content_fold\": false,\n" +
                "\t\t\t\"detail_load_url_silenced\": false,\n" +
                "\t\t\t\"detail_type\": 12,\n" +
                "\t\t\t\"digg_count\": 0,\n" +
                "\t\t\t\"display_time\": 1649420305.998,\n" +
                "\t\t\t\"display_url\": \"https://share.example/share/article/i7084112498063917569?app_id=3817\\u0026gid=7084112498063917569\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084112498063917569%26group_id%3D7084112498063917569%26item_id%3D7084112498063917569\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"enable_video_share_download\": false,\n" +
                "\t\t\t\"enable_watermark\": true,\n" +
                "\t\t\t\"favorite_count\": 0,\n" +
                "\t\t\t\"gallery\": [{\n" +
                "\t\t\t\t\"description\": \"\",\n" +
                "\t\t\t\t\"image\": {\n" +
                "\t\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":6,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/3d6a62612fcc464e820951912362701f\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f~tplv-pixo-logo-with-id-v2:SGVsbyBJRDogMTYxNzI0MDY5.image?sig=V9UngRmVsK1HzUHNJtmpggU1OQ4=\",\n" +
                "\t\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"gallery_mark\": \"1 P\",\n" +
                "\t\t\t\"group_flags\": 0,\n" +
                "\t\t\t\"group_id\": 7084112498063917569,\n" +
                "\t\t\t\"group_modify_status\": {\n" +
                "\t\t\t\t\"delete_status\": 0,\n" +
                "\t\t\t\t\"featured_status\": 0,\n" +
                "\t\t\t\t\"stick_status\": 0,\n" +
                "\t\t\t\t\"trend_link\": \"\",\n" +
                "\t\t\t\t\"trend_status\": 0\n" +
                "\t\t\t},\n" +
                "\t\t\t\"group_permission_config\": {},\n" +
                "\t\t\t\"image_list\": [{\n" +
                "\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":6,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/3d6a62612fcc464e820951912362701f\",\n" +
                "\t\t\t\t\"thumb_uri\": \"img/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f~100x0\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f~100x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f~100x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"img/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f~720x0\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f~720x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f~720x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f~tplv-pixo-logo-with-id-v2:SGVsbyBJRDogMTYxNzI0MDY5.image?sig=V9UngRmVsK1HzUHNJtmpggU1OQ4=\",\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"impr_id\": \"7084206251378379010\",\n" +
                "\t\t\t\"impression_count\": 143,\n" +
                "\t\t\t\"is_gif_video\": false,\n" +
                "\t\t\t\"item_id\": 7084112498063917569,\n" +
                "\t\t\t\"language\": \"th\",\n" +
                "\t\t\t\"large_image\": {\n" +
                "\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":6,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/3d6a62612fcc464e820951912362701f\",\n" +
                "\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/3d6a62612fcc464e820951912362701f.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"like_count\": 0,\n" +
                "\t\t\t\"list_style\": 40,\n" +
                "\t\t\t\"log_extra\": \"{\\\"Article Category\\\":\\\"Others/Others\\\",\\\"Article Class\\\":\\\"Gallery\\\",\\\"Article Detail Type\\\":12,\\\"Article List Source\\\":\\\"Pixo Tips\\\",\\\"Article List Style\\\":3,\\\"Article Type (Default)\\\":0,\\\"Author ID\\\":\\\"7068476635074479105\\\",\\\"Impr ID\\\":\\\"7084206251378379010\\\",\\\"article_sub_class\\\":\\\"normal\\\",\\\"i18n_article_class\\\":\\\"gallery\\\"}\",\n" +
                "\t\t\t\"log_pb\": \"{}\",\n" +
                "\t\t\t\"media_id\": 7068476635074479105,\n" +
                "\t\t\t\"nearby_hot\": 0,\n" +
                "\t\t\t\"preload_web\": 2,\n" +
                "\t\t\t\"publish_time\": 1649398495,\n" +
                "\t\t\t\"read_count\": 0,\n" +
                "\t\t\t\"recommend_count\": 0,\n" +
                "\t\t\t\"repost_count\": 0,\n" +
                "\t\t\t\"repost_layer\": 0,\n" +
                "\t\t\t\"share_count\": 0,\n" +
                "\t\t\t\"share_localization\": \"กดเพื่อดู👇👇👇\\n{landingPage}\",\n" +
                "\t\t\t\"share_url\": \"https://share.example/share/article/i7084112498063917569?app_id=3817\\u0026gid=7084112498063917569\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084112498063917569%26group_id%3D7084112498063917569%26item_id%3D7084112498063917569\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"short_url_info\": {\n" +
                "\t\t\t\t\"expire_duration\": 3600,\n" +
                "\t\t\t\t\"one_link_short_url\": \"\",\n" +
                "\t\t\t\t\"one_link_url\": \"\",\n" +
                "\t\t\t\t\"share_short_url\": \"https://share.example/al/FxyxrNRZYR\",\n" +
                "\t\t\t\t\"share_url\": \"https://share.example/share/article/i7084112498063917569?app_id=3817\\u0026gid=7084112498063917569\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084112498063917569%26group_id%3D7084112498063917569%26item_id%3D7084112498063917569\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"show_action_button\": true,\n" +
                "\t\t\t\"show_helo_icon\": 0,\n" +
                "\t\t\t\"show_option_button\": 1,\n" +
                "\t\t\t\"silence_load_url\": \"http://pgc.example/7084112498063917569\",\n" +
                "\t\t\t\"smart_view_type\": 6,\n" +
                "\t\t\t\"source\": \"Pixo Tips\",\n" +
                "\t\t\t\"subscription\": {\n" +
                "\t\t\t\t\"description\": \"ทุกสิ่งที่คุณอยากรู้เกี่ยวกับวิธีใช้ Pixo อยู่ที่นี่แล้ว\",\n" +
                "\t\t\t\t\"icon_url\": \"https://cdn.example/list/300x300/tos-alisg-i-0000/6fc1372df42c4bffb8a79d2edf55f8e2.webp\",\n" +
                "\t\t\t\t\"source_id\": 7068476635074479105,\n" +
                "\t\t\t\t\"source_name\": \"Pixo Tips\",\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\": \\\"101\\\", \\\"source\\\": \\\"thecat\\\", \\\"update_time\\\": 1649402211, \\\"auth_info\\\": \\\"\\\"}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"subscription_bar_display\": 0,\n" +
                "\t\t\t\"title\": \"" + BuzzStrings.INSTANCE.getEnjoyMessage() + "\",\n" +
                "\t\t\t\"url\": \"https://share.example/share/article/i7084112498063917569?app_id=3817\\u0026gid=7084112498063917569\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084112498063917569%26group_id%3D7084112498063917569%26item_id%3D7084112498063917569\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"user_bury\": 0,\n" +
                "\t\t\t\"user_digg\": 0,\n" +
                "\t\t\t\"user_greet\": 0,\n" +
                "\t\t\t\"user_like\": 0,\n" +
                "\t\t\t\"user_repin\": 0,\n" +
                "\t\t\t\"user_subscription\": 0,\n" +
                "\t\t\t\"view_count\": 0\n" +
                "\t\t},{\n" +
                "\t\t\t\"action_control\": {\n" +
                "\t\t\t\t\"1\": true,\n" +
                "\t\t\t\t\"2\": true,\n" +
                "\t\t\t\t\"6\": true,\n" +
                "\t\t\t\t\"7\": true\n" +
                "\t\t\t},\n" +
                "\t\t\t\"app_transcode_rule\": {},\n" +
                "\t\t\t\"article_class\": \"Gallery\",\n" +
                "\t\t\t\"article_selected\": false,\n" +
                "\t\t\t\"article_sub_class\": \"normal\",\n" +
                "\t\t\t\"article_type\": 0,\n" +
                "\t\t\t\"article_url\": \"https://share.example/share/article/i7084112840604336642?app_id=3817\\u0026gid=7084112840604336642\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084112840604336642%26group_id%3D7084112840604336642%26item_id%3D7084112840604336642\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"author\": {\n" +
                "\t\t\t\t\"author_id\": 7068476635074479105,\n" +
                "\t\t\t\t\"avatar\": {\n" +
                "\t\t\t\t\t\"height\": 1,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"avatar\\\",\\\"impression_index\\\":5,\\\"mime_type\\\":\\\"\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\t\"mimetype\": \"\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/6fc1372df42c4bffb8a79d2edf55f8e2\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [],\n" +
                "\t\t\t\t\t\"uri\": \"https://cdn.example/img/tos-alisg-i-0000/6fc1372df42c4bffb8a79d2edf55f8e2~tplv-3p5e70exam-shrink:108:108.webp\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/6fc1372df42c4bffb8a79d2edf55f8e2~tplv-3p5e70exam-shrink:108:108.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"width\": 1,\n" +
                "\"local_uri\": \"file:///android_asset/local_head1.webp\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t\"description\": \"ทุกสิ่งที่คุณอยากรู้เกี่ยวกับวิธีใช้ Pixo อยู่ที่นี่แล้ว\",\n" +
                "\t\t\t\t\"link\": \"sslocal://user_profile?user_id=7068476635074479105\",\n" +
                "\t\t\t\t\"media_label\": \"{\\\"search_keyword\\\": \\\"\\\", \\\"media_location\\\": 0, \\\"media_category_2\\\": 99099, \\\"media_category_1\\\": 99, \\\"media_type\\\": 5001}\",\n" +
                "\t\t\t\t\"name\": \"Pixo Tips\",\n" +
                "\t\t\t\t\"rec_reason\": \"ทุกสิ่งที่คุณอยากรู้เกี่ยวกับวิธีใช้ Pixo อยู่ที่นี่แล้ว\",\n" +
                "\t\t\t\t\"relation\": 0,\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\":\\\"101\\\",\\\"source\\\":\\\"thecat\\\",\\\"update_time\\\":1649402211}\",\n" +
                "\t\t\t\t\"user_unique_name\": \"\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"avatar_clickable\": false,\n" +
                "\t\t\t\"ban_comment\": 0,\n" +
                "\t\t\t\"behot_time\": 1649420305.999,\n" +
                "\t\t\t\"bottom_left_buttons\": [\"source\", \"comment\"],\n" +
                "\t\t\t\"bury_count\": 0,\n" +
                "\t\t\t\"comment_count\": 0,\n" +
                "\t\t\t\"cover_glass_effect\": false,\n" +
                "\t\t\t\"delete\": 0,\n" +
                "\t\t\t\"detail_content_fold\": false,\n" +
                "\t\t\t\"detail_load_url_silenced\": false,\n" +
                "\t\t\t\"detail_type\": 12,\n" +
                "\t\t\t\"digg_count\": 1,\n" +
                "\t\t\t\"display_time\": 1649420305.999,\n" +
                "\t\t\t\"display_url\": \"https://share.example/share/article/i7084112840604336642?app_id=3817\\u0026gid=7084112840604336642\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084112840604336642%26group_id%3D7084112840604336642%26item_id%3D7084112840604336642\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"enable_video_share_download\": false,\n" +
                "\t\t\t\"enable_watermark\": true,\n" +
                "\t\t\t\"favorite_count\": 0,\n" +
                "\t\t\t\"gallery\": [{\n" +
                "\t\t\t\t\"description\": \"\",\n" +
                "\t\t\t\t\"image\": {\n" +
                "\t\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":5,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0~tplv-pixo-logo-with-id-v2:SGVsbyBJRDogMTYxNzI0MDY5.image?sig=M84r320n_tBDL-8UJuAPhx3S9yA=\",\n" +
                "\t\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"gallery_mark\": \"1 P\",\n" +
                "\t\t\t\"group_flags\": 0,\n" +
                "\t\t\t\"group_id\": 7084112840604336642,\n" +
                "\t\t\t\"group_modify_status\": {\n" +
                "\t\t\t\t\"delete_status\": 0,\n" +
                "\t\t\t\t\"featured_status\": 0,\n" +
                "\t\t\t\t\"stick_status\": 0,\n" +
                "\t\t\t\t\"trend_link\": \"\",\n" +
                "\t\t\t\t\"trend_status\": 0\n" +
                "\t\t\t},\n" +
                "\t\t\t\"group_permission_config\": {},\n" +
                "\t\t\t\"image_list\": [{\n" +
                "\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":5,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0\",\n" +
                "\t\t\t\t\"thumb_uri\": \"img/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0~100x0\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0~100x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0~100x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"img/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0~720x0\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0~720x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0~720x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0~tplv-pixo-logo-with-id-v2:SGVsbyBJRDogMTYxNzI0MDY5.image?sig=M84r320n_tBDL-8UJuAPhx3S9yA=\",\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"impr_id\": \"7084206251378379010\",\n" +
                "\t\t\t\"impression_count\": 198,\n" +
                "\t\t\t\"is_gif_video\": false,\n" +
                "\t\t\t\"item_id\": 7084112840604336642,\n" +
                "\t\t\t\"language\": \"th\",\n" +
                "\t\t\t\"large_image\": {\n" +
                "\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":5,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0\",\n" +
                "\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/efd0bf32f45c47f4ade29842550d79d0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"like_count\": 1,\n" +
                "\t\t\t\"list_style\": 40,\n" +
                "\t\t\t\"log_extra\": \"{\\\"Article Category\\\":\\\"Others/Others\\\",\\\"Article Class\\\":\\\"Gallery\\\",\\\"Article Detail Type\\\":12,\\\"Article List Source\\\":\\\"Pixo Tips\\\",\\\"Article List Style\\\":3,\\\"Article Type (Default)\\\":0,\\\"Author ID\\\":\\\"7068476635074479105\\\",\\\"Impr ID\\\":\\\"7084206251378379010\\\",\\\"article_sub_class\\\":\\\"normal\\\",\\\"i18n_article_class\\\":\\\"gallery\\\"}\",\n" +
                "\t\t\t\"log_pb\": \"{}\",\n" +
                "\t\t\t\"media_id\": 7068476635074479105,\n" +
                "\t\t\t\"nearby_hot\": 0,\n" +
                "\t\t\t\"preload_web\": 2,\n" +
                "\t\t\t\"publish_time\": 1649398576,\n" +
                "\t\t\t\"read_count\": 0,\n" +
                "\t\t\t\"recommend_count\": 0,\n" +
                "\t\t\t\"repost_count\": 0,\n" +
                "\t\t\t\"repost_layer\": 0,\n" +
                "\t\t\t\"share_count\": 0,\n" +
                "\t\t\t\"share_localization\": \"กดเพื่อดู👇👇👇\\n{landingPage}\",\n" +
                "\t\t\t\"share_url\": \"https://share.example/share/article/i7084112840604336642?app_id=3817\\u0026gid=7084112840604336642\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084112840604336642%26group_id%3D7084112840604336642%26item_id%3D7084112840604336642\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"short_url_info\": {\n" +
                "\t\t\t\t\"expire_duration\": 3600,\n" +
                "\t\t\t\t\"one_link_short_url\": \"\",\n" +
                "\t\t\t\t\"one_link_url\": \"\",\n" +
                "\t\t\t\t\"share_short_url\": \"https://share.example/al/dxyxrNRZYR\",\n" +
                "\t\t\t\t\"share_url\": \"https://share.example/share/article/i7084112840604336642?app_id=3817\\u0026gid=7084112840604336642\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084112840604336642%26group_id%3D7084112840604336642%26item_id%3D7084112840604336642\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"show_action_button\": true,\n" +
                "\t\t\t\"show_helo_icon\": 0,\n" +
                "\t\t\t\"show_option_button\": 1,\n" +
                "\t\t\t\"silence_load_url\": \"http://pgc.example/7084112840604336642\",\n" +
                "\t\t\t\"smart_view_type\": 6,\n" +
                "\t\t\t\"source\": \"Pixo Tips\",\n" +
                "\t\t\t\"subscription\": {\n" +
                "\t\t\t\t\"description\": \"ทุกสิ่งที่คุณอยากรู้เกี่ยวกับวิธีใช้ Pixo อยู่ที่นี่แล้ว\",\n" +
                "\t\t\t\t\"icon_url\": \"https://cdn.example/list/300x300/tos-alisg-i-0000/6fc1372df42c4bffb8a79d2edf55f8e2.webp\",\n" +
                "\t\t\t\t\"source_id\": 7068476635074479105,\n" +
                "\t\t\t\t\"source_name\": \"Pixo Tips\",\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\": \\\"101\\\", \\\"source\\\": \\\"thecat\\\", \\\"update_time\\\": 1649402211, \\\"auth_info\\\": \\\"\\\"}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"subscription_bar_display\": 0,\n" +
                "\t\t\t\"title\": \"" + BuzzStrings.INSTANCE.getWelcomeMessage() + "\",\n" +
                "\t\t\t\"url\": \"https://share.example/share/article/i7084112840604336642?app_id=3817\\u0026gid=7084112840604336642\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084112840604336642%26group_id%3D7084112840604336642%26item_id%3D7084112840604336642\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"user_bury\": 0,\n" +
                "\t\t\t\"user_digg\": 0,\n" +
                "\t\t\t\"user_greet\": 0,\n" +
                "\t\t\t\"user_like\": 0,\n" +
                "\t\t\t\"user_repin\": 0,\n" +
                "\t\t\t\"user_subscription\": 0,\n" +
                "\t\t\t\"view_count\": 0\n" +
                "\t\t}],\n" +
                "\t\t\"latency_info\": {\n" +
                "\t\t\t\"gostream\": 515713,\n" +
                "\t\t\t\"loader\": 141303,\n" +
                "\t\t\t\"planner\": 86,\n" +
                "\t\t\t\"provider\": 366095,\n" +
                "\t\t\t\"stream_api\": 619632\n" +
                "\t\t},\n" +
                "\t\t\"login_status\": 0,\n" +
                "\t\t\"module_offset\": 20,\n" +
                "\t\t\"tip\": \"Tada! New buzz have arrived.\",\n" +
                "\t\t\"total_number\": 7\n" +
                "\t},\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"server_time\": \"1649419051.42\"\n" +
                "}";
    }
}
