/*
 * Adds the image-text tab's web view to the base bindings. The super constructor binds the shared
 * views first, and unbind clears this class's field before passing on to the base unbind.
 */
package com.torvara.android.baihe.fragment.plan;

import android.view.View;

import com.torvara.android.R;
import com.torvara.android.widget.webview.DxlWebView;

import butterknife.internal.Utils;

public class WeddingGoodsImageTextFragment_ViewBinding extends BaseWeddingGoodsFragment_ViewBinding {
  /**
   * Separate from the base class's private target, so this class can clear its own field and
   * detect a repeated unbind.
   */
  private WeddingGoodsImageTextFragment target;

  public WeddingGoodsImageTextFragment_ViewBinding(WeddingGoodsImageTextFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DxlWebView.class);
  }

  @Override
  public void unbind() {
    WeddingGoodsImageTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
