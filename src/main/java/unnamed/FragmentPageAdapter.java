/*
 * Serves a fixed list of fragment instances to a ViewPager by position and uses each fragment's
 * simple class name as its title. Because destroyItem is empty, pages that scroll away keep their
 * fragments.
 */
package unnamed;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public FragmentPageAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance, so the list must stay in step with getCount while the
        // pager is attached.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Pages are never destroyed, so the fragments stay alive.
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page holding a FooFragment is titled "FooFragment", and two pages of one class share a
        // title.
        return fragments.get(position).getClass().getSimpleName();
    }
}
