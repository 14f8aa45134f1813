/*
 * Post-edit screen whose content fragment is chosen from the UGC type in the pass-through trace
 * parameters. Article editing, media, poem-style media, repost and vote types each map to their
 * own fragment class, with the media fragment as the fallback. When the app runs in debug mode and
 * the recorder is enabled, creating the screen records a default debug event. It also caches view
 * lookups and reports a fixed scene name.
 */
package com.bytedance.i18n.ugc.postedit.postedit.ui;

import android.os.Bundle;
import android.view.View;

import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.i18n.ugc.postedit.postedit.AbsUgcPostEditActivity;
import com.bytedance.i18n.ugc.trace.TraceKeys;
import com.ss.android.article.ugc.UgcType;
import com.ss.android.article.ugc.base.AbsUgcFragment;
import com.ss.android.article.ugc.base.page.UgcPage;
import com.ss.android.article.ugc.bean.UgcTraceParams;
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper;
import com.ss.android.article.ugc.debug.DebugAction;
import com.ss.android.article.ugc.debug.DebugRecorder;
import com.ss.android.article.ugc.debug.DefaultDebugAction;
import com.ss.android.utils.ActivityUtils;

import java.util.HashMap;

public final class UgcPostEditActivity extends AbsUgcPostEditActivity implements UgcPage {
  public HashMap viewCache;

  @Override
  public void onDestroy() {
    // The utility's destroy hook runs first, then the base class tears down.
    ActivityUtils.onDestroy(this);
    super.onDestroy();
  }

  @Override
  public Class<? extends AbsUgcFragment> fragmentClass() {
    // The trace parameters may be absent; in that case ugcType stays null and the switch is
    // skipped.
    UgcTraceParams ugcTraceParams = PassThroughHelper.getTraceParams(this, TraceKeys.INSTANCE.getTraceKey());
    UgcType ugcType = ugcTraceParams != null ? ugcTraceParams.getUgcType() : null;
    if (ugcType != null) {
      // Several types share a fragment. For example, IMAGE_GALLERY and VE_VIDEO_SHOOT both open
      // the media fragment, and the three repost variants all open the repost fragment.
      switch (ugcType) {
          case ARTICLE_EDIT:
          return UgcEditArticleFragment.class;
          case IMAGE_GALLERY:
          case VE_PICTURE_SHOOT:
          case VIDEO_GALLERY:
          case VE_VIDEO_SHOOT:
          case VE_TEMPLATE_VIDEO:
          return UgcPostEditMediaFragment.class;
          case WORD_WITH_PIC:
          return UgcPostEditPoemMediaFragment.class;
          case REPOST:
          case REPOST_WITH_TEXT:
          case REPOST_WITHOUT_TEXT:
          return UgcPostEditRepostFragment.class;
          case VOTE:
          return UgcPostEditVoteFragment.class;
      // An unlisted type breaks out of the switch and reaches the media fallback below, as a null
      // type does.
      default: 
          break;
      } 
    } 
    return UgcPostEditMediaFragment.class;
  }
 
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DebugRecorder recorder = DebugRecorder.INSTANCE;
    // Both conditions are required; outside debug mode nothing is recorded, even if the recorder
    // is enabled.
    if (AppGlobals.debugMode && recorder.isEnabled()) {
        DebugRecorder.Event event = new DebugRecorder.Event();
          event.setAction((DebugAction) DefaultDebugAction.INSTANCE);
          recorder.record(event);
    } 
  }

  @Override
  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // Ids are boxed as map keys; a stored null reads as a miss and triggers a fresh lookup.
    View view = (View)this.viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }

    return view;
  }

  @Override
  public String getSceneName() {
    // A constant scene identifier that is the same for every UGC type.
    return "ve_post";
  }
}
