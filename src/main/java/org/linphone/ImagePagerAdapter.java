/*
 * Feeds a pager one page fragment per picture path, built on demand from the current list.
 */
package org.linphone;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** One full-screen page per picture. */
class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> pictures = new ArrayList<>();

    ImagePagerAdapter(FragmentActivity activity, FragmentManager fm) {
        // Only the page on screen is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    void setPictures(List<String> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return SlideImagePageFragment.newInstance(pictures.get(position));
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page counts as gone, so after setPictures the pager rebuilds all pages
        // from the new list instead of keeping old ones.
        return POSITION_NONE;
    }
}
