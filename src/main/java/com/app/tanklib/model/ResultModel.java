package com.app.tanklib.model;

import android.content.Context;
import android.widget.Toast;

import com.app.tanklib.util.StringUtil;

/**
 * A server answer: statue 1 is success; data holds an object, list a list.
 */
public class ResultModel<T> {

	public int statue;

	public String message;

	public T data;

	public T list;

	public void showToast(Context context) {
		Toast.makeText(context, StringUtil.isEmpty(message) ? "请求失败" : message, Toast.LENGTH_SHORT).show();
	}

}
