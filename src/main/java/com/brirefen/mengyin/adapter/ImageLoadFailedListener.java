package com.brirefen.mengyin.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Records each URI whose image failed to load in the owner's failedUris, at most once.
 * Successful loads are not recorded.
 */
class ImageLoadFailedListener extends SimpleImageLoadingListener {

    final AlbumImageAdapter owner;

    ImageLoadFailedListener(AlbumImageAdapter owner) {
        this.owner = owner;
    }

    // 图片加载失败后调用
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // 加载失败的图片存入
        if (!owner.failedUris.contains(imageUri))
            owner.failedUris.add(imageUri);
    }

}
