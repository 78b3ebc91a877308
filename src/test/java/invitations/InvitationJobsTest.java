/*
 * Drives the invitation screens end to end under Robolectric. Each test seeds card and reply rows
 * for the logged-in user in the server's store, then launches a screen or follows the template
 * list's deep link. It acts on the screen's views and checks what the screen shows or what the
 * store holds afterwards. Screens that start other screens are followed by taking the started
 * intent and launching it, and results between activities are handed over through ShadowActivity.
 * The crop tests swap in a Matrix shadow so the crop view keeps its matrix.
 */
package invitations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.android.view.invitations.CropImageActivity;
import com.torvara.android.view.invitations.EditInvitationInfoActivity;
import com.torvara.android.view.invitations.GuestReplyActivity;
import com.torvara.android.view.invitations.InvitationCardListActivityV2;
import com.torvara.android.view.invitations.InvitationDSPActivity;
import com.torvara.android.view.invitations.InvitationIndexActivity;
import com.torvara.android.view.invitations.PreviewWebViewActivity;
import com.torvara.android.view.invitations.SearchHotelActivity;
import com.torvara.android.view.invitations.SelectMusicActivity;
import com.torvara.android.view.invitations.TemplatesActivity;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.album.ImageAlbumActivity;
import com.torvara.android.widget.album.ImageAlbumListActivity;
import com.torvara.android.widget.album.SelectPicsActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyMatrix;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Json;
import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.DeepLinkRouter;

