/*
 * A screen that does only the base activity setup and supplies a fixed page name to the base
 * class.
 */
package com.torvara.android.baihe.activity.dress;

import android.os.Bundle;

import com.torvara.android.base.BaiheBaseActivity;

public class DressGoodsActivity extends BaiheBaseActivity {
  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
  }
  
  @Override
  public String getPageName() {
    return "婚纱礼服商品详情";
  }
}
