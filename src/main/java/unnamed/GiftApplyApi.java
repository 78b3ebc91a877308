/*
 * Builds and sends the gift-claim requests: loading the claim setup and a claim's details, and
 * submitting the shipping address, the applicant's data, or both at once. Each method gathers
 * name/value pairs, mostly from an OrderGift plus the logged-in user id, and posts them to a fixed
 * endpoint with a result parser or null. initExecutor installs SignedRequest as the executor,
 * whose buildHeaders signs the pairs. It sorts them by name, joins them as an encoded query
 * string, and adds a seconds timestamp and a shortened SHA-1 digest as headers.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.android.model.ordergift.OrderGift;
import com.torvara.library.controller.BusinessHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.apache.commons.codec.digest.DigestUtils;
import com.squareup.okhttp.Headers;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GiftApplyApi extends ApiRequest2 {
	
	public GiftApplyApi(RequestConfig mConfig) {
		super(mConfig);
	}

	@Override
	protected void initExecutor() {
		// Swapping this executor changes how headers are built; the pubkey/serstr signature comes
		// only from SignedRequest.
		executor = new SignedRequest();
	}
	
	
	/** 礼品申领初始化 */
	public void loadApplyInit(BusinessHandler businessHandler) {
		// Unlike loadApplyDetail, the user id here comes from LoginHelper, not from the caller.
		sendPostPairs(businessHandler, new OrderGiftInitParser(), "http://b.giftshop.example/api/gift/apply-init", new BasicNameValuePair("user_id", LoginHelper.getUserId()));
	}
	
	public void loadApplyDetail(BusinessHandler businessHandler, String applyId, String userId) {
		// The claim id is sent under the name "order_id", not "apply_id".
		sendPostPairs(businessHandler, new GiftApplyDetailResult(), "http://b.giftshop.example/api/gift/apply-detail-show", new BasicNameValuePair("user_id", userId),
				new BasicNameValuePair("order_id", applyId));
	}
	
	/** 礼品申领-收货地址提交 */
	public void submitApplyAddress(BusinessHandler businessHandler, OrderGift mOrderGift) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", LoginHelper.getUserId()));
		params.add(new BasicNameValuePair("apply_id", mOrderGift.getApplyId()));
		params.add(new BasicNameValuePair("city", mOrderGift.getCity()));
		params.add(new BasicNameValuePair("region", mOrderGift.getConsigneeRegion()));
		params.add(new BasicNameValuePair("address", mOrderGift.getConsigneeAddress()));
		params.add(new BasicNameValuePair("consignee", mOrderGift.getConsigneeName()));
		params.add(new BasicNameValuePair("consignee_mobile", mOrderGift.getConsigneePhone()));
		params.add(new BasicNameValuePair("comment", mOrderGift.getConsigneeRemarks()));
		// A null parser is passed, so the response is not parsed into a result object.
		sendPost(businessHandler, null, "http://b.giftshop.example/api/gift/submit-apply-address", params);
	}
	
	/** 礼品申领-资料及收货地址全部提交 */
	public void submitApplyAll(BusinessHandler businessHandler, OrderGift mOrderGift) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", LoginHelper.getUserId()));
		params.add(new BasicNameValuePair("appoint_order_id", mOrderGift.getAppointId()));
		params.add(new BasicNameValuePair("user_name", mOrderGift.getUserName()));
		params.add(new BasicNameValuePair("mobile", mOrderGift.getPhoneNumber()));
		params.add(new BasicNameValuePair("identity_no", mOrderGift.getUserIdNumber()));
		params.add(new BasicNameValuePair("identity_img", mOrderGift.getUserIdImage()));
		params.add(new BasicNameValuePair("pay_image", mOrderGift.getOrderImage()));
		params.add(new BasicNameValuePair("desk", mOrderGift.getDeskCount()));
		params.add(new BasicNameValuePair("price", mOrderGift.getDeskPrice()));
		params.add(new BasicNameValuePair("total_price", mOrderGift.getTotalAmount()));
		params.add(new BasicNameValuePair("date", mOrderGift.getDate()));
		// The storage type is fixed; it is not read from the OrderGift.
		params.add(new BasicNameValuePair("storage_img_type", "aliyun"));
		
		// These six address fields are the same ones, in the same order, that submitApplyAddress
		// sends.
		params.add(new BasicNameValuePair("city", mOrderGift.getCity()));
		params.add(new BasicNameValuePair("region", mOrderGift.getConsigneeRegion()));
		params.add(new BasicNameValuePair("address", mOrderGift.getConsigneeAddress()));
		params.add(new BasicNameValuePair("consignee", mOrderGift.getConsigneeName()));
		params.add(new BasicNameValuePair("consignee_mobile", mOrderGift.getConsigneePhone()));
		params.add(new BasicNameValuePair("comment", mOrderGift.getConsigneeRemarks()));
		
		sendPost(businessHandler, null, "http://b.giftshop.example/api/gift/submit-apply-all", params);
	}
	
	/** 礼品申领-资料提交 */
	public void submitApply(BusinessHandler businessHandler, OrderGift orderGift) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", LoginHelper.getUserId()));
		params.add(new BasicNameValuePair("appoint_order_id", orderGift.getAppointId()));
		params.add(new BasicNameValuePair("user_name", orderGift.getUserName()));
		params.add(new BasicNameValuePair("mobile", orderGift.getPhoneNumber()));
		params.add(new BasicNameValuePair("identity_no", orderGift.getUserIdNumber()));
		params.add(new BasicNameValuePair("identity_img", orderGift.getUserIdImage()));
		params.add(new BasicNameValuePair("pay_image", orderGift.getOrderImage()));
		params.add(new BasicNameValuePair("desk", orderGift.getDeskCount()));
		params.add(new BasicNameValuePair("price", orderGift.getDeskPrice()));
		params.add(new BasicNameValuePair("total_price", orderGift.getTotalAmount()));
		params.add(new BasicNameValuePair("date", orderGift.getDate()));
		params.add(new BasicNameValuePair("storage_img_type", "aliyun"));
		// Sends the same applicant fields as submitApplyAll but without the address fields.
		sendPost(businessHandler, null, "http://b.giftshop.example/api/gift/submit-apply", params);
	}
	
	
	private static class SignedRequest extends BaseRequestHandler {
		@Override
		protected Headers buildHeaders(ArrayList<NameValuePair> params) {
			// Starts from the base class headers, so the signature headers are added alongside
			// them.
			Headers.Builder rpb = super.buildHeaders(params).newBuilder();
			// With null params, only the base headers are returned and no signature is added.
			if(params != null) {
				// 参数按名称排序后拼接，加时间戳签名
				Collections.sort(params, new Comparator<NameValuePair>() {
					@Override
					public int compare(NameValuePair lhs, NameValuePair rhs) {
						return lhs.getName().compareTo(rhs.getName()) < 0 ? -1 : 1;
					}
				});
				StringBuilder sb = new StringBuilder();
				Iterator<NameValuePair> it = params.iterator();
				while (it.hasNext()) {
					NameValuePair item = it.next();
					String key = item.getName();
					String value = item.getValue();
					// A null or empty value leaves out its key and value entirely.
					if (!TextUtils.isEmpty(value)) {
						try {
							sb.append(key);
							sb.append("=");
							// Values are form-encoded, so a space becomes "+": for example,
							// order_id="a b" and user_id="7" join as "order_id=a+b&user_id=7".
							sb.append(URLEncoder.encode(value, "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							// UTF-8 is a required charset, so this branch is not expected to run;
							// if it did, that pair's value would be dropped.
							e.printStackTrace();
						}
					}
					if (it.hasNext()) {
						sb.append("&");
					}
				}
				// Whole seconds since the epoch; the same value is sent as the pubkey header.
				long time = System.currentTimeMillis() /1000;
				String ts = String.valueOf(time);
				String t = sb.toString();
				// The digest input is the timestamp, then the query string, then a fixed suffix,
				// with no separators.
				String secret = ts+t+"SIGN_SALT_PLACEHOLDER";
				String outString = DigestUtils.shaHex(secret);
				// shaHex returns 40 hex characters; keeping the first 5 and last 5 gives a
				// 10-character serstr.
				String secretstr = outString.substring(0, 5) + outString.substring(outString.length()-5);
				rpb.add("pubkey", ts);
				rpb.add("serstr", secretstr);
			}
			return rpb.build();
		}
	}
	
}
