// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.poi.PoiSearch): a nearby search in the stand-in's
// place list (core.PlaceList): places whose name or address holds the keyword, within the radius, nearest first,
// one page; reported on the main thread, RESULT_NOT_FOUND when none.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * The place file is read and filtered on the calling thread, and only the listener call is
	 * posted; the SDK sends the search to Baidu's servers instead.
	 */
	public void searchNearby(final PoiNearbySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo p : PlaceList.load()) {
			if ((p.name.contains(option.keyword) || p.address.contains(option.keyword))
					&& distance(option.location, p.location) <= option.radius) {
				found.add(p);
			}
		}
		Collections.sort(found, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(distance(option.location, a.location), distance(option.location, b.location));
			}
		});
		int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
		final PoiResult result = new PoiResult();
		result.pois = found.subList(from, Math.min(found.size(), from + option.pageCapacity));
		if (result.pois.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
	}

	// 两点间的球面距离, 单位米
	static double distance(LatLng a, LatLng b) {
		double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	public void destroy() {
		listener = null;
	}
}
