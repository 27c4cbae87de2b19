/*
 * Shows the second home page: it keeps the layout's one button, labels it "位置" and attaches
 * PositionClickListener with this fragment.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brirefen.mengyin.R;

/**
 * 首页第二页
 */
public class HomePageSecondFragment extends BaseFragment {

    Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_second, null);
        // The button is found by id without injection, so it must exist in this layout.
        button = (Button) view.findViewById(R.id.button2);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        button.setText("位置");
        button.setOnClickListener(new PositionClickListener(this));
    }

}
