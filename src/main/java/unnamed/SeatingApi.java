/*
 * Wraps the seat endpoints. Each method reads the logged-in user id, builds name/value pairs and
 * hands them to the inherited sendGetPairs or sendPostPairs with the caller's handler and a
 * parser. The list fetches all hit "/new/seat/list" and differ only in their extra pair and their
 * parser: a SeatListParser, or a WeddingSeatCacheLoader built with 1, 2 or 3. The two save calls
 * use POST and take their parser from the caller.
 */
package unnamed;

import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;

/**
 * Wrapper for seating-related API calls.
 * Provides typed access to seat query and save endpoints.
 */
public class SeatingApi extends ApiRequest2 {

	/**
	 * Every call sends the current user id from LoginHelper.getUserId().
	 */
	public SeatingApi(ApiRequest2.RequestConfig config) {
		super(config);
	}

	/**
	 * Adds a fixed tag pair of "1" to the user id.
	 */
	public void fetchSeatList(BusinessHandler handler) {
		String uid = LoginHelper.getUserId();
		super.sendGetPairs(handler, new SeatListParser(),
				"/new/seat/list",
				new BasicNameValuePair("user_id", uid),
				new BasicNameValuePair("tag", "1"));
	}

	public void fetchSeatListByType(BusinessHandler handler) {
		String uid = LoginHelper.getUserId();
		super.sendGetPairs(handler, new WeddingSeatCacheLoader(1),
				"/new/seat/list",
				new BasicNameValuePair("user_id", uid));
	}

	/**
	 * Narrows the list with a desk_id pair and parses the result with loader 2.
	 */
	public void fetchSeatListByDesk(BusinessHandler handler, String deskId) {
		String uid = LoginHelper.getUserId();
		super.sendGetPairs(handler, new WeddingSeatCacheLoader(2),
				"/new/seat/list",
				new BasicNameValuePair("user_id", uid),
				new BasicNameValuePair("desk_id", deskId));
	}

	/**
	 * Passes customs through as text, together with the desk id and desk name.
	 */
	public <T> void saveSeats(BusinessHandler handler, JsonParser<T> parser,
			String customs, String deskId, String deskName) {
		String uid = LoginHelper.getUserId();
		super.sendPostPairs(handler, parser,
				"/new/seat/save",
				new BasicNameValuePair("user_id", uid),
				new BasicNameValuePair("customs", customs),
				new BasicNameValuePair("desk_id", deskId),
				new BasicNameValuePair("desk_name", deskName));
	}

	/**
	 * Sends both names and the desk count, as the total_desks string, to "/new/seat/batsave".
	 */
	public <T> void batchSaveSeats(BusinessHandler handler, JsonParser<T> parser,
			String groom, String bride, String deskCount) {
		String uid = LoginHelper.getUserId();
		super.sendPostPairs(handler, parser,
				"/new/seat/batsave",
				new BasicNameValuePair("user_id", uid),
				new BasicNameValuePair("groom_name", groom),
				new BasicNameValuePair("bride_name", bride),
				new BasicNameValuePair("total_desks", deskCount));
	}

	/**
	 * Narrows the list with a custom pair and parses the result with loader 3.
	 */
	public void fetchSeatListByCustom(BusinessHandler handler, String customId) {
		String uid = LoginHelper.getUserId();
		super.sendGetPairs(handler, new WeddingSeatCacheLoader(3),
				"/new/seat/list",
				new BasicNameValuePair("user_id", uid),
				new BasicNameValuePair("custom", customId));
	}
}
