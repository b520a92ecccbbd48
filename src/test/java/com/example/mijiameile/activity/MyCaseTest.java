/*
 * Covers the user's case list, case details, the full-size picture pager, and the upload and edit
 * screens, run under Robolectric against the server fixture's anli table. Helpers stand in for the
 * user: choose taps a named row in the sheet with the given title, pickPhoto serves a gallery
 * image and returns it as the picker's result, and offline runs one tap with no active network,
 * then restores it. Upload and edit tests check that each picture is sent once even when confirm
 * is pressed offline and again before an upload replies. They also feed result code 1212 back to
 * the list or details to see them reload.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.UploadCaseAdapter;
import com.example.mijiameile.photoview.HackyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class MyCaseTest extends AppTestBase {

	/** Waits for the sheet or dialog titled title and taps its item named item. */
	private void choose(String title, String item) {
		// The title check tells apart sheets the screens open one after another; tapping before
		// the right one shows would pick from the wrong list.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString()));
		LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
				return;
			}
		}
		// The AssertionError fails the test naming the missing item and the sheet it was looked
		// for in.
		throw new AssertionError(item + " not in " + title);
	}

	/** Taps the row that opens the photo picker and hands back a gallery picture. */
	private void pickPhoto(Activity activity, int row, String name) {
		// Each name gets its own content URI whose stream yields the name's bytes, so different
		// pictures carry different data.
		Uri uri = Uri.parse("content://media/external/images/media/" + name);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(name.getBytes()));
		activity.findViewById(row).performClick();
		choose("选择图片", "从相册选择");
		// The picker never runs; its started intent is checked to be ACTION_PICK and then answered
		// with RESULT_OK and the URI, as the gallery would answer.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** Runs the tap with the network off. */
	private static void offline(Activity activity, Runnable tap) {
		ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
		// The current network is saved so it can be put back; later steps in the same test need to
		// be online again.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		tap.run();
		shadowOf(manager).setActiveNetworkInfo(network);
	}

	private static String captions(JSONObject row) {
		// Collects each xiaoguotu entry's info caption in order; List.toString gives the
		// bracketed, comma-separated form the assertions compare with.
		return row.getJSONArray("xiaoguotu").stream().map(p -> ((JSONObject) p).getString("info"))
				.collect(java.util.stream.Collectors.toList()).toString();
	}

	private MyCaseActivity openList(String phone, int cards) {
		loggedInAs(phone);
		MyCaseActivity activity = Robolectric.buildActivity(MyCaseActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.my_case_gridview);
		// Both the adapter count and the laid-out children must reach cards, because tests read
		// cards through getChildAt.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == cards && grid.getChildCount() == cards);
		return activity;
	}

	@Test
	public void listShowsTheUsersCasesNewestFirst() {
		MyCaseActivity activity = openList("13800000001", 2);
		GridView grid = activity.findViewById(R.id.my_case_gridview);
		// Newest first puts 金陵花园 before 翠苑小区, and tapping the second card sends its case id 501 as
		// aid.
		assertEquals("金陵花园", ((TextView) grid.getChildAt(0).findViewById(R.id.item_my_case_name)).getText().toString());
		assertEquals("2026-01-12", ((TextView) grid.getChildAt(0).findViewById(R.id.item_my_case_time)).getText().toString());
		assertEquals("翠苑小区", ((TextView) grid.getChildAt(1).findViewById(R.id.item_my_case_name)).getText().toString());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("501", started(activity).getStringExtra("aid"));
	}

	@Test
	public void noCasesShowsTheDialogWhoseConfirmOpensUpload() {
		loggedInAs("13800000002");
		MyCaseActivity activity = Robolectric.buildActivity(MyCaseActivity.class).setup().get();
		// User 13800000002 has no cases, so the load ends in the upload prompt instead of cards.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("暂无案例，请上传", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
		dialog.findViewById(R.id.btn_pos).performClick();
		assertEquals(UploadCaseActivity.class.getName(), started(activity).getComponent().getClassName());
		// one load on start: no second dialog stays behind
		assertEquals(1, server.requests.stream().filter(r -> r.startsWith("anli/getAll")).count());
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void deleteRemovesTheCardAndTheNextCardOpensItsOwnCase() throws Exception {
		// The served file holds the app's own img_man.png so the loader gets a real picture; case
		// 502 gets three copies so its card fills the third slot.
		server.files.put("a.png", Files.readAllBytes(Paths.get("src/main/res/drawable/img_man.png")));
		JSONObject picture = new JSONObject();
		picture.put("url", server.base() + "files/a.png");
		server.find("anli", "id", "502").put("xiaoguotu", Arrays.asList(picture, picture, picture));
		MyCaseActivity activity = openList("13800000001", 2);
		GridView grid = activity.findViewById(R.id.my_case_gridview);
		ImageView third = grid.getChildAt(0).findViewById(R.id.item_my_case_effectthree);
		// Waiting for the third slot's drawable makes sure the picture loaded before deletion, so
		// an empty slot later means the row was cleared when rebound.
		waitFor(() -> third.getDrawable() != null);
		Button edit = activity.findViewById(R.id.my_case_btn_edit);
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		// Idling lets the edit-mode change reach the grid's rows before the delete icon is looked
		// up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View delete = grid.getChildAt(0).findViewById(R.id.item_my_case_del);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		waitForToast("删除成功");
		waitFor(() -> grid.getChildCount() == 1);
		assertEquals(null, server.find("anli", "id", "502"));
		// the card now shows the two-picture case: its third slot is empty
		assertEquals(null, ((ImageView) grid.getChildAt(0).findViewById(R.id.item_my_case_effectthree)).getDrawable());
		// Position 0 now belongs to 501, so the click must open that case, not the deleted one.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("501", started(activity).getStringExtra("aid"));
		edit.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("编辑", edit.getText().toString());
		// Leaving edit mode relabels the button to 编辑 and hides each delete icon with GONE.
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.item_my_case_del).getVisibility());
	}

	@Test
	public void twoQuickDeletesRemoveBothCards() {
		MyCaseActivity activity = openList("13800000001", 2);
		GridView grid = activity.findViewById(R.id.my_case_gridview);
		activity.findViewById(R.id.my_case_btn_edit).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the second tap comes before the first reply
		grid.getChildAt(0).findViewById(R.id.item_my_case_del).performClick();
		grid.getChildAt(1).findViewById(R.id.item_my_case_del).performClick();
		// Both cases must be gone from the server and the adapter left with no rows, so each tap
		// removes its own case.
		waitFor(() -> server.table("anli").isEmpty() && grid.getAdapter().getCount() == 0);
	}

	@Test
	public void casesDeletedElsewhereLeaveTheListOnReturn() {
		loggedInAs("13800000001");
		ActivityController<MyCaseActivity> controller = Robolectric.buildActivity(MyCaseActivity.class).setup();
		GridView grid = controller.get().findViewById(R.id.my_case_gridview);
		waitFor(() -> grid.getChildCount() == 2);
		// The table is emptied behind the screen's back; pausing and resuming makes it reload, and
		// with no cases it shows the empty dialog.
		server.table("anli").clear();
		controller.pause().resume();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// After idling, the old cards must be gone from the grid.
		assertEquals(0, grid.getChildCount());
	}

	@Test
	public void detailsShowTheCaseAndOpenItsPictures() {
		// A floor-plan URL is set on case 501 so its tap can be checked to pass that URL through
		// unchanged.
		server.find("anli", "id", "501").put("huxingtu", "http://127.0.0.1:1/plan.jpg");
		MyCaseDetailsActivity activity = Robolectric.buildActivity(MyCaseDetailsActivity.class,
				new Intent().putExtra("aid", "501")).setup().get();
		ListView pictures = activity.findViewById(R.id.case_details_list);
		// Two picture rows for case 501; the second's caption is 主卧.
		waitFor(() -> pictures.getChildCount() == 2);
		assertEquals("翠苑小区", text(activity, R.id.case_details_tv_title));
		assertEquals("南北通透", text(activity, R.id.case_details_tv_apartment));
		assertEquals("两室一厅", text(activity, R.id.case_details_specifications));
		assertEquals("现代简约", text(activity, R.id.case_details_style));
		assertEquals("5-10万", text(activity, R.id.case_details_price));
		assertEquals("主卧", ((TextView) pictures.getChildAt(1).findViewById(R.id.item_mycase_details_tv)).getText().toString());
		activity.findViewById(R.id.case_details_iv_apartment).performClick();
		Intent big = started(activity);
		assertEquals(ShowBigPictureActivity.class.getName(), big.getComponent().getClassName());
		assertEquals("http://127.0.0.1:1/plan.jpg", big.getStringExtra("picture"));
		pictures.getChildAt(1).findViewById(R.id.item_mycase_details_iv).performClick();
		Intent bigList = started(activity);
		// The big-picture list opens at the tapped index, 1, and the pager holds both pictures
		// starting there.
		assertEquals(1, bigList.getIntExtra("position", 0));
		MyCaseBigPicListActivity bigPictures = Robolectric.buildActivity(MyCaseBigPicListActivity.class, bigList).setup().get();
		HackyViewPager pager = bigPictures.findViewById(R.id.showbig_picturelist_pager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void uploadSendsTheCaseAndTheListShowsIt() {
		MyCaseActivity list = openList("13800000001", 2);
		list.findViewById(R.id.my_case_btn_uploadcase).performClick();
		// Upload starts for a result, so its intent builds UploadCaseActivity and later carries
		// the result back to the list.
		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		UploadCaseActivity activity = Robolectric.buildActivity(UploadCaseActivity.class, request).setup().get();
		activity.findViewById(R.id.upload_case_rl_name).performClick();
		choose("请选择小区", "梧桐公寓");
		activity.findViewById(R.id.upload_case_rl_apartment).performClick();
		choose("请选择户型", "三室两厅");
		activity.findViewById(R.id.upload_case_rl_design).performClick();
		choose("请选择设计风格", "中式");
		activity.findViewById(R.id.upload_case_rl_money).performClick();
		choose("请选择设计费用", "20万以上");
		pickPhoto(activity, R.id.upload_case_rl_apartments, "plan");
		// Once a floor plan is picked, the row's label turns to 修改户型图.
		assertEquals("修改户型图", text(activity, R.id.upload_case_tv_apartments));
		((EditText) activity.findViewById(R.id.upload_case_et_apartment)).setText("大平层");
		// A, B; delete A; C; delete C: B stays
		LinearLayout rows = activity.findViewById(R.id.upload_case_ll);
		pickPhoto(activity, R.id.upload_case_rl_effect, "A");
		waitFor(() -> rows.getChildCount() == 1);
		pickPhoto(activity, R.id.upload_case_rl_effect, "B");
		waitFor(() -> rows.getChildCount() == 2);
		((EditText) rows.getChildAt(1).findViewById(R.id.item_et)).setText("图B");
		rows.getChildAt(0).findViewById(R.id.item_iv_del).performClick();
		pickPhoto(activity, R.id.upload_case_rl_effect, "C");
		waitFor(() -> rows.getChildCount() == 2);
		// Deleting C, the second row once A is gone, leaves B's row with its typed caption.
		rows.getChildAt(1).findViewById(R.id.item_iv_del).performClick();
		assertEquals(1, rows.getChildCount());
		assertEquals("图B", ((EditText) rows.getChildAt(0).findViewById(R.id.item_et)).getText().toString());
		// Plan, A, B and C are each uploaded once when picked, so four uploadFile requests go out
		// even though two pictures were deleted.
		waitFor(() -> server.requests.stream().filter(r -> r.startsWith("uploadFile")).count() == 4);
		activity.findViewById(R.id.upload_case_btn_confirm).performClick();
		waitForToast("上传案例成功");
		// On success the screen sets result code 1212, which is fed to the list below.
		assertEquals(1212, shadowOf(activity).getResultCode());
		JSONObject added = server.find("anli", "area_name", "梧桐公寓");
		// Joining the fields compares them in one go; the trailing 1 is the count of saved effect
		// pictures, only B.
		assertEquals("三室两厅 中式 20万以上 大平层 1", added.getString("huxing") + " " + added.getString("fengge") + " "
				+ added.getString("feiyong") + " " + added.getString("huxing_info") + " " + added.getJSONArray("xiaoguotu").size());
		assertEquals("图B", added.getJSONArray("xiaoguotu").getJSONObject(0).getString("info"));
		// The saved floor plan is a server file URL, not the local content URI.
		assertTrue(added.getString("huxingtu").startsWith(server.base() + "files/"));
		shadowOf(list).receiveResult(request, 1212, shadowOf(activity).getResultIntent());
		GridView grid = list.findViewById(R.id.my_case_gridview);
		// Delivering the result makes the list reload: three cards with the new case first.
		waitFor(() -> grid.getAdapter().getCount() == 3 && grid.getChildCount() == 3);
		assertEquals("梧桐公寓", ((TextView) grid.getChildAt(0).findViewById(R.id.item_my_case_name)).getText().toString());
	}

	@Test
	public void confirmAgainAfterAnOfflineConfirmSendsEachPictureOnceAndNoLocalPlan() {
		loggedInAs("13800000001");
		UploadCaseActivity activity = Robolectric.buildActivity(UploadCaseActivity.class).setup().get();
		type(activity, R.id.upload_case_et_apartment, "大平层");
		LinearLayout rows = activity.findViewById(R.id.upload_case_ll);
		pickPhoto(activity, R.id.upload_case_rl_effect, "A");
		waitFor(() -> rows.getChildCount() == 1);
		// The offline tap must send no case; the network is back on before the next step.
		offline(activity, () -> activity.findViewById(R.id.upload_case_btn_confirm).performClick());
		// confirmed again before the floor plan's upload replies
		pickPhoto(activity, R.id.upload_case_rl_apartments, "plan");
		activity.findViewById(R.id.upload_case_btn_confirm).performClick();
		waitForToast("上传案例成功");
		// The saved case holds the single effect picture A, sent once across both confirms.
		JSONObject added = server.find("anli", "huxing_info", "大平层");
		assertEquals(1, added.getJSONArray("xiaoguotu").size());
		// No floor plan is saved, since its upload had not replied when confirm ran again.
		assertEquals(null, added.getString("huxingtu"));
		ListView list = new ListView(activity);
		// A new adapter on the same activity holds no rows, so pictures picked on this screen do
		// not linger in it.
		list.setAdapter(new UploadCaseAdapter(activity));
		assertEquals(0, list.getCount());
	}

	@Test
	public void editKeepsTypedCaptionsAndSendsEachPictureOnce() {
		loggedInAs("13800000001");
		ModificationMyCaseActivity activity = Robolectric.buildActivity(ModificationMyCaseActivity.class,
				new Intent().putExtra("aid", "501")).setup().get();
		ListView kept = activity.findViewById(R.id.modification_mycase_list);
		waitFor(() -> kept.getChildCount() == 2);
		((EditText) kept.getChildAt(1).findViewById(R.id.item_modificationmy_case_et)).setText("主卧室");
		kept.getChildAt(0).findViewById(R.id.item_modificationmy_case_del).performClick();
		waitFor(() -> kept.getChildCount() == 1);
		assertEquals("主卧室", text(kept.getChildAt(0), R.id.item_modificationmy_case_et));
		LinearLayout added = activity.findViewById(R.id.modification_mycase_ll);
		pickPhoto(activity, R.id.modification_mycase_rl_effect, "D");
		waitFor(() -> added.getChildCount() == 1);
		((EditText) added.getChildAt(0).findViewById(R.id.item_modification_mycase_et)).setText("书房");
		// Confirming offline first must not send anything, and the later confirm must still send D
		// once.
		offline(activity, () -> activity.findViewById(R.id.modification_mycase_btn_confirm).performClick());
		// confirmed again before the new floor plan's upload replies: the old plan stays
		pickPhoto(activity, R.id.modification_mycase_rl_apartments, "plan");
		activity.findViewById(R.id.modification_mycase_btn_confirm).performClick();
		waitForToast("修改案例成功");
		JSONObject row = server.find("anli", "id", "501");
		// The plan keeps its old empty value, and captions read 主卧室 then 书房: the edited kept
		// picture, then the new one.
		assertEquals("", row.getString("huxingtu"));
		assertEquals("[主卧室, 书房]", captions(row));
	}

	@Test
	public void editChangesTheCaseAndTheDetailsShowIt() {
		loggedInAs("13800000001");
		MyCaseDetailsActivity details = Robolectric.buildActivity(MyCaseDetailsActivity.class,
				new Intent().putExtra("aid", "501")).setup().get();
		waitFor(() -> "翠苑小区".equals(text(details, R.id.case_details_tv_title)));
		details.findViewById(R.id.case_details_btn_edit).performClick();
		// Edit opens for a result; that intent builds the edit screen and later carries the result
		// back to details.
		Intent request = shadowOf(details).getNextStartedActivityForResult().intent;
		ModificationMyCaseActivity activity = Robolectric.buildActivity(ModificationMyCaseActivity.class, request).setup().get();
		ListView kept = activity.findViewById(R.id.modification_mycase_list);
		waitFor(() -> kept.getChildCount() == 2);
		assertEquals("翠苑小区", text(activity, R.id.modification_mycase_tv_name));
		assertEquals("两室一厅", text(activity, R.id.modification_mycase_tv_apartment));
		activity.findViewById(R.id.modification_mycase_rl_design).performClick();
		choose("请选择设计风格", "欧式");
		activity.findViewById(R.id.modification_mycase_rl_money).performClick();
		choose("请选择设计费用", "20万以上");
		kept.getChildAt(0).findViewById(R.id.item_modificationmy_case_del).performClick();
		waitFor(() -> kept.getChildCount() == 1);
		pickPhoto(activity, R.id.modification_mycase_rl_effect, "D");
		LinearLayout added = activity.findViewById(R.id.modification_mycase_ll);
		waitFor(() -> added.getChildCount() == 1);
		((EditText) added.getChildAt(0).findViewById(R.id.item_modification_mycase_et)).setText("书房");
		activity.findViewById(R.id.modification_mycase_btn_confirm).performClick();
		waitForToast("修改案例成功");
		JSONObject row = server.find("anli", "id", "501");
		assertEquals("", row.getString("huxingtu"));
		// Deleting the first kept picture leaves 主卧 unchanged, followed by the new 书房.
		assertEquals("[主卧, 书房]", captions(row));
		shadowOf(details).receiveResult(request, 1212, shadowOf(activity).getResultIntent());
		// After the 1212 result, details reloads and shows the new style and fee.
		waitFor(() -> "欧式".equals(text(details, R.id.case_details_style)));
		assertEquals("20万以上", text(details, R.id.case_details_price));
		assertFalse(row.getString("xiaoguotu").contains("客厅"));
	}
}
