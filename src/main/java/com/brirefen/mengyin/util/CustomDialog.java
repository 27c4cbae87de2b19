/*
 * Shows dialogs in the app's DialogStyle theme. An instance inflates a layout once in its
 * constructor. On each show it builds an AlertDialog whose window content is swapped for that
 * layout, so callers can bind views through findView before or after showing. The static helpers
 * build a loading dialog with a looping three-frame animation on a translucent rounded panel,
 * dismiss any dialog null-safely, and show a ProgressDialog that cannot be cancelled.
 */
package com.brirefen.mengyin.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirefen.mengyin.R;

/**
 * 自定义Dialog
 *
 */
public class CustomDialog {
    AlertDialog dialog;
    AlertDialog.Builder builder;
    Activity activity;
    View contentView;
    /**
     * Read only in the constructor, so setting it later has no effect on the builder. With false,
     * back presses and outside touches do not close the dialog.
     */
    Boolean cancelable = false;

    public CustomDialog(Activity activity, int layoutResId) {
        this.activity = activity;
        this.builder = new AlertDialog.Builder(activity, R.style.DialogStyle);
        this.builder.setCancelable(this.cancelable);
        // Inflated with a null parent, so layout_ attributes on the layout's root are dropped.
        this.contentView = LayoutInflater.from(activity).inflate(layoutResId, null);
    }

    /**
     * Searches the inflated layout rather than the dialog window, so it works before show() and
     * returns the same views across shows.
     */
    public View findView(int id) {
        return this.contentView.findViewById(id);
    }

    public void show() {
        // Skipped while the activity is finishing, since attaching a window to it then fails;
        // getDialog keeps its previous value.
        if (!this.activity.isFinishing()) {
            // Each call creates a new AlertDialog from the same builder; an earlier dialog is not
            // dismissed here.
            this.dialog = builder.create();
            this.dialog.show();
            // The window content is replaced after show(), so the layout comes from contentView
            // rather than from the builder; a view shown before is first taken from its old window.
            if (this.contentView.getParent() != null) {
                ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
            }
            this.dialog.getWindow().setContentView(this.contentView);
        }

    }

    /**
     * Null until show() has created a dialog.
     */
    public AlertDialog getDialog() {
        return this.dialog;
    }

    /**
     * 创建带加载动画的Dialog
     *
     * @param text 提示文字
     */
    public static Dialog showLoadingDialog(Activity activity, String text,
                                               boolean cancelable) {
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setCancelable(cancelable);
        dialog.show();

        View rootView = LayoutInflater.from(activity).inflate(
                R.layout.item_custom_dialog, null);
        LinearLayout lineLayout = (LinearLayout) rootView
                .findViewById(R.id.line_custom_dialog_layout);
        ImageView ivAnim = (ImageView) rootView
                .findViewById(R.id.iv_custom_dialog_anim);
        TextView tvContent = (TextView) rootView
                .findViewById(R.id.tv_custom_dialog_content);

        tvContent.setText(text);

        AnimationDrawable mAnimation = new AnimationDrawable();
        // Three frames of 200 ms each with looping on, so one cycle lasts 600 ms.
        mAnimation.addFrame(BitmapHelper.getInstance().getResourceDrawable(
                R.drawable.custom_dialog_anim_1), 200);
        mAnimation.addFrame(BitmapHelper.getInstance().getResourceDrawable(
                R.drawable.custom_dialog_anim_2), 200);
        mAnimation.addFrame(BitmapHelper.getInstance().getResourceDrawable(
                R.drawable.custom_dialog_anim_3), 200);
        mAnimation.setOneShot(false);

        ivAnim.setImageDrawable(mAnimation);
        mAnimation.start();

        // The panel has 5 dp corners, a dark fill and a zero-width transparent stroke, so no
        // border is visible.
        GradientDrawable gradientDrawable = PhotoUtils.createRoundRectDrawable(5,
                BitmapHelper.getInstance().getResourceColor(R.color.black_0b0b0b),
                0, BitmapHelper.getInstance().getResourceColor(R.color.transparent));
        lineLayout.setBackgroundDrawable(gradientDrawable);
        // An alpha of 216 out of 255 leaves the panel about 85 percent opaque.
        lineLayout.getBackground().setAlpha(216);

        dialog.setContentView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    /**
     * Accepts null and dialogs that are already hidden.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns null without showing anything when activity is null. Otherwise the dialog is already
     * on screen when returned, and back cannot cancel it.
     */
    public static ProgressDialog createProgressDialog(Activity activity, String msg) {
        ProgressDialog progressDialog = null;
        if (null != activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        return progressDialog;
    }

}
