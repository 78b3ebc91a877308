/*
 * Binds a list of Reply items to rows showing author, time, message, avatar and, for quoting
 * replies, the quoted author and text. Rows are recycled through a ViewHolder kept in the view's
 * tag. Text passes through EmojiManager, with a plain fallback when that throws, and avatars load
 * through the ImageLoader passed in. Tapping a row's reply icon hands that row's Reply to the
 * optional listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.social.Reply;
import com.torvara.android.util.EmojiManager;
import com.torvara.android.view.social.MyReplyTabActivity;
import com.torvara.android.widget.DxlRoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MyReplyAdapter extends BaseAdapter {

	private Context context;
	private List<Reply> replies;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private MyReplyTabActivity.OnReplyClickListener listener;

	public MyReplyAdapter(Context context, List<Reply> replies, ImageLoader imageLoader, MyReplyTabActivity.OnReplyClickListener listener) {
		this.context = context;
		this.replies = replies;
		this.imageLoader = imageLoader;
		// Every avatar state uses the default avatar, and images are cached on disk. RGB_565
		// stores two bytes per pixel instead of ARGB_8888's four.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.sns_def_avatar)
				.showImageForEmptyUri(R.drawable.sns_def_avatar).showImageOnFail(R.drawable.sns_def_avatar)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		this.listener = listener;
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay fixed when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.sns_my_reply_item_layout, null);
			holder.authorView = (TextView) view.findViewById(R.id.topic_author);
			holder.messageView = (TextView) view.findViewById(R.id.message);
			holder.datelineView = (TextView) view.findViewById(R.id.dateline);
			holder.quoteLayer = (RelativeLayout) view.findViewById(R.id.quote_layer);
			holder.quoteAuthorView = (TextView) view.findViewById(R.id.quote_authorid);
			holder.quoteMessageView = (TextView) view.findViewById(R.id.quote_message);
			holder.avatarView = (DxlRoundImageView) view.findViewById(R.id.avatar);
			holder.replyView = (ImageView) view.findViewById(R.id.reply);// 回复按钮
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final Reply reply = replies.get(position);
		// Type 1 hides the quote block, and any other type shows it with the quoted author and
		// text; visibility is set both ways because a recycled row keeps its previous state.
		if (reply.getReplyType() == 1) {
			holder.quoteLayer.setVisibility(View.GONE);
		} else {
			// 回复内容
			holder.quoteLayer.setVisibility(View.VISIBLE);
			holder.quoteAuthorView.setText(reply.getUserName());
			try {
				// Emoji images are sized to the text view's line height; on any exception the raw
				// quote is shown.
				holder.quoteMessageView.setText(EmojiManager.replaceEmojiWithImages(context, reply.getQuote(), holder.quoteMessageView.getLineHeight()));
			} catch (Exception e) {
				e.printStackTrace();
				holder.quoteMessageView.setText(reply.getQuote());
			}
		}
		holder.authorView.setText(reply.getAuthor());
		// Timestamps are formatted by DateFormatter, and any other dateline is rendered as HTML.
		if (DateFormatter.isTimestamp(reply.getDateline())) {
			holder.datelineView.setText(DateFormatter.formatTimestamp(reply.getDateline()));
		} else {
			holder.datelineView.setText(Html.fromHtml(reply.getDateline()));
		}

		try {
			// The message's HTML is flattened to a plain String first, dropping its styling spans
			// before emoji replacement; the fallback shows the HTML-rendered text instead.
			holder.messageView.setText(EmojiManager.replaceEmojiWithImages(context, Html.fromHtml(reply.getMessage())+"", holder.messageView.getLineHeight()));
		} catch (Exception e) {
			e.printStackTrace();
			holder.messageView.setText(Html.fromHtml(reply.getMessage()));
		}

		// A new listener is set on every bind, so a recycled row reports its current reply,
		// captured through the final local.
		holder.replyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onReplyClick(reply);
				}

			}
		});

		imageLoader.displayImage(reply.getAvatar(), holder.avatarView, displayOptions);

		return view;
	}

	private class ViewHolder {
		TextView authorView;

		TextView messageView;

		TextView datelineView;

		RelativeLayout quoteLayer;

		TextView quoteAuthorView;

		TextView quoteMessageView;

		DxlRoundImageView avatarView;

		ImageView replyView;
	}

}
