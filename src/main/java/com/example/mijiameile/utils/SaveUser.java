/*
 * Copies every field of a UserBean into preferences as one string entry per key from
 * PreferenceConstants, so the profile can later be read back by key. A null bean is ignored.
 */
package com.example.mijiameile.utils;

import android.app.Activity;

import com.example.mijiameile.bean.UserBeanParent;

public class SaveUser {

	/**
	 * The Activity is used only as the context passed to PreferenceUtils.setPrefString. Each of
	 * the 31 keys is written exactly once, so the order of the calls does not change what ends up
	 * stored.
	 */
	public static void saveUserInfo(Activity mContext, UserBeanParent.UserBean userBean) {
		// With a null bean nothing is written and any values saved earlier stay in place, so this
		// path never clears stale profile data.
		if (userBean != null) {
			// Each getter's result is written under the key of the same name. A new bean field
			// needs both a constant and a line here, or it is never persisted.
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.age, userBean.getAge());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.bianhao, userBean.getBianhao());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.bizhi, userBean.getBizhi());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.biyeyuanxiao, userBean.getBiyeyuanxiao());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.chengshi, userBean.getChengshi());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.congye, userBean.getCongye());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.fenggegongzong, userBean.getFenggegongzong());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.guanzhu, userBean.getGuanzhu());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.id, userBean.getId());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.isgongzhang, userBean.getIsgongzhang());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.isonline, userBean.getIsonline());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.jieshao, userBean.getJieshao());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.jiguan, userBean.getJiguan());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.jinbi, userBean.getJinbi());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.liulan, userBean.getLiulan());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.logo, userBean.getLogo());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.name, userBean.getName());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.nick, userBean.getNick());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.password, userBean.getPassword());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.phone, userBean.getPhone());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.qianming, userBean.getQianming());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.qq, userBean.getQq());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.s_time, userBean.getS_time());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.sex, userBean.getSex());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.shengfen, userBean.getShengfen());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.status, userBean.getStatus());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.thistime, userBean.getThistime());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.type, userBean.getType());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.zixun, userBean.getZixun());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.level, userBean.getLevel());
			PreferenceUtils.setPrefString(mContext, PreferenceConstants.zhifubao, userBean.getZhifubao());
		}
	}

}
