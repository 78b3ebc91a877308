package com.torvara.android.widget.pulltonextlayout;

/**
 * The pull hints under the names the travel screens give them.
 */
public class PullPromptEntity extends PromptEntity {

    public void setPullDownText(String text) {
        setTopPullHint(text);
    }

    public void setReleaseToPreviousText(String text) {
        setTopReleaseHint(text);
    }

    public void setPullUpText(String text) {
        setBottomPullHint(text);
    }

    public void setReleaseToNextText(String text) {
        setBottomReleaseHint(text);
    }
}
