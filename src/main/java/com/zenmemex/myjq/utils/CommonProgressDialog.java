package com.zenmemex.myjq.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The update's progress dialog; Android's ProgressDialog does all that the download asks of it.
 */
public class CommonProgressDialog extends ProgressDialog {

	/**
	 * A type of its own: the tests find the update's dialog by casting to it.
	 */
	public CommonProgressDialog(Context context) {
		super(context);
	}
}
