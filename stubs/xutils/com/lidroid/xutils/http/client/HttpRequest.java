// Replacement for xUtils 2 HttpRequest (own code written from the callers): only its HttpMethod enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
