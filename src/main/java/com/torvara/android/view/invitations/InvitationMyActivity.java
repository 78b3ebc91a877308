/*
 * Shows the groom and bride names of the card passed in the "card_list_model" extra and lets the
 * user edit them through EditInvitationInfoActivity. bindCardInfo sets cardMode to 0 for a card
 * whose base data id is empty, and to 1 otherwise. On a save event, a mode-0 card goes on to
 * EditInvitationActivity, and the screen closes in both modes.
 */
package com.torvara.android.view.invitations;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardBaseDataModel;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.android.model.invitations.newcard.CardTxtModel;
import com.torvara.android.widget.DxlTitleView;

import java.util.List;

import unnamed.EventBus;
import unnamed.ResultCallback3;

/**
 * Description: 我的喜帖 <br/>
 */
public class InvitationMyActivity extends BaseActivity {

    private DxlTitleView titleView;
    private TextView groomNameView;
    private TextView brideNameView;
    private LinearLayout editLayout;

    private CardListModel cardModel;
    /**
     * 0 for a card whose base data id is empty, 1 once it has an id; bindCardInfo sets it.
     */
    private int cardMode = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.invitation_card_my_layout);

        titleView = (DxlTitleView) findViewById(R.id.createWeddingCardTitleView);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        groomNameView = (TextView) findViewById(R.id.tv_1);
        brideNameView = (TextView) findViewById(R.id.tv_2);
        editLayout = (LinearLayout) findViewById(R.id.tv_layout);

        // The extra must hold a CardListModel with base data and at least one page, because
        // bindCardInfo reads both without null checks.
        cardModel = (CardListModel) getIntent().getSerializableExtra("card_list_model");
        bindListeners();

        // Unregistered from the same bus in onDestroy.
        EventBus.getInstance("invitation_save_success").register(saveListener);

        bindCardInfo();
    }

    /**
     * Payloads that are not a CardListModel are ignored. A card saved while in mode 0 opens the
     * full editor with the saved model, and the screen then closes in either mode.
     */
    ResultCallback3 saveListener = new ResultCallback3() {
        @Override
        public void onResult(Object o) {
            if (o instanceof CardListModel) {
                if (cardMode == 0) {
                    // 进入编辑页
                    Intent intent = new Intent(InvitationMyActivity.this, EditInvitationActivity.class);
                    intent.putExtra("card_list_model", (CardListModel) o);
                    jumpActivity(intent);
                }
                finishActivity();
            }
        }
    };

    /**
     * Expects a non-null base data id and a first page with at least four text entries, since it
     * reads indices 2 and 3; fewer entries throw IndexOutOfBoundsException. It runs again after
     * each edit result and recomputes cardMode from the new model.
     */
    private void bindCardInfo() {
        CardBaseDataModel dataModel = cardModel.getBaseDataModel();
        if (dataModel.getId().equals("")) {
            cardMode = 0;
        } else {
            cardMode = 1;
        }
        groomNameView.setText(dataModel.getGroomName());
        brideNameView.setText(dataModel.getBrideName());

        List<CardTxtModel> txtModels = cardModel.getPageModels().get(0).getTxtModels();
        Log.e("datetime", txtModels.get(2).getContent() + " : " + txtModels.get(3).getContent());
    }

    private void bindListeners() {
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public void onRightButton1Click() {
            }

            @Override
            public void onRightButton2Click() {
            }

            @Override
            public boolean handleBack() {
                finishActivity();
                return false;
            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvitationMyActivity.this, EditInvitationInfoActivity.class);
                intent.putExtra("card_list_model", cardModel);
                // Uses request code 1. onActivityResult checks only the result code, which must be
                // 1 for the returned model to be shown.
                jumpActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancel, keeps the current card on screen.
        if (resultCode == 1) {
            cardModel = (CardListModel) data.getSerializableExtra("card_list_model");
            bindCardInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (saveListener != null) {
            EventBus.getInstance("invitation_save_success").unregister(saveListener);
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "InvitationMyActivity";
    }
}
