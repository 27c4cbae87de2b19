/*
 * Bottom tab of the edit screen that offers five label styles in a grid. Views are looked up by id
 * when the view is created. When the activity is created, the five LabelInfo entries are built and
 * handed to a LabelAdapter. The grid's width is then sized from the screen height, and a
 * LabelItemClickListener is attached that receives both this fragment and the host EditActivity.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.EditActivity;
import com.brirefen.mengyin.adapter.LabelAdapter;
import com.brirefen.mengyin.bean.LabelInfo;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.widget.CustomHorizontalScrollView;
import com.brirefen.mengyin.widget.NoScrollHorizontalGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * description:编辑页面的水印文件标签页
 */
public class EditPageLabelFragment extends BaseFragment {
    CustomHorizontalScrollView scrollView;
    NoScrollHorizontalGridView gridView;
    LabelAdapter labelAdapter;
    /**
     * -1 is not a valid position, so at start it marks no label.
     */
    int selectedIndex=-1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_edit_bottom_label_tab, container, false);
        // Found directly in the inflated view; these casts fail if the layout's views are of other
        // types.
        scrollView= (CustomHorizontalScrollView) view.findViewById(R.id.fragment_label_horizontalScrollView);
        gridView= (NoScrollHorizontalGridView) view.findViewById(R.id.fragment_label_gridView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        buildLabels();
        bindItemClick();
    }

    /**
     * 绑定标签水印事件
     */
    private void bindItemClick() {
        // The host must be an EditActivity; it is cast here at bind time and not stored in a
        // field.
        EditActivity activity = (EditActivity) getActivity();
        gridView.setOnItemClickListener(new LabelItemClickListener(this, activity));
    }

    /**
     * 初始化标签
     */
    private void buildLabels(){
        List<LabelInfo> labels=new ArrayList<>();

        // Every style shares the same default text. They differ in preview, text color (white for
        // styles 1 and 4, black for 2, 3 and 5) and left and right background pair.
        LabelInfo labelInfo1=new LabelInfo();
        labelInfo1.setPreviewResource(R.drawable.label_preview_1);
        labelInfo1.setLabelColor(BitmapHelper.getInstance().getResourceColor(R.color.white));
        labelInfo1.setLabelDefaultText(getString(R.string.onclick_edit_text));
        labelInfo1.setLabelLeftBackground(R.drawable.label_background_1_left);
        labelInfo1.setLabelRightBackground(R.drawable.label_background_1_right);
        labels.add(labelInfo1);

        LabelInfo labelInfo2=new LabelInfo();
        labelInfo2.setPreviewResource(R.drawable.label_preview_2);
        labelInfo2.setLabelColor(BitmapHelper.getInstance().getResourceColor(R.color.black_000000));
        labelInfo2.setLabelDefaultText(getString(R.string.onclick_edit_text));
        labelInfo2.setLabelLeftBackground(R.drawable.label_background_2_left);
        labelInfo2.setLabelRightBackground(R.drawable.label_background_2_right);
        labels.add(labelInfo2);

        LabelInfo labelInfo3=new LabelInfo();
        labelInfo3.setPreviewResource(R.drawable.label_preview_3);
        labelInfo3.setLabelColor(BitmapHelper.getInstance().getResourceColor(R.color.black_000000));
        labelInfo3.setLabelDefaultText(getString(R.string.onclick_edit_text));
        labelInfo3.setLabelLeftBackground(R.drawable.label_background_3_left);
        labelInfo3.setLabelRightBackground(R.drawable.label_background_3_right);
        labels.add(labelInfo3);

        LabelInfo labelInfo4=new LabelInfo();
        labelInfo4.setPreviewResource(R.drawable.label_preview_4);
        labelInfo4.setLabelColor(BitmapHelper.getInstance().getResourceColor(R.color.white));
        labelInfo4.setLabelDefaultText(getString(R.string.onclick_edit_text));
        labelInfo4.setLabelLeftBackground(R.drawable.label_background_4_left);
        labelInfo4.setLabelRightBackground(R.drawable.label_background_4_right);
        labels.add(labelInfo4);

        LabelInfo labelInfo5=new LabelInfo();
        labelInfo5.setPreviewResource(R.drawable.label_preview_5);
        labelInfo5.setLabelColor(BitmapHelper.getInstance().getResourceColor(R.color.black_000000));
        labelInfo5.setLabelDefaultText(getString(R.string.onclick_edit_text));
        labelInfo5.setLabelLeftBackground(R.drawable.label_background_5_left);
        labelInfo5.setLabelRightBackground(R.drawable.label_background_5_right);
        labels.add(labelInfo5);

        labelAdapter=new LabelAdapter(getActivity(),labels);
        gridView.setAdapter(labelAdapter);

        int horizontalSpacing = DensityUtils.dipToPx(10.0F);
        // Column width is 166 units per MAX_BASE_HEIGHT units of screen height, so it scales with
        // the screen. The spacing value serves as the column gap and as both side margins.
        int columnWidth = Math.round(Constant.DisplayInfo.heightPixels * 166 / Constant.BaseSet.MAX_BASE_HEIGHT);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setColumnWidth(columnWidth);

        int total=labels.size();
        // Fits every column and the gaps between them: a 166px column and 20px spacing give 5 *
        // 166 + 4 * 20 = 910 px.
        int totalWidth = columnWidth * total + horizontalSpacing * (total - 1);

        // The grid's parent must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        // Height wraps the content here, unlike the filter tab, whose height is computed from the
        // screen height.
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = totalWidth;
        params.leftMargin = horizontalSpacing;
        params.rightMargin = horizontalSpacing;
        gridView.setLayoutParams(params);
    }
}
