/*
 * Reads the response body as text and parses it into a JSONObject handed to the subclass with the
 * status code and headers; start and error events are routed to onRequestStart and onFailure.
 */
package com.renvozo.my.skinsdk.http.callback;

import com.renvozo.my.skinsdk.http.HttpRequest;
import com.renvozo.my.skinsdk.http.HttpResponse;
import com.renvozo.my.skinsdk.http.base.HttpCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback extends HttpCallback {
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
    JSONObject jsonObject = null;

    try {
      jsonObject = new JSONObject(response.getResponse().body().string());
      onSuccess(response.getResponse().code(), response.getHeaders(), jsonObject);
    } catch (JSONException e) {
      // A body that is not valid JSON is handled like a read failure: onStart forwards to
      // onRequestStart while the request is executing, otherwise onFailure receives the
      // JSONException.
      if (response.getRequest().isExecuting()) {
        onStart(response.getRequest());
      } else {
        onFailure(getTask(), e);
      }
    } catch (IOException e) {
      if (response.getRequest().isExecuting()) {
        onRequestStart(response.getRequest());
      } else {
        onFailure(getTask(), e);
      }
    }
  }

  public void onRequestStart(HttpRequest task) {
  }

  public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, JSONObject t);

  public abstract void onFailure(HttpRequest task, Exception e);
}
