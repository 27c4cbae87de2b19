// Replacement for xUtils 2 RequestParams (own code written from the callers): parameters sent in the URL query string.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> queryParams = new ArrayList<String[]>();

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[]{name, value});
	}

	/** url加上UTF-8表单编码的查询参数 */
	String appendTo(String url) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(url);
		for (String[] p : queryParams) {
			sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(p[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}
}
