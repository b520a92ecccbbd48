/*
 * Drives the decoration-log screens against the StubServer's seeded tables. rizhi holds each
 * user's logs, rizhi_con their stages, and rizhi_pic the pictures of a stage. Tests walk from the
 * main screen to the log grid and into a log's stage list. From there they go to the screen for a
 * filled stage or the fill-in screen for an empty one, then on to editing and picture viewing.
 * Each step is checked both on screen and in the server's rows. Several tests tap twice before a
 * reply arrives, to check that concurrent deletes each remove their own item.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.DecorationLogDetailsItemBean.DecorationLogDetailsItem.DecorationLogDetailsItemPic;
import com.example.mijiameile.photoview.HackyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

public class DecorationLogTest extends AppTestBase {

	/** Main's 装修日志 button opens the list of the user's logs. */
	private DecorationLogActivity openLogs(String phone) {
		// The login is saved before the activity is built, so the user is already stored when it
		// starts.
		loggedInAs(phone);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.activity_main_btn_supervisor).performClick();
		// Reuses the intent that main started, so the log screen gets whatever extras main passed.
		return Robolectric.buildActivity(DecorationLogActivity.class, started(main)).setup().get();
	}

	private void addPicture(String rcid, String url) {
		JSONObject pic = new JSONObject();
		// newId gives a fresh row id, so repeated calls add distinct pictures to the same stage.
		pic.put("id", server.newId());
		// zxrz_c_id links the picture to a stage id from rizhi_con.
		pic.put("zxrz_c_id", rcid);
		pic.put("pic", url);
		server.table("rizhi_pic").add(pic);
	}

	/** Adds log id of user 1 with one empty stage sid. */
	private void addLog(String id, String sid) {
		JSONObject log = new JSONObject();
		log.put("id", id);
		log.put("ui", "1");
		log.put("name", "梧桐公寓");
		log.put("corner", "正在监理");
		server.table("rizhi").add(log);
		JSONObject stage = new JSONObject();
		stage.put("id", sid);
		// zxrz_id links the stage to its log id.
		stage.put("zxrz_id", id);
		stage.put("jindu", "开工交底");
		stage.put("c_start", "");
		server.table("rizhi_con").add(stage);
	}

	/** Clicks the upload row, picks 从相册选择 and answers the gallery with resultCode. */
	private void pickPicture(Activity activity, int uploadId, int resultCode) {
		activity.findViewById(uploadId).performClick();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
		// Takes the gallery intent from the result-launch queue, so receiveResult can answer that
		// same request.
		Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Registering bytes for this Uri lets the app's copy through
		// ContentResolver.openInputStream succeed, as TokenPhoto.copyToFile does it.
		Uri uri = Uri.parse("content://media/external/images/media/42");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
		// A cancelled pick comes back with null data, which TokenPhoto.doResult turns into a null
		// protraitPath.
		shadowOf(activity).receiveResult(gallery, resultCode, resultCode == Activity.RESULT_OK ? new Intent().setData(uri) : null);
	}

	@Test
	public void listShowsMyLogsAndACardOpensItsStages() {
		DecorationLogActivity activity = openLogs("13800000001");
		GridView grid = activity.findViewById(R.id.decoration_log_gridView);
		// waitFor covers the server round trip; the seeded data gives user 1 exactly one log, id
		// 601.
		waitFor(() -> grid.getChildCount() == 1);
		View card = grid.getChildAt(0);
		assertEquals("金陵花园", text(card, R.id.item_decoration_log_name));
		assertEquals("正在监理", text(card, R.id.item_decoration_log_state));
		assertEquals("开工交底", text(card, R.id.item_decoration_log_progress));
		card.findViewById(R.id.item_decoration_log_ll).performClick();
		Intent stages = started(activity);
		assertEquals(DecorationLogDetailsActivity.class.getName(), stages.getComponent().getClassName());
		// The stage screen receives the log's id as rid and its name as residential_name.
		assertEquals("601", stages.getStringExtra("rid"));
		assertEquals("金陵花园", stages.getStringExtra("residential_name"));
		// The upload-case button opens a dialog with a name field, the same field used when adding
		// a log.
		activity.findViewById(R.id.decoration_log_btn_uploadcase).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_decoration_log_et).isShown());
	}

	@Test
	public void withNoLogsTheDialogAsksForANameAndAddsTheLog() {
		DecorationLogActivity activity = openLogs("13800000002");
		// User 2 has no logs, so loading the list ends with an AlertDialog that offers to add one.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog empty = ShadowDialog.getLatestDialog();
		// txt_msg is AlertDialog's message view, found through the dialog's decor view.
		assertEquals("暂无装修日志，请添加", text(empty.getWindow().getDecorView(), R.id.txt_msg));
		empty.findViewById(R.id.btn_pos).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		name.findViewById(R.id.dialog_decoration_log_ok).performClick();
		// An empty name is refused with a toast, and the name dialog stays open.
		assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());
		assertTrue(name.isShowing());
		((EditText) name.findViewById(R.id.dialog_decoration_log_et)).setText("梧桐公寓");
		name.findViewById(R.id.dialog_decoration_log_ok).performClick();
		waitForToast("添加成功");
		GridView grid = activity.findViewById(R.id.decoration_log_gridView);
		waitFor(() -> grid.getChildCount() == 1);
		assertEquals("梧桐公寓", text(grid.getChildAt(0), R.id.item_decoration_log_name));
		JSONObject log = server.find("rizhi", "name", "梧桐公寓");
		// The new log belongs to user 2, and afterwards five stage rows point to it.
		assertEquals("2", log.getString("ui"));
		assertEquals(5, server.where("rizhi_con", "zxrz_id", log.getString("id")).size());
	}

	@Test
	public void editThenDeleteRemovesTheCard() {
		DecorationLogActivity activity = openLogs("13800000001");
		GridView grid = activity.findViewById(R.id.decoration_log_gridView);
		waitFor(() -> grid.getChildCount() == 1);
		Button edit = activity.findViewById(R.id.decoration_log_btn_edit);
		edit.performClick();
		// Edit mode changes the button text to 完成 and reveals each card's delete icon.
		assertEquals("完成", edit.getText().toString());
		waitFor(() -> grid.getChildAt(0).findViewById(R.id.item_decoration_log_del).getVisibility() == View.VISIBLE);
		grid.getChildAt(0).findViewById(R.id.item_decoration_log_del).performClick();
		waitForToast("删除成功");
		// Log 601 is gone from both the adapter and the server's rizhi table.
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals(null, server.find("rizhi", "id", "601"));
	}

	@Test
	public void twoQuickDeletesRemoveBothCards() {
		// Adds a second log for user 1, so the grid shows two cards.
		addLog("602", "621");
		DecorationLogActivity activity = openLogs("13800000001");
		GridView grid = activity.findViewById(R.id.decoration_log_gridView);
		waitFor(() -> grid.getChildCount() == 2);
		activity.findViewById(R.id.decoration_log_btn_edit).performClick();
		waitFor(() -> grid.getChildAt(1).findViewById(R.id.item_decoration_log_del).getVisibility() == View.VISIBLE);
		// the second tap comes before the first reply
		grid.getChildAt(0).findViewById(R.id.item_decoration_log_del).performClick();
		// Tapped before the first delete's reply arrives; the test passes only if both rows leave
		// the server and the adapter, rather than the first card being removed twice.
		grid.getChildAt(1).findViewById(R.id.item_decoration_log_del).performClick();
		waitFor(() -> server.table("rizhi").isEmpty() && grid.getAdapter().getCount() == 0);
	}

	@Test
	public void anotherLogsStagesLeaveTheseStagesOpen() {
		// Opens the stage list for log 601 and lets it load before another log's list is created.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationLogDetailsActivity.class).putExtra("rid", "601");
		ListView stages = Robolectric.buildActivity(DecorationLogDetailsActivity.class, intent).setup().get()
				.findViewById(R.id.decorationlog_details_lv);
		waitFor(() -> stages.getChildCount() > 1);
		addLog("602", "621");
		ListView other = Robolectric.buildActivity(DecorationLogDetailsActivity.class, new Intent(intent).putExtra("rid", "602"))
				.setup().get().findViewById(R.id.decorationlog_details_lv);
		// Log 602 has its one stage.
		waitFor(() -> other.getChildCount() == 1);
		((BaseAdapter) stages.getAdapter()).notifyDataSetChanged();
		// Refreshing and then idling makes the first list rebind its rows after the second screen
		// has loaded.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Loading log 602 must not change what the first stage of log 601 shows; its detail area
		// stays visible.
		assertEquals(View.VISIBLE, stages.getChildAt(0).findViewById(R.id.item_dld_ll_detail).getVisibility());
	}

	@Test
	public void stagesOpenTheStageScreenOrTheFillInScreen() {
		Intent intent = new Intent().putExtra("rid", "601").putExtra("residential_name", "金陵花园");
		DecorationLogDetailsActivity activity = Robolectric.buildActivity(DecorationLogDetailsActivity.class,
				intent.setClass(RuntimeEnvironment.getApplication(), DecorationLogDetailsActivity.class)).setup().get();
		ListView stages = activity.findViewById(R.id.decorationlog_details_lv);
		waitFor(() -> stages.getChildCount() > 1);
		// Log 601 has five stages; the first is filled and the second is empty.
		assertEquals(5, stages.getAdapter().getCount());
		// Titles are built as N0. plus the 1-based stage number plus the progress name.
		assertEquals("N0.1开工交底", text(stages.getChildAt(0), R.id.item_dld_tv_title));
		assertEquals("2026-01-10", text(stages.getChildAt(0), R.id.item_dld_tv_date));
		assertEquals("现场交底完成", text(stages.getChildAt(0), R.id.item_dld_tv_content));
		// Tapping a filled stage opens DecorationLogDetailsItemActivity with the stage id as rcid.
		stages.performItemClick(stages.getChildAt(0), 0, 0);
		Intent filled = started(activity);
		assertEquals(DecorationLogDetailsItemActivity.class.getName(), filled.getComponent().getClassName());
		assertEquals("611", filled.getStringExtra("rcid"));
		// An empty stage opens ModifyDecorationLogActivity instead, with its id and progress name.
		stages.performItemClick(stages.getChildAt(1), 1, 1);
		Intent empty = started(activity);
		assertEquals(ModifyDecorationLogActivity.class.getName(), empty.getComponent().getClassName());
		assertEquals("612", empty.getStringExtra("rcid"));
		assertEquals("水电改造", empty.getStringExtra("progress"));
	}

	@Test
	public void fillingAStageNeedsDateAndTextThenShowsInTheStagesAndTheLog() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyDecorationLogActivity.class)
				.putExtra("rcid", "612").putExtra("residentialName", "金陵花园").putExtra("progress", "水电改造");
		ModifyDecorationLogActivity activity = Robolectric.buildActivity(ModifyDecorationLogActivity.class, intent).setup().get();
		assertEquals("金陵花园", text(activity.getWindow().getDecorView(), R.id.modify_decorationlog_et_residential));
		// Save checks in order: first the start date, then the description text.
		activity.findViewById(R.id.modify_decorationlog_btn_save).performClick();
		assertEquals("请输入开始时间", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.modify_decorationlog_rl_start).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 1 here shows as 2 in the stage list below,
		// without zero padding.
		date.updateDate(2026, 1, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the picker to close before the next press on save.
		waitFor(() -> !date.isShowing());
		activity.findViewById(R.id.modify_decorationlog_btn_save).performClick();
		assertEquals("请填写进度描述", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.modify_decorationlog_rl_progress).performClick();
		// The progress row opens a new dialog, and waiting until the latest dialog differs from
		// the date picker makes sure the sheet is up. Its third row, tapped next, is the progress
		// that later appears as 泥木工程 in the stage title and on the log card.
		waitFor(() -> ShadowDialog.getLatestDialog() != date);
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(2).performClick();
		// Answers the gallery with a picked image; the upload adds one row to
		// modify_decorationlog_ll.
		pickPicture(activity, R.id.modify_decorationlog_rl_upload, Activity.RESULT_OK);
		waitForToast("上传成功");
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.modify_decorationlog_ll)).getChildCount());
		((EditText) activity.findViewById(R.id.modify_decorationlog_et_description)).setText("水电布线完成");
		activity.findViewById(R.id.modify_decorationlog_btn_save).performClick();
		waitFor(activity::isFinishing);
		// 1212 is the result code the edit test also checks; delivered to the stage screen, it
		// makes that screen reload.
		assertEquals(1212, shadowOf(activity).getResultCode());

		Intent log = new Intent(RuntimeEnvironment.getApplication(), DecorationLogDetailsActivity.class).putExtra("rid", "601");
		ListView stages = Robolectric.buildActivity(DecorationLogDetailsActivity.class, log).setup().get()
				.findViewById(R.id.decorationlog_details_lv);
		waitFor(() -> stages.getChildCount() > 1);
		View stage = stages.getChildAt(1);
		assertEquals("N0.2泥木工程", text(stage, R.id.item_dld_tv_title));
		assertEquals("2026-2-3", text(stage, R.id.item_dld_tv_date));
		assertEquals("水电布线完成", text(stage, R.id.item_dld_tv_content));
		// Only one picture was uploaded, so only the first picture slot is visible.
		assertEquals(View.VISIBLE, stage.findViewById(R.id.item_dld_iv_pic0).getVisibility());
		assertEquals(View.GONE, stage.findViewById(R.id.item_dld_iv_pic1).getVisibility());

		// Reopening the log grid shows the card's progress changed to the stage just filled.
		GridView grid = openLogs("13800000001").findViewById(R.id.decoration_log_gridView);
		waitFor(() -> grid.getChildCount() == 1);
		assertEquals("泥木工程", text(grid.getChildAt(0), R.id.item_decoration_log_progress));
	}

	@Test
	public void stageScreenShowsTheStageAndAPictureOpensTheBigPictures() {
		// The picture URLs point at the StubServer's files path, so the images are fetched from
		// it.
		addPicture("611", server.base() + "files/a.jpg");
		addPicture("611", server.base() + "files/b.jpg");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationLogDetailsItemActivity.class)
				.putExtra("rcid", "611").putExtra("residentialName", "金陵花园");
		DecorationLogDetailsItemActivity activity = Robolectric.buildActivity(DecorationLogDetailsItemActivity.class, intent).setup().get();
		ListView pictures = activity.findViewById(R.id.decorationlog_item_mylist);
		waitFor(() -> pictures.getChildCount() == 2);
		View screen = activity.getWindow().getDecorView();
		assertEquals("金陵花园", text(screen, R.id.decorationlog_item_tv_titile));
		assertEquals("2026-01-10", text(screen, R.id.decorationlog_item_tv_time));
		assertEquals("开工交底", text(screen, R.id.decorationlog_item_tv_progress));
		assertEquals("现场交底完成", text(screen, R.id.decorationlog_item_tv_info));
		// Tapping the second picture passes its index 1 as position.
		pictures.getChildAt(1).findViewById(R.id.item_decorationlog_detailsitem_iv).performClick();
		Intent big = started(activity);
		assertEquals(1, big.getIntExtra("position", 0));
		DecLogDetailsBigPicListActivity bigPictures = Robolectric.buildActivity(DecLogDetailsBigPicListActivity.class, big).setup().get();
		// Both the pager and its adapter are polled, since neither need exist right after setup.
		waitFor(() -> bigPictures.findViewById(R.id.declogdetails_bigpiclist_pager) != null
				&& ((HackyViewPager) bigPictures.findViewById(R.id.declogdetails_bigpiclist_pager)).getAdapter() != null);
		HackyViewPager pager = bigPictures.findViewById(R.id.declogdetails_bigpiclist_pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The pager opens at the tapped picture.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void editingAStageDeletesAndAddsPicturesAndSaves() {
		addPicture("611", server.base() + "files/a.jpg");
		addPicture("611", server.base() + "files/b.jpg");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationLogDetailsItemActivity.class).putExtra("rcid", "611");
		DecorationLogDetailsItemActivity stage = Robolectric.buildActivity(DecorationLogDetailsItemActivity.class, intent).setup().get();
		TextView info = stage.findViewById(R.id.decorationlog_item_tv_info);
		// Waits for the stage's text so the edit button carries the loaded data.
		waitFor(() -> info.getText().length() > 0);
		stage.findViewById(R.id.decorationlog_item_ib_edit).performClick();
		Intent editIntent = started(stage);
		// The edit intent carries the stage's start date under the key start.
		assertEquals("2026-01-10", editIntent.getStringExtra("start"));
		EditDecorationLogActivity edit = Robolectric.buildActivity(EditDecorationLogActivity.class, editIntent).setup().get();
		assertEquals("现场交底完成", text(edit.getWindow().getDecorView(), R.id.edit_decorationlog_et_description));
		ListView pictures = edit.findViewById(R.id.edit_decorationlog_list);
		waitFor(() -> pictures.getChildCount() > 0);
		assertEquals(2, pictures.getAdapter().getCount());
		// Deleting the first picture removes it from the list and from rizhi_pic.
		pictures.getChildAt(0).findViewById(R.id.item_edit_data_del).performClick();
		waitForToast("删除成功");
		assertEquals(1, pictures.getAdapter().getCount());
		assertEquals(1, server.where("rizhi_pic", "zxrz_c_id", "611").size());

		// a cancelled pick uploads nothing and adds nothing
		LinearLayout added = edit.findViewById(R.id.edit_decorationlog_ll);
		pickPicture(edit, R.id.edit_decorationlog_rl_upload, Activity.RESULT_CANCELED);
		assertEquals(0, added.getChildCount());
		pickPicture(edit, R.id.edit_decorationlog_rl_upload, Activity.RESULT_OK);
		waitForToast("上传成功");
		assertEquals(1, added.getChildCount());
		// Exactly one uploadFile request shows that the cancelled pick sent none.
		assertEquals(1, server.requests.stream().filter(r -> r.startsWith("uploadFile")).count());
		// The upload adds a rizhi_pic row, bringing stage 611 back to two pictures.
		assertEquals(2, server.where("rizhi_pic", "zxrz_c_id", "611").size());

		((EditText) edit.findViewById(R.id.edit_decorationlog_et_description)).setText("交底后开始拆改");
		edit.findViewById(R.id.edit_decorationlog_btn_save).performClick();
		waitFor(edit::isFinishing);
		assertEquals(1212, shadowOf(edit).getResultCode());
		// The finish result is delivered by hand to the stage screen, which then reloads and shows
		// the new description.
		shadowOf(stage).receiveResult(editIntent, 1212, null);
		waitFor(() -> "交底后开始拆改".equals(info.getText().toString()));
	}

	/**
	 * The tall screen qualifier lets all three picture rows be laid out as children at once.
	 */
	@Test
	@Config(qualifiers = "h1200dp")
	public void twoQuickPictureDeletesRemoveTheirOwnPictures() {
		addPicture("611", server.base() + "files/a.jpg");
		addPicture("611", server.base() + "files/b.jpg");
		addPicture("611", server.base() + "files/c.jpg");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDecorationLogActivity.class).putExtra("rcid", "611");
		EditDecorationLogActivity edit = Robolectric.buildActivity(EditDecorationLogActivity.class, intent).setup().get();
		ListView pictures = edit.findViewById(R.id.edit_decorationlog_list);
		waitFor(() -> pictures.getChildCount() > 1);
		// the second tap comes before the first reply
		pictures.getChildAt(0).findViewById(R.id.item_edit_data_del).performClick();
		// Tapped before the first delete's reply arrives. The list must end with only c.jpg, which
		// shows each delete removed its own picture rather than an index that had shifted.
		pictures.getChildAt(1).findViewById(R.id.item_edit_data_del).performClick();
		waitFor(() -> server.where("rizhi_pic", "zxrz_c_id", "611").size() == 1 && pictures.getAdapter().getCount() == 1);
		assertEquals(server.base() + "files/c.jpg", ((DecorationLogDetailsItemPic) pictures.getAdapter().getItem(0)).getPic());
	}

	@Test
	public void residentialScreenOpensAndItsEditStartsTheFillInScreen() {
		// Built without extras; the edit button still starts the fill-in screen.
		ResidentialDecorationActivity activity = Robolectric.buildActivity(ResidentialDecorationActivity.class).setup().get();
		activity.findViewById(R.id.residential_decoration_ib_edit).performClick();
		assertEquals(ModifyDecorationLogActivity.class.getName(), started(activity).getComponent().getClassName());
	}
}
