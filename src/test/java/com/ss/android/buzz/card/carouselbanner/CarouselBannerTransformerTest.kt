/*
 * Feeds the same list style, 427, to JigsawItemTransformer once as a Gson JsonObject and once as a
 * protobuf Item, and checks the fields of the single CarouselBanner each one yields.
 */
package com.ss.android.buzz.card.carouselbanner

import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.helo.protobuf2.stream.Banner
import com.bytedance.i18n.helo.protobuf2.stream.BannerCard
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stream item of list style 427 becomes the feed's carousel banner card, from JSON or protobuf. */
@RunWith(RobolectricTestRunner::class)
class CarouselBannerTransformerTest {

    /**
     * Fails unless the transformer returns exactly one card, of the carousel type, with a non-null
     * banner list.
     */
    private fun banners(source: Any): List<CarouselBanner> {
        val cards = JigsawItemTransformer.transform(source, null, "log")
        return (cards.single() as FeedCarouselBannerCardModel).banners!!
    }

    @Test
    fun aJsonItemGivesTheBannerCard() {
        val json = JsonParser.parseString(
            "{\"list_style\":427,\"banners\":[{\"id\":\"7\",\"image_url\":\"http://127.0.0.1/a.png\",\"link\":\"//topic?id=1\"}]}"
        ).asJsonObject

        // The JSON keys id, image_url and link are expected in bannerId, imageUrl and linkUrl.
        val banner = banners(json).single()
        assertEquals("7", banner.bannerId)
        assertEquals("http://127.0.0.1/a.png", banner.imageUrl)
        assertEquals("//topic?id=1", banner.linkUrl)
    }

    @Test
    fun aProtobufItemGivesItsBannerCard() {
        val card = BannerCard.Builder().banners(listOf(Banner("desc", "http://127.0.0.1/b.png", "//topic?id=2", 8))).build()
        val item = Item.Builder().list_style(427).banner_card(card).build()

        val banner = banners(item).single()
        // The numeric protobuf id 8 is expected as the string "8", the same type the JSON form
        // gives.
        assertEquals("8", banner.bannerId)
        assertEquals("//topic?id=2", banner.linkUrl)
        assertEquals("desc", banner.description)
    }
}
