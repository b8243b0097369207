package app.alarm.adapter;

import androidx.fragment.app.Fragment;

import e.m.b.r;
import e.m.b.y;

import g.j.b.d_2;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTabAdapter extends y {
    /**
     * fragments and titles are parallel lists: the same index in each describes one tab.
     */
    public final List<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList();

    public FragmentTabAdapter(r fm) {
        super(fm);
        d_2.e(fm, "fm");
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return titles.get(position);
    }

    /**
     * Always adds to both lists together, so every tab position has a title.
     */
    public final void addFragment(Fragment fragment, String title) {
        d_2.e(fragment, "fragment");
        d_2.e(title, "title");
        fragments.add(fragment);
        titles.add(title);
    }
}
