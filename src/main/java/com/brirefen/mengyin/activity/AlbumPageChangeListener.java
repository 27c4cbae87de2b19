/*
 * Keeps the two album tab buttons in step with the pager: the selected page's button gets its
 * pressed image and the other button gets its normal one.
 */
package com.brirefen.mengyin.activity;

import android.support.v4.view.ViewPager;

import com.brirefen.mengyin.R;

class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {

    final AlbumActivity activity;

    AlbumPageChangeListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int selectPosition) {
        // Page 0 belongs to the system default album button, and every other page index counts as
        // the all-album page, so the two buttons always show opposite states.
        if (selectPosition == 0) {
            activity.systemDefaultAlbumButton.setImageResource(R.drawable.album_tiled_pressed);
            activity.allAlbumButton.setImageResource(R.drawable.album_folder_normal);
        } else {
            activity.allAlbumButton.setImageResource(R.drawable.album_folder_pressed);
            activity.systemDefaultAlbumButton.setImageResource(R.drawable.album_tiled_normal);
        }
    }
}
