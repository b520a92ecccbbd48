/*
 * Robolectric tests for password recovery, setting a new password, changing the password, and two
 * static layout screens. Each helper builds a fresh activity, fills its fields and clicks the
 * confirm button, and leaves the check to the caller. Checks made locally are asserted straight
 * away through the latest toast; checks that need a server answer use waitForToast. The codes are
 * read back from the server's "codes" table so the test can enter the code that was actually
 * issued.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;
import com.example.mijiameile.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends AppTestBase {

	private ForgetPasswordActivity requestCode(String phone) {
		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		// The service phone is filled by the screen's start-up request. Waiting for it keeps that
		// response from landing after the phone is typed.
		waitFor(() -> "400-800-1234".equals(text(activity, R.id.forgetpwd_tv_serphone)));
		type(activity, R.id.forgetpwd_et_phone, phone);
		activity.findViewById(R.id.forgetpwd_btn_code).performClick();
		return activity;
	}

	@Test
	public void forgottenPasswordChecksTheCodeAndOpensNewPassword() {
		ForgetPasswordActivity activity = requestCode("13800000003");
		waitForToast("验证码生成成功");
		// After a successful request the code button turns into a countdown whose text ends in
		// "秒后重发".
		assertTrue(((Button) activity.findViewById(R.id.forgetpwd_btn_code)).getText().toString().endsWith("秒后重发"));
		// The code is looked up by the phone it was issued to.
		String code = server.find("codes", "ph", "13800000003").getString("code");
		type(activity, R.id.forgetpwd_et_code, code);
		activity.findViewById(R.id.forgetpwd_btn_next).performClick();
		Intent intent = started(activity);
		assertEquals(NewPasswordActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("13800000003", intent.getStringExtra("phone"));
	}

	@Test
	public void forgottenPasswordChecksPhoneAndRejectsAWrongCodeOrPhone() {
		requestCode("");
		// The empty and malformed phones are asserted without waiting, so both are rejected before
		// any request is made.
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		requestCode("12800000003");
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		// An unknown number needs the server's answer, so the test waits for the "用户不存在" toast.
		requestCode("13900000000");
		waitForToast("用户不存在");
		ForgetPasswordActivity activity = requestCode("13800000004");
		waitForToast("验证码生成成功");
		String code = server.find("codes", "ph", "13800000004").getString("code");
		// Appending a digit makes the code wrong. The error toast is immediate, and no next screen
		// is started.
		type(activity, R.id.forgetpwd_et_code, code + "1");
		activity.findViewById(R.id.forgetpwd_btn_next).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(started(activity));
		// 验证码只对获取它的手机号有效
		type(activity, R.id.forgetpwd_et_code, code);
		type(activity, R.id.forgetpwd_et_phone, "13800000003");
		activity.findViewById(R.id.forgetpwd_btn_next).performClick();
		assertNull(started(activity));
	}

	private NewPasswordActivity newPassword(String password, String confirm) {
		// Every call targets user 13800000005, whose stored password is "123456", as the check at
		// the end of the validation test shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class).putExtra("phone", "13800000005");
		NewPasswordActivity activity = Robolectric.buildActivity(NewPasswordActivity.class, intent).setup().get();
		type(activity, R.id.newpwd_et_newpwd, password);
		type(activity, R.id.newpwd_et_pwdconfirm, confirm);
		activity.findViewById(R.id.newpwd_btn_confirm).performClick();
		return activity;
	}

	@Test
	public void newPasswordGoesBackToIsLoginAndLogsIn() {
		NewPasswordActivity activity = newPassword("abcdef", "abcdef");
		waitForToast("修改成功");
		// The service phone is loaded asynchronously here too, and the test waits for it before
		// checking navigation.
		waitFor(() -> "400-800-1234".equals(text(activity, R.id.newpwd_tv_serphone)));
		assertEquals(IsLoginActivity.class.getName(), started(activity).getComponent().getClassName());
		waitFor(activity::isFinishing);
		// A fresh login with the new password succeeds only if the server stored it: the login
		// screen finishes and opens MainActivity.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_et_number, "13800000005");
		type(login, R.id.login_et_password, "abcdef");
		login.findViewById(R.id.login_btn_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
	}

	@Test
	public void newPasswordNeedsTwoEqualPasswordsOfSixCharacters() {
		newPassword("", "abcdef");
		// The checks run in this order: new password empty, new password too short, confirmation
		// empty, confirmation too short, mismatch. "abcdeg" passes both length checks and fails
		// only the equality check.
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		newPassword("abc", "abc");
		assertEquals("新密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
		newPassword("abcdef", "");
		assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
		newPassword("abcdef", "abc");
		assertEquals("确认密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
		newPassword("abcdef", "abcdeg");
		assertEquals("确认密码与新密码不一致", ShadowToast.getTextOfLatestToast());
		// None of the rejected attempts reached the server, so the stored password is unchanged.
		assertEquals("123456", server.find("users", "phone", "13800000005").getString("password"));
	}

	private ChangePasswordActivity changePassword(String old, String password, String confirm) {
		// The screen reads the logged-in user from saved state, so no extras are needed.
		ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(activity, R.id.change_password_et_old, old);
		type(activity, R.id.change_password_et_new, password);
		type(activity, R.id.change_password_et_confirm, confirm);
		activity.findViewById(R.id.change_password_btn_confirm).performClick();
		return activity;
	}

	@Test
	public void changedPasswordIsSavedAndTheNextLoginUsesIt() {
		loggedInAs("13800000001");
		ChangePasswordActivity activity = changePassword("123456", "654321", "654321");
		waitForToast("修改成功");
		assertTrue(activity.isFinishing());
		assertEquals("654321", server.find("users", "id", "1").getString("password"));
		// The nick survives the update, which shows that the change touches only the password
		// field.
		assertEquals("小张", server.find("users", "id", "1").getString("nick"));
		// The saved preference is updated too. Without it, the IsLogin shortcut below would log in
		// with the old password and fail.
		assertEquals("654321", PreferenceUtils.getPrefString(activity, "password", ""));
		IsLoginActivity isLogin = Robolectric.buildActivity(IsLoginActivity.class).setup().get();
		// IsLogin's button logs in with the stored credentials, so reaching MainActivity proves
		// that the saved password is current.
		isLogin.findViewById(R.id.is_login_ib_login).performClick();
		waitFor(isLogin::isFinishing);
		assertEquals(MainActivity.class.getName(), started(isLogin).getComponent().getClassName());
	}

	@Test
	public void changePasswordChecksTheOldOneAndTheConfirmation() {
		loggedInAs("13800000001");
		changePassword("", "654321", "654321");
		assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
		changePassword("111111", "654321", "654321");
		// This wrong old password is reported without waiting, so the comparison is made without a
		// server round trip.
		assertEquals("旧密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		changePassword("123456", "", "654321");
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		changePassword("123456", "654321", "");
		assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
		ChangePasswordActivity activity = changePassword("123456", "654321", "654322");
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		// After a mismatch the screen stays open and the server's password is untouched.
		assertFalse(activity.isFinishing());
		assertEquals("123456", server.find("users", "id", "1").getString("password"));
	}

	@Test
	public void perfectInformationAndUploadDataShowTheirLayouts() {
		Activity perfect = Robolectric.buildActivity(PerfectInformationActivity.class).setup().get();
		// A content root with exactly one child shows that each layout was inflated.
		assertEquals(1, ((ViewGroup) perfect.findViewById(android.R.id.content)).getChildCount());
		Activity upload = Robolectric.buildActivity(UploadDataActivity.class).setup().get();
		assertEquals(1, ((ViewGroup) upload.findViewById(android.R.id.content)).getChildCount());
	}
}
