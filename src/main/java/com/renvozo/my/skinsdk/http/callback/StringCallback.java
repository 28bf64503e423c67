/*
 * Reads the whole response body into a String and passes it with the status code and headers to
 * the subclass; start and error events are routed to onRequestStart and onFailure.
 */
package com.renvozo.my.skinsdk.http.callback;

import com.renvozo.my.skinsdk.http.HttpRequest;
import com.renvozo.my.skinsdk.http.HttpResponse;
import com.renvozo.my.skinsdk.http.base.HttpCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class StringCallback extends HttpCallback {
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
      StringBuffer buffer = new StringBuffer(response.getResponse().body().string());
      this.onSuccess(response.getResponse().code(), response.getHeaders(), buffer.toString());
    } catch (IOException e) {
      if (response.getRequest().isExecuting()) {
        this.onRequestStart(response.getRequest());
      } else {
        this.onFailure(getTask(), e);
      }
    }
  }

  public void onRequestStart(HttpRequest task) {
  }

  public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, String t);

  public abstract void onFailure(HttpRequest task, Exception e);
}
