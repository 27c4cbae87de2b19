// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.sug.SuggestionResult): the suggested places,
// or RESULT_NOT_FOUND with no list.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
	List<SuggestionInfo> suggestions;

	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}

	public static class SuggestionInfo {
		public String key;
	}
}
