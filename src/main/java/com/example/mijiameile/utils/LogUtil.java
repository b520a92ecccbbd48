/*
 * Wraps android.util.Log so that every level can be switched off by one flag and no logging call
 * throws an Exception into the caller. Each wrapper forwards to the matching Log method and
 * returns its result. It returns a fixed value instead when logging is off or Log throws. A helper
 * turns a Throwable into its printed stack trace text.
 */
package com.example.mijiameile.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {
	/**
	 * true则可以打印输出日志，否则不能打印
	 */
	public static final boolean ISPRINT = true;
	/**
	 * Returned whenever nothing is logged, so callers cannot tell a skipped or failed call from
	 * one whose Log result happened to be the same number.
	 */
	private static final int RETURN = 6;

	/**
	 * Private so the class is used only through its static methods.
	 */
	private LogUtil() {

	}
	
	/**
	 * 发送一条详细的log消息
	 * @param tag 应用程序log的标签
	 * @param msg 实际消息
	 * @return
	 */
	public static int v(String tag,String msg){
		// ISPRINT is a compile-time constant, so setting it to false lets the compiler drop these
		// branches, and every wrapper then returns RETURN.
		if (ISPRINT) {
			// Any Exception thrown by Log is swallowed and falls through to RETURN. Errors are not
			// caught and still propagate.
			try {
				return Log.v(tag, msg);
			} catch (Exception e) {
				
			}
		}
		return RETURN;
	}
	
	/**
	 * 发送带有异常跟踪信息的详细log消息
	 * @param tag 应用程序log的标签
	 * @param msg 实际消息
	 * @param tr 异常消息
	 * @return
	 */
	public static int v(String tag,String msg,Throwable tr){
		if (ISPRINT) {
			try {
				return Log.v(tag, msg, tr);
			} catch (Exception e) {
				
			}
		}
		return RETURN;
	}
	
	/**
	 * 发送一条debug log消息
	 * @param tag 应用程序log的标签
	 * @param msg 实际消息
	 * @return
	 */
	public static int d(String tag,String msg){
		if(ISPRINT){
			try {
				return Log.d(tag, msg);
			} catch (Exception e) {
				
			}
		}
		return RETURN;
	}
	
	/**
	 * 发送带有异常跟踪信息的调试log消息
	 * @param tag 应用程序log的标签
	 * @param msg	 实际消息
	 * @param tr	异常消息
	 * @return
	 */
	public static int d(String tag,String msg,Throwable tr){
		if(ISPRINT){
			try {
				return Log.d(tag, msg,tr);
			} catch (Exception e) {
				
			}
		}
		return RETURN;
	}
	
	/**
	 * 发送一条信息log消息
	 * @param tag 应用程序log的标签
	 * @param msg	实际消息
	 * @return
	 */
	public static int i(String tag,String msg){
		if(ISPRINT){
			try {
				return Log.i(tag, msg);
			} catch (Exception e) {
			}
		}
		return RETURN;
	}
	
	/**
	 * 发送带有异常跟踪信息的信息log消息
	 * @param tag 应用程序log的标签
	 * @param msg 实际消息
	 * @param tr 异常消息
	 * @return
	 */
	public static int i(String tag,String msg,Throwable tr){
		if(ISPRINT){
			try {
				return Log.i(tag, msg, tr);
			} catch (Exception e) {
			}
		}
		return RETURN;
	}
	
	/**
	 * 发送一条警告log消息
	 * @param tag 应用程序log的标签
	 * @param msg 实际消息
	 * @return
	 */
	public static int w(String tag,String msg){
		if(ISPRINT){
			try {
				return Log.w(tag, msg);
			} catch (Exception e) {
			}
		}
		return RETURN;
	}
	
	/**
	 * 发送带有异常跟踪信息的警告log消息
	 * @param tag 应用程序log的标签
	 * @param msg 实际消息
	 * @param tr 异常消息
	 * @return
	 */
	public static int w(String tag,String msg,Throwable tr){
		if(ISPRINT){
			try {
				return Log.w(tag, msg,tr);
			} catch (Exception e) {
			}
		}
		return RETURN;
	}
	
	/**
	 * 发送带有异常跟踪信息的警告log消息
	 * @param tag 应用程序log的标签
	 * @param tr 异常消息
	 * @return
	 */
	public static int w(String tag,Throwable tr){
		if(ISPRINT){
			try {
				// Logs only the throwable, with no message text.
				return Log.w(tag,tr);
			} catch (Exception e) {
			}
		}
		return RETURN;
	}
	
	/**
	 * 发送一条错误log消息
	 * @param tag 应用程序log的标签
	 * @param msg 实际消息
	 * @return
	 */
	public static int e(String tag,String msg){
		if(ISPRINT){
			try {
				return Log.e(tag, msg);
			} catch (Exception e) {
			}
		}
		return RETURN;
	}
	
	/**
	 * 发送带有异常跟踪信息的错误log消息
	 * @param tag
	 * @param msg
	 * @param tr
	 * @return
	 */
	public static int e(String tag,String msg,Throwable tr){
		if(ISPRINT){
			try {
				return Log.e(tag, msg,tr);
			} catch (Exception e) {
			}
		}
		return RETURN;
	}
	
	/**
	 * 获取堆栈信息
	 * @param throwable 
	 * @return
	 */
	public static String getStackTraceString(Throwable throwable){
		String str ="";
		// A null throwable yields an empty string rather than a NullPointerException.
		if(throwable ==null){
			return str;
		}
		
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// printStackTrace writes the full trace, including any chained causes, into the
		// StringWriter, and the writer's contents become the result.
		throwable.printStackTrace(pw);
		return sw.toString();
	}
}
