/*
 * Maps a Throwable to a short fixed message for the user by testing its type in turn. Anything
 * unmatched, including null, gets the generic default.
 */
package com.daldeto.common.util;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import network.NetworkException;

public class ExceptionMessages {
	public static String exceptionMessage(Throwable throwable) {
		String msg = "连接出错";
		if (throwable instanceof NetworkException) {
			msg = "网络错误";
		} else if (throwable instanceof UnknownHostException) {
			msg = "请检查网络配置";
		} else if (throwable instanceof ConnectException) {
			msg = "连接失败";
		} else if (throwable instanceof SocketTimeoutException) {
			msg = "连接超时";
		} else if (throwable instanceof SocketException) {
			msg = "服务器异常";
		}
		return msg;
	}
}
