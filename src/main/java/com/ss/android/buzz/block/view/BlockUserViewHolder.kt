/*
 * Shows one blocked user in its row: the avatar from avatarUrl with a placeholder drawable, the
 * name, and an unblock button wired to the presenter.
 */
package com.ss.android.buzz.block.view

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard
import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.presenter.BlockContract
import com.ss.android.uilib.avatar.AvatarView
import world.social.group.video.share.R

class BlockUserViewHolder(val activity: Activity, val rootView: View, val presenter: BlockContract.Presenter) : JigsawCard<BlockItem.BlockUser>(rootView = rootView) {

  override fun bind(data: BlockItem.BlockUser) {
    rootView.findViewById<AvatarView>(R.id.user_portrait).loadAvatar(
        data.avatarUrl,
        "profile",
        "profile_block_user",
        R.drawable.nl
    )
    val username = rootView.findViewById<TextView>(R.id.user_name)
    username.text = data.name
    val unblock = rootView.findViewById<Button>(R.id.unblock)

    // Replaced on every bind, so a recycled row acts on the user it now shows. BlockPresenter
    // handles removeBlockUser by only removing the row from the view.
    unblock.setOnClickListener {
      presenter.removeBlockUser(data)
    }
  }

  override fun onViewRecycled() {
  }

  override fun onViewDetached() {
  }
}
