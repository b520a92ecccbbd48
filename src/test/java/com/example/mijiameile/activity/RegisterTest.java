/*
 * Drives the designer and worker sign-up screens under Robolectric as a user would, then checks
 * the screen text and the user row the test server stored. sheet, choose and wheel each simulate
 * one kind of input, and fillDesigner chains them with type into a complete designer form that is
 * left unsubmitted. Replies arrive asynchronously, so the tests wait on a toast, a dialog or
 * server.requests before asserting.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {

	/** Opens an action sheet by its row and picks the item at index. */
	private static void sheet(Activity activity, int row, int index) {
		// The sheet is read right after the row click with no wait, so it must show synchronously;
		// the index becomes the stored value, e.g. sex 1 gives 女 and age 0 gives 20.
		activity.findViewById(row).performClick();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(index).performClick();
	}

	/** Opens the multi-choice list from getAllConfig and checks the items at these indexes. */
	private void choose(Activity activity, int row, int... indexes) {
		activity.findViewById(row).performClick();
		// Unlike sheet, this polls until an alert dialog is showing, since the list is built from
		// the getAllConfig answer and may not exist yet.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int index : indexes) {
			// Each click flips one item, so repeated indexes cancel in pairs: 0,0,0,1,2,2 leaves 0
			// and 1 checked (现代简约、北欧、) and 0,1,0,0,0 leaves only 1 (木工、).
			dialog.getListView().performItemClick(null, index, index);
		}
		// Without dismissing, the next choose call would find this dialog still showing and click
		// it instead of waiting for the new one.
		dialog.dismiss();
	}

	private static void wheel(Activity activity, int wheel, int index) {
		((WheelView) activity.findViewById(wheel)).getChildAt(index).performClick();
	}

	/**
	 * Only the mobile number varies, so the same form can be submitted with a valid, an invalid or
	 * an already used number.
	 */
	private HomeDivisionRegisterActivity fillDesigner(String mobile) {
		HomeDivisionRegisterActivity activity = Robolectric.buildActivity(HomeDivisionRegisterActivity.class).setup().get();
		type(activity, R.id.homedivisionregister_tv_name, "孙设计");
		type(activity, R.id.homedivisionregister_tv_nick, "小孙");
		sheet(activity, R.id.homedivisionregister_rl_sex, 1);
		sheet(activity, R.id.homedivisionregister_rl_age, 0);
		type(activity, R.id.homedivisionregister_tv_school, "同济大学");
		choose(activity, R.id.homedivisionregister_rl_style, 0, 0, 0, 1, 2, 2);
		sheet(activity, R.id.homedivisionregister_rl_workyear, 5);
		type(activity, R.id.homedivisionregister_tv_qq, "123456");
		type(activity, R.id.homedivisionregister_tv_mobile, mobile);
		type(activity, R.id.homedivisionregister_tv_zfb, "sun@example.com");
		activity.findViewById(R.id.homedivisionregister_rl_city).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.homedivisionregister_choosecity_layout).getVisibility());
		wheel(activity, R.id.item_city_province, 1);
		activity.findViewById(R.id.homedivisionregister_btn_choose_city).performClick();
		return activity;
	}

	@Test
	public void designerSignsUpAndIsPendingReview() {
		HomeDivisionRegisterActivity activity = fillDesigner("13912345678");
		assertEquals("现代简约、北欧、", text(activity, R.id.homedivisionregister_tv_style));
		assertEquals("安徽省合肥市", text(activity, R.id.homedivisionregister_tv_city));
		activity.findViewById(R.id.homedivisionregister_btn_submit).performClick();
		waitForToast("注册成功，请等待审核");
		assertTrue(activity.isFinishing());
		// The row is found by the typed mobile; the designer form stores type 1 and the worker
		// form 2, both with status 0, the pending state the toast announces.
		JSONObject user = server.find("users", "phone", "13912345678");
		assertEquals("1", user.getString("type"));
		assertEquals("0", user.getString("status"));
		// Stored values differ from the screen: styles are joined with | instead of ending in 、,
		// and province and city are split into shengfen and chengshi.
		assertEquals("孙设计 小孙 女 20 同济大学 现代简约|北欧 5 123456 sun@example.com 安徽省 合肥市",
				String.join(" ", user.getString("name"), user.getString("nick"), user.getString("sex"),
						user.getString("age"), user.getString("biyeyuanxiao"), user.getString("fenggegongzong"),
						user.getString("congye"), user.getString("qq"), user.getString("zhifubao"),
						user.getString("shengfen"), user.getString("chengshi")));
		assertEquals("JB" + user.getString("id"), user.getString("bianhao"));
	}

	@Test
	public void workerSignsUpWithPlaceCityAndForeman() {
		ConstructionRegisterActivity activity = Robolectric.buildActivity(ConstructionRegisterActivity.class).setup().get();
		type(activity, R.id.construction_tv_name, "钱师傅");
		type(activity, R.id.construction_tv_nick, "老钱");
		sheet(activity, R.id.construction_rl_sex, 0);
		sheet(activity, R.id.construction_rl_age, 10);
		// 先选所在城市再选籍贯（同一组滚轮），两者各自保留
		activity.findViewById(R.id.construction_rl_city).performClick();
		wheel(activity, R.id.item_construction_city_province, 1);
		activity.findViewById(R.id.construction_btn_choose_city).performClick();
		activity.findViewById(R.id.construction_rl_place).performClick();
		wheel(activity, R.id.item_construction_city_province, 2);
		activity.findViewById(R.id.construction_btn_choose_city).performClick();
		// 勾选、取消、再勾选、再取消
		choose(activity, R.id.construction_rl_work, 0, 1, 0, 0, 0);
		sheet(activity, R.id.construction_rl_worktime, 3);
		type(activity, R.id.construction_tv_qq, "654321");
		type(activity, R.id.construction_tv_mobile, "15912345678");
		((ToggleButton) activity.findViewById(R.id.construction_tb_ischecked)).setChecked(true);
		// The two picks stay apart: city keeps wheel index 1 (安徽省合肥市) and place index 2 (浙江省杭州市).
		assertEquals("浙江省杭州市", text(activity, R.id.construction_tv_place));
		assertEquals("安徽省合肥市", text(activity, R.id.construction_tv_city));
		assertEquals("木工、", text(activity, R.id.construction_tv_work));
		activity.findViewById(R.id.construction_btn_submit).performClick();
		waitForToast("注册成功，请等待审核");
		assertTrue(activity.isFinishing());
		JSONObject user = server.find("users", "phone", "15912345678");
		// Unlike the city, the place is stored whole in jiguan; the trades share the styles'
		// fenggegongzong field, age index 10 is stored as 30 and the checked toggle as isgongzhang
		// 1.
		assertEquals("2 0 钱师傅 男 30 木工 3 1 浙江省杭州市 安徽省 合肥市",
				String.join(" ", user.getString("type"), user.getString("status"), user.getString("name"),
						user.getString("sex"), user.getString("age"), user.getString("fenggegongzong"),
						user.getString("congye"), user.getString("isgongzhang"), user.getString("jiguan"),
						user.getString("shengfen"), user.getString("chengshi")));
	}

	@Test
	public void signUpChecksFieldsMobileAndDuplicatePhone() {
		HomeDivisionRegisterActivity empty = Robolectric.buildActivity(HomeDivisionRegisterActivity.class).setup().get();
		// The empty form fails first on the name, and the toast is read without waiting, so the
		// screen checks this before any request.
		empty.findViewById(R.id.homedivisionregister_btn_submit).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

		// Eleven digits, yet refused by the screen without waiting.
		HomeDivisionRegisterActivity activity = fillDesigner("12345678901");
		activity.findViewById(R.id.homedivisionregister_btn_submit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		int users = server.table("users").size();
		// 13800000001 already belongs to a stored user (nick 小张), so only the server can refuse
		// this otherwise valid form.
		type(activity, R.id.homedivisionregister_tv_mobile, "13800000001");
		activity.findViewById(R.id.homedivisionregister_btn_submit).performClick();
		// No toast is awaited here: the test waits until the register request reaches the server,
		// then allows the reply 500 ms before checking that nothing changed.
		waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("jiabao/regist")));
		long answered = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > answered);
		assertFalse(activity.isFinishing());
		assertEquals(users, server.table("users").size());
		assertEquals("小张", server.find("users", "phone", "13800000001").getString("nick"));
	}
}
