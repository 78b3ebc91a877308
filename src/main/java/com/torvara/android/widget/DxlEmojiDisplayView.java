/*
 * Shows emoji as pages of seven-column grids in a ViewPager with a circle indicator, and writes
 * the chosen emoji codes into an EditText given through setEditText. Tapping a cell inserts its
 * code at the cursor, unless a limit set through setMaxTextSize would be passed, in which case the
 * overflow listener is called instead. The last cell of each page deletes text instead of
 * inserting. After each insert or delete the whole text is passed through replace, which finds
 * known codes with a regex and covers each one with an ImageSpan of the scaled emoji bitmap, and
 * then the cursor is put back. Until setEditText is called, taps change nothing.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.R;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.util.EmojiManager;
import com.torvara.android.util.EmojiManager.EmojiItem;
import com.torvara.android.widget.viewflow.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DeviceUtils;

public class DxlEmojiDisplayView extends LinearLayout {
    /**
     * There is one page for each entry of EmojiManager's page list. Each instantiateItem call
     * builds a new GridView and grid adapter, so mDefaultAdapter holds the adapter of whichever
     * page was built most recently.
     */
    class EmojiPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {
            ((ViewPager)container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return EmojiManager.getInstance().getEmojiPages().size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This uses the context field, which init sets before the pager adapter is attached.
            GridView gridView = (GridView) View.inflate(context, R.layout.common_emotionbar, null);
            gridView.setNumColumns(7);
            final ArrayList<EmojiManager.EmojiItem> items = (ArrayList<EmojiManager.EmojiItem>) EmojiManager.getInstance().getEmojiPages().get(position);
            mDefaultAdapter = new EmojiGridAdapter(getContext(), items);
            gridView.setAdapter(mDefaultAdapter);
            ((ViewPager)container).addView(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the last cell of each page is the delete key
                    if (position == items.size() - 1) {
                        deleteInput();
                    }else {
                        String emoji = items.get(position).getCode();
                        // The check runs only when maxTextSize is above zero. For example, with a
                        // limit of 20, 15 characters already typed and a 9-character code, 24 >
                        // 20, so the code is rejected and only the listener is called.
                        if (maxTextSize > 0 && mEmojiEditTextView != null && emoji.length()+mEmojiEditTextView.getText().length() > maxTextSize) {
                            if(onTextSizeOverflowListener != null) {
                                onTextSizeOverflowListener.onOverflow();
                            }
                            return;
                        }
                        if (mEmojiEditTextView != null && !TextUtils.isEmpty(emoji)) {
                            int selectIndex = mEmojiEditTextView.getSelectionStart();
                            Editable editalbe = mEmojiEditTextView.getText().insert(selectIndex, emoji);
                            // setText replaces the field content with a newly spanned copy, which
                            // moves the cursor. The Editable is read again after it, and the
                            // cursor is set just past the inserted code, for example from 3 to 12
                            // for a 9-character code.
                            mEmojiEditTextView.setText(replace(editalbe));
                            editalbe = mEmojiEditTextView.getText();
                            if (editalbe instanceof Spannable) {
                                Selection.setSelection(editalbe, selectIndex + emoji.length());
                            }
                        }
                    }
                }
            });
            return gridView; 
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the GridView itself as the page key, so identity comparison
            // is enough here.
            return view == object; 
        }
    }
    
    /**
     * Gives one ImageView for each EmojiItem, showing its drawable resource. A null list leaves
     * the empty default list, so the grid shows no cells.
     */
    static class EmojiGridAdapter extends BaseAdapter {
        protected Context context;
        private ArrayList<EmojiItem> items = new ArrayList<EmojiItem>();

        public EmojiGridAdapter(Context context, ArrayList<EmojiItem> items) {
            this.context = context;
            if (items != null) {
                this.items = items;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view already has its ViewHolder stored as its tag, so only the image
            // resource needs to be changed.
            if (convertView == null) {
                ImageView img = new ImageView(context);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setPadding(2, 2, 2, 2);
                holder = new ViewHolder();
                holder.imageView = img;
                holder.imageView.setTag(holder);
                convertView = img;
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView.setImageResource(items.get(position).getResId());
            return convertView; 
        }
        
        class ViewHolder {
            ImageView imageView;
        }
    }
    
    public interface OnTextSizeOverflowListener {
        public void onOverflow ();
    }
    
    private Context context ;
    public DxlEmojiDisplayView(Context context) {
        this(context, null);
    }

    public DxlEmojiDisplayView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DxlEmojiDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private EditText mEmojiEditTextView;
    private ViewPager mViewPager;
    private OnTextSizeOverflowListener onTextSizeOverflowListener;
    /**
     * Maps each emoji code to its drawable resource id. It is filled in init, and replace only
     * adds an image for matches found here.
     */
    HashMap<String, Integer> mEmojiNameIdHashMap = new HashMap<String,Integer>();
    /**
     * Any value of zero or below turns off the length check. The default of -1 means there is no
     * limit.
     */
    private int maxTextSize = -1;
    private EmojiGridAdapter mDefaultAdapter;
    /**
     * Holds the item list of the page the indicator last reported as selected, starting with page
     * 0.
     */
    private ArrayList<EmojiItem> mCurrantPageEmojis;
    
    /**
     * Builds one alternation of every code, each quoted so bracket characters match literally. Two
     * codes "[a]" and "[b]" give (\Q[a]\E|\Q[b]\E), because the trailing '|' is turned into ')'.
     * With an empty list the lone '(' becomes ')', Pattern.compile throws, and replace returns the
     * text unchanged. The pattern is rebuilt on every call.
     */
    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(63);
        patternString.append('(');
        for (int i = 0; i < EmojiManager.getInstance().getEmojiList().size(); i++) {
                patternString.append(Pattern.quote(EmojiManager.getInstance().getEmojiList().get(i).getCode()));
                patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }
    
    /**
     * Deletes the character before the cursor, or a whole emoji code when the cursor sits right
     * after its closing bracket, then rebuilds the image spans.
     */
    private void deleteInput()
    {
        if(mEmojiEditTextView == null)
        {
            return;
        }
        int selectionStart = mEmojiEditTextView.getSelectionStart();
        // Nothing is deleted when the cursor is at the start, or when getSelectionStart returns -1
        // because the field has no selection.
        if(selectionStart <= 0)
        {
            return;
        }
        String emojiText = mEmojiEditTextView.getText().toString();
        if(TextUtils.isEmpty(emojiText))
        {
            return;
        }
        String preText = emojiText.substring(0, selectionStart);
        String postText = emojiText.substring(selectionStart, emojiText.length());
        String deleleText = emojiText.substring(selectionStart - 1, selectionStart);
        int indexOfEmojiCode = preText.lastIndexOf("[emoji_");
        // The last character of preText is excluded, so the "]" about to be deleted is not counted
        // as the latest closing bracket.
        int lastIndexOfRight = preText.substring(0, preText.length() - 1).lastIndexOf("]");
        // a whole emoji code ends right before the cursor: delete it at once
        if("]".equals(deleleText) && indexOfEmojiCode > lastIndexOfRight && indexOfEmojiCode != -1) {
            mEmojiEditTextView.setText(replace(preText.substring(0, indexOfEmojiCode) + postText));
            Editable edit = mEmojiEditTextView.getText();
            if(edit instanceof Spannable)
            {
                Selection.setSelection(edit, indexOfEmojiCode);
            }
            return;
        }
        // preText has exactly selectionStart characters, so this drops only its last character.
        mEmojiEditTextView.setText(replace(preText.substring(0, selectionStart - 1) + postText));
        Editable edit = mEmojiEditTextView.getText();
        if(edit instanceof Spannable)
        {
            Selection.setSelection(edit, selectionStart - 1);
        }
    }
    
    /**
     * Returns a spanned copy of the text in which every matched code is shown as an image of its
     * resource bitmap. Codes whose bitmap scaling returns null stay as plain text. Any exception
     * returns the original text with no spans.
     */
    private CharSequence replace(CharSequence text) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Matcher matcher = buildPattern().matcher(text);
            // The icon side is the smaller of 30dp converted by DeviceUtils and the field's
            // measured height minus its top and bottom padding, so icons fit inside the field.
            int size = Math.min(DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 30.0F),
                    (mEmojiEditTextView.getMeasuredHeight() - mEmojiEditTextView.getPaddingBottom() - mEmojiEditTextView.getPaddingTop())); 
            while (matcher.find()) {
                if (mEmojiNameIdHashMap.containsKey(matcher.group())) {
                    int idx=mEmojiNameIdHashMap.get(matcher.group());
                    Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(getResources(), idx), size, size);
                    if (bitmap != null) {
                            builder.setSpan(new ImageSpan(getContext(), bitmap), matcher.start(), matcher.end(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return builder;
        } catch (Exception e) {
            return text;
        }
    }
    public int getMaxTextSize() {
        return maxTextSize;
    }

    public OnTextSizeOverflowListener getOnTextSizeOverflowListener() {
        return onTextSizeOverflowListener;
    }

    /**
     * context is stored before the pager adapter is set, because building pages reads it. Page
     * changes are followed through the indicator's listener.
     */
    public void init(Context context)
    {
        this.context = context;
        inflate(getContext(), R.layout.widget_emoji_display_view, this);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter();
        mViewPager.setAdapter(emojiPagerAdapter);
        indicator.setViewPager(mViewPager);
        for (EmojiItem item : EmojiManager.getInstance().getEmojiList()) {
            mEmojiNameIdHashMap.put(item.getCode(), item.getResId());
        }
        // The page list must have at least one page here, because index 0 is read without a check.
        mCurrantPageEmojis = (ArrayList<EmojiItem>) EmojiManager.getInstance().getEmojiPages().get(0);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrantPageEmojis = (ArrayList<EmojiItem>) EmojiManager.getInstance().getEmojiPages().get(position);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
    }

    /**
     * The field must be set before taps on the grid have any effect. Both the insert path and the
     * delete path return when it is null.
     */
    public void setEditText(EditText emojiEditTextView) {
        this.mEmojiEditTextView = emojiEditTextView;
    }

    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }
    
    public void setOnTextSizeOverflowListener(OnTextSizeOverflowListener onTextSizeOverflowListener) {
        this.onTextSizeOverflowListener = onTextSizeOverflowListener;
    }
}
