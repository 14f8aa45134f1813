/*
 * Supplies a fixed configuration through AndroidGoPreInstallConfig: a constant region code, a
 * membership test for two hard-coded group ids, and a complete feed response, as JSON text, that
 * holds two gallery items. The class has no fields, so each method gives the same answer on every
 * call and the methods can be called in any order. containsGroup and getFeedJson are tied together
 * only by data. The two ids that containsGroup accepts are the group_id and item_id values of the
 * two items in the JSON, so the two must be edited together. Only the item titles come from
 * outside this class; the companion of the interface supplies them each time the JSON is built.
 */
package com.ss.android.buzz.mock;

import com.bytedance.i18n.android.jigsaw.engine.datasource.local.AndroidGoPreInstallConfig;
import com.bytedance.i18n.di.ServiceBinding;

/**
 * The annotation binds this class under the AndroidGoPreInstallConfig type. The class is final and
 * declares no constructor, so it gets the implicit public no-argument constructor, and whatever
 * creates it needs no arguments.
 */
@ServiceBinding(AndroidGoPreInstallConfig.class)
public final class GuideFeedLocalDataSource implements AndroidGoPreInstallConfig {
    /**
     * Returns the same two-letter literal on every call, whatever the device or caller. It does
     * not change the language or region values written inside the JSON from getFeedJson, because
     * those are separate literals.
     */
    @Override
    public String getRegion() {
        return "MY";
    }

    // True for the group ids of the two bundled items.
    @Override
    public boolean containsGroup(long groupId) {
        // Both literals need the L suffix because they exceed the int range. The JSON also writes
        // them as bare 64-bit integers, so a reader that maps them to double can lose digits and
        // then fail this exact match. Equality is strict, so 0, negative ids and near neighbours
        // give false. For example, 7084162869213823489L (the first item) gives true, while
        // 7084162869213823488L gives false. The order of the two tests does not affect the result.
        return groupId == 7084163519918277121L || groupId == 7084162869213823489L;
    }

