/*
 * Backs a paged tab view with two parallel lists. addFragment appends a fragment and its title at
 * the same index, and the pager callbacks read them back by position.
 */
package app.alarm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTabAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
        // The null check follows super(fm) because the super call must come first in a Java
        // constructor.
        Intrinsics.checkNotNullParameter(fm, "fm");
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The lists stay the same length, and titles stay aligned with their pages, only while entries
     * are added through this method, since both lists are public and mutable.
     */
    public final void addFragment(Fragment fragment, String title) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(title, "title");
        fragments.add(fragment);
        titles.add(title);
    }
}
