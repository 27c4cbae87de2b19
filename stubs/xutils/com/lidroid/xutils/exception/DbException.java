// Replacement for xUtils 2 DbException (own code written from the callers): a failed database call.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
