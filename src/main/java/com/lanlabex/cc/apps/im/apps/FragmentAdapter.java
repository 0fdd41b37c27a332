/*
 * Supplies ViewPager2 pages from a list handed in through setFragmentList: createFragment returns
 * the entry at the requested position and getItemCount reports the list size. setFragmentList does
 * not notify the pager, so a list replaced after the adapter is attached shows only once the
 * caller triggers a refresh.
 */
package com.lanlabex.cc.apps.im.apps;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {
    private static final String TAG = "FragmentAdapter";
    private List<Fragment> fragmentList;
    public FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public FragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void setFragmentList(List<Fragment> list){
        this.fragmentList = list;
    }
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // An unset list or an out-of-range position, such as position 3 with a two-item list,
        // falls back to an empty Fragment instead of throwing.
        if(fragmentList!=null&&fragmentList.size()>position){
            return fragmentList.get(position);
        }
        return new Fragment();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero pages, so the pager then asks createFragment for nothing.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
