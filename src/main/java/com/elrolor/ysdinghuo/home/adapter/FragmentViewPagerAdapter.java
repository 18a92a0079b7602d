/*
 * Hands fragments from a fixed list to a pager by position. A null list gives a count of 0, so
 * getItem is not asked for any page. The list is kept by reference, not copied.
 */
package com.elrolor.ysdinghuo.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elrolor.ysdinghuo.BaseFragment;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragmentList;

    public FragmentViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList == null ? null : mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
