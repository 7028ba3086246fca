/*
 * Each page selection rebuilds the activity's title from the selected position and the pager's
 * page count, which is read again on every call.
 */
package org.linphone;

import androidx.viewpager.widget.ViewPager;

/** The picture pager's title tells which picture shows, as "2/5". */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final SlideImagePagerActivity activity;

    PageChangeListener(SlideImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ViewPager pager = activity.findViewById(net.peltador.R.id.pager);
        // Position counts from zero, hence the +1: position 1 of 5 pages gives "2/5".
        activity.setTitle((position + 1) + "/" + pager.getAdapter().getCount());
    }
}
