package com.renvozo.puff.error;

/**
 * A request to the upload servers failed: its URL, status (or a negative code) and the answer.
 */
public class HttpException extends Exception {
    private final String url;
    private final int responseCode;
    private final String responseMessage;

    public HttpException(String url, int responseCode, String responseMessage) {
        super("HTTP " + responseCode + " " + url + ": " + responseMessage);
        this.url = url;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public String getUrl() {
        return url;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
