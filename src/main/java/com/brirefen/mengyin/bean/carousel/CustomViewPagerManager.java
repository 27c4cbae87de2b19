/*
 * Builds and drives an image carousel from a CarouselConfig: the constructor copies the settings,
 * inflates the given layout, adds one indicator dot per image, sizes the pager, attaches a
 * CarouseViewPagerAdapter and, if asked, starts auto-play. Page changes go through one listener
 * that updates currentAD, recolours the dots, shows or hides the start button on guide pages and
 * passes the position to the adapter. currentAD is shared between that listener and the auto-play
 * runnable, which advances it every 3000 ms and wraps it through changeAd. When the pager
 * detaches, pending auto-play tasks are removed, the adapter is released and the dot list is
 * dropped.
 */
package com.brirefen.mengyin.bean.carousel;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.CarouseViewPagerAdapter;
import com.brirefen.mengyin.anim.DepthPageTransformer;
import com.brirefen.mengyin.callback.IndexedAction;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.widget.CustomViewPager;
import com.brirefen.mengyin.widget.OnDetachedListener;

import java.util.ArrayList;
import java.util.List;

public class CustomViewPagerManager {

    /**
     * Callback run when the user keeps dragging past the last page; the scroll listener in
     * setAdapter decides when that has happened.
     */
    public interface LastItemOperate {
        void operate();
    }
    /**
     * Application-wide context, used to inflate the layout, create the dot ImageViews and build a
     * resource-id adapter.
     */
    Context context = BaseApplication.baseInstance();

    /*图片地址*/
    List<String> imageUrl;
    /*图片ID*/
    List<Integer> imageResourceId;
    /**
     * Looked up by id viewPager_guide in the inflated layout, so every layout passed in must
     * contain that view.
     */
    CustomViewPager viewPager;
    /*fitXY*/
    boolean isSetFit = true;

    /*当前显示view的id*/
    int currentAD = 0;
    /*是否自动轮播*/
    boolean isAuto = false;
    /*是否设置过了数据*/
    int type = -1;
    /*轮播图的布局资源id*/
    int layout = 0;
    /*图片的数量*/
    int imageCount = 0;
    /*显示在最后一张之后的操作*/
    LastItemOperate lastItemOperate = null;
    /**
     * Stays null when the config had neither URLs nor resource ids; setOnItemOperate and
     * updateAdapterData call it directly.
     */
    CarouseViewPagerAdapter pageAdapter = null;
    //轮播图片的bottomView
    View bottomView;
    //轮播图片中圆点图的集合
    List<ImageView> pointViews;
    /*轮播图片的指示点*/
    int[] pointImage = {R.drawable.default_point_solid,
            R.drawable.default_point_hollow};
    /*轮播的指示点*/
    LinearLayout pointLayout;
    /*轮播图单个圆点图片的大小dpi*/
    int pointImageSize = 10;
    ImageLoader imageLoader;
    Point imageSize;
    /*是否设置宽高*/
    boolean isSetWH;
    /*图片资源id*/
    int defaultResource;

    /**
     * Start button shown on a guide page's last image; on other carousels it is removed from its
     * parent.
     */
    public ImageView ivStartApp;
    /**
     * Root of the inflated layout returned by getView; stays null when the config had no image
     * source.
     */
    View view;
    /*是否是引导页*/
    boolean isGuidePage;
    RelativeLayout relativeUpdateBg;
    ImageView ivUpdateAnim;
    TextView tvUpdateProgress;
    /*轮播图进入时是否有动画*/
    boolean isShowAnim;
    /*自动轮播的Handler, ViewPager分离时移除它的任务*/
    final Handler autoPlayHandler = new Handler();

