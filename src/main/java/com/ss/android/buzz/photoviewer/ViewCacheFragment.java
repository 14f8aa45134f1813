package com.ss.android.buzz.photoviewer;

import android.view.View;

import com.ss.android.buzz.base.BuzzBaseFragment;

import java.util.HashMap;

/**
 * Caches view lookups by id. The cache is cleared when the view is destroyed, so views from a
 * destroyed hierarchy are never returned.
 */
public abstract class ViewCacheFragment extends BuzzBaseFragment {

    public HashMap viewCache;

    @Override
    public View findCachedViewById(int paramInt) {
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) this.viewCache.get(Integer.valueOf(paramInt));
        // A null lookup result is not cached, so the next call searches again.
        if (view == null) {
            View _view = getView();
            // There is no view before creation or after destruction; null is returned and nothing
            // is cached.
            if (_view == null) {
                return null;
            }
            view = _view.findViewById(paramInt);
            viewCache.put(Integer.valueOf(paramInt), view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            viewCache.clear();
        }
    }

    /** Closes the viewer with the page's exit animation; false when the page has none. */
    public boolean finishWithAnimation() {
        return false;
    }

    /** The viewer's close button (MediaViewerCloseAction) closes the page shown, as a pull-down does. */
    public void onClose() {
        finishWithAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }
}
