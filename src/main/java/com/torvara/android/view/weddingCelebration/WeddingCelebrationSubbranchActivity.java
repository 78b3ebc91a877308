/*
 * Lists the branches passed in the bizBranchs intent extra. Each branch appears as a name row with
 * a small icon, followed by an indented address row.
 */
package com.torvara.android.view.weddingCelebration;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationBranchesModel;

import java.util.ArrayList;

import unnamed.DensityUtil2;

public class WeddingCelebrationSubbranchActivity extends BaseActivity {
    private LinearLayout branchContainer;
    /**
     * 8dp in pixels, used as the icon size, the icon gap and the address padding.
     */
    private int drawablePadding;

    @Override
    public String initAnalyticsScreenName() {
        return "WeddingCelebrationSubbranchActivity";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.w_subbranch_activity);
        branchContainer = (LinearLayout) findViewById(R.id.w_subbranch_container);
        drawablePadding = DensityUtil2.dpToPx(getResources().getDisplayMetrics(), 8.0f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt on every resume, so old rows are removed first to avoid duplicates. A
        // missing extra leaves the list empty.
        branchContainer.removeAllViews();
        ArrayList<WeddingCelebrationBranchesModel> branchlist = (ArrayList<WeddingCelebrationBranchesModel>) getIntent()
                .getSerializableExtra("bizBranchs");
        if (branchlist != null) {

            for (WeddingCelebrationBranchesModel branch : branchlist) {
                TextView nameTextView = new TextView(this);
                nameTextView.setText(branch.getName());
                nameTextView.setTextAppearance(this, R.style.dxl_text_deepgray_middle);
                applyIconDrawable(nameTextView);
                branchContainer.addView(nameTextView);

                TextView addressTextView = new TextView(this);
                addressTextView.setText(branch.getAddress());
                // Indents the address by 16dp, with 8dp above and below.
                addressTextView.setPadding(drawablePadding * 2, drawablePadding, 0, drawablePadding);
                addressTextView.setTextAppearance(this, R.style.dxl_text_gray_small);
                branchContainer.addView(addressTextView);
            }

        }
    }

    private void applyIconDrawable(TextView nameTextView) {
        Drawable drawable = getResources().getDrawable(R.drawable.w_legal_address_icon);
        // Bounds must be set because setCompoundDrawables draws the drawable at the bounds given.
        // Here it is a square of drawablePadding pixels.
        drawable.setBounds(0, 0, drawablePadding, drawablePadding);
        nameTextView.setCompoundDrawables(drawable, null, null, null);
        nameTextView.setCompoundDrawablePadding(drawablePadding);
    }

}