    /**
     * ViewPager设置数据的方式
     */
    public CustomViewPagerManager(CarouselConfig config){
        this.imageUrl = config.getImageUrl();
        this.imageResourceId = config.getImageResourceId();
        // Boolean.TRUE.equals turns a null or false value into false without unboxing a null.
        this.isAuto = Boolean.TRUE.equals(config.getIsAuto());
        this.isSetFit = config.isFitXY();
        this.imageLoader = config.getImageLoader();
        this.pointImageSize = config.getPointImageSize();
        this.imageSize = config.getImageSize();
        this.isSetWH = config.isSetWH();
        this.defaultResource = config.getDefaultResource();
        this.layout = config.getLayout();
        this.isGuidePage = config.isGuidePage();
        this.isShowAnim = config.isShowAnim();
        // Only a non-null array replaces the default solid and hollow dot pair.
        if (config.getPointImage()!=null){
            this.pointImage = config.getPointImage();
        }
        type = 0;
        // initView has to run after all the fields above are copied, because it reads them to
        // build the view.
        initView();
    }

    /**
     * The scroll listener reads this field on every onPageScrolled call, so it can be set or
     * cleared at any time.
     */
    public void setLastItemOperate(LastItemOperate lastItemOperate) {
        this.lastItemOperate = lastItemOperate;
    }

    /**
     * Needs pageAdapter to exist, which requires the config to have held URLs or resource ids.
     */
    public void setOnItemOperate(IndexedAction itemClickListener) {
        pageAdapter.setItemClickListener(itemClickListener);
    }

    /**
     * Forces the bottom view to full width and a 5 dp height; the cast requires its parent to be a
     * RelativeLayout.
     */
    public void setBottomView() {
        if (bottomView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dipToPx(5);
            bottomView.setLayoutParams(params);
        }
    }

    /**
     * Replaces only the adapter's URL list; imageCount and the dot views keep the count taken at
     * construction.
     */
    public void updateAdapterData(List<String> data) {
        pageAdapter.setImageUrls(data);
    }

    /**
     * 设置当前选中的Item
     *
     * @param position 需要设置选中的位置
     */
    public void setChoosePosition(int position) {
        // When the page actually changes, this fires onPageSelected, which updates currentAD and
        // the dots.
        viewPager.setCurrentItem(position);
    }

    /**
     * @param isSlip ViewPager是否允许滑动
     */
    public void setSlip(boolean isSlip) {
        viewPager.setSlipping(isSlip);
        // Turning sliding off hides the dots and shows the update overlay, starting its frame
        // animation; the cast needs ivUpdateAnim's drawable to be an AnimationDrawable.
        if (isSlip){
            relativeUpdateBg.setVisibility(View.GONE);
            pointLayout.setVisibility(View.VISIBLE);
        }else {
            pointLayout.setVisibility(View.GONE);
            relativeUpdateBg.setVisibility(View.VISIBLE);
            ((AnimationDrawable)ivUpdateAnim.getDrawable()).start();
        }
    }

