/*
 * Handles a tap on a filter in the edit page's grid. It shows the filter's effect picture on the
 * activity, lowers and unhighlights the item that was selected before, then raises and highlights
 * the tapped one. The fragment's selectedIndex, grid and adapter are the state it shares with the
 * fragment. The raise animation gets a FilterAnimationListener, so when it starts the strip
 * scrolls to centre the tapped item.
 */
package com.brirefen.mengyin.activity.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.FilterInfo;
import com.brirefen.mengyin.global.Constant.BaseSet;
import com.brirefen.mengyin.global.Constant.DisplayInfo;

class FilterItemClickListener implements AdapterView.OnItemClickListener{
    final EditPageFilterFragment fragment;

    FilterItemClickListener(EditPageFilterFragment fragment){
        this.fragment= fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.activity == null || fragment.filterAdapter == null) return;
        // Tapping the filter that is already selected does nothing, so it is not animated again.
        if (fragment.selectedIndex == position) return;
        // getChildAt counts only the child views currently attached to the grid. If there is no
        // child at that index, the tap is ignored.
        View child = fragment.gridView.getChildAt(position);
        if (child == null) return;
        FilterInfo filterInfo = fragment.filterAdapter.getFilter(position);
        // When FilterInfo is null the effect image falls back to a transparent drawable, which
        // clears it.
        fragment.activity.filterEffectImage.setImageResource(filterInfo != null ?
                filterInfo.getFilterEffectPicture() : R.drawable.transparent_bg);//设置滤镜效果图
        RelativeLayout selected = (RelativeLayout) child.findViewById(R.id.item_filter_label_common_preview_selected);//选中布局
        if (selected != null) {
            // The lift is 20 units scaled from the base height to the screen height, then negated
            // so the view moves up. For example, heightPixels 1920 and MAX_BASE_HEIGHT 1280 give
            // -30 pixels.
            int translatePixels = -Math.round(DisplayInfo.heightPixels * 20 / BaseSet.MAX_BASE_HEIGHT);
            TranslateAnimation upAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, translatePixels);//上移动画
            View oldChild = fragment.gridView.getChildAt(fragment.selectedIndex);
            if (oldChild != null) {
                TextView oldLabel = (TextView) oldChild.findViewById(R.id.adapter_filter_label_common_tv_name);
                if (oldLabel != null) oldLabel.setBackgroundDrawable(fragment.filterAdapter.createLabelBackground(false));
                RelativeLayout oldSelected = (RelativeLayout) oldChild.findViewById(R.id.item_filter_label_common_preview_selected);//过去选中的布局
                if (oldSelected != null) {
                    oldSelected.setBackgroundResource(R.color.transparent);
                    // The old item moves from the raised offset back to 0. setFillAfter keeps each
                    // view where its 200 ms animation ends.
                    TranslateAnimation downAnimation = new TranslateAnimation(0.0F, 0.0F, translatePixels, 0.0F);//下移动画
                    downAnimation.setDuration(200);
                    downAnimation.setFillAfter(true);
                    downAnimation.setRepeatMode(Animation.REVERSE);
                    oldSelected.startAnimation(downAnimation);//开始下移动画
                }
            }
            TextView newLabel = (TextView) child.findViewById(R.id.adapter_filter_label_common_tv_name);
            if (newLabel != null) newLabel.setBackgroundDrawable(fragment.filterAdapter.createLabelBackground(true));
            selected.setBackgroundResource(R.drawable.edit_item_preview_selected);
            upAnimation.setDuration(200);
            upAnimation.setFillAfter(true);
            upAnimation.setRepeatMode(Animation.REVERSE);
            selected.startAnimation(upAnimation);//开始上移动画
            // selectedIndex changes only when the tapped child has a selected layout. Otherwise
            // the effect image changes but the old index stays recorded.
            fragment.selectedIndex = position;
            // When the raise animation starts, this listener centres the tapped view in the scroll
            // strip.
            upAnimation.setAnimationListener(new FilterAnimationListener(this, view));
        }
    }
}
