/*
 * Album page that lists image folders and, inside one folder, shows that folder's images. The host
 * AlbumActivity supplies the buckets and receives the title and paging changes. The screen state
 * is held only in view visibility: folder list, empty layout or image grid. showImages switches to
 * the grid, and handleBack reads those visibilities to get back to the list.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.AlbumActivity;
import com.brirefen.mengyin.adapter.AlbumAdapter;
import com.brirefen.mengyin.adapter.AlbumImageAdapter;
import com.brirefen.mengyin.bean.album.ImageBucket;
import com.brirefen.mengyin.bean.album.ImageItem;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.widget.CustomGridView;
import com.brirefen.mengyin.widget.CustomListView;

import java.util.List;

/**
 * description:图片分组
 */
public class AlbumFolderListFragment extends BaseFragment {
    AlbumActivity activity;
    @ViewInject(R.id.relative_all_album_none_layout)
    RelativeLayout noneLayout;
    @ViewInject(R.id.lv_all_album_image)
    CustomListView listView;
    @ViewInject(R.id.gv_all_image)
    CustomGridView gridView;
    AlbumAdapter folderAdapter;
    AlbumImageAdapter imageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_album, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be an AlbumActivity, or the cast throws ClassCastException; imageBuckets
        // is read from it only here.
        activity = (AlbumActivity) getActivity();
        showFolders(activity.imageBuckets);
        bindFolderClick();
    }

    /**
     * 分组点击事件
     */
    private void bindFolderClick() {
        this.listView.setOnItemClickListener(new AlbumFolderItemClickListener(this));
    }

    /**
     * 分组显示
     */
    public void showFolders(List<ImageBucket> imageBuckets) {
        // A null or empty list hides the folder list and shows the empty layout instead, and both
        // adapters stay null.
        if (null != imageBuckets && !imageBuckets.isEmpty()) {
            folderAdapter = new AlbumAdapter(BaseApplication.baseInstance(), imageBuckets);
            this.listView.setAdapter(folderAdapter);
            // The image adapter starts with no items and showImages fills it later, so showImages
            // needs showFolders to have had non-empty buckets first.
            imageAdapter = new AlbumImageAdapter(BaseApplication.baseInstance());
            gridView.setAdapter(imageAdapter);
        } else {
            this.listView.setVisibility(View.GONE);
            this.noneLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示一组图片
     */
    public void showImages(List<ImageItem> items) {
        // Folder list hidden and grid shown is the state that handleBack detects.
        this.listView.setVisibility(View.GONE);
        this.gridView.setVisibility(View.VISIBLE);
        this.imageAdapter.setItems(items);
        this.imageAdapter.notifyDataSetChanged();
    }

    /**
     * 处理返回事件
     */
    public boolean handleBack() {
        boolean handled = true;
        //空布局以及文件夹列表都不可见，证明处于某组图片状态
        if (View.GONE == noneLayout.getVisibility() && View.GONE == listView.getVisibility()) {
            this.gridView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            this.activity.setAlbumTitle("");
            this.activity.setPagingEnabled(true);
        } else {
            handled = false;
        }
        return handled;
    }
}
