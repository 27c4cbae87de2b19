/*
 * Runs the photo edit screen. It sizes the layout regions from the screen height and shows the
 * user's picture taken from the application object. It switches three bottom-menu fragments
 * (watermark, filter, label) inside one container by hiding them all, then showing or lazily
 * adding the chosen one. Watermark widgets arrive through loadWatermarks, which rebuilds the
 * watermark layer only when the list differs from the cached one. Each widget becomes either a
 * fixed view placed by margins or an item handed to a ChartletManager when its flags allow
 * editing. One Handler is shared by both broadcast receivers, both ChartletManagers and the text
 * editor popup, and onDestroy unregisters the receivers and recycles the shared bitmap.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.fragment.EditPageFilterFragment;
import com.brirefen.mengyin.activity.fragment.EditPageLabelFragment;
import com.brirefen.mengyin.activity.fragment.EditPageWaterMarkFragment;
import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.bean.WatermarkFont;
import com.brirefen.mengyin.bean.WatermarkWidget;
import com.brirefen.mengyin.chartlet.ChartletManager;
import com.brirefen.mengyin.chartlet.EditTextPop;
import com.brirefen.mengyin.chartlet.info.StickerInfo;
import com.brirefen.mengyin.chartlet.info.WatermarkInfo;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.receiver.CloseActivityBroadReceiver;
import com.brirefen.mengyin.receiver.WatermarkDownloadReceiver;
import com.brirefen.mengyin.util.LocalImageLoader;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.util.List;

/**
 * 描述：编辑界面
 */
public class EditActivity extends BaseFragmentActivity {

    Dialog dialog;
    @ViewInject(R.id.common_nav_top_header)
    View topHeaderView;                             // 公共头部视图
    @ViewInject(R.id.edit_user_choose_picture_bg_layout)
    LinearLayout pictureBgLayout;                   // 图片、水印编辑区域背景布局
    @ViewInject(R.id.edit_fragment_view)
    FrameLayout fragmentView;                       // fragment 显示界面
    @ViewInject(R.id.edit_bottom_view_layout)
    RadioGroup bottomViewLayout;                    // 菜单显示布局
    @ViewInject(R.id.edit_relative_crop_area)
    RelativeLayout cropArea;                        // 用户图片显示区域布局
    @ViewInject(R.id.edit_relative_watermark_layout)
    RelativeLayout watermarkLayout;                 // 水印显示区域布局
    @ViewInject(R.id.edit_relative_label_layout)
    RelativeLayout labelLayout;                     // 标签显示区域布局
    @ViewInject(R.id.edit_iv_user_choose_picture)
    ImageView pictureImage;                         // 用户图片
    @ViewInject(R.id.edit_iv_filter_effect)
    public ImageView filterEffectImage;             // 滤镜显示布局
    @ViewInject(R.id.edit_btn_watermark)
    RadioButton watermarkButton;                    // 编辑页 "水印"按钮
    @ViewInject(R.id.edit_btn_filter)
    RadioButton filterButton;                       // 编辑页 "滤镜"按钮
    @ViewInject(R.id.edit_btn_label)
    RadioButton labelButton;                        // 编辑页 "标签"按钮
    /**
     * fragment 相关变量
     */
    EditPageWaterMarkFragment watermarkFragment;    // 编辑页 水印菜单界面展示的 fragment
    EditPageFilterFragment filterFragment;          // 编辑界面 滤镜菜单选项界面展示的 fragment
    EditPageLabelFragment labelFragment;            // 编辑界面 标签菜单界面展示的 fragment

    /**
     * 广播相关变量
     */
    CloseActivityBroadReceiver closeReceiver;       // 关闭页面的 receiver
    WatermarkDownloadReceiver downloadReceiver;     // 水印下载结束的 receiver

    /**
     * Created at field initialisation, before onCreate runs, so the same instance exists when the
     * receivers and ChartletManagers are built; showTextEditor also posts its DIALOG_SHOW message
     * through it.
     */
    Handler handler = new EditMessageHandler(this);

