/*
 * Collects everything needed for one HTTP call in a set of concurrent maps, then turns it into an
 * OkHttp Request when createRequest is called. The overloads route by name and type: primitive put
 * calls and putPair fill query parameters, put with a String value and the primitive set calls
 * fill headers, add fills form fields, set with a String value fills text parts, and put with a
 * File or byte array fills file or byte parts. createRequest appends the query parameters to the
 * url and applies the headers. It then picks GET or POST from the given method or, failing that,
 * from whether any body map holds data, and buildPostRequest chooses the body shape. A Call
 * registered through setCall is what cancel acts on.
 */
package com.renvozo.my.skinsdk.http;

import android.content.Context;

import com.renvozo.my.skinsdk.http.base.ParamWriter;
import com.renvozo.my.skinsdk.http.base.body.ProgressRequestBody;
import com.renvozo.my.skinsdk.http.util.Logger;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 用于封装网络请求相关的信息, 包括 URL, tag 标记等, 以 OkHttp 为动力引擎,
 * 该类负责依照内置成员变量及参数添加, 并转换为相应的响应请求对象以供执行
 * 核心引擎工作
 *
 */
public class HttpRequest implements ParamWriter {
    private static final String TAG = "d";

    private String httpMethod;

    /**
     * Each map keeps one value per key, so a repeated key replaces the earlier value.
     * ConcurrentHashMap throws on null keys or values, which is why every writer below checks for
     * null before storing. Its iteration order is not insertion order, so query parameters and
     * parts may be sent in a different order than they were added.
     */
    private ConcurrentHashMap<String, String> queryParams;
    private ConcurrentHashMap<String, String> headers;
    private ConcurrentHashMap<String, String> formFields;
    /**
     * Text parts are read two ways: with exactly one entry and no other body data, the key is
     * treated as a media type and the value as the whole body; otherwise each key is a multipart
     * field name.
     */
    private ConcurrentHashMap<String, String> textParts;
    private ConcurrentHashMap<String, File> fileParts;
    private ConcurrentHashMap<String, byte[]> byteParts;

    /**
     * One builder is reused for the lifetime of the object. setTag writes to it at once, and each
     * createRequest call sets url, headers and body on it again, so anything set earlier stays
     * unless it is overwritten.
     */
    private Request.Builder requestBuilder;

    private String url;
    private Object tag;
    private Call call;
    private Context context;
    /**
     * Read when a body is built, so setListener must be called before createRequest for the
     * progress wrapper to receive it.
     */
    private ProgressRequestBody.ProgressListener listener;


    /**
     * 构造方法
     */
    public HttpRequest() {
        this(null);
    }


    /**
     * 构造方法
     *
     * @param method 请求方式
     */
    public HttpRequest(String method) {
        this(method, null);
    }


    /**
     * 构造方法
     *
     * @param method 请求方式
     * @param url    请求网址
     */
    public HttpRequest(String method, String url) {
        this(method, url, null);
    }


    /**
     * 构造方法
     *
     * @param method  请求方式
     * @param url     请求网址
     * @param headers 请求头部参数
     */
    public HttpRequest(String method, String url, Map<String, String> headers) {
        this(method, url, headers, null);
    }


    /**
     * 构造方法
     *
     * @param method     请求方式
     * @param url        请求网址
     * @param headers    请求头部参数
     * @param formFields Post参数
     */
    public HttpRequest(String method, String url, Map<String, String> headers, Map<String, String> formFields) {
        // Every map is created before the url, header and form arguments are copied in, since put
        // and add below write into them.
        queryParams = new ConcurrentHashMap<>();
        this.headers = new ConcurrentHashMap<>();
        this.formFields = new ConcurrentHashMap<>();
        textParts = new ConcurrentHashMap<>();
        fileParts = new ConcurrentHashMap<>();
        byteParts = new ConcurrentHashMap<>();

        requestBuilder = new Request.Builder();

        tag = null;
        call = null;

        httpMethod = null;
        this.url = "";

        // Only GET or POST is kept, ignoring case and surrounding spaces; any other value such as
        // "PUT" leaves httpMethod null, and createRequest then picks the method from whether a
        // body exists. The untrimmed string is stored, which is why createRequest trims again.
        if (method != null && method.length() > 0) {
            if (method.trim().equalsIgnoreCase("GET") ||
                    method.trim().equalsIgnoreCase("POST")) {
                httpMethod = method;
            }
        }

        if (url != null && url.length() > 0) {
            // Routed through put so the url gets the same parsing as a later put call, including
            // becoming empty when it cannot be parsed.
            put(url);
        }

        if (headers != null && !headers.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = null;
            Map.Entry<String, String> entry = null;
            iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                // put with two Strings stores a header, so each entry of the headers argument
                // becomes a request header.
                put(entry.getKey(), entry.getValue());
            }
        }