    // Bundled feed response with two gallery items; titles come from the interface's companion.
    @Override
    public String getFeedJson() {
        // Three escape layers are at work here. A Java backslash-backslash-quote becomes an
        // escaped quote in the JSON, so log_extra, media_label and user_auth_info hold JSON
        // objects stored as strings and need a second parse. The backslash-u0026 sequences reach
        // the parser as JSON escapes and become ampersands only after parsing, and the
        // doubled-backslash n becomes a newline in the same way. Each title is concatenated raw
        // between quotes, so it must already be valid JSON string content; the second title is
        // followed by U+FE0F. Because two method calls are part of the expression, the string is
        // assembled again on every call.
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
                "\t\t\t\"article_url\": \"https://share.example/share/article/i7084162869213823489?app_id=3817\\u0026gid=7084162869213823489\\u0026impr_id=7084207988207028482\\u0026language=id\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084162869213823489%26group_id%3D7084162869213823489%26item_id%3D7084162869213823489\\u0026region=id\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"author\": {\n" +
                "\t\t\t\t\"author_id\": 7068476710207259649,\n" +
                "\t\t\t\t\"avatar\": {\n" +
                "\t\t\t\t\t\"height\": 1,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"avatar\\\",\\\"impression_index\\\":2,\\\"mime_type\\\":\\\"\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\t\"mimetype\": \"\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/303eb14dd8474060a672bfd4ce66c471\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [],\n" +
                "\t\t\t\t\t\"uri\": \"https://cdn.example/img/tos-alisg-i-0000/303eb14dd8474060a672bfd4ce66c471~tplv-3p5e70exam-shrink:108:108.webp\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/303eb14dd8474060a672bfd4ce66c471~tplv-3p5e70exam-shrink:108:108.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"width\": 1,\n" +
                "\"local_uri\": \"file:///android_asset/local_head1.webp\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t\"description\": \"Inilah Semua Yang Anda Ingin Tahu Tentang Cara Menggunakan Aplikasi Ini.\",\n" +
                "\t\t\t\t\"link\": \"sslocal://user_profile?user_id=7068476710207259649\",\n" +
                "\t\t\t\t\"media_label\": \"{\\\"media_location\\\": 0, \\\"media_type\\\": 5001, \\\"media_category_2\\\": 99099, \\\"media_category_1\\\": 99}\",\n" +
                "\t\t\t\t\"name\": \"Starter Tips\",\n" +
                "\t\t\t\t\"rec_reason\": \"Inilah Semua Yang Anda Ingin Tahu Tentang Cara Menggunakan Aplikasi Ini.\",\n" +
                "\t\t\t\t\"relation\": 0,\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\":\\\"101\\\",\\\"source\\\":\\\"thecat\\\"}\",\n" +
                "\t\t\t\t\"user_unique_name\": \"\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"avatar_clickable\": false,\n" +
                "\t\t\t\"ban_comment\": 0,\n" +
                "\t\t\t\"behot_time\": 1649420705.999,\n" +
                "\t\t\t\"bottom_left_buttons\": [\"source\", \"comment\"],\n" +
                "\t\t\t\"bury_count\": 0,\n" +
                "\t\t\t\"comment_count\": 0,\n" +
                "\t\t\t\"cover_glass_effect\": false,\n" +
                "\t\t\t\"delete\": 0,\n" +
                "\t\t\t\"detail_content_fold\": false,\n" +
                "\t\t\t\"detail_load_url_silenced\": false,\n" +
                "\t\t\t\"detail_type\": 12,\n" +
                "\t\t\t\"digg_count\": 0,\n" +
                "\t\t\t\"display_time\": 1649420705.999,\n" +
                "\t\t\t\"display_url\": \"https://share.example/share/article/i7084162869213823489?app_id=3817\\u0026gid=7084162869213823489\\u0026impr_id=7084207988207028482\\u0026language=id\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084162869213823489%26group_id%3D7084162869213823489%26item_id%3D7084162869213823489\\u0026region=id\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"enable_video_share_download\": false,\n" +
                "\t\t\t\"enable_watermark\": true,\n" +
                "\t\t\t\"favorite_count\": 0,\n" +
                "\t\t\t\"gallery\": [{\n" +
                "\t\t\t\t\"description\": \"\",\n" +
                "\t\t\t\t\"image\": {\n" +
                "\t\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":2,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21~tplv-helo-logo-with-id-v2:SGVsbyBJRDogMDAxMDIzNzYz.image?sig=5l7ymRWrKbTJY9f7fMjWpLDVYew=\",\n" +
                "\t\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"gallery_mark\": \"1 P\",\n" +
                "\t\t\t\"group_flags\": 0,\n" +
                "\t\t\t\"group_id\": 7084162869213823489,\n" +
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
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":2,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21\",\n" +
                "\t\t\t\t\"thumb_uri\": \"img/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21~100x0\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21~100x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21~100x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"img/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21~720x0\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21~720x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21~720x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21~tplv-helo-logo-with-id-v2:SGVsbyBJRDogMDAxMDIzNzYz.image?sig=5l7ymRWrKbTJY9f7fMjWpLDVYew=\",\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"impr_id\": \"7084207988207028482\",\n" +
                "\t\t\t\"impression_count\": 1,\n" +
                "\t\t\t\"is_gif_video\": false,\n" +
                "\t\t\t\"item_id\": 7084162869213823489,\n" +
                "\t\t\t\"language\": \"ms\",\n" +
                "\t\t\t\"large_image\": {\n" +
                "\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":2,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21\",\n" +
                "\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/507593e57d754d4ead2bd8863792fe21.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"like_count\": 0,\n" +
                "\t\t\t\"list_style\": 40,\n" +
                "\t\t\t\"log_extra\": \"{\\\"Article Class\\\":\\\"Gallery\\\",\\\"Article Detail Type\\\":12,\\\"Article List Source\\\":\\\"Starter Tips\\\",\\\"Article List Style\\\":3,\\\"Article Type (Default)\\\":0,\\\"Author ID\\\":\\\"7068476710207259649\\\",\\\"Impr ID\\\":\\\"7084207988207028482\\\",\\\"article_sub_class\\\":\\\"normal\\\",\\\"i18n_article_class\\\":\\\"gallery\\\"}\",\n" +
                "\t\t\t\"log_pb\": \"{}\",\n" +
                "\t\t\t\"media_id\": 7068476710207259649,\n" +
                "\t\t\t\"nearby_hot\": 0,\n" +
                "\t\t\t\"preload_web\": 2,\n" +
                "\t\t\t\"publish_time\": 1649410254,\n" +
                "\t\t\t\"read_count\": 0,\n" +
                "\t\t\t\"recommend_count\": 0,\n" +
                "\t\t\t\"repost_count\": 0,\n" +
                "\t\t\t\"repost_layer\": 0,\n" +
                "\t\t\t\"share_count\": 0,\n" +
                "\t\t\t\"share_localization\": \"Klik untuk lihat kontennya\ud83d\udc47\ud83d\udc47\ud83d\udc47\\n{landingPage}\",\n" +
                "\t\t\t\"share_url\": \"https://share.example/share/article/i7084162869213823489?app_id=3817\\u0026gid=7084162869213823489\\u0026impr_id=7084207988207028482\\u0026language=id\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084162869213823489%26group_id%3D7084162869213823489%26item_id%3D7084162869213823489\\u0026region=id\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"short_url_info\": {\n" +
                "\t\t\t\t\"expire_duration\": 3600,\n" +
                "\t\t\t\t\"one_link_short_url\": \"\",\n" +
                "\t\t\t\t\"one_link_url\": \"\",\n" +
                "\t\t\t\t\"share_short_url\": \"https://share.example/al/kseyvSRZYR\",\n" +
                "\t\t\t\t\"share_url\": \"https://share.example/share/article/i7084162869213823489?app_id=3817\\u0026gid=7084162869213823489\\u0026impr_id=7084207988207028482\\u0026language=id\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084162869213823489%26group_id%3D7084162869213823489%26item_id%3D7084162869213823489\\u0026region=id\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"show_action_button\": true,\n" +
                "\t\t\t\"show_helo_icon\": 0,\n" +
                "\t\t\t\"show_option_button\": 1,\n" +
                "\t\t\t\"silence_load_url\": \"http://pgc.example/7084162869213823489\",\n" +
                "\t\t\t\"smart_view_type\": 6,\n" +
                "\t\t\t\"source\": \"Starter Tips\",\n" +
                "\t\t\t\"subscription\": {\n" +
                "\t\t\t\t\"description\": \"Inilah Semua Yang Anda Ingin Tahu Tentang Cara Menggunakan Aplikasi Ini.\",\n" +
                "\t\t\t\t\"icon_url\": \"https://cdn.example/list/300x300/tos-alisg-i-0000/303eb14dd8474060a672bfd4ce66c471.webp\",\n" +
                "\t\t\t\t\"source_id\": 7068476710207259649,\n" +
                "\t\t\t\t\"source_name\": \"Starter Tips\",\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\": \\\"101\\\", \\\"source\\\": \\\"thecat\\\", \\\"auth_info\\\": \\\"\\\"}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"subscription_bar_display\": 0,\n" +
                "\t\t\t\"title\": \"" + AndroidGoPreInstallConfig.Companion.getFirstTitle() + "\",\n" +
                "\t\t\t\"url\": \"https://share.example/share/article/i7084162869213823489?app_id=3817\\u0026gid=7084162869213823489\\u0026impr_id=7084207988207028482\\u0026language=id\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084162869213823489%26group_id%3D7084162869213823489%26item_id%3D7084162869213823489\\u0026region=id\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"user_bury\": 0,\n" +
                "\t\t\t\"user_digg\": 0,\n" +
                "\t\t\t\"user_greet\": 0,\n" +
                "\t\t\t\"user_like\": 0,\n" +
                "\t\t\t\"user_repin\": 0,\n" +
                "\t\t\t\"user_subscription\": 0,\n" +
                "\t\t\t\"view_count\": 0\n" +
                "        },{\n" +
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
                "\t\t\t\"article_url\": \"https://share.example/share/article/i7084163519918277121?app_id=3817\\u0026gid=7084163519918277121\\u0026impr_id=7084207988207028482\\u0026language=id\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084163519918277121%26group_id%3D7084163519918277121%26item_id%3D7084163519918277121\\u0026region=id\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"author\": {\n" +
                "\t\t\t\t\"author_id\": 7068476710207259649,\n" +
                "\t\t\t\t\"avatar\": {\n" +
                "\t\t\t\t\t\"height\": 1,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"avatar\\\",\\\"impression_index\\\":1,\\\"mime_type\\\":\\\"\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\t\"mimetype\": \"\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/303eb14dd8474060a672bfd4ce66c471\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [],\n" +
                "\t\t\t\t\t\"uri\": \"https://cdn.example/img/tos-alisg-i-0000/303eb14dd8474060a672bfd4ce66c471~tplv-3p5e70exam-shrink:108:108.webp\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/303eb14dd8474060a672bfd4ce66c471~tplv-3p5e70exam-shrink:108:108.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"width\": 1,\n" +
                "\"local_uri\": \"file:///android_asset/local_head1.webp\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t\"description\": \"Inilah Semua Yang Anda Ingin Tahu Tentang Cara Menggunakan Aplikasi Ini.\",\n" +
                "\t\t\t\t\"link\": \"sslocal://user_profile?user_id=7068476710207259649\",\n" +
                "\t\t\t\t\"media_label\": \"{\\\"media_location\\\": 0, \\\"media_type\\\": 5001, \\\"media_category_2\\\": 99099, \\\"media_category_1\\\": 99}\",\n" +
                "\t\t\t\t\"name\": \"Starter Tips\",\n" +
                "\t\t\t\t\"rec_reason\": \"Inilah Semua Yang Anda Ingin Tahu Tentang Cara Menggunakan Aplikasi Ini.\",\n" +
                "\t\t\t\t\"relation\": 0,\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\":\\\"101\\\",\\\"source\\\":\\\"thecat\\\"}\",\n" +
                "\t\t\t\t\"user_unique_name\": \"\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"avatar_clickable\": false,\n" +
                "\t\t\t\"ban_comment\": 0,\n" +
                "\t\t\t\"behot_time\": 1649420710.999,\n" +
                "\t\t\t\"bottom_left_buttons\": [\"source\", \"comment\"],\n" +
                "\t\t\t\"bury_count\": 0,\n" +
                "\t\t\t\"comment_count\": 0,\n" +
                "\t\t\t\"cover_glass_effect\": false,\n" +
                "\t\t\t\"delete\": 0,\n" +
                "\t\t\t\"detail_content_fold\": false,\n" +
                "\t\t\t\"detail_load_url_silenced\": false,\n" +
                "\t\t\t\"detail_type\": 12,\n" +
                "\t\t\t\"digg_count\": 0,\n" +
                "\t\t\t\"display_time\": 1649420710.999,\n" +
                "\t\t\t\"display_url\": \"https://share.example/share/article/i7084163519918277121?app_id=3817\\u0026gid=7084163519918277121\\u0026impr_id=7084207988207028482\\u0026language=id\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084163519918277121%26group_id%3D7084163519918277121%26item_id%3D7084163519918277121\\u0026region=id\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"enable_video_share_download\": false,\n" +
                "\t\t\t\"enable_watermark\": true,\n" +
                "\t\t\t\"favorite_count\": 0,\n" +
                "\t\t\t\"gallery\": [{\n" +
                "\t\t\t\t\"description\": \"\",\n" +
                "\t\t\t\t\"image\": {\n" +
                "\t\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":1,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98~tplv-helo-logo-with-id-v2:SGVsbyBJRDogMDAxMDIzNzYz.image?sig=mMipKRlqH8CNB8DadVL51Q7kaIk=\",\n" +
                "\t\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"gallery_mark\": \"1 P\",\n" +
                "\t\t\t\"group_flags\": 0,\n" +
                "\t\t\t\"group_id\": 7084163519918277121,\n" +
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
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":1,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98\",\n" +
                "\t\t\t\t\"thumb_uri\": \"img/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98~100x0\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98~100x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98~100x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"img/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98~720x0\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98~720x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98~720x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98~tplv-helo-logo-with-id-v2:SGVsbyBJRDogMDAxMDIzNzYz.image?sig=mMipKRlqH8CNB8DadVL51Q7kaIk=\",\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"impr_id\": \"7084207988207028482\",\n" +
                "\t\t\t\"impression_count\": 3,\n" +
                "\t\t\t\"is_gif_video\": false,\n" +
                "\t\t\t\"item_id\": 7084163519918277121,\n" +
                "\t\t\t\"language\": \"ms\",\n" +
                "\t\t\t\"large_image\": {\n" +
                "\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":1,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98\",\n" +
                "\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/cc03ddeb67384c3184da2dbfe72def98.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"like_count\": 0,\n" +
                "\t\t\t\"list_style\": 40,\n" +
                "\t\t\t\"log_extra\": \"{\\\"Article Category\\\":\\\"Others/Others\\\",\\\"Article Class\\\":\\\"Gallery\\\",\\\"Article Detail Type\\\":12,\\\"Article List Source\\\":\\\"Starter Tips\\\",\\\"Article List Style\\\":3,\\\"Article Type (Default)\\\":0,\\\"Author ID\\\":\\\"7068476710207259649\\\",\\\"Impr ID\\\":\\\"7084207988207028482\\\",\\\"article_sub_class\\\":\\\"normal\\\",\\\"i18n_article_class\\\":\\\"gallery\\\"}\",\n" +
                "\t\t\t\"log_pb\": \"{}\",\n" +
                "\t\t\t\"media_id\": 7068476710207259649,\n" +
                "\t\t\t\"nearby_hot\": 0,\n" +
                "\t\t\t\"preload_web\": 2,\n" +
                "\t\t\t\"publish_time\": 1649410384,\n" +
                "\t\t\t\"read_count\": 0,\n" +
                "\t\t\t\"recommend_count\": 0,\n" +
                "\t\t\t\"repost_count\": 0,\n" +
                "\t\t\t\"repost_layer\": 0,\n" +
                "\t\t\t\"share_count\": 0,\n" +
                "\t\t\t\"share_localization\": \"Klik untuk lihat kontennya\ud83d\udc47\ud83d\udc47\ud83d\udc47\\n{landingPage}\",\n" +
                "\t\t\t\"share_url\": \"https://share.example/share/article/i7084163519918277121?app_id=3817\\u0026gid=7084163519918277121\\u0026impr_id=7084207988207028482\\u0026language=id\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084163519918277121%26group_id%3D7084163519918277121%26item_id%3D7084163519918277121\\u0026region=id\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"short_url_info\": {\n" +
                "\t\t\t\t\"expire_duration\": 3600,\n" +
                "\t\t\t\t\"one_link_short_url\": \"\",\n" +
                "\t\t\t\t\"one_link_url\": \"\",\n" +
                "\t\t\t\t\"share_short_url\": \"https://share.example/al/SseyvSRZYR\",\n" +
                "\t\t\t\t\"share_url\": \"https://share.example/share/article/i7084163519918277121?app_id=3817\\u0026gid=7084163519918277121\\u0026impr_id=7084207988207028482\\u0026language=id\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084163519918277121%26group_id%3D7084163519918277121%26item_id%3D7084163519918277121\\u0026region=id\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"show_action_button\": true,\n" +
                "\t\t\t\"show_helo_icon\": 0,\n" +
                "\t\t\t\"show_option_button\": 1,\n" +
                "\t\t\t\"silence_load_url\": \"http://pgc.example/7084163519918277121\",\n" +
                "\t\t\t\"smart_view_type\": 6,\n" +
                "\t\t\t\"source\": \"Starter Tips\",\n" +
                "\t\t\t\"subscription\": {\n" +
                "\t\t\t\t\"description\": \"Inilah Semua Yang Anda Ingin Tahu Tentang Cara Menggunakan Aplikasi Ini.\",\n" +
                "\t\t\t\t\"icon_url\": \"https://cdn.example/list/300x300/tos-alisg-i-0000/303eb14dd8474060a672bfd4ce66c471.webp\",\n" +
                "\t\t\t\t\"source_id\": 7068476710207259649,\n" +
                "\t\t\t\t\"source_name\": \"Starter Tips\",\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\": \\\"101\\\", \\\"source\\\": \\\"thecat\\\", \\\"auth_info\\\": \\\"\\\"}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"subscription_bar_display\": 0,\n" +
                "\t\t\t\"title\": \"" + AndroidGoPreInstallConfig.Companion.getSecondTitle() + "\ufe0f\",\n" +
                "\t\t\t\"url\": \"https://share.example/share/article/i7084163519918277121?app_id=3817\\u0026gid=7084163519918277121\\u0026impr_id=7084207988207028482\\u0026language=id\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084163519918277121%26group_id%3D7084163519918277121%26item_id%3D7084163519918277121\\u0026region=id\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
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
