/*
 * Returns the tapped place name to the caller as the activity result and closes the position
 * screen.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengyin.global.Constant;

class PositionItemClickListener implements AdapterView.OnItemClickListener {

    final PositionActivity activity;

    PositionItemClickListener(PositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("chooseAddress", activity.contents.get(position).getName());
        Bundle bundle = activity.getIntent().getExtras();
        // currentEditNum (default -1) and locationTag are copied from the launching intent only
        // when it carried extras, so the caller gets back the values it passed in.
        if (bundle != null) {
            intent.putExtra("currentEditNum", bundle.getInt("currentEditNum", -1));
            intent.putExtra("locationTag", bundle.getString("locationTag"));
        }
        activity.setResult(Constant.ActivityReqAndRes.resFixedPositionCode, intent);
        activity.finish();
    }
}
