/*
 * Pager adapter that serves the welcome pages from a list of fragments, taking the page count and
 * each page by position directly from that list.
 */
package com.dradanor.orunningplus.function.welcome;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public final class InitUserInfoAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept as the list passed to the constructor. getItem indexes it directly, so valid positions
     * run from 0 to its size minus 1.
     */
    public List<Fragment> fragmentList;

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
      super.destroyItem(container, position, object);
   }

    @Override
    public Object instantiateItem( ViewGroup container, int position) {
      Object obj = super.instantiateItem(container, position);
      return obj;
   }

    @Override
    public int getCount() {
      return this.fragmentList.size();
   }

    @Override
    public Fragment getItem(int position) {
      return this.fragmentList.get(position);
   }

    public InitUserInfoAdapter( FragmentManager fm, List<Fragment> datas) {
      super(fm);
      this.fragmentList = datas;
   }
}
