package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.R;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.discovery.DiscoveryProductDetailActivity;
import com.torvara.android.view.discovery.DiscoveryProductListActivity;
import com.torvara.android.view.discovery.DiscoveryReplyActivity;
import com.torvara.android.view.discovery.MagzineDetailActivity;
import com.torvara.android.view.event.EventDetailActivity;
import com.torvara.android.view.event.EventListActivity;
import com.torvara.android.view.happytime.HappyTimeActivity;
import com.torvara.android.view.happytime.HappyTimeExampleActivity;
import com.torvara.android.view.happytime.HappyTimeWebActivity;
import com.torvara.android.view.happytime.HapyTimeEditAlbumActivity;
import com.torvara.android.view.social.MyPostListFragment;
import com.torvara.android.view.social.MyReplyTabActivity;
import com.torvara.android.view.social.SendReplyActivity;
import com.torvara.android.view.social.SubjectReplyActivity;
import com.torvara.android.view.social.ThreadDetailActivity;
import com.torvara.android.view.story.MyStoryListActivity;
import com.torvara.android.view.story.NewStoryActivity;
import com.torvara.android.view.story.StoryDetailActivity;
import com.torvara.android.view.story.StoryReplyActivity;
import com.torvara.android.view.story.StorySettingActivity;
import com.torvara.android.widget.DxlEditTextBar;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.album.SelectPicsActivity;
import com.torvara.android.widget.waterfall.DxlAdapterView;
import com.torvara.android.widget.webview.DxlWebViewForum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.AppTestSupport;
import testsupport.ScreenText;
import unnamed.LoginHelper;