    boolean pendingRefresh = false;  // 刷新标记, 为 true 时在 onResume() 中重新加载水印
    /**
     * Page index, offset and count that onResume passes to reloadWatermarks when pendingRefresh is
     * true; setPendingState fills them.
     */
    int pendingPageIndex = 0;
    int pendingOffset = 0;
    int pendingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ViewUtils.inject(this);

        // Order matters here: inject must run before any @ViewInject field is read, and
        // adjustLayoutHeights creates watermarkPanel and labelPanel, which later calls such as
        // dismissPanels and addTextWidget use.
        adjustLayoutHeights();
        initButtonIcons();
        initNavBar();
        showWatermarkFragment(); // 显示水印界面
        registerReceivers(); // 注册广播
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending state is consumed once: the flag is cleared after the reload, so a later
        // resume does not reload again until the flag is set again. watermarkFragment is created
        // in onCreate, so it is not null by the time onResume runs.
        if (pendingRefresh) {
            watermarkFragment.reloadWatermarks(false, pendingPageIndex, pendingOffset, pendingCount);
            pendingRefresh = false;
        }
    }

    /**
     * Stores paging values for the next reload in onResume. A count of -1 keeps the previous
     * count, so setPendingState(2, 10, -1) after a count of 20 keeps 20. This method does not set
     * pendingRefresh.
     */
    public void setPendingState(int pageIndex, int offset, int count) {
        pendingPageIndex = pageIndex;
        pendingOffset = offset;
        if (count != -1) { pendingCount = count; }
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        // Both receivers get this activity's handler, and each is kept in a field so onDestroy can
        // unregister it; the action strings match the receivers' class names.
        closeReceiver = new CloseActivityBroadReceiver(handler);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brirefen.mengyin.receiver.CloseActivityBroadReceiver");
        registerReceiver(closeReceiver, filter);

        downloadReceiver = new WatermarkDownloadReceiver(handler);
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.brirefen.mengyin.receiver.WatermarkDownloadReceiver");
        registerReceiver(downloadReceiver, downloadFilter);
    }

    /**
     * 显示水印界面
     */
    private void showWatermarkFragment() {
        // Called once from onCreate. The instance is kept in the field, so switchFragment shows it
        // again instead of adding a second copy to the container.
        watermarkFragment = new EditPageWaterMarkFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.edit_fragment_view, watermarkFragment);
        transaction.commit();
    }

    /**
     * 隐藏所有 fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that were already created are hidden; a null field means that tab has
        // never been opened.
        if (watermarkFragment != null) { transaction.hide(watermarkFragment); }
        if (filterFragment != null) { transaction.hide(filterFragment); }
        if (labelFragment != null) { transaction.hide(labelFragment); }

    }

    /**
     * 处理顶部导航栏相关事件
     */
    private void initNavBar() {
        // Both header listeners get this activity so they can call back into it.
        showHeaderWithListener(getString(R.string.edit), R.drawable.edit_save_selector, new EditClickListener(this), new EditSaveClickListener(this));
        watermarkButton.setChecked(true);   // 设置默认选中“水印”按钮
        // The listener is attached after the default check above, so that initial check is not
        // delivered to EditCheckedListener at startup.
        bottomViewLayout.setOnCheckedChangeListener(new EditCheckedListener(this));
    }

    /**
     * fragment 切换.
     *
     * @param rid 底部菜单中被选中的 RadioButton 的 id
     */
    void switchFragment(int rid) {
        // Every existing fragment is hidden first. Then the chosen one is shown, or created and
        // added on first use, so only it is visible after the commit. An id other than the three
        // buttons leaves all of them hidden.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (rid) {
            case R.id.edit_btn_watermark:
                if (watermarkFragment != null) {
                    transaction.show(watermarkFragment);
                } else {
                    watermarkFragment = new EditPageWaterMarkFragment();
                    transaction.add(R.id.edit_fragment_view, watermarkFragment);
                }
                break;
            case R.id.edit_btn_filter:
                if (filterFragment != null) {
                    transaction.show(filterFragment);
                } else {
                    filterFragment = new EditPageFilterFragment();
                    transaction.add(R.id.edit_fragment_view, filterFragment);
                }
                break;
            case R.id.edit_btn_label:
                if (labelFragment != null) {
                    transaction.show(labelFragment);
                } else {
                    labelFragment = new EditPageLabelFragment();
                    transaction.add(R.id.edit_fragment_view, labelFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 调整布局
     */
    private void adjustLayoutHeights() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topHeaderView.getLayoutParams();
        // Each region height is a fixed share of the screen height relative to MAX_BASE_HEIGHT.
        // When heightPixels equals MAX_BASE_HEIGHT, the four heights come out as exactly 96, 828,
        // 266 and 90 pixels.
        int navHeight = Math.round(Constant.DisplayInfo.heightPixels * 96 / Constant.BaseSet.MAX_BASE_HEIGHT);
        params.height = navHeight; // 顶部导航栏的动态高度
        topHeaderView.setLayoutParams(params);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pictureBgLayout.getLayoutParams();
        int layoutHeight = Math.round(Constant.DisplayInfo.heightPixels * 828 / Constant.BaseSet.MAX_BASE_HEIGHT);
        layoutParams.height = layoutHeight; // “编辑”图片、水印、文字显示区域布局的动态高度
        pictureBgLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams fragmentParams = (LinearLayout.LayoutParams) fragmentView.getLayoutParams();
        int changeHeight = Math.round(Constant.DisplayInfo.heightPixels * 266 / Constant.BaseSet.MAX_BASE_HEIGHT);
        fragmentParams.height = changeHeight;   // fragment 显示布局的高度
        fragmentView.setLayoutParams(fragmentParams);

        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomViewLayout.getLayoutParams();
        int bottomHeight = Math.round(Constant.DisplayInfo.heightPixels * 90 / Constant.BaseSet.MAX_BASE_HEIGHT);
        bottomParams.height = bottomHeight; // 底部菜单区域的高度
        bottomViewLayout.setLayoutParams(bottomParams);

        int cropHeight = Math.round(Constant.DisplayInfo.heightPixels * 800 / Constant.BaseSet.MAX_BASE_HEIGHT);
        LinearLayout.LayoutParams uPhotoParams = (LinearLayout.LayoutParams) cropArea.getLayoutParams();
        uPhotoParams.height = cropHeight;
        // Keeps a 3:4 width-to-height ratio, with the integer division done first. A cropHeight of
        // 800 gives 800 / 4 * 3 = 600, and 803 also gives 200 * 3 = 600.
        uPhotoParams.width = cropHeight / 4 * 3;
        cropArea.setLayoutParams(uPhotoParams);

        // 加载默认用户选择的图片
        pictureImage.setImageBitmap(BaseApplication.baseInstance().getBitmap());

        // The two chartlet managers are built here, after injection, on their own layers and with
        // the shared handler. Before this runs both fields are null, which dismissPanels checks
        // for.
        watermarkPanel = new ChartletManager(this, watermarkLayout, handler);
        labelPanel = new ChartletManager(this, labelLayout, handler);
    }

    @OnClick(R.id.common_nav_top_header)
    public void onClick(View v) {
        dismissPanels();
    }

    /**
     * 控制隐藏所有选中的属性面板(图标、文字面板)
     */
    final void dismissPanels() {
        // updateSelection is called with null and -1 only for a manager that already holds at
        // least one image view; an empty or missing manager is skipped.
        if (watermarkPanel != null && watermarkPanel.imageViews.size() > 0) {
            watermarkPanel.updateSelection(null, -1);
        }
        if (labelPanel != null && labelPanel.imageViews.size() > 0) {
            labelPanel.updateSelection(null, -1);
        }
    }

    /**
     * 初始化底部导航条按钮的背景
     */
    private void initButtonIcons() {
        //水印按钮
        StateListDrawable stateListDrawable = PhotoUtils.createStateDrawable(R.drawable.edit_water_mark_normal, R.drawable.edit_water_mark_pressed);
        // Each bottom button gets a two-state drawable on its left side, built from a normal
        // resource and a pressed resource.
        watermarkButton.setCompoundDrawablesWithIntrinsicBounds(stateListDrawable, null, null, null);
        //滤镜按钮
        StateListDrawable drawableEffect = PhotoUtils.createStateDrawable(R.drawable.edit_filter_normal, R.drawable.edit_filter_pressed);
        filterButton.setCompoundDrawablesWithIntrinsicBounds(drawableEffect, null, null, null);
        //标签按钮
        StateListDrawable drawableLabel = PhotoUtils.createStateDrawable(R.drawable.edit_label_normal, R.drawable.edit_label_pressed);
        labelButton.setCompoundDrawablesWithIntrinsicBounds(drawableLabel, null, null, null);
    }

    /**
     * 根据水印的属性对水印图片和文字进行分析和显示
     *
     * @param list WatermarkWidget watermarks
     */
    public void loadWatermarks(List<WatermarkWidget> list, WatermarkFont watermarkFont) {
        // There are three outcomes. A null or empty list clears the layer. A list that differs
        // from the cache, or arrives when there is no cache yet, clears the layer and rebuilds it.
        // An equal list leaves the existing views untouched. In every case the given list becomes
        // the new cache.
        if (list == null || list.isEmpty()) {
            watermarkLayout.removeAllViews();
        } else if (watermarkWidgets == null || !PhotoUtils.isSameWidgetList(watermarkWidgets, list)) {
            watermarkLayout.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                WatermarkWidget watermark = list.get(i);
                // Widgets with an empty type are skipped, and unknown types fall to default and
                // are ignored. The loop index i, not a count of added views, is what
                // loadWidgetImage stores in the image tag.
                if (TextUtils.isEmpty(watermark.getWidgetType())) {
                    continue;
                }
                switch (watermark.getWidgetType()) {
                    case "01": // 水印底图
                        ImageView imageView = new ImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The view is added before its layout params are read, because addView is
                        // what gives it the RelativeLayout params that the cast below relies on.
                        watermarkLayout.addView(imageView);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        imageView.setLayoutParams(params);
                        // The tag is the widget's default image path.
                        imageView.setTag(watermark.getDefaultImage());

                        loadWidgetImage(imageView, i, watermark, null);
                        break;
                    case "02": // 水印图片
                        addImageWidget(watermark, i);
                        break;
                    case "03": // 主标题
                        addTextWidget(watermark, false, watermarkFont);
                        break;
                    case "04":  // 地址(地址信息取自定位信息)
                        addTextWidget(watermark, true, watermarkFont);
                        break;
                    default:
                        break;
                }
            }
        }
        watermarkWidgets = list;
    }

    /**
     * 添加水印图片/文字的图标
     *
     * @param watermark
     * @param index
     */
    private void addImageWidget(WatermarkWidget watermark, int index) {
        // Sizes come from the container's current size, so the watermark layout must already be
        // measured; at zero width or height every size and offset becomes zero. Widths and
        // horizontal offsets scale against MAX_BASE_WIDTH, and heights and vertical offsets scale
        // against EDIT_WATERMARK_HEIGHT.
        int containerHeight = watermarkLayout.getHeight();
        int containerWidth = watermarkLayout.getWidth();

        int width = Math.round(containerWidth * (watermark.getWidth() / Constant.BaseSet.MAX_BASE_WIDTH));
        int height = Math.round(containerHeight * (watermark.getHeight() / Constant.BaseSet.EDIT_WATERMARK_HEIGHT));

        int left = Math.round(containerWidth * (watermark.getHorizontalOffset() / Constant.BaseSet.MAX_BASE_WIDTH));
        int top = Math.round(containerHeight * (watermark.getVerticalOffset() / Constant.BaseSet.EDIT_WATERMARK_HEIGHT));

        ImageView imageView = new ImageView(this);
        StickerInfo stickerInfo = null;
        // Any one of the delete, move or zoom flags turns the image into a sticker. Its position
        // is the centre point, so left 100 and width 60 give x = 130. Nothing is added to the
        // layout on this path; the sticker info travels with the image load instead. Without any
        // of these flags, the image is a fixed view placed by margins and tagged with its image
        // path.
        if (isFlagSet(watermark.getIsDelete())
                || isFlagSet(watermark.getIsMove())
                || isFlagSet(watermark.getIsZoom())) {
            stickerInfo = new StickerInfo();
            stickerInfo.setPosition(new Point(left + width / 2, top + height / 2));
            stickerInfo.setSize(new Point(width, height));

            stickerInfo.setDeletable(isFlagSet(watermark.getIsDelete()));
            stickerInfo.setMovable(isFlagSet(watermark.getIsMove()));
            stickerInfo.setScalable(isFlagSet(watermark.getIsZoom()));
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            watermarkLayout.addView(imageView);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            params.leftMargin = left;
            params.topMargin = top;
            imageView.setLayoutParams(params);
            imageView.setTag(watermark.getDefaultImage());
        }
        loadWidgetImage(imageView, index, watermark, stickerInfo);
    }

    /**
     * Builds a title or address text widget. Only the delete and move flags are read here, so a
     * text that can only be zoomed is shown as a plain TextView.
     */
    private void addTextWidget(WatermarkWidget watermark, boolean fixedAddress, WatermarkFont watermarkFont) {
        BaseApplication instance = BaseApplication.baseInstance();
        PreferenceHelper helper = new PreferenceHelper();
        // Each location value comes from the application object and falls back to the saved
        // preference when that value is empty.
        String realCity = TextUtils.isEmpty(instance.getCity()) ? helper.getString("setCity") : instance.getCity();
        String provinceCity = TextUtils.isEmpty(instance.getProvince()) ? helper.getString("setProvince") : instance.getProvince();
        // When city and province differ, the text is the province, a dot, then the city, so "A"
        // and "B" give "A.B". When they are equal, the detailed address is used instead, again
        // falling back to the saved preference.
        String format = !realCity.equals(provinceCity) ?
                provinceCity + "." + realCity :
                (TextUtils.isEmpty(instance.getDetailAddr()) ? helper.getString("setDetailAddress") : instance.getDetailAddr());
        String color = watermark.getTextColor();
        if (TextUtils.isEmpty(color)) {
            color = "ffffff"; // 默认白色
        }

        int containerHeight = watermarkLayout.getHeight();
        int containerWidth = watermarkLayout.getWidth();

        int height = Math.round(containerHeight * (watermark.getHeight() / Constant.BaseSet.EDIT_WATERMARK_HEIGHT));
        int width = Math.round(containerWidth * (watermark.getWidth() / Constant.BaseSet.MAX_BASE_WIDTH));

        int left = Math.round(containerWidth * (watermark.getHorizontalOffset() / Constant.BaseSet.MAX_BASE_WIDTH));
        int top = Math.round(containerHeight * (watermark.getVerticalOffset() / Constant.BaseSet.EDIT_WATERMARK_HEIGHT));

        if (!isFlagSet(watermark.getIsDelete()) && !isFlagSet(watermark.getIsMove())) {
            TextView textView = new TextView(this);
            textView.setText(fixedAddress ? format : watermark.getDefaultText());
            // The stored colour has no leading hash, so one is added before parsing;
            // Color.parseColor throws on a value that is not a valid colour.
            textView.setTextColor(Color.parseColor("#" + color));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(watermark.getTextSize());

            // 设置加载的字体
            if (watermarkFont != null) {
                Typeface typeface = watermarkFont.isAssetPath() ?
                        Typeface.createFromAsset(getAssets(), watermarkFont.getFontUrl()) :
                        Typeface.createFromFile(watermarkFont.getFontUrl());
                textView.setTypeface(typeface);
            }
            // 设置水印文字的排版方向
            if ("02".equals(watermark.getTextOrientation())) { // 单字竖排
                // A maximum width of one em forces a line break after every character.
                textView.setMaxEms(1);
            } else { // 横排
                textView.setSingleLine(true);
            }

            // The tag is the text shown. onActivityResult later finds this view with
            // findViewWithTag using that string, so when two text views show the same text, the
            // first match in the layout is the one found.
            textView.setTag(textView.getText().toString());
            watermarkLayout.addView(textView);
            // Clicking the text hands the view, the widget and the address flag to
            // WatermarkPositionClickListener.
            textView.setOnClickListener(new WatermarkPositionClickListener(this, fixedAddress, textView, watermark));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.leftMargin = left;
            params.topMargin = top;

            // The size follows the content, and only the margins from the computed offsets
            // position the view. The computed width and height matter only in the branch below.
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            textView.setLayoutParams(params);
        } else {
            // Movable or deletable text is described by a WatermarkInfo, centred the same way as
            // image stickers, and passed to watermarkPanel.addPosition instead of being added to
            // the layout here.
            WatermarkInfo watermarkInfo = new WatermarkInfo();
            watermarkInfo.setPosition(new Point(left + width / 2, top + height / 2));
            watermarkInfo.setSize(new Point(width, height));

            watermarkInfo.setDeletable(isFlagSet(watermark.getIsDelete()));
            watermarkInfo.setMovable(isFlagSet(watermark.getIsMove()));
            watermarkInfo.setFixed(fixedAddress);
            watermarkInfo.setTextSize(watermark.getTextSize());
            watermarkInfo.setText(fixedAddress ? format : watermark.getDefaultText());
            watermarkInfo.setLayoutType(watermark.getTextOrientation());
            watermarkInfo.setTextColor("#" + color);
            watermarkInfo.setFont(watermarkFont);

            watermarkPanel.addPosition(watermarkInfo);
        }
    }

    /**
     * 显示文字细节编辑弹框
     *
     * @param textView
     * @param isChangeable
     */
    void showTextEditor(TextView textView, boolean isChangeable) {
        // DIALOG_SHOW is sent to the handler before the popup opens, and then the keyboard
        // listener is attached. The decor view it returns goes to LabelEditCallback along with the
        // text view, matching what removeOnSoftKeyBoardVisibleListener takes.
        Message message = handler.obtainMessage();
        message.what = Constant.Handler.DIALOG_SHOW;
        handler.sendMessage(message);

        View decorView = addOnSoftKeyBoardVisibleListener();

        new EditTextPop(this, textView.getText().toString(), new LabelEditCallback(this, decorView, textView, isChangeable));
    }

    /**
     * 加载水印控件上的图标
     *
     * @param view
     * @param index
     * @param watermark
     * @param stickerInfo
     */
    private void loadWidgetImage(View view, int index, WatermarkWidget watermark, StickerInfo stickerInfo) {
        // A widget without a default image loads nothing. The tag carries the widget index and the
        // image path, and the callback flag is set only when sticker info exists.
        if (!TextUtils.isEmpty(watermark.getDefaultImage())) {
            boolean assetPath = watermark.isAssetsPath();

            DataTagInfo tag = new DataTagInfo(index, 0, watermark.getDefaultImage(), assetPath);
            tag.setOnLoadingImage(R.drawable.transparent_bg);
            if (stickerInfo != null) {
                tag.setCallback(true);
            }
            // An ImageView gets the image displayed directly with ChartletImageListener. For a
            // TextView the image is only preloaded, and TextBackgroundListener receives the
            // result.
            if (view instanceof ImageView) {
                new LocalImageLoader().displayImage((ImageView) view, tag,
                        new ChartletImageListener(this, stickerInfo));
            } else if (view instanceof TextView) {
                new LocalImageLoader().preloadImage(tag, new TextBackgroundListener(this));
            }
        }
    }

    /**
     * Flags are strings, and only exactly "1" counts as set, so null, empty and "0" all mean off.
     */
    private boolean isFlagSet(String flag) {
        return "1".equals(flag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result without an intent is ignored. The switch is on resultCode, not requestCode, so
        // the screen that returned decides which branch runs.
        if (data == null) { return; }

        switch (resultCode) {
            case Constant.ActivityReqAndRes.resFixedPositionCode: // 修改文字标签(需要在列表中找到相应的文字标签)
                String chooseAddress = data.getStringExtra("chooseAddress");
                int currentEditNum = data.getIntExtra("currentEditNum", -1);
                // A valid index means the address belongs to an item in watermarkPanel. -1 means a
                // plain TextView, which is found through the tag passed back as locationTag.
                if (currentEditNum != -1) {
                    watermarkPanel.updatePositionText(chooseAddress, currentEditNum);
                } else {
                    String locationTag = data.getStringExtra("locationTag");
                    TextView textView = (TextView) watermarkLayout.findViewWithTag(locationTag);
                    if (textView != null) {
                        textView.setText(chooseAddress);
                        // the tag follows the text, so the next pick finds the view again
                        textView.setTag(chooseAddress);
                    }
                }
                break;
            case Constant.ActivityReqAndRes.resMoreTypeResultCode: // 水印属性
                // 解析返回的水印 Id 和类型名
                final int cateId = data.getIntExtra("userChooseWatermarkId", -1);
                final String wType = data.getStringExtra("userChooseWatermarkTypeName");

                // An id other than -1 and a non-empty type name are both required before the
                // fragment is asked to select a page.
                if (watermarkFragment != null && cateId != -1 && !TextUtils.isEmpty(wType)) {
                    watermarkFragment.selectPageByName(cateId, wType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 退出确认弹出框
     */
    final void confirmDiscard() {
        // This local CustomDialog is separate from the dialog field, and both button listeners
        // receive it together with this activity.
        CustomDialog dialog = new CustomDialog(EditActivity.this, R.layout.user_choose_dialog);
        // 创建弹窗
        TextView tv_content = (TextView) dialog.findView(R.id.tv_user_choose_dialog_content);
        tv_content.setText("是否放弃当前编辑的图片?");
        dialog.findView(R.id.btn_user_choose_dialog_sure).setOnClickListener(new CloseEditClickListener(this, dialog));
        dialog.findView(R.id.btn_choose_dialog_cancel).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Holds only the most recently added listener. Each add should be matched by a remove before
     * the next add; otherwise the earlier listener stays attached to the view tree.
     */
    KeyboardVisibilityListener keyboardListener;

    /**
     * 为 decorView 添加软键盘显示状态的监听, 返回 decorView
     */
    public View addOnSoftKeyBoardVisibleListener() {
        View decorView = getWindow().getDecorView();
        // The listener is kept so that removal detaches this very instance. The decor view is
        // returned so the caller can hand it back when removing.
        keyboardListener = new KeyboardVisibilityListener(this, decorView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        return decorView;
    }

    /**
     * 移除 OnGlobalLayoutListener
     *
     * @param decorView
     */
    public void removeOnSoftKeyBoardVisibleListener(View decorView) {
        // Detaches whatever keyboardListener holds at the time of the call, so the call pairs with
        // the latest addOnSoftKeyBoardVisibleListener.
        decorView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly; it only opens the
        // discard confirmation.
        confirmDiscard();
    }

    @Override
    public Activity getActivity() {
        // Hands this activity to code written against the base class.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if its field was set in registerReceivers.
        if (closeReceiver != null) { unregisterReceiver(closeReceiver); }
        if (downloadReceiver != null) { unregisterReceiver(downloadReceiver); }

        // The bitmap is held by the application object, so recycling it here affects everything
        // else that reads it; a recycled bitmap can no longer be drawn.
        Bitmap bitmap = BaseApplication.baseInstance().getBitmap();
        if (bitmap != null) {
            bitmap.recycle();
            System.gc();
        }
    }

    /**  水印区域与标签区域的贴图管理 */
    ChartletManager watermarkPanel = null;
    /**
     * Public, so code outside this class can reach the label layer; like watermarkPanel, it is
     * created in adjustLayoutHeights and is null before that.
     */
    public ChartletManager labelPanel = null;

    /**  缓存水印集合 */
    List<WatermarkWidget> watermarkWidgets;

    public int selectedIndex = -1;

    public boolean enabled = true;
}
