/*
 * Lays out a string one character at a time inside a ViewGroup, wrapping at the measured width and
 * optionally cutting it to a maximum line count with a trailing "...". onMeasure rebuilds two
 * shared collections on every pass: textInfos, one positioned glyph per character, and
 * imageViewMap, which maps a child ImageView to its Rect. onLayout places ImageView children from
 * imageViewMap, dispatchDraw paints textInfos with textPaint after the children, and onSizeChanged
 * starts Glide loads into the mapped children. setContent and setImages only store input and
 * request layout, so nothing changes on screen until the next measure pass.
 */
package com.torvara.android.baihe.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvara.android.baihe.activity.weddings.entity.common.TextInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import com.torvara.android.R;
import unnamed.TypesettingImage;

public class TypesettingView extends ViewGroup {
	
	private Context context ;
	
	private String content ;//显示的文本内容，每次测量由 fullContent 截出
	
	private String fullContent ;//原始的文本内容
	
	/**
	 * After construction this is never 0 or less; Integer.MAX_VALUE turns truncation off entirely
	 * in correctionContent.
	 */
	private int lines ;//设置最多显示几行，如果超过则自动用...代替
	
	private int imageSpace ;//图片与文本的边距
	
	private int lineSpace ;//每一行之间的边距
	
	private List<ImageView> firstImageViews ;//必须出现在文本开头的图片
	
	private List<ImageView> endImageViews ;//必须出现在文本尾部的图片
	
	private Paint textPaint ;//每行文本的画笔
	
	/**
	 * Sum of the three dot widths, each rounded down by getTextWidth; computed once in init, the
	 * only place textPaint is configured.
	 */
	private int ellipsizeWidth ;//省略号的显示宽度
	
	/**
	 * Rebuilt in onMeasure and read by dispatchDraw; each entry holds one character and its
	 * baseline x/y in this view's coordinates.
	 */
	private List<TextInfo> textInfos ;//文本信息集合
	
	/**
	 * Filled in onMeasure and read by onLayout and onSizeChanged; only children present as keys
	 * are laid out or loaded.
	 */
	private Map<ImageView, Rect> imageViewMap ;//图片控件集合
	
	public TypesettingView(Context context) {
		this(context, null);
	}
	
