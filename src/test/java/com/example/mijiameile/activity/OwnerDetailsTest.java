/*
 * Robolectric tests for the owner details screen: the displayed fields, the floor-plan and
 * effect-picture viewers, the chat button, and the QQ button with and without QQ installed. `open`
 * starts the screen with "id" and "nick" extras and waits until the loaded name matches the nick,
 * which marks the asynchronous load as done. The tests change rows in the server tables before
 * opening, so the screen loads the adjusted owner.
 */
package com.example.mijiameile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.mijiameile.AppTestBase;
import com.example.mijiameile.R;
import com.example.mijiameile.photoview.HackyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

public class OwnerDetailsTest extends AppTestBase {

	private OwnerDetailsActivity open(String id, String nick) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnerDetailsActivity.class)
				.putExtra("id", id).putExtra("nick", nick);
		OwnerDetailsActivity activity = Robolectric.buildActivity(OwnerDetailsActivity.class, intent).setup().get();
		// The name field is filled from the loaded data, so its matching the nick means the
		// details have arrived.
		waitFor(() -> text(activity, R.id.owner_details_tv_name).equals(nick));
		return activity;
	}

	@Test
	public void detailsShowTheOwnerAndOpenPicturesAndChat() throws Exception {
		// owner 101 gets a floor plan and three effect pictures, stored in the stand-in
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/default_picture.png"));
		JSONArray effects = new JSONArray();
		// All four files get a "url" object in the same base-plus-"files/" form; plan.png is added
		// last so it can be removed by index.
		for (String name : new String[] { "e1.png", "e2.png", "e3.png", "plan.png" }) {
			server.files.put(name, png);
			effects.add(new JSONObject().fluentPut("url", server.base() + "files/" + name));
		}
		JSONObject owner = server.find("owners", "id", "101");
		// remove(3) takes the plan entry out. The owner then has the plan URL as a plain string in
		// huxingtu and three effect objects in xiaoguotu.
		owner.put("huxingtu", ((JSONObject) effects.remove(3)).getString("url"));
		owner.put("xiaoguotu", effects);
		OwnerDetailsActivity activity = open("101", "陈先生");
		// This pins the exact text the screen assembles from several owner fields.
		assertEquals("0，寻1天前商品，两室一厅求现代简约设计", text(activity, R.id.owner_details_tv_content));
		assertEquals("翠苑小区3栋2单元", text(activity, R.id.owner_details_tv_place));
		assertEquals("13900000101", text(activity, R.id.owner_details_tv_phone));

		// Tapping the floor plan passes the huxingtu URL as the "picture" extra.
		activity.findViewById(R.id.owner_details_iv_apartment).performClick();
		Intent plan = started(activity);
		assertEquals(ShowBigPictureActivity.class.getName(), plan.getComponent().getClassName());
		assertEquals(server.base() + "files/plan.png", plan.getStringExtra("picture"));

		GridView grid = activity.findViewById(R.id.owner_details_gridview);
		// The grid lays out its three effect cells asynchronously, so the test waits for them.
		waitFor(() -> grid.getChildCount() == 3);
		// Tapping the third cell, index 2, must open the pager on page 2 with all three pictures.
		// This shows the intent carries both the list and the position.
		grid.getChildAt(2).findViewById(R.id.item_owner_details_iv).performClick();
		Intent effect = started(activity);
		assertEquals(OwnerDetailsEffectBigPicActivity.class.getName(), effect.getComponent().getClassName());
		OwnerDetailsEffectBigPicActivity big = Robolectric.buildActivity(OwnerDetailsEffectBigPicActivity.class, effect)
				.setup().get();
		HackyViewPager pager = big.findViewById(R.id.ownerdehubigpic_pager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());

		// The chat button passes the owner's id as "zid", the key the chat screen reads.
		activity.findViewById(R.id.owner_details_ib_chat).performClick();
		Intent chat = started(activity);
		assertEquals(OwnerConsultationChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("101", chat.getStringExtra("zid"));
	}

	@Test
	public void qqCopiesTheNumberAndOpensQqOnlyWhenInstalled() {
		OwnerDetailsActivity activity = open("101", "陈先生");
		// With no QQ activity resolvable, the click only shows the not-installed toast.
		activity.findViewById(R.id.owner_details_ib_qq).performClick();
		assertEquals("您的手机上尚未安装腾讯QQ,请安装后再执行此操作", ShadowToast.getTextOfLatestToast());

		ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.SplashActivity");
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		// Registering a MAIN/LAUNCHER filter for the QQ component lets the package manager resolve
		// a launch intent for it.
		packages.addActivityIfNotPresent(qq);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(qq, launcher);
		// Owner 101 has a QQ number, so this click copies it to the clipboard and starts the QQ
		// component.
		activity.findViewById(R.id.owner_details_ib_qq).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("20000101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(qq, started(activity).getComponent());

		// QQ is still installed here, so the empty number alone decides the "对方没有公开QQ号" toast.
		server.find("owners", "id", "102").put("qq", "");
		OwnerDetailsActivity noQq = open("102", "林女士");
		noQq.findViewById(R.id.owner_details_ib_qq).performClick();
		assertEquals("对方没有公开QQ号", ShadowToast.getTextOfLatestToast());
	}
}
