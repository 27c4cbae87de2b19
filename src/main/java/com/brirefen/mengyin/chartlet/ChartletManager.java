/*
 * Manages the editable overlays of the edit screen: labels, watermarks and stickers, each kept in
 * its own map under an id drawn from one shared counter, so an id is unique across all three maps.
 * Adding a chartlet wraps its bitmap in an HSuperImageView, tags and registers the view, and adds
 * it to the container. The views report back through a ChartletHandler, which calls
 * updateSelection, removeChartlet, onChartletClicked and toggleLabelBackground here. A click on a
 * label or a non-fixed watermark sends DIALOG_SHOW to messageHandler before opening an editor; a
 * click on a fixed watermark opens PositionActivity instead.
 */
package com.brirefen.mengyin.chartlet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.EditActivity;
import com.brirefen.mengyin.activity.PositionActivity;
import com.brirefen.mengyin.chartlet.info.ChartletState;
import com.brirefen.mengyin.chartlet.info.StickerInfo;
import com.brirefen.mengyin.chartlet.info.TextChartletInfo;
import com.brirefen.mengyin.chartlet.info.WatermarkInfo;
import com.brirefen.mengyin.chartlet.richtext.LabelHelper;
import com.brirefen.mengyin.chartlet.watermark.WatermarkHelper;
import com.brirefen.mengyin.global.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贴图管理器。负责管理EditActivity上的所有可编辑贴图内容
 * */
public class ChartletManager {
	// 当前贴图id
	private int nextId = 1;

	// 可编辑label集,key:id,value:chartletInfo对象
	public Map<Integer, TextChartletInfo> labelInfos;
	// 可编辑position集，key:id,value:chartletInfo对象
	public Map<Integer, WatermarkInfo> positionInfos;
	// 可编辑的贴图集，key:id,value:chartletInfo对象
	public Map<Integer, StickerInfo> picInfos;

    /**
     * Used for strings, for starting PositionActivity, for keyboard listeners and as the context
     * of the popups opened here.
     */
    public EditActivity activity;
	public RelativeLayout container;
    /**
     * Receives notices from this manager (DIALOG_SHOW when a chartlet is clicked for editing). It may
     * be null, so every send checks it first.
     */
    Handler messageHandler;
	/**
	 * In this class, entries are only ever appended, by createImageView.
	 */
	public List<HSuperImageView> imageViews;

	/**
	 * Given to every ChartletState, so that each view's messages reach ChartletHandler and come
	 * back into this manager.
	 */
	Handler handler = new ChartletHandler(this);

	/**
	 * Null until addLabel runs.
	 */
	LabelHelper labelEditor;
	/**
	 * Null until addPosition runs; updatePositionText does nothing while it is null.
	 */
	WatermarkHelper positionEditor;


	public ChartletManager(EditActivity act, RelativeLayout container, Handler handler) {
		activity = act;
		this.container = container;
        this.messageHandler = handler;

		imageViews = new ArrayList<HSuperImageView>();
		labelInfos = new HashMap<Integer, TextChartletInfo>();
		positionInfos = new HashMap<Integer, WatermarkInfo>();
		picInfos = new HashMap<Integer, StickerInfo>();
	}

	/**
	 * 添加贴图
	 * */
	public void addLabel(TextChartletInfo info) {
		// A new LabelHelper is made on each call and kept in labelEditor. toggleLabelBackground uses the
		// last one, so addLabel must have run before a label background toggle arrives.
		labelEditor = new LabelHelper(this);
		labelEditor.addLabel(info);

	}

	/**
	 * Like addLabel, this replaces positionEditor with a fresh WatermarkHelper on each call, and
	 * updatePositionText uses the latest one.
	 */
	public void addPosition(WatermarkInfo info) {
		positionEditor = new WatermarkHelper(this);
		positionEditor.addWatermark(info);

	}

	public void addPic(StickerInfo info) {
		// Setting the type to PIC makes this view's delete messages go to picInfos in
		// removeChartlet.
		info.setChartletType(ChartletType.PIC);
		addPicView(info);
	}

	/**
	 * 获取中心坐标
	 * */
	private Point getCenterPoint() {
		// Integer halves of the container size: for example, 1081x1920 gives (540, 960). Before
		// the container is laid out, both sizes are 0 and the point is (0, 0).
		int with = container.getWidth();
		int hight = container.getHeight();

		Point startPoint = new Point();
		startPoint.x = with / 2;
		startPoint.y = hight / 2;

		return startPoint;
	}

	/**
	 * 设定HSuperImageView
	 * */
	private HSuperImageView createImageView(ChartletState state) {
		// Hides every existing border before the new view is made.
		updateSelection(null, -1);
		HSuperImageView siv = new HSuperImageView(state);
		// The tag is the id the caller assigns right after this call, so callers must advance
		// nextId only afterwards for the tag and the map key to agree.
		siv.setTag(nextId);
		imageViews.add(siv);
		return siv;
	}