/** The discovery jobs, each from the place the program starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest extends AppTestSupport {

    private static final String PHONE = "13900001616";

    /** Waits until the screen shows the text; on time-out says what it shows. */
    public static void waitShows(Activity activity, String text) {
        try {
            AppTestSupport.waitFor(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(activity.getClass().getSimpleName() + " shows " + texts(activity) + ", not " + text);
        }
    }

    public static List<String> texts(Activity activity) {
        return ScreenText.of(activity);
    }

    /** A category's products show; one opens, is favourited and gets a comment. */
    @Test
    public void browseProducts() {
        DiscoveryProductListActivity list = AppTestSupport.route("torvara://hp/list?cid=1&title=喜糖", DiscoveryProductListActivity.class);
        waitShows(list, "喜糖礼盒1");
        waitShows(list, "甜蜜");
        AppTestSupport.logIn(server, PHONE);
        DxlAdapterView<?> wall = list.findViewById(R.id.product_waterfall);
        click(wall, "performItemClick", wall.getChildAt(0), 0);
        DiscoveryProductDetailActivity detail = AppTestSupport.launch(AppTestSupport.waitForStarted(DiscoveryProductDetailActivity.class));
        waitShows(detail, "喜糖礼盒1");
        // the title names the screen; the reply count stands by its word, apart from the ♡ count; the seller's button says where it goes
        View replyPart = detail.findViewById(R.id.part_product_reply_count);
        assertTrue(AppTestSupport.seen(detail, "婚品详情") && ScreenText.all(replyPart).contains("评论")
                && detail.findViewById(R.id.part_product_fav_count).getLeft() > replyPart.getRight());
        AppTestSupport.tapText(detail, "查看商家详情");
        assertEquals("商家婚品详情", AppTestSupport.waitForStarted(BaseWebViewActivity.class).getStringExtra("title"));

        AppTestSupport.tap(detail.findViewById(R.id.product_fav_count));
        String uid = server.store.userIdOfPhone(PHONE);
        AppTestSupport.waitFor(() -> server.store.isFavourite(uid, "product", "9500"));

        AppTestSupport.tap(detail.findViewById(R.id.product_reply_count));
        DiscoveryReplyActivity reply = AppTestSupport.launch(AppTestSupport.waitForStarted(DiscoveryReplyActivity.class));
        // the reply bar shows once the comments are asked for (the list, filled by the request thread, shows after)
        AppTestSupport.waitFor(() -> AppTestSupport.seen(reply.findViewById(R.id.reply_send)));
        ((EditText) reply.findViewById(R.id.reply_edit)).setText("好甜的喜糖");
        AppTestSupport.tap(reply.findViewById(R.id.reply_send));
        AppTestSupport.waitFor(() -> !server.store.all("product_comment").isEmpty());
        assertEquals("9500", server.store.all("product_comment").get(0).get("product_id"));
        // opened again, the comment list shows it
        AppTestSupport.tap(detail.findViewById(R.id.product_reply_count));
        DiscoveryReplyActivity again = AppTestSupport.launch(AppTestSupport.waitForStarted(DiscoveryReplyActivity.class));
        AppTestSupport.waitFor(() -> ScreenText.all(again.findViewById(R.id.product_reply_listview)).contains("好甜的喜糖"));
    }

    /** Typed into, a product's reply box keeps its focus through the layout that its word count brings. */
    @Test
    public void productReplyKeepsFocusWhileTyping() {
        DiscoveryProductDetailActivity detail = AppTestSupport.launch(new Intent(app, DiscoveryProductDetailActivity.class).putExtra("product_id", "9501"));
        waitShows(detail, "伴手礼套装2");
        EditText box = detail.findViewById(R.id.reply_edit);
        assertTrue(box.requestFocus());
        box.setText("很喜欢这套");
        AppTestSupport.waitFor(() -> AppTestSupport.seen(detail.findViewById(R.id.word_count)));
        assertTrue(box.hasFocus());
    }

    /** Calls a protected click method of a list view, as its own touch handling does. */
    static void click(Object target, String method, View view, int position) {
        try {
            Method m = null;
            for (Class<?> c = target.getClass(); m == null; c = c.getSuperclass()) {
                for (Method each : c.getDeclaredMethods()) {
                    if (each.getName().equals(method) && each.getParameterCount() == 2) {
                        m = each;
                    }
                }
            }
            m.setAccessible(true);
            m.invoke(target, view, position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A magazine issue shows its pages, named by the server's products. */
    @Test
    public void readMagazine() {
        Intent intent = new Intent(app, MagzineDetailActivity.class).putExtra("mid", "9501");
        MagzineDetailActivity magazine = AppTestSupport.launch(intent);
        waitShows(magazine, "伴手礼套装2");
    }

    /**
     * A board lists its threads; a thread opens and hands its posts to its page, which is seen. Threads followed
     * through the thread's 分享 panel (收藏; 取消收藏 unfollows) show in 我的收藏 in the board's user menu.
     */
    @Test
    public void forum() throws Exception {
        AppTestSupport.logIn(server, PHONE);
        FragmentContainerActivity board = AppTestSupport.route("torvara://bbs/list?id=1&title=备婚交流", FragmentContainerActivity.class);
        waitShows(board, "婚宴菜单怎么选1");
        // the first thread's row shows whole on the first screen, below the board's header and its one tab bar
        ListView threads = board.findViewById(R.id.topicListView);
        View row = threads.getChildAt(threads.getHeaderViewsCount());
        android.graphics.Rect whole = new android.graphics.Rect();
        assertTrue(row.getGlobalVisibleRect(whole) && whole.height() == row.getHeight()
                && AppTestSupport.viewsShowing(board, "全部").stream().filter(AppTestSupport::seen).count() == 1);
        ThreadDetailActivity thread = AppTestSupport.route("torvara://bbs/detail?tid=10001", ThreadDetailActivity.class);
        // the thread's page asks the app for the thread, as its script does, and gets it
        DxlWebViewForum page = thread.findViewById(R.id.webView);
        AppTestSupport.waitFor(() -> {
            page.forumCallBack("postInfo", "", "");
            return String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("婚宴菜单怎么选1");
        });
        // the page is seen: it takes the window between the title and the reply bar
        // (under Robolectric a WebView keeps a 0×0 frame, so the pull-to-refresh frame that holds it stands for it)
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(thread.findViewById(R.id.swipe_container).getGlobalVisibleRect(seen) && seen.height() > thread.getWindow().getDecorView().getHeight() / 2);
        // that page is the app's own asset: its script asks the app for the thread and takes it in appCallback.readInfo
        String html = new java.util.Scanner(app.getAssets().open("dev_html/post/1503.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("android.forumCallBack('postInfo'") && html.contains("readInfo:"));

        follow("10002", "收藏", "话题关注成功");
        follow("10003", "收藏", "话题关注成功");
        follow("10003", "取消收藏", "已取消关注");
        AppTestSupport.tap(board.findViewById(R.id.sns_user));
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        AppTestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.myFavorite));
        AppTestSupport.waitFor(() -> board.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyPostListFragment
                && f.getView() != null && ScreenText.all(f.getView()).contains("晒晒我的婚纱照2") && !ScreenText.all(f.getView()).contains("马尔代夫蜜月攻略3")));
    }

    /** Opens the thread, then its 分享 panel, taps the entry there and waits for the app to say the words. */
    private static void follow(String tid, String entry, String said) {
        ThreadDetailActivity thread = AppTestSupport.route("torvara://bbs/detail?tid=" + tid, ThreadDetailActivity.class);
        AppTestSupport.waitFor(() -> shadowOf((DxlWebViewForum) thread.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        AppTestSupport.tapText(thread, "分享");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && LoginHelper.isLoggedIn());
        ListView panel = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        View row = null;
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (entry.contentEquals(((TextView) panel.getChildAt(i)).getText())) {
                row = panel.getChildAt(i);
            }
        }
        assertTrue(row != null && AppTestSupport.seen(row));
        int toasts = ShadowToast.shownToastCount();
        panel.performItemClick(row, panel.getPositionForView(row), 0);
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts && said.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A reply to a thread is kept on the server under the user and shows among my sent replies. */
    @Test
    public void replyToThread() {
        AppTestSupport.logIn(server, PHONE);
        ThreadDetailActivity thread = AppTestSupport.route("torvara://bbs/detail?tid=10001", ThreadDetailActivity.class);
        AppTestSupport.waitFor(() -> shadowOf((DxlWebViewForum) thread.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        waitShows(thread, "回复");
        // the first tap logs the user into the forum and reloads the thread; the next (the bar's picture button) opens the reply
        AppTestSupport.tap(thread.findViewById(R.id.reply_send));
        AppTestSupport.waitFor(LoginHelper::isLoggedIn);
        AppTestSupport.tap(thread.findViewById(R.id.thread_more));
        SubjectReplyActivity reply = AppTestSupport.launch(AppTestSupport.waitForStarted(SubjectReplyActivity.class));
        // the emoji box opens the emoji panel below the reply box and its buttons, which stay seen; an emoji tapped shows in the box
        EditText box = reply.findViewById(R.id.msg);
        AppTestSupport.tap(reply.findViewById(R.id.emoji));
        GridView[] emoji = new GridView[1];
        AppTestSupport.waitFor(() -> (emoji[0] = AppTestSupport.firstView(reply.findViewById(R.id.emojiContainer), GridView.class)) != null && emoji[0].getChildCount() > 0);
        assertTrue(AppTestSupport.seen(emoji[0].getChildAt(0)) && AppTestSupport.seen(box) && AppTestSupport.seen(reply, "取消"));
        emoji[0].performItemClick(emoji[0].getChildAt(0), 0, 0);
        assertEquals(1, box.getText().getSpans(0, box.length(), android.text.style.ImageSpan.class).length);
        box.setText("我们选了八热八凉，宾客都说好");
        AppTestSupport.tap(reply.findViewById(R.id.replay_publish));
        String uid = server.store.userIdOfPhone(PHONE);
        AppTestSupport.waitFor(() -> !server.store.where("post", "authorid", uid).isEmpty());
        assertEquals("10001", server.store.where("post", "authorid", uid).get(0).get("tid"));

        FragmentContainerActivity board = AppTestSupport.route("torvara://bbs/list?id=1&title=备婚交流", FragmentContainerActivity.class);
        AppTestSupport.tap(board.findViewById(R.id.sns_user));
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the user menu is a panel of its own over the board, with no copy of the board's tabs
        assertTrue(menu.getBackground() != null && !ScreenText.all(menu).contains("全部"));
        AppTestSupport.tap(menu.findViewById(R.id.myReply));
        MyReplyTabActivity mine = AppTestSupport.launch(AppTestSupport.waitForStarted(MyReplyTabActivity.class));
        assertTrue(AppTestSupport.seen(mine, "我的回复"));
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitShows(mine, "我们选了八热八凉，宾客都说好");
    }

    /** A new thread is kept on the server under the user and shows among my threads. */
    @Test
    public void newThread() {
        AppTestSupport.logIn(server, PHONE);
        FragmentContainerActivity board = AppTestSupport.route("torvara://bbs/list?id=1&title=备婚交流", FragmentContainerActivity.class);
        AppTestSupport.tap(board.findViewById(R.id.publish));
        SendReplyActivity send = AppTestSupport.launch(AppTestSupport.waitForStarted(SendReplyActivity.class));
        // the empty title and text boxes say which is which
        EditText subject = send.findViewById(R.id.subject), message = send.findViewById(R.id.message);
        assertTrue(AppTestSupport.seen(subject) && "请输入标题".equals(String.valueOf(subject.getHint()))
                && AppTestSupport.seen(message) && "请输入内容".equals(String.valueOf(message.getHint())));
        subject.setText("婚礼当天的流程表");
        message.setText("分享一下我们排好的流程，供大家参考");
        clickText((ViewGroup) send.getWindow().getDecorView(), "发布");
        String uid = server.store.userIdOfPhone(PHONE);
        AppTestSupport.waitFor(() -> !server.store.where("thread", "author_id", uid).isEmpty());
        assertEquals("1", server.store.where("thread", "author_id", uid).get(0).get("fid"));

        AppTestSupport.tap(board.findViewById(R.id.sns_user));
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        AppTestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.myThread));
        AppTestSupport.waitFor(() -> {
            for (Fragment f : board.getSupportFragmentManager().getFragments()) {
                List<String> shown = new ArrayList<>();
                if (f instanceof MyPostListFragment && f.getView() != null) {
                    shown.addAll(ScreenText.all(f.getView()));
                }
                if (shown.contains("婚礼当天的流程表")) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A story shows; the user likes, favourites and comments on it, the server keeps each, and the comment shows among its replies, where another is sent. */
    @Test
    public void readStory() {
        AppTestSupport.logIn(server, PHONE);
        for (int i = 0; i < 11; i++) {
            server.store.add("story_reply", stubserver.Json.obj("story_id", "11001", "content", "早生贵子" + i));
        }
        StoryDetailActivity story = AppTestSupport.route("torvara://story/detail?id=11001", StoryDetailActivity.class);
        waitShows(story, "我们的故事：从校园到婚纱");
        View replyCount = story.findViewById(R.id.part_story_reply_count);
        assertTrue(ScreenText.all(replyCount).contains("评论") && story.findViewById(R.id.part_story_like_count).getLeft() > replyCount.getRight());
        String uid = server.store.userIdOfPhone(PHONE);
        AppTestSupport.tap(story.findViewById(R.id.story_like_count));
        AppTestSupport.waitFor(() -> server.store.where("story_like", "story_id", "11001").size() == 1);
        // the title's second right button favourites the story
        View fav = ((DxlTitleView) story.findViewById(R.id.titleView)).getRightBtn2();
        assertTrue(fav.isShown());
        AppTestSupport.tap(fav);
        AppTestSupport.waitFor(() -> server.store.isFavourite(uid, "story", "11001"));
        // the comment box takes the bar's width beside 发送
        EditText box = story.findViewById(R.id.reply_edit);
        assertTrue(AppTestSupport.seen(box) && box.getWidth() > story.getWindow().getDecorView().getWidth() / 2);
        box.setText("祝福你们百年好合");
        AppTestSupport.tap(story.findViewById(R.id.reply_send));
        AppTestSupport.waitFor(() -> server.store.where("story_reply", "story_id", "11001").size() == 12);
        // the comment shows among the story's replies
        AppTestSupport.tap(story.findViewById(R.id.story_reply_count));
        StoryReplyActivity replies = AppTestSupport.launch(AppTestSupport.waitForStarted(StoryReplyActivity.class));
        waitShows(replies, "祝福你们百年好合");
        // with a dozen replies, the list takes the room above the reply bar, whose box and 发送 stay seen
        assertTrue(AppTestSupport.seen(replies.findViewById(R.id.reply_edit)) && AppTestSupport.seen(replies.findViewById(R.id.reply_send)));
        // the replies' own send button comments too
        ((EditText) replies.findViewById(R.id.reply_edit)).setText("白头偕老");
        waitShows(replies, "发送");
        AppTestSupport.tap(replies.findViewById(R.id.reply_send));
        AppTestSupport.waitFor(() -> server.store.where("story_reply", "story_id", "11001").size() == 13);
    }

    /** Photos picked for a new story, 下一步 leads to its settings, where the titled story previews with its photo and is published. */
    @Test
    public void writeStory() throws Exception {
        AppTestSupport.logIn(server, PHONE);
        MyStoryListActivity mine = AppTestSupport.launch(new Intent(app, MyStoryListActivity.class));
        File photo = new File(app.getCacheDir(), "story.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the gallery answers the list's picker with a photo
        mine.onPicturesSelected(new ArrayList<>(Arrays.asList(photo.getPath())));
        NewStoryActivity story = AppTestSupport.launch(AppTestSupport.waitForStarted(NewStoryActivity.class));
        waitShows(story, "下一步");
        AppTestSupport.tap(story.findViewById(R.id.next_btn));
        StorySettingActivity settings = AppTestSupport.launch(AppTestSupport.waitForStarted(StorySettingActivity.class));
        ((EditText) settings.findViewById(R.id.subject)).setText("我们的春日婚礼");
        AppTestSupport.tap(settings.findViewById(R.id.preview));
        StoryDetailActivity preview = AppTestSupport.launch(AppTestSupport.waitForStarted(StoryDetailActivity.class));
        waitShows(preview, "我们的春日婚礼");
        // published: the photo goes up, then the server keeps the story with the photo as its cover
        AppTestSupport.tap(settings.findViewById(R.id.publish));
        String uid = server.store.userIdOfPhone(PHONE);
        View bar = ShadowDialog.getLatestDialog().findViewById(R.id.progress);
        Canvas frame = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        AppTestSupport.waitFor(() -> {
            // the display's frames draw the progress ring, which moves the upload on
            for (int i = 0; i < 10; i++) {
                bar.draw(frame);
            }
            return !server.store.where("story", "user_id", uid).isEmpty();
        });
        assertTrue(String.valueOf(server.store.where("story", "user_id", uid).get(0).get("cover")).contains("img/upload_"));
    }

    /** My stories come five at a time; on a phone turned sideways, dragging to the end adds the older ones below the newest, which stay. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void myStoriesAddTheNextPageBelow() {
        AppTestSupport.logIn(server, PHONE);
        String uid = server.store.userIdOfPhone(PHONE);
        for (int i = 1; i <= 7; i++) {
            server.store.add("story", stubserver.Json.obj("user_id", uid, "subject", "我的故事" + i));
        }
        MyStoryListActivity mine = AppTestSupport.launch(new Intent(app, MyStoryListActivity.class));
        waitShows(mine, "我的故事7");
        ListView list = mine.findViewById(R.id.listview_mystory_list);
        AppTestSupport.waitFor(() -> {
            AppTestSupport.dragUp(list);
            return texts(mine).contains("我的故事1");
        });
        AppTestSupport.scrollUntil(list, -200, () -> texts(mine).contains("我的故事7"));
    }

    /** The city's events list; one opens with its title, and its ticket is taken once. */
    @Test
    public void events() {
        EventListActivity list = AppTestSupport.launch(new Intent(app, EventListActivity.class));
        waitShows(list, "婚博会（春季）");
        // pulled down, the list shows the refresh spinner
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = list.findViewById(R.id.swipe_container);
        dragDown(list.findViewById(R.id.listview));
        assertTrue(pull.isRefreshing());
        ListView listView = list.findViewById(R.id.listview);
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Intent open = AppTestSupport.waitForStarted(EventDetailActivity.class);
        // its ticket is taken once; taken again, the app says it is already taken
        AppTestSupport.logIn(server, PHONE);
        for (String said : new String[] {"领取成功", "您已领取过"}) {
            EventDetailActivity page = AppTestSupport.launch(open);
            waitShows(page, "婚博会（春季）");
            AppTestSupport.tap(page.findViewById(R.id.get_now_btn));
            AppTestSupport.waitFor(() -> said.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /**
     * The happy-time album: none at first; made with a photo from the gallery, the photo goes up
     * the upload socket, the server keeps both, and the album shows with its name.
     */
    @Test
    public void happyTimeAlbum() throws Exception {
        AppTestSupport.logIn(server, PHONE);
        HappyTimeActivity home = AppTestSupport.route("torvara://tool/xf", HappyTimeActivity.class);
        AppTestSupport.waitFor(() -> home.findViewById(R.id.rl_no_album).isShown());
        // the example row opens the example, which opens the example album's page
        AppTestSupport.tap(home.findViewById(R.id.des_tv));
        Activity example = AppTestSupport.launch(AppTestSupport.waitForStarted(HappyTimeExampleActivity.class));
        AppTestSupport.tap(example.findViewById(R.id.rl_content));
        HappyTimeWebActivity sample = AppTestSupport.launch(AppTestSupport.waitForStarted(HappyTimeWebActivity.class));
        assertTrue(shadowOf(AppTestSupport.firstView(sample.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().endsWith("LoveAlbum/?isapp=1"));
        AppTestSupport.tap(home.findViewById(R.id.create_album_tv));
        HapyTimeEditAlbumActivity editor = AppTestSupport.launch(AppTestSupport.waitForStarted(HapyTimeEditAlbumActivity.class));
        ((DxlEditTextBar) editor.findViewById(R.id.name_edit)).setValueText("我们的春天");

        // the add cell opens the picker; the gallery answers with a photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        GridView grid = editor.findViewById(R.id.dragGridView);
        AppTestSupport.tap(grid.getChildAt(0));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().getHeight() > 0);
        clickText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Intent pick = AppTestSupport.waitForStarted(SelectPicsActivity.class);
        File photo = new File(app.getCacheDir(), "spring.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo.getPath()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));

        AppTestSupport.tap(((DxlTitleView) editor.findViewById(R.id.titleview)).getRightBtn1());
        String uid = server.store.userIdOfPhone(PHONE);
        AppTestSupport.waitFor(() -> !server.store.where("upload", "user_id", uid).isEmpty());
        String albumId = String.valueOf(server.store.where("album", "user_id", uid).get(0).get("id"));
        assertEquals(albumId, server.store.where("upload", "user_id", uid).get(0).get("upload_key"));

        HappyTimeActivity again = AppTestSupport.route("torvara://tool/xf", HappyTimeActivity.class);
        waitShows(again, "【我们的春天】");
        assertTrue(again.findViewById(R.id.album_iv).isShown());
        // the album opens as its page
        AppTestSupport.tap(again.findViewById(R.id.album_iv));
        HappyTimeWebActivity preview = AppTestSupport.launch(AppTestSupport.waitForStarted(HappyTimeWebActivity.class));
        WebView page = AppTestSupport.firstView(preview.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("album_id=" + albumId));
    }

    /** Drags the view down from near its top by a finger's touches in the window, as a user pulls a list to refresh it. */
    private static void dragDown(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        AppTestSupport.drag(view.getRootView(), at[0] + 100, at[1] + 20, 0, 60);
    }

    private static void clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                AppTestSupport.tap(child);
            } else if (child instanceof ViewGroup) {
                clickText((ViewGroup) child, text);
            }
        }
    }
}
