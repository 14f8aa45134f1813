/*
 * Binds friend rows in a multitype list by giving each item a new FollowFacebookView in a holder.
 * Binding hands the row its user along with the adapter's event settings. The same
 * EventParamHelper instance goes to every row, and the rows write params into it.
 */
package com.ss.android.buzz.home.category.follow.facebook.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.contacts.view.ContactUserItem
import com.ss.android.buzz.home.category.follow.facebook.repo.SocialFriendsRepository
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class FollowFacebookAdapter(
  private val eventParamHelper: EventParamHelper,
  private val discoverTabSource: Int?,
  private val source: String?,
  private val isAutoFollow: Boolean?
) : ItemViewBinder<ContactUserItem, FollowFacebookViewHolder>() {
  /**
   * Added to on each bind and removed from in onViewRecycled.
   */
  private val holders = mutableSetOf<FollowFacebookViewHolder>()

  override fun onViewRecycled(holder: FollowFacebookViewHolder) {
    recycleHolder(holder)
  }

  private fun recycleHolder(holder: FollowFacebookViewHolder) {
    holders.remove(holder)
  }

  override fun onBindViewHolder(holder: FollowFacebookViewHolder, item: ContactUserItem) {
    bindHolder(holder, item)
  }

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): FollowFacebookViewHolder {
    return createHolder(inflater, parent)
  }

  private fun createHolder(inflater: LayoutInflater, parent: ViewGroup): FollowFacebookViewHolder {
    return FollowFacebookViewHolder(FollowFacebookView(inflater.context))
  }

  /**
   * The rank is found by indexOf in the repository list. With three stored friends the third gets
   * 2, an item not in the list gets -1, and before any fetch it is null.
   */
  private fun bindHolder(holder: FollowFacebookViewHolder, item: ContactUserItem) {
    holders.add(holder)
    holder.followView.bindData(
      item.user,
      eventParamHelper,
      discoverTabSource,
      source,
      SocialFriendsRepository.friends?.indexOf(item),
      isAutoFollow
    )
  }
}
