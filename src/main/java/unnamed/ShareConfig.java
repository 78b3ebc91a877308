/*
 * Mutable holder for one share action: texts, links, image and icon URLs, platform, channel, tag
 * and the Context to share from. Values set through setters come back unchanged through getters.
 * The exceptions are the share title, which is chosen from two candidates, and the fixed count
 * with its doubled form.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ShareConfig {
    /**
     * Fixed at 5 because no setter changes it, so getCount returns 5 and getDoubleCount returns
     * 10.
     */
    private int count = 5;
    private Context context;
    private String platform;
    private String channel;
    private String defaultTitle;
    private String customTitle;
    private String subtitle;
    private String description;
    private String content;
    private String url;
    /**
     * Separate from the customTitle and defaultTitle pair, so setting it does not change what
     * getShareTitle returns.
     */
    private String title;
    private String iconUrl;
    private String imageUrl;
    private String tag;



    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setExtra(String extra) {
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing or empty customTitle falls back to
     * defaultTitle, which may itself be null.
     */
    public String getShareTitle() {
        if (TextUtils.isEmpty(customTitle)) {
            return defaultTitle;
        } else {
            return customTitle;
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getCount() {
        return count;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTag() {
        return tag;
    }

    public int getDoubleCount() {
        return count * 2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlatform() {
        return platform;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUrl() {
        return url;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public String getChannel() {
        return channel;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }
}
