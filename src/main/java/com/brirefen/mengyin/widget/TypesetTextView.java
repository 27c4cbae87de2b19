/*
 * Draws its own text. On the first onDraw it snapshots the text, paint and measured width, then
 * breaks each source line into width-fitting pieces joined by newlines. It then draws every piece
 * at a fixed line step, spreading long, nearly full lines across the width. Typesetting happens
 * only on the first draw, when sourceText is still null, so later text changes are not re-broken.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypesetTextView extends TextView {
	
	/**
	 * Two ASCII spaces; hasIndent treats a line that starts with them as indented.
	 */
	public final String indent="  ";
	private StringBuffer sourceText;
	private StringBuffer typesetText=null;
	private int charsPerLine;
	/**
	 * Largest characters-per-line estimate seen during typesetting; onDraw uses it to decide which
	 * lines to justify.
	 */
	private int maxLineChars;
	/**
	 * Grows by 40 for each line typesetLine handles and becomes the view height in typeset.
	 */
	private int totalHeight=0;
	private int lineY;
	private Paint paint;
	private int viewWidth;

	public TypesetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		String source=getText().toString();
		// The first draw captures the paint and width, so the view must already be measured here.
		if(sourceText==null){
			sourceText=new StringBuffer(source);
			
			TextPaint tp=getPaint();
			tp.setColor(getCurrentTextColor());
			tp.setTextSize(getTextSize());
			tp.setTypeface(getTypeface());
			tp.drawableState = getDrawableState();
			// The full measured width, padding included, is the limit used for line breaking and
			// for justification.
			this.viewWidth=getMeasuredWidth();
			this.paint=tp;
			
			typeset();
		}
		
		lineY=getPaddingTop();
		// The first baseline sits one text size below the top padding.
		lineY += getTextSize();
		Layout layout = getLayout();
		if(layout != null){
    		final float spacingmult = layout.getSpacingMultiplier();
            final float spacingadd = layout.getSpacingAdd();
    		Paint.FontMetrics fm=paint.getFontMetrics();
		    // Line step is ceil(descent - ascent) scaled by the layout spacing; for example,
		    // ascent -28 and descent 7 give 35 px at multiplier 1 and add 0.
		    int textheight = (int)((int)Math.ceil(fm.descent - fm.ascent)*spacingmult+spacingadd);
		    
    		String[] lines=typesetText.toString().split("\n");
    		if(lines!=null&&lines.length>0){
    			// On every draw the height is set to three line steps more than the typeset line
    			// count; for example, 5 lines at 35 px give 280.
    			setHeight((lines.length+3)*textheight);
    		}
			for(int i=0; i<lines.length; i++) {
				final String string = lines[i];
				float desWidth = StaticLayout.getDesiredWidth(string, 0, string.length(), getPaint());
				
				if(lines[i] == null || TextUtils.isEmpty(lines[i]))
					continue;

				// A line is justified only if it has more than maxLineChars - 5 trimmed characters
				// and would overflow the width with two more wide characters added. With
				// maxLineChars 20, it needs at least 16 characters.
				int width = (int)paint.measureText(string + "\u597d\u597d"); /*好好*/
				if(endsWithoutNewline(string) && string.trim().length() > maxLineChars - 5 && viewWidth < width)
					drawJustifiedLine(canvas, getPaddingLeft(), lines[i], desWidth, i);
				else
					canvas.drawText(lines[i], getPaddingLeft(), lineY, paint);
				
				lineY+=textheight;
			}
		}
	}
	
	private String typesetLine(String text) {
		int sourceWidth= (int)paint.measureText(text);
		int sourceLength=text.length();
		
		// lineCount counts how many whole view widths the text spans. At 0 the text fits and is
		// returned unchanged.
		int lineCount=sourceWidth/viewWidth;
		
		if(lineCount==0)
			totalHeight+=40;
		else{ // 每行可容的汉字数 
			// The first guess spreads the characters evenly over lineCount + 1 lines; for example,
			// 50 characters spanning 2.4 widths give lineCount 2 and a guess of 16.
			charsPerLine=sourceLength/(lineCount+1);
			
			// 记录最多的一行文字 
			if(maxLineChars < charsPerLine)
				maxLineChars = charsPerLine;
			
			String temp=text.substring(0, charsPerLine);
			int currentWidth=(int)paint.measureText(temp);
			// If the guess is too narrow, it grows until the prefix reaches the width, then keeps
			// two fewer characters. Otherwise it shrinks until the prefix fits, then keeps one
			// fewer.
			if(currentWidth<viewWidth){
				while(currentWidth<viewWidth){
					temp=text.substring(0, ++charsPerLine);
					currentWidth=(int)paint.measureText(temp);
				}
				temp=temp.substring(0, temp.length()-2);
				charsPerLine--;
			}else{
				while(currentWidth>viewWidth){
					temp=text.substring(0, --charsPerLine);
					currentWidth=(int)paint.measureText(temp);
				}
				temp=temp.substring(0, temp.length()-1);
			}
			
			totalHeight+=40;
			// In both branches charsPerLine - 1 equals temp's length, so the recursive call
			// continues right after the kept prefix without losing or repeating characters.
			String nextTemp=typesetLine(text.substring(charsPerLine - 1));
			text=temp+"\n"+nextTemp;
		}
		return text;
	}
	
	/**
	 * Rebuilds typesetText from sourceText one line at a time. A single-line text is broken only
	 * when it is longer than 18 characters; multi-line text is always broken. Empty results are
	 * dropped, and the view height is then set to the accumulated totalHeight.
	 */
	public void typeset(){
		typesetText=new StringBuffer();
		String[] lines=sourceText.toString().split("\n");
		for(int i=0,len=lines.length;i<len;i++){
			String filterText = lines[i];
			if(len<=1 && lines[i].length()>18){
				filterText = typesetLine(lines[i]);
			} else if(len>1){
				filterText = typesetLine(lines[i]);
			} 
			if(!TextUtils.isEmpty(filterText)){
				typesetText.append(filterText);
				typesetText.append("\n");
			}
			
		}
		setHeight(totalHeight);
	}
	
	/**
	 * 逐字绘制满行文字, 均分剩余宽度作为字间距, 使其两端对齐.
	 */
	private void drawJustifiedLine(Canvas canvas, int paddingLeft, String text,
			float oriTextWidth, int offset) {
					
		float countWidth = 0;
				
		// Two leading spaces count as an indent: the indent is drawn at x = 0 and its two
		// characters are dropped.
		if(hasIndent(offset, text)) { // 有段落缩进, 则手工进行绘制
			canvas.drawText(indent, 0, lineY, getPaint());
			float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
			countWidth += indentWidth;
			text = text.substring(indent.length());
		}
		
		// Number of gaps between the remaining characters, counted after any indent is removed.
		int rowContLen = text.length()-1;
		
		int start = 0;
		// 段落开始是否有两个全角空格
		if(text.length() > 2 && text.charAt(0) == '\u3000' && text.charAt(1) == '\u3000'){
			// Two leading full-width spaces are drawn as one run at natural width, and the spaced
			// loop starts after them.
			String bothChars = text.substring(0, 2);
			float bothWidth = StaticLayout.getDesiredWidth(bothChars, getPaint());
			canvas.drawText(bothChars, countWidth, lineY, getPaint());
			countWidth += bothWidth;
			start = 2;
		}
		
		// 计算字间距
		final float dWidth = (viewWidth - oriTextWidth) / (rowContLen);
		for (int i = start; i < text.length(); i++) {
			String character = String.valueOf(text.charAt(i));
			float wi = StaticLayout.getDesiredWidth(character, getPaint());
			canvas.drawText(character, countWidth, lineY, getPaint());
			// Each character advances by its own width plus the shared gap.
			countWidth += (wi + dWidth);
		}

	}
	
	/**
	 * True only for text longer than three characters whose first two characters are ASCII spaces;
	 * offset is not consulted.
	 */
	private boolean hasIndent(int offset, String text) {
		return text.length() > 3 && (text.charAt(0) == ' ' && text.charAt(1) == ' ');
	}
	
	/**
	 * True for non-null, non-empty text whose last character is not a newline.
	 */
	private boolean endsWithoutNewline(String text) {
		return text != null && text.length() != 0 && text.charAt(text.length() - 1) != '\n';
	}

}
