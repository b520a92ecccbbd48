/*
 * Checks the help-request screen. It covers opening the screen from the main screen, and a valid
 * submit that stores a row in the server's help table under the logged-in user's id and closes the
 * screen. It also covers the validation toasts for missing content, missing contact and malformed
 * phone numbers.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ConsultServiceTest extends AppTestBase {

	private void submit(ConsultServiceActivity activity, String content, String mobile) {
		((EditText) activity.findViewById(R.id.consult_service_et_content)).setText(content);
		((EditText) activity.findViewById(R.id.consult_service_et_information)).setText(mobile);
		activity.findViewById(R.id.consult_service_btn_confirm).performClick();
	}

	@Test
	public void helpRequestIsStoredAndTheScreenCloses() {
		loggedInAs("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_btn_service).performClick();
		// The button only starts the screen, so a second instance is built directly to continue.
		assertEquals(ConsultServiceActivity.class.getName(), started(main).getComponent().getClassName());

		ConsultServiceActivity activity = Robolectric.buildActivity(ConsultServiceActivity.class).setup().get();
		submit(activity, "金币提现没有到账", "13912345678");
		waitForToast("提交成功");
		assertTrue(activity.isFinishing());
		JSONObject help = server.table("help").getJSONObject(0);
		// ui is the id of the user stored by loggedInAs.
		assertEquals("1", help.getString("ui"));
		assertEquals("金币提现没有到账", help.getString("content"));
		assertEquals("13912345678", help.getString("contact"));
	}

	@Test
	public void contentAndMobileAreChecked() {
		loggedInAs("13800000001");
		ConsultServiceActivity activity = Robolectric.buildActivity(ConsultServiceActivity.class).setup().get();
		submit(activity, "", "13912345678");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		submit(activity, "问题", "");
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		// A 7-digit number and an 11-digit number starting with 12 are both rejected with the same
		// message, while the 11-digit number above is accepted.
		submit(activity, "问题", "1391234");
		assertEquals("信息有误，请检查后重试", ShadowToast.getTextOfLatestToast());
		submit(activity, "问题", "12912345678");
		assertEquals("信息有误，请检查后重试", ShadowToast.getTextOfLatestToast());
		// None of the rejected submits reached the server or closed the screen.
		assertTrue(server.table("help").isEmpty() && !activity.isFinishing());
	}
}
