/*
 * Defines the server endpoints the app calls. Each one is the shared base address followed by a
 * path that names an area and an action, for example jiabao/login or rizhi/addRiZhi. All are
 * public static final strings that callers read directly, so pointing the app at another host only
 * requires changing SERVER.
 */
package com.example.mijiameile.utils;

/**
 * Every endpoint is a constant expression, because SERVER and each path are literals. The compiler
 * folds each concatenation into one string and inlines it into the classes that use it. A change
 * to SERVER or to a path therefore takes effect only after those callers are recompiled as well.
 */
public class UrlConfig {

	/**
	 * SERVER ends with a slash and no path starts with one, so joining them gives exactly one
	 * separator. A path added later must follow the same rule, or the URL gets a doubled or
	 * missing slash. Paths under different areas can share an action name, such as anli/getAll and
	 * rizhi/getAll, and only the prefix tells them apart; getAllJournal uses the latter.
	 */
	private static final String SERVER = "http://203.0.113.10:8080/mjml-api/";
	// 登录
	public static final String login = SERVER + "jiabao/login";
	// 注册
	public static final String regist = SERVER + "jiabao/regist";
	// 上传文件
	public static final String uploadFile = SERVER + "uploadFile";
	// 更新用户信息
	public static final String updateInfo = SERVER + "jiabao/updateInfo";
	// 注销
	public static final String logout = SERVER + "jiabao/logout";
	// 获取所有的配置
	public static final String getAllConfig = SERVER + "conf/getAllConfig";
	// 关于
	public static final String getAbuot = SERVER + "conf/getAbuot";
	// 获取手机号码
	public static final String getPhone = SERVER + "conf/getPhone";
	// 获取用户信息
	public static final String getUserById = SERVER + "conf/getUserById";
	// 获取省份
	public static final String getShengFen = SERVER + "conf/getShengFen";
	// 获取城市
	public static final String getChengShi = SERVER + "conf/getChengShi";
	// 获取城区
	public static final String getChengQu = SERVER + "conf/getChengQu";
	// 获取小区
	public static final String getXiaoQu = SERVER + "conf/getXiaoQu";
	// 获取验证码
	public static final String getCode = SERVER + "appuser/getCode";
	// 通过手机号码更改密码
	public static final String upPasswordByPhone = SERVER + "appuser/upPasswordByPhone";
	// 更新效果图
	public static final String updateXiaoGuoTu = SERVER + "anli/updateXiaoGuoTu";
	// 添加案例
	public static final String anli_add = SERVER + "anli/add";
	// 成功案例，发布的图文案例
	public static final String anli_getAll = SERVER + "anli/getAll";
	// 删除案例
	public static final String anli_del = SERVER + "anli/del";
	// 获取所有统计
	public static final String tongji_getAll = SERVER + "tongji/getAll";
	// 根据案例ID获取图文
	public static final String getAnLiTuById = SERVER + "anli/getAnLiTuById";
	// 根据案例ID获取案例
	public static final String getAnLiById = SERVER + "anli/getAnLiById";
	// 更新案例
	public static final String updateAnLi = SERVER + "anli/updateAnLi";
	// 获取本地业主
	public static final String getBenDiYeZhu = SERVER + "jiabao/getBenDiYeZhu";
	// 获取我的业主
	public static final String getMyYeZhu = SERVER + "jiabao/getMyYeZhu";
	// 获取发布进度
	public static final String getJinDu = SERVER + "rizhi/getJinDu";
	// 获取需要升级的版本
	public static final String getUpdateJiaBao = SERVER + "conf/getUpdateJiaBao";
	// 获取业主页面的咨询
	public static final String getYzJd = SERVER + "conf/getYzJd";
	// 添加简历
	public static final String addJianLi = SERVER + "rizhi/addJianLi";
	// 更新简历
	public static final String updateJianLi = SERVER + "rizhi/updateJianLi";
	// 删除简历
	public static final String delJianLi = SERVER + "rizhi/delJianLi";
	// 添加日志
	public static final String addRiZhi = SERVER + "rizhi/addRiZhi";
	// 更新日志
	public static final String updateRiZhi = SERVER + "rizhi/updateRiZhi";
	// 添加日志图
	public static final String addRiZhiPic = SERVER + "rizhi/addRiZhiPic";
	// 更新日志图
	public static final String updateRiZhiPic = SERVER + "rizhi/updateRiZhiPic";
	// 删除日志图
	public static final String delRiZhiPic = SERVER + "rizhi/delRiZhiPic";
	// 删除日志
	public static final String delRiZhi = SERVER + "rizhi/delRiZhi";
	// 日志评论人
	public static final String getRiZhiCon = SERVER + "rizhi/getRiZhiCon";
	// 所有日志
	public static final String getAllJournal = SERVER + "rizhi/getAll";
	// 根据日志ID获取图片
	public static final String getRiZhiTuById = SERVER + "rizhi/getRiZhiTuById";
	// 根据日志ID获取日志
	public static final String getRiZhiById = SERVER + "rizhi/getRiZhiById";
	// 提现
	public static final String tixian = SERVER + "jiabao/tixian";
	// 反馈求助
	public static final String addHelp = SERVER + "zixun/addHelp";
	// 咨询列表
	public static final String getZiXunList = SERVER + "zixun/getZiXunList";
	// 咨询内容列表
	public static final String getZiXunContentList = SERVER + "zixun/getZiXunContentList";
	// 回复咨询
	public static final String jbHuiFu = SERVER + "zixun/jbHuiFu";
	//关注列表
	public static final String getGuanZhuList = SERVER+"tongji/getGuanZhuList";
	//浏览列表
	public static final String getLiuLanList = SERVER+"tongji/getLiuLanList";
	//金币列表
	public static final String getJinBiList = SERVER+"tongji/getJinBiList";
	//评价列表
	public static final String getPingJiaList = SERVER+"tongji/getPingJiaList";
	
	
	
	
}
