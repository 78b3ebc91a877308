/*
 * Activity that uses layout_test_act as its content and loads one fixed goods image-text page into
 * the DxlWebView with id webView.
 */
package com.torvara.android.baihe.activity.weddings.seller

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.torvara.android.R
import com.torvara.android.widget.webview.DxlWebView

/**
 * Registered suppresses the lint warning for an activity that is not declared in the manifest.
 */
@SuppressLint("Registered")
class TestActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_test_act)

        View.inflate(this, R.layout.goods_rich_text_layout, null)
        findViewById<DxlWebView>(R.id.webView).loadUrl("https://m.weddings.example/HunShaSheYing/app/imageText?goodsId=6410")
    }


}
