/*
 * Exercises sign-in and the main screen under Robolectric against the server fixture. It covers
 * the quick-login button on IsLoginActivity with saved credentials, the register sheet, the typed
 * login form with its field checks and server errors, and what MainActivity shows for different
 * users. Tests that need a session call loggedInAs first. typeAndLogin builds a fresh
 * LoginActivity, fills both fields and taps login, so each call is a separate form. Outcomes are
 * read from the started intent, toasts, dialogs and saved preferences.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;
import com.example.mijiameile.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	@Test
	public void quickLoginWithSavedCredentialsOpensMain() {
		loggedInAs("13800000001");
		IsLoginActivity activity = Robolectric.buildActivity(IsLoginActivity.class).setup().get();
		activity.findViewById(R.id.is_login_ib_login).performClick();
		waitFor(activity::isFinishing);
		assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
	}

	@Test
	public void quickLoginWithWrongSavedPasswordOpensTheForm() {
		loggedInAs("13800000001");
		// Overwriting only the saved password makes quick login fail at the server, which must
		// send the user to the form instead of Main.
		PreferenceUtils.setPrefString(org.robolectric.RuntimeEnvironment.getApplication(), "password", "wrong");
		IsLoginActivity activity = Robolectric.buildActivity(IsLoginActivity.class).setup().get();
		activity.findViewById(R.id.is_login_ib_login).performClick();
		waitFor(activity::isFinishing);
		assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
	}

	@Test
	public void registerSheetOpensEitherSignUp() {
		IsLoginActivity activity = Robolectric.buildActivity(IsLoginActivity.class).setup().get();
		activity.findViewById(R.id.is_login_ib_registered).performClick();
		// The sheet's rows sit in lLayout_content in order: row 0 opens the designer sign-up, row
		// 1 the construction sign-up.
		LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		assertEquals("家装设计师", ((TextView) items.getChildAt(0)).getText().toString());
		items.getChildAt(0).performClick();
		assertEquals(HomeDivisionRegisterActivity.class.getName(), started(activity).getComponent().getClassName());
		// A second tap on the register button opens a new sheet for trying the other row.
		activity.findViewById(R.id.is_login_ib_registered).performClick();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
		assertEquals(ConstructionRegisterActivity.class.getName(), started(activity).getComponent().getClassName());
	}

	private LoginActivity typeAndLogin(String phone, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_et_number)).setText(phone);
		((EditText) activity.findViewById(R.id.login_et_password)).setText(password);
		activity.findViewById(R.id.login_btn_login).performClick();
		return activity;
	}

	@Test
	public void typedLoginOpensMainAndSavesTheUser() {
		LoginActivity activity = typeAndLogin("13800000002", "123456");
		waitFor(activity::isFinishing);
		assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
		// The login saves the user's id to preferences; phone 13800000002 maps to user 2 here.
		assertEquals("2", PreferenceUtils.getPrefString(activity, "id", ""));
	}

	@Test
	public void typedLoginChecksFieldsAndTellsServerErrors() {
		// Empty fields are caught before any request: the toasts are there at once, with no wait.
		typeAndLogin("", "123456");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		typeAndLogin("13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// An unknown phone and a wrong password reach the server, whose errors come back as
		// toasts, and the form stays open after them.
		typeAndLogin("13900000000", "123456");
		waitForToast("用户不存在");
		LoginActivity wrong = typeAndLogin("13800000001", "654321");
		waitForToast("密码错误");
		assertTrue(!wrong.isFinishing());
	}

	@Test
	public void mainShowsTheUserFromTheServer() {
		loggedInAs("13800000001");
		// The gold is changed on the server after login, so the screen must read it from the
		// server for 321 to show.
		server.find("users", "id", "1").put("jinbi", "321");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView money = activity.findViewById(R.id.main_tv_money);
		waitFor(() -> "321".equals(money.getText().toString()));
		// The id shows as JB plus the user id padded to four digits: user 1 becomes JB0001.
		assertEquals("JB0001", ((TextView) activity.findViewById(R.id.main_tv_id)).getText().toString());
		assertEquals("小张", ((TextView) activity.findViewById(R.id.main_tv_nick)).getText().toString());
		assertEquals("装修日志", ((Button) activity.findViewById(R.id.activity_main_btn_supervisor)).getText().toString());
	}

	@Test
	public void mainForAWorkerHidesGoldAndSwitchesButtons() {
		loggedInAs("13800000003");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// For this user the supervisor button is relabelled and opens consult service, and the
		// gold row is INVISIBLE, keeping its space, rather than GONE.
		assertEquals("咨询客服", ((Button) activity.findViewById(R.id.activity_main_btn_supervisor)).getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_ll_money).getVisibility());
		activity.findViewById(R.id.activity_main_btn_supervisor).performClick();
		assertEquals(ConsultServiceActivity.class.getName(), started(activity).getComponent().getClassName());
	}

	@Test
	public void pendingUserGetsTheReviewDialogBackToIsLogin() {
		loggedInAs("13800000005");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The review dialog appears after the user's state arrives, so the test waits until it is
		// showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您还处于审核状态，请耐心等待", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
		// The negative button finishes Main and returns to IsLoginActivity.
		dialog.findViewById(R.id.btn_neg).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(IsLoginActivity.class.getName(), started(activity).getComponent().getClassName());
	}

	@Test
	public void backTwiceLeavesMain() {
		loggedInAs("13800000001");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Back presses go straight to onKeyDown; the first only toasts a warning, and a second one
		// sent right after finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
