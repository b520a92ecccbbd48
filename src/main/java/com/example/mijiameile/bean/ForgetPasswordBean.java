/*
 * Forgot-password verification response; the list entries carry the returned code.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 忘记密码 获取验证码 的bean
 */
public class ForgetPasswordBean extends BaseBean {

	private List<ForgetPassword> list;

	public List<ForgetPassword> getList() {
		return list;
	}

	public void setList(List<ForgetPassword> list) {
		this.list = list;
	}

	public static class ForgetPassword {

		/**
		 * Separate from BaseBean's code: this is the entry's own value, read through
		 * getList().get(i).getCode().
		 */
		private String code;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}
}
