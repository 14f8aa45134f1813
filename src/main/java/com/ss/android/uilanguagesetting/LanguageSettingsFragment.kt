/*
 * Lists the UI languages allowed for the device's resolved region, marks the current one, and
 * switches the locale when a row is picked. onViewCreated sets up the title bar, registers a row
 * binder whose click callback is switchLanguage, and fills the shared items list the adapter
 * shows. switchLanguage rewrites the checked flags on that same list, redraws it, and then hands
 * the locale to LanguageManager.
 */
package com.ss.android.uilanguagesetting

import android.os.Bundle
import android.ss.com.uilanguage.LanguageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.region.RegionIdc
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilanguagesetting.item.LanguageItem
import com.ss.android.uilanguagesetting.item.LanguageItemBinder
import me.drakeet.multitype.MultiTypeAdapter
import world.social.group.video.share.R
import java.util.Locale

class LanguageSettingsFragment : BuzzBaseFragment() {

    companion object {

    }

    val adapter = MultiTypeAdapter()
    val items = mutableListOf<LanguageItem>()
    /**
     * A region missing from this map gets a null list, which makes buildLanguageItems return an
     * empty list.
     */
    val languageMap = mapOf(
        RegionIdc.SeaIdc to listOf("en", "in"),
        RegionIdc.GlobalIdc to listOf("en", "pt"),
    )

    private fun setupTitleBar() {
        requireView().findViewById<TitleBarView>(R.id.titlebar).setTitleText("Language Settings")
        // Back finishes the whole hosting activity, not just this fragment.
        requireView().findViewById<TitleBarView>(R.id.titlebar).setOnBackClickListener {
            activity?.finish()
        }
    }

    private fun buildLanguageItems(): MutableList<LanguageItem> {
        val region = RegionHelper.resolveRegion(requireContext())
        val supportLanguageList = languageMap[region]
        val allItems = LanguageManager.getLanguageItems()
        val currentLanguage = LanguageManager.getLocale().language
        return allItems.mapNotNull {
            // Comparing with true treats a null supported list as "not supported", so nothing
            // passes the filter.
            if (supportLanguageList?.contains(it.locale.language) == true) {
                LanguageItem(it, it.locale.language == currentLanguage)
            } else null
        }.toMutableList().apply {
            // If the current language is not offered, "en" is checked instead. For example, under
            // GlobalIdc with current language "fr", en and pt are shown and en is checked. If "en"
            // is also absent, no row is checked.
            if (find { it.isChecked } == null) {
                find { it.languageModel.locale.language == "en" }?.isChecked = true
            }
        }
    }

    fun switchLanguage(language: Locale) {
        items.forEach {
            // Rows are matched by language code only, so any country or variant part of the Locale
            // is ignored.
            it.isChecked = (it.languageModel.locale.language == language.language)
        }
        adapter.items = items
        // A full refresh is used because the row that lost its check and the row that gained it
        // can be anywhere in the list.
        adapter.notifyDataSetChanged()
        LanguageManager.setLocale(language)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        // The binder must be registered before items are assigned, or the adapter has no binder
        // for LanguageItem rows.
        adapter.register(LanguageItem::class.java, LanguageItemBinder(::switchLanguage))
        view.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        // Clearing first keeps rows from being duplicated when the view is created again on the
        // same fragment instance.
        items.clear()
        items.addAll(buildLanguageItems())
        adapter.items = items

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.uilanguagesetting_language_settings_fragment, container, false)
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
