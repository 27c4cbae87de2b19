/*
 * Carries two lists from one response: the latest hot words and the ids of hot words that have
 * expired. The lists are independent, and either may be null when absent. This class does not
 * relate the lists or remove expired entries from the latest list.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.ExpiredHotWordIdInfo;
import com.brirefen.mengyin.bean.HotWordInfo;

import java.util.List;

public class RespondHotWordAndExpiredIdList {
	private List<HotWordInfo> latestHotWordList;
	private List<ExpiredHotWordIdInfo> expiredHotWordList;

	public List<HotWordInfo> getLatestHotWordList() {
		return latestHotWordList;
	}

	public void setLatestHotWordList(List<HotWordInfo> latestHotWordList) {
		this.latestHotWordList = latestHotWordList;
	}

	public List<ExpiredHotWordIdInfo> getExpiredHotWordList() {
		return expiredHotWordList;
	}

	public void setExpiredHotWordList(List<ExpiredHotWordIdInfo> expiredHotWordList) {
		this.expiredHotWordList = expiredHotWordList;
	}

	@Override
	public String toString() {
		return "RespondHotWordAndExpiredIdList{" +
				"latestHotWordList=" + latestHotWordList +
				", expiredHotWordList=" + expiredHotWordList +
				'}';
	}
}
