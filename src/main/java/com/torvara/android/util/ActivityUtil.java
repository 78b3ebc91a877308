/*
 * handleOrderSuccess and showOrderSuccess only forward to onSubmitSuccess, so all three open the
 * same page. onSubmitSuccess fills a BlankPage with a title and a description that ends in
 * NumberUtils.getServicePhone(), stores it in FragmentContainerActivity.pendingFragment and then
 * starts that activity.
 */
package com.torvara.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvara.android.view.FragmentContainerActivity;

import unnamed.BlankPage;
import unnamed.NumberUtils;

/**
 * After an order or a booking is submitted: opens the submit-success page, which tells the user
 * that a consultant will call.
 */
public class ActivityUtil {

    public static void onSubmitSuccess(Context context) {
        BlankPage page = new BlankPage();
        Bundle bundle = new Bundle();
        bundle.putString("successTitle", "提交成功，正在为您安排");
        bundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + NumberUtils.getServicePhone());
        page.setArguments(bundle);
        // The page is handed over through this static field rather than through the Intent, so it
        // has to be set before startActivity runs.
        FragmentContainerActivity.pendingFragment = page;
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as the application context; without the flag the call throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void handleOrderSuccess(Context context) {
        onSubmitSuccess(context);
    }

    public static void showOrderSuccess(Context context) {
        onSubmitSuccess(context);
    }
}