    /**
     * Text for the progress label inside the update overlay.
     */
    public void setUpdateProgress(String updateProgress){
        tvUpdateProgress.setText(updateProgress);
    }
    /**
     * 对ViewPager初始化
     */
    private void initView() {
        // With no image source at all, nothing is inflated, and view, viewPager and pageAdapter
        // stay null.
        if (imageResourceId == null && imageUrl == null) {
            return;
        }
        // When both lists are given, the count comes from imageUrl, matching the adapter choice in
        // setAdapter.
        if (imageUrl != null) {
            imageCount = imageUrl.size();
        } else if (imageResourceId != null) {
            imageCount = imageResourceId.size();
        }
        // Inflated with a null parent, so the root's own layout_ attributes are not applied until
        // a caller adds it to a container.
        view = LayoutInflater.from(context).inflate(layout, null);
        // Dots are built here because setViewPagerPoint needs both imageCount and the inflated
        // view.
        setViewPagerPoint(isSetWH);
        // An empty list turns auto-play off, since there is no page to advance to.
        if (imageCount < 1) {
            isAuto = false;
        }
        // 获得UI控件
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager_guide);
        // DepthPageTransformer is applied with reverse drawing order set to true.
        if (isShowAnim){
            viewPager.setPageTransformer(true, new DepthPageTransformer());
        }
        // 设置容器布局的高宽
        setImageSize();
        setAdapter();
        // 是否自动轮播
        if (isAuto) {
            // The first auto-play step is posted only after the adapter and listeners are
            // attached.
            autoPlay();
        }
    }

    /**
     * 设置适配器数据
     */
    private void setAdapter() {
        // defaultResource is passed only to the URL adapter; the resource-id adapter takes the
        // context instead.
        if (imageUrl != null) {
            pageAdapter = new CarouseViewPagerAdapter(imageUrl, isSetFit,defaultResource);
        } else if (imageResourceId != null) {
            pageAdapter = new CarouseViewPagerAdapter(context, isSetFit,
                    imageResourceId);
        }
        // pageAdapter is never null here, because initView returns before this point when both
        // lists are null.
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    // 停在最后一页时连续收到的偏移为0的回调次数
                    int positionOffsetPixelsCount = 0;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Detects a drag past the last page: while currentAD is the last index and
                        // the offset stays 0, the counter rises, and from the third such callback
                        // on, lastItemOperate runs on each one; any other callback resets it. With
                        // 4 images on page 3, zero-offset callbacks see counts 0, 1 and 2, and the
                        // third one fires operate.
                        if (lastItemOperate != null) {
                            if (currentAD == (imageCount - 1) && positionOffsetPixels == 0) {
                                if (positionOffsetPixelsCount >= 2) {
                                    lastItemOperate.operate();
                                }
                                positionOffsetPixelsCount++;
                            } else {
                                positionOffsetPixelsCount = 0;
                            }
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Keeping currentAD in step with the selected page lets auto-play continue
                        // from wherever the user swiped to.
                        currentAD = position;
                        // 改变小圆点的显示
                        changePointImage(currentAD);
                        // 引导页最后一图的时候显示"开始体验"按钮
                        if (isGuidePage && imageCount - 1 == position) {
                            ivStartApp.setVisibility(View.VISIBLE);
                        } else if (ivStartApp.getVisibility() == View.VISIBLE) {
                            ivStartApp.setVisibility(View.GONE);
                        }

                        // The adapter is told the selected position only for URL-backed carousels
                        // that hold at least one URL.
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            pageAdapter.notifyItemClick(position);
                        }
                    }

                });

        viewPager.setOnDetachedListener(new OnDetachedListener() {
            @Override
            public void onDetached() {
                // Passing null removes every pending auto-play runnable, which ends all loops
                // started by autoPlay.
                autoPlayHandler.removeCallbacksAndMessages(null);
                if (pageAdapter != null) {
                    pageAdapter.release();
                }
                if (pointViews != null && !pointViews.isEmpty()) {
                    pointViews.clear();
                    pointViews = null;
                }
            }
        });
    }

    /**
     * 设置ViewPager底部的轮播点
     *
     * @param isSetHeight 是否设置高
     */
    private void setViewPagerPoint(boolean isSetHeight) {
        pointLayout = (LinearLayout) view.findViewById(R.id.viewPagerPoint);
        ivStartApp = (ImageView) view.findViewById(R.id.guide_fragment_start_app);
        relativeUpdateBg = (RelativeLayout) view.findViewById(R.id.fragment_home_guide_update_data_bg);
        ivUpdateAnim = (ImageView) view.findViewById(R.id.fragment_home_guide_update_data_anim);
        tvUpdateProgress = (TextView) view.findViewById(R.id.fragment_home_guide_update_progress);
        bottomView = view.findViewById(R.id.guide_bottom_view);
        // One ImageView per image, added in page order, so a dot's index equals the page position
        // that changePointImage receives.
        pointViews = new ArrayList<>();
        for (int i = 0; i < imageCount; i++) {
            // 设置轮播图片的指示点
            ImageView imageView = new ImageView(context);
            // Only the first dot starts as selected, matching the pager's initial page 0.
            if (i == 0) {
                imageView.setBackgroundResource(pointImage[0]);
            } else {
                imageView.setBackgroundResource(pointImage[1]);
            }
            // If dipToPx(10) yields 20, each dot is 20 by 20 px with a 20 px right margin.
            if (isSetHeight) {
                // dotSize is in pixels and serves as both dot size and right margin.
                int dotSize = DensityUtils.dipToPx(pointImageSize);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        dotSize, dotSize);
                params.rightMargin = dotSize;//设置轮播圆点之间的边距
                pointViews.add(imageView);
                pointLayout.addView(imageView, params);
            } else {
                int dotSize = DensityUtils.dipToPx(pointImageSize);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = dotSize;
                params.leftMargin = dotSize;
                params.weight = 1;
                pointViews.add(imageView);
                pointLayout.addView(imageView, params);
            }
        }
        //如果是引导页
        if (isGuidePage){
            //设置 开始体验 按钮显示的位置
            ivStartApp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Runs after layout, when the button's height is known: topMargin = half the
                // screen height + the button height + 20 dp; a 1920 px screen and a 100 px button
                // give 960 + 100 + dipToPx(20). The listener removes itself, so this runs only
                // once.
                @Override
                public void onGlobalLayout() {
                    ((RelativeLayout.LayoutParams) ivStartApp.getLayoutParams())
                            .topMargin = Constant.DisplayInfo.heightPixels / 2
                            + ivStartApp.getHeight() + DensityUtils.dipToPx(20);
                    ivStartApp.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                }
            });
        }else {
            //非引导页特殊情况处理，需要移除
            RelativeLayout parent = (RelativeLayout) ivStartApp.getParent();
            // The start button and the update overlay are taken out of the layout here, but the
            // fields still refer to them.
            parent.removeView(ivStartApp);
            parent.removeView(relativeUpdateBg);
        }

    }

    /**
     * Sets a 20 dp bottom margin and sets the other three margins to 0; the cast requires
     * pointLayout's parent to be a RelativeLayout.
     */
    public void setPointLayoutPosition() {
        // 重新设置轮播图片指示点的位置
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pointLayout
                .getLayoutParams();
        lp.setMargins(0, 0, 0, DensityUtils.dipToPx(20));
        pointLayout.setLayoutParams(lp);
    }

    /**
     * 设置ViewPager容器的高宽
     */
    private void setImageSize() {
        // A zero on one axis keeps the layout's own value there; for example, Point(0, 300) sets
        // only the height, to 300 px.
        if (imageSize != null && (imageSize.x != 0 || imageSize.y != 0)) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            if (imageSize.x != 0) {
                layoutParams.width = imageSize.x;
            }
            if (imageSize.y != 0) {
                layoutParams.height = imageSize.y;
            }
            viewPager.setLayoutParams(layoutParams);
        }
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 改变小圆点的状态
     *
     * @param position 当前ViewPager的位置
     */
    final void changePointImage(int position) {
        // Only the dot at position gets pointImage[0]; a position outside 0 to size-1 leaves every
        // dot unselected.
        for (int i = 0; i < pointViews.size(); i++) {
            if (i == position) {
                pointViews.get(i).setBackgroundResource(pointImage[0]);
            } else {
                pointViews.get(i).setBackgroundResource(pointImage[1]);
            }
        }
    }

    /*********************************
     * 对于外部来说，这是一种更为简单的供调用的类 返回View给外部的ViewPag
     *
     * @return View
     *********************************/

    public View getView() {
        return view;
    }

    /**
     * 设置轮播图片自动轮播
     */
    public void autoPlay() {
        // The Handler binds to the constructing thread's Looper. Its tasks are removed when the
        // pager detaches; each further call starts another loop until then.
        Runnable runnable = new Runnable() {
            public void run() {
                // With 3 images, currentAD goes 0, 1, 2 and then 3, which changeAd resets to 0.
                currentAD++;
                changeAd();
                autoPlayHandler.postDelayed(this, 3000);//自动轮播时间
            }
        };

        // The first step is delayed as well, so the starting page stays visible for 3000 ms.
        autoPlayHandler.postDelayed(runnable, 3000);

    }

    public void changeAd() {
        // Wraps currentAD into the range 0 to imageCount-1: a value equal to imageCount becomes 0
        // and a negative value becomes the last index; other values pass through unchanged.
        if (currentAD == imageCount) {
            currentAD = 0;
        } else if (currentAD < 0) {
            currentAD = imageCount - 1;
        }
        // When the page changes, onPageSelected stores the same value back into currentAD and
        // updates the dots.
        viewPager.setCurrentItem(currentAD);
    }
}
