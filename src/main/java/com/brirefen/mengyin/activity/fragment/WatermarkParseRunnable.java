/*
 * When no Watermark table exists yet, seeds the watermark data from the bundled asset
 * watermark/watermarks.xml, then sends initComplete to the guide handler. A pull parser turns each
 * watermark element into a Watermark and each widget element into a WatermarkWidget. When a
 * watermark element closes, it saves that watermark with its collected widgets through
 * WatermarkDao. XML and I/O errors are printed, and the completion message is still sent.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Message;
import android.util.Xml;

import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.bean.WatermarkWidget;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.global.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class WatermarkParseRunnable implements Runnable {
	
	final GuideThread thread ;
	
	WatermarkParseRunnable(GuideThread thread)
	{
		this.thread = thread ;
	}

	@Override
	public void run() {
		
		//初始化水印数据
		if(!thread.fragment.tableExists(Watermark.class))
		{
			//解析水印数据
				try {
					
				     // Parser state carried across events: the watermark and widget being filled,
				     // and the widgets gathered for the current watermark.
				     WatermarkWidget widget = null ;
				     List<WatermarkWidget> widgets = null ;
				     Watermark watermark = null ;
						
					InputStream is = thread.fragment.homeActivity.getAssets().open("watermark/watermarks.xml") ;
					XmlPullParser parser = Xml.newPullParser() ;
					parser.setInput(is, "UTF-8") ;
					// The first event is START_DOCUMENT, which creates the widget list before any
					// tag is read.
					int type = parser.getEventType() ;
					
					while(type != XmlPullParser.END_DOCUMENT)
					{
						switch (type) {
							case XmlPullParser.START_DOCUMENT:
								widgets = new ArrayList<WatermarkWidget>() ;
								break;
		
							case XmlPullParser.START_TAG:
								// Each start tag passes through both branches in turn: while a
								// watermark is open its fields are matched, then, if a widget is
								// open, the widget's fields are.
								if("watermark".equals(parser.getName()))
									watermark = new Watermark() ;
								else if(watermark != null)
								{
									if("watermarkPreview".equals(parser.getName()))
										watermark.setWatermarkPreview(parser.nextText()) ;
									else if("watermarkTypeName".equals(parser.getName()))
										watermark.setWatermarkTypeName(parser.nextText()) ;
									else if("watermarkId".equals(parser.getName()))
										watermark.setWatermarkId(Integer.valueOf(parser.nextText())) ;
									else if("assetsPath".equals(parser.getName()))
										watermark.setAssetsPath(Boolean.parseBoolean(parser.nextText())) ;
								}
							
								if("watermarkWidget".equals(parser.getName()))
									widget = new WatermarkWidget() ;
								else if(widget != null)
								{
									// Inside a widget, a watermarkId or assetsPath tag first sets
									// the watermark field from the tag text in the branch above,
									// then copies that value into the widget; numeric tags must
									// hold plain decimal text for Integer.valueOf.
									if("watermarkWidgetId".equals(parser.getName()))
										widget.setWatermarkWidgetId(Integer.valueOf(parser.nextText())) ;
									else if("watermarkId".equals(parser.getName()))
										widget.setWatermarkId(watermark.getWatermarkId()) ;
									else if("widgetType".equals(parser.getName()))
										widget.setWidgetType(parser.nextText()) ;
									else if("isDelete".equals(parser.getName()))
										widget.setIsDelete(parser.nextText()) ;
									else if("isMove".equals(parser.getName()))
										widget.setIsMove(parser.nextText()) ;
									else if("defaultImage".equals(parser.getName()))
										widget.setDefaultImage(parser.nextText()) ;
									else if("defaultText".equals(parser.getName()))
										widget.setDefaultText(parser.nextText()) ;
									else if("textSize".equals(parser.getName()))
										widget.setTextSize(Integer.valueOf(parser.nextText())) ;
									else if("textColor".equals(parser.getName()))
										widget.setTextColor(parser.nextText()) ;
									else if("textOrientation".equals(parser.getName()))
										widget.setTextOrientation(parser.nextText()) ;
									else if("width".equals(parser.getName()))
										widget.setWidth(Integer.valueOf(parser.nextText())) ;
									else if("height".equals(parser.getName()))
										widget.setHeight(Integer.valueOf(parser.nextText())) ;
									else if("horizontalOffset".equals(parser.getName()))
										widget.setHorizontalOffset(Integer.valueOf(parser.nextText())) ;
									else if("verticalOffset".equals(parser.getName()))
										widget.setVerticalOffset(Integer.valueOf(parser.nextText())) ;
									else if("assetsPath".equals(parser.getName()))
										widget.setAssetsPath(watermark.isAssetsPath()) ;
								}
								
						       break;
		
						 case XmlPullParser.END_TAG:
							 
							 // A finished widget is added, then widget is cleared so later tags
							 // inside the watermark no longer match widget fields.
							 if("watermarkWidget".equals(parser.getName()) && widget != null && widgets != null)
							 {
								 //当前解析完一个水印小部件
								 widgets.add(widget) ;
								 widget = null ;
							 }
							 else if("watermark".equals(parser.getName()))
							 {
								 //当前水印的部件解析完成
								 //将当前的水印及小部件入库
								 WatermarkDao dao = new WatermarkDao() ;
								 // Saves the watermark with the widgets closed since the last
								 // save, then clears the shared list so the next watermark starts
								 // with none.
								 dao.saveWatermark(watermark,widgets,null) ;
								 widgets.clear() ;
								 watermark = null ;
							 }
			        		break;
		
						default:
							break;
						}
						
						type = parser.next() ;
					}
					is.close() ;
					
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		
		// Reached both when the table already exists and after parsing, so the handler's
		// initComplete case always gets to turn sliding on.
		Message msg = new Message() ;
		msg.what = Constant.Handler.initComplete ;
		thread.fragment.handler.sendMessage(msg) ;
	}
}
