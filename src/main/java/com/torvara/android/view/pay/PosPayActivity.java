/*
 * Shows a CODE_128 barcode, its text and the price for a POS-terminal payment, then polls the
 * server until the order with the given trade number is reported paid. The trade number, barcode
 * and price come from intent extras read in initView. A self-rescheduling Runnable posted on the
 * BusinessHandler sends a pay-state query every two seconds. onResume starts the polling; onStop
 * and a confirmed payment stop it. Back, from the key or the title bar, asks for confirmation
 * before closing. Tapping switches between the portrait and landscape layouts.
 */
package com.torvara.android.view.pay;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.json.JSONException;
import org.json.JSONObject;

import com.torvara.android.util.Analytics;
import unnamed.CommonApi;
import unnamed.DeviceUtils;
import unnamed.OrderTracker;
import unnamed.RequestError;

public class PosPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built without a request config; each query reports its reply to handler.
     */
    private CommonApi orderQuery = new CommonApi();

    private String tradeNo;
    private String barcode;
    private String price;

    private ImageView barcodeImage;
    private ImageView horizontalBarcodeImage;
    private TextView barcodeText;
    private TextView priceText;
    private TextView horizontalBarcodeText;
    private View verticalLayout;
    private View horizontalLayout;
    private DxlTitleView titleView;

    // Queries the payment state every two seconds
    private Runnable statusPoller = new Runnable() {
        @Override
        public void run() {
            orderQuery.queryPayState(handler, tradeNo);
            // The next poll is scheduled as soon as the query is sent, not when its reply arrives.
            // A failed or slow query therefore does not break the chain; only removeCallbacks ends
            // it.
            handler.postDelayed(statusPoller, 2000);
        }
    };

    private void stopPolling() {
        // Removes any pending poll. A query already sent still delivers its reply to handler.
        handler.removeCallbacks(statusPoller);
    }

    private BusinessHandler handler = new BusinessHandler(this){

        @Override
        public void onSuccess(Object data) {
            // Two codes must both be "1": the response model's code, and the code inside the JSON
            // string in its data field. Any other outcome leaves polling running.
            if (data instanceof CodeMsgModel) {
                CodeMsgModel model = (CodeMsgModel) data;
                if ("1".equals(model.getCode())) {
                    try {
                        JSONObject obj = new JSONObject(model.getData());
                        String code = obj.optString("code");
                        if ("1".equals(code)) {
                            Analytics.INSTANCE.trackEvent("post机支付","成功");
                            OrderTracker.getInstance().onEvent(tradeNo, PayStrategy.PayChannel.QDDLOAN.getValue());
                            // Polling is cancelled before the activity finishes, so no further
                            // query is queued after payment is confirmed.
                            stopPolling();
                            showToast(obj.optString("msg"));
                            finishActivity();
                        } else {
                            Analytics.INSTANCE.trackEvent("post机支付","失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailure(RequestError error) {

        }
    };

    private void initListeners() {
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public void onRightButton1Click() {

            }

            @Override
            public void onRightButton2Click() {

            }

            @Override
            public boolean handleBack() {
                showExitDialog();
                // Returning true consumes the back action, so the confirmation dialog replaces the
                // default exit.
                return true;
            }
        });
        horizontalLayout.setOnClickListener(this);
    }

    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.hc_call_phone_dialog_layout, null);
        dialog.setContentView(contentView);

        TextView title = (TextView) contentView.findViewById(R.id.title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        // The 30 dp margins above and below the title are converted to pixels for the current
        // screen density.
        layoutParams.topMargin = DeviceUtils.dpToPixelSize(this, 30);
        layoutParams.bottomMargin = DeviceUtils.dpToPixelSize(this, 30);
        title.setText("是否结束支付?");
        contentView.findViewById(R.id.message).setVisibility(View.GONE);

        Button btnLeft = (Button) contentView.findViewById(R.id.leftBtn);
        Button btnRight = (Button) contentView.findViewById(R.id.rightBtn);
        // The left button confirms and closes the screen; the right button only dismisses the
        // dialog.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishActivity();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } );
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "PosPayActivity";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);

        setContentView(R.layout.activity_pos_pay);
        verticalLayout = findViewById(R.id.vertical_layout);
        titleView = (DxlTitleView) findViewById(R.id.title_view);
        barcodeImage = (ImageView) findViewById(R.id.barcode_image);
        horizontalBarcodeImage = (ImageView) findViewById(R.id.horizontal_barcode_image);
        barcodeText = (TextView) findViewById(R.id.barcode_text);
        priceText = (TextView) findViewById(R.id.price_text);
        horizontalBarcodeText = (TextView) findViewById(R.id.horizontal_barcode_text);
        horizontalLayout = findViewById(R.id.horizontal_layout);

        tradeNo = getIntent().getStringExtra("key_trade_no");
        barcode = getIntent().getStringExtra("key_barcode");
        price = getIntent().getStringExtra("key_price");

        // Only one of the two layouts is made visible, picked from the orientation at the time
        // initView runs.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalLayout.setVisibility(View.VISIBLE);
        } else {
            verticalLayout.setVisibility(View.VISIBLE);
        }

        // If barcode encoding throws, the texts, the barcode click listener and the brightness
        // below are all skipped, but the screen still opens.
        try {
            Bitmap bitmap = createBarcode(barcode);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            barcodeImage.setBackgroundDrawable(drawable);
            horizontalBarcodeImage.setBackgroundDrawable(drawable);
            barcodeImage.setOnClickListener(this);
            barcodeText.setText(barcode);
            horizontalBarcodeText.setText(barcode);
            priceText.setText("¥" + price);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Raises this window's brightness to the maximum while it is shown.
            params.screenBrightness = 1.0f;
            getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initListeners();
    }

    // Renders the contents as a black CODE_128 barcode
    public Bitmap createBarcode(String contents) throws WriterException {
        int width = 500;
        int height = 200;
        MultiFormatWriter wr = new MultiFormatWriter();
        BitMatrix m = wr.encode(contents, BarcodeFormat.CODE_128, width, height);
        // The bitmap uses the matrix's own size rather than assuming the requested 500 by 200.
        int w = m.getWidth();
        int h = m.getHeight();
        // Pixels start at 0, which is fully transparent, so only dark modules are painted. For
        // example, the module at x=3, y=2 in a 500-wide matrix goes to index 2*500+3 = 1003.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (m.get(x, y)) {
                    pixels[y * w + x] = 0xff000000;
                }
            }
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(pixels, 0, w, 0, 0, w, h);
        return b;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the landscape layout returns to portrait; tapping the portrait barcode
            // switches to landscape.
            case R.id.horizontal_layout:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.barcode_image:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopPolling();
        // Clearing first keeps a single poll chain when onResume runs again after onPause without
        // an onStop in between.
        handler.postDelayed(statusPoller, 2000);
    }

    @Override
    protected void onStop() {
        // Polling stops while the screen is not visible; onResume restarts it after two seconds.
        stopPolling();
        super.onStop();
    }
}
