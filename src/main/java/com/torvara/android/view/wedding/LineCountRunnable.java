/*
 * Runs after the comment adapter posts it on a comment TextView, once layout has produced a line
 * count. Text longer than four lines is cut to four and made clickable so it can expand; shorter
 * text loses its click handler and its arrow drawable.
 */
package com.torvara.android.view.wedding;

import android.widget.TextView;

class LineCountRunnable implements Runnable {
		final WeddingBizCommentListActivity.CommentAdapter adapter;
		final TextView textView;

		LineCountRunnable(WeddingBizCommentListActivity.CommentAdapter adapter, TextView textView) {
			this.adapter = adapter;
			this.textView = textView;
		}

		@Override
		public void run() {
			// Read here rather than when the text is set, because the adapter posts this runnable
			// and the count only reflects the text after the view has been laid out.
			int lineCount = textView.getLineCount();
			if (lineCount > 4) {
				textView.setMaxLines(4);
				textView.setOnClickListener(new ExpandToggleListener(this));
			} else {
				textView.setOnClickListener(null);
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

		}
	}
