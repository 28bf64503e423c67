package com.renvozo.my.skinsdk.http.callback;

import com.renvozo.my.skinsdk.http.HttpRequest;
import com.renvozo.my.skinsdk.http.HttpResponse;
import com.renvozo.my.skinsdk.http.base.HttpCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Delivers the whole response body to subclasses as a byte array. Start events go to
 * onRequestStart and errors go to onFailure.
 */
public abstract class BytesCallback extends HttpCallback {

	@Override
	public final void onStart(HttpRequest task) {
		onRequestStart(task);
	}
	
	@Override
	public final void onError(HttpRequest task, Exception e) {
		onFailure(getTask(), e);
	}
	
	@Override
	public final void onSuccess(HttpResponse response) {

		try {
			this.onSuccess(response.getResponse().code(), response.getHeaders(), response.getResponse().body().bytes());
		} catch (IOException e) {
			// If the body read fails while the request still executes, this reports a start again.
			// Only a request that has stopped reaches onFailure.
			if (response.getRequest().isExecuting()) {
				this.onRequestStart(response.getRequest());
			} else {
				this.onFailure(getTask() ,e);
			}
		}
	}

	public void onRequestStart(HttpRequest task) {}

	public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] t);
	
	public abstract void onFailure(HttpRequest task, Exception e);

}
