/*
 * Background thread started after the server accepts a login. It downloads the third-party avatar
 * through FileUtils, then posts the boolean result to the activity's ResultHandler under
 * downloadUserAvatarComplete, and that message is what closes the login screen.
 */
package com.brirefen.mengyin.wxapi;

import android.os.Looper;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.FileUtils;

class AvatarDownloadThread extends Thread {
	final LoginResponseCallback loginResponse;

	AvatarDownloadThread(LoginResponseCallback loginResponse) {
		super();
		this.loginResponse = loginResponse;
	}

	@Override
	public void run() {
		super.run();
		// loop() below needs a looper on this thread, so one is prepared first.
		Looper.prepare();
		boolean isSuccess = FileUtils.downloadFile(loginResponse.userInfo.getAvatarUrl(), "userHeadSculpture");
		Message message = loginResponse.userInfoHandler.activity.resultHandler.obtainMessage();
		// ResultHandler only checks msg.what, so this flag does not change what the user sees.
		message.obj = isSuccess;
		message.what = Constant.Handler.downloadUserAvatarComplete;
		loginResponse.userInfoHandler.activity.resultHandler.sendMessage(message);
		// Nothing is posted to this thread's own queue: quit it so that loop returns and the thread ends.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
