// Replacement for xUtils 2 HttpException (own code written from the callers): a failed HTTP request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
