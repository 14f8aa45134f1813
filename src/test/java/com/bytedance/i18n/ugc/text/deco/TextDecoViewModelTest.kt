/*
 * Tests TextDecoViewModel's rules for joining typed text with a chosen quote, and its handling of
 * quote categories. The first two tests keep contentText observed and load a default text model.
 * They then set customText and quoteText and read back contentText or currentInputBeans. The third
 * test works on quotes and selectedQuote: it drops categories with no quotes, steps a category's
 * current quote index and switches the selection.
 */
package com.bytedance.i18n.ugc.text.deco

import com.bytedance.i18n.ugc.common_model.text.TextDecoInputBean
import com.bytedance.i18n.ugc.common_model.text.TextDecoInputType
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicForegroundWord
import com.bytedance.i18n.ugc.text.deco.quote.QuoteItem
import com.bytedance.i18n.ugc.text.deco.quote.repository.entity.PoemEntity
import com.bytedance.i18n.ugc.text.util.createDefaultTextEditModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextDecoViewModelTest {
    /**
     * A category's key is its id as text, and its PoemEntity holds one PicForegroundWord per
     * quote; the remaining fields are fixed.
     */
    private fun category(id: Long, vararg quotes: String) =
        QuoteItem(id.toString(), PoemEntity(id, "category $id", 0, null, quotes.map { PicForegroundWord(it) }), 0, false)

    @Test
    fun aQuoteFollowsTheTypedTextAndStaysWhileTheTextBeforeItChanges() {
        val model = TextDecoViewModel()
        // The empty observer keeps contentText active while the assertions read its value
        // directly.
        model.contentText.observeForever { }
        model.loadFromModel(createDefaultTextEditModel(1080))

        model.customText.value = "Hi"
        model.quoteText.value = "Be kind"
        // Worked case: typed "Hi" and quote "Be kind" join with one newline to give "Hi\nBe kind".
        assertEquals("Hi\nBe kind", model.contentText.value)

        // Typing before the quote keeps the quote as it is.
        model.customText.value = "Hello\nBe kind"
        // The text still ends with the quote, so the beans split there, and the newline stays with
        // the CUSTOM part "Hello\n".
        assertEquals(
            listOf(TextDecoInputBean(TextDecoInputType.CUSTOM, "Hello\n"), TextDecoInputBean(TextDecoInputType.QUOTE, "Be kind")),
            model.currentInputBeans()
        )
        // Editing the quote itself makes the whole text typed text.
        model.customText.value = "Hello\nBe kin"
        // "Hello\nBe kin" no longer ends with "Be kind", so one CUSTOM bean holds all of it.
        assertEquals(listOf(TextDecoInputBean(TextDecoInputType.CUSTOM, "Hello\nBe kin")), model.currentInputBeans())
    }

    @Test
    fun aQuoteAfterTypedLinesStartsOnALineOfItsOwn() {
        val model = TextDecoViewModel()
        model.contentText.observeForever { }
        model.loadFromModel(createDefaultTextEditModel(1080))

        model.customText.value = "Hello\nWorld"
        model.quoteText.value = "Be kind"
        // Worked case: "Hello\nWorld", a newline and "Be kind" give three lines, with the quote on
        // the last one.
        assertEquals("Hello\nWorld\nBe kind", model.contentText.value)
    }

    @Test
    fun theExchangeStepsThroughTheSelectedCategoryAndCategoriesWithoutQuotesAreDropped() {
        val model = TextDecoViewModel()
        // selectedQuote is kept observed so that its value can be read after each call.
        model.selectedQuote.observeForever { }
        model.quotes.value = listOf(category(1, "a", "b"), category(2), category(3, "c"))
        model.removeEmptyQuotes()
        // Category 2 had no quotes and is removed; "1" and "3" stay, in their order.
        assertEquals(listOf("1", "3"), model.quotes.value!!.map { it.key })

        // Selecting category 1, which has two quotes, starts its index at 0. Each nextQuoteStyle
        // then steps it, 0 to 1 and back to 0.
        model.toggleQuote(model.quotes.value!![0])
        model.nextQuoteStyle(model.selectedQuote.value!!)
        assertEquals(1, model.selectedQuote.value!!.curQuoteIndex)
        model.nextQuoteStyle(model.selectedQuote.value!!)
        assertEquals(0, model.selectedQuote.value!!.curQuoteIndex)

        model.toggleQuote(model.quotes.value!![1])
        // Toggling the other category deselects the first, so only one stays selected.
        assertEquals(listOf(false, true), model.quotes.value!!.map { it.isSelect })
    }
}
