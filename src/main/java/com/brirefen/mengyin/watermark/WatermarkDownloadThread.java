/*
 * Background thread that prepares a watermark template for local use and reports the outcome
 * through WatermarkHandler. If the database already holds this watermark id, the stored preview
 * and widget default images are reused. Otherwise the preview, font and widget images are
 * downloaded under random file names in app save folders, and the bean fields are rewritten to
 * those local paths. The running flag starts true and is cleared by any download or copy failure;
 * only while it is still set is the watermark saved. Then 200 or 500 is posted.
 */
package com.brirefen.mengyin.watermark;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.bean.WatermarkFont;
import com.brirefen.mengyin.bean.WatermarkWidget;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondWatermarkInfo;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.HttpGetUtils;
import com.brirefen.mengyin.util.PhotoUtils;

import java.util.List;
import java.util.UUID;

/**
 * 水印模板下载线程
 */
public class WatermarkDownloadThread extends Thread{
	
	Watermark watermark;
	private WatermarkFont font;
	private List<WatermarkWidget> widgets;
	WatermarkListener callback;
	ImageView imageView;
	/**
	 * Shared with transferResource and WatermarkCopyCallback, which clear it on failure.
	 */
	boolean running;
	
	/**
	 * Created at construction, so the Handler binds to the constructing thread's Looper, and
	 * listener calls run there rather than on this thread.
	 */
	Handler handler = new WatermarkHandler(this);
	
	public WatermarkDownloadThread(Watermark watermark, RespondWatermarkInfo watermarkInfo, 
			ImageView imageView, WatermarkListener callback){
		this.watermark = watermark;
		this.widgets = watermarkInfo.getWatermarkWidgetList();
		this.font = watermarkInfo.getFontInfo();
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		running = true;
		WatermarkDao dao = new WatermarkDao();
		Watermark savedWatermark = dao.findWatermarkById(watermark.getWatermarkId());
		if (savedWatermark != null && savedWatermark.getWatermarkId() == watermark.getWatermarkId()) {
			watermark.setWatermarkPreview(savedWatermark.getWatermarkPreview());
			// Stored widgets are matched to incoming ones by widget id to copy their local image
			// path. Incoming widgets with no match keep their URL.
			List<WatermarkWidget> savedWidgets = dao.findWidgetsByIds(new int[]{watermark.getWatermarkId()});
			for (WatermarkWidget savedWidget : savedWidgets) {
				for (WatermarkWidget widget : widgets) {
					if (widget.getWatermarkWidgetId() == savedWidget.getWatermarkWidgetId()) {
						widget.setDefaultImage(savedWidget.getDefaultImage());
					}
				}
			}
		}else {
			
			String fontPath = FileUtils.getSavePath(Constant.FileInfo.TYPE_WATERMARK_FONT);
			String imgPath = FileUtils.getSavePathWithName(Constant.FileInfo.TYPE_WATERMARK, Integer.valueOf(watermark.getWatermarkId()).toString());
			
			String url = watermark.getWatermarkPreview();
			// The remote URL is kept in url before the field is overwritten with imgPath plus a
			// random UUID, which has no extension.
			watermark.setWatermarkPreview(imgPath + UUID.randomUUID());
			transferResource(true, url, watermark.getWatermarkPreview());
			if (font != null) {
				url = font.getFontUrl();
				font.setAssetPath(false);
			 	// The font keeps its URL's extension from the last ".": ".../f.ttf" becomes
			 	// fontPath, a UUID and ".ttf".
			 	font.setFontUrl(fontPath + UUID.randomUUID() + url.substring(url.lastIndexOf("."),url.length()));
			 	transferResource(false, url, font.getFontUrl());
			}
			for (WatermarkWidget watermarkWidget : widgets) {
				 // Widgets with no default image, null or empty, download nothing.
				 if(watermarkWidget.getDefaultImage() != null && !"".equals(watermarkWidget.getDefaultImage())){
					 url = watermarkWidget.getDefaultImage();
					 watermarkWidget.setDefaultImage(imgPath + UUID.randomUUID());
					 transferResource(true, url, watermarkWidget.getDefaultImage());
					
				 }
			 }
		}
		
		Message msg = handler.obtainMessage();
		// 已有此水印(其他账号下载过)时共用它已保存的控件, 不再存一份
		if (running && dao.saveWatermark(watermark, savedWatermark != null ? null : widgets, font)) {
			msg.what = 200;
		}else {
			msg.what = 500;
		}
		 handler.sendMessage(msg);
	}
	
	/**
	 * 资源文件转存
	 */
	private void transferResource(boolean isImage, String fromPath,String toPath){
		try {
			PhotoUtils.copyFile(isImage, HttpGetUtils.downloadBytes(fromPath), toPath, new WatermarkCopyCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			running = false;	// 下载失败同转存失败, 不保存水印
		}
	}
	
	
}
