/*
 * Pager adapter that shows one fragment per page and batches the fragment changes of an update
 * pass into one FragmentTransaction. instantiateItem and destroyItem open currentTransaction
 * lazily and attach or detach fragments found by a tag built from the container id and the item
 * id. finishUpdate then commits the batch, and subclasses supply new fragments through createItem.
 */
package com.ss.android.buzz.photoviewer;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alvabex.touchtileimageview.BasePagerAdapter;

public abstract class FragmentStatePagerAdapter extends BasePagerAdapter {

  public final FragmentManager fragmentManager;

  public FragmentTransaction currentTransaction = null;

  public Fragment currentPrimaryItem = null;

  public abstract Fragment createItem(int position);

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;

    if (currentTransaction == null) {
      currentTransaction = fragmentManager.beginTransaction();
    }

    // Detaching rather than removing keeps the fragment in the manager under its tag, so a later
    // instantiateItem for the same item id reattaches it instead of creating a new one.
    currentTransaction.detach(fragment);
  }

  @Override
  public void startUpdate(ViewGroup container) {
    // Tags embed the container id, so a container without an id is rejected before any fragment is
    // added.
    if (container.getId() == View.NO_ID) {
      throw new IllegalStateException(
          "ViewPager with adapter " + this + " requires a view id");
    }
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    if (currentTransaction == null) {
      currentTransaction = fragmentManager.beginTransaction();
    }

    final long itemId = this.getItemId2(position);

    // For example, container id 7 and item id 3 give android:switcher:7:3. This is the same tag
    // used by add below, so later passes find the fragment.
    String name = makeFragmentTag(container.getId(), itemId);

    Fragment fragment = fragmentManager.findFragmentByTag(name);
    if (fragment != null) {
      currentTransaction.attach(fragment);
    } else {
      fragment = createItem(position);
      currentTransaction.add(container.getId(), fragment,
          makeFragmentTag(container.getId(), itemId));
    }
    // Pages other than the primary start with menu and user visibility off, and setPrimaryItem
    // turns both on for the current page.
    if (fragment != currentPrimaryItem) {
      fragment.setMenuVisibility(false);
      fragment.setUserVisibleHint(false);
    }

    return fragment;
  }

  public static String makeFragmentTag(int paramInt, long paramLong) {
    return "android:switcher:" + paramInt + ":" + paramLong;
  }

  /**
   * Defaults to the position itself. Overriding it changes the tag, so a page can keep its
   * fragment when positions shift.
   */
  public long getItemId2(int position) {
    return position;
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    if (currentTransaction != null) {
      // Commits synchronously even after state has been saved, then drops the batch so the next
      // pass opens a fresh transaction.
      currentTransaction.commitNowAllowingStateLoss();
      currentTransaction = null;
    }
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    if (fragment != currentPrimaryItem) {
      if (currentPrimaryItem != null) {
        currentPrimaryItem.setMenuVisibility(false);
        currentPrimaryItem.setUserVisibleHint(false);
      }
      if (fragment != null) {
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
      }
      currentPrimaryItem = fragment;
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return ((Fragment) object).getView() == view;
  }

  @Override
  public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
  }

  @Override
  public Parcelable saveState() {
    return null;
  }

  public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }
}