	public TypesettingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TypesettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Defaults are 12sp text, 4dp image spacing and 1dp line spacing, converted to pixels with
		// the display metrics; each one is replaced below when the layout sets the matching
		// attribute.
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 
				12, context.getResources().getDisplayMetrics());
		imageSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				4, context.getResources().getDisplayMetrics());
		lineSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				1, context.getResources().getDisplayMetrics());
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypesettingView, defStyle, 0);
		// Attribute indices must match the order in R.styleable.TypesettingView. Integer.MAX_VALUE
		// means no line limit, and values of 0 or less also become unlimited.
		lines = array.getInteger(2, Integer.MAX_VALUE);
		imageSpace = array.getDimensionPixelSize(0, imageSpace);
		lineSpace = array.getDimensionPixelSize(1, lineSpace);
		textSize = array.getDimension(5, textSize);
		int color = array.getColor(4, Color.BLACK);
		boolean isBold = array.getBoolean(3, false);
		// Recycle only after the last read, because the TypedArray can't be used afterwards.
		array.recycle();
		
		if(lines <= 0) lines = Integer.MAX_VALUE;
		
		init(context, color, textSize, isBold);
	}
	
	/**
	 * Reached from every constructor through the three-argument one, so all collections and the
	 * paint are non-null for the view's lifetime; later calls clear them but never replace them.
	 */
	private void init(Context context, int color, float textSize, boolean isBold) {
		this.context = context ;
		firstImageViews = new ArrayList<ImageView>();
		endImageViews = new ArrayList<ImageView>();
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(color);
		textPaint.setTextSize(textSize);
		textPaint.setFakeBoldText(isBold);
		ellipsizeWidth = getTextWidth("...",textPaint);
		textInfos = new ArrayList<TextInfo>();
		imageViewMap = new HashMap<ImageView, Rect>();
	}
	
	/**
	 * Commits a final line: head-image rects, text glyphs and tail-image rects are shifted down so
	 * each is vertically centred in lineHeight, then merged into imageViewMap and textInfos.
	 * Example: lineHeight 30 and an image 20 high give (30-20)/2 = 5 added to rect.top.
	 */
	private void lastEndImageTextInsert(int lineHeight,float textHeight, Map<ImageView, Rect> imageMap, List<TextInfo> textInfoList,
			Map<ImageView, Rect> endImageMap){
		
		Set<Entry<ImageView, Rect>> firstEntrys = imageMap.entrySet();
		for(Entry<ImageView, Rect> entry : firstEntrys){
			Rect rect = entry.getValue();
			int top=(lineHeight-rect.height())/2;
			rect.top = top+rect.top;
		}
		imageViewMap.putAll(imageMap);
		
		Iterator<TextInfo> textInfoIt = textInfoList.iterator();
		while(textInfoIt.hasNext()){
			TextInfo textInfo = textInfoIt.next(); 
			// The division is in float, because textHeight is a float here; lineHeight 30 and
			// textHeight 17 move each baseline down by 6.5.
			textInfo.y=textInfo.y+(lineHeight-textHeight)/2 ;
		}
		textInfos.addAll(textInfoList);
		
		Set<Entry<ImageView, Rect>> endentrys = endImageMap.entrySet();
		for(Entry<ImageView, Rect> entry : endentrys){
			Rect rect = entry.getValue();
			int top=(lineHeight-rect.height())/2;
			rect.top = top+rect.top;
		}
		imageViewMap.putAll(endImageMap);
	}
	
	/**
	 * Applies the same centring as lastEndImageTextInsert, but to a line that holds head images
	 * and text only; onMeasure uses it when such a line wraps.
	 */
	private void lastFirstImageTextInsert(int lineHeight,float textHeight, Map<ImageView, Rect> imageMap, List<TextInfo> textInfoList){
		
		Set<Entry<ImageView, Rect>> entrys = imageMap.entrySet();
		for(Entry<ImageView, Rect> entry : entrys){
			Rect rect = entry.getValue();
			int top=(lineHeight-rect.height())/2;
			rect.top = top+rect.top;
		}	
		imageViewMap.putAll(imageMap);
		
		Iterator<TextInfo> iterator = textInfoList.iterator();
		while(iterator.hasNext()){
			TextInfo textInfo = iterator.next(); 
			textInfo.y=textInfo.y+(lineHeight-textHeight)/2 ;
		}
		textInfos.addAll(textInfoList);
	}
	
	/**
	 * onMeasure always passes lineHeight 0, so the offset is -height/2 by integer division; for
	 * example, an image 21 high moves up by 10.
	 */
	private void lastImagesInsert(int lineHeight, Map<ImageView, Rect> endImageMap){
		Set<Entry<ImageView, Rect>> entrys = endImageMap.entrySet();
		for(Entry<ImageView, Rect> entry : entrys){
			Rect rect = entry.getValue();
			int top=(lineHeight-rect.height())/2;
			rect.top = top+rect.top;
		}
		imageViewMap.putAll(endImageMap);
	}
	
	/**
	 * For a plain line, onMeasure passes lineHeight equal to textHeight, so the offset is 0 and
	 * baselines stay where they were set.
	 */
	private void lastTextsInsert(int lineHeight,float textHeight, List<TextInfo> textInfoList){
		Iterator<TextInfo> iterator = textInfoList.iterator();
		while(iterator.hasNext()){
			TextInfo textInfo = iterator.next(); 
			textInfo.y=textInfo.y+(lineHeight-textHeight)/2 ;
		}
		textInfos.addAll(textInfoList);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width mode is not read, so the view takes the spec's size in every mode;
		// heightMeasureSpec is not read at all, and the height comes only from the laid-out lines.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		
		// Both shared outputs are cleared first, so layout and drawing never see positions left
		// over from an earlier pass.
		imageViewMap.clear();
		textInfos.clear();
		
		// Full font height, bottom minus top in integer metrics; it is the default height of a
		// line.
		int textHeight = getTextHeightForInt(textPaint);//文字高度
		
		// Truncation cuts content from the full text each time, adding "...", so a narrow measure
		// does not shorten what a later, wider one shows.
		content = fullContent;
		correctionContent(width, textHeight);
		
		Map<ImageView, Rect> imageMap = new HashMap<ImageView, Rect>();
		if(firstImageViews.size()>0){
			TypesettingImage firstImage = (TypesettingImage) firstImageViews.get(0).getTag();
			firstImage.release();
			throw null;
		}
		
		List<TextInfo> textInfoList = new ArrayList<TextInfo>();
		// Distance from a line's top to its baseline, so adding it to the line's top gives the y
		// that drawText expects.
		float offsetY = getTextOffset(textPaint);//计算文字的偏移量
		int height = 0 ;//之前各行的总高度
		int imageLineHeight = 0 ;//带图片的行的行高
		int lineHeight = textHeight ;//当前行的行高
		if(!TextUtils.isEmpty(content)){
			String word;
			float wordWidth;
			float[] widths = new float[1];
			float lastLineWidth = 0 ;//当前行已经添加的文字宽度
			int currentLine = 1 ;//当前显示的行数
			TextInfo textInfo=null;
			// Greedy wrap over one UTF-16 char at a time: a char that would overflow width first
			// commits the current line, then starts the next line at x 0.
			for(int i=0; i<content.length(); i++ ){
				
				word = String.valueOf(content.charAt(i));
				textPaint.getTextWidths(word, widths);
				wordWidth = widths[0];
				
				//在第一个字之前有图片，需加一个间距
				if(imageMap.size()>0 && i==0){
					wordWidth=widths[0]+imageSpace;
				}
				
				if( lastLineWidth+wordWidth>width ){
					if(imageMap.size()>0){
						if(textInfoList.size()>0&&lineHeight>=0){
							imageLineHeight=lineHeight;
						}
						lastFirstImageTextInsert(imageLineHeight,textHeight,imageMap,textInfoList);
						imageMap.clear();
						lineHeight = imageLineHeight ;
					}else{
						lastTextsInsert(lineHeight,textHeight,textInfoList);
					}
					textInfoList.clear();
					// Once the line limit is reached, the remaining characters are dropped; the
					// height covers the committed lines with no trailing lineSpace.
					if(currentLine>=lines){
						setMeasuredDimension(width, height + lineHeight);
						return ;
					}
					currentLine ++ ;
					// Each committed line adds its height plus lineSpace; for example, two 17px
					// lines with 1px spacing put the third line's top at 36.
					height += lineHeight + lineSpace ;
					lineHeight = textHeight ;
					imageLineHeight = 0 ;
					lastLineWidth = 0 ;
				}
				
				textInfo = new TextInfo();
				textInfo.text = word ;
				lastLineWidth += wordWidth ;
				// Left edge of this char, found as the running width after adding it minus its own
				// width; with widths 10 and 12, the second char gets x = 22 - 12 = 10.
				textInfo.x = lastLineWidth - widths[0] ;
				// Baseline before centring; the insert helpers add the centring offset when the
				// line is committed.
				textInfo.y = height + offsetY ;
				
				textInfoList.add(textInfo);
			}
		}
		
		Map<ImageView, Rect> endImageMap = new HashMap<ImageView, Rect>();
		if(endImageViews.size()>0){
			TypesettingImage endImage = (TypesettingImage) endImageViews.get(0).getTag();
			endImage.release();
			throw null;
		}
		// One branch of this chain commits the last open line, chosen by which of head images,
		// text and tail images it holds; the branches that hold text add that line's height,
		// without a trailing lineSpace.
		if(imageMap.size()>0&&textInfoList.size()>0&&endImageMap.size()>0){
			if(lineHeight>=0){
				imageLineHeight=lineHeight;
			}
			if(imageLineHeight<0){
				imageLineHeight=0;
			}
			lastEndImageTextInsert(imageLineHeight,textHeight,imageMap,textInfoList,endImageMap);
			imageMap.clear();
			textInfoList.clear();
			endImageMap.clear();
			setMeasuredDimension(width, height + imageLineHeight);
			return ;
		
		}else if(imageMap.size()>0&&textInfoList.size()>0){
			if(lineHeight>=0){
				imageLineHeight=lineHeight;
			}
			lastEndImageTextInsert(imageLineHeight,textHeight,imageMap,textInfoList,endImageMap);
			imageMap.clear();
			textInfoList.clear();
			endImageMap.clear();
			setMeasuredDimension(width, height + imageLineHeight);
			return ;
		}else if(textInfoList.size()>0&&endImageMap.size()>0){
			if(lineHeight<0){
				lineHeight=0;
			}
			lastEndImageTextInsert(lineHeight,textHeight,imageMap,textInfoList,endImageMap);
			
			imageMap.clear();
			textInfoList.clear();
			endImageMap.clear();
			setMeasuredDimension(width, height + lineHeight);
			return ;
		}else if(imageMap.size()>0){
			lastImagesInsert(0, imageMap);
			imageMap.clear();
			setMeasuredDimension(width, height);
			return ;
			
		}else if(endImageMap.size()>0){
			lastImagesInsert(0, endImageMap);
			endImageMap.clear();
			setMeasuredDimension(width, height);
			return ;
		}else if(textInfoList.size()>0){
			lastTextsInsert(lineHeight, textHeight, textInfoList);
			textInfoList.clear();
			setMeasuredDimension(width, height + lineHeight);
			return ;
		}
		
		// Reached only when content is empty and no line is open: height is 0, and max keeps 0 -
		// lineSpace from going negative.
		setMeasuredDimension(width, Math.max(0, height-lineSpace));
		
	}
	
	/**
	 * 判断文本长度，校正文字内容
	 */
	private void correctionContent(int width, int textHeight){

		// With no line limit, content is shown in full.
		if(this.lines == Integer.MAX_VALUE) return ;
		
		if(TextUtils.isEmpty(content)) return ;
		
		int requestWidth = 0 ;
		
		if(firstImageViews.size()>0){
			if(firstImageViews.size() > 0){
				TypesettingImage firstImage = (TypesettingImage) firstImageViews.get(0).getTag();
				firstImage.prepare();
				firstImage.release();
				throw null;
			}
			requestWidth += imageSpace ;
		}
		int line = this.lines ;
		
		if(endImageViews.size()>0){
			int index = endImageViews.size() -1 ;
			if(index >= 0 ){
				TypesettingImage endimage = (TypesettingImage) endImageViews.get(index).getTag();
				endimage.prepare();
				endimage.release();
				throw null;
			}
		}
		
		//只有一行
		if(1 == line){
			//如果除去头部图片后的宽度放不下省略号，直接去除显示文字
			if( width - requestWidth < ellipsizeWidth){
				
				this.content = "" ;
				
				return ;
				
			}else if(1==line){
				// The whole text fits on the single row, so no ellipsis is added.
				int textWidth = getTextWidth(content,textPaint);
				if(textWidth<=(width-requestWidth)){
					return ;
				}
				// Width left for text once head spacing and the dots are reserved; for example,
				// width 100, requestWidth 0 and dots 9 leave 91, and characters are taken while
				// their running sum stays at or below 91.
				int ellipsizeWidth = width-requestWidth-this.ellipsizeWidth;
				int mWidth = 0 ;
				int num=0;
				for(int i=0; i<content.length(); i++){
					char word = content.charAt(i);
					float[] widths = new float[1];
					String cString= String.valueOf(word);
					textPaint.getTextWidths(cString, widths);
					if(mWidth + widths[0] <= ellipsizeWidth ){
						mWidth+=widths[0];
						num++;
					}else{
						break;
					}
				}
				this.content = content.substring(0,num)+"...";
				return;
			}
			
		}
		
		int mLineWidth = 0 ;//第一行已经添加文字的宽度
		int mPos = 0 ;//已添加到文本中的长度
		// For lines == 2 this is 0, so both middle-row passes are skipped.
		int writeLine = line - 1 - 1 ;//除去第一行和最后一行后剩余的行数
		
		for(int i=0; i<content.length(); i++){
			char word = content.charAt(i);
			float[] widths = new float[1];
			String cString= String.valueOf(word);
			textPaint.getTextWidths(cString, widths);
			if(mLineWidth + widths[0] <= width - requestWidth){
				mLineWidth += widths[0] ;
				mPos++;
			}else{
				break;
			}
		}
		if(mPos == content.length()) return ;//第一行能放下所有文字
		
		//检查是否能放下所有文字
		if(isEllipsize(mPos,writeLine,width,width)) return ;
		
		int ellipsizeWidth = this.ellipsizeWidth ;
		//最后一行可用于文字的宽度，需预留省略号的宽度
		int lastLineWidth = width - ellipsizeWidth ;
		if(width < ellipsizeWidth) {
			lastLineWidth = width - ellipsizeWidth ;
			writeLine -- ;
		}
		
		//跳过中间各行的文字
		if(writeLine>0){
			int mWidth = 0 ;
			for(int i=mPos; i<content.length(); i++){
				char word = content.charAt(i);
				float[] widths = new float[1];
				String cString= String.valueOf(word);
				textPaint.getTextWidths(cString, widths);
				if(mWidth + widths[0] <= width ){
					mWidth+=widths[0];
				}else{
					writeLine--;
					
					if(writeLine <= 0){
						break ;
					}
					mWidth = (int) widths[0] ;
					
				}
				mPos++;
			}
		}
		
		//最后一行能放下的文字
		mLineWidth = 0 ;
		for(int i=mPos; i<content.length(); i++){
			char word = content.charAt(i);
			float[] widths = new float[1];
			String cString= String.valueOf(word);
			textPaint.getTextWidths(cString, widths);
			if(mLineWidth + widths[0] <= lastLineWidth ){
				mLineWidth+=widths[0];
				mPos++;
			}else{
				break;
			}
		}
		
		// The cut point is wherever the last-row pass stopped; onMeasure then wraps this prefix
		// plus "..." like any other text.
		StringBuilder sb = new StringBuilder(content.substring(0, mPos));
		sb.append("...");
		this.content = sb.toString();
		
	}
	
	/**
	 * 检查是否能放下所有文字
	 */
	private boolean isEllipsize(int mPos, int writeLine, int ellipsizeWidth, int lineWidth){
		if(writeLine>0){
			int mWidth=0;
			for(int i=mPos; i<content.length(); i++){
				char word = content.charAt(i);
				float[] widths = new float[1];
				String cString= String.valueOf(word);
				textPaint.getTextWidths(cString, widths);
				if(mWidth + widths[0] <= lineWidth ){
					mWidth+=widths[0];
				}else{
					writeLine--;
					
					if(writeLine <= 0){
						break ;
					}
					mWidth = (int) widths[0] ;
					
				}
				mPos++;
			}
			
			// Every remaining char fit in the middle rows, so the last row is not needed.
			if(mPos == content.length()){
				return true ;
			}
			
		}
		
		int mWidth=0;
		for(int i=mPos; i<content.length(); i++){
			char word = content.charAt(i);
			float[] widths = new float[1];
			String cString= String.valueOf(word);
			textPaint.getTextWidths(cString, widths);
			if(mWidth + widths[0] <= ellipsizeWidth ){
				mWidth+=widths[0];
				mPos++;
			}else{
				break;
			}
		}
		return mPos == content.length();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		for(int i=0, len=getChildCount(); i<len; i++){
			View child = getChildAt(i);
			if(child instanceof ImageView && imageViewMap.containsKey(child)){
				TypesettingImage typesettingImage = (TypesettingImage) child.getTag();
				ImageView imageView = (ImageView) child;
				
				Glide.with(context). load(typesettingImage.getUrl()) .into( imageView );
			}
		}
	}
	
	private float getTextOffset(Paint mPaint){
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		// FontMetrics.top is negative above the baseline, so negating it gives a positive offset.
		return -fontMetrics.top;
	}
	
	/**
	 * Truncates to int after each addition, so the result can fall short of the float total; three
	 * dots 3.6 wide each give 3, 6, 9 rather than 10.8.
	 */
	private int getTextWidth(String text, Paint mPaint){
		int mWidth = 0 ;
		for(int i=0; i<text.length(); i++){
			char charText = text.charAt(i);
			float mTemp ;
			float[] mWidths = new float[1];
			mPaint.getTextWidths(String.valueOf(charText), mWidths);
			mTemp = mWidths[0];
			mWidth = (int) (mWidth+mTemp);
		}
		return mWidth;
	}
	
	private int getTextHeightForInt(Paint mPaint){
		Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
		return (fontMetricsInt.bottom-fontMetricsInt.top);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		for(int i=0, len=getChildCount(); i<len; i++){
			View child = getChildAt(i);
			if(child instanceof ImageView && imageViewMap.containsKey(child)){
				Rect rect = imageViewMap.get(child);
				if(rect != null){
					child.layout(rect.left, rect.top, rect.right, rect.bottom);
				}
			}
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so text is painted over any image it overlaps.
		super.dispatchDraw(canvas);
		for(TextInfo textInfo : textInfos){
			canvas.drawText(textInfo.text, textInfo.x, textInfo.y, textPaint);
		}
	}
	
	/**
	 * Stores the untruncated text; onMeasure copies it into content before truncating, so a narrow
	 * pass never shortens what a later, wider one shows. Null or empty means no text.
	 */
	public void setContent(String content) {
		this.fullContent = content;
		requestLayout();
		invalidate();
	}
	
	/**
	 * Replaces all children. Each image gets a new ImageView tagged with its TypesettingImage;
	 * FIRST images go to the head list and every other mode to the tail list, in argument order.
	 */
	public void setImages(TypesettingImage... images) {
		removeAllViews();
		firstImageViews.clear();
		endImageViews.clear();
		for(TypesettingImage image : images){
			if(TypesettingImage.TransitionMode.FIRST.equals(image.getMode())){
				ImageView imageView = new ImageView(context);
				imageView.setTag(image);
				addView(imageView);
				firstImageViews.add(imageView);
			}else{
				ImageView imageView = new ImageView(context);
				imageView.setTag(image);
				addView(imageView);
				endImageViews.add(imageView);
			}
		}
		requestLayout();
		invalidate();
	}
	
}
