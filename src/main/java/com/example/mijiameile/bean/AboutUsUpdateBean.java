package com.example.mijiameile.bean;

/**
 * 关于我们 版本更新 的bean
 */
public class AboutUsUpdateBean extends BaseBean {

}
