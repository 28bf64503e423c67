/*
 * Interceptor step that fetches upload tokens from the policy service. requestTokens builds signed
 * query parameters through getTokenParams and appendHttpSig, fetches the raw response with
 * requestStrategy and parses it into TokenCache items. requestStrategy sends one GET with an
 * Access-Token header through the first proxy the system selects, and turns non-200 replies or
 * bodies holding err_msg into HttpException. Each request, failed or not, appends a step record
 * with the HTTP code and timeouts to the call's statics.
 */
package com.renvozo.puff.meitu;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffCall;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.PuffStepInfo;
import com.renvozo.puff.error.HttpException;
import com.renvozo.puff.error.PuffError;
import com.renvozo.puff.interceptor.PrepareToken;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.token.TokenCache;
import com.renvozo.puff.utils.PuffStatics;
import com.renvozo.secret.SigEntity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取上传策略 Token 的拦截器
 */
public class MTPrepareToken extends PrepareToken {

    /**
     * App id passed to SigEntity.generatorSig together with the signed fields.
     */
    private static final String HTTPSIG_APPID = "YOUR_HTTPSIG_APP_ID";

    private static final String HOST_FORMAL = "https://policy.example/";
    private static final String HOST_TEST = "http://policy-test.example/";
    /**
     * Used both as the URL path after the host and as the path the signature covers, so the two
     * stay in step.
     */
    private static final String TOKEN_PATH = "upload/policy";
    /** A setting that points the token requests at another host (tests: the backend stand-in). */
    private static final String HOST_PROPERTY = "drarizo.puff.url";

    /**
     * 获取系统配置是否有代理设置
     *
     * @param urlStr 主机Url
     */
    private Proxy getRequestProxy(String urlStr, PuffConfig config) {
        // Takes the first proxy the default ProxySelector offers for the URL, and falls back to a
        // direct connection when the list is null or empty.
        java.util.List<Proxy> proxyList = ProxySelector.getDefault().select(URI.create(urlStr));
        if (proxyList != null && proxyList.size() > 0) {
            return proxyList.get(0);
        } else {
            return Proxy.NO_PROXY;
        }
    }

    @Override
    public String getInterceptorName() {
        return MTPrepareToken.class.getSimpleName();
    }

    protected void appendHttpSig(String path, Map<String, String> params, PuffCall chain) {
        // String.valueOf turns a missing token into the text "null", which is then signed.
        String accessToken = String.valueOf(chain.getPuffBean().getPuffOption().getExtra(MPuffConstant.EXTRA_ACCESS_TOKEN));
        // The signed values are app, type, count, access token and suffix in that order, read back
        // from params, so getTokenParams must fill them first.
        SigEntity sigEntity = SigEntity.generatorSig(path, new String[]{
                params.get("app"), params.get("type"), params.get("count"), accessToken, params.get("suffix")
        }, HTTPSIG_APPID);
        params.put("sig", sigEntity.sig);
        params.put("sigTime", sigEntity.sigTime);
        params.put("sigVersion", sigEntity.sigVersion);
    }

    protected HashMap<String, String> getTokenParams(PuffCall chain, int count) {
        PuffBean puffBean = chain.getPuffBean();

        // LinkedHashMap keeps insertion order, so the query string lists app, type, count and
        // suffix, then the sig fields appended by appendHttpSig.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("app", puffBean.getModule());
        params.put("type", puffBean.getPuffFileType().getTag());
        params.put("count", String.valueOf(count));
        String fileSuffix = puffBean.getFileSuffix();
        // A null suffix is sent and signed as an empty string.
        params.put("suffix", fileSuffix == null ? "" : fileSuffix);
        appendHttpSig(TOKEN_PATH, params, chain);
        return params;
    }

    protected String requestStrategy(Map<String, String> params, PuffCall chain) throws Exception {
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        String StreamResult = null;
        String requestUrl = null;

        PuffConfig puffConfig = chain.getPuffConfig();
        PuffOption puffOption = chain.getPuffBean().getPuffOption();
        PuffStatics statics = chain.getStatics();
        String accessToken = (String) puffOption.getExtra(MPuffConstant.EXTRA_ACCESS_TOKEN);

        // The config timeouts are long milliseconds narrowed to int for HttpURLConnection.
        int connectTimeout = (int) puffConfig.tokenConnectTimeoutMillis;
        int readTimeout = (int) puffConfig.tokenReadTimeoutMillis;
        int httpCode = -1;  // 接口返回的 HTTP 状态码
        try {
            // A system property named by HOST_PROPERTY takes precedence; otherwise isTestServer
            // picks between the test and formal hosts.
            StringBuilder urlBuilder = new StringBuilder(System.getProperty(HOST_PROPERTY, puffConfig.isTestServer ? HOST_TEST : HOST_FORMAL));
            urlBuilder.append(TOKEN_PATH);
            if (params != null && !params.isEmpty()) {
                urlBuilder.append("?");
                Set<Map.Entry<String, String>> entrySet = params.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    urlBuilder.append(entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue(), "utf-8"))
                            .append("&");
                }
                // Drops the trailing & left by the loop, so app=a&type=b& becomes app=a&type=b.
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            }
            requestUrl = urlBuilder.toString();

            PLog.debug("strategy url : %s", requestUrl);
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection(getRequestProxy(requestUrl, puffConfig));  // 支持http代理的设置
            conn.setRequestMethod("GET");
            conn.addRequestProperty("Access-Token", accessToken);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoOutput(false);
            conn.connect();
            // Captured before the body is read so the step record can report the code even when
            // reading fails; it stays -1 if no response arrived.
            httpCode = conn.getResponseCode();

