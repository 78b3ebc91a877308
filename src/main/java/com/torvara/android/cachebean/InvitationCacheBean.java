/*
 * Holds invitation data between uses: default music, a preview URL, a music list, search results,
 * a progress value, a photo file, template objects and the current InvitationInfo. clean rebuilds
 * every field except template_id, and save does nothing.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.invitations.InvitationInfo;
import com.torvara.android.model.invitations.MusicInfo;
import com.torvara.android.model.invitations.PreviewTempleInfo;
import com.torvara.android.model.invitations.SingleTempleInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class InvitationCacheBean implements HotelDetailResult {

    /**
     * The three string fields start as empty strings, not null, and clean restores them to empty
     * strings.
     */
    private String default_music_id = "";
    private String default_music_name = "";
    private String preview_card_url = "";

    private List<MusicInfo> musicList;

    private int currentInvitationPage;

    private List<InvitationInfo> searchHotelList;

    private int playProgress = 0;

    /**
     * A File, not a path string; it is null until set and becomes null again after clean.
     */
    private File take_photo_path;

    private SingleTempleInfo singleTempleInfo;

    private PreviewTempleInfo previewTempleInfo;

    private InvitationInfo invitationInfo;

    /**
     * Starts at 1 and is not touched by clean, so the last chosen template id survives a reset.
     */
    private int template_id = 1;

    /**
     * Only invitationInfo is created here; reading musicList, searchHotelList, singleTempleInfo or
     * previewTempleInfo before clean or a setter returns null.
     */
    public InvitationCacheBean(){
        this.invitationInfo = new InvitationInfo();
    }

    @Override
    public void save(String flag) {

    }

    @Override
    public void clean(String flag) {
        // Each list and template object is replaced with a fresh empty instance rather than null,
        // so take_photo_path is the only field clean leaves null.
        this.default_music_id = "";
        this.default_music_name = "";
        this.preview_card_url = "";
        this.musicList = new ArrayList<MusicInfo>();
        this.currentInvitationPage = 0;
        this.searchHotelList = new ArrayList<InvitationInfo>();
        this.playProgress = 0;
        this.take_photo_path = null;
        this.singleTempleInfo = new SingleTempleInfo();
        this.previewTempleInfo = new PreviewTempleInfo();
        this.invitationInfo = new InvitationInfo();
    }

    @Override
    public boolean verifyCacheImportData() {
        return false;
    }

    public String getDefault_music_id() {
        return default_music_id;
    }

    public void setDefault_music_id(String default_music_id) {
        this.default_music_id = default_music_id;
    }

    public String getDefault_music_name() {
        return default_music_name;
    }

    public void setDefault_music_name(String default_music_name) {
        this.default_music_name = default_music_name;
    }

    public String getPreview_card_url() {
        return preview_card_url;
    }

    public void setPreview_card_url(String preview_card_url) {
        this.preview_card_url = preview_card_url;
    }

    public List<MusicInfo> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicInfo> musicList) {
        this.musicList = musicList;
    }

    public int getCurrentInvitationPage() {
        return currentInvitationPage;
    }

    public void setCurrentInvitationPage(int currentInvitationPage) {
        this.currentInvitationPage = currentInvitationPage;
    }

    public List<InvitationInfo> getSearchHotelList() {
        return searchHotelList;
    }

    public void setSearchHotelList(List<InvitationInfo> searchHotelList) {
        this.searchHotelList = searchHotelList;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public File getTake_photo_path() {
        return take_photo_path;
    }

    public void setTake_photo_path(File take_photo_path) {
        this.take_photo_path = take_photo_path;
    }

    public SingleTempleInfo getSingleTempleInfo() {
        return singleTempleInfo;
    }

    public void setSingleTempleInfo(SingleTempleInfo singleTempleInfo) {
        this.singleTempleInfo = singleTempleInfo;
    }

    public PreviewTempleInfo getPreviewTempleInfo() {
        return previewTempleInfo;
    }

    public void setPreviewTempleInfo(PreviewTempleInfo previewTempleInfo) {
        this.previewTempleInfo = previewTempleInfo;
    }

    public InvitationInfo getInvitationInfo() {
        return invitationInfo;
    }

    public void setInvitationInfo(InvitationInfo invitationInfo) {
        this.invitationInfo = invitationInfo;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }
}
