/*
 * Validates the feedback form and sends it once. The content must be non-empty and at most 200
 * characters, and the network must be connected; the checks run in that order, and each failure is
 * shown as a toast. The submitted flag blocks repeat requests while one is in flight, and
 * SuggestionFeedbackCallback either closes the screen or clears the flag.
 */
package com.brirefen.mengyin.activity;

import android.text.TextUtils;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestSuggestionFeedback;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.viewstate.NetStateManager;
import com.brirefen.mengyin.widget.ClickCallback;

class SuggestionSubmitListener implements ClickCallback {

    final SuggestionFeedbackActivity activity;

    SuggestionSubmitListener(SuggestionFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (TextUtils.isEmpty(activity.contentEditText.getText())) {
            activity.showToastMessage(activity.getString(R.string.suggestion_feedback_null));
        } else if (activity.contentEditText.getText().length() > 200) {
            activity.showToastMessage(activity.getString(R.string.suggestion_feedback_too_long));
        } else if (!NetStateManager.connected) {
            activity.showToastMessage(activity.getString(R.string.network_connection_not_available_please_check_network));
        } else {
            // A second tap while a request is pending does nothing and shows no message.
            if (!activity.submitted) {
                activity.submitted = true;
                HttpRequests request = new HttpRequests(new SuggestionFeedbackCallback(this));
                RequestSuggestionFeedback requestSuggestionFeedback = new RequestSuggestionFeedback();
                requestSuggestionFeedback.setSuggestionFeedbackContent(activity.contentEditText.getText().toString());
                requestSuggestionFeedback.setContact(activity.contactEditText.getText().toString());
                PreferenceHelper preferences = new PreferenceHelper();
                // Logged-out users are sent with userId -1; the userId preference is read only
                // when isLogin is true.
                requestSuggestionFeedback.setUserId((preferences.getBoolean("isLogin").booleanValue()) ? preferences.getInt("userId")
                        : -1);
                requestSuggestionFeedback.setPackageNo(String.valueOf(Constant.BaseSet.PACKAGE_NO));
                requestSuggestionFeedback.setPhoneModel(DeviceInfo.getDeviceModel());
                requestSuggestionFeedback.setSoftwareVersion(DeviceInfo.getVersionCode());
                requestSuggestionFeedback.setAndroidVersion(DeviceInfo.getSdkVersion());
                request.clientAddSuggestionFeedback(requestSuggestionFeedback);
            }

        }
    }
}
