/*
 * Supplies a fixed, offline feed response through the LocalDataSource interface, and the
 * ServiceBinding annotation registers it for dependency injection under that interface.
 * getFeedJson builds one JSON document holding two gallery items, with their titles filled in from
 * BuzzStrings each time the method runs. isMockItem recognises exactly the two item ids that
 * appear in that JSON, so the two methods must be kept in step. getRegion returns a fixed region
 * code that matches the region parameter in the feed's share links. The class has no fields, so
 * every call is independent and the methods can be called in any order.
 */
package com.ss.android.buzz.mock;

import com.bytedance.i18n.android.jigsaw.engine.datasource.local.LocalDataSource;
import com.bytedance.i18n.di.ServiceBinding;

/**
 * Mock feed data source.
 */
@ServiceBinding(LocalDataSource.class)
public final class MockFeedDataSource implements LocalDataSource {
    /**
     * Returns the whole feed as raw JSON text rather than parsed objects, so the caller does its
     * own parsing. The top level holds data, message and server_time. Data holds paging fields
     * such as has_more and module_offset, plus an items array of two entries that share one
     * author. Both items use the same log_extra layout, and impression_index is 1 throughout the
     * first item and 2 throughout the second. Adding or reordering items therefore means
     * renumbering those indexes and updating isMockItem.
     */
    @Override
    public String getFeedJson() {
        // Concatenates literals with two calls on BuzzStrings.INSTANCE, so the expression is not a
        // compile-time constant. A fresh string is built on each call and picks up whatever those
        // calls return at that moment. Their results land between JSON quotes with no escaping, so
        // they must hold no double quote, backslash or control character, or the text stops being
        // valid JSON. The second title also gets U+FE0F, the Unicode emoji variation selector,
        // appended after the welcome message. Each item repeats its picture under gallery,
        // image_list and large_image, so a picture change should be made in all three places.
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
                "\t\t\t\"article_url\": \"https://share.example/share/article/i6919763135897403909?app_id=3817\\u0026gid=6919763135897403909\\u0026impr_id=7084207370776234246\\u0026language=pt\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897403909%26group_id%3D6919763135897403909%26item_id%3D6919763135897403909\\u0026region=br\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"author\": {\n" +
                "\t\t\t\t\"author_id\": 6919316904364540933,\n" +
                "\t\t\t\t\"avatar\": {\n" +
                "\t\t\t\t\t\"height\": 1,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"avatar\\\",\\\"impression_index\\\":1,\\\"mime_type\\\":\\\"\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\t\"mimetype\": \"\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-maliva-p-0000/3d6f2d1be7e64513a706b7326c87affc\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [],\n" +
                "\t\t\t\t\t\"uri\": \"https://cdn.example/img/tos-maliva-p-0000/3d6f2d1be7e64513a706b7326c87affc~tplv-tji14g49et-shrink:108:108.webp\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-maliva-p-0000/3d6f2d1be7e64513a706b7326c87affc~tplv-tji14g49et-shrink:108:108.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"width\": 1,\n" +
                "\"local_uri\": \"file:///android_asset/local_head1.webp\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t\"description\": \"Tudo o que você gostaria de saber sobre como utilizar o app está aqui!\",\n" +
                "\t\t\t\t\"link\": \"sslocal://user_profile?user_id=6919316904364540933\",\n" +
                "\t\t\t\t\"media_label\": \"{\\\"media_location\\\":0,\\\"media_type\\\":5001,\\\"media_category_2\\\":99099,\\\"media_category_1\\\":99,\\\"article_all_v2\\\":25}\",\n" +
                "\t\t\t\t\"name\": \"Central de Ajuda\",\n" +
                "\t\t\t\t\"rec_reason\": \"Tudo o que você gostaria de saber sobre como utilizar o app está aqui!\",\n" +
                "\t\t\t\t\"relation\": 0,\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\":\\\"101\\\",\\\"source\\\":\\\"thecat\\\"}\",\n" +
                "\t\t\t\t\"user_unique_name\": \"\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"avatar_clickable\": false,\n" +
                "\t\t\t\"ban_comment\": 0,\n" +
                "\t\t\t\"behot_time\": 1649420564.999,\n" +
                "\t\t\t\"bottom_left_buttons\": [\"source\", \"comment\"],\n" +
                "\t\t\t\"bury_count\": 0,\n" +
                "\t\t\t\"comment_count\": 885,\n" +
                "\t\t\t\"cover_glass_effect\": false,\n" +
                "\t\t\t\"delete\": 0,\n" +
                "\t\t\t\"detail_content_fold\": false,\n" +
                "\t\t\t\"detail_load_url_silenced\": false,\n" +
                "\t\t\t\"detail_type\": 12,\n" +
                "\t\t\t\"digg_count\": 4955,\n" +
                "\t\t\t\"display_time\": 1649420564.999,\n" +
                "\t\t\t\"display_url\": \"https://share.example/share/article/i6919763135897403909?app_id=3817\\u0026gid=6919763135897403909\\u0026impr_id=7084207370776234246\\u0026language=pt\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897403909%26group_id%3D6919763135897403909%26item_id%3D6919763135897403909\\u0026region=br\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"enable_video_share_download\": false,\n" +
                "\t\t\t\"enable_watermark\": true,\n" +
                "\t\t\t\"favorite_count\": 7585,\n" +
                "\t\t\t\"gallery\": [{\n" +
                "\t\t\t\t\"description\": \"\",\n" +
                "\t\t\t\t\"image\": {\n" +
                "\t\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":1,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"#fefcfc\",\n" +
                "\t\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\t\"origin_uri\": \"tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"uri\": \"origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~tplv-tji14g49et-logo-with-id-v1:SGVsbyBJRDogMDM3Nzc3Mjcx.image?sig=FS0ga8v_FkJCqUSZtKAvhybXVDg=\",\n" +
                "\t\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"gallery_mark\": \"1 P\",\n" +
                "\t\t\t\"group_flags\": 0,\n" +
                "\t\t\t\"group_id\": 6919763135897403909,\n" +
                "\t\t\t\"group_modify_status\": {\n" +
                "\t\t\t\t\"delete_status\": 0,\n" +
                "\t\t\t\t\"featured_status\": 0,\n" +
                "\t\t\t\t\"stick_status\": 0,\n" +
                "\t\t\t\t\"trend_link\": \"\",\n" +
                "\t\t\t\t\"trend_status\": 0\n" +
                "\t\t\t},\n" +
                "\t\t\t\"group_permission_config\": {\n" +
                "\t\t\t\t\"1\": 1,\n" +
                "\t\t\t\t\"2\": 1,\n" +
                "\t\t\t\t\"4\": 1,\n" +
                "\t\t\t\t\"7\": 1\n" +
                "\t\t\t},\n" +
                "\t\t\t\"image_list\": [{\n" +
                "\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":1,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"#fefcfc\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248\",\n" +
                "\t\t\t\t\"thumb_uri\": \"img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~100x0\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~100x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~100x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~720x0\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~720x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~720x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~tplv-tji14g49et-logo-with-id-v1:SGVsbyBJRDogMDM3Nzc3Mjcx.image?sig=FS0ga8v_FkJCqUSZtKAvhybXVDg=\",\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"impr_id\": \"7084207370776234246\",\n" +
                "\t\t\t\"impression_count\": 22852028,\n" +
                "\t\t\t\"is_gif_video\": false,\n" +
                "\t\t\t\"item_id\": 6919763135897403909,\n" +
                "\t\t\t\"language\": \"pt\",\n" +
                "\t\t\t\"large_image\": {\n" +
                "\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":1,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"#fefcfc\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248\",\n" +
                "\t\t\t\t\"thumb_uri\": \"thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img1.webp\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"like_count\": 4955,\n" +
                "\t\t\t\"list_style\": 40,\n" +
                "\t\t\t\"log_extra\": \"{\\\"Article Category\\\":\\\"Others/Others\\\",\\\"Article Class\\\":\\\"Gallery\\\",\\\"Article Detail Type\\\":12,\\\"Article List Source\\\":\\\"Central de Ajuda\\\",\\\"Article List Style\\\":3,\\\"Article Type (Default)\\\":0,\\\"Author ID\\\":\\\"6919316904364540933\\\",\\\"Impr ID\\\":\\\"7084207370776234246\\\",\\\"article_sub_class\\\":\\\"normal\\\",\\\"i18n_article_class\\\":\\\"gallery\\\"}\",\n" +
                "\t\t\t\"log_pb\": \"{}\",\n" +
                "\t\t\t\"media_id\": 6919316904364540933,\n" +
                "\t\t\t\"modify_time\": 1649396516,\n" +
                "\t\t\t\"nearby_hot\": 0,\n" +
                "\t\t\t\"preload_web\": 2,\n" +
                "\t\t\t\"publish_time\": 1611137848,\n" +
                "\t\t\t\"read_count\": 0,\n" +
                "\t\t\t\"recommend_count\": 0,\n" +
                "\t\t\t\"repost_count\": 109,\n" +
                "\t\t\t\"repost_layer\": 0,\n" +
                "\t\t\t\"share_count\": 2148,\n" +
                "\t\t\t\"share_localization\": \"Toque para ver 👇👇👇\\n{landingPage}\",\n" +
                "\t\t\t\"share_url\": \"https://share.example/share/article/i6919763135897403909?app_id=3817\\u0026gid=6919763135897403909\\u0026impr_id=7084207370776234246\\u0026language=pt\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897403909%26group_id%3D6919763135897403909%26item_id%3D6919763135897403909\\u0026region=br\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"short_url_info\": {\n" +
                "\t\t\t\t\"expire_duration\": 3600,\n" +
                "\t\t\t\t\"one_link_short_url\": \"\",\n" +
                "\t\t\t\t\"one_link_url\": \"\",\n" +
                "\t\t\t\t\"share_short_url\": \"https://share.example/al/bbrTFUvY\",\n" +
                "\t\t\t\t\"share_url\": \"https://share.example/share/article/i6919763135897403909?app_id=3817\\u0026gid=6919763135897403909\\u0026impr_id=7084207370776234246\\u0026language=pt\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897403909%26group_id%3D6919763135897403909%26item_id%3D6919763135897403909\\u0026region=br\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"show_action_button\": true,\n" +
                "\t\t\t\"show_helo_icon\": 0,\n" +
                "\t\t\t\"show_option_button\": 1,\n" +
                "\t\t\t\"silence_load_url\": \"http://pgc.example/6919763135897403909\",\n" +
                "\t\t\t\"smart_view_type\": 6,\n" +
                "\t\t\t\"source\": \"Central de Ajuda\",\n" +
                "\t\t\t\"subscription\": {\n" +
                "\t\t\t\t\"description\": \"Tudo o que você gostaria de saber sobre como utilizar o app está aqui!\",\n" +
                "\t\t\t\t\"icon_url\": \"https://cdn.example/list/300x300/tos-maliva-p-0000/3d6f2d1be7e64513a706b7326c87affc.webp\",\n" +
                "\t\t\t\t\"source_id\": 6919316904364540933,\n" +
                "\t\t\t\t\"source_name\": \"Central de Ajuda\",\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\": \\\"101\\\", \\\"source\\\": \\\"thecat\\\"}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"subscription_bar_display\": 0,\n" +
                "\t\t\t\"title\": \"" + BuzzStrings.INSTANCE.getEnjoyMessage() + "\",\n" +
                "\t\t\t\"url\": \"https://share.example/share/article/i6919763135897403909?app_id=3817\\u0026gid=6919763135897403909\\u0026impr_id=7084207370776234246\\u0026language=pt\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897403909%26group_id%3D6919763135897403909%26item_id%3D6919763135897403909\\u0026region=br\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"user_bury\": 0,\n" +
                "\t\t\t\"user_digg\": 0,\n" +
                "\t\t\t\"user_greet\": 0,\n" +
                "\t\t\t\"user_like\": 0,\n" +
                "\t\t\t\"user_repin\": 0,\n" +
                "\t\t\t\"user_subscription\": 0,\n" +
                "\t\t\t\"view_count\": 0\n" +
                "\t\t}, {\n" +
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
                "\t\t\t\"article_url\": \"https://share.example/share/article/i6919763135897289221?app_id=3817\\u0026gid=6919763135897289221\\u0026impr_id=7084207370776234246\\u0026language=pt\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897289221%26group_id%3D6919763135897289221%26item_id%3D6919763135897289221\\u0026region=br\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"author\": {\n" +
                "\t\t\t\t\"author_id\": 6919316904364540933,\n" +
                "\t\t\t\t\"avatar\": {\n" +
                "\t\t\t\t\t\"height\": 1,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"avatar\\\",\\\"impression_index\\\":2,\\\"mime_type\\\":\\\"\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"\",\n" +
                "\t\t\t\t\t\"mimetype\": \"\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-maliva-p-0000/3d6f2d1be7e64513a706b7326c87affc\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [],\n" +
                "\t\t\t\t\t\"uri\": \"https://cdn.example/img/tos-maliva-p-0000/3d6f2d1be7e64513a706b7326c87affc~tplv-tji14g49et-shrink:108:108.webp\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-maliva-p-0000/3d6f2d1be7e64513a706b7326c87affc~tplv-tji14g49et-shrink:108:108.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"width\": 1,\n" +
                "\"local_uri\": \"file:///android_asset/local_head1.webp\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t\"description\": \"Tudo o que você gostaria de saber sobre como utilizar o app está aqui!\",\n" +
                "\t\t\t\t\"link\": \"sslocal://user_profile?user_id=6919316904364540933\",\n" +
                "\t\t\t\t\"media_label\": \"{\\\"media_location\\\":0,\\\"media_type\\\":5001,\\\"media_category_2\\\":99099,\\\"media_category_1\\\":99,\\\"article_all_v2\\\":25}\",\n" +
                "\t\t\t\t\"name\": \"Central de Ajuda\",\n" +
                "\t\t\t\t\"rec_reason\": \"Tudo o que você gostaria de saber sobre como utilizar o app está aqui!\",\n" +
                "\t\t\t\t\"relation\": 0,\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\":\\\"101\\\",\\\"source\\\":\\\"thecat\\\"}\",\n" +
                "\t\t\t\t\"user_unique_name\": \"\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"avatar_clickable\": false,\n" +
                "\t\t\t\"ban_comment\": 0,\n" +
                "\t\t\t\"behot_time\": 1649420563.999,\n" +
                "\t\t\t\"bottom_left_buttons\": [\"source\", \"comment\"],\n" +
                "\t\t\t\"bury_count\": 0,\n" +
                "\t\t\t\"comment_count\": 569,\n" +
                "\t\t\t\"cover_glass_effect\": false,\n" +
                "\t\t\t\"delete\": 0,\n" +
                "\t\t\t\"detail_content_fold\": false,\n" +
                "\t\t\t\"detail_load_url_silenced\": false,\n" +
                "\t\t\t\"detail_type\": 12,\n" +
                "\t\t\t\"digg_count\": 2554,\n" +
                "\t\t\t\"display_time\": 1649420563.999,\n" +
                "\t\t\t\"display_url\": \"https://share.example/share/article/i6919763135897289221?app_id=3817\\u0026gid=6919763135897289221\\u0026impr_id=7084207370776234246\\u0026language=pt\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897289221%26group_id%3D6919763135897289221%26item_id%3D6919763135897289221\\u0026region=br\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"enable_video_share_download\": false,\n" +
                "\t\t\t\"enable_watermark\": true,\n" +
                "\t\t\t\"favorite_count\": 4764,\n" +
                "\t\t\t\"gallery\": [{\n" +
                "\t\t\t\t\"description\": \"\",\n" +
                "\t\t\t\t\"image\": {\n" +
                "\t\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":2,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\t\"main_color\": \"#fefefe\",\n" +
                "\t\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\t\"origin_uri\": \"tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e\",\n" +
                "\t\t\t\t\t\"thumb_uri\": \"thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e\",\n" +
                "\t\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"uri\": \"origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e\",\n" +
                "\t\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp\"\n" +
                "\t\t\t\t\t}, {\n" +
                "\t\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp\"\n" +
                "\t\t\t\t\t}],\n" +
                "\t\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~tplv-tji14g49et-logo-with-id-v1:SGVsbyBJRDogMDM3Nzc3Mjcx.image?sig=hQk8tFYcFvOTaqLnhHgvqtgICAo=\",\n" +
                "\t\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"gallery_mark\": \"1 P\",\n" +
                "\t\t\t\"group_flags\": 0,\n" +
                "\t\t\t\"group_id\": 6919763135897289221,\n" +
                "\t\t\t\"group_modify_status\": {\n" +
                "\t\t\t\t\"delete_status\": 0,\n" +
                "\t\t\t\t\"featured_status\": 0,\n" +
                "\t\t\t\t\"stick_status\": 0,\n" +
                "\t\t\t\t\"trend_link\": \"\",\n" +
                "\t\t\t\t\"trend_status\": 0\n" +
                "\t\t\t},\n" +
                "\t\t\t\"group_permission_config\": {\n" +
                "\t\t\t\t\"1\": 1,\n" +
                "\t\t\t\t\"2\": 1,\n" +
                "\t\t\t\t\"4\": 1,\n" +
                "\t\t\t\t\"7\": 1\n" +
                "\t\t\t},\n" +
                "\t\t\t\"image_list\": [{\n" +
                "\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":2,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"#fefefe\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e\",\n" +
                "\t\t\t\t\"thumb_uri\": \"img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~100x0\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~100x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~100x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~720x0\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~720x0.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~720x0.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"url_with_logo\": \"https://cdn.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~tplv-tji14g49et-logo-with-id-v1:SGVsbyBJRDogMDM3Nzc3Mjcx.image?sig=hQk8tFYcFvOTaqLnhHgvqtgICAo=\",\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"impr_id\": \"7084207370776234246\",\n" +
                "\t\t\t\"impression_count\": 13435381,\n" +
                "\t\t\t\"is_gif_video\": false,\n" +
                "\t\t\t\"item_id\": 6919763135897289221,\n" +
                "\t\t\t\"language\": \"pt\",\n" +
                "\t\t\t\"large_image\": {\n" +
                "\t\t\t\t\"height\": 390,\n" +
                "\t\t\t\t\"log_extra\": \"{\\\"channel_id\\\":391,\\\"image_index\\\":0,\\\"image_type\\\":\\\"content\\\",\\\"impression_index\\\":2,\\\"mime_type\\\":\\\"image/jpeg\\\",\\\"refresh_type\\\":1}\",\n" +
                "\t\t\t\t\"main_color\": \"#fefefe\",\n" +
                "\t\t\t\t\"mimetype\": \"image/jpeg\",\n" +
                "\t\t\t\t\"origin_uri\": \"tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e\",\n" +
                "\t\t\t\t\"thumb_uri\": \"thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e\",\n" +
                "\t\t\t\t\"thumb_url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"uri\": \"origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e\",\n" +
                "\t\t\t\t\"url_list\": [{\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp\"\n" +
                "\t\t\t\t}, {\n" +
                "\t\t\t\t\t\"url\": \"https://cdn.example/origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp\"\n" +
                "\t\t\t\t}],\n" +
                "\t\t\t\t\"width\": 640,\n" +
                "\"local_uri\": \"file:///android_asset/local_img2.webp\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"like_count\": 2554,\n" +
                "\t\t\t\"list_style\": 40,\n" +
                "\t\t\t\"log_extra\": \"{\\\"Article Category\\\":\\\"Others/Others\\\",\\\"Article Class\\\":\\\"Gallery\\\",\\\"Article Detail Type\\\":12,\\\"Article List Source\\\":\\\"Central de Ajuda\\\",\\\"Article List Style\\\":3,\\\"Article Type (Default)\\\":0,\\\"Author ID\\\":\\\"6919316904364540933\\\",\\\"Impr ID\\\":\\\"7084207370776234246\\\",\\\"article_sub_class\\\":\\\"normal\\\",\\\"i18n_article_class\\\":\\\"gallery\\\"}\",\n" +
                "\t\t\t\"log_pb\": \"{}\",\n" +
                "\t\t\t\"media_id\": 6919316904364540933,\n" +
                "\t\t\t\"modify_time\": 1649396484,\n" +
                "\t\t\t\"nearby_hot\": 0,\n" +
                "\t\t\t\"preload_web\": 2,\n" +
                "\t\t\t\"publish_time\": 1611137768,\n" +
                "\t\t\t\"read_count\": 0,\n" +
                "\t\t\t\"recommend_count\": 0,\n" +
                "\t\t\t\"repost_count\": 49,\n" +
                "\t\t\t\"repost_layer\": 0,\n" +
                "\t\t\t\"share_count\": 821,\n" +
                "\t\t\t\"share_localization\": \"Toque para ver 👇👇👇\\n{landingPage}\",\n" +
                "\t\t\t\"share_url\": \"https://share.example/share/article/i6919763135897289221?app_id=3817\\u0026gid=6919763135897289221\\u0026impr_id=7084207370776234246\\u0026language=pt\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897289221%26group_id%3D6919763135897289221%26item_id%3D6919763135897289221\\u0026region=br\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
                "\t\t\t\"short_url_info\": {\n" +
                "\t\t\t\t\"expire_duration\": 3600,\n" +
                "\t\t\t\t\"one_link_short_url\": \"\",\n" +
                "\t\t\t\t\"one_link_url\": \"\",\n" +
                "\t\t\t\t\"share_short_url\": \"https://share.example/al/SbrTFUvY\",\n" +
                "\t\t\t\t\"share_url\": \"https://share.example/share/article/i6919763135897289221?app_id=3817\\u0026gid=6919763135897289221\\u0026impr_id=7084207370776234246\\u0026language=pt\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897289221%26group_id%3D6919763135897289221%26item_id%3D6919763135897289221\\u0026region=br\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"show_action_button\": true,\n" +
                "\t\t\t\"show_helo_icon\": 0,\n" +
                "\t\t\t\"show_option_button\": 1,\n" +
                "\t\t\t\"silence_load_url\": \"http://pgc.example/6919763135897289221\",\n" +
                "\t\t\t\"smart_view_type\": 6,\n" +
                "\t\t\t\"source\": \"Central de Ajuda\",\n" +
                "\t\t\t\"subscription\": {\n" +
                "\t\t\t\t\"description\": \"Tudo o que você gostaria de saber sobre como utilizar o app está aqui!\",\n" +
                "\t\t\t\t\"icon_url\": \"https://cdn.example/list/300x300/tos-maliva-p-0000/3d6f2d1be7e64513a706b7326c87affc.webp\",\n" +
                "\t\t\t\t\"source_id\": 6919316904364540933,\n" +
                "\t\t\t\t\"source_name\": \"Central de Ajuda\",\n" +
                "\t\t\t\t\"user_auth_info\": \"{\\\"auth_type\\\": \\\"101\\\", \\\"source\\\": \\\"thecat\\\"}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t\"subscription_bar_display\": 0,\n" +
                "\t\t\t\"title\": \"" + BuzzStrings.INSTANCE.getWelcomeMessage() + "\ufe0f\",\n" +
                "\t\t\t\"url\": \"https://share.example/share/article/i6919763135897289221?app_id=3817\\u0026gid=6919763135897289221\\u0026impr_id=7084207370776234246\\u0026language=pt\\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897289221%26group_id%3D6919763135897289221%26item_id%3D6919763135897289221\\u0026region=br\\u0026share_desc_type=two\\u0026user_id=7073009863387005953\",\n" +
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
     * Gives the region code paired with the canned feed. The value is an upper-case constant,
     * while the region query parameter inside every share link in the JSON is lower case and each
     * item's language field is pt. Any comparison between this value and the links therefore only
     * matches if it ignores case. The method reads no state and parses nothing, so it returns the
     * same answer whether or not getFeedJson has been called.
     */
    @Override
    public String getRegion() {
        // A string literal, so every call returns the same interned instance. Changing it alone
        // leaves the region parameter in the feed's links and the items' language field as they
        // are, and the two would then disagree.
        return "BR";
    }

    /**
     * Tells whether an item id belongs to the canned feed. The two constants are the item_id of
     * the two entries in getFeedJson, and also their group_id. Adding, removing or renumbering an
     * item there needs the same change here, or this method returns false for that item. The check
     * only compares longs: it keeps no state and does not parse the JSON, so its cost does not
     * depend on the feed. Because the parameter is a primitive long, there is no null case to
     * handle.
     */
    @Override
    public boolean isMockItem(long itemId) {
        // Example: 6919763135897403909 is the first item in the JSON and 6919763135897289221 is
        // the second, so either one returns true. The author and media id 6919316904364540933
        // begins with the same four digits but differs in the rest, so it returns false, as do 0,
        // negative values and any other id. The L suffixes are required, because both numbers
        // exceed the int range and without them the source would not compile.
        return itemId == 6919763135897289221L || itemId == 6919763135897403909L;
    }
}
