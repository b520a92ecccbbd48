/*
 * Checks the statistics screen and its four lists (browses, follows, evaluations, gold movements)
 * against the test server's tables, logged in as seeded users. rows waits until a list shows and
 * lays out a given number of rows, pullUp fakes the drag that loads the next page, and
 * openStatistics reaches the screen through MainActivity. Some tests add server rows first, so
 * expected counts are seeded plus added rows.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StatisticsTest extends AppTestBase {

	/** Waits until the list shows this many rows, all of them laid out. */
	private ListView rows(Activity activity, int listId, int count) {
		ListView list = activity.findViewById(listId);
		// Waiting on getChildCount too makes sure the rows are laid out, so the tests' getChildAt
		// calls find them.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count);
		return list;
	}

	/** Scrolls to the end and drags the pull-to-refresh view upwards far enough to load the next page. */
	private void pullUp(Activity activity, int scrollViewId) {
		PullToRefreshScrollView view = activity.findViewById(scrollViewId);
		// ScrollView clamps the huge offset to the bottom, so the upward drag that follows starts
		// from the end of the content.
		view.getRefreshableView().scrollTo(0, Integer.MAX_VALUE / 2);
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float y = view.getHeight() / 2;
		// Down at half height, moves of 20, 50 and 500 pixels up, release at the last point; the
		// tests show this 500-pixel travel is enough to load the next page.
		float[] ys = { y, y - 20, y - 50, y - 500, y - 500 };
		for (int i = 0; i < actions.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
		}
	}

	private StatisticsActivity openStatistics(String phone) {
		loggedInAs(phone);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.activity_main_btn_statistics).performClick();
		// Built with the intent MainActivity started, so it gets whatever extras the main screen
		// adds.
		return Robolectric.buildActivity(StatisticsActivity.class, started(main)).setup().get();
	}

	@Test
	public void totalsMatchTheListsAndEachRowOpensItsList() {
		StatisticsActivity activity = openStatistics("13800000001");
		// Totals appear only after the server answers; the other three are asserted without
		// waiting, so they must be set in the same step as the browse total.
		waitFor(() -> text(activity, R.id.statistics_tv_browse_number).equals("已有3人浏览"));
		assertEquals("已有2人关注", text(activity, R.id.statistics_tv_pay_number));
		assertEquals("已有1人评价", text(activity, R.id.statistics_tv_evaluation_number));
		assertEquals("100金币", text(activity, R.id.statistics_tv_money_number));
		int[] ids = { R.id.statistics_rl_browse, R.id.statistics_rl_pay, R.id.statistics_rl_evaluation, R.id.statistics_rl_money };
		Class<?>[] screens = { BrowseStatisticsActivity.class, ConcernedStatisticsActivity.class, EvaluationStatisticsActivity.class, GoldStatisticsActivity.class };
		int[] lists = { R.id.browse_statistics_list, R.id.concerned_statistics_list, R.id.evaluation_statistics_list, R.id.gold_statistics_list };
		// Rows per list in the order of ids; the gold list counts movements, not coins, so 2 rows
		// stand against the 100 total.
		int[] counts = { 3, 2, 1, 2 };
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			Intent intent = started(activity);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			rows(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get(), lists[i], counts[i]);
		}
	}

	@Test
	public void aWorkerSeesNoGoldRow() {
		StatisticsActivity activity = openStatistics("13800000003");
		// Asserted before any wait, so the gold row is already hidden right after setup for this
		// user.
		assertEquals(View.GONE, activity.findViewById(R.id.statistics_rl_money).getVisibility());
		waitFor(() -> text(activity, R.id.statistics_tv_browse_number).equals("已有1人浏览"));
	}

	@Test
	public void browsesListOwnersPageUpAndOpenTheChat() {
		loggedInAs("13800000001");
		for (int i = 0; i < 9; i++) {
			JSONObject record = new JSONObject();
			record.put("ui", "1");
			// i % 3 spreads the nine browses over owners 101, 102 and 103; with the 3 seeded
			// browses this gives 12, so 13800000001 is user 1.
			record.put("zid", "10" + (1 + i % 3));
			server.table("liulan").add(record);
		}
		BrowseStatisticsActivity activity = Robolectric.buildActivity(BrowseStatisticsActivity.class).setup().get();
		// A first page holds 10 of the 12 rows; the first pullUp adds the other 2 and the second
		// finds none left, reporting 已加载全部.
		ListView list = rows(activity, R.id.browse_statistics_list, 10);
		View row = list.getChildAt(1);
		assertEquals("林女士", text(row, R.id.item_browse_statistics_name));
		assertEquals("1,寻3天前商品,三室两厅北欧风格", text(row, R.id.item_browse_statistics_content));
		assertEquals("金陵花园5栋1单元", text(row, R.id.item_browse_statistics_time));
		pullUp(activity, R.id.browse_statistics_scrollview);
		rows(activity, R.id.browse_statistics_list, 12);
		pullUp(activity, R.id.browse_statistics_scrollview);
		waitForToast("已加载全部");
		// Row 1 is still owner 102 after paging, whose id and nick the chat intent must carry.
		list.getChildAt(1).findViewById(R.id.item_browse_statistics_btn).performClick();
		Intent chat = started(activity);
		assertEquals(OwnerConsultationChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("102", chat.getStringExtra("zid"));
		assertEquals("林女士", chat.getStringExtra("nick"));
	}

	@Test
	public void followsListOwnersAndAnEmptyPageSaysAllLoaded() {
		loggedInAs("13800000001");
		ConcernedStatisticsActivity activity = Robolectric.buildActivity(ConcernedStatisticsActivity.class).setup().get();
		ListView list = rows(activity, R.id.concerned_statistics_list, 2);
		assertEquals("吴先生", text(list.getChildAt(1), R.id.item_concerned_statistics_name));
		list.getChildAt(1).findViewById(R.id.item_concerned_statistics_btn).performClick();
		assertEquals("103", started(activity).getStringExtra("zid"));
		// This user has no follows, so the very first page is empty and already gives the
		// all-loaded toast.
		loggedInAs("13800000002");
		Robolectric.buildActivity(ConcernedStatisticsActivity.class).setup();
		waitForToast("已加载全部");
	}

	@Test
	public void evaluationsShowOwnerDateAndText() {
		loggedInAs("13800000001");
		EvaluationStatisticsActivity activity = Robolectric.buildActivity(EvaluationStatisticsActivity.class).setup().get();
		View row = rows(activity, R.id.evaluation_statistics_list, 1).getChildAt(0);
		assertEquals("林女士", text(row, R.id.item_evaluation_statistics_name));
		assertEquals("2026-01-09", text(row, R.id.item_evaluation_statistics_time));
		assertEquals("设计很用心，方案改了三次都很耐心", text(row, R.id.item_evaluation_statistics_content));
	}

	@Test
	public void afterAWithdrawalTheGoldListShowsItAsOutgoing() {
		loggedInAs("13800000001");
		// Counted first so the wait below can tell when the withdrawal has been stored.
		int movements = server.table("jinbi").size();
		MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class, new Intent().putExtra("money", "100"))
				.setup().get();
		gold.findViewById(R.id.my_gold_btn_withdrawals).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_my_gold_et)).setText("30");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_my_gold_ok).performClick();
		waitFor(() -> server.table("jinbi").size() > movements);
		// The newest jinbi row is the withdrawal; its thistime must reappear on the list's last
		// row.
		JSONObject withdrawal = server.table("jinbi").getJSONObject(server.table("jinbi").size() - 1);
		GoldStatisticsActivity activity = Robolectric.buildActivity(GoldStatisticsActivity.class).setup().get();
		ListView list = rows(activity, R.id.gold_statistics_list, 3);
		assertEquals("120金币", text(list.getChildAt(0), R.id.item_gold_statistics_money));
		assertEquals("转入", text(list.getChildAt(0), R.id.item_gold_statistics_import));
		// The withdrawal shows as the last of three rows, as -30金币 marked 转出, against the 120 转入
		// first row.
		assertEquals("-30金币", text(list.getChildAt(2), R.id.item_gold_statistics_money));
		assertEquals("转出", text(list.getChildAt(2), R.id.item_gold_statistics_import));
		assertEquals(withdrawal.getString("thistime"), text(list.getChildAt(2), R.id.item_gold_statistics_time));
		StatisticsActivity totals = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
		// Recomputed from the server: 100 minus the 30 withdrawn gives 70.
		waitFor(() -> text(totals, R.id.statistics_tv_money_number).equals("70金币"));
	}

	@Test
	public void recycledBrowseAndFollowRowsShowNothingOfThePreviousOwner() {
		loggedInAs("13800000001");
		JSONObject bare = new JSONObject();
		// This owner has an id and nothing else, so no name, content or address.
		bare.put("id", server.newId());
		server.table("owners").add(bare);
		for (String table : new String[] { "liulan", "guanzhu" }) {
			JSONObject record = new JSONObject();
			record.put("ui", "1");
			record.put("zid", bare.getString("id"));
			server.table(table).add(record);
		}
		Activity browse = Robolectric.buildActivity(BrowseStatisticsActivity.class).setup().get();
		Activity follows = Robolectric.buildActivity(ConcernedStatisticsActivity.class).setup().get();
		ListView[] lists = { rows(browse, R.id.browse_statistics_list, 4), rows(follows, R.id.concerned_statistics_list, 3) };
		int[][] ids = { { R.id.item_browse_statistics_name, R.id.item_browse_statistics_content, R.id.item_browse_statistics_time },
				{ R.id.item_concerned_statistics_name, R.id.item_concerned_statistics_content, R.id.item_concerned_statistics_time } };
		for (int i = 0; i < lists.length; i++) {
			// The last position is the bare owner, built on row 0 as a recycled view that already
			// shows another owner; each text must come back empty rather than keep that owner's.
			View row = lists[i].getAdapter().getView(lists[i].getCount() - 1, lists[i].getChildAt(0), lists[i]);
			for (int id : ids[i]) {
				assertEquals("", text(row, id));
			}
		}
	}
}
