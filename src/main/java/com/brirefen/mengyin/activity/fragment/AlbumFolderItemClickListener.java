/*
 * Handles a tap on an album folder row. It looks up the bucket at the tapped position in the
 * fragment's folder adapter and, when that bucket has an image list, it turns off paging on the
 * host activity, shows the bucket name as the album title and hands the images to the fragment.
 */
package com.brirefen.mengyin.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengyin.bean.album.ImageBucket;
import com.brirefen.mengyin.bean.album.ImageItem;

import java.util.List;

class AlbumFolderItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumFolderListFragment folderFragment;

    AlbumFolderItemClickListener(AlbumFolderListFragment folderFragment) {
        this.folderFragment = folderFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageBucket bucket = folderFragment.folderAdapter.getBucket(position);
        // A null bucket or a null image list leaves the screen as it is. Paging is turned off only
        // when images are about to be shown.
        if (bucket != null) {
            List<ImageItem> imageList = bucket.imageList;
            if (imageList != null) {
                folderFragment.activity.setPagingEnabled(false);
                folderFragment.activity.setAlbumTitle(bucket.bucketName);
                folderFragment.showImages(imageList);//显示图片
            }
        }
    }
}
