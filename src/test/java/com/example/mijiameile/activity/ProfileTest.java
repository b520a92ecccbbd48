/*
 * Robolectric tests for the profile screens: the designer and worker centers with their edit
 * forms, gold withdrawal, the wallpaper change, settings navigation and the update check. Edit and
 * gold screens are opened for a result. The test builds them from the captured intent, then passes
 * their result code back to the center with receiveResult to check that the center refreshes. The
 * pickers are driven through sheetItem indexes, the city wheel rows and the style dialog, and the
 * stored values are then read from the server tables.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;
import com.example.mijiameile.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ProfileTest extends AppTestBase {

	/** Taps row index of a city wheel. */
	private static void wheel(Activity activity, int id, int index) {
		((ViewGroup) activity.findViewById(id)).getChildAt(index).performClick();
	}

	private static byte[] png() throws Exception {
		// Real image bytes are used so that the upload and decoding code gets a valid picture.
		return Files.readAllBytes(Paths.get("src/main/res/drawable/img_man.png"));
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// Checking the target first makes a wrong navigation fail here, not inside the activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void designerProfileShowsTheSavedProfileAndRefreshesGold() {
		loggedInAs("13800000001");
		// The gold value is changed before the screen starts. Seeing "金币321" therefore proves that
		// the center reloads gold from the server rather than from saved state.
		server.find("users", "id", "1").put("jinbi", "321");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_lv_person).performClick();
		HomeDivisionCenterActivity center = open(HomeDivisionCenterActivity.class, started(main));
		// Nick, style and school are asserted without waiting because they come from the saved
		// profile.
		assertEquals("小张", text(center, R.id.homedivision_center_tv_nick));
		assertEquals("现代简约", text(center, R.id.homedivision_center_tv_style));
		assertEquals("南京艺术学院", text(center, R.id.homedivision_center_tv_school));
		waitFor(() -> "金币321".equals(text(center, R.id.homedivision_center_tv_money)));
	}

	@Test
	public void designerEditsAvatarSheetsCityStylesAndTexts() throws Exception {
		loggedInAs("13800000001");
		HomeDivisionCenterActivity center = Robolectric.buildActivity(HomeDivisionCenterActivity.class).setup().get();
		center.findViewById(R.id.homedivision_center_ib_edit).performClick();
		// This intent is kept so the same request can be answered with receiveResult later.
		IntentForResult edit = shadowOf(center).getNextStartedActivityForResult();
		ModifyHomeDivisionActivity modify = open(ModifyHomeDivisionActivity.class, edit.intent);
		// 头像：拍照，写入TokenPhoto选的文件
		modify.findViewById(R.id.modify_homedivision_portrait).performClick();
		// Item 0 is the camera choice. Its intent names an EXTRA_OUTPUT file, and the test writes
		// the PNG there as a camera would.
		sheetItem(0);
		IntentForResult camera = shadowOf(modify).getNextStartedActivityForResult();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			out.write(png());
		}
		// Null data is passed because the screen reads the photo from the file it chose.
		shadowOf(modify).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The logo preference changes to an uploaded-file URL only after the upload response.
		waitFor(() -> PreferenceUtils.getPrefString(modify, "logo", "").startsWith(server.base() + "files/"));
		modify.findViewById(R.id.modify_homedivision_ll_sex).performClick();
		// Index 1 is "女", as the stored sex shows.
		sheetItem(1);
		modify.findViewById(R.id.modify_homedivision_ll_age).performClick();
		// The age options are offset by 20: index 15 shows "35", and index 30 in the worker test
		// shows "50".
		sheetItem(15);
		modify.findViewById(R.id.modify_homedivision_ll_practitioners).performClick();
		// For the practitioner years, index 8 shows "8".
		sheetItem(8);
		modify.findViewById(R.id.modify_homedivision_ll_city).performClick();
		wheel(modify, R.id.item_modifyhomedivison_city_province, 2);
		modify.findViewById(R.id.modifyhomedivison_btn_choose_city).performClick();
		modify.findViewById(R.id.modify_homedivision_ll_style).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog styles = ShadowAlertDialog.getLatestAlertDialog();
		// The style dialog has four options. Item 3 is clicked twice and ends deselected, leaving
		// items 1 and 2.
		assertEquals(4, styles.getListView().getCount());
		for (int item : new int[] { 1, 3, 2, 3 }) {
			shadowOf(styles).clickOnItem(item);
		}
		((EditText) modify.findViewById(R.id.modify_homedivision_et_nick)).setText("张工");
		((EditText) modify.findViewById(R.id.modify_homedivision_et_signature)).setText("新签名");
		modify.findViewById(R.id.modify_homedivision_btn_confirm).performClick();
		waitFor(modify::isFinishing);
		// The form finishes with result code 1212, which is what the center is given below.
		assertEquals(1212, shadowOf(modify).getResultCode());

		JSONObject user = server.find("users", "id", "1");
		assertTrue(user.getString("logo").startsWith(server.base() + "files/"));
		assertEquals("女", user.getString("sex"));
		// The selected styles are stored with a trailing "|" separator and shown in the center
		// with "、" instead.
		assertEquals("北欧|中式|", user.getString("fenggegongzong"));
		// Delivering 1212 to the center makes it redisplay every edited field.
		shadowOf(center).receiveResult(edit.intent, 1212, null);
		assertEquals("张工", text(center, R.id.homedivision_center_tv_nick));
		assertEquals("35", text(center, R.id.homedivision_center_tv_age));
		assertEquals("8", text(center, R.id.homedivision_center_tv_practitioners));
		assertEquals("浙江省杭州市", text(center, R.id.homedivision_center_tv_city));
		assertEquals("北欧、中式、", text(center, R.id.homedivision_center_tv_style));
		assertEquals("新签名", text(center, R.id.homedivision_center_tv_signature));
	}

	@Test
	public void designerEditWithoutTheStyleDialogKeepsTheStyles() {
		loggedInAs("13800000001");
		ModifyHomeDivisionActivity modify = Robolectric.buildActivity(ModifyHomeDivisionActivity.class).setup().get();
		((EditText) modify.findViewById(R.id.modify_homedivision_et_nick)).setText("张工");
		modify.findViewById(R.id.modify_homedivision_btn_confirm).performClick();
		waitFor(modify::isFinishing);
		// Saving without opening the style dialog keeps the stored style as it was, rather than
		// clearing it.
		assertEquals("现代简约", server.find("users", "id", "1").getString("fenggegongzong"));
		HomeDivisionCenterActivity center = Robolectric.buildActivity(HomeDivisionCenterActivity.class).setup().get();
		assertEquals("现代简约", text(center, R.id.homedivision_center_tv_style));
	}

	@Test
	public void workerEditsForemanCityAndNativePlace() {
		loggedInAs("13800000003");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_lv_person).performClick();
		ConstructionCenterActivity center = open(ConstructionCenterActivity.class, started(main));
		// Worker 3 starts as a foreman, and the money row passes a gold value of "0" as an extra.
		assertEquals("是", text(center, R.id.construction_center_tv_foreman));
		center.findViewById(R.id.construction_center_ll_money).performClick();
		assertEquals("0", started(center).getStringExtra("money"));
		center.findViewById(R.id.construction_center_ib_edit).performClick();
		IntentForResult edit = shadowOf(center).getNextStartedActivityForResult();
		ModifyConstructionActivity modify = open(ModifyConstructionActivity.class, edit.intent);
		modify.findViewById(R.id.modify_construction_ll_foreman).performClick();
		// Index 1 of the foreman sheet stores isgongzhang "0", which the center shows as "否".
		sheetItem(1);
		modify.findViewById(R.id.modify_construction_ll_sex).performClick();
		sheetItem(1);
		modify.findViewById(R.id.modify_construction_ll_age).performClick();
		sheetItem(30);
		modify.findViewById(R.id.modify_construction_ll_city).performClick();
		// The city and native-place pickers share the same wheel id. Here index 1 gives "安徽省合肥市"
		// and index 2 gives "浙江省杭州市".
		wheel(modify, R.id.item_construction_city_province, 1);
		modify.findViewById(R.id.construction_choose_confirm).performClick();
		modify.findViewById(R.id.modify_construction_ll_origin).performClick();
		wheel(modify, R.id.item_construction_city_province, 2);
		modify.findViewById(R.id.construction_choose_confirm).performClick();
		modify.findViewById(R.id.modify_construction_btn_confirm).performClick();
		waitFor(modify::isFinishing);

		JSONObject user = server.find("users", "id", "3");
		assertEquals("0", user.getString("isgongzhang"));
		assertEquals("安徽省合肥市", user.getString("chengshi"));
		assertEquals("浙江省杭州市", user.getString("jiguan"));
		// The form's own result code is forwarded, so the center's refresh does not depend on a
		// fixed value.
		shadowOf(center).receiveResult(edit.intent, shadowOf(modify).getResultCode(), null);
		assertEquals("否", text(center, R.id.construction_center_tv_foreman));
		assertEquals("安徽省合肥市", text(center, R.id.construction_center_tv_city));
		assertEquals("浙江省杭州市", text(center, R.id.construction_center_tv_place));
		assertEquals("50", text(center, R.id.construction_center_tv_age));
		assertEquals("女", server.find("users", "id", "3").getString("sex"));
	}

	private MyGoldActivity openGold(Intent intent) {
		MyGoldActivity gold = open(MyGoldActivity.class, intent);
		// The withdrawal button opens the dialog that `withdraw` then fills through the latest
		// dialog.
		gold.findViewById(R.id.my_gold_btn_withdrawals).performClick();
		return gold;
	}

	private static void withdraw(String amount) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_my_gold_et)).setText(amount);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_my_gold_ok).performClick();
	}

	@Test
	public void withdrawingTwentyOfHundredLeavesEighty() {
		loggedInAs("13800000001");
		HomeDivisionCenterActivity center = Robolectric.buildActivity(HomeDivisionCenterActivity.class).setup().get();
		waitFor(() -> "金币100".equals(text(center, R.id.homedivision_center_tv_money)));
		center.findViewById(R.id.homedivision_center_ll_money).performClick();
		IntentForResult goldIntent = shadowOf(center).getNextStartedActivityForResult();
		MyGoldActivity gold = openGold(goldIntent.intent);
		// The balance shown here is the "money" extra passed by the center.
		assertEquals("100", text(gold, R.id.my_gold_tv_number));
		gold.findViewById(R.id.my_gold_btn_detailed).performClick();
		assertEquals(GoldStatisticsActivity.class.getName(), started(gold).getComponent().getClassName());
		// Withdrawing 20 from 100 must leave 80 on the server and add a gold movement of -20 for
		// user "1".
		withdraw("20");
		waitForToast("提现成功，我们会在3-5个工作日转到您的账户");
		assertTrue(gold.isFinishing());
		assertEquals("80", server.find("users", "id", "1").getString("jinbi"));
		// The newest movement is the last row of the jinbi table.
		JSONObject movement = server.table("jinbi").getJSONObject(server.table("jinbi").size() - 1);
		assertEquals("1", movement.getString("ui"));
		assertEquals("-20", movement.getString("gold"));
		shadowOf(center).receiveResult(goldIntent.intent, shadowOf(gold).getResultCode(), null);
		// Once the result is delivered, the center reloads its gold to "金币80".
		waitFor(() -> "金币80".equals(text(center, R.id.homedivision_center_tv_money)));
	}

	@Test
	public void withdrawalChecksTheAmountAndTellsTheServersRefusal() {
		loggedInAs("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGoldActivity.class).putExtra("money", "100");
		MyGoldActivity gold = openGold(intent);
		// The local checks run in order: empty, at most 10, not a multiple of 10, more than the
		// balance. For example, 15 fails only the multiple-of-10 check, and 110 exceeds the 100
		// passed in the extra.
		withdraw("");
		waitForToast("请输入提现金额");
		withdraw("5");
		waitForToast("提现金币必须大于10");
		withdraw("15");
		waitForToast("提现金币必须是10的整倍数");
		withdraw("110");
		waitForToast("提现金币不能大于现有金币数");
		assertTrue(!gold.isFinishing());
		// The server balance drops to 10 while the screen still believes 100. The local checks
		// therefore pass, and the refusal must come from the server, leaving the balance at 10.
		server.find("users", "id", "1").put("jinbi", "10");
		withdraw("20");
		waitForToast("金币不足");
		assertEquals("10", server.find("users", "id", "1").getString("jinbi"));
	}

	@Test
	public void galleryPickBecomesMainsWallpaper() throws Exception {
		loggedInAs("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_ib_background).performClick();
		IntentForResult wall = shadowOf(main).getNextStartedActivityForResult();
		WallpaperActivity wallpaper = open(WallpaperActivity.class, wall.intent);
		wallpaper.findViewById(R.id.wall_paper_btn_change).performClick();
		// Item 1 of the sheet is the gallery choice, which sends ACTION_PICK.
		sheetItem(1);
		IntentForResult gallery = shadowOf(wallpaper).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The PNG is registered behind the picked content URI so the screen can open and upload
		// it.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(picked, new ByteArrayInputStream(png()));
		shadowOf(wallpaper).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		waitFor(wallpaper::isFinishing);
		String url = server.find("users", "id", "1").getString("bizhi");
		assertTrue(url.startsWith(server.base() + "files/"));
		// The uploaded file has the same byte length as the source, so the whole image was sent.
		assertEquals(png().length, server.files.get(url.substring(url.lastIndexOf('/') + 1)).length);
		ImageView background = main.findViewById(R.id.main_ib_background);
		// After the wallpaper result, main loads the new background image.
		shadowOf(main).receiveResult(wall.intent, shadowOf(wallpaper).getResultCode(), null);
		waitFor(() -> background.getDrawable() != null);
	}

	@Test
	public void settingsRowsOpenTheirScreensAndSwitchAccountOpensLogin() {
		loggedInAs("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_ib_set).performClick();
		SettingActivity setting = open(SettingActivity.class, started(main));
		// The two arrays run in parallel: the row at index i must open the screen at index i.
		int[] rows = { R.id.setting_change_password, R.id.setting_wall_paper, R.id.setting_help_feedback, R.id.setting_about_us };
		Class<?>[] screens = { ChangePasswordActivity.class, WallpaperActivity.class, ConsultServiceActivity.class, AboutUsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			setting.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), started(setting).getComponent().getClassName());
		}
		// This button starts the login screen with isChange set to true and finishes settings.
		setting.findViewById(R.id.setting_about_btn).performClick();
		Intent login = started(setting);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isChange", false));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void aboutUsChecksForUpdates() {
		loggedInAs("13800000001");
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		about.findViewById(R.id.about_us_btn_update).performClick();
		// The expected toast is whatever the server state holds under "updateJiaBao".
		waitForToast(server.state.getString("updateJiaBao"));
	}
}
