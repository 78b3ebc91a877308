/*
 * Lets the user preview and choose background music for one invitation card, then save the card.
 * initView starts two independent loads: the card info from InvitationViewModel (applyCardInfo)
 * and the music list request (loadMusicList). Both rebuild checkedStates against selectedMusicId,
 * so the rows come out right whichever load finishes last. Tapping a row changes only cardInfo's
 * music id and checkedStates, while selectedMusicId keeps the id the card had on entry. Binding a
 * checked row that differs from that id starts playback through PlayMusicService. The use button
 * saves the whole card, and back asks before discarding a changed selection.
 */
package com.torvara.android.view.invitations;

import unnamed.ApiRequest2;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.InvitationCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.InvitationCardInfoParams;
import com.torvara.android.model.invitations.InvitationCardInfo;
import com.torvara.android.model.invitations.MusicInfo;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.invitations.service.PlayMusicService;
import com.torvara.library.controller.BusinessHandler;
import com.google.gson.GsonBuilder;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.CardApi;
import unnamed.DialogHelper;
import unnamed.ResultCallback3;
import com.torvara.android.viewmodel.InvitationViewModel;
import unnamed.EventBus;
import unnamed.ProgressDialogHelper;
import unnamed.BaseViewHolder2;
import unnamed.RequestError;
import unnamed.ResultObserver;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import androidx.lifecycle.ViewModelProviders;

/**
 * 选择音乐
 */
