/*
 * Binds one text row in the dislike or report list. The text comes from a Reason's title, a
 * ReportItem's content, or otherwise the a95 string formatted with one of two fixed contact
 * addresses that a config flag picks. Taps on the row are swallowed.
 */
package com.ss.android.application.article.dislike.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.i18n.business.framework.base.app.config.ContactConfigService;
import com.bytedance.i18n.di.ClassRegistry;
import com.ss.android.application.article.dislike.feedback.ItemSelectionListener;
import com.ss.android.application.article.report.ReportItem;
import com.ss.android.framework.statistic.asyncevent.FeedbackReasons.Reason;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;
import com.ss.android.uilib.DebouncedClickListener;

import world.social.group.video.share.R;

public class CopyrightViewHolder extends DislikeViewHolder<SelectableItem> {
  public TextView copyrightText;

  @Override
  public void bindListeners() {
    // A do-nothing listener still makes the row clickable, so the row consumes the tap instead of
    // letting it reach views underneath.
    itemView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        // Clicks on this row are consumed without any action.
      }
    });
  }

  @Override
  public void bind(SelectableItem data) {
    if (data instanceof Reason) {
      copyrightText.setText(((Reason) data).title);
    } else if (data instanceof ReportItem) {
      copyrightText.setText(((ReportItem) data).content);
    } else {
      String recipient;
      // The flag from the registered ContactConfigService decides which address becomes the format
      // argument of the a95 resource.
      if (ClassRegistry.getOrNull(ContactConfigService.class, 83, 1).useFeedbackAddress()) {
        recipient = "feedback@news.example";
      } else {
        recipient = "dmca@video.example";
      }
      String emailContent = itemView.getContext().getString(R.string.a95, recipient);
      copyrightText.setText(emailContent);
    }
  }

  public CopyrightViewHolder(View itemView, Context context, ItemSelectionListener listener) {
    super(itemView);

    this.context = context;
    this.listener = listener;

    copyrightText = (TextView) itemView.findViewById(R.id.copyright);
  }
}
