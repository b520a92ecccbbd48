/*
 * Holds the preference keys under which the user's profile fields are stored and read back. Each
 * value equals its constant's own name. SaveUser writes every one of these 31 keys exactly once.
 */
package com.example.mijiameile.utils;

/**
 * 常用常量工具类
 *
 */
public class PreferenceConstants {
	/**
	 * Changing one of these string values makes data saved earlier unreachable under the new key,
	 * so the values must stay stable once anything has been written with them. The same holds for
	 * the keys that carry no comment.
	 */
	public static final String chengshi = "chengshi";// 城市
	public static final String level = "level";// users级别
	public static final String id = "id";// 用户id
	public static final String nick = "nick";// 用户昵称
	public static final String logo = "logo";// 用户头像
	public static final String s_time = "s_time";// 收单时间
	public static final String qianming = "qianming";// 签名
	public static final String guanzhu = "guanzhu";// 关注
	public static final String isonline = "isonline";// 在线状态
	public static final String jieshao = "jieshao";

	public static final String bianhao = "bianhao";// 编号
	public static final String zhifubao = "zhifubao";// 支付宝
	public static final String biyeyuanxiao = "biyeyuanxiao";// 毕业院校
	public static final String password = "password";// 密码
	public static final String zixun = "zixun";
	public static final String sex = "sex";// 性别
	public static final String congye = "congye";
	public static final String phone = "phone";// 手机号
	public static final String status = "status";// 状态
	public static final String thistime = "thistime";
	public static final String type = "type";
	public static final String bizhi = "bizhi";// 币值
	public static final String shengfen = "shengfen";// 省份
	public static final String jiguan = "jiguan";
	public static final String liulan = "liulan";// 浏览
	public static final String jinbi = "jinbi";// 金币
	public static final String name = "name";
	public static final String isgongzhang = "isgongzhang";
	public static final String fenggegongzong = "fenggegongzong";
	public static final String qq = "qq";
	public static final String age = "age";// 年龄
}