public class SelectMusicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private MusicAdapter musicAdapter;
    private InvitationCacheBean cacheBean;
    /**
     * Maps a row position to whether that row is checked. A position that was never put reads as
     * false, so rows are unchecked until one of the two loads fills the map.
     */
    private SparseBooleanArray checkedStates = null;
    private String cardId;
    private String selectedMusicId;//请帖当前使用的音乐id
    private InvitationCardInfo cardInfo;
    /**
     * Activity-scoped InvitationViewModel that supplies the card info and performs the save.
     */
    private InvitationViewModel repository;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.create_inviation_select_music_layout);

        // The status bar is made transparent, and this view is sized to the status bar height so
        // the layout below starts under it.
        View mStatusView = findViewById(R.id.v_status);
        StatusBarUtil.setTransparent(getWindow());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        mStatusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        setSwipeBackEnable(false);

        cacheBean = (InvitationCacheBean) ViewCacheManager.getCacheFromTag("52");
        checkedStates = new SparseBooleanArray();
        // Scoped to this activity, so the same view model instance is returned for this screen.
        repository = ViewModelProviders.of(this).get(InvitationViewModel.class);
        cardId = getIntent().getStringExtra("cardId");
        findView();
        // The observer is attached before the list request. Either result may arrive first, and
        // each one recomputes the checked rows.
        observeCardInfo();
        loadMusicList();
    }

    private void findView() {
        RecyclerView musicListView = (RecyclerView) findViewById(R.id.selectMusicListview);
        musicAdapter = new MusicAdapter();
        musicListView.setLayoutManager(new LinearLayoutManager(this));
        musicListView.setAdapter(musicAdapter);
        musicListView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (saveListener != null) {
            // Releases the save listener from the "invitation_save_success" bus when the screen is
            // destroyed.
            EventBus.getInstance("invitation_save_success").unregister(saveListener);
        }
    }

    /**
     * 加载音乐列表
     */
    private void loadMusicList() {
        ApiRequest2.RequestConfig requestConfig = new ApiRequest2.RequestConfig()
                .setCallback(new ProgressDialogHelper(this, ""))
                .build();
        CardApi cardApi = new CardApi(requestConfig);
        cardApi.getMusicList(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError requestError) {
                // On a failed request only a no-connection toast is shown; the list keeps whatever
                // cacheBean already holds.
                showToast(getString(R.string.network_no_connect_text));
            }

            @Override
            public void onSuccess(Object object) {

                // The response object is not read; the rows come from cacheBean's music list. If
                // card info has not arrived yet (selectedMusicId is null), the loop returns before
                // marking any row, and applyCardInfo does it later. Example: ids "0","12","15"
                // with selectedMusicId "12" give {0:false, 1:true, 2:false}.
                if (cacheBean.getMusicList() != null) {
                    for (int i = 0; i < cacheBean.getMusicList().size(); i++) {
                        if (selectedMusicId == null) {
                            return;
                        }
                        if (selectedMusicId.equals(cacheBean.getMusicList().get(i).getMusicId())) {
                            checkedStates.put(i, true);
                        } else {
                            checkedStates.put(i, false);
                        }
                    }
                    musicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through confirmExit instead of finishing directly. Other keys go to the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // A row tap writes the new id into cardInfo, so a mismatch means the choice changed.
        // Example: the card started with 12 and the user tapped 15, so "15" differs from "12" and
        // the discard prompt appears. Before card info loads, back finishes at once.
        if (cardInfo != null && !String.valueOf(cardInfo.getMusicId()).equals(selectedMusicId)) {
            DialogHelper.getInstance().showInvitationDialog(SelectMusicActivity.this, "您确定要放弃更改吗？", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, false);
        } else {
            finishActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the preview and turns off auto-play, so playback does not
        // resume elsewhere on its own.
        PlayMusicService.getInstance(this).pause();
        PlayMusicService.getInstance(this).setAutoPlay(false);
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "选择音乐类";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

    }

    /**
     * @ClassName: MusicAdapter
     * @Description: 音乐适配器
     */
    class MusicAdapter extends RecyclerView.Adapter<BaseViewHolder2> {
        @Override
        public void onBindViewHolder(BaseViewHolder2 holder, @SuppressLint("RecyclerView") final int position) {
            final MusicInfo music = cacheBean.getMusicList().get(position);
            TextView useBtn = (TextView) holder.getView(R.id.useBtn);
            TextView tvUsing = (TextView) holder.getView(R.id.tv_using);
            TextView musicNameText = (TextView) holder.getView(R.id.musicName);
            ImageView iconImage = (ImageView) holder.getView(R.id.check_icon);
            // Saves the whole card, using whatever music id the last row tap put into cardInfo.
            useBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent(SelectMusicActivity.this, "N_EditInvitation_Music_Save");
                    saveCard();
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until card info has loaded, since the choice is written
                    // into cardInfo.
                    if (cardInfo == null) {
                        return;
                    }
                    List<MusicInfo> musicList = cacheBean.getMusicList();
                    // Leaves exactly one checked row, the tapped one. The rebind this triggers
                    // starts playback for it.
                    for (int i = 0; i < musicList.size(); i++) {
                        if (i == position) {
                            checkedStates.put(i, true);
                        } else {
                            checkedStates.put(i, false);
                        }
                    }
                    // The id string is parsed as a long, so a non-numeric id throws here.
                    cardInfo.setMusicId(Long.parseLong(musicList.get(position).getMusicId()));
                    musicAdapter.notifyDataSetChanged();
                    Analytics.onEvent(holder.getContext(), "N_EditInvitation_Music_Change");
                }
            });

            musicNameText.setText(music.getMusicName());

            // A checked row that is not position 0 and differs from the card's original music
            // shows red with the stop icon. A checked row holding the original music shows the
            // play icon. Any other checked row, including position 0 or any row while
            // selectedMusicId is null, shows the none icon.
            if (checkedStates.get(position)) {
                if (position != 0 && selectedMusicId != null && !selectedMusicId.equals(music.getMusicId())) {
                    musicNameText.setTextColor(Color.parseColor("#FF003F"));
                    iconImage.setImageResource(R.drawable.icon_music_stop);
                } else if (selectedMusicId != null && selectedMusicId.equals(music.getMusicId())) {
                    musicNameText.setTextColor(Color.parseColor("#222222"));
                    iconImage.setImageResource(R.drawable.icon_music_play);
                } else {
                    musicNameText.setTextColor(Color.parseColor("#222222"));
                    iconImage.setImageResource(R.drawable.icon_music_none);
                }

                // 播放音乐相关
                if (selectedMusicId!=null && selectedMusicId.equals(music.getMusicId())) {
                    useBtn.setVisibility(View.INVISIBLE);
                    tvUsing.setVisibility(View.VISIBLE);
                } else {
                    useBtn.setVisibility(View.VISIBLE);
                    tvUsing.setVisibility(View.INVISIBLE);
                    List<MusicInfo> musicList = cacheBean.getMusicList();
                    PlayMusicService.getInstance(holder.getContext()).setAutoPlay(true);
                    PlayMusicService.getInstance(holder.getContext()).play(musicList.get(position).getMusicUrl());
                }

            } else {
                // Unchecked rows: position 0 gets the none icon and the rest get the play icon.
                // The use button is always hidden, and the "using" label marks only the original
                // music.
                if (position==0){
                    musicNameText.setTextColor(Color.parseColor("#222222"));
                    iconImage.setImageResource(R.drawable.icon_music_none);
                }else {
                    musicNameText.setTextColor(Color.parseColor("#222222"));
                    iconImage.setImageResource(R.drawable.icon_music_play);
                }
                if (selectedMusicId!=null && selectedMusicId.equals(music.getMusicId())) {
                    tvUsing.setVisibility(View.VISIBLE);
                }else {
                    tvUsing.setVisibility(View.INVISIBLE);
                }

                useBtn.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder2(SelectMusicActivity.this, LayoutInflater.from(SelectMusicActivity.this).inflate(R.layout.music_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // No rows are shown until cacheBean holds a music list.
            return cacheBean.getMusicList() == null ? 0 : cacheBean.getMusicList().size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }

    /**
     * A null card info only shows a toast, and the screen stays open without a card. Otherwise the
     * original music id is recorded and the rows are marked if the music list is already cached;
     * if not, loadMusicList's success marks them.
     */
    private void applyCardInfo(InvitationCardInfo info) {
        if (info != null) {
            selectedMusicId = String.valueOf(info.getMusicId());
            cardInfo = info;
            if (cacheBean == null || cacheBean.getMusicList() == null) {
                return;
            }
            for (int i = 0; i < cacheBean.getMusicList().size(); i++) {
                if (selectedMusicId == null) {
                    return;
                }
                if (selectedMusicId.equals(cacheBean.getMusicList().get(i).getMusicId())) {
                    checkedStates.put(i, true);
                } else {
                    checkedStates.put(i, false);
                }
            }

            musicAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("模板信息获取失败");
        }
    }

    /**
     * Opens the screen for a result with request code 1001. RESULT_OK comes back only after a
     * successful save.
     */
    public static void start(Activity activity, String cardId) {
        Intent intent = new Intent(activity, SelectMusicActivity.class);
        intent.putExtra("cardId", cardId);
        activity.startActivityForResult(intent, 1001);
    }

    private void observeCardInfo() {
        // The observer is tied to this activity's lifecycle, so updates arrive only while the
        // screen is active and each one goes through applyCardInfo.
        repository.getInvitationCardInfo(cardId).observe(this, info -> applyCardInfo(info));
    }

    ResultCallback3 saveListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            // Closes the screen when this listener is notified of a result.
            finishActivity();
        }
    };

    private void saveCard() {
        InvitationCardInfoParams informationInfo = toParams(cardInfo);

        // toParams returns null when card info never loaded, so saving does nothing then.
        if (informationInfo == null) {
            return;
        }
        showProgress("正在保存...");
        repository.saveInvitationCard(informationInfo).observe(this, new ResultObserver<Boolean>() {
            @Override
            public void onResult(Boolean success) {
                // On success the screen returns RESULT_OK and closes. On failure it stays open so
                // the user can retry. The progress dialog is dismissed in both cases.
                if (success) {
                    showToast("保存成功");
                    setResult(RESULT_OK);
                    finishActivity();
                } else {
                    showToast("保存失败");
                }
                dismissProgress();
            }
        });
    }

    private InvitationCardInfoParams toParams(InvitationCardInfo info) {
        if (info == null) {
            return null;
        }
        InvitationCardInfoParams params = new InvitationCardInfoParams();
        params.setBrideName(info.getBrideName());
        params.setCity(info.getCity());
        params.setCoverImageUrl(info.getCoverImageUrl());
        params.setGroomName(info.getGroomName());
        params.setId(info.getId());
        params.setHotelAddress(info.getHotelAddress());
        params.setHotelName(info.getHotelName());
        params.setTemplateId(info.getTemplateId());
        params.setLatitude(info.getLatitude());
        params.setLongitude(info.getLongitude());
        params.setWeddingTime(info.getWeddingTime());
        params.setPoiId(info.getPoiId());
        params.setMusicId(info.getMusicId());
        // The template object is sent as a JSON string built with a default Gson.
        params.setTemplate(new GsonBuilder().create().toJson(info.getTemplate()));
        return params;
    }


}
