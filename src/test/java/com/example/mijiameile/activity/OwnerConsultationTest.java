/*
 * Robolectric tests for the owner consultation list and chat screens, run against the data held in
 * the shared server tables. The helpers feed synthetic drag gestures into pull-to-refresh views,
 * unwrap the list and chat adapters so that counts and positions cover data rows only, and open
 * the chat screen with the same extras the list sends. The tests wait for asynchronous loads, then
 * check ordering, paging to older messages, sending a reply, and that returning to the list after
 * a reply never duplicates a thread. `settle` runs the looper a little longer before the final
 * count checks, so a late second response would still show up.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.OwnerConsultationChat;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class OwnerConsultationTest extends AppTestBase {

	/** A finger drag on a pull-to-refresh view, far enough to refresh: down from the top or up from the bottom. */
	static void pull(PullToRefreshBase<?> view, boolean up) {
		// A pull up starts low, at y 600, and moves in the negative direction; a pull down starts
		// at y 100 and moves in the positive direction. For example, a pull up moves to 560, then
		// 550, then 100.
		float from = up ? 600 : 100, sign = up ? -1 : 1;
		// Every event uses the same timestamp as both down time and event time, so the gesture has
		// no duration.
		long t = SystemClock.uptimeMillis();
		// Each event goes to onInterceptTouchEvent and then to onTouchEvent, as parent dispatch
		// would. The intercept pass is where the view records the start point and decides to take
		// over the drag.
		view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		// The 40 and 50 pixel steps begin the drag. The 500 pixel step is the travel that carries
		// it past the refresh threshold, and ACTION_UP at that point releases it.
		view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + sign * 40, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + sign * 50, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + sign * 500, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, from + sign * 500, 0));
	}

	/**
	 * This is null until the screen sets its adapter after the load, which is why the callers
	 * check for null before reading the count.
	 */
	private ListAdapter rows(OwnerConsultationActivity activity) {
		return ((ListView) activity.findViewById(R.id.owner_consultation_list)).getAdapter();
	}

	private ListAdapter chat(OwnerConsultationChatActivity activity) {
		// 列表带有下拉的头部和尾部
		ListAdapter adapter = ((PullToRefreshListView) activity.findViewById(R.id.owner_consultation_chat_lv)).getRefreshableView().getAdapter();
		// The HeaderViewListAdapter counts the pull header and footer as rows. Unwrapping it means
		// two messages give a count of 2, and position 0 is the first message.
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	private OwnerConsultationChat.OwnerConsultationChatChild message(OwnerConsultationChatActivity activity, int position) {
		// This cast holds only for chat item rows. Call it only after chat(activity) is non-null.
		return (OwnerConsultationChat.OwnerConsultationChatChild) chat(activity).getItem(position);
	}

	private OwnerConsultationChatActivity openChat(String zid, String nick) {
		// These are the same "zid" and "nick" keys that the list row click sends, as the first
		// test asserts.
		Intent intent = new Intent().putExtra("zid", zid).putExtra("nick", nick);
		return Robolectric.buildActivity(OwnerConsultationChatActivity.class, intent).setup().get();
	}

	/** Runs the main looper a while longer, so that a second answer would arrive too. */
	private void settle() {
		// This gives a 500 ms wall-clock window. The condition turns true only after `end`, so
		// waitFor keeps processing work until then.
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void listShowsThreadsNewestFirstAndOpensTheChat() {
		loggedInAs("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.activity_main_btn_consultation).performClick();
		// Only the target class of the started intent is checked; the list activity is built
		// separately below.
		assertEquals(OwnerConsultationActivity.class.getName(), started(main).getComponent().getClassName());

		OwnerConsultationActivity activity = Robolectric.buildActivity(OwnerConsultationActivity.class).setup().get();
		// The rows arrive asynchronously, so the wait covers both the missing adapter and a
		// partial count.
		waitFor(() -> rows(activity) != null && rows(activity).getCount() == 2);
		// Row 0 is the newest thread, 陈先生, ahead of 林女士. This row view is also reused for the
		// click further down.
		View row = rows(activity).getView(0, null, null);
		assertEquals("陈先生", text(row, R.id.item_owner_consultation_name));
		assertEquals("什么时候能来量房？", text(row, R.id.item_owner_consultation_message));
		assertEquals("2026-01-12", text(row, R.id.item_owner_consultation_time));
		assertEquals("林女士", text(rows(activity).getView(1, null, null), R.id.item_owner_consultation_name));

		// Pulling up on the list screen asks for more. The "加载完毕" toast means nothing more came
		// back, and the count staying at 2 shows that nothing was appended twice.
		pull((PullToRefreshBase<?>) activity.findViewById(R.id.owner_consultation_refresh_scrollview), true);
		waitForToast("加载完毕");
		assertEquals(2, rows(activity).getCount());

		// The click listener of the row built for position 0 carries thread 101 and its nick into
		// the chat intent.
		row.findViewById(R.id.item_owner_consultation_layout).performClick();
		Intent chat = started(activity);
		assertEquals(OwnerConsultationChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("101", chat.getStringExtra("zid"));
		assertEquals("陈先生", chat.getStringExtra("nick"));
	}

	@Test
	public void noConsultationsShowsTheDialog() {
		// This user has no consultations, so the empty load shows a dialog instead of rows.
		loggedInAs("13800000004");
		Robolectric.buildActivity(OwnerConsultationActivity.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("暂无咨询", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
	}

	@Test
	public void chatShowsTheLatestMessagesAndPagesBackToOlderOnes() {
		loggedInAs("13800000001");
		OwnerConsultationChatActivity activity = openChat("101", "陈先生");
		assertEquals("陈先生", ((TextView) activity.findViewById(R.id.owner_consultation_chat_tv)).getText().toString());
		// The first page holds the two latest messages, oldest first at position 0.
		waitFor(() -> chat(activity) != null && chat(activity).getCount() == 2);
		assertEquals("想做现代简约风格", message(activity, 0).getContent());
		assertEquals("什么时候能来量房？", message(activity, 1).getContent());

		PullToRefreshListView list = activity.findViewById(R.id.owner_consultation_chat_lv);
		// Pulling down from the top fetches the older page, which is prepended, so the third
		// message lands at position 0.
		pull(list, false);
		waitFor(() -> chat(activity).getCount() == 3);
		assertEquals("您好，两室一厅大概多少钱？", message(activity, 0).getContent());
		// A further pull finds nothing. The screen shows "已加载全部" and switches the list to
		// DISABLED, so no more pulls can start.
		pull(list, false);
		waitForToast("已加载全部");
		assertEquals(PullToRefreshBase.Mode.DISABLED, list.getMode());

		// 业主的消息在左边，点击打开该业主的详情
		View left = chat(activity).getView(0, null, null);
		assertEquals("您好，两室一厅大概多少钱？", text(left, R.id.tv_chatcontent_left));
		// The left bubble's time area opens the owner details screen, passing the chat's zid as
		// "id".
		left.findViewById(R.id.ll_sendtime_left).performClick();
		Intent details = started(activity);
		assertEquals(OwnerDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("101", details.getStringExtra("id"));
	}

	@Test
	public void replyShowsInTheChatAndOnceInTheList() {
		loggedInAs("13800000001");
		// The controller is kept so that pause and resume drive this same instance later.
		ActivityController<OwnerConsultationActivity> listScreen = Robolectric.buildActivity(OwnerConsultationActivity.class).setup();
		waitFor(() -> rows(listScreen.get()) != null && rows(listScreen.get()).getCount() == 2);
		// Pausing before the chat opens makes the later resume run the list's reload.
		listScreen.pause();

		OwnerConsultationChatActivity activity = openChat("102", "林女士");
		// Thread 102 starts with a single message.
		waitFor(() -> chat(activity) != null && chat(activity).getCount() == 1);
		// With an empty input the send is refused with a toast and nothing is added; the later
		// wait for exactly 2 confirms this.
		activity.findViewById(R.id.owner_consultation_chat_btn).performClick();
		waitForToast("请输入内容");
		EditText input = activity.findViewById(R.id.owner_consultation_chat_et);
		input.setText("有的，稍后发您");
		activity.findViewById(R.id.owner_consultation_chat_btn).performClick();
		waitFor(() -> chat(activity).getCount() == 2);
		// The appended message carries con "2" and renders in the right-hand bubble, opposite the
		// owner's left-hand messages.
		assertEquals("2", message(activity, 1).getCon());
		assertEquals("有的，稍后发您", text(chat(activity).getView(1, null, null), R.id.tv_chatcontent_right));
		// The input is cleared only after a successful send.
		assertEquals("", input.getText().toString());
		// Exactly one stored row with this content shows that the reply was posted once.
		assertEquals(1, server.where("zixun_content", "content", "有的，稍后发您").size());

		// 返回列表：重新加载，回复成为该咨询的最后一条
		listScreen.resume();
		// After the reload the reply is the newest message of thread 102, so that thread becomes
		// row 0 while the count stays at 2.
		waitFor(() -> rows(listScreen.get()).getCount() == 2
				&& "有的，稍后发您".equals(text(rows(listScreen.get()).getView(0, null, null), R.id.item_owner_consultation_message)));
		// Rechecking after settle catches a second reload response that would append the threads
		// again.
		settle();
		assertEquals(2, rows(listScreen.get()).getCount());
	}

	@Test
	public void replyFromStatisticsThenTheListFromMainShowsEachThreadOnce() {
		loggedInAs("13800000001");
		BrowseStatisticsActivity browse = Robolectric.buildActivity(BrowseStatisticsActivity.class).setup().get();
		ListView browsed = browse.findViewById(R.id.browse_statistics_list);
		waitFor(() -> browsed.getChildCount() > 0);
		browsed.getChildAt(0).findViewById(R.id.item_browse_statistics_btn).performClick();
		// The chat is entered with the intent from the statistics row button rather than through
		// openChat.
		OwnerConsultationChatActivity activity = Robolectric.buildActivity(OwnerConsultationChatActivity.class, started(browse)).setup().get();
		waitFor(() -> chat(activity) != null && chat(activity).getCount() > 0);
		// The base count is captured because it depends on which owner the first statistics row
		// points to.
		int before = chat(activity).getCount();
		((EditText) activity.findViewById(R.id.owner_consultation_chat_et)).setText("明天上午可以");
		activity.findViewById(R.id.owner_consultation_chat_btn).performClick();
		waitFor(() -> chat(activity).getCount() == before + 1);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.activity_main_btn_consultation).performClick();
		// This is a fresh list built from main's intent, as opposed to the resumed screen in the
		// previous test.
		OwnerConsultationActivity list = Robolectric.buildActivity(OwnerConsultationActivity.class, started(main)).setup().get();
		waitFor(() -> rows(list) != null && rows(list).getCount() >= 2);
		settle();
		// After a reply sent from another entry point, each of the user's two threads must still
		// appear exactly once.
		assertEquals(2, rows(list).getCount());
	}

	@Test
	public void helpScreenOpens() {
		// This only checks that setup does not finish the help screen at once.
		assertTrue(!Robolectric.buildActivity(OwnerConsultationHelpActivity.class).setup().get().isFinishing());
	}
}
