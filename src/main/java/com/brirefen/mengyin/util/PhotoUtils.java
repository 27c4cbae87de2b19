/*
 * Static helpers for date text from a shared eight-style table, a random HH:mm time between two
 * bounds, and sorting a timestamp into today, yesterday or earlier. Others build selector and
 * shape drawables, copy and recursively delete files, and compare widget lists. Saving runs across
 * several pieces: saveBitmapAsync starts a SavePictureThread, which writes the PNG file and then
 * calls savePicture on that worker thread. savePicture may register the image with the media store
 * through insertImage and createThumbnail, then resolves the final path, requests a media scan and
 * reports to the caller's Handler.
 */
package com.brirefen.mengyin.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.CopyInfo;
import com.brirefen.mengyin.bean.SavePictureInfo;
import com.brirefen.mengyin.bean.WatermarkWidget;
import com.brirefen.mengyin.callback.CopyListener;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * 工具类
 *
 */
public class PhotoUtils {
    private static long seed = 0;

    /**
     * 格式化当前日期
     *
     * @param dateStyle 日期格式类型
     */
    public static String getCurrentTime(int dateStyle) {
        // Styles 0 to 7 select a pattern; any other value leaves dateFormat null, and an empty
        // string is returned. Style 7 at a quarter past nine in the morning gives "09:15".
        // Patterns use the default locale and time zone.
        SimpleDateFormat dateFormat = null;
        switch (dateStyle) {
            case 0:
                dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                break;

            case 1:
                dateFormat = new SimpleDateFormat("yyyy.MM.dd;HH:mm", Locale.getDefault());
                break;

            case 2:
                dateFormat = new SimpleDateFormat("MM.dd;HH:mm", Locale.getDefault());
                break;

            case 3:
                dateFormat = new SimpleDateFormat("yyyy.MM.dd;HH:mm:ss", Locale.getDefault());
                break;

            case 4:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                break;

            case 5:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                break;

            case 6:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                break;

            case 7:
                dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                break;
        }

        final Date date = new Date(System.currentTimeMillis());

        if (dateFormat != null) {
            return dateFormat.format(date);
        }

        return "";
    }

    /**
     * 格式化日期
     *
     * @param timeStamp 时间戳
     * @param dateStyle 日期格式类型
     */
    public static String formatTime(long timeStamp, int dateStyle) {
        // This uses the same style table as getCurrentTime, so keep both switches in step.
        // timeStamp is in milliseconds since the epoch.
        SimpleDateFormat dateFormat = null;
        switch (dateStyle) {
            case 0:
                dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                break;

            case 1:
                dateFormat = new SimpleDateFormat("yyyy.MM.dd;HH:mm", Locale.getDefault());
                break;

            case 2:
                dateFormat = new SimpleDateFormat("MM.dd;HH:mm", Locale.getDefault());
                break;

            case 3:
                dateFormat = new SimpleDateFormat("yyyy.MM.dd;HH:mm:ss", Locale.getDefault());
                break;

            case 4:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                break;

            case 5:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                break;

            case 6:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                break;

            case 7:
                dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                break;
        }

        // Formatted in the device's default time zone, so one timeStamp can give different text on
        // devices set to different zones.
        final Date date = new Date(timeStamp);

        if (dateFormat != null) {
            return dateFormat.format(date);
        }

        return "";
    }

