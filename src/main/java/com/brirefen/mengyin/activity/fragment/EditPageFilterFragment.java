/*
 * Bottom tab of the edit screen that lists the photo filters in a grid. When the activity is
 * created it builds a fixed list of 17 FilterInfo entries and hands them to a FilterAdapter. Each
 * entry has a name and a preview drawable, and every entry but the first also has an effect
 * drawable. The grid is then sized from the screen height so that it is wide enough for every
 * entry. Item clicks go to a FilterItemClickListener that receives this fragment.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.EditActivity;
import com.brirefen.mengyin.adapter.FilterAdapter;
import com.brirefen.mengyin.bean.FilterInfo;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.widget.CustomHorizontalScrollView;
import com.brirefen.mengyin.widget.NoScrollHorizontalGridView;

import java.util.ArrayList;
import java.util.List;

public class EditPageFilterFragment extends BaseFragment {
    @ViewInject(R.id.fragment_filter_horizontalScrollView)
    CustomHorizontalScrollView scrollView;
    @ViewInject(R.id.fragment_filter_gridView)
    NoScrollHorizontalGridView gridView;
    EditActivity activity;
    FilterAdapter filterAdapter;
    /**
     * Starts at 0, the position of the first entry, which is the only one built without an effect
     * picture.
     */
    int selectedIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is returned unattached and the fragment
        // manager adds it to the container.
        View view = inflater.inflate(R.layout.fragment_edit_bottom_filter_tab, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an EditActivity, or this cast throws ClassCastException.
        this.activity = (EditActivity) getActivity();
        buildFilters();
        bindItemClick();
    }

    /**
     * 构造滤镜
     */
    private void buildFilters() {
        List<FilterInfo> filters = new ArrayList<>();

        // Position 0 is the unfiltered entry: it gets a preview picture but no effect picture, so
        // its effect field keeps the FilterInfo default.
        FilterInfo filterInfo0 = new FilterInfo();
        filterInfo0.setName("原图");
        filterInfo0.setFilterPreviewPicture(R.drawable.filter_original_0);
        filters.add(filterInfo0);

        // Entries 1 to 16 each pair an effect drawable with its preview drawable; inserting or
        // removing an entry shifts every later position.
        FilterInfo filterInfo1 = new FilterInfo();
        filterInfo1.setName("白日梦");
        filterInfo1.setFilterEffectPicture(R.drawable.code_1_daydream);
        filterInfo1.setFilterPreviewPicture(R.drawable.filter_daydream_1);
        filters.add(filterInfo1);

        FilterInfo filterInfo2 = new FilterInfo();
        filterInfo2.setName("LOMO");
        filterInfo2.setFilterEffectPicture(R.drawable.code_2_lomo);
        filterInfo2.setFilterPreviewPicture(R.drawable.filter_lomo_2);
        filters.add(filterInfo2);

        FilterInfo filterInfo3 = new FilterInfo();
        filterInfo3.setName("清凉");
        filterInfo3.setFilterEffectPicture(R.drawable.code_3_cool);
        filterInfo3.setFilterPreviewPicture(R.drawable.filter_cool_3);
        filters.add(filterInfo3);

        FilterInfo filterInfo4 = new FilterInfo();
        filterInfo4.setName("薄荷");
        filterInfo4.setFilterEffectPicture(R.drawable.code_4_mint);
        filterInfo4.setFilterPreviewPicture(R.drawable.filter_mint_4);
        filters.add(filterInfo4);

        FilterInfo filterInfo5 = new FilterInfo();
        filterInfo5.setName("温暖");
        filterInfo5.setFilterEffectPicture(R.drawable.code_5_warm);
        filterInfo5.setFilterPreviewPicture(R.drawable.filter_warm_5);
        filters.add(filterInfo5);

        FilterInfo filterInfo6 = new FilterInfo();
        filterInfo6.setName("午后");
        filterInfo6.setFilterEffectPicture(R.drawable.code_6_afternoon);
        filterInfo6.setFilterPreviewPicture(R.drawable.filter_afternoon_6);
        filters.add(filterInfo6);

        FilterInfo filterInfo7 = new FilterInfo();
        filterInfo7.setName("胶片");
        filterInfo7.setFilterEffectPicture(R.drawable.code_7_film);
        filterInfo7.setFilterPreviewPicture(R.drawable.filter_film_7);
        filters.add(filterInfo7);

        FilterInfo filterInfo8 = new FilterInfo();
        filterInfo8.setName("暮色");
        filterInfo8.setFilterEffectPicture(R.drawable.code_8_twilight);
        filterInfo8.setFilterPreviewPicture(R.drawable.filter_twilight_8);
        filters.add(filterInfo8);

        FilterInfo filterInfo9 = new FilterInfo();
        filterInfo9.setName("慵懒");
        filterInfo9.setFilterEffectPicture(R.drawable.code_9_indolent);
        filterInfo9.setFilterPreviewPicture(R.drawable.filter_indolent_9);
        filters.add(filterInfo9);

        FilterInfo filterInfo10 = new FilterInfo();
        filterInfo10.setName("一米阳光");
        filterInfo10.setFilterEffectPicture(R.drawable.code_10_sunshine);
        filterInfo10.setFilterPreviewPicture(R.drawable.filter_sunshine_10);
        filters.add(filterInfo10);

        FilterInfo filterInfo11 = new FilterInfo();
        filterInfo11.setName("彩虹");
        filterInfo11.setFilterEffectPicture(R.drawable.code_11_rainbow);
        filterInfo11.setFilterPreviewPicture(R.drawable.filter_rainbow_11);
        filters.add(filterInfo11);

        FilterInfo filterInfo12 = new FilterInfo();
        filterInfo12.setName("晚霞");
        filterInfo12.setFilterEffectPicture(R.drawable.code_12_afterglow);
        filterInfo12.setFilterPreviewPicture(R.drawable.filter_afterglow_12);
        filters.add(filterInfo12);

        FilterInfo filterInfo13 = new FilterInfo();
        filterInfo13.setName("淡雅");
        filterInfo13.setFilterEffectPicture(R.drawable.code_13_elegant);
        filterInfo13.setFilterPreviewPicture(R.drawable.filter_elegant_13);
        filters.add(filterInfo13);

        FilterInfo filterInfo14 = new FilterInfo();
        filterInfo14.setName("回忆");
        filterInfo14.setFilterEffectPicture(R.drawable.code_14_memory);
        filterInfo14.setFilterPreviewPicture(R.drawable.filter_memory_14);
        filters.add(filterInfo14);

        FilterInfo filterInfo15 = new FilterInfo();
        filterInfo15.setName("老照片");
        filterInfo15.setFilterEffectPicture(R.drawable.code_15_old_photo);
        filterInfo15.setFilterPreviewPicture(R.drawable.filter_old_photo_15);
        filters.add(filterInfo15);

        FilterInfo filterInfo16 = new FilterInfo();
        filterInfo16.setName("流年");
        filterInfo16.setFilterEffectPicture(R.drawable.code_16_fleeting_time);
        filterInfo16.setFilterPreviewPicture(R.drawable.filter_fleeting_time_16);
        filters.add(filterInfo16);

        //设置滤镜展示方式
        filterAdapter = new FilterAdapter(getActivity(), filters);
        gridView.setAdapter(filterAdapter);
        //根据屏幕分辩率动态设置格子的宽度
        int horizontalSpacing = DensityUtils.dipToPx(10.0F);
        // Height and column width scale with screen height, at 220 and 180 units per
        // MAX_BASE_HEIGHT units of screen, so they keep the same share of the screen on any
        // device.
        int gridViewHeight = Math.round(Constant.DisplayInfo.heightPixels * 220 / Constant.BaseSet.MAX_BASE_HEIGHT);
        int columnWidth = Math.round(Constant.DisplayInfo.heightPixels * 180 / Constant.BaseSet.MAX_BASE_HEIGHT);
        //预览图纵横比3：4
        final int col = columnWidth / 4 * 3;
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setColumnWidth(col);
        //按滤镜数量设置GridView的宽高
        int total = filters.size();
        // The grid's parent in the inflated layout must be a LinearLayout, or this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        params.height = gridViewHeight;
        params.width = col * total + horizontalSpacing * (total - 1);
        params.leftMargin = horizontalSpacing;
        params.rightMargin = horizontalSpacing;
        // The width is fixed rather than wrapped, so the grid is as wide as all its columns
        // together, even past the screen edge.
        gridView.setLayoutParams(params);
    }

    /**
     * 绑定滤镜单击事件
     */
    private void bindItemClick() {
        gridView.setOnItemClickListener(new FilterItemClickListener(this));
    }
}