            InputStream input;
            try {
                input = conn.getInputStream();
            } catch (Throwable inputError) {
                PLog.debug("请求token 的时候发生读取流异常! error: %s", inputError.toString());
                // HttpURLConnection throws from getInputStream on 4xx and 5xx replies, so the
                // error stream is read instead to keep the server's message; when there is no
                // error stream the original failure is rethrown.
                input = conn.getErrorStream();  // 读取 4xx、5xx 的错误响应
                if (input == null) {
                    throw inputError;
                }
            }

            reader = new BufferedReader(new InputStreamReader(input));
            StringBuilder strBuff = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                strBuff.append(line);
            }
            StreamResult = strBuff.toString();
            PLog.debug("Token Response length:" + StreamResult.length());
            // 根据返回信息检查
            if (conn.getResponseCode() != 200) {
                PLog.warn("Puff token response code: " + conn.getResponseCode());
                throw new HttpException(requestUrl, conn.getResponseCode(), StreamResult);  // 将服务器捕获信息写入
            }
            // A 200 body that contains err_msg anywhere is treated as a failure with code -102.
            if (StreamResult.contains("err_msg")) {  // 服务器返回200，但是有错误信息
                throw new HttpException(requestUrl, -102, StreamResult);
            }
        } catch (Throwable e) {
            try {
                PLog.debug(e);
                // Throwables that PuffError maps to -999 are wrapped as an HttpException with code
                // -1 and the throwable text; all others are rethrown as they are.
                if (PuffError.statusCodeByThrowable(e) == -999) {
                    throw new HttpException(requestUrl, -1, e.toString());
                } else {
                    throw e;
                }
            } finally {
                // Runs on every failure path before the exception leaves. It records the code and
                // message, then releases the reader and connection.
                statics.addStepInfo(new PuffStepInfo(getInterceptorName() + ".requestStrategy(httpCode:" + httpCode + ",exception:" + e.getMessage() + ",timeoutConfig:connect=" + connectTimeout + ",read=" + readTimeout + ")"));
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Throwable ignore) {
                    PLog.error(ignore);
                }
            }
        }

        // Success path: records the step with exception:no and releases the reader and connection;
        // errors while closing are only logged.
        statics.addStepInfo(new PuffStepInfo(getInterceptorName() + ".requestStrategy(httpCode:" + httpCode + ",exception:no,timeoutConfig:connect=" + connectTimeout + ",read=" + readTimeout + ")"));
        try {
            reader.close();
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Throwable ignore) {
            PLog.error(ignore);
        }

        return StreamResult;
    }


    @Override
    protected List<TokenCache.TokenItem> requestTokens(PuffCall chain, int count) throws Exception {
        String result = requestStrategy(getTokenParams(chain, count), chain);
        List<TokenCache.TokenItem> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Elements without an order array produce no TokenItem, while an element whose
                // names match no child still yields an item with zero tokens.
                JSONArray jsonArray1 = jsonObject.optJSONArray("order");
                if (jsonArray1 == null) {
                    continue;
                }

                List<Puff.Token> tokens = new ArrayList<>();
                for (int j = 0; j < jsonArray1.length(); j++) {
                    String name = jsonArray1.optString(j);
                    JSONObject childObject = jsonObject.optJSONObject(name);
                    if (childObject == null) {
                        continue;
                    }

                    Puff.Token token = new Puff.Token();
                    // key, ttl, url, backup_url, connect_timeout and socket_timeout use getters
                    // that throw when missing, which fails the whole request; the other fields
                    // fall back to empty strings or 0.
                    token.key = childObject.getString("key");
                    token.token = childObject.optString("token");
                    token.bucket = childObject.optString("bucket");
                    // ttl is in seconds: ttl 3600 gives an expiry 3,600,000 ms after the parse
                    // time.
                    token.expireTimeMillis = System.currentTimeMillis() + childObject.getLong("ttl") * 1000;
                    String url = childObject.getString("url");
                    String backup_url = childObject.getString("backup_url");
                    String quicUrl = childObject.optString("quic_url");
                    String fopUrl = childObject.optString("fop_url");
                    // 分块上传地址
                    String chunkDataUrl = childObject.optString("data");
                    Puff.Server server = new Puff.Server(name, quicUrl, url, backup_url, fopUrl);
                    // 分块大小
                    long chunkSize = childObject.optInt("chunk_size", 0);
                    // 分块阈值
                    int threshold_size = childObject.optInt("threshold_size", 0);
                    // 上传线程数
                    int thread_num = childObject.optInt("thread_num", 0);

                    // 设置分块上传地址
                    server.setChunkDataUrl(chunkDataUrl);
                    server.setSize(chunkSize, threshold_size, 4194304L); // 4 MB
                    server.setUploadThreads(thread_num);
                    // Both timeouts arrive in seconds and are passed on in milliseconds, so 10
                    // becomes 10000.
                    server.setTimeout(childObject.getLong("connect_timeout") * 1000, childObject.getLong("socket_timeout") * 1000);
                    token.server = server;
                    tokens.add(token);
                }

                Puff.Token[] rsTokens = tokens.toArray(new Puff.Token[tokens.size()]);
                TokenCache.TokenItem item = new TokenCache.TokenItem(rsTokens);
                // Marks each item with the server environment it came from, read from the config
                // at parse time.
                item.isTest = chain.getPuffConfig().isTestServer;
                list.add(item);
            }
        } catch (Throwable e) {
            PLog.error(e);
            throw e;
        }

        PLog.debug("请求获得token 数量: %d", list.size());
        return list;
    }
}
