/*
 * Parses a page of the user's replies from a JSON "Variables" object and merges it into the shared
 * MyReplyCacheBean registered under tag "74". Each list entry becomes a Reply, typed by its
 * from_idtype, with an avatar looked up by author name. A refresh replaces the cached list, other
 * calls append to it, and a short page marks the list complete. The cache bean itself is returned
 * as the result.
 */
package unnamed;

import com.torvara.android.cachebean.MyReplyCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.social.Reply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReplyParser extends JsonParser<HotelDetailResult> {
	
	/**
	 * True to reload from the start, false to append the next page.
	 */
	private boolean refresh;
	private MyReplyCacheBean myReplyCache;
	
	public MyReplyParser(boolean refresh){
		myReplyCache = (MyReplyCacheBean)ViewCacheManager.getCacheFromTag("74");
		this.refresh = refresh;
	}

	@Override
	public HotelDetailResult parse(String json) throws Exception {
		JSONObject jsonObject = new JSONObject(json);
		JSONArray jsarr = jsonObject.optJSONObject("Variables").optJSONArray("list");
		String member_uid = jsonObject.optJSONObject("Variables").optString("member_uid");
		String member_username = jsonObject.optJSONObject("Variables").optString("member_username");
		
		JSONObject avatars = jsonObject.optJSONObject("Variables").optJSONObject("avatars");
		List<Reply> replies = new ArrayList<Reply>();
		if(jsarr != null){
			int length = jsarr.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsobj = jsarr.optJSONObject(i);
				Reply reply = new Reply();
				if(avatars != null){
					// The avatars object is keyed by author name, not by author id.
					reply.setAvatar(avatars.optString(jsobj.optString("author")));
				}
				reply.setAuthor(jsobj.optString("author"));
				reply.setAuthorid(jsobj.optString("authorid"));
				reply.setDateline(jsobj.optString("dateline"));
				
				String fromIdType = jsobj.optString("from_idtype");
				reply.setPid(jsobj.optString("pid", ""));
				reply.setTid(jsobj.optString("tid"));
				reply.setFid(jsobj.optString("fid"));
				reply.setSubject(jsobj.optString("subject"));
				reply.setReplies(jsobj.optInt("replies"));
				// Entries of type "post" become reply type 1 with a single message; any other
				// value becomes type 0, carrying a quote, the reply text and the quoted author.
				if(fromIdType.equals("post")){
					String message = jsobj.optString("message");
					reply.setReplyType(1);
					reply.setMessage(message);
				}else{
					reply.setReplyType(0);
					reply.setQuote(jsobj.optString("message1"));
					reply.setMessage(jsobj.optString("message2"));
					reply.setUserName(jsobj.optString("src_author"));
				}
				
				replies.add(reply);
			}
		}
		if(refresh){
			myReplyCache.setMyReplies(replies);
			myReplyCache.setAllLoaded(false);
		}else{
			// Append mode needs the cached list to exist already, as set by an earlier refresh.
			myReplyCache.getMyReplies().addAll(replies);
		}
		
		// Fewer than 10 entries marks the end. A later page of 7 is appended and allLoaded becomes
		// true, while a page of exactly 10 leaves the flag unchanged.
		if(replies.size()<10){
			myReplyCache.setAllLoaded(true);
		}
		
		return myReplyCache;
	}

}