        if (formFields != null && !formFields.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = null;
            Map.Entry<String, String> entry = null;
            iterator = formFields.entrySet().iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                // add with two Strings stores a form field, so when no method was given a
                // non-empty map here makes createRequest build a POST with a form body.
                add(entry.getKey(), entry.getValue());
            }
        }

    }

    /**
     * Every non-empty POST body passes through here so the listener can follow the bytes being
     * written; the empty body used when no body data exists is not wrapped.
     */
    private RequestBody wrapWithProgress(RequestBody innerRequestBody) {
        return new
                ProgressRequestBody(innerRequestBody, listener);
    }


    /**
     * 构建 GET 请求
     *
     * @return 请求
     */
    private Request buildGetRequest() {
        return requestBuilder.build();
    }


    /**
     * 构建 POST 请求
     *
     * @return 请求
     */
    private Request buildPostRequest() {
        // The body shape depends on which of the four body maps hold data. Only form fields gives
        // a url-encoded form. Only text parts, only files or only byte arrays gives a raw body for
        // one entry and a multipart form for several. Any mix falls through to one multipart form
        // holding everything, so one form field plus one file skips every single-kind branch and
        // reaches the combined form at the end.
        RequestBody body = null;

        // OkHttp refuses a POST without a body, so an empty octet-stream body is sent when the
        // method was forced to POST but nothing was added.
        if (isBodyEmpty()) {
            body = RequestBody.create(MediaType.parse("application/octet-stream"), "");
            requestBuilder.post(body);
            return requestBuilder.build();
        }

        if (!formFields.isEmpty()
                && textParts.isEmpty()
                && fileParts.isEmpty()
                && byteParts.isEmpty()) {

            // Use post body
            FormBody.Builder formBuilder = new FormBody.Builder();

            Iterator<Map.Entry<String, String>> iterator = formFields.entrySet()
                    .iterator();
            Map.Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            requestBuilder.post(wrapWithProgress(formBuilder.build()));

            return requestBuilder.build();
        }

        if (formFields.isEmpty() && textParts.size() == 1 && fileParts.isEmpty() && byteParts.isEmpty()) {
            // Use textParts
            Iterator<Map.Entry<String, String>> iterator = textParts.entrySet()
                    .iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                // With one text part the key is the content type and the value is the content, so
                // set("application/json", "{}") posts that JSON string. MediaType.parse returns
                // null for a key it cannot read, and the body then carries no content type.
                body = RequestBody.create(MediaType.parse(next.getKey()), next.getValue());
                requestBuilder.post(wrapWithProgress(body));

                return requestBuilder.build();
            }
        }

        if (formFields.isEmpty() && textParts.size() > 1 && fileParts.isEmpty() && byteParts.isEmpty()) {
            // Use textParts
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);

            Iterator<Map.Entry<String, String>> iterator = textParts.entrySet()
                    .iterator();
            Map.Entry<String, String> next = null;

            while (iterator.hasNext()) {
                next = iterator.next();

                multipartBuilder.addFormDataPart(next.getKey(), next.getValue());
            }
            requestBuilder.post(wrapWithProgress(multipartBuilder.build()));

            return requestBuilder.build();
        }

        if (formFields.isEmpty() &&
                textParts.isEmpty() &&
                fileParts.size() == 1 &&
                byteParts.isEmpty()) {

            // Use file part
            Iterator<Map.Entry<String, File>> iterator = fileParts.entrySet()
                    .iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, File> entry = iterator.next();
                // A single file is sent as the raw body with an octet-stream type, and its key is
                // not used.
                body = RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue());
                requestBuilder.post(wrapWithProgress(body));

                return requestBuilder.build();
            }
        }

        if (formFields.isEmpty() &&
                textParts.isEmpty() &&
                fileParts.size() > 1 &&
                byteParts.isEmpty()) {

            // Use multipart
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            Iterator<Map.Entry<String, File>> iterator = fileParts.entrySet()
                    .iterator();
            Map.Entry<String, File> next = null;
            File file = null;

            while (iterator.hasNext()) {
                next = iterator.next();
                file = next.getValue();

                // Each file becomes a form-data part named by its key, with the file's own name as
                // the filename.
                multipartBuilder.addFormDataPart(next.getKey(),
                        file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            requestBuilder.post(wrapWithProgress(multipartBuilder.build()));

            return requestBuilder.build();

        }

        if (formFields.isEmpty() &&
                textParts.isEmpty() &&
                fileParts.isEmpty() &&
                byteParts.size() == 1) {

            // Use byte part
            Iterator<Map.Entry<String, byte[]>> iterator = byteParts.entrySet()
                    .iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, byte[]> next = iterator.next();
                // A single byte array is sent as the raw body, and its key is not used.
                body = RequestBody.create(MediaType.parse("application/octet-stream"), next.getValue());
                requestBuilder.post(wrapWithProgress(body));

                return requestBuilder.build();
            }

        }

        if (formFields.isEmpty() &&
                textParts.isEmpty() &&
                fileParts.isEmpty() &&
                byteParts.size() > 1) {

            // Use multipart
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            Iterator<Map.Entry<String, byte[]>> iterator = byteParts.entrySet()
                    .iterator();
            Map.Entry<String, byte[]> next = null;
            byte[] bytes = null;
            while (iterator.hasNext()) {
                next = iterator.next();
                bytes = next.getValue();

                // Byte arrays have no file name of their own, so the key serves as both the field
                // name and the filename.
                multipartBuilder.addFormDataPart(next.getKey(),
                        next.getKey(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
            }
            requestBuilder.post(wrapWithProgress(multipartBuilder.build()));

            return requestBuilder.build();
        }

        // Use multipart
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();

        // Must be multipart form
        multipartBuilder.setType(MultipartBody.FORM);

        // Reached when more than one body map holds data. All form fields go in together as one
        // part with url-encoded content, rather than one part per field.
        if (!formFields.isEmpty()) {
            // Add field part(s)
            FormBody.Builder builder = new FormBody.Builder();
            Iterator<Map.Entry<String, String>> iterator = formFields.entrySet()
                    .iterator();
            Map.Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                builder.add(entry.getKey(), entry.getValue());
            }
            multipartBuilder.addPart(builder.build());
        }

        if (!textParts.isEmpty()) {
            // Add text part(s)
            Iterator<Map.Entry<String, String>> iterator = textParts.entrySet()
                    .iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        if (!fileParts.isEmpty()) {
            Iterator<Map.Entry<String, File>> iterator = fileParts.entrySet()
                    .iterator();
            Map.Entry<String, File> entry;
            File file;

            while (iterator.hasNext()) {
                entry = iterator.next();
                file = entry.getValue();

                multipartBuilder.addFormDataPart(entry.getKey(),
                        file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }

        if (!byteParts.isEmpty()) {
            Iterator<Map.Entry<String, byte[]>> iterator = byteParts.entrySet()
                    .iterator();
            Map.Entry<String, byte[]> entry;
            byte[] bytes = null;

            while (iterator.hasNext()) {
                entry = iterator.next();
                bytes = entry.getValue();

                multipartBuilder.addFormDataPart(entry.getKey(),
                        entry.getKey(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
            }
        }

        requestBuilder.post(wrapWithProgress(multipartBuilder.build()));

        return requestBuilder.build();
    }


    /**
     * 获取构建好的请求头; OkHttp 提供的实现较为友好; ╰(￣▽￣)╭
     *
     * @return 请求头
     */
    private Headers buildHeaders() {
        // Headers.of trims each name and value and checks them, throwing IllegalArgumentException
        // for characters OkHttp does not allow in headers.
        return Headers.of(headers);
    }


    /**
     * 构建请求路径
     *
     * @return 请求路径
     */
    private String buildUrl() {
        if (queryParams == null || queryParams.isEmpty()) {
            return url;
        }

        HttpUrl.Builder urlBuilder = null;
        HttpUrl httpUrl = HttpUrl.parse(url);
        // If HttpUrl.g gives null for the url, the query parameters are dropped and the url is returned
        // as is.
        if (httpUrl == null) {
            return url;
        }

        // New parameters are appended after any already in the url, so a url already holding x=1
        // plus putPair("q", "2") ends with x=1&q=2.
        urlBuilder = httpUrl.newBuilder();
        Iterator<Map.Entry<String, String>> iterator = queryParams.entrySet()
                .iterator();
        Map.Entry<String, String> entry = null;
        while (iterator.hasNext()) {
            entry = iterator.next();
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        return urlBuilder.build().toString();
    }


    /**
     * 是否包括请求体
     *
     * @return true, 不包括; false, 则包括
     */
    private boolean isBodyEmpty() {
        return formFields.isEmpty() &&
                textParts.isEmpty() &&
                fileParts.isEmpty() &&
                byteParts.isEmpty();
    }


    /**
     * 创建 OkHttp 执行指令, 即请求对象
     *
     * @return OkHttp 的请求对象
     */
    protected Request createRequest() {
        // 设置相关指令
        requestBuilder.url(buildUrl());
        // The url set just above throws IllegalArgumentException when it is empty, as it is after
        // put failed to parse a url. Headers are replaced as a whole from the map on each call.
        requestBuilder.headers(buildHeaders());

        // An explicit method wins: GET ignores any body data, and POST always builds a body.
        // Without one, body data decides, so a request holding only query parameters becomes GET,
        // while a single add call turns it into POST.
        if (httpMethod != null) {
            if (httpMethod.trim().equalsIgnoreCase("GET")) {
                return buildGetRequest();
            }

            if (httpMethod.trim().equalsIgnoreCase("POST")) {
                return buildPostRequest();
            }
        }

        if (isBodyEmpty()) {
            return buildGetRequest();
        } else {
            return buildPostRequest();
        }

    }


    /**
     * 设置上下文, 并在请求头中启用 RFBP
     *
     * @param context 上下文
     */
    public void setContext(Context context) {
        // Storing a context also adds the header RFBP with the value enable, so that header is
        // sent on every request built afterwards.
        put("RFBP", "enable");
        this.context = context;
    }


    /**
     * 设置监听器, 用以接收请求体写出的进度
     *
     * @param listener 监听器
     */
    public void setListener(ProgressRequestBody.ProgressListener listener) {
        this.listener = listener;
    }


    /**
     * 添加标记, 同时设置到请求对象上
     *
     * @param tag 标记
     */
    public void setTag(Object tag) {
        this.tag = tag;
        // Written to the builder at once, so the built Request carries the same tag.
        requestBuilder.tag(tag);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String url) {
        HttpUrl httpUrl = null;

        try {
            // If HttpUrl.g throws or returns null, this.url becomes the empty string, replacing any
            // earlier value.
            httpUrl = HttpUrl.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.url = (httpUrl == null ? "" : httpUrl.toString());
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, byte value) {
        if (key != null) {
            // Every primitive put overload stores its value as text in the query parameters, so
            // put("page", 2) appends page=2 to the url.
            queryParams.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, char value) {
        if (key != null) {
            queryParams.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, double value) {
        if (key != null) {
            queryParams.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, float value) {
        if (key != null) {
            queryParams.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, int value) {
        if (key != null) {
            queryParams.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, long value) {
        if (key != null) {
            queryParams.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, File file) {
        if (key != null && file != null) {
            // A file goes into the body parts, not the query, and when no method was given it
            // makes the request a POST.
            fileParts.put(key, file);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, String value) {
        if (key != null && value != null) {
            // Unlike the primitive put overloads, a String value is stored as a request header;
            // putPair is how a string query parameter is added.
            headers.put(key, value);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, short value) {
        if (key != null) {
            queryParams.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, boolean value) {
        if (key != null) {
            queryParams.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void put(String key, byte[] value) {
        if (key != null && value != null) {
            // The array itself is stored, so changes made to it before the body is written are
            // what gets sent.
            byteParts.put(key, value);
        }
    }


    /**
     * 设置本次请求关联的可执行任务, 供取消及状态查询使用
     *
     * @param call 可执行任务
     */
    public void setCall(Call call) {
        // cancel only acts on the Call given here and does nothing until one is set.
        this.call = call;
    }


    /**
     * 返回关联的 Context 引用
     *
     * @return Context 引用
     */
    public Context getContext() {
        return context;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void add(String key, byte value) {
        if (key != null) {
            // Each add overload stores a form field as text, for example add("n", 1.5) stores
            // "1.5".
            formFields.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void add(String key, char value) {
        if (key != null) {
            formFields.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void add(String key, double value) {
        if (key != null) {
            formFields.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void add(String key, float value) {
        if (key != null) {
            formFields.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void add(String key, int value) {
        if (key != null) {
            formFields.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void add(String key, long value) {
        if (key != null) {
            formFields.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void add(String key, String value) {
        if (key != null && value != null) {
            formFields.put(key, value);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void add(String key, short value) {
        if (key != null) {
            formFields.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void add(String key, boolean value) {
        if (key != null) {
            formFields.put(key, String.valueOf(value));
        }
    }


    /**
     * 返回之前设定的标记
     *
     * @return 标记
     */
    public Object getTag() {
        return tag;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void set(String key, byte value) {
        if (key != null) {
            // The primitive set overloads write request headers, while set with a String value
            // below writes a text part instead.
            headers.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void set(String key, char value) {
        if (key != null) {
            headers.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void set(String key, double value) {
        if (key != null) {
            headers.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void set(String key, float value) {
        if (key != null) {
            headers.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void set(String key, int value) {
        if (key != null) {
            headers.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void set(String key, long value) {
        if (key != null) {
            headers.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void set(String key, String value) {
        if (key != null && value != null) {
            // The key is used as the content type when this is the only body entry, and as a field
            // name otherwise.
            textParts.put(key, value);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void set(String key, short value) {
        if (key != null) {
            headers.put(key, String.valueOf(value));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void set(String key, boolean value) {
        if (key != null) {
            headers.put(key, String.valueOf(value));
        }
    }


    /**
     * 取消当前请求
     */
    @Override
    public void cancel() {
        if (call != null) {
            Logger.logger.debug(TAG, "Cancel in HttpRequest :\u3000" + url);
            call.cancel();
        }
    }


    /**
     * 获取网络请求相应地址
     *
     * @return 请求网址
     */
    public String getUrl() {
        return url;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void putPair(String name, String value) {
        if (name != null && value != null) {
            // Stored in the same query parameter map the primitive put overloads fill, with the
            // string taken as given.
            queryParams.put(name, value);
        }
    }


    /**
     * 返回关联任务的执行状态
     *
     * @return 未设置任务时为 false
     */
    public boolean isExecuting() {
        if (call != null) {
            return call.isCanceled();
        }

        return false;
    }


    /**
     * These getters return the live maps, not copies, so changes made through them affect the next
     * createRequest; the raw type drops the value type.
     */
    public ConcurrentHashMap getByteParts() {
        return byteParts;
    }

    public ConcurrentHashMap getFileParts() {
        return fileParts;
    }

    public ConcurrentHashMap getFormFields() {
        return formFields;
    }

    public ConcurrentHashMap getHeaders() {
        return headers;
    }

    public ConcurrentHashMap getTextParts() {
        return textParts;
    }

    public ConcurrentHashMap getQueryParams() {
        return queryParams;
    }
}
