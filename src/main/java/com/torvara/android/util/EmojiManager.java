package com.torvara.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.torvara.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The forum's emoji: codes "[emoji_N]" typed into posts and the drawables "emoji_N" that show them.
 * The keyboard shows them in pages of 20 with a delete key as the last cell of each page.
 */
public class EmojiManager {

    private static final int PAGE_SIZE = 20;
    private static final Pattern CODE_PATTERN = Pattern.compile("\\[emoji_(\\d+)\\]");
    private static EmojiManager instance;

    private final List<EmojiItem> emojiList = new ArrayList<EmojiItem>();
    private final List<List<EmojiItem>> emojiPages = new ArrayList<List<EmojiItem>>();

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    private EmojiManager() {
        // emoji_1, emoji_2, ... as far as the drawables go
        for (int i = 1; ; i++) {
            int resId = drawableId("emoji_" + i);
            if (resId == 0) {
                break;
            }
            emojiList.add(new EmojiItem("[emoji_" + i + "]", resId));
        }
        int deleteId = drawableId("emoji_delete");
        int i = 0;
        do {
            ArrayList<EmojiItem> page = new ArrayList<EmojiItem>(emojiList.subList(i, Math.min(i + PAGE_SIZE, emojiList.size())));
            page.add(new EmojiItem("", deleteId));
            emojiPages.add(page);
            i += PAGE_SIZE;
        } while (i < emojiList.size());
    }

    private static int drawableId(String name) {
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public List<EmojiItem> getEmojiList() {
        return emojiList;
    }

    public List<List<EmojiItem>> getEmojiPages() {
        return emojiPages;
    }

    private EmojiItem find(String code) {
        for (EmojiItem item : emojiList) {
            if (item.getCode().equals(code)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The text to send: when the template holds a format marker, each known code becomes the template filled with
     * its number; otherwise the codes are sent as they are.
     */
    public String replaceEmojiCodes(String text, String template) {
        if (text == null || template == null || !template.contains("%")) {
            return text;
        }
        Matcher matcher = CODE_PATTERN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String replacement = find(matcher.group()) != null ? String.format(template, matcher.group(1)) : matcher.group();
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The text with each known code drawn as its image, sized to the line height.
     */
    public static CharSequence replaceEmojiWithImages(Context context, String text, int size) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = CODE_PATTERN.matcher(text);
        while (matcher.find()) {
            EmojiItem item = getInstance().find(matcher.group());
            if (item != null) {
                Drawable drawable = context.getResources().getDrawable(item.getResId());
                drawable.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static class EmojiItem {
        private final String code;
        private final int resId;

        public EmojiItem(String code, int resId) {
            this.code = code;
            this.resId = resId;
        }

        public String getCode() {
            return code;
        }

        public int getResId() {
            return resId;
        }
    }
}
