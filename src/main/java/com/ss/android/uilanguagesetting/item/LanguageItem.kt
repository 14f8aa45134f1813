/*
 * Pairs a language model with whether its row shows as checked.
 */
package com.ss.android.uilanguagesetting.item

import android.ss.com.uilanguage.model.LanguageItemModel

class LanguageItem(val languageModel: LanguageItemModel, var isChecked: Boolean)
