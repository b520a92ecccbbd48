/*
 * Drives the local-owner screen under Robolectric against the server fixture. The tests cover the
 * linked-owner list, paging by pull-up, the area, compound, progress and announcement filters, the
 * offline case and row recycling. open() logs in, clicks Main's my-owners button and builds the
 * activity from the intent Main started. It then waits for both the first owner page and the
 * region lists, and most tests start there. addOwners must run before open() so the seeded rows
 * are in the first load. pick() and pullUp() reproduce taps and finger drags, and several tests
 * read server.requests to see what the screen asked for.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalOwnerTest extends AppTestBase {

	/** Adds count copies of owner 101 (prefix1, prefix2...) in the given district and compound. */
	private void addOwners(String prefix, int count, String qu, String xiaoqu) {
		for (int i = 1; i <= count; i++) {
			// Parsing owner 101's JSON text gives a new object on every pass, so the puts below
			// change only the copy and owner 101 stays as seeded; a fresh id keeps the copies
			// distinct.
			JSONObject owner = JSONObject.parseObject(server.find("owners", "id", "101").toJSONString());
			owner.put("id", server.newId());
			owner.put("nick", prefix + i);
			owner.put("qu", qu);
			owner.put("xiaoqu", xiaoqu);
			server.table("owners").add(owner);
		}
	}

	/** Opens the screen the way Main's my-owners button does and waits for the first page and the regions. */
	private LocalOwnerActivity open() {
		loggedInAs("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.activity_main_btn_myowner).performClick();
		// Building from started(main) hands the screen the same intent Main produced, so whatever
		// Main put on it reaches the activity.
		LocalOwnerActivity activity = Robolectric.buildActivity(LocalOwnerActivity.class, started(main)).setup().get();
		// The three region lists are checked too, because the area menu opened later reads
		// provinceList, listCity and listCityProper.
		waitFor(() -> !nicks(activity, R.id.local_owner_locallist).isEmpty() && !activity.provinceList.isEmpty()
				&& !activity.listCity.isEmpty() && !activity.listCityProper.isEmpty());
		return activity;
	}

	/** The nick shown by each row of a list. */
	private List<String> nicks(LocalOwnerActivity activity, int listId) {
		ListView list = activity.findViewById(listId);
		List<String> nicks = new ArrayList<>();
		// The null check lets the helper return an empty list while no adapter is set yet, so
		// waitFor conditions built on it don't throw.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Rows are built fresh from the adapter rather than read from laid-out children, so
			// every row counts, including rows off screen.
			View row = list.getAdapter().getView(i, null, list);
			nicks.add(((TextView) row.findViewById(R.id.item_local_owner_name)).getText().toString());
		}
		return nicks;
	}

	private void waitForOwners(LocalOwnerActivity activity, String... expected) {
		// The nicks must equal expected element by element, so an extra, missing or reordered row
		// keeps the wait going.
		waitFor(() -> nicks(activity, R.id.local_owner_locallist).equals(Arrays.asList(expected)));
	}

	/** Taps the row showing name in a list of the latest popup, as laid out on screen. */
	private void pick(int listId, String name) {
		// Only the most recently shown popup is searched, so the tap that opens the menu must come
		// before this call.
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(listId);
		// The popup's list lays its rows out after it is shown; reading children before that would
		// find none and fail.
		waitFor(() -> list.getChildCount() > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row).getText().toString().equals(name)) {
				// the popups' lists take item clicks, the area menu's rows their own clicks
				if (!list.performItemClick(row, i, i)) {
					row.performClick();
				}
				return;
			}
		}
		// Reaching here means no laid-out row had that text, which also covers a row scrolled out
		// of view.
		fail(name + " not in the list");
	}

	/** Scrolls to the end, drags the owner list up past its footer and lets go, as a finger does. */
	private void pullUp(LocalOwnerActivity activity) {
		PullToRefreshScrollView scroll = activity.findViewById(R.id.local_owner_scrollview);
		ScrollView lists = scroll.getRefreshableView();
		// Idling a second first lets pending layout and replies settle, so the scroll below uses
		// the final content height.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Scrolling by the child's full height parks the inner view at its bottom, so the drag
		// begins from the end of the content.
		lists.scrollTo(0, lists.getChildAt(0).getHeight());
		// The request count before the gesture is the mark the wait loop below compares against.
		int sent = server.requests.size();
		long down = SystemClock.uptimeMillis();
		// One down at y 300, moves to 280, 270, 100 and -300, then up at -300: a 600-pixel upward
		// drag in steps 10 ms apart, enough to pull past the footer.
		float[] ys = { 300, 280, 270, 100, -300, -300 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, 100, ys[i], 0));
		}
		// Up to 200 rounds of 20 ms looper idle plus 10 ms real sleep wait for a new request; the
		// loop ends as soon as one is sent and otherwise just falls through, leaving the caller's
		// own wait to fail.
		for (int i = 0; i < 200 && server.requests.size() == sent; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			SystemClock.sleep(10);
		}
	}

	@Test
	public void myOwnersListTheLinkedOwnersAndOpenTheirDetails() {
		LocalOwnerActivity activity = open();
		// The linked list holds 陈先生 then 林女士, so index 1 below is 林女士.
		waitFor(() -> nicks(activity, R.id.local_owner_mylist).equals(Arrays.asList("陈先生", "林女士")));
		ListView mine = activity.findViewById(R.id.local_owner_mylist);
		// The click goes to the row's item_local_owner_rl layout, not the ListView, so the row's
		// own listener must start the details screen.
		mine.getAdapter().getView(1, null, mine).findViewById(R.id.item_local_owner_rl).performClick();
		Intent details = started(activity);
		assertEquals(OwnerDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("102", details.getStringExtra("id"));
		assertEquals("林女士", details.getStringExtra("nick"));
	}

	@Test
	public void pullUpAppendsTheNextPageUntilAllAreLoaded() {
		// Nine copies on top of the seeded owners make 12 rows in all, more than one page.
		addOwners("业主", 9, "鼓楼区", "翠苑小区");
		LocalOwnerActivity activity = open();
		// The first page stops at 10 rows.
		assertEquals(10, nicks(activity, R.id.local_owner_locallist).size());
		pullUp(activity);
		waitFor(() -> nicks(activity, R.id.local_owner_locallist).size() == 12);
		// Index 11 is the last row and holds the last copy, so the next page is appended after the
		// first, not put in front.
		assertEquals("业主9", nicks(activity, R.id.local_owner_locallist).get(11));
		pullUp(activity);
		// A second pull-up finds nothing more: the toast shows and the count stays at 12.
		waitForToast("已加载全部");
		assertEquals(12, nicks(activity, R.id.local_owner_locallist).size());
	}

	@Test
	public void districtAndCompoundFiltersStayWhilePaging() {
		// 翠苑小区 exists in two districts here, so only filtering on district and compound together
		// keeps the 玄武区 copies out.
		addOwners("鼓楼金陵", 2, "鼓楼区", "金陵花园");
		addOwners("鼓楼翠苑", 11, "鼓楼区", "翠苑小区");
		addOwners("玄武翠苑", 2, "玄武区", "翠苑小区");
		LocalOwnerActivity activity = open();
		activity.findViewById(R.id.local_owner_area).performClick();
		pick(R.id.cascadingmenu_listview_three, "鼓楼区");
		// 鼓楼金陵1 showing proves the district filter reloaded the list before the compound is
		// chosen.
		waitFor(() -> nicks(activity, R.id.local_owner_locallist).contains("鼓楼金陵1"));
		activity.findViewById(R.id.local_owner_residential).performClick();
		pick(R.id.item_localowner_residential_list, "翠苑小区");
		waitFor(() -> nicks(activity, R.id.local_owner_locallist).contains("鼓楼翠苑9"));
		// The 11 鼓楼翠苑 copies plus 陈先生 make 12, so reaching 12 needs the second page to be asked
		// for with both filters still applied.
		pullUp(activity);
		waitFor(() -> nicks(activity, R.id.local_owner_locallist).size() == 12);
		for (String nick : nicks(activity, R.id.local_owner_locallist)) {
			assertTrue(nick, nick.equals("陈先生") || nick.startsWith("鼓楼翠苑"));
		}
		// 不限 (always the first row) drops the compound but keeps the district
		activity.findViewById(R.id.local_owner_residential).performClick();
		// The compound popup is fetched here to check its first row before picking from it.
		ListView compounds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_localowner_residential_list);
		waitFor(() -> compounds.getChildCount() > 0);
		assertEquals("不限", ((TextView) compounds.getChildAt(0)).getText().toString());
		pick(R.id.item_localowner_residential_list, "不限");
		waitFor(() -> nicks(activity, R.id.local_owner_locallist).contains("鼓楼金陵1"));
		pullUp(activity);
		// Without the compound filter the district holds 2 + 11 + 1 = 14 rows over two pages, and
		// no 玄武区 copy may appear.
		waitFor(() -> nicks(activity, R.id.local_owner_locallist).size() == 14);
		assertTrue(!nicks(activity, R.id.local_owner_locallist).contains("玄武翠苑1"));
	}

	@Test
	public void areaMenuReportsTheCityOfTheChosenProvince() {
		LocalOwnerActivity activity = open();
		activity.findViewById(R.id.local_owner_area).performClick();
		// 不限 in the third column clears the area filter, and the list falls back to 陈先生 and 林女士.
		pick(R.id.cascadingmenu_listview_three, "不限");
		waitForOwners(activity, "陈先生", "林女士");
		activity.findViewById(R.id.local_owner_area).performClick();
		// The city column is never tapped, yet the last request must name 杭州市 as cs, so the screen
		// fills the city in from the chosen province.
		pick(R.id.cascadingmenu_listview_one, "浙江省");
		pick(R.id.cascadingmenu_listview_three, "西湖区");
		waitForOwners(activity, "吴先生");
		assertTrue(server.requests.get(server.requests.size() - 1).contains("cs=杭州市"));
	}

	@Test
	public void progressAndAnnouncementFiltersCombine() {
		LocalOwnerActivity activity = open();
		// 正在装修 leaves 林女士, adding 选标 keeps her, and switching to 抢单 empties the list with the
		// all-loaded toast, so the two filters are sent together.
		activity.findViewById(R.id.local_owner_progress).performClick();
		pick(R.id.item_localowner_progress_list, "正在装修");
		waitForOwners(activity, "林女士");
		activity.findViewById(R.id.local_owner_notice).performClick();
		pick(R.id.item_localowner_announcement_list, "选标");
		waitForOwners(activity, "林女士");
		activity.findViewById(R.id.local_owner_notice).performClick();
		pick(R.id.item_localowner_announcement_list, "抢单");
		waitForToast("已加载全部");
		assertEquals(0, nicks(activity, R.id.local_owner_locallist).size());
	}

	@Test
	public void areaMenuColumnsAreToldOfTheirNewRows() {
		LocalOwnerActivity activity = open();
		activity.findViewById(R.id.local_owner_area).performClick();
		// The menu's view is kept so its columns can be checked after each pick.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// a list told it has no rows cannot take focus, as after a notify sent before the new rows
		pick(R.id.cascadingmenu_listview_two, "苏州市");
		// Picking 苏州市 refills column three; picking 浙江省 refills columns two and three, so each
		// refilled column is checked.
		assertTrue(menu.findViewById(R.id.cascadingmenu_listview_three).isFocusable());
		pick(R.id.cascadingmenu_listview_one, "浙江省");
		assertTrue(menu.findViewById(R.id.cascadingmenu_listview_two).isFocusable());
		assertTrue(menu.findViewById(R.id.cascadingmenu_listview_three).isFocusable());
	}

	@Test
	public void offlineTheAreaTabOpensNothing() {
		loggedInAs("13800000001");
		// Clearing the active network makes the screen see no connection from its first start.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		LocalOwnerActivity activity = Robolectric.buildActivity(LocalOwnerActivity.class).setup().get();
		activity.findViewById(R.id.local_owner_area).performClick();
		// No popup was ever shown, so the latest popup is null.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void aRecycledRowShowsNothingOfThePreviousOwner() {
		// An owner with only an id, none of the fields a row shows.
		JSONObject bare = new JSONObject();
		bare.put("id", server.newId());
		server.table("owners").add(bare);
		LocalOwnerActivity activity = open();
		ListView list = activity.findViewById(R.id.local_owner_locallist);
		View row = list.getAdapter().getView(0, null, list);
		// Passing the first row as convertView must return that same view, so the checks below see
		// a row rebound over the earlier owner's values.
		assertEquals(row, list.getAdapter().getView(3, row, list));
		for (int id : new int[] { R.id.item_local_owner_name, R.id.item_local_owner_content, R.id.item_local_owner_message }) {
			// Each text field must be cleared to the empty string rather than keep the earlier
			// owner's text.
			assertEquals("", text(row, id));
		}
		ImageView circle = row.findViewById(R.id.item_local_owner_circle);
		// With no avatar data the circle falls back to img_man.
		assertEquals(R.drawable.img_man, shadowOf(circle.getDrawable()).getCreatedFromResId());
	}
}
