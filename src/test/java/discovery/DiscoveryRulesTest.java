package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torvara.android.R;
import com.torvara.android.cachebean.HappyTimeCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.view.discovery.DiscoveryProductDetailActivity;
import com.torvara.android.view.happytime.HapyTimeEditAlbumActivity;
import com.torvara.android.view.social.SubjectReplyActivity;
import com.torvara.android.widget.DxlEditTextBar;
import com.torvara.android.widget.DxlTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import testsupport.AppTestSupport;
import unnamed.LogoutHelper;

/** The rules the discovery jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRulesTest extends AppTestSupport {

    /**
     * On a product: a reply under five characters is refused before any request; the favourite
     * toggles, a second tap taking it off on the server.
     */
    @Test
    public void productReplyAndFavouriteRules() throws Exception {
        AppTestSupport.logIn(server, "13900001618");
        String uid = server.store.userIdOfPhone("13900001618");
        DiscoveryProductDetailActivity detail = AppTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), DiscoveryProductDetailActivity.class).putExtra("product_id", "9501"));
        DiscoveryJobsTest.waitShows(detail, "伴手礼套装2");

        ((EditText) detail.findViewById(R.id.reply_edit)).setText("好看");
        AppTestSupport.tap(detail.findViewById(R.id.reply_send));
        assertEquals("内容过短", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.all("product_comment").isEmpty());

        AppTestSupport.tap(detail.findViewById(R.id.product_fav_count));
        AppTestSupport.waitFor(() -> server.store.isFavourite(uid, "product", "9501"));
        // the screen takes the favourite when the answer reaches it: its count goes up
        AppTestSupport.waitFor(() -> "1".equals(((android.widget.TextView) detail.findViewById(R.id.product_fav_count)).getText().toString()));
        AppTestSupport.tap(detail.findViewById(R.id.product_fav_count));
        AppTestSupport.waitFor(() -> !server.store.isFavourite(uid, "product", "9501"));
        assertFalse(server.store.isFavourite(uid, "product", "9501"));
    }

    /**
     * A forum reply under ten characters is refused before any request; a reply to a thread that is
     * gone is not kept, and the user is told the thread was deleted.
     */
    @Test
    public void forumReplyRules() throws Exception {
        AppTestSupport.logIn(server, "13900001618");
        SubjectReplyActivity reply = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SubjectReplyActivity.class)
                .putExtra("tid", "99999").putExtra("fid", "1").putExtra("isReply", true));
        ((EditText) reply.findViewById(R.id.msg)).setText("太短了");
        AppTestSupport.tap(reply.findViewById(R.id.replay_publish));
        AppTestSupport.waitFor(() -> "内容过短".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) reply.findViewById(R.id.msg)).setText("这个帖子还在吗？想问问细节");
        AppTestSupport.tap(reply.findViewById(R.id.replay_publish));
        AppTestSupport.waitFor(() -> "提交失败，该话题已被删除".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.all("post").isEmpty());
    }

    /** A happy-time album is not sent without a title, nor without a photo. */
    @Test
    public void albumNeedsTitleAndPhoto() throws Exception {
        AppTestSupport.logIn(server, "13900001618");
        HapyTimeEditAlbumActivity editor = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HapyTimeEditAlbumActivity.class));
        View upload = ((DxlTitleView) editor.findViewById(R.id.titleview)).getRightBtn1();
        AppTestSupport.tap(upload);
        assertEquals("标题为必填项", ShadowToast.getTextOfLatestToast());
        ((DxlEditTextBar) editor.findViewById(R.id.name_edit)).setValueText("我们的春天");
        AppTestSupport.tap(upload);
        assertEquals("相册为空时\n无法上传哦", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.all("album").isEmpty());
    }

    /** A new album whose only photo cannot be read (gone, so it cannot be decoded) ends its upload as failed, not as done. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedAlbumUploadSaysFailed() throws Exception {
        AppTestSupport.logIn(server, "13900001618");
        uploadNewAlbum(new File(app.getCacheDir(), "gone.png").getPath());
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rl_back) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_back).isShown());
        assertEquals("返回查看相册", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.bt_back)).getText().toString());
    }

    /** A new album that the server does not keep (the user is logged out) goes no further, and the server's reason is shown. */
    @Test
    public void albumNotKeptSaysWhy() throws Exception {
        new LogoutHelper().logout();
        uploadNewAlbum(new File(app.getCacheDir(), "spring.png").getPath());
        AppTestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a new album named 我们的春天 with the photo at the path and taps its upload button. */
    private void uploadNewAlbum(String photo) {
        // an album id of an earlier test may stay in the app's cache; a new album has none
        ((HappyTimeCacheBean) ViewCacheManager.getCacheFromTag("h1")).setH_id("");
        HapyTimeEditAlbumActivity editor = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HapyTimeEditAlbumActivity.class));
        ((DxlEditTextBar) editor.findViewById(R.id.name_edit)).setValueText("我们的春天");
        editor.onPicturesSelected(Arrays.asList(photo));
        AppTestSupport.tap(((DxlTitleView) editor.findViewById(R.id.titleview)).getRightBtn1());
    }
}
