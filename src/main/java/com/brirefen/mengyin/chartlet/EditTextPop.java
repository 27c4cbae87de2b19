/*
 * Full-screen popup showing a text field and a commit button, with a half-transparent black
 * backdrop. The Activity constructor inflates the layout and calls initViews. initViews styles the
 * views, fills the field with initialText, and shows the popup immediately. It then schedules
 * PopShowKeyboardTask after 100 ms and attaches PopConfirmClickListener and PopTextWatcher, each
 * given this popup and the field.
 */
package com.brirefen.mengyin.chartlet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.callback.TextListener;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.widget.CustomEditText;

import java.util.Timer;

public class EditTextPop extends PopupWindow
{
    Activity activity;
    String initialText;
    TextListener listener;

    View contentView;

    public EditTextPop(Activity activity, String initialText, TextListener listener)
    {
        this.activity = activity;
        this.initialText = initialText;
        this.listener = listener;
        contentView = activity.getLayoutInflater().inflate(R.layout.edit_dialog_pop_edit_text, null);
        setContentView(contentView);

        initViews();
    }

    /**
     * Does not inflate a layout or call initViews, so contentView stays null on this path.
     */
    public EditTextPop(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void initViews()
    {
        LinearLayout editLayout = (LinearLayout) contentView.findViewById(R.id.pop_text_edit_editLayout);
        final CustomEditText editText = (CustomEditText) contentView.findViewById(R.id.pop_text_edit_content);
        ImageView commitButton = (ImageView) contentView
                .findViewById(R.id.pop_text_edit_commit);

        commitButton.setImageDrawable(PhotoUtils.createStateDrawable(
                R.drawable.label_pop_sure_normal,
                R.drawable.label_pop_sure_pressed));
        editText.setBackgroundDrawable(PhotoUtils.createRoundRectDrawable(4, BitmapHelper
                .getInstance()
                .getResourceColor(R.color.white), BitmapHelper.getInstance().getResourceColor(
                R.color.transparent), 0));

        // showClear must be set before refreshDrawables reads it. The refresh runs again after
        // setText so it reflects the filled-in text.
        editText.showClear = true;
        editText.refreshDrawables();
        if(!TextUtils.isEmpty(initialText))
        {
            editText.setText(initialText);
            editText.refreshDrawables();
            // Puts the cursor after the initial text.
            editText.setSelection(initialText.length());
        }

        // An alpha of 123 out of 255 makes the edit area's background about half transparent.
        editLayout.getBackground().setAlpha(123);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // INPUT_METHOD_NEEDED together with ADJUST_RESIZE lets the soft keyboard open and resize
        // the popup instead of covering it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        // Focusable is required for the field inside the popup to take keyboard input.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(BitmapHelper.getInstance().getResourceColor(R.color.black_000000)));
        getBackground().setAlpha(127);
        // The popup is shown before the click and text listeners are attached below.
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        scheduleDelayedTask();

        commitButton.setOnClickListener(new PopConfirmClickListener(this, editText));
        editText.addTextChangedListener(new PopTextWatcher(this, editText));
    }

    private void scheduleDelayedTask()
    {
        // Each call creates a new Timer and passes it to the task along with this popup.
        // java.util.Timer runs the task on its own background thread, not the UI thread.
        Timer showTimer = new Timer();
        showTimer.schedule(new PopShowKeyboardTask(this, showTimer), 100L);
    }
}
