/*
 * Builds request parameters for the forum endpoints and hands them to the inherited sendGet,
 * sendPost, sendGetPairs and sendMultipart methods, together with an optional parser and the
 * caller's BusinessHandler. Each method fixes a module name and a protocol version and adds caller
 * values such as page, page size or thread id. List requests also tell their parser whether the
 * page is the first one. Requests run on the executor created in initExecutor. The RequestConfig
 * constructor passes its configuration to the parent, while the no-argument constructor relies on
 * the parent's defaults.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 论坛 API 请求类
 *
 */
public class ForumApi extends ApiRequest2 {

    public ForumApi() {
    }

    // 直接使用一个完整的url请求服务器，不添加任何参数
    public void requestRaw(BusinessHandler handler, String url) {
        // No parser and no extra pairs are given, so the URL is sent exactly as the caller
        // supplied it.
        sendGetPairs(handler, null, url);
    }

    /**
     * 获取板块内容的接口，
     * @param page 当前第几页
     * @param digestOnly 只看精华
     * @param orderByDate  按发帖时间排序
     */
    public void getForumThreads(BusinessHandler handler, String fid, String tpp,
                                int page, boolean digestOnly, boolean orderByDate) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        ForumThreadParser parser = new ForumThreadParser();

        params.add(new BasicNameValuePair("module", "dxl_app_forumdisplay"));
        params.add(new BasicNameValuePair("version", "4"));
        params.add(new BasicNameValuePair("fid", fid));
        params.add(new BasicNameValuePair("tpp", tpp));
        params.add(new BasicNameValuePair("charset", "utf-8"));
        // page+"" turns the int into its decimal text, for example 3 becomes "3".
        params.add(new BasicNameValuePair("page", page+""));

        // The parser is told whether this request fetches page 1; any other page number gives
        // false.
        parser.setFirstPage(page == 1);

        // Date ordering and digest filtering are independent. With both flags set, orderby, filter
        // and digest are all added, and the parser receives both settings.
        if (orderByDate) {
            params.add(new BasicNameValuePair("orderby", "dateline"));
            parser.setOrderByDate(true);
        }

        if (digestOnly) {
            params.add(new BasicNameValuePair("filter", "digest"));
            // Digest mode sends two parameters, filter=digest and digest=1, and marks the parser
            // to match.
            params.add(new BasicNameValuePair("digest", "1"));
            parser.setDigestOnly(true);
        }