	/**
	 * 清除所有的贴图Selected状态
	 * */
	public void updateSelection(ChartletType type, int id) {
		// type is not read. The id is matched in all three maps, which works because ids are
		// unique across them.
		selectLabel(id);
		selectPosition(id);
		selectPic(id);
	}

	/**
	 * 添加label贴图
	 * */
	public void addLabelView(TextChartletInfo info) {
		Bitmap bmp = null;
		if (info != null) {
			bmp = info.getChartletBitmap();
		}
		// When info or its bitmap is null, nothing is created and nextId stays the same; only an
		// error is logged.
		if (bmp != null) {

			// Labels always start at the container centre, while watermarks and stickers use their
			// stored position and size.
			Point startPoint = getCenterPoint();

			ChartletState state = new ChartletState();
			state.setType(info.getChartletType());
			state.setHandler(handler);
			state.setStartPoint(startPoint);
			state.setBitmap(info.getChartletBitmap());

			HSuperImageView siv = createImageView(state);
			info.setSuperImageView(siv);
			info.setChartletId(nextId);
			labelInfos.put(nextId, info);
			// The counter is shared by all types: if the first label gets id 1, the next chartlet
			// of any type gets id 2.
			nextId++;

			// 添加控件
			container.addView(siv);

		} else {
			LogUtils.e("贴图图片为空或者或者不到ChartletInfo对象");
		}
	}

	/**
	 * 添加文字水印贴图
	 * */

	public void addPositionView(WatermarkInfo info) {
		Bitmap bmp = null;
		if (info != null) {
			bmp = info.getChartletBitmap();
		}
		if (bmp != null) {

			ChartletState state = new ChartletState();
			state.setType(info.getChartletType());
			state.setHandler(handler);
			state.setDeletable(info.isDeletable());
			state.setMovable(info.isMovable());
			// The stored position becomes the start point and the stored size becomes the end
			// point.
			state.setStartPoint(info.getPosition());
			state.setEndPoint(info.getSize());
			state.setBitmap(info.getChartletBitmap());

			HSuperImageView siv = createImageView(state);
			info.setSuperImageView(siv);
			info.setChartletId(nextId);
			positionInfos.put(nextId, info);
			nextId++;

			// 添加控件
			container.addView(siv);

		} else {
			LogUtils.e("贴图图片为空或者或者不到ChartletInfo对象");
		}

	}

	/**
	 * 添加贴图
	 * */

	public void addPicView(StickerInfo info) {
		Bitmap bmp = null;
		if (info != null) {
			bmp = info.getChartletBitmap();
		}
		if (bmp != null) {

			ChartletState state = new ChartletState();
			state.setType(info.getChartletType());
			state.setHandler(handler);
			state.setDeletable(info.isDeletable());
			state.setMovable(info.isMovable());
			// Only stickers pass a scalable flag.
			state.setScalable(info.isScalable());
			state.setStartPoint(info.getPosition());
			state.setEndPoint(info.getSize());
			state.setBitmap(info.getChartletBitmap());

			HSuperImageView siv = createImageView(state);
			info.setSuperImageView(siv);
			info.setChartletId(nextId);
			picInfos.put(nextId, info);
			nextId++;

			// 添加控件
			container.addView(siv);

		} else {
			LogUtils.e("贴图图片为空或者或者不到ChartletInfo对象");
		}

	}

	/**
	 * 删除指定位置的贴图
	 * */
	public void removeChartlet(ChartletType type, int index) {

		// A null type throws NullPointerException at this switch. DIALOG and any other types are
		// ignored.
		switch (type) {
		case LABEL:
			removeLabel(labelInfos.get(index));
			break;
		case POSITION:
			removePosition(positionInfos.get(index));
			break;
		case PIC:
			// Stickers are removed by the index key, while labels and watermarks are removed by
			// the id stored in their info; both equal the map key set in the add methods.
			removePic(picInfos.get(index), index);
			break;

		case DIALOG:
			break;

		default:
			break;
		}

	}

	private void removeLabel(TextChartletInfo info) {
		if (info != null) {
			container.removeView(info.getSuperImageView());
			// The view is detached before its bitmap is recycled, so the view does not draw the
			// recycled bitmap.
			info.getChartletBitmap().recycle();
			info.setChartletBitmap(null);
			System.gc();

			labelInfos.remove(info.getChartletId());
		}
	}

	private void removePosition(WatermarkInfo info) {
		if (info != null) {
			container.removeView(info.getSuperImageView());
			info.getChartletBitmap().recycle();
			info.setChartletBitmap(null);
			System.gc();

			positionInfos.remove(info.getChartletId());
		}
	}

	private void removePic(StickerInfo info, int index) {
		if (info != null) {

			container.removeView(info.getSuperImageView());
			info.setChartletBitmap(null);
			System.gc();

			picInfos.remove(index);
		}
	}

