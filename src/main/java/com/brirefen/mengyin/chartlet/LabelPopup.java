/*
 * A full-screen label editing popup, built and shown from its constructor, with a hot word panel
 * and an expression panel beneath the input field. Hot words come from a network request when
 * connected and the stored last request date differs from today; otherwise they come from the
 * local database. showHotWords reorders the list with RandomOrderComparator, measures the word at
 * currentIndex in a hidden layout through a posted HotWordFlowRunnable, and hands on a
 * HotWordFillCallback that fills the flow layout. Listeners wired in initPopup switch panels,
 * insert words or expressions, load another batch and confirm the edit. keyboardShown decides
 * whether a panel switch hides the keyboard first.
 */
package com.brirefen.mengyin.chartlet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.ExpressionAdapter;
import com.brirefen.mengyin.bean.HotWordInfo;
import com.brirefen.mengyin.chartlet.richtext.ExpressionHelper;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.viewstate.NetStateManager;
import com.brirefen.mengyin.widget.CustomEditText;
import com.brirefen.mengyin.widget.CustomGridView;
import com.brirefen.mengyin.widget.CustomRelativeViewSwitcher;
import com.brirefen.mengyin.widget.CustomScrollView;
import com.brirefen.mengyin.widget.XCFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 贴图标签编辑窗口。
 * */
public class LabelPopup extends PopupWindow {
    /**
     * Supplies the activity used as context, window and inflater for every view built here.
     */
    final ChartletManager manager;

	/**
	 * Replaced by showHotWords with the reordered list.
	 */
	List<HotWordInfo> hotWords = new ArrayList<HotWordInfo>();

	/**
	 * The id of the label being edited, as passed by ChartletManager.onChartletClicked.
	 */
	int editIndex;
	boolean hotWordTabShown = true;
	int rowIndex = 0;
	int rowWidth = 0;

	final List<HotWordInfo> sortedHotWords = new ArrayList<HotWordInfo>();

	/**
	 * measureHotWords reads the word at this position, so it must stay below the size of the list
	 * being measured.
	 */
	int currentIndex = 0;			//热词列表当前索引
	/**
	 * Starts at 0, so the first click is never treated as too frequent.
	 */
	private long lastClickTime;							//上次点击的时间
	/** Whether the soft keyboard is currently shown. */
	boolean keyboardShown;

    private void loadHotWords(
            final RelativeLayout measureLayout,
            final XCFlowLayout hotWordLayout,
            final EditText editText) {
        /**
         * 首先检查是否上次请求热词的日期为当天，若同一日内，取出数据库中的热词，不再请求。
         * 否则重新请求热词
         * */
        PreferenceHelper preference = new PreferenceHelper();
        // Preference keys shared with whatever records the last request date and time.
        String lastReqDate = preference.getString("lastTimeReqHotWordDate");

        // getCurrentTime(0) gives the string compared with the stored date; getCurrentTime(4)
        // below gives the time handed to the request callback.
        String todayDate = PhotoUtils.getCurrentTime(0);
        // A request is made only when the device is connected and the stored date is not today's;
        // in every other case the database is read.
        if (NetStateManager.connected && !todayDate.equals(lastReqDate)) {
            String requestTime = PhotoUtils.getCurrentTime(4);
            // The preference, the date and the request time go to HotWordLoadCallback, which handles the response.
            HttpRequests httpRequests = new HttpRequests(new HotWordLoadCallback(this, measureLayout, hotWordLayout, editText, preference, todayDate, requestTime));

            String lastReqTime = preference.getString("lastTimeReqHotWordTime");
            if (TextUtils.isEmpty(lastReqTime)) {
                // With no stored time, a fixed early timestamp is sent instead of an empty string.
                lastReqTime = "1990-01-01 00:00:00";
            }
            // The response goes to the HotWordLoadCallback given to HttpRequests above.
            httpRequests.clientQueryHotWordList(lastReqTime);
        } else {// 今天已经请求过热词数据，或者网络不可用
            loadHotWordsFromDb(measureLayout, hotWordLayout, editText);
        }
    }

