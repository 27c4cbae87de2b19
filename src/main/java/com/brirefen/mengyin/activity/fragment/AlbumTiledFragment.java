/*
 * Shows the host AlbumActivity's cameraImages in a single grid, or an empty layout when there are
 * none; the list is read once, when the activity is created.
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
import com.brirefen.mengyin.adapter.AlbumImageAdapter;
import com.brirefen.mengyin.bean.album.ImageItem;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.widget.CustomGridView;

import java.util.List;

public class AlbumTiledFragment extends BaseFragment {
    AlbumActivity activity;
    @ViewInject(R.id.relative_default_album_none_layout)
    RelativeLayout noneLayout;
    @ViewInject(R.id.gv_system_default_image)
    CustomGridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_default_album, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AlbumActivity, or this cast throws ClassCastException.
        this.activity = (AlbumActivity) getActivity();
        showImages(activity.cameraImages);
    }

    /**
     * 显示图片列表
     */
    public void showImages(List<ImageItem> items) {
        // Null or empty hides the grid and shows the empty layout; the other branch changes
        // neither visibility.
        if (null == items || items.isEmpty()) {
            gridView.setVisibility(View.GONE);
            noneLayout.setVisibility(View.VISIBLE);
        } else {
            // Each call builds a new adapter, attaches it to the grid, then fills it with the
            // items and refreshes it.
            AlbumImageAdapter systemImageAdapter = new AlbumImageAdapter(BaseApplication.baseInstance());
            gridView.setAdapter(systemImageAdapter);
            systemImageAdapter.setItems(items);
            systemImageAdapter.notifyDataSetChanged();
        }
    }
}
