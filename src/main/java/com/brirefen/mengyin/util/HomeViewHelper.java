package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.HomeActivity;
import com.brirefen.mengyin.bean.HomeViewInfo;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/** 首页视图辅助类 */
public class HomeViewHelper
{
	/** 导入首页视图 */
	public static boolean applySkinConfig(String viewsXmlPath)
	{
		boolean saved = false;
		File file = new File(viewsXmlPath);
		if (file.exists())
		{
			// Directory of the XML file, including the trailing slash, so a/b/views.xml gives
			// a/b/. It is passed to the parser along with the stream.
			String savePath = viewsXmlPath.substring(0, viewsXmlPath.lastIndexOf("/") + 1);
			HomeViewXmlParser parser = new HomeViewXmlParser();
			try
			{
				List<HomeViewInfo> infos = parser.parseHomeViews(new FileInputStream(file), savePath);
				// Old rows are deleted only after a non-empty parse, so an empty or failed parse
				// keeps the previous skin and returns false.
				if (infos != null && !infos.isEmpty())
				{
					if (BaseApplication.db.tableIsExist(HomeViewInfo.class))
					{
						BaseApplication.db.deleteAll(HomeViewInfo.class);
					}
					BaseApplication.db.saveAll(infos);
					saved = true;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return saved;
	}
	
	/** 绑定首页视图 */
	public static void bindHomeView(HomeActivity homeActivity, View view, HomeViewInfo info, DisplayImageOptions options)
	{
		loadBackground(homeActivity, view, info.getBackgroundPath(), options);
		if (view instanceof ImageView)
		{
			ImageView imageView = (ImageView) view;
			// The two-state image is set only when at least one of the normal or pressed paths is
			// non-empty.
			if (!TextUtils.isEmpty(info.getStateNormal()) || !TextUtils.isEmpty(info.getStatePressed()))
			{
				int defaultDrawable = R.drawable.home_album_normal;
				// The left arrow is fitted to its own default image, and it is skipped entirely
				// when it currently shows no drawable.
				if (view.getId() == R.id.home_left_arrow)
				{
					if (((ImageView) view).getDrawable() == null) return;
					defaultDrawable = R.drawable.home_left_arrow_normal;
				}
				// Normal and pressed drawables are passed in that order; either may be null when
				// its image does not load.
				imageView.setImageDrawable(PhotoUtils.createStateDrawable(loadStateDrawable(info.getStateNormal(), options, defaultDrawable), loadStateDrawable(info.getStatePressed(), options, defaultDrawable)));
			}
		}
	}
	
	private static Drawable loadStateDrawable(String imagePath, DisplayImageOptions options, int defaultDrawable)
	{
		Drawable drawable = null;
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + imagePath, options);
		if (bitmap != null)
		{
			// The rendered size of the default resource is the target size the skin image is
			// fitted to.
			int defaultHeight = BitmapHelper.getInstance().drawableToBitmap(BitmapHelper.getInstance().getResourceDrawable(defaultDrawable)).getHeight();
			int defaultWidth = BitmapHelper.getInstance().drawableToBitmap(BitmapHelper.getInstance().getResourceDrawable(defaultDrawable)).getWidth();
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			if (defaultHeight != bitmapHeight || defaultWidth != bitmapWidth)
			{
				float widthScaleValue = (float) defaultWidth / (float) bitmapWidth;
				float heightScaleValue = (float) defaultHeight / (float) bitmapHeight;
				// The smaller ratio is applied to both axes, so the image fits inside the default
				// size and keeps its aspect ratio. A 200x100 image against a 100x80 default gives
				// ratios 0.5 and 0.8, so it becomes 100x50.
				widthScaleValue = (widthScaleValue < heightScaleValue) ? widthScaleValue : heightScaleValue;
				Matrix matrix = new Matrix();
				matrix.postScale(widthScaleValue, widthScaleValue);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
			}
			drawable = BitmapHelper.getInstance().bitmapToDrawable(bitmap);
		}
		return drawable;
	}
	
	private static void loadBackground(HomeActivity homeActivity, View view, String imagePath, DisplayImageOptions options)
	{
		if (!TextUtils.isEmpty(imagePath))
		{
			// Stays true when the synchronous load returns null or throws, which triggers the
			// asynchronous retry below.
			boolean needLoadImage = true;
			try
			{// 尝试同步加载图片
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + imagePath, options);
				if (bitmap != null)
				{
					// Only the view with id home_background is filled as an image, scaled by
					// HomeActivity to the screen size in Constant.DisplayInfo. Every other view
					// takes the bitmap as its background.
					if ((view instanceof ImageView) && view.getId() == R.id.home_background)
					{
						((ImageView) view).setImageBitmap(homeActivity.scaleBitmap(bitmap, Constant.DisplayInfo.widthPixels, Constant.DisplayInfo.heightPixels));
					} else
					{
						view.setBackgroundDrawable(BitmapHelper.getInstance().bitmapToDrawable(bitmap));
					}
					needLoadImage = false;
				}
			} catch (Exception e)
			{
			}
			if (needLoadImage)
			{// 同步加载失败，改为异步加载图片
				ImageLoader.getInstance().loadImage("file://" + imagePath, options, new HomeBackgroundListener(view, homeActivity));
			}
		}
	}
}
