/*
 * Toggles a long comment TextView between collapsed and expanded on each click, using the view's
 * tag as the flag. An empty or null tag means collapsed, so the click expands the text to 100
 * lines with an up arrow and sets the tag to "1"; otherwise it clears the tag and collapses the
 * text to four lines with a down arrow.
 */
package com.torvara.android.view.wedding;

import android.text.TextUtils;
import android.view.View;

import com.torvara.android.R;

class ExpandToggleListener implements View.OnClickListener {
			final LineCountRunnable runnable;

			ExpandToggleListener(LineCountRunnable runnable) {
				this.runnable = runnable;
			}

			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty((CharSequence) runnable.textView.getTag())) {
					runnable.textView.setMaxLines(100);
					runnable.textView.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							null,
							runnable.textView.getResources().getDrawable(R.drawable.wedding_comment_up));
					runnable.textView.setTag("1");
					return;
				} else {
					runnable.textView.setTag(null);
					runnable.textView.setMaxLines(4);
					runnable.textView.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							null,
							runnable.textView.getResources().getDrawable(R.drawable.wedding_comment_down));
					return;
				}

			}
		}
