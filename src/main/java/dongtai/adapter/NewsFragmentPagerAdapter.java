package dongtai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.velnonia.dtinsurance.fragment.NewsFragment;

import java.util.ArrayList;

/**
 * Pages of NewsActivity: page i is fragments.get(i), one NewsFragment per news column, in the
 * order of the column tabs.
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<NewsFragment> fragments;

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<NewsFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
