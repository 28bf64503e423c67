/*
 * Hands the response body to the subclass as an InputStream together with the status code and
 * headers, routing start and error events to onRequestStart and onFailure.
 */
package com.renvozo.my.skinsdk.http.callback;

import com.renvozo.my.skinsdk.http.HttpRequest;
import com.renvozo.my.skinsdk.http.HttpResponse;
import com.renvozo.my.skinsdk.http.base.HttpCallback;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public abstract class StreamCallback extends HttpCallback {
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
      this.onSuccess(response.getResponse().code(), response.getHeaders(),
          response.getResponse().body().byteStream());
    } catch (Exception e) {
      if (response.getRequest().isExecuting()) {
        this.onRequestStart(response.getRequest());
      } else {
        this.onFailure(getTask(), e);
      }
    }
  }

  public void onRequestStart(HttpRequest task) {
  }

  public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, InputStream t);

  public abstract void onFailure(HttpRequest task, Exception e);
}