/**
 * The jobs of invitations, each started as the program starts it (DeepLinkRouter
 * tool/xt, the card screens' own starts), against the server stand-in, for a logged-in couple.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationJobsTest extends AppTestSupport {

    /**
     * The phone number the couple logs in with; setUp turns it into the store's user id.
     */
    private static final String PHONE = "13900001313";

    /**
     * The store's id of the logged-in user, set in setUp before any test body runs; every card and
     * reply row a test adds carries it as uid, so the screens list those rows as this user's.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // Logging in must come before the lookup on the next line, which finds the user by this
        // phone.
        AppTestSupport.logIn(server, PHONE);
        uid = server.store.userIdOfPhone(PHONE);
        // the photo screens ask for the camera, storage and phone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Three replies on one card: two of type 1 with 2 and 3 guests, and one of type 3 with 1. The
     * total reads 2 + 3 = 5, so the type 3 row is left out of the sum and counts toward the 待定 tab
     * instead, shown as 待定(1); tapping that tab lists its name.
     */
    @Test
    public void guestRepliesShowWithTheirSum() {
        // The card ties the replies to this user; each attend row below references its id as
        // card_id.
        Map<String, Object> card = server.store.add("card", Json.obj("uid", uid, "tid", "100"));
        server.store.add("attend", Json.obj("card_id", card.get("id"), "uid", uid, "name", "张三", "attend_number", "2", "type", "1", "read", "0"));
        server.store.add("attend", Json.obj("card_id", card.get("id"), "uid", uid, "name", "李四", "attend_number", "3", "type", "1", "read", "0"));
        server.store.add("attend", Json.obj("card_id", card.get("id"), "uid", uid, "name", "王五", "attend_number", "1", "type", "3", "read", "0"));
        Activity replies = AppTestSupport.launch(new Intent(app, GuestReplyActivity.class));
        ScreenText.waitFor(replies, "总赴宴人数: 5");
        ScreenText.waitFor(replies, "李四");
        ScreenText.waitFor(replies, "待定(1)");
        AppTestSupport.tapText(replies, "待定(1)");
        ScreenText.waitFor(replies, "王五");
        // The screen must also carry its title with a back control.
        AppTestSupport.titledWithBack(replies, "宾客回复");
    }

    /** A reply swiped to the left shows its 删除; confirmed, the server drops it and the sum leaves it out. */
    @Test
    public void aSwipedGuestReplyIsDeleted() {
        // Two attending rows make the sum 2 + 3 = 5 before the delete; removing the row with 3
        // guests must leave 2.
        Map<String, Object> card = server.store.add("card", Json.obj("uid", uid, "tid", "100"));
        server.store.add("attend", Json.obj("card_id", card.get("id"), "uid", uid, "name", "张三", "attend_number", "2", "type", "1", "read", "0"));
        server.store.add("attend", Json.obj("card_id", card.get("id"), "uid", uid, "name", "李四", "attend_number", "3", "type", "1", "read", "0"));
        Activity replies = AppTestSupport.launch(new Intent(app, GuestReplyActivity.class));
        ScreenText.waitFor(replies, "李四");
        ListView list = replies.findViewById(R.id.list_view);
        View row = AppTestSupport.viewsShowing(replies, "李四").get(0);
        // Climbs from the text view to the list's direct child, because only that row's top and
        // height are in the list's coordinates that the drag uses.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // a finger from the row's right edge leftwards over half the list
        AppTestSupport.drag(list, list.getWidth() - 10, row.getTop() + row.getHeight() / 2f, -list.getWidth() / 22f, 0);
        // The 删除 view is looked for inside the swiped row only, so the delete that gets tapped
        // belongs to this reply.
        ArrayList<View> delete = new ArrayList<>();
        row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        AppTestSupport.tap(delete.get(0));
        // The newest dialog's rightBtn is taken as the confirming button.
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn));
        // Waits on the store rather than the screen, so the next check proves the shown sum was
        // refreshed after the server dropped the row.
        AppTestSupport.waitFor(() -> server.store.where("attend", "name", "李四").isEmpty());
        ScreenText.waitFor(replies, "总赴宴人数: 2");
    }

    @Test
    public void templatesOpenInThePreviewEditor() {
        // The router turns the template list's deep link into the intent, so the screen starts the
        // way a link would start it.
        Activity list = AppTestSupport.launch(DeepLinkRouter.buildIntentFromUri(app, Uri.parse("torvara://tool/xt")));
        assertTrue(list instanceof InvitationCardListActivityV2);
        assertTrue(AppTestSupport.seen(list, "喜帖模板"));
        RecyclerView templates = list.findViewById(R.id.rv_invitation_list);
        // The adapter is set and its rows are bound only after the server's list arrives, so the
        // count is read only once rows exist.
        AppTestSupport.waitFor(() -> templates.getAdapter() != null && templates.getChildCount() > 0);
        assertEquals(4, templates.getAdapter().getItemCount());
        // the templates' covers (the server's pictures) tell apart
        AppTestSupport.waitFor(() -> cover(templates, 0) != null && cover(templates, 1) != null);
        // sameAs compares pixels; two different pictures show that each row bound its own cover
        // rather than repeating one.
        assertFalse(cover(templates, 0).sameAs(cover(templates, 1)));
        AppTestSupport.tap(templates.getChildAt(0).findViewById(R.id.rl_content));
        // The tap must start the preview with the template's id in the url's query.
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewWebViewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("url").contains("template=100"));
    }

    /** The picture that a template's cover shows once loaded (Glide fades it in over the placeholder), else null. */
    private static Bitmap cover(RecyclerView templates, int i) {
        // Until loading ends the drawable is not a TransitionDrawable, and the method answers
        // null, which keeps the waitFor above polling.
        Drawable shown = ((ImageView) templates.getChildAt(i).findViewById(R.id.iv_cover)).getDrawable();
        // Layer 1 of the transition is the loaded picture; the cast assumes the loader put a
        // BitmapDrawable there.
        return shown instanceof TransitionDrawable ? ((BitmapDrawable) ((TransitionDrawable) shown).getDrawable(1)).getBitmap() : null;
    }

    /** A cover photo picked from the downloads' document list (its id, a bare number, has no colon) is passed over and the screen stays. */
    @Test
    public void aCoverPhotoPickedFromDownloadsLeavesTheCoverScreenOpen() {
        // DocumentsContract.isDocumentUri only accepts a URI whose authority belongs to a provider
        // handling PROVIDER_INTERFACE, so a provider with the downloads-documents authority and
        // that filter is registered. Without it, the picked URI would not count as a document URI
        // at all.
        ProviderInfo downloads = new ProviderInfo();
        downloads.packageName = app.getPackageName();
        downloads.name = "DownloadsDocuments";
        downloads.authority = "com.android.providers.downloads.documents";
        shadowOf(app.getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(downloads.packageName, downloads.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        Activity cover = AppTestSupport.launch(new Intent(app, TemplatesActivity.class));
        AppTestSupport.tap(cover.findViewById(R.id.choseImage));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's rows are tapped only once its window is laid out, since a zero height means
        // the views are not measured yet.
        AppTestSupport.waitFor(() -> sheet.getWindow().getDecorView().getHeight() > 0);
        // the sheet's rows: 拍照, 从手机相册选择, 取消
        AppTestSupport.tap(((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
        ShadowActivity.IntentForResult pick = shadowOf(cover).getNextStartedActivityForResult();
        // Robolectric records started activities but never runs them, so the pick's result is fed
        // back by hand; its document id, 42, has no colon.
        shadowOf(cover).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/42")));
        // A wait whose condition holds from the start, placed before the screen's state is read
        // after the result.
        AppTestSupport.waitFor(() -> true);
        // The only check is that the screen is still open: handling the result neither finished
        // the activity nor crashed it.
        assertFalse(cover.isFinishing());
    }

    @Test
    public void musicListShowsTheServersMusicWithTheCardsOwn() {
        // musicId 201 is the card's current song, so that song's row must read 使用中.
        Map<String, Object> card = server.store.add("card", Json.obj("uid", uid, "templateId", "100", "musicId", "201"));
        Activity music = AppTestSupport.launch(new Intent(app, SelectMusicActivity.class).putExtra("cardId", String.valueOf(card.get("id"))));
        ScreenText.waitFor(music, "婚礼进行曲");
        ScreenText.waitFor(music, "使用中");
        // Tapping another song reveals its 使用 action; using it must set the card's musicId on the
        // server to 202.
        AppTestSupport.tapText(music, "小幸运");
        assertTrue(ScreenText.of(music).contains("使用"));
        AppTestSupport.tapText(music, "使用");
        // String.valueOf lets the comparison hold whether the store keeps the id as a number or as
        // a string.
        AppTestSupport.waitFor(() -> "202".equals(String.valueOf(server.store.find("card", String.valueOf(card.get("id"))).get("musicId"))));
    }

    @Test
    public void myCardShowsAndDeletesOnTheServer() {
        // These rows use snake_case keys and a template stored as a JSON string. The row kept in
        // card is added first, so it is the older card.
        Map<String, Object> card = server.store.add("card", Json.obj("uid", uid, "template_id", "100", "groom_name", "王五",
                "template", Json.write(server.data.byId("templates", "100").get("pages"))));
        server.store.add("card", Json.obj("uid", uid, "template_id", "101", "template", Json.write(server.data.byId("templates", "101").get("pages"))));
        // the template list's title opens my cards (the newest first), and they the guests' replies; the title bar stands
        // above the templates, also with one template more than the stand-in's four
        ((java.util.List<Object>) server.data.get("templates")).add(server.data.byId("templates", "101"));
        // The deep link is routed again, this time through the helper that returns the started
        // activity.
        Activity list = AppTestSupport.route("torvara://tool/xt");
        AppTestSupport.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_invitation_list)).getChildCount() > 0);
        ScreenText.waitFor(list, "我的请柬");
        // startedBy runs the tap and returns the activity it started, which is the index of my
        // cards.
        Activity index = AppTestSupport.startedBy(() -> AppTestSupport.tapText(list, "我的请柬"));
        GridView cards = index.findViewById(R.id.invitation_cards_gridView);
        // Both seeded cards must be bound as grid children before one is touched.
        AppTestSupport.waitFor(() -> cards.getAdapter() != null && cards.getChildCount() == 2);
        assertTrue(AppTestSupport.seen(index, "我的请柬"));
        // the card's delete is drawn where a user sees it
        View delete = cards.getChildAt(1).findViewById(R.id.del_view);
        // The control must be visible on screen and must have a background, since the background
        // is what draws it.
        assertTrue(AppTestSupport.seen(delete) && delete.getBackground() != null);
        AppTestSupport.tap(delete);
        // The delete asks for confirmation, and agreeing sends the delete to the server.
        AppTestSupport.agreeToDialog();
        // The adapter's count drops from 2 to 1 once the server has answered.
        AppTestSupport.waitFor(() -> cards.getAdapter().getCount() == 1);
        assertNull(server.store.find("card", String.valueOf(card.get("id"))));
        // From the index, 宾客回复 must start the replies screen.
        AppTestSupport.tapText(index, "宾客回复");
        AppTestSupport.waitForStarted(GuestReplyActivity.class);
    }

    @Test
    public void editedNamesAreSavedOnTheServer() {
        // The card carries names, time, venue and coordinates; its template is a list holding one
        // object with template 100's pages.
        Map<String, Object> card = server.store.add("card", Json.obj("uid", uid, "templateId", "100", "groomName", "王五", "brideName", "赵六",
                "weddingTime", "2027-05-01 11:00", "hotelName", "北京饭店", "hotelAddress", "东长安街33号", "latitude", 39.9, "longitude", 116.4,
                "template", Arrays.asList(Json.obj("pages", server.data.byId("templates", "100").get("pages")))));
        Activity edit = AppTestSupport.launch(new Intent(app, EditInvitationInfoActivity.class).putExtra("cardId", String.valueOf(card.get("id"))));
        EditText groom = edit.findViewById(R.id.edit_groom_name);
        // The editor fills its fields from the server asynchronously, so the groom's name is
        // awaited before anything is edited.
        AppTestSupport.waitFor(() -> "王五".equals(groom.getText().toString()));
        // the located venue's row opens the hotel search on the venue's name
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        // The coordinates on the card make the venue row read 已定位.
        assertTrue(ScreenText.of(edit).contains("已定位"));
        AppTestSupport.tap(edit.findViewById(R.id.location_layout));
        // The venue row must start the hotel search with the venue's name as key_keyword.
        assertEquals("北京饭店", AppTestSupport.waitForStarted(SearchHotelActivity.class).getStringExtra("key_keyword"));
        // The new name is set before the date dialog and the save, so one save must carry both
        // changes.
        groom.setText("王小五");
        // the date dialog's pickers and its 确定 fit the window
        AppTestSupport.tap(edit.findViewById(R.id.edit_wedding_time));
        // The picker is found by its type in the dialog's window, since the dialog's views are not
        // reached by id here.
        DatePicker date = AppTestSupport.firstView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        // DatePicker months count from 0, so month 9 is the tenth month; the saved time is
        // expected to read month 10 and to keep its 11:00 hour.
        date.updateDate(2027, 9, 1);
        AppTestSupport.waitFor(() -> true);
        // Child 2 of the picker's parent is taken as 确定; it must be visible and taller than 20 px
        // to count as fitting the window.
        View ok = ((ViewGroup) date.getParent()).getChildAt(2);
        assertTrue(ok.getGlobalVisibleRect(new Rect()) && ok.getHeight() > 20);
        AppTestSupport.tap(ok);
        AppTestSupport.tap(edit.findViewById(R.id.btn_save));
        // Waiting on the store's groomName first means the reads below see the saved card.
        AppTestSupport.waitFor(() -> "王小五".equals(server.store.find("card", String.valueOf(card.get("id"))).get("groomName")));
        assertEquals("2027-10-01 11:00", server.store.find("card", String.valueOf(card.get("id"))).get("weddingTime"));
        // the card's first page shows the names in the template's slots
        assertTrue(Json.write(server.store.find("card", String.valueOf(card.get("id"))).get("template")).contains("王小五"));
        // 我的请柬 draws the saved card with its names seen on its first page, beside another card
        server.store.add("card", Json.obj("uid", uid, "template_id", "101", "template", Json.write(server.data.byId("templates", "101").get("pages"))));
        Activity index = AppTestSupport.launch(new Intent(app, InvitationIndexActivity.class));
        // the slots space their letters (RenderView.applyLetterSpacing)
        ScreenText.waitFor(index, "王\u00A0小\u00A0五");
        ScreenText.waitFor(index, "新\u00A0郎");
        ArrayList<View> names = AppTestSupport.viewsShowing(index, "王\u00A0小\u00A0五");
        Rect seen = new Rect();
        // The name's view must be on screen, with a visible height and a text size above 5 px, so
        // the page is really drawn and not collapsed.
        assertTrue(names.get(0).getGlobalVisibleRect(seen) && seen.height() > 5 && ((TextView) names.get(0)).getTextSize() > 5);
        // tapped, the saved card opens its preview on its template
        View row = names.get(0);
        while (!(row.getParent() instanceof GridView)) row = (View) row.getParent();
        AppTestSupport.tap(row);
        // The regex requires template=100 as a whole query parameter ended by & or #, so an id
        // such as 1000 would not pass.
        assertTrue(AppTestSupport.waitForStarted(PreviewWebViewActivity.class).getStringExtra("url").matches(".*[?&]template=100[&#].*"));
    }

    @Test
    public void thePreviewPageOpensTheInfoMusicAndPhotoEditorsOfItsCard() {
        // The card's id goes into the data the page hands to the native handlers, and each editor
        // must open on this card.
        String cardId = String.valueOf(server.store.add("card", Json.obj("uid", uid, "templateId", "100", "musicId", "201")).get("id"));
        Activity preview = AppTestSupport.launch(new Intent(app, PreviewWebViewActivity.class).putExtra("title", "请柬预览")
                .putExtra("url", "https://www.invitations.example/invitation/#/makeApp?template=100"));
        WebView web = preview.findViewById(R.id.faq_webview);
        // the page takes the window between the title's back button and 制作 (a WebView keeps a 0×0 frame under Robolectric)
        View back = preview.findViewById(R.id.back_layout);
        // The gap between the back button's bottom and 制作's top must exceed half the window, the
        // space the page fills.
        assertTrue(AppTestSupport.seen(back) && preview.findViewById(R.id.btn_create).getTop() - back.getBottom() > preview.getWindow().getDecorView().getHeight() / 2);
        // The bridge object registered on the WebView under WebViewJavascriptBridge; calling its
        // handlers acts as the page's script would.
        BridgeWebView.Bridge page = (BridgeWebView.Bridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        // The keys pagesLenght and imgLenght are spelled as the handlers read them, here with 1
        // page and 0 images.
        String data = Json.write(Json.obj("cardId", cardId, "template", "100", "pagesLenght", 1, "imgLenght", 0));
        page.callHandler("editInvitationCardInfo", data, null);
        Intent info = AppTestSupport.waitForStarted(EditInvitationInfoActivity.class);
        assertEquals(cardId, info.getStringExtra("cardId"));
        // the new card's info editor says what its empty fields take, the wedding time's too
        Activity edit = AppTestSupport.launch(info);
        AppTestSupport.waitFor(() -> true);
        // Each empty field's hint must say what it takes, read in the order groom, bride, time,
        // hotel.
        assertEquals(Arrays.asList("新郎姓名", "新娘姓名", "婚礼时间", "婚礼酒店"), Arrays.asList(R.id.edit_groom_name, R.id.edit_bride_name,
                R.id.edit_wedding_time, R.id.edit_hotel_address).stream().map(id -> String.valueOf(((TextView) edit.findViewById(id)).getHint())).collect(java.util.stream.Collectors.toList()));
        AppTestSupport.titledWithBack(edit, "编辑信息");
        page.callHandler("chooseMusic", data, null);
        // chooseMusic must start the music list with the card's id, and musicId 201 shows as 使用中.
        Activity chosen = AppTestSupport.launch(AppTestSupport.waitForStarted(SelectMusicActivity.class));
        assertEquals(cardId, chosen.getIntent().getStringExtra("cardId"));
        ScreenText.waitFor(chosen, "使用中");
        AppTestSupport.titledWithBack(chosen, "选择音乐");
        // 制作 opens the music list of the card the page shows, its song in use; a song tapped and used is the card's
        AppTestSupport.tapText(preview, "制作");
        Activity music = AppTestSupport.launch(AppTestSupport.waitForStarted(SelectMusicActivity.class));
        ScreenText.waitFor(music, "使用中");
        AppTestSupport.tapText(music, "小幸运");
        AppTestSupport.tapText(music, "使用");
        // The list finishes after showing 保存成功, and only then is the store checked for 202.
        AppTestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && music.isFinishing());
        assertEquals("202", String.valueOf(server.store.find("card", cardId).get("musicId")));

        // chooseImage must start a pick for a result on the media store's images.
        page.callHandler("chooseImage", data, null);
        ShadowActivity shadow = shadowOf(preview);
        // The array lets the lambda keep the intent it polled, since a lambda cannot assign a
        // local variable; started activities are skipped until one aims at the images URI.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        AppTestSupport.waitFor(() -> (pick[0] = shadow.getNextStartedActivityForResult()) != null
                && MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(pick[0].intent.getData()));
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked photo's URI must reach the crop screen as its data, together with the card id
        // and the page count 1 from the page's data.
        shadow.receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = AppTestSupport.waitForStarted(CropImageActivity.class);
        assertEquals(cardId, crop.getStringExtra("cardId"));
        assertEquals(1, crop.getIntExtra("pagesLenght", -1));
        assertEquals(photo, crop.getData());

        // the photo saved, the page's editor opens again on the card
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(AppTestSupport.waitForStarted(PreviewWebViewActivity.class).getStringExtra("url").contains("cardId=" + cardId));
    }

    @Test
    @Config(shadows = SelfSetMatrix.class)
    public void theCroppedPhotoIsUploadedAndTheCardKeepsItsUrl() throws Exception {
        // The template is in list form with template 100's pages, so the upload has a page to
        // write into.
        Map<String, Object> card = server.store.add("card", Json.obj("uid", uid, "templateId", "100", "groomName", "王五",
                "template", Arrays.asList(Json.obj("pages", server.data.byId("templates", "100").get("pages")))));
        Activity crop = openCrop(card);
        AppTestSupport.tap(crop.findViewById(R.id.btn_commit));
        // The crop screen finishes once the upload is saved, after which the card's pages are
        // read.
        AppTestSupport.waitFor(crop::isFinishing);
        String pages = Json.write(server.store.find("card", String.valueOf(card.get("id"))).get("template"));
        // The pages must now refer to an uploaded path starting with img/upload_; the pages' text
        // serves as the failure message.
        assertTrue(pages, pages.contains("img/upload_"));
    }

    /** With the server out of reach the crop screen says the upload failed and stays open. */
    @Test
    @Config(shadows = SelfSetMatrix.class)
    public void aFailedUploadKeepsTheCropScreen() throws Exception {
        // The same card form as above, without names.
        Activity crop = openCrop(server.store.add("card", Json.obj("uid", uid, "templateId", "100",
                "template", Arrays.asList(Json.obj("pages", server.data.byId("templates", "100").get("pages"))))));
        // Stopping the server makes the commit's upload fail, so the error toast must show and the
        // screen must not finish.
        server.stop();
        AppTestSupport.tap(crop.findViewById(R.id.btn_commit));
        AppTestSupport.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(crop.isFinishing());
    }

    /** Opens the crop screen on a card's first photo with a picked image file, as the preview does. */
    private Activity openCrop(Map<String, Object> card) throws Exception {
        // A 300 by 400 JPEG is written with the JVM's ImageIO into the app's cache, giving the
        // crop view a real image to decode.
        File photo = new File(app.getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // pagesLenght and imgLenght of 0 point the crop at the card's first page and first image.
        Activity crop = AppTestSupport.launch(new Intent(app, CropImageActivity.class).putExtra("cardId", String.valueOf(card.get("id")))
                .putExtra("pagesLenght", 0).putExtra("imgLenght", 0).setData(Uri.fromFile(photo)));
        // The crop can be used only once its image view has a drawable, and 完成 showing means the
        // commit button is up.
        AppTestSupport.waitFor(() -> ((UCropView) crop.findViewById(R.id.ucrop)).getCropImageView().getDrawable() != null);
        ScreenText.waitFor(crop, "完成");
        return crop;
    }

    /** The info editor keeps a card from being saved with a one-character name or a name with an emoji. */
    @Test
    public void theInfoEditorRefusesAShortNameAndAnEmoji() {
        Map<String, Object> card = server.store.add("card", Json.obj("uid", uid, "templateId", "100", "groomName", "王五", "brideName", "赵六",
                "weddingTime", "2027-05-01 11:00", "hotelName", "北京饭店", "latitude", 39.9, "longitude", 116.4,
                "template", Arrays.asList(Json.obj("pages", server.data.byId("templates", "100").get("pages")))));
        Activity edit = AppTestSupport.launch(new Intent(app, EditInvitationInfoActivity.class).putExtra("cardId", String.valueOf(card.get("id"))));
        EditText groom = edit.findViewById(R.id.edit_groom_name);
        AppTestSupport.waitFor(() -> "王五".equals(groom.getText().toString()));
        // One character falls below the 2 to 8 range that the toast names.
        groom.setText("王");
        AppTestSupport.tap(edit.findViewById(R.id.btn_save));
        assertEquals("姓名必须2-8个字！", ShadowToast.getTextOfLatestToast());
        // A two-character name followed by a surrogate pair for an emoji: the length is allowed,
        // so the second toast must come from the emoji rule.
        groom.setText("王五\uD83D\uDE00");
        AppTestSupport.tap(edit.findViewById(R.id.btn_save));
        assertEquals("保存失败，不能含有表情字符请重新输入", ShadowToast.getTextOfLatestToast());
    }

    /** A page deleted in the old editor's reorder screen is saved (CardApi.saveCard); the card's info editor still shows its names. */
    @Test
    public void aPageDeletedInTheOldEditorKeepsTheCardsNames() {
        // A snake_case card with template 100's pages as a JSON string; the index's adapter turns
        // it into the CardListModel the reorder screen needs.
        Map<String, Object> card = server.store.add("card", Json.obj("uid", uid, "template_id", "100", "groom_name", "王五", "bride_name", "赵六",
                "template", Json.write(server.data.byId("templates", "100").get("pages"))));
        Activity index = AppTestSupport.launch(new Intent(app, InvitationIndexActivity.class));
        GridView cards = index.findViewById(R.id.invitation_cards_gridView);
        AppTestSupport.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        // the old editor opens its reorder screen on the card as my cards hold it
        Activity pages = AppTestSupport.launch(new Intent(app, InvitationDSPActivity.class).putExtra("param_cardlist_model", (CardListModel) cards.getAdapter().getItem(0)));
        RecyclerView list = pages.findViewById(R.id.rv_pictures);
        // Template 100's pages give three rows, and the middle one is deleted.
        AppTestSupport.waitFor(() -> list.getChildCount() == 3);
        AppTestSupport.tap(list.getChildAt(1).findViewById(R.id.iv_delete));
        AppTestSupport.agreeToDialog();
        AppTestSupport.waitFor(() -> true);
        // The title bar's right button saves the edited pages, and the screen finishes once they
        // are saved.
        AppTestSupport.tap(((DxlTitleView) pages.findViewById(R.id.selectTitleView)).getRightBtn1());
        AppTestSupport.waitFor(pages::isFinishing);
        // Reopening the info editor checks that saving the pages kept the groom's name.
        Activity edit = AppTestSupport.launch(new Intent(app, EditInvitationInfoActivity.class).putExtra("cardId", String.valueOf(card.get("id"))));
        AppTestSupport.waitFor(() -> "王五".equals(((EditText) edit.findViewById(R.id.edit_groom_name)).getText().toString()));
    }

    /** The older native editor is started by nothing; its album screens pick photos for the photo-posting screens. */
    @Test
    public void theAlbumReturnsThePhotoPickedInAFolderUpToItsLimit() {
        // maxSize 1 with nothing selected yet: the first tap, on photo 1, fills the limit, so the
        // tap on photo 0 is refused with the limit toast, and only one path comes back.
        ArrayList<String> picked = pickInCameraFolder(new Intent(app, SelectPicsActivity.class)
                .putStringArrayListExtra("selectedImages", new ArrayList<>()).putExtra("maxSize", 1), ImageAlbumActivity.class, photos -> {
            tapPhoto(photos, 1);
            tapPhoto(photos, 0);
            assertEquals("您最多只能选择1张照片", ShadowToast.getTextOfLatestToast());
        });
        assertEquals(1, picked.size());
        // The path must lie in DCIM/Camera and name the b photo, so the test expects photo 1 in
        // the grid to be b.jpg.
        assertTrue(picked.get(0), picked.get(0).matches(".*/DCIM/Camera/b[^/]*\\.jpg"));
    }

    /** The old editor's photo swap (RenderView: one photo, the folder grid) returns the photo picked in a folder. */
    @Test
    public void theOldEditorsPhotoSwapReturnsThePhotoPickedInTheFolderGrid() {
        // With the list extra set, the camera folder is expected to open in the folder-grid
        // screen, and one tap picks photo 1.
        ArrayList<String> picked = pickInCameraFolder(new Intent(app, SelectPicsActivity.class).putExtra("maxSize", 1).putExtra("list", true),
                ImageAlbumListActivity.class, photos -> tapPhoto(photos, 1));
        assertEquals(1, picked.size());
        assertTrue(picked.get(0), picked.get(0).matches(".*/DCIM/Camera/b[^/]*\\.jpg"));
    }

    /**
     * Opens the album list with two camera photos, opens the camera folder (in the folder screen the list starts), picks
     * in its grid, sends, and returns the photos the album list answers.
     */
    private ArrayList<String> pickInCameraFolder(Intent start, Class<? extends Activity> folderScreen, java.util.function.Consumer<GridView> pick) {
        // The photos must be in the media store before the album list queries it, or its Camera
        // row would not read (2).
        addCameraPhotos();
        Activity albums = AppTestSupport.launch(start);
        ListView folders = albums.findViewById(R.id.lv_select_pics_activity);
        ScreenText.waitFor(albums, "Camera (2)");
        // Row 0 is the Camera folder, the only folder holding photos.
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        Intent open = AppTestSupport.waitForStarted(folderScreen);
        Activity folder = AppTestSupport.launch(open);
        GridView photos = folder.findViewById(R.id.gv_activity_image_album);
        // Both photos must be bound in the grid before either is tapped.
        AppTestSupport.waitFor(() -> photos.getChildCount() == 2);
        pick.accept(photos);
        AppTestSupport.tap(folder.findViewById(R.id.btn_send_album_activity));
        // Robolectric does not pass results between activities, so the folder's result code and
        // intent are handed to the album list by hand, which then sets its own result.
        shadowOf(albums).receiveResult(open, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        // The album list answers with the picked paths under the data key.
        return shadowOf(albums).getResultIntent().getStringArrayListExtra("data");
    }

    private static void tapPhoto(GridView photos, int index) {
        AppTestSupport.tap(photos.getChildAt(index).findViewById(R.id.iv_image_item_image_album));
    }

    /** Two photos in the device's DCIM/Camera folder. */
    private void addCameraPhotos() {
        // Two JPEG rows are inserted through the content resolver under the relative path
        // DCIM/Camera/, forming a Camera folder of two.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
            photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        }
    }

    /** Robolectric's legacy Matrix forgets its values on set(itself), a device's keeps them; the crop view sets its matrix so. */
    @Implements(Matrix.class)
    public static class SelfSetMatrix extends ShadowLegacyMatrix {
        @Implementation
        @Override
        protected void set(Matrix src) {
            // Shadow.extract returns this shadow only when src is this same Matrix; then super.set
            // is skipped and the values stay, while a null or any other source still goes to the
            // legacy copy.
            if (src == null || Shadow.extract(src) != this) {
                super.set(src);
            }
        }
    }
}