    /**
     * 生成随机时间
     *
     * @param miniTiem 控件可选最小时间
     * @param maxTime  控件可选最大时间
     * @return formattedTime 生成格式化的时间
     */
    public static String getTimeInRange(String miniTiem, String maxTime) {
        // Stays empty when a bound does not parse or when the range is empty or reversed.
        String formattedTime = "";
        try {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Parsing only HH:mm puts both instants on the same base day in the default zone, so
            // the two values differ by exactly the span between the times.
            final Date miniDate = dateFormat.parse(miniTiem);
            final Date maxDate = dateFormat.parse(maxTime);
            if (miniDate.getTime() >= maxDate.getTime()) {
                return formattedTime;
            }
            // For "08:00" to "08:02" the gap is 120000 ms. The draw lies strictly after the start
            // and before the end, and formatting drops seconds, so the result is "08:00" or
            // "08:01", never "08:02".
            final long randomTime = randomBetween(miniDate.getTime(), maxDate.getTime());
            final Date date = new Date(randomTime);
            formattedTime = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedTime;
    }

    /**
     * 随机生成两个数之间的数
     *
     * @param min 最小数
     * @param max 最大数
     * @return 随机生成的数字
     */
    private static long randomBetween(long min, long max) {
        // Truncation gives a value in [min, max), and a draw equal to min is redrawn. The gap
        // therefore has to be at least 2. getTimeInRange always passes whole minutes, which is
        // a gap of at least 60000 ms.
        final long num = (long) (Math.random() * (max - min)) + min;
        if (num == min || num == max) {
            return randomBetween(min, max);
        }

        return num;
    }

    /**
     * 获取日期的类型
     *
     * @param strDate 格式:yyyy-MM-dd HH:mm:ss
     * @return int 返回日期类型
     */
    public static int checkDateState(String strDate) {
        // Returns -1 for empty input or input that does not match yyyy-MM-dd HH:mm:ss, 1 for a
        // time after today's midnight, 0 for a time between yesterday's midnight and today's, and
        // 2 for anything else.
        if (TextUtils.isEmpty(strDate)) {
            return -1;
        } else {
            // No Locale argument is given, so the default locale is used. A parse failure returns
            // -1, the same as empty input.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = formatter.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return -1;
            }

            final Calendar calendar = Calendar.getInstance();

            final Calendar todayStart = Calendar.getInstance();
            todayStart.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            todayStart.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            todayStart.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);

            final Calendar yesterdayStart = Calendar.getInstance();
            yesterdayStart.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            yesterdayStart.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            // On the first of a month this sets day 0, which the lenient Calendar turns into the
            // last day of the previous month.
            yesterdayStart.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
            yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
            yesterdayStart.set(Calendar.MINUTE, 0);
            yesterdayStart.set(Calendar.SECOND, 0);

            // From here calendar holds the parsed time; both boundaries were taken from the
            // current time before this line.
            calendar.setTime(date);

            // The comparisons are strict. If it is now 10:00, then 08:00 today gives 1, 22:00
            // yesterday gives 0, and anything before yesterday's midnight gives 2.
            if (calendar.after(todayStart)) {
                return 1;
            } else if (calendar.before(todayStart) && calendar.after(yesterdayStart)) {
                return 0;
            } else {
                return 2;
            }
        }
    }

    /**
     * 根据图片创建StateListDrawable选择器
     *
     * @param normalDrawableRes 未选中的Drawable
     * @param pressedDrawableRes 选中的Drawable
     * @return StateListDrawable
     */
    public static StateListDrawable createStateDrawable(int normalDrawableRes, int pressedDrawableRes) {
        final Context context = BaseApplication.baseInstance();

        // Both resources are decoded into full bitmaps on each call; nothing is cached.
        final Bitmap normalBitmap = BitmapFactory.decodeResource(context.getResources(), normalDrawableRes, null);
        final Bitmap pressedBitmap = BitmapFactory.decodeResource(context.getResources(), pressedDrawableRes, null);

        final Drawable rDrawable = new BitmapDrawable(context.getResources(), normalBitmap);
        final Drawable pDrawable = new BitmapDrawable(context.getResources(), pressedBitmap);

        final StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, and the empty set matches
        // every state, so the default entry must stay last. Checked, selected, pressed and focused
        // all show the pressed image.
        stateListDrawable.addState(new int[] { android.R.attr.state_checked }, pDrawable);
        stateListDrawable.addState(new int[] { android.R.attr.state_selected }, pDrawable);
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pDrawable);
        stateListDrawable.addState(new int[] { android.R.attr.state_focused }, pDrawable);
        stateListDrawable.addState(new int[] {}, rDrawable);

        return stateListDrawable;
    }

    /**
     * 创建StateListDrawable选择器
     *
     * @param normalDrawableRes 未选中的Drawable
     * @param pressedDrawableRes 选中的Drawable
     * @return StateListDrawable
     */
    public static StateListDrawable createStateDrawable(Drawable normalDrawableRes, Drawable pressedDrawableRes) {
        final StateListDrawable stateListDrawable = new StateListDrawable();
        // The same order rule applies here. The one pressed Drawable instance is shared by four
        // states, so changing it changes all of them.
        stateListDrawable.addState(new int[] { android.R.attr.state_checked }, pressedDrawableRes);
        stateListDrawable.addState(new int[] { android.R.attr.state_selected }, pressedDrawableRes);
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawableRes);
        stateListDrawable.addState(new int[] { android.R.attr.state_focused }, pressedDrawableRes);
        stateListDrawable.addState(new int[] {}, normalDrawableRes);

        return stateListDrawable;
    }

    /**
     * 异步保存图片
     *
     * @param activity 当前Activity
     * @param bitmap Bitmap对象
     * @param handler Handler回调对象
     */
    public static void saveBitmapAsync(Activity activity, Bitmap bitmap, Handler handler) {
        // A fresh PreferenceHelper is handed to the thread, which reads the save folder from it.
        final PreferenceHelper preferences = new PreferenceHelper();
        final Thread saveThread = new SavePictureThread(preferences, bitmap,
                activity, handler);
        // Returns at once. The outcome reaches the caller only as a closeSaveDialog message on
        // handler, with arg1 set to 1 on success and 0 on failure.
        saveThread.start();
    }

    /**
     * 插入图片到系统照片中
     *
     * @param info 保存图片的信息
     */
    public static void savePicture(SavePictureInfo info) {
        // Runs on the worker thread after the file at path + photoName has been written. path must
        // end with a separator, because the two are joined directly.
        Activity activity = info.getActivity();
        String path = info.getPath();
        String photoName = info.getPhotoName();

        Uri insertImage = null;

        final String brand = DeviceInfo.getDeviceBrand();
        // The media store insert runs only on devices whose brand string matches this value. On
        // other devices the file is made visible by the media scan alone.
        if (StringUtils.changeCase(brand, false).equals("meizu")) {
            try {
                String imageUri;
                imageUri = PhotoUtils.insertImage(
                        activity.getContentResolver(), path + photoName, photoName,
                        info.getBitmap());
                if (!TextUtils.isEmpty(imageUri)) {
                    insertImage = Uri.parse(imageUri);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        String realpath = path + photoName;
        // When the insert gave a URI and the store reports a path for it, the app's own file is
        // deleted and the store's path is reported. If that path is empty or the app's own file is
        // missing, the app's own path is kept.
        if (null != insertImage) {
            final File savedFile = new File(realpath);
            realpath = PhotoUtils.getRealPathFromUri(activity, insertImage);
            if (TextUtils.isEmpty(realpath) || !savedFile.exists()) {
                realpath = path + photoName;
            } else {
                savedFile.delete();
            }
        }

        // 通知系统相册刷新
        MediaScannerConnection.scanFile(activity, new String[] {
                        realpath }, new String[] { "image/jpeg" },
                null);

        // The message is sent once scanFile has been requested, not when the scan has finished,
        // since scanning runs in the background.
        final Handler handler = info.getHandler();
        final Message msg = handler.obtainMessage();
        msg.what = Constant.Handler.closeSaveDialog;
        msg.arg1 = 1;
        // arg1 set to 1 marks success, and obj carries the path the caller should use.
        msg.obj = realpath;
        handler.sendMessage(msg);
    }

    /**
     * 插入图片到媒体数据库中
     *
     * @param cr ContentResolver
     * @param imagePath 图片路径
     * @param name 图片名称
     * @param bitmap Bitmap对象
     * @return 图片Uri地址
     * @throws FileNotFoundException
     */
    public static final String insertImage(ContentResolver cr, String imagePath, String name, Bitmap bitmap)
            throws FileNotFoundException {
        // imagePath is not passed on: name becomes the title and the description stays null.
        return insertImage(cr, bitmap, name, null);
    }

    /**
     * 插入图片到媒体数据库中
     *
     * @param cr ContentResolver
     * @param source Bitmap对象
     *  @param title 图片名称
     * @param description 图片描述
     * @return 图片Uri地址
     */
    public static final String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // Side length in pixels of the micro thumbnail built below.
        final float thumbSize = 50;
        Uri url = null;
        String stringUrl = null; /* value to be returned */

        try {
            // The row is created before any bytes are written, and every failure below deletes it
            // again so no empty entry stays.
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (source != null) {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    // PNG is lossless, so the quality value 100 has no effect.
                    source.compress(Bitmap.CompressFormat.PNG, 100, imageOut);
                } finally {
                    imageOut.close();
                }

                long id = ContentUris.parseId(url);

                // The platform builds a mini thumbnail from the stored image, which is then scaled
                // into a 50 by 50 micro thumbnail. A null mini thumbnail throws in createThumbnail
                // and is handled by the catch below.
                Bitmap minThumb = MediaStore.Images.Thumbnails.getThumbnail(
                        cr,
                        id,
                        MediaStore.Images.Thumbnails.MINI_KIND,
                        null);

                createThumbnail(cr, minThumb, id, thumbSize, thumbSize, MediaStore.Images.Thumbnails.MICRO_KIND);
            } else {
                cr.delete(url, null, null);
                url = null;
            }
        } catch (Exception e) {
            // Any exception after the insert removes the row, and the method returns null.
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }

        if (url != null) {
            stringUrl = url.toString();
        }

        // Either the new content URI as a string or null.
        return stringUrl;
    }

    /**
     * 缩放图片并作为缩略图写入媒体数据库
     */
    private static final Bitmap createThumbnail(ContentResolver cr, Bitmap sbitmap, long id, float width, float height,
                                                int kind) {
        final Matrix matrix = new Matrix();

        // Separate x and y factors stretch the image to exactly width by height. A 512 by 384
        // source gets factors of about 0.098 and 0.130 and becomes 50 by 50, losing its aspect
        // ratio.
        matrix.setScale(width / sbitmap.getWidth(), height / sbitmap.getHeight());

        final Bitmap bitmap = Bitmap.createBitmap(sbitmap, 0, 0, sbitmap.getWidth(),
                sbitmap.getHeight(), matrix, true);

        ContentValues values = new ContentValues(4);

        values.put(MediaStore.Images.Thumbnails.KIND, kind);
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int) id);
        values.put(MediaStore.Images.Thumbnails.HEIGHT, bitmap.getHeight());
        values.put(MediaStore.Images.Thumbnails.WIDTH, bitmap.getWidth());

        // A thumbnail row is inserted with its kind, source image id and size before the PNG is
        // written into it.
        final Uri url = cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values);

        try {
            final OutputStream thumbOut = cr.openOutputStream(url);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, thumbOut);
            thumbOut.close();

            // Returns the scaled bitmap, or null when the thumbnail stream cannot be opened or
            // written. insertImage ignores the return value.
            return bitmap;
        } catch (FileNotFoundException ex) {
            return null;
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * 根据uri地址获取图片的路径
     *
     * @param activity 当前Activity
     * @param contentUri 图片contentUri地址
     */
    public static String getRealPathFromUri(Activity activity, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // Reads the DATA column, which holds a file path for media store images.
        Cursor cursor = activity.getContentResolver().query(contentUri, proj, null, null, null);
        String path = null;
        // Returns null when the query yields no row.
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }

    /**
     * 动态创建圆角矩形的Drawable对象
     *
     * @param raduisValue 圆角的半径(单位dp)
     * @param insideColor drawable内部填充的颜色
     * @param strokeWidth 边框的宽度(单位dp)
     * @param storkeColor 边框颜色
     * @return GradientDrawable
     */
    public static GradientDrawable createRoundRectDrawable(
            int raduisValue, int insideColor, int strokeWidth, int storkeColor) {
        // Radius and stroke are given in dp and converted to pixels. CustomDialog passes a radius
        // of 5 with a stroke of 0, which draws no border.
        final int strokeWidthPx = DensityUtils.dipToPx(strokeWidth);
        final int radiusPx = DensityUtils.dipToPx(raduisValue);

        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(insideColor);
        gradientDrawable.setCornerRadius(radiusPx);
        gradientDrawable.setStroke(strokeWidthPx, storkeColor);

        return gradientDrawable;
    }

    /**
     * Builds a circle or ellipse outline with a transparent fill and only the stroke coloured; the
     * corner radius has no effect on an oval.
     */
    public static GradientDrawable createRoundDrawable(
            int strokeWidth, int storkeColor) {
        final int strokeWidthPx = DensityUtils.dipToPx(strokeWidth);
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(BitmapHelper.getInstance().getResourceColor(R.color.transparent));
        gradientDrawable.setCornerRadius(0);
        gradientDrawable.setStroke(strokeWidthPx, storkeColor);
        return gradientDrawable;
    }

    /**
     * 动态创建圆角矩形的Drawable对象
     *
     * @param raduis 圆角半径的数组
     * @param storkeWidth 描边的宽度(单位dp)
     * @param strokeColor 描边的颜色
     * @return GradientDrawable
     */
    public static GradientDrawable createGradientDrawable(
            float[] raduis, int insideColor, int storkeWidth, int strokeColor) {
        // Only the stroke width is converted from dp. raduis is used as pixels and needs eight
        // values: an x and y radius for top-left, top-right, bottom-right and bottom-left, in that
        // order.
        final int strokeWidthPx = DensityUtils.dipToPx(storkeWidth);
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(insideColor);
        gradientDrawable.setCornerRadii(raduis);
        gradientDrawable.setStroke(strokeWidthPx, strokeColor);

        return gradientDrawable;
    }

    /**
     * 复制文件里面的内容
     * @param decode 是否先解密数据
     * @param data 文件内容
     * @param savePath 保存路径
     * @param listener 复制结果回调
     */
    public static void copyFile(boolean decode, byte[] data, final String savePath, CopyListener listener) {
        // With decode set, data goes through DesUtils.desEncrypt. A null result keeps the original
        // bytes, which are then written unchanged.
        if (decode) {
            byte[] decodedData = DesUtils.desEncrypt(data, "YOUR_DES_KEY");
            if (null != decodedData) {
                data = decodedData;
            }
        }

        // saveBytes reports success as a boolean. The listener is optional and hears the result
        // only after the write.
        boolean bSuccess = BitmapLoader.getInstance().saveBytes(data, savePath);
        if (listener != null) {
            if (bSuccess) {
                CopyInfo copyInfo = new CopyInfo();
                // The flag is the decode argument as passed, even when the DES call returned null
                // and the raw bytes were saved.
                copyInfo.setEncrypt(decode);
                copyInfo.setSavePath(savePath);
                listener.onCopied(copyInfo);
            } else {
                listener.onCopyFailed(savePath);
            }
        }
    }

    /**
     * 递归删除文件和目录
     * @param file 要删除的文件或目录
     */
    public static void deleteFile(File file) {
        // A path that does not exist is ignored.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                final File[] files = file.listFiles();
                // listFiles returns null on an I/O error. The directory is then deleted directly,
                // which succeeds only if it is empty.
                if (files == null || files.length == 0) {
                    file.delete();
                } else {
                    for (int i = 0; i < files.length; i++) {
                        // Children are removed first, depth first, because File.delete cannot
                        // remove a directory that still has entries.
                        deleteFile(files[i]);
                    }

                    file.delete();
                }
            }
        }
    }


    /**
     * 判断控件列表是否相等
     * @param source 数据源
     * @param target 目标数据源
     * @return 是否相等
     */
    public static boolean isSameWidgetList(List<WatermarkWidget> source, List<WatermarkWidget> target) {
        // Lists of different sizes are never equal, and the same list object always equals itself.
        if (source.size() == target.size()) {
            if (source == target) {
                return true;
            } else {
                ListIterator<WatermarkWidget> ite1 = source.listIterator();
                ListIterator<WatermarkWidget> ite2 = target.listIterator();
                while (ite1.hasNext() && ite2.hasNext()) {
                    WatermarkWidget o1 = ite1.next();
                    WatermarkWidget o2 = ite2.next();
                    // Elements are compared in order with equals; two nulls in the same position
                    // count as equal.
                    if (!(o1 == null ? o2 == null : o1.equals(o2))) {
                        return false;
                    }
                }

                // True only when both iterators run out together.
                return !(ite1.hasNext() || ite2.hasNext());
            }
        } else {
            return false;
        }
    }
}
