/*
 * Stand-in for the afinal library's AjaxCallBack (afinal is not served by any registry here):
 * the answer of a request made through FinalHttp, delivered on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** The body of an answer with a 2xx status. */
	public void onSuccess(T t) {
	}

	/** A request that could not be made, or an answer with another status (its code in errorNo). */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
