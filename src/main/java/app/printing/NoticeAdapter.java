/*
 * Shows notices as chat bubbles in a list. Each NoticeItem's side string decides whether its
 * bubble, message and sender line sit on the right or the left, and its role picks the right-side
 * bubble background. getView recycles rows through a ViewHolder kept in the view's tag.
 * applyAlignment resets every layout property it touches, because a reused row keeps the settings
 * of the notice it showed before. Items added with add appear only after the caller notifies the
 * adapter.
 */
package app.printing;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import sbsRecharge.v4.net2xtreme.R;

public class NoticeAdapter extends BaseAdapter {

	private final List items;
	private final Activity activity;

	public NoticeAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	private void applyAlignment(ViewHolder holder, String side,
			String resellerLevel) {
		// Matching is by substring, so any side containing "right" aligns right and everything
		// else, an empty string included, aligns left; a null side or role throws
		// NullPointerException.
		if (side.contains("right")) {
			if (resellerLevel.contains("Super Admin")) {
				holder.bubble.setBackgroundResource(R.drawable.chat_bubble_right);
			} else {
				holder.bubble.setBackgroundResource(R.drawable.chat_bubble_right_other);
			}

			// These casts require bubble, messageView and senderView to sit inside a LinearLayout
			// and the container inside a RelativeLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bubble
					.getLayoutParams();
			params.gravity = Gravity.RIGHT;
			holder.bubble.setLayoutParams(params);

			RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) holder.container
					.getLayoutParams();
			// Passing 0 removes the opposite alignment rule left over from a recycled row; with
			// both rules set, the container would be pinned to both parent edges.
			parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			holder.container.setLayoutParams(parms);

			// set text alignment
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.messageView
					.getLayoutParams();
			params1.gravity = Gravity.RIGHT;
			holder.messageView.setLayoutParams(params1);

			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.senderView
					.getLayoutParams();
			params2.gravity = Gravity.RIGHT;
			holder.senderView.setLayoutParams(params2);

		} else {
			// The left side always uses the same bubble, whatever the role.
			holder.bubble
					.setBackgroundResource(R.drawable.chat_bubble_left);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bubble
					.getLayoutParams();
			params.gravity = Gravity.LEFT;
			holder.bubble.setLayoutParams(params);

			RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) holder.container
					.getLayoutParams();
			parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			holder.container.setLayoutParams(parms);

			// set text alignment
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.messageView
					.getLayoutParams();
			params1.gravity = Gravity.LEFT;
			holder.messageView.setLayoutParams(params1);

			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.senderView
					.getLayoutParams();
			params2.gravity = Gravity.LEFT;
			holder.senderView.setLayoutParams(params2);
		}
	}

	private ViewHolder createHolder(View view) {
		ViewHolder holder = new ViewHolder();
		holder.messageView = view.findViewById(R.id.notice_view_message);
		holder.container = view.findViewById(R.id.notice_view_container);
		holder.bubble = view.findViewById(R.id.bubble);
		holder.senderView = view.findViewById(R.id.notice_view_sender);

		return holder;
	}

	public void add(NoticeItem item) {
		items.add(item);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public NoticeItem getItem(int position) {
		return items != null ? (NoticeItem) items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		NoticeItem item = getItem(position);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder;
		if (view == null) {
			// Inflating with a null parent drops the layout parameters of the row's root element;
			// the holder is built once for each inflated row.
			view = inflater.inflate(R.layout.notice_item, null);
			holder = createHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		String resellerLevel = item.getRole();
		applyAlignment(holder, item.getSide(), resellerLevel);
		holder.messageView.setText(item.getMessage());
		// The sender line reads the role, a space, then the sender, e.g. role "Super Admin" and
		// sender "X" show "Super Admin X".
		holder.senderView.setText(resellerLevel + " " + item.getSender());

		return view;
	}

	private static class ViewHolder {
		public LinearLayout container, bubble;
		public TextView messageView, senderView;
	}
}
