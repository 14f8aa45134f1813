/*
 * Shows the privacy settings screen as a RecyclerView list. Once the view exists, setupPrivacyList
 * gets a PrivacyListViewModel and registers a binder for each of four item classes on one
 * AccountSwitchAdapter. It then observes the ViewModel's privacy items for the life of the view.
 * Each emission is copied, given a safety section and a block-list row, handed to the adapter and
 * diffed. Switch toggles go back through the binder's listener to onSwitchChange on the ViewModel.
 */
package com.ss.android.buzz.privacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.privacy.TermUpdateReporter
import com.ss.android.buzz.privacy.model.BlockListItem
import com.ss.android.buzz.privacy.model.FeedbackItem
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.buzz.privacy.model.SafetySettingsItem
import com.ss.android.buzz.privacy.viewmodel.PrivacyListViewModel
import com.ss.android.buzz.privacy.viewmodel.PrivacyListViewModelFactory
import com.ss.android.framework.page.ArticleAbsFragment
import com.ss.android.uilib.recyclerview.ListDividerDecoration
import world.social.group.video.share.R

class BuzzPrivacySettingFragment : ArticleAbsFragment() {

    private lateinit var buzzPrivacySettingsRecyclerView: RecyclerView
    /**
     * Created once in setupPrivacyList and reused for every emission of the observed list.
     */
    private lateinit var mPrivacyListDiffUtil: PrivacyDiffCallback
    private val privacyStore = TermUpdateReporter

    private lateinit var mPrivacyListViewModel: PrivacyListViewModel

    private fun setupPrivacyList() {
        // Because this fragment is the scope, ViewModelProviders keeps the same ViewModel across
        // configuration changes. The factory supplies TermUpdateReporter to it.
        mPrivacyListViewModel = ViewModelProviders.of(this, PrivacyListViewModelFactory(privacyStore))
            .get(PrivacyListViewModel::class.java)
        val privacyItemViewBinder = PrivacyItemBinder(object : PrivacyItemBinder.PrivacyItemChangeListener {
            override fun onItemChanged(privacyItem: PrivacyItem) {
                mPrivacyListViewModel.onSwitchChange(privacyItem)
            }
        }, requireActivity())
        // One adapter serves every row, and the class registered for an item picks the binder that
        // draws it.
        var adapter = AccountSwitchAdapter()
        adapter.register(PrivacyItem::class.java, privacyItemViewBinder)
        adapter.register(BlockListItem::class.java, BlockListItemViewBinder())
        adapter.register(FeedbackItem::class.java, FeedbackItemViewBinder())
        adapter.register(SafetySettingsItem::class.java, SafetySettingsItemViewBinder())

        buzzPrivacySettingsRecyclerView.setAdapter(adapter)
        buzzPrivacySettingsRecyclerView.setLayoutManager(LinearLayoutManager(getActivity()))
        // The divider is added only when getContext() returns non-null.
        getContext()?.let {
            val itemDecoration = ListDividerDecoration(it, DividerItemDecoration.VERTICAL,
                    dividerColorResId = R.color.list_divider, heightDp = 0.5f)
            buzzPrivacySettingsRecyclerView.addItemDecoration(itemDecoration)
        }
        // With no item animator, dispatched diff updates change rows without animation.
        buzzPrivacySettingsRecyclerView.setItemAnimator(null)
        mPrivacyListDiffUtil = PrivacyDiffCallback()

        // Observing with viewLifecycleOwner stops the observer when the view is destroyed, so a
        // recreated view does not end up with a second observer.
        mPrivacyListViewModel.privacyItems.observe(viewLifecycleOwner, Observer<List<PrivacyItem>> { privacyItems ->
            // The displayed list is built from copies of the items
            val convertedList = privacyItems.map { privacyItem ->
                privacyItem.copy()
            }.toCollection(ArrayList<Any>())
            // The safety rows are inserted before the block-list row is appended, so the
            // block-list row always ends up last. For example, items of types 101, 104 and 200
            // become 101, safety, feedback, 104, 200, block list.
            insertSafetySettings(convertedList)
            addBlockListItem(convertedList)
            adapter.setItems(convertedList)

            // The adapter already holds the new list. The diff is computed on the main thread and
            // dispatched on a later turn of the view's message queue through post.
            val diffUtilCallback = mPrivacyListDiffUtil.update(convertedList)
            val diffResult = diffUtilCallback.calculateDiff()
            buzzPrivacySettingsRecyclerView.post{
                diffResult.dispatchUpdatesTo(adapter)
            }
        })
    }

    private fun addBlockListItem(mutableList: ArrayList<Any>): Unit {
        mutableList.add(BlockListItem().also {
            it.title = getString(R.string.buzz_block_list)
            it.route = "//buzz/block"
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        statisticHelper.param("position", "privacy_setting")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buzz_privacy_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buzzPrivacySettingsRecyclerView = view.findViewById(R.id.buzz_privacy_settings_recycler_view)
        // This call must come after the RecyclerView is found, because setupPrivacyList uses that
        // lateinit field.
        setupPrivacyList()
    }

    // Inserts the safety section before the first item with id 104 or 401, else at the end
    private fun insertSafetySettings(mutableList: ArrayList<Any>) {
        var position = -1
        val size = mutableList.size
        for (i in 0 until size) {
            val item = mutableList[i]
            if (item is PrivacyItem) {
                if (item.type == 104 ||
                        item.type == 401) {
                    position = i
                    break
                }
            }
        }
        // With no match, position becomes the list size and the pair is appended. Position is
        // therefore either a found index or the size, so the range check below always passes.
        if (position == -1) position = mutableList.size;
        if (position <= mutableList.size && position >= 0) {
            mutableList.add(position, FeedbackItem(getString(R.string.buzz_safety_settings)))
            // Both inserts use the same index, so SafetySettingsItem lands first and FeedbackItem
            // follows it. For example, with 104 at index 2, the safety item sits at 2, the
            // feedback item at 3, and the 104 item moves to 4.
            mutableList.add(position, SafetySettingsItem())
        }
    }

    companion object
}
