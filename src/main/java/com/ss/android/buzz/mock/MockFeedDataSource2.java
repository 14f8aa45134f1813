package com.ss.android.buzz.mock;

import com.bytedance.i18n.android.jigsaw.engine.datasource.local.AndroidGoPreInstallConfig;
import com.bytedance.i18n.di.ServiceBinding;

/**
 * Registers this class with the dependency-injection library as the implementation bound to
 * AndroidGoPreInstallConfig. The class is final and declares no constructor, so it has only the
 * implicit public no-argument one and needs nothing supplied when an instance is made.
 */
@ServiceBinding(value = AndroidGoPreInstallConfig.class)
public final class MockFeedDataSource2 implements AndroidGoPreInstallConfig {
    /**
     * Reports the region this canned payload is meant for. It returns a string literal and reads
     * no fields, so every call yields the same interned String and callers can compare or keep the
     * result without it ever changing.
     */
    @Override
    public String getRegion() {
        // The payload in getMockResponse is written for this region: each item has language vi,
        // and the author description, rec_reason and subscription description are Vietnamese text,
        // so changing this code without replacing that text leaves the two out of step.
        return "VN";
    }

    /**
     * Returns one JSON document, built fresh on each call by concatenating literals. Its top level
     * holds data, message and server_time, the last as a quoted string rather than a number. data
     * carries has_more true, module_offset 20, total_number 7, a tip, latency_info and an items
     * array of two gallery entries that share author 7053231269521572866 and avatar local_head1.
     * The first item has group and item id 7084081852205531649, images local_img1 and a title from
     * getEnjoyMessage. The second has 7084081527990043138, local_img2 and getWelcomeMessage, plus
     * a modify_time and an Article Category key inside its log_extra.
     */
    @Override
    public String getMockResponse() {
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
            "\t\t\t\"article_url\": \"https://share.example/share/article/i7084081852205531649?app_id=3817\\u0026gid=7084081852205531649\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084081852205531649%26group_id%3D7084081852205531649%26item_id%3D7084081852205531649\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
            "\t\t\t\"author\": {\n" +
            "\t\t\t\t\"author_id\": 7053231269521572866,\n" +
            "\t\t\t\t\"avatar\": {\n" +
            "\t\t\t\t\t\"height\": 1,\n" +
            "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"avatar\\\",\\\"impression_index\\\":4,\\\"mime_type\\\":\\\"\\\",\\\"refresh_type\\\":1}\",\n" +
            "\t\t\t\t\t\"main_color\": \"\",\n" +
            "\t\t\t\t\t\"mimetype\": \"\",\n" +
            "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-v-cd988e/3bb233ab065b4ea7a975416434b34be7\",\n" +
            "\t\t\t\t\t\"thumb_url_list\": [],\n" +
            "\t\t\t\t\t\"uri\": \"https://cdn.example/img/tos-alisg-v-cd988e/3bb233ab065b4ea7a975416434b34be7~tplv-3p5e70exam-shrink:108:108.webp\",\n" +
            "\t\t\t\t\t\"url_list\": [{\n" +
            "\t\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-v-cd988e/3bb233ab065b4ea7a975416434b34be7~tplv-3p5e70exam-shrink:108:108.webp\"\n" +
            "\t\t\t\t\t}],\n" +
            "\t\t\t\t\t\"width\": 1,\n" +
            "\"local_uri\": \"file:///android_asset/local_head1.webp\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"description\": \"Tất tần tật mọi thứ về cách sử dụng ứng dụng đều có ở đây ạ!\",\n" +
            "\t\t\t\t\"link\": \"sslocal://user_profile?user_id=7053231269521572866\",\n" +
            "\t\t\t\t\"media_label\": \"{\\\"media_location\\\": 0, \\\"media_type\\\": 5001, \\\"media_category_2\\\": 99099, \\\"media_category_1\\\": 99}\",\n" +
            "\t\t\t\t\"name\": \"Sample Channel\",\n" +
            "\t\t\t\t\"rec_reason\": \"Tất tần tật mọi thứ về cách sử dụng ứng dụng đều có ở đây ạ!\",\n" +
            "\t\t\t\t\"relation\": 0,\n" +
            "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\":\\\"101\\\",\\\"source\\\":\\\"thecat\\\"}\",\n" +
            "\t\t\t\t\"user_unique_name\": \"\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"avatar_clickable\": false,\n" +
            "\t\t\t\"ban_comment\": 0,\n" +
            "\t\t\t\"behot_time\": 1649420306.997,\n" +
            "\t\t\t\"bottom_left_buttons\": [\"source\", \"comment\"],\n" +
            "\t\t\t\"bury_count\": 0,\n" +
            "\t\t\t\"comment_count\": 0,\n" +
            "\t\t\t\"cover_glass_effect\": false,\n" +
            "\t\t\t\"delete\": 0,\n" +
            "\t\t\t\"detail_content_fold\": false,\n" +
            "\t\t\t\"detail_load_url_silenced\": false,\n" +
            "\t\t\t\"detail_type\": 12,\n" +
            "\t\t\t\"digg_count\": 1,\n" +
            "\t\t\t\"display_time\": 1649420306.997,\n" +
            "\t\t\t\"display_url\": \"https://share.example/share/article/i7084081852205531649?app_id=3817\\u0026gid=7084081852205531649\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084081852205531649%26group_id%3D7084081852205531649%26item_id%3D7084081852205531649\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
            "\t\t\t\"enable_video_share_download\": false,\n" +
            "\t\t\t\"enable_watermark\": true,\n" +
            "\t\t\t\"favorite_count\": 0,\n" +
            "\t\t\t\"gallery\": [{\n" +
            "\t\t\t\t\"description\": \"\",\n" +
            "\t\t\t\t\"image\": {\n" +
            "\t\t\t\t\t\"height\": 390,\n" +
            "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":4,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
            "\t\t\t\t\t\"main_color\": \"\",\n" +
            "\t\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
            "\t\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240\",\n" +
            "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240\",\n" +
            "\t\t\t\t\t\"thumb_url_list\": [{\n" +
            "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240.webp\"\n" +
            "\t\t\t\t\t}, {\n" +
            "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240.webp\"\n" +
            "\t\t\t\t\t}],\n" +
            "\t\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240\",\n" +
            "\t\t\t\t\t\"url_list\": [{\n" +
            "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240.webp\"\n" +
            "\t\t\t\t\t}, {\n" +
            "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240.webp\"\n" +
            "\t\t\t\t\t}],\n" +
            "\t\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240~tplv-helo-logo-with-id-v2:SGVsbyBJRDogMDkxMjI2MjQy.image?sig=oFcrN5ILbhIDmCcVgIveXc6Sops=\",\n" +
            "\t\t\t\t\t\"width\": 640,\n" +
            "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
            "\t\t\t\t}\n" +
            "\t\t\t}],\n" +
            "\t\t\t\"gallery_mark\": \"1 P\",\n" +
            "\t\t\t\"group_flags\": 0,\n" +
            "\t\t\t\"group_id\": 7084081852205531649,\n" +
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
            "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":4,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
            "\t\t\t\t\"main_color\": \"\",\n" +
            "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
            "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240\",\n" +
            "\t\t\t\t\"thumb_uri\": \"img/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240~100x0\",\n" +
            "\t\t\t\t\"thumb_url_list\": [{\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240~100x0.webp\"\n" +
            "\t\t\t\t}, {\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240~100x0.webp\"\n" +
            "\t\t\t\t}],\n" +
            "\t\t\t\t\"uri\": \"img/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240~720x0\",\n" +
            "\t\t\t\t\"url_list\": [{\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240~720x0.webp\"\n" +
            "\t\t\t\t}, {\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240~720x0.webp\"\n" +
            "\t\t\t\t}],\n" +
            "\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240~tplv-helo-logo-with-id-v2:SGVsbyBJRDogMDkxMjI2MjQy.image?sig=oFcrN5ILbhIDmCcVgIveXc6Sops=\",\n" +
            "\t\t\t\t\"width\": 640,\n" +
            "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
            "\t\t\t}],\n" +
            "\t\t\t\"impr_id\": \"7084206251378379010\",\n" +
            "\t\t\t\"impression_count\": 86,\n" +
            "\t\t\t\"is_gif_video\": false,\n" +
            "\t\t\t\"item_id\": 7084081852205531649,\n" +
            "\t\t\t\"language\": \"vi\",\n" +
            "\t\t\t\"large_image\": {\n" +
            "\t\t\t\t\"height\": 390,\n" +
            "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":4,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
            "\t\t\t\t\"main_color\": \"\",\n" +
            "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
            "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240\",\n" +
            "\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240\",\n" +
            "\t\t\t\t\"thumb_url_list\": [{\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240.webp\"\n" +
            "\t\t\t\t}, {\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240.webp\"\n" +
            "\t\t\t\t}],\n" +
            "\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240\",\n" +
            "\t\t\t\t\"url_list\": [{\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240.webp\"\n" +
            "\t\t\t\t}, {\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/bc62f5b0ffeb427892bd5bcd6cbbf240.webp\"\n" +
            "\t\t\t\t}],\n" +
            "\t\t\t\t\"width\": 640,\n" +
            "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"like_count\": 1,\n" +
            "\t\t\t\"list_style\": 40,\n" +
            "\t\t\t\"log_extra\": \"{\\\"Article Class\\\":\\\"Gallery\\\",\\\"Article Detail Type\\\":12,\\\"Article List Source\\\":\\\"Sample Channel\\\",\\\"Article List Style\\\":3,\\\"Article Type (Default)\\\":0,\\\"Author ID\\\":\\\"7053231269521572866\\\",\\\"Impr ID\\\":\\\"7084206251378379010\\\",\\\"article_sub_class\\\":\\\"normal\\\",\\\"i18n_article_class\\\":\\\"gallery\\\"}\",\n" +
            "\t\t\t\"log_pb\": \"{}\",\n" +
            "\t\t\t\"media_id\": 7053231269521572866,\n" +
            "\t\t\t\"nearby_hot\": 0,\n" +
            "\t\t\t\"preload_web\": 2,\n" +
            "\t\t\t\"publish_time\": 1649391366,\n" +
            "\t\t\t\"read_count\": 0,\n" +
            "\t\t\t\"recommend_count\": 0,\n" +
            "\t\t\t\"repost_count\": 0,\n" +
            "\t\t\t\"repost_layer\": 0,\n" +
            "\t\t\t\"share_count\": 0,\n" +
            "\t\t\t\"share_localization\": \"กดเพื่อดู👇👇👇\\n{landingPage}\",\n" +
            "\t\t\t\"share_url\": \"https://share.example/share/article/i7084081852205531649?app_id=3817\\u0026gid=7084081852205531649\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084081852205531649%26group_id%3D7084081852205531649%26item_id%3D7084081852205531649\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
            "\t\t\t\"short_url_info\": {\n" +
            "\t\t\t\t\"expire_duration\": 3600,\n" +
            "\t\t\t\t\"one_link_short_url\": \"\",\n" +
            "\t\t\t\t\"one_link_url\": \"\",\n" +
            "\t\t\t\t\"share_short_url\": \"https://share.example/al/bxyxrNRZYR\",\n" +
            "\t\t\t\t\"share_url\": \"https://share.example/share/article/i7084081852205531649?app_id=3817\\u0026gid=7084081852205531649\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084081852205531649%26group_id%3D7084081852205531649%26item_id%3D7084081852205531649\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"show_action_button\": true,\n" +
            "\t\t\t\"show_helo_icon\": 0,\n" +
            "\t\t\t\"show_option_button\": 1,\n" +
            "\t\t\t\"silence_load_url\": \"http://content.example/7084081852205531649\",\n" +
            "\t\t\t\"smart_view_type\": 6,\n" +
            "\t\t\t\"source\": \"Sample Channel\",\n" +
            "\t\t\t\"subscription\": {\n" +
            "\t\t\t\t\"description\": \"Tất tần tật mọi thứ về cách sử dụng ứng dụng đều có ở đây ạ!\",\n" +
            "\t\t\t\t\"icon_url\": \"https://cdn.example/list/300x300/tos-alisg-v-cd988e/3bb233ab065b4ea7a975416434b34be7.webp\",\n" +
            "\t\t\t\t\"source_id\": 7053231269521572866,\n" +
            "\t\t\t\t\"source_name\": \"Sample Channel\",\n" +
            "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\": \\\"101\\\", \\\"source\\\": \\\"thecat\\\", \\\"auth_info\\\": \\\"\\\"}\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"subscription_bar_display\": 0,\n" +
            "\t\t\t\"title\": \"" + BuzzStrings.INSTANCE.getEnjoyMessage() + "\",\n" +
            "\t\t\t\"url\": \"https://share.example/share/article/i7084081852205531649?app_id=3817\\u0026gid=7084081852205531649\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084081852205531649%26group_id%3D7084081852205531649%26item_id%3D7084081852205531649\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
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
            "\t\t\t\"article_url\": \"https://share.example/share/article/i7084081527990043138?app_id=3817\\u0026gid=7084081527990043138\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084081527990043138%26group_id%3D7084081527990043138%26item_id%3D7084081527990043138\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
            "\t\t\t\"author\": {\n" +
            "\t\t\t\t\"author_id\": 7053231269521572866,\n" +
            "\t\t\t\t\"avatar\": {\n" +
            "\t\t\t\t\t\"height\": 1,\n" +
            "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"avatar\\\",\\\"impression_index\\\":3,\\\"mime_type\\\":\\\"\\\",\\\"refresh_type\\\":1}\",\n" +
            "\t\t\t\t\t\"main_color\": \"\",\n" +
            "\t\t\t\t\t\"mimetype\": \"\",\n" +
            "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-v-cd988e/3bb233ab065b4ea7a975416434b34be7\",\n" +
            "\t\t\t\t\t\"thumb_url_list\": [],\n" +
            "\t\t\t\t\t\"uri\": \"https://cdn.example/img/tos-alisg-v-cd988e/3bb233ab065b4ea7a975416434b34be7~tplv-3p5e70exam-shrink:108:108.webp\",\n" +
            "\t\t\t\t\t\"url_list\": [{\n" +
            "\t\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-v-cd988e/3bb233ab065b4ea7a975416434b34be7~tplv-3p5e70exam-shrink:108:108.webp\"\n" +
            "\t\t\t\t\t}],\n" +
            "\t\t\t\t\t\"width\": 1,\n" +
            "\"local_uri\": \"file:///android_asset/local_head1.webp\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"description\": \"Tất tần tật mọi thứ về cách sử dụng ứng dụng đều có ở đây ạ!\",\n" +
            "\t\t\t\t\"link\": \"sslocal://user_profile?user_id=7053231269521572866\",\n" +
            "\t\t\t\t\"media_label\": \"{\\\"media_location\\\": 0, \\\"media_type\\\": 5001, \\\"media_category_2\\\": 99099, \\\"media_category_1\\\": 99}\",\n" +
            "\t\t\t\t\"name\": \"Sample Channel\",\n" +
            "\t\t\t\t\"rec_reason\": \"Tất tần tật mọi thứ về cách sử dụng ứng dụng đều có ở đây ạ!\",\n" +
            "\t\t\t\t\"relation\": 0,\n" +
            "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\":\\\"101\\\",\\\"source\\\":\\\"thecat\\\"}\",\n" +
            "\t\t\t\t\"user_unique_name\": \"\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"avatar_clickable\": false,\n" +
            "\t\t\t\"ban_comment\": 0,\n" +
            "\t\t\t\"behot_time\": 1649420306.998,\n" +
            "\t\t\t\"bottom_left_buttons\": [\"source\", \"comment\"],\n" +
            "\t\t\t\"bury_count\": 0,\n" +
            "\t\t\t\"comment_count\": 0,\n" +
            "\t\t\t\"cover_glass_effect\": false,\n" +
            "\t\t\t\"delete\": 0,\n" +
            "\t\t\t\"detail_content_fold\": false,\n" +
            "\t\t\t\"detail_load_url_silenced\": false,\n" +
            "\t\t\t\"detail_type\": 12,\n" +
            "\t\t\t\"digg_count\": 1,\n" +
            "\t\t\t\"display_time\": 1649420306.998,\n" +
            "\t\t\t\"display_url\": \"https://share.example/share/article/i7084081527990043138?app_id=3817\\u0026gid=7084081527990043138\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084081527990043138%26group_id%3D7084081527990043138%26item_id%3D7084081527990043138\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
            "\t\t\t\"enable_video_share_download\": false,\n" +
            "\t\t\t\"enable_watermark\": true,\n" +
            "\t\t\t\"favorite_count\": 0,\n" +
            "\t\t\t\"gallery\": [{\n" +
            "\t\t\t\t\"description\": \"\",\n" +
            "\t\t\t\t\"image\": {\n" +
            "\t\t\t\t\t\"height\": 390,\n" +
            "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":3,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
            "\t\t\t\t\t\"main_color\": \"\",\n" +
            "\t\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
            "\t\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4\",\n" +
            "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4\",\n" +
            "\t\t\t\t\t\"thumb_url_list\": [{\n" +
            "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4.webp\"\n" +
            "\t\t\t\t\t}, {\n" +
            "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4.webp\"\n" +
            "\t\t\t\t\t}],\n" +
            "\t\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4\",\n" +
            "\t\t\t\t\t\"url_list\": [{\n" +
            "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4.webp\"\n" +
            "\t\t\t\t\t}, {\n" +
            "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4.webp\"\n" +
            "\t\t\t\t\t}],\n" +
            "\t\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4~tplv-helo-logo-with-id-v2:SGVsbyBJRDogMDkxMjI2MjQy.image?sig=A5V7XklpekTym56Y9UJSOeCtbqg=\",\n" +
            "\t\t\t\t\t\"width\": 640,\n" +
            "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
            "\t\t\t\t}\n" +
            "\t\t\t}],\n" +
            "\t\t\t\"gallery_mark\": \"1 P\",\n" +
            "\t\t\t\"group_flags\": 0,\n" +
            "\t\t\t\"group_id\": 7084081527990043138,\n" +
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
            "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":3,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
            "\t\t\t\t\"main_color\": \"\",\n" +
            "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
            "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4\",\n" +
            "\t\t\t\t\"thumb_uri\": \"img/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4~100x0\",\n" +
            "\t\t\t\t\"thumb_url_list\": [{\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4~100x0.webp\"\n" +
            "\t\t\t\t}, {\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4~100x0.webp\"\n" +
            "\t\t\t\t}],\n" +
            "\t\t\t\t\"uri\": \"img/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4~720x0\",\n" +
            "\t\t\t\t\"url_list\": [{\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4~720x0.webp\"\n" +
            "\t\t\t\t}, {\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4~720x0.webp\"\n" +
            "\t\t\t\t}],\n" +
            "\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4~tplv-helo-logo-with-id-v2:SGVsbyBJRDogMDkxMjI2MjQy.image?sig=A5V7XklpekTym56Y9UJSOeCtbqg=\",\n" +
            "\t\t\t\t\"width\": 640,\n" +
            "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
            "\t\t\t}],\n" +
            "\t\t\t\"impr_id\": \"7084206251378379010\",\n" +
            "\t\t\t\"impression_count\": 39,\n" +
            "\t\t\t\"is_gif_video\": false,\n" +
            "\t\t\t\"item_id\": 7084081527990043138,\n" +
            "\t\t\t\"language\": \"vi\",\n" +
            "\t\t\t\"large_image\": {\n" +
            "\t\t\t\t\"height\": 390,\n" +
            "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":3,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
            "\t\t\t\t\"main_color\": \"\",\n" +
            "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
            "\t\t\t\t\"origin_uri\": \"tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4\",\n" +
            "\t\t\t\t\"thumb_uri\": \"thumb/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4\",\n" +
            "\t\t\t\t\"thumb_url_list\": [{\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4.webp\"\n" +
            "\t\t\t\t}, {\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4.webp\"\n" +
            "\t\t\t\t}],\n" +
            "\t\t\t\t\"uri\": \"origin/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4\",\n" +
            "\t\t\t\t\"url_list\": [{\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4.webp\"\n" +
            "\t\t\t\t}, {\n" +
            "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-alisg-i-0000/f81ca455bcff43359b043bacda68a4c4.webp\"\n" +
            "\t\t\t\t}],\n" +
            "\t\t\t\t\"width\": 640,\n" +
            "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"like_count\": 1,\n" +
            "\t\t\t\"list_style\": 40,\n" +
            "\t\t\t\"log_extra\": \"{\\\"Article Category\\\":\\\"Others/Others\\\",\\\"Article Class\\\":\\\"Gallery\\\",\\\"Article Detail Type\\\":12,\\\"Article List Source\\\":\\\"Sample Channel\\\",\\\"Article List Style\\\":3,\\\"Article Type (Default)\\\":0,\\\"Author ID\\\":\\\"7053231269521572866\\\",\\\"Impr ID\\\":\\\"7084206251378379010\\\",\\\"article_sub_class\\\":\\\"normal\\\",\\\"i18n_article_class\\\":\\\"gallery\\\"}\",\n" +
            "\t\t\t\"log_pb\": \"{}\",\n" +
            "\t\t\t\"media_id\": 7053231269521572866,\n" +
            "\t\t\t\"modify_time\": 1649410842,\n" +
            "\t\t\t\"nearby_hot\": 0,\n" +
            "\t\t\t\"preload_web\": 2,\n" +
            "\t\t\t\"publish_time\": 1649391294,\n" +
            "\t\t\t\"read_count\": 0,\n" +
            "\t\t\t\"recommend_count\": 0,\n" +
            "\t\t\t\"repost_count\": 0,\n" +
            "\t\t\t\"repost_layer\": 0,\n" +
            "\t\t\t\"share_count\": 0,\n" +
            "\t\t\t\"share_localization\": \"กดเพื่อดู👇👇👇\\n{landingPage}\",\n" +
            "\t\t\t\"share_url\": \"https://share.example/share/article/i7084081527990043138?app_id=3817\\u0026gid=7084081527990043138\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084081527990043138%26group_id%3D7084081527990043138%26item_id%3D7084081527990043138\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
            "\t\t\t\"short_url_info\": {\n" +
            "\t\t\t\t\"expire_duration\": 3600,\n" +
            "\t\t\t\t\"one_link_short_url\": \"\",\n" +
            "\t\t\t\t\"one_link_url\": \"\",\n" +
            "\t\t\t\t\"share_short_url\": \"https://share.example/al/NxyxrNRZYR\",\n" +
            "\t\t\t\t\"share_url\": \"https://share.example/share/article/i7084081527990043138?app_id=3817\\u0026gid=7084081527990043138\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084081527990043138%26group_id%3D7084081527990043138%26item_id%3D7084081527990043138\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"show_action_button\": true,\n" +
            "\t\t\t\"show_helo_icon\": 0,\n" +
            "\t\t\t\"show_option_button\": 1,\n" +
            "\t\t\t\"silence_load_url\": \"http://content.example/7084081527990043138\",\n" +
            "\t\t\t\"smart_view_type\": 6,\n" +
            "\t\t\t\"source\": \"Sample Channel\",\n" +
            "\t\t\t\"subscription\": {\n" +
            "\t\t\t\t\"description\": \"Tất tần tật mọi thứ về cách sử dụng ứng dụng đều có ở đây ạ!\",\n" +
            "\t\t\t\t\"icon_url\": \"https://cdn.example/list/300x300/tos-alisg-v-cd988e/3bb233ab065b4ea7a975416434b34be7.webp\",\n" +
            "\t\t\t\t\"source_id\": 7053231269521572866,\n" +
            "\t\t\t\t\"source_name\": \"Sample Channel\",\n" +
            "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\": \\\"101\\\", \\\"source\\\": \\\"thecat\\\", \\\"auth_info\\\": \\\"\\\"}\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"subscription_bar_display\": 0,\n" +
            "\t\t\t\"title\": \"" + BuzzStrings.INSTANCE.getWelcomeMessage() + "\",\n" +
            "\t\t\t\"url\": \"https://share.example/share/article/i7084081527990043138?app_id=3817\\u0026gid=7084081527990043138\\u0026impr_id=7084206251378379010\\u0026language=th\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D7084081527990043138%26group_id%3D7084081527990043138%26item_id%3D7084081527990043138\\u0026region=th\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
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

    /**
     * Answers true for exactly the two group ids used by the items in getMockResponse and false
     * for every other value, including the shared author id 7053231269521572866 and the impr_id
     * 7084206251378379010. Adding, removing or renumbering an item in the payload needs the same
     * change here, since nothing links the two lists.
     */
    @Override
    public boolean isMockGroupId(long id) {
        // Both literals need the L suffix because they exceed int range (at most 2147483647); they
        // fit in a long, whose maximum is 9223372036854775807. They are also above 2^53
        // (9007199254740992), so the matching JSON numbers in the payload must be read as 64-bit
        // integers, not doubles, for a value parsed from it to compare equal here. The comparison
        // uses primitive ==, so there is no boxing and no null case.
        return id == 7084081527990043138L || id == 7084081852205531649L;
    }
}