	/**
	 * 设置label贴图的选中和非选中状态
	 * */
	private void selectLabel(int id) {
		if (labelInfos != null) {

			for (Map.Entry<Integer, TextChartletInfo> entry : labelInfos
					.entrySet()) {
				if (entry != null && entry.getValue() != null) {
					// Compares the id stored in each info rather than the map key; only the
					// matching entry shows its border.
					if (entry.getValue().getChartletId() == id) {
						entry.getValue().getSuperImageView().setShowBorder(true);
					} else {
						entry.getValue().getSuperImageView().setShowBorder(false);
					}
				}
			}
		}
	}

	/**
	 * 设置position选中或未选中
	 * */
	private void selectPosition(int id) {
		if (positionInfos != null) {
			for (Map.Entry<Integer, WatermarkInfo> entry : positionInfos
					.entrySet()) {
				if (entry != null && entry.getValue() != null) {
					if (entry.getValue().getChartletId() == id) {
						entry.getValue().getSuperImageView().setShowBorder(true);
					} else {
						entry.getValue().getSuperImageView().setShowBorder(false);
					}
				}
			}
		}
	}

	/**
	 * 设置贴图选中或未选中
	 * */
	private void selectPic(int id) {
		if (picInfos != null) {
			for (Map.Entry<Integer, StickerInfo> entry : picInfos
					.entrySet()) {
				if (entry != null && entry.getValue() != null) {
					if (entry.getValue().getChartletId() == id) {
						entry.getValue().getSuperImageView().setShowBorder(true);
					} else {
						entry.getValue().getSuperImageView().setShowBorder(false);
					}
				}
			}
		}
	}

	/**
	 * 替换切换标签的背景图
	 * */
	protected void toggleLabelBackground(ChartletType type, int id) {
		switch (type) {
		case LABEL:
			// Uses the LabelHelper from the latest addLabel. Types other than LABEL are ignored.
			labelEditor.toggleLabelBackground(labelInfos.get(id));
			break;
		}

	}

	/**
	 * 更新水印文字
	 * */
	public void updatePositionText(String text, int index) {
		// Runs only when a WatermarkHelper exists and the text is non-empty. index must be a key
		// of positionInfos, because that entry's current text is read.
		if (positionEditor != null && !TextUtils.isEmpty(text)) {

			// The Point holds lengths, not coordinates: x is the new text length and y the old
			// one, so replacing "Home" with "Office" passes (6, 4).
			positionEditor.updateWatermarkText(positionInfos.get(index),
					text, new Point(text.length(), positionInfos.get(index)
							.getText().length()));

		}
	}

	/**
	 * 单击贴图事件
	 * */
	final void onChartletClicked(ChartletType type, int index) {
		switch (type) {
		case LABEL:
			// DIALOG_SHOW goes out before the popup opens; PopupDismissListener sends the matching
			// DIALOG_DISMISS when it closes.
			if (messageHandler != null) {
				Message message = messageHandler.obtainMessage();
				message.what = Constant.Handler.DIALOG_SHOW;
				messageHandler.sendMessage(message);
			}

			// Unlike the POSITION branch, this branch has no null check, so index must be a label
			// id.
			TextChartletInfo labelInfo = labelInfos.get(index);
			String content = labelInfo.getText();
            // The placeholder text counts as empty, so the user starts from a blank field instead
            // of editing the prompt.
            if (activity.getString(R.string.onclick_edit_text).equals(content)) {
                content = "";
            }
            // LabelPopup shows itself from its constructor, so only the dismiss listener is
            // attached here.
            LabelPopup labelPopup = new LabelPopup(ChartletManager.this, index, content);
			labelPopup
					.setOnDismissListener(new PopupDismissListener(this));
			break;

		case POSITION:
			WatermarkInfo positionInfo = positionInfos.get(index);
			if (positionInfo != null) {
				// Fixed watermarks open PositionActivity with the id as currentEditNum and request
				// code reqFixedPositionCode. The others are edited in place through EditTextPop.
				if (positionInfo.isFixed()) {
					Intent gotoPosition = new Intent(activity,
							PositionActivity.class);
					gotoPosition.putExtra("currentEditNum", index);
					activity.startActivityForResult(gotoPosition, Constant.ActivityReqAndRes.reqFixedPositionCode);
				} else {

					if (messageHandler != null) {
						Message message = messageHandler.obtainMessage();
						message.what = Constant.Handler.DIALOG_SHOW;
						messageHandler.sendMessage(message);
					}
					// The returned view is passed to EditTextCallback, which removes this same
					// keyboard listener when text comes back.
					View visiableView = activity.addOnSoftKeyBoardVisibleListener();

					// The popup is not kept; EditTextCallback holds the info and id needed to
					// apply the result.
					new EditTextPop(activity, positionInfo.getText(),
							new EditTextCallback(this, visiableView, positionInfo, index));
				}
			}
			break;

		}
	}
}
