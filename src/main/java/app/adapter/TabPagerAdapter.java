/*
 * Serves pager pages by index from a fragment list given to the constructor. The page count comes
 * from the titles array, so titles must not be longer than fragments; otherwise getItem reaches
 * past the end of the list.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面翻页
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    String[] titles;
    List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array, not from the fragment list.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