        sendGet(handler, parser,
                "http://bbs.forum.example/api/mobile/index.php", params);
    }

    public void getThreadPosts(BusinessHandler handler, String tid,
                               int page, String authorId, boolean haveFirst) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("module", "dxl_app_viewthread"));
        params.add(new BasicNameValuePair("tid", tid));
        params.add(new BasicNameValuePair("version", "4"));
        // The page size is fixed at 15 posts, unlike the thread list, where the caller supplies
        // tpp.
        params.add(new BasicNameValuePair("ppp", "15")); // 分页每页15条
        params.add(new BasicNameValuePair("page", page+""));
        // A null or empty authorId leaves out the authorid parameter entirely.
        if (!TextUtils.isEmpty(authorId)) {
            params.add(new BasicNameValuePair("authorid", authorId));
        }

        // Only true is ever sent: false leaves havefirst out, and true is sent as the text "true".
        if (haveFirst) {
            params.add(new BasicNameValuePair("havefirst", haveFirst+""));
        }

        sendGet(handler, null,
                "http://bbs.forum.example/api/mobile/index.php", params);
    }

    @Override
    protected void initExecutor() {
        // Overrides the parent's hook so that requests from this class run on a ForumExecutor.
        executor = new ForumExecutor();
    }

    // 获取提示
    public void getPrompt(BusinessHandler handler) {
        // The module and version are already in the query string, so the parameter list passed
        // here is empty.
        sendGet(handler, null,
                "http://bbs.forum.example/api/dxlapp/index.php?module=prompt&version=4", new ArrayList<NameValuePair>());

    }
    // 提示我的发贴
    public void getPostPrompt(BusinessHandler handler) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // getPostPrompt and getQuotePrompt differ only in from_idtype, which is post in one and
        // quote in the other.
        params.add(new BasicNameValuePair("module", "doprompt"));
        params.add(new BasicNameValuePair("from_idtype", "post"));
        params.add(new BasicNameValuePair("version", "4"));
        sendGet(handler, null, "http://bbs.forum.example/api/dxlapp/index.php", params);
    }
    // 提示引用我的
    public void getQuotePrompt(BusinessHandler handler) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("module", "doprompt"));
        params.add(new BasicNameValuePair("from_idtype", "quote"));
        params.add(new BasicNameValuePair("version", "4"));

        sendGet(handler, null,
                "http://bbs.forum.example/api/dxlapp/index.php", params);
    }
    // 删除帖子收藏
    public void deleteFavorite(BusinessHandler handler, String favoriteId, String formhash) {
        // The favorite id and form hash are formatted straight into the query string; for example,
        // id 12 and hash ab produce ...&id=12&deletesubmit=true&formhash=ab. Version 4 is sent
        // again in the POST body.
        String action = String.format("http://bbs.forum.example/api/dxlapp/index.php?version=4&module=dofavorite" +
                        "&id=%s&deletesubmit=true&formhash=%s", favoriteId, formhash);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("version", "4"));
        sendPost(handler, null, action, params);
    }
    //首页全部板块
    public void getForumIndex(BusinessHandler handler) {
        // Uses the varargs pair form instead of building a list. The four fixed pairs go out with
        // a ForumListParser.
        sendGetPairs(handler, new ForumListParser(), "http://bbs.forum.example/api/mobile/index.php",
                new BasicNameValuePair("module", "forumindex"), new BasicNameValuePair("version", "4"),
                new BasicNameValuePair("mapifrom", "wx"), new BasicNameValuePair("charset", "utf-8"));
    }
    // 我的收藏
    public void getFavorites(BusinessHandler handler, int page, int tpp) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("version", "4"));
        params.add(new BasicNameValuePair("module", "myfavorite"));
        params.add(new BasicNameValuePair("page", page + ""));
        params.add(new BasicNameValuePair("tpp", tpp + ""));
        // Passing page == 1 lets the parser know this is the first page; page 2 gives false.
        TopicPlateParser parser = new TopicPlateParser(page == 1); //第一页
        sendGet(handler, parser,"http://bbs.forum.example/api/dxlapp/index.php", params);
    }
    //我发起的回复
    public void getSentReplies(BusinessHandler handler, int page, int tpp) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Both reply listings send version 6, while the other list requests send version 4.
        params.add(new BasicNameValuePair("version", "6"));
        params.add(new BasicNameValuePair("module", "sentmyreply"));
        params.add(new BasicNameValuePair("page", page + ""));
        params.add(new BasicNameValuePair("tpp", tpp + ""));
        SentReplyParser parser = new SentReplyParser(page == 1); //第一页
        sendGet(handler, parser, "http://bbs.forum.example/api/dxlapp/index.php", params);
    }
    // 我的回复
    public void getMyReplies(BusinessHandler handler, int page, int tpp) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("version", "6"));
        params.add(new BasicNameValuePair("module", "myreply"));
        params.add(new BasicNameValuePair("page", page + ""));
        params.add(new BasicNameValuePair("tpp", tpp + ""));
        MyReplyParser parser = new MyReplyParser(page == 1); //第一页
        sendGet(handler, parser, "http://bbs.forum.example/api/dxlapp/index.php", params);
    }
    // 我的主题
    public void getMyThreads(BusinessHandler handler, int page, int tpp) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("version", "4"));
        params.add(new BasicNameValuePair("module", "mythread"));
        params.add(new BasicNameValuePair("type", "thread"));
        // Like getForumIndex, this request adds mapifrom=wx and charset=utf-8, and it targets the
        // mobile endpoint rather than the dxlapp one.
        params.add(new BasicNameValuePair("mapifrom", "wx"));
        params.add(new BasicNameValuePair("charset", "utf-8"));
        params.add(new BasicNameValuePair("page", page + ""));
        params.add(new BasicNameValuePair("tpp", tpp + ""));
        MyThreadParser parser = new MyThreadParser(page == 1); //第一页
        sendGet(handler, parser, "http://bbs.forum.example/api/mobile/index.php", params);
    }

    /**
     * 初始化论坛用户
     */
    public void initUserBbs(BusinessHandler handler, String userId) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userId));

        // Sent as a multipart request to a separate user service host. The user id is the only
        // field, and null is passed as the last argument.
        sendMultipart(handler, null, "http://api.forum.example/user/initbbs", params, null);
    }

    // 推荐/支持贴子
    public void recommendPost(BusinessHandler handler,
                                 String action, String tid, String pid, String hash) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("module", "recommend"));
        params.add(new BasicNameValuePair("tid", tid));
        params.add(new BasicNameValuePair("pid", pid));
        params.add(new BasicNameValuePair("action", action));
        // Any action other than "recommend" maps to do=support. action must be non-null, because
        // equals is called on it.
        if (action.equals("recommend")) {
            params.add(new BasicNameValuePair("do", "add"));
        } else {
            params.add(new BasicNameValuePair("do", "support"));
        }
        params.add(new BasicNameValuePair("version", "4"));
        params.add(new BasicNameValuePair("hash", hash));
        sendGet(handler, null,
                "http://bbs.forum.example/api/mobile/index.php", params);
    }
    /**
     * 引用回帖
     */
    public void replyWithQuote(BusinessHandler handler, String fid, String threadId,
                               String formHash, String subject, String hash,
                               String message, String quoteName, String quoteDate, String quoteContent) {
        // fid and threadId are concatenated into the query string, while the reply content travels
        // in the POST body.
        String action = "http://bbs.forum.example/api/mobile/index.php?version=4&module=sendreply"+
                "&replysubmit=yes&fid="+fid+"&tid="+threadId;
        // The quote block is BBCode. It holds the quoted author's name, the post time formatted by
        // DateUtil.formatPostTime and then the quoted text, each wrapped in grey color tags, with
        // the whole block inside quote tags.
        String quote = "[quote][color=#999999]"
                + quoteName + " 发表于" + DateUtil.formatPostTime(quoteDate)
                + " [/color][color=#999999]\n\r"
                + quoteContent + "[/color][/quote]";
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("formhash", formHash));
        params.add(new BasicNameValuePair("message", message));

        // The subject argument fills both reppid and reppost.
        params.add(new BasicNameValuePair("reppid", subject));
        params.add(new BasicNameValuePair("reppost", subject));
        params.add(new BasicNameValuePair("hash", hash));
        // The assembled quote travels in noticetrimstr, separate from the user's own message.
        params.add(new BasicNameValuePair("noticetrimstr", quote));
        sendPost(handler, null, action, params);
    }

    /**
     * 发表回贴，添加图片附件
     */
    public void replyWithAttachments(BusinessHandler handler, String fid, String threadId,
                                     String formHash, String message,
                                     List<String> aids) {
        String action = "http://bbs.forum.example/api/mobile/index.php?version=4&module=sendreply"+
                "&replysubmit=yes&fid="+fid+"&tid="+threadId;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("formhash", formHash));
        params.add(new BasicNameValuePair("message", message));
        params.add(new BasicNameValuePair("mobiletype", "2"));
        // A null aids list sends a reply with no attachments. Each id adds one empty
        // attachnew[id][description] field; for example, ids 7 and 9 add attachnew[7][description]
        // and attachnew[9][description].
        if (aids != null) {
            for (String aid : aids) {
                params.add(new BasicNameValuePair("attachnew[" + aid + "][description]", ""));
            }
        }
        sendPost(handler, null, action, params);
    }

    /**
     * 发新贴，主题可以有多个图片附件
     */
    public void createThread(BusinessHandler handler, String accName, String content,
                             String fId, String hash, List<String> picPath) {
        // The forum id is concatenated into a query string that also carries the submit flag and
        // fixed site and login parameters.
        String action = "http://bbs.forum.example/api/mobile/index.php?version=4&module=newthread&fid=" + fId + "&topicsubmit=yes&mapifrom=wx&charset=utf-8&siteid=YOUR_SITE_ID&siteuid=YOUR_SITE_UID&login=yes";
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("formhash", hash));
        params.add(new BasicNameValuePair("allowphoto", "0"));
        params.add(new BasicNameValuePair("mobiletype", "2"));
        params.add(new BasicNameValuePair("typeid", "629"));
        params.add(new BasicNameValuePair("allownoticeauthor", "1"));
        // accName is sent as the thread subject and content as its message.
        params.add(new BasicNameValuePair("subject", accName));
        params.add(new BasicNameValuePair("message", content));

        // Each picPath entry is used as an attachment id and becomes an empty
        // attachnew[id][description] field. The list must be non-null, because it is iterated
        // without a check.
        for (String aid : picPath) {
            params.add(new BasicNameValuePair("attachnew[" + aid + "][description]", ""));
        }
        sendPost(handler, null, action, params);
    }

    /**
     * 使用RequestConfig对象来初始化
     * @param config
     */
    public ForumApi(RequestConfig config) {
        super(config);
    }
}
