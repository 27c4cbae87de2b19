/*
 * Opens PictureCropActivity for one album picture when its cell is tapped, unless the owning
 * AlbumImageAdapter reports that the picture failed to load, in which case it shows a toast.
 */
package com.brirefen.mengyin.adapter;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.PictureCropActivity;
import com.brirefen.mengyin.util.ToastUtils;

/**
 * 裁剪图片
 */
class PictureCropClickListener implements View.OnClickListener {

    final AlbumImageAdapter owner;
    // 图片路径
    final String picturePath;

    PictureCropClickListener(AlbumImageAdapter owner, String picturePath) {
        this.owner = owner;

        this.picturePath = picturePath;
    }

    @Override
    public void onClick(View v) {
        // The crop screen opens only when isLoadFailed returns false; otherwise a toast says the
        // picture cannot be loaded.
        if (!owner.isLoadFailed(picturePath)) {
            // 调用裁剪图片Activity，传递图片路径，进入裁剪模式
            Intent intent = new Intent(owner.context, PictureCropActivity.class);
            // The context is not known to be an Activity, and starting an activity from a
            // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The crop screen reads the path under the "picturePath" key.
            intent.putExtra("picturePath", picturePath);

            owner.context.startActivity(intent);
        } else {
            // The message comes from the picture_damaged_or_lost_unable_load string resource.
            ToastUtils.getInstance().showText(
                    owner.context.getString(R.string.picture_damaged_or_lost_unable_load));
        }
    }

}
