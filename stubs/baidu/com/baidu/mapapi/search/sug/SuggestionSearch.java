// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.sug.SuggestionSearch): suggests the places of
// the stand-in's place list (core.PlaceList) whose name holds the keyword, in the given city ("北京" matches
// "北京市"); reported on the main thread (RESULT_NOT_FOUND and no list when none).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads and filters the place file on the calling thread on every call, posting only the
	 * listener call; the SDK asks Baidu's servers instead.
	 */
	public void requestSuggestion(SuggestionSearchOption option) {
		final SuggestionResult result = new SuggestionResult();
		result.suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (PoiInfo p : PlaceList.load()) {
			if (p.name.contains(option.keyword) && (option.city == null || p.city.contains(option.city))) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = p.name;
				result.suggestions.add(info);
			}
		}
		if (result.suggestions.isEmpty()) {
			result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
			result.suggestions = null;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
