/*
 * Text view with a fixed square size that shrinks its font until the wrapped text fits, then draws
 * the lines itself. When the text is empty, the hint is used instead. onMeasure forces the size
 * and onDraw calls fitTextSize. It then passes that size to splitLines and draws each returned
 * line one line height below the previous one. fitTextSize also stores the lineHeight field as a
 * side effect.
 */
package com.brirefen.mengyin.chartlet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brirefen.mengyin.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomTextView extends TextView
{
    float lineHeight;
    /**
     * Replaced by splitLines with the full single-line width of the text at the current paint
     * size.
     */
    float textWidth = Integer.MAX_VALUE;
    /**
     * Used as both width and height in onMeasure, whatever the parent allows.
     */
    int fixedSize = DensityUtils.dipToPx(150);
    float minTextSize = 10;
    int minLines = 1;
    Rect bounds = new Rect();
    Paint linePaint = new Paint();

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#CFCFCF"));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        bounds.set(getPaddingLeft() + left,
                getPaddingTop() + top,
                right - getPaddingRight(),
                bottom - getPaddingBottom());
    }

    // Breaks the text (or hint) into lines that fit the available width.
    private List<String> splitLines(float textSize)
    {
        String str = getText().toString();
        if(TextUtils.isEmpty(str)) str = getHint().toString();

        List<String> lines = new ArrayList<>();
        // Usable width is the content width minus one text size, which leaves a margin at the
        // right edge.
        float measuredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        measuredWidth -= textSize;
        // getPaint already holds the fitted size here, because onDraw sets it before calling this
        // method.
        textWidth = getPaint().measureText(str);

        int nextIndex = 0, startIndex = 0;
        if(measuredWidth > getPaint().measureText(str))
        {
            lines.add(str);
        }
        else
        {
            String substr;
            // Grows a candidate line one character at a time. The character at which the width
            // stops being under the limit is still kept on that line. Example: if "AB" fits but
            // "ABC" does not, "ABCDE" gives "ABC" here and "DE" from the tail step below.
            do
            {
                substr = str.substring(nextIndex, startIndex + 1);
                if(getPaint().measureText(substr) < measuredWidth)
                {
                    ++startIndex;
                }
                else
                {
                    lines.add(substr);
                    nextIndex = startIndex + 1;
                }
            }
            while(startIndex + 1 <= str.length());
        }

        // Adds the tail left after the last break. With a single line, nextIndex stays 0 and
        // nothing more is added.
        if(nextIndex != 0 && nextIndex < str.length())
            lines.add(str.substring(nextIndex, str.length()));
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores both measure specs, so the view is always fixedSize by fixedSize.
        setMeasuredDimension(fixedSize, fixedSize);
    }

    // Shrinks the text size in steps of 0.1 until the wrapped text fits the view height.
    private float fitTextSize()
    {
        String str = getText().toString();
        if(TextUtils.isEmpty(str)) str = getHint().toString();

        int measuredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int measuredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Starts one unit above the current size, so the first pass tries the current size plus
        // 0.9.
        float textSize = getTextSize() + 1;

        Paint paint = new Paint();
        do
        {
            textSize -= 0.1;
            paint.setTextSize(textSize);
            float length = paint.measureText(str);
            float algorithmTextSize = paint.measureText("A");
            // Estimated line count is text width over the usable width minus the width of "A". It
            // is not rounded: a length of 250 over 100 gives 2.5, and the check below makes it
            // 3.5.
            float lineCount = length / (measuredWidth - algorithmTextSize);
            if(length % (measuredWidth - algorithmTextSize) != 0) ++lineCount;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Line height is the rounded-up ascent-to-descent span, kept in the field for later
            // use.
            lineHeight = (float) Math.ceil(metrics.descent - metrics.ascent);
            float totalHeight = lineCount * lineHeight;
            // Stops once the estimated height fits the content height less one "A" width.
            // Otherwise the loop keeps shrinking by 0.1.
            if(totalHeight <= measuredHeight - algorithmTextSize) break;
        }
        while(true);
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float textSize = fitTextSize();
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(getTypeface());
        textPaint.drawableState = getDrawableState();

        // Splitting must come after setTextSize, because splitLines measures with this same paint.
        List<String> lines = splitLines(textSize);
        if (lines != null)
        {
            int i = 0;
            while (i < lines.size())
            {
                int line = i + 1;
                String text = lines.get(i);
                Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                // The baseline of line n is n line heights below the top padding, so the first
                // line's baseline sits one full line down.
                float baseLine = ((float) Math.ceil(fontMetrics.descent - fontMetrics.ascent) * line) + getPaddingTop();
                canvas.drawText(text, getPaddingLeft(), baseLine, textPaint);
                i = line;
            }
        }
    }
}