    final void loadHotWordsFromDb(final RelativeLayout measureLayout, final XCFlowLayout hotWordLayout, final EditText editText) {
        try {
            // A null or empty result leaves the panel as it is, and a DbException is only printed,
            // so the popup still opens without hot words.
            List<HotWordInfo> dbHotWordInfos = BaseApplication.db.findAll(HotWordInfo.class);
            if (dbHotWordInfos != null && !dbHotWordInfos.isEmpty()) {
                showHotWords(dbHotWordInfos, measureLayout, hotWordLayout, editText);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示热词, 将从接口或者数据库中拿来的热词显示到界面控件中
     */

    void showHotWords(List<HotWordInfo> hotWordList, final RelativeLayout measureLayout, final XCFlowLayout hotWordLayout, final EditText editText) {
        // sortHotWords reorders the given list in place and returns it, so hotWords and the
        // caller's list are the same object.
        hotWords = sortHotWords(hotWordList);
        measureHotWords(hotWords, measureLayout, new HotWordFillCallback(this, hotWordLayout, editText));
    }

    /**
     * Builds one invisible TextView styled like the visible tags (14sp text, 5dp padding, 7dp side
     * margins) for the word at currentIndex, so that its size can be taken before the tags are
     * laid out.
     */
    void measureHotWords(List<HotWordInfo> hotWords, RelativeLayout measureLayout, HotWordsCallback onFillCallback) {
        int paddingPx = DensityUtils.dipToPx(5);
        int marginPx = DensityUtils.dipToPx(7);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = marginPx;
        layoutParams.rightMargin = marginPx;
        layoutParams.topMargin = paddingPx;
        layoutParams.bottomMargin = paddingPx;
        // hotWords must have an entry at currentIndex; loadHotWordsFromDb calls through only with
        // a non-empty list.
        String content = hotWords.get(currentIndex).getContent();
        TextView tv = new TextView(manager.activity);
        tv.setTextSize(14);
        tv.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        tv.setText(content);
        // An INVISIBLE view still takes part in layout and gets a size, but it is not drawn.
        tv.setVisibility(View.INVISIBLE);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundDrawable(createRoundBackground(10, "#ffffff"));
        measureLayout.addView(tv, layoutParams);

        // post runs the runnable later on the UI thread, after the view has been added to
        // measureLayout.
        tv.post(new HotWordFlowRunnable(this, tv, marginPx, measureLayout, onFillCallback, hotWords));
    }

    /**
     * 对热词排序
     * */
    List sortHotWords(List unsortedHotWords) {
        // Collections.sort reorders in place. The raw List types mean the element type is not
        // checked at compile time.
        Collections.sort(unsortedHotWords, new RandomOrderComparator(this));
        return unsortedHotWords;
    }

    /**
     * 设置圆角背景色
     * */
    private GradientDrawable createRoundBackground(int round, String color) {
        // The radius is given in dp and converted to pixels.
        int roundRadius = DensityUtils.dipToPx(round); // 圆角半径
        // A zero stroke width means no border is drawn.
        int strokeWidth = 0; // 0dp 边框宽度
        int strokeColor = BitmapHelper.getInstance().getResourceColor(R.color.transparent); // 边框颜色透明
        int fillColor = Color.parseColor(color);// 内部填充颜色

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

	/**
	 * 切换热词、表情面板，键盘弹出时先收起键盘
	 */
	void switchExpressionTab(boolean showHotWordTab,
                                     CustomRelativeViewSwitcher relativeViewSwitcher, ImageView changeExpressionImg, TextView infoText) {
		// When the keyboard is up, it is hidden first and the panel switch is posted 100 ms later
		// instead of applied at once; otherwise the switch happens immediately.
		if (keyboardShown) {
            InputMethodManager im = (InputMethodManager) manager.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, and since keyboardShown is true here, the
            // flip hides it.
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            relativeViewSwitcher.postDelayed(new PanelSwitchRunnable(this, showHotWordTab, relativeViewSwitcher, changeExpressionImg, infoText), 100);
        } else
            applyTabState(showHotWordTab, relativeViewSwitcher, changeExpressionImg, infoText);
    }

    /**
     * Applies the specified panel visibility information to the UI controls.
     */
    final void applyTabState(boolean showHotWordTab, CustomRelativeViewSwitcher relativeViewSwitcher, ImageView changeExpressionImg, TextView infoText) {
        if (showHotWordTab) {
            // Child 0 is the hot word panel and child 1 the expression panel; the text colour and
            // icon mark which one is active.
            relativeViewSwitcher.setNoAnimationShowView(0);
            infoText.setTextColor(BitmapHelper.getInstance().getResourceColor(R.color.blue_bef7ff));
            changeExpressionImg.setImageResource(R.drawable.label_pop_expression_normal);
        } else {
            relativeViewSwitcher.setNoAnimationShowView(1);
            changeExpressionImg.setImageResource(R.drawable.label_pop_expression_pressed);
            infoText.setTextColor(BitmapHelper.getInstance().getResourceColor(R.color.white));
        }
    }

    /**
     * Registers a global layout listener on the window's decor view.
     */
    private void watchKeyboardLayout(final CustomRelativeViewSwitcher relativeViewSwitcher, final ImageView changeExpressionImg, final TextView infoText) {
        // The decor view spans the whole window, so its global layout listener fires whenever the
        // window resizes, for example when the keyboard opens or closes.
        final View visiableView = manager.activity.getWindow().getDecorView();
        ViewTreeObserver observer = visiableView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, visiableView, changeExpressionImg, infoText, relativeViewSwitcher));
    }

	/**
	 * 根据新的list填充热词控件
	 * 
	 * @param hotWordList
	 * @param editText
	 */
	void showHotWordTags(XCFlowLayout hotWordLayout,EditText editText, List<HotWordInfo> hotWordList) {
		// Clears the previous batch so that the new tags replace it rather than being added after
		// it.
		if (hotWordLayout.getChildCount() > 0) {
            hotWordLayout.removeAllViews();
        }

        int paddingPx = DensityUtils.dipToPx(5);
        int marginPx = DensityUtils.dipToPx(7);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = marginPx;
        layoutParams.rightMargin = marginPx;
        layoutParams.topMargin = paddingPx;
        layoutParams.bottomMargin = paddingPx;
        // 根据热词集合动态填充页面数据
        for (int i = 0; i < hotWordList.size(); i++) {
            String content = hotWordList.get(i).getContent();
            TextView tv = new TextView(manager.activity);
            // 设置热词字体色
            tv.setTextColor(Color.parseColor("#" + hotWordList.get(i).getWordColor()));
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            tv.setText(content);
            // 动态设置圆角背景色
            tv.setBackgroundDrawable(createRoundBackground(10, "#" + hotWordList.get(i).getBackgroundColor()));
            // Each tag inserts its own text into editText when tapped.
            tv.setOnClickListener(new TextInsertClickListener(this, content, editText));
            hotWordLayout.addView(tv, layoutParams);
        }
	}

	/**
	 * The popup is built and shown before the constructor returns, so callers do not call a show
	 * method.
	 */
	public LabelPopup(ChartletManager manager, int index, String templateText) {
        super();
        this.manager = manager;
        this.editIndex = index;
        initPopup(templateText);
    }

	/**
	 * 初始化编辑窗口
	 * 
	 * @param templateText
	 */
	private void initPopup(String templateText) {
        // Inflated with no parent, because the view becomes the popup's content below.
        View contentView = manager.activity.getLayoutInflater().inflate(R.layout.label_pop_layout, null);
        LinearLayout topLayout = (LinearLayout) contentView.findViewById(R.id.line_label_pop_top_layout);
        CustomEditText editText = (CustomEditText) contentView.findViewById(R.id.et_label_pop_edit);
        TextView infoText = (TextView) contentView.findViewById(R.id.tv_label_pop_hot_text);
        ImageView changeExpressionImg = (ImageView) contentView.findViewById(R.id.iv_label_pop_expression);
        ImageView sureImg = (ImageView) contentView.findViewById(R.id.iv_label_pop_sure);
        View divideview = contentView.findViewById(R.id.view_label_pop_divide);
        final CustomRelativeViewSwitcher relativeViewSwitcher = (CustomRelativeViewSwitcher) contentView.findViewById(R.id.relative_label_pop_layout);
        XCFlowLayout hotTextLayout = (XCFlowLayout) contentView.findViewById(R.id.xcf_label_pop_hot_text);
        TextView changeBatchText = (TextView) contentView.findViewById(R.id.tv_label_pop_change_batch);
        CustomGridView expressionGrid = (CustomGridView) contentView.findViewById(R.id.gv_label_pop_expression);
        CustomScrollView scrollView = (CustomScrollView) contentView.findViewById(R.id.scroll_label_pop_hot_text);

        final RelativeLayout measureLayout = (RelativeLayout) contentView.findViewById(R.id.relative_label_pop_measure);


        // 初始化键盘监听
        watchKeyboardLayout(relativeViewSwitcher, changeExpressionImg, infoText);

        // 初始化输入框
        editText.showClear = true;
        // Sets up the input field's clear option and its search listener.
        editText.addSearchListener();

        // 设置window属性
        this.setContentView(contentView);
        // With both dimensions FILL_PARENT and a black background at alpha 127 of 255, roughly
        // half opaque, the popup dims the whole screen behind it.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        // 设置输入法对应的模式为一直推上去
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the panels stay visible
        // above it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Focusable lets the EditText take input; combined with outside touch and a background
        // drawable, a touch outside the popup closes it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(
                BitmapHelper.getInstance().getResourceColor(R.color.black_000000)));
        this.getBackground().setAlpha(127);
        // 在底部显示窗口
        this.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        //顶部提示文字背景色
        topLayout.getBackground().setAlpha(178);
        // 设置标签输入框圆角
        editText.setBackgroundDrawable(createRoundBackground(4, "#ffffff"));
        // Alpha 191 of 255 is about 75% opacity.
        editText.getBackground().setAlpha(191);
        // 分割线透明度
        divideview.getBackground().setAlpha(140);

        // 设置发送按钮的背景图
        sureImg.setImageDrawable(PhotoUtils.createStateDrawable(R.drawable.label_pop_sure_normal, R.drawable.label_pop_sure_pressed));

        // 设置热词标题区高度
        int hotWordTitleHeight = Math.round(Constant.DisplayInfo.heightPixels * 100 / Constant.BaseSet.MAX_BASE_HEIGHT);
        // The heights above and below scale heightPixels against MAX_BASE_HEIGHT. For example,
        // with 1920 pixels against a base of 1280, the title is 150 px, the panel area 600, the
        // batch button 120 and the scroll area 480.
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        topParams.height = hotWordTitleHeight;
        topLayout.setLayoutParams(topParams);

        // 设置切换热词、表情的容器的高度
        int hotWordsGroupHeight = Math.round(Constant.DisplayInfo.heightPixels * 400 / Constant.BaseSet.MAX_BASE_HEIGHT);
        LinearLayout.LayoutParams switcherParams = (LinearLayout.LayoutParams) relativeViewSwitcher.getLayoutParams();
        switcherParams.height = hotWordsGroupHeight;
        relativeViewSwitcher.setLayoutParams(switcherParams);

        // 设置换一批的高度
        int hotWordSwitchHeight = Math.round(Constant.DisplayInfo.heightPixels * 80 / Constant.BaseSet.MAX_BASE_HEIGHT);
        LinearLayout.LayoutParams changeBatchParams = (LinearLayout.LayoutParams) changeBatchText.getLayoutParams();
        changeBatchParams.height = hotWordSwitchHeight;
        changeBatchText.setLayoutParams(changeBatchParams);

        // 设置scrollview的高度
        int hotwordgridHeight = Math.round(Constant.DisplayInfo.heightPixels * 320 / Constant.BaseSet.MAX_BASE_HEIGHT);
        ViewGroup.LayoutParams scrollparams = scrollView.getLayoutParams();
        scrollparams.height = hotwordgridHeight;
        scrollView.setLayoutParams(scrollparams);

        // One ExpressionHelper serves the expression grid, the parsing of the template text and
        // the confirm and grid listeners.
        ExpressionHelper expressionHelper = new ExpressionHelper(
                manager.activity);
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(
                manager.activity, expressionHelper.listExpressionFiles());
        expressionGrid.setAdapter(expressionAdapter);

        // 回显文本
        if (!TextUtils.isEmpty(templateText)) {
            // The parsed template is put back into the field with the cursor at its end, so
            // further typing continues after the existing text.
            editText.refreshDrawables();
            CharSequence charSequence = expressionHelper.parseHtml(templateText);
            editText.setText(charSequence);
            editText.setSelection(charSequence.length());
        }

        // Runs after the views exist, because the loading callbacks fill measureLayout and
        // hotTextLayout.
        loadHotWords(measureLayout, hotTextLayout, editText);

        // 为两个切换视图按钮添加事件
        // 显示热词
        infoText.setOnClickListener(new HotWordTabClickListener(this, relativeViewSwitcher, changeExpressionImg, infoText));
        // 显示表情
        changeExpressionImg.setOnClickListener(new ExpressionTabClickListener(this, relativeViewSwitcher, changeExpressionImg, infoText));
        // 设置确定按钮的监听，确定输入内容，关闭Popup窗口
        sureImg.setOnClickListener(new EditConfirmClickListener(this, expressionHelper, editText));
        // 设置换一批按钮的监听，重新加载一批新的Hotword
        changeBatchText.setOnClickListener(new HotWordSearchClickListener(this, measureLayout, hotTextLayout, editText));
        // 设置表情的具体监听事件
        expressionGrid.setOnItemClickListener(new ExpressionItemClickListener(this, expressionHelper, editText));
	}

	/**
	 * Returns true when less than 500 ms has passed since the last accepted click. Only accepted
	 * clicks move lastClickTime: with clicks at 1000, 1300 and 1600 ms, 1300 is rejected (1500 >
	 * 1300) and 1600 is accepted.
	 */
	final boolean isClickTooFrequent() {
        boolean result = false;
        long currentClickTime = System.currentTimeMillis();
        boolean tooFrequent = lastClickTime + 500 > currentClickTime;
        if (tooFrequent) {
            result = true;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return result;
    }

}
