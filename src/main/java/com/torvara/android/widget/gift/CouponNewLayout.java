/*
 * Rebuilds this vertical layout from a card on each loadCoupon call. It removes the old rows, adds
 * a gift row when the card has gifts and a coupon row when it has coupons, and hides itself when
 * no row was added or the card is null. A row's click passes the stored card and the matching
 * leads model to open, which starts the gift or coupon screen with them as intent extras. The
 * leads setters work whether they are called before or after loadCoupon, because a click reads the
 * fields only when the row is tapped.
 */
package com.torvara.android.widget.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.card.CommCardModel;
import com.torvara.android.model.card.CouponModel;
import com.torvara.android.model.wedding.WeddingActivitys;
import com.torvara.android.view.card.CouponDialogActivity;
import com.torvara.android.view.card.GiftDialogActivity;

/**
 * A seller's gift and coupon rows on a detail page. The gift row names the gifts and opens the
 * gift list; the coupon row names the coupons and opens the coupon list; each list is given the
 * card and the leads to report when the user claims one. A row without items is not shown.
 */
public class CouponNewLayout extends LinearLayout {

    /**
     * Kept for open, which sends the card shown by the latest loadCoupon to whichever screen a row
     * opens.
     */
    private CommCardModel card;
    /**
     * Read when a row is tapped, not during loadCoupon, so a later setter call still reaches the
     * opened screen; null means no leads extra is sent.
     */
    private LeadsModel giftLeadsModel;
    private LeadsModel couponLeadsModel;

    public CouponNewLayout(Context context) {
        this(context, null);
    }

    public CouponNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftLeadsModel(LeadsModel leads) {
        this.giftLeadsModel = leads;
    }

    public void setCouponLeadsModel(LeadsModel leads) {
        this.couponLeadsModel = leads;
    }

    /**
     * Shows the card's gifts and coupons.
     */
    public void loadCoupon(final Activity activity, CommCardModel cardModel) {
        this.card = cardModel;
        // Rows from an earlier call are removed first, so loading another card replaces the rows
        // instead of adding to them.
        removeAllViews();
        // A null card leaves the layout empty and hidden.
        if (cardModel == null) {
            setVisibility(GONE);
            return;
        }
        if (cardModel.getGifts() != null && !cardModel.getGifts().isEmpty()) {
            // Joins the gift names with a full-width comma, adding it before every name except the
            // first; gifts A and B become "A，B".
            StringBuilder names = new StringBuilder();
            for (WeddingActivitys gift : cardModel.getGifts()) {
                if (names.length() > 0) {
                    names.append("，");
                }
                names.append(gift.getName());
            }
            addRow("礼", names.toString(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(activity, GiftDialogActivity.class, "giftLeads", giftLeadsModel);
                }
            });
        }
        if (cardModel.getCoupons() != null && !cardModel.getCoupons().isEmpty()) {
            // The card's own coupon text takes priority; the coupon names are joined, the same way
            // as the gift names, only when that text is null or empty.
            String text = cardModel.getCouponText();
            if (TextUtils.isEmpty(text)) {
                StringBuilder names = new StringBuilder();
                for (CouponModel coupon : cardModel.getCoupons()) {
                    if (names.length() > 0) {
                        names.append("，");
                    }
                    names.append(coupon.getCouponName());
                }
                text = names.toString();
            }
            addRow("券", text, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(activity, CouponDialogActivity.class, "couponLeads", couponLeadsModel);
                }
            });
        }
        // Visible only when at least one row was added; a card with neither gifts nor coupons
        // hides the layout.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    private void open(Activity activity, Class<?> screen, String leadsKey, LeadsModel leads) {
        Intent intent = new Intent(activity, screen);
        // The card always goes under "data", while the leads go under the row's own key,
        // "giftLeads" or "couponLeads".
        intent.putExtra("data", card);
        if (leads != null) {
            // The leads are put in a separate Bundle that putExtras merges in; when leads is null,
            // the intent has no extra under leadsKey.
            Bundle bundle = new Bundle();
            bundle.putSerializable(leadsKey, leads);
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Turns dp into whole pixels by truncation; for example, 15dp at density 2 gives 30 px. Every
     * row padding goes through it.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds one tappable row holding, in order, a small badge, the text and an arrow. The text
     * has width 0 and weight 1, so it takes all the spare width.
     */
    private void addRow(String badge, String text, OnClickListener listener) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(15), dp(10), dp(15), dp(10));
        TextView badgeView = new TextView(getContext());
        badgeView.setText(badge);
        badgeView.setTextColor(0xFFFFFFFF);
        badgeView.setBackgroundColor(0xFFFF5A5F);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        badgeView.setPadding(dp(4), dp(1), dp(4), dp(1));
        row.addView(badgeView);
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // Kept to one line so a long list of names does not make the row taller; the weighted
        // width keeps the arrow on screen.
        textView.setSingleLine();
        textView.setTextColor(0xFF333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(dp(8), 0, 0, 0);
        row.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView arrow = new TextView(getContext());
        arrow.setText("›");
        arrow.setTextColor(0xFF999999);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.addView(arrow);
        // The click is set on the whole row, not just the arrow.
        row.setOnClickListener(listener);
        addView(row);
    }
}
