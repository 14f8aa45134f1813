/*
 * Checks that the item transformer turns a stream item of list style 420 into a
 * NativeProfileGroupsSuperTopicModel, whether the item comes as a Gson JsonObject or as a protobuf
 * Item. Both tests go through groups, which passes the source with a null second argument and
 * "log" and takes the one model that comes back.
 */
package com.ss.android.buzz.card.supertopic

import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.helo.protobuf2.stream.ProfileTopic
import com.bytedance.i18n.helo.protobuf2.stream.Topic
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stream item of list style 420 becomes a profile's groups card, from JSON or protobuf. */
@RunWith(RobolectricTestRunner::class)
class NativeProfileGroupsSuperTopicTransformerTest {

    /**
     * single() throws if the transform yields no model or several, and the cast throws on any
     * other model type, so either case fails the test.
     */
    private fun groups(source: Any) =
        JigsawItemTransformer.transform(source, null, "log").single() as NativeProfileGroupsSuperTopicModel

    @Test
    fun aJsonItemGivesTheGroupsCard() {
        // In the JSON form, forum_style and items sit at the top level of the item, next to
        // list_style.
        val json = JsonParser.parseString(
            "{\"list_style\":420,\"forum_style\":2,\"items\":[{\"id\":7,\"name\":\"cats\"}]}"
        ).asJsonObject

        val model = groups(json)
        assertEquals(2L, model.forumStyle)
        assertEquals("cats", model.items!!.single().name)
    }

    @Test
    fun aProtobufItemGivesItsProfileTopic() {
        // In the protobuf form, forum_style and items sit in a nested ProfileTopic, yet both forms
        // must fill the same model fields.
        val topic = ProfileTopic.Builder().forum_style(3L).items(listOf(Topic.Builder().id(8L).name("dogs").build())).build()
        val item = Item.Builder().list_style(420).profile_topic(topic).build()

        val model = groups(item)
        assertEquals(3L, model.forumStyle)
        assertEquals(8L, model.items!!.single().id)
    }
}
