package com.torvara.android.widget.pulltonextlayout;

/**
 * The hints a PullToNextLayout shows while a page is pulled: at the top (to the previous page)
 * and at the bottom (to the next one), before and after the pull is far enough.
 */
public class PromptEntity {
    private String topPullHint = "下拉，看上一个";
    private String topReleaseHint = "释放，看上一个";
    private String bottomPullHint = "上拉，看下一个";
    private String bottomReleaseHint = "释放，看下一个";

    public String getTopPullHint() {
        return topPullHint;
    }

    public void setTopPullHint(String hint) {
        this.topPullHint = hint;
    }

    public String getTopReleaseHint() {
        return topReleaseHint;
    }

    public void setTopReleaseHint(String hint) {
        this.topReleaseHint = hint;
    }

    public String getBottomPullHint() {
        return bottomPullHint;
    }

    public void setBottomPullHint(String hint) {
        this.bottomPullHint = hint;
    }

    public String getBottomReleaseHint() {
        return bottomReleaseHint;
    }

    public void setBottomReleaseHint(String hint) {
        this.bottomReleaseHint = hint;
    }
}
