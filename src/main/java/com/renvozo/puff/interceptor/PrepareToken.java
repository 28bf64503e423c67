/*
 * Supplies the current PuffCall with upload tokens before later interceptors run. Tokens come from
 * the shared TokenCache, keyed by module, file type and suffix, and are fetched through
 * requestTokens only when the cache has none. Each token's server then gets a chunk recorder and
 * key generator, and the file may be checked against the token's size limit. onHandleCommand uses
 * the same cache and request path to top up tokens in the background. onInterceptorError decides
 * the error code and whether a retry is allowed.
 */
package com.renvozo.puff.interceptor;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffCall;
import com.renvozo.puff.PuffContext;
import com.renvozo.puff.PuffStepInfo;
import com.renvozo.puff.error.FileSizeException;
import com.renvozo.puff.error.HttpException;
import com.renvozo.puff.error.PuffError;
import com.renvozo.puff.error.TokenException;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.token.TokenCache;
import com.renvozo.puff.uploader.library.recorder.FileRecorder;
import com.renvozo.puff.uploader.library.recorder.HashKeyGenerator;
import com.renvozo.puff.utils.PuffStatics;
import com.renvozo.puff.utils.PuffUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONObject;

/**
 * 拦截器：获取 token 信息。
 * -----------------------------------
 * 先从 token 缓存中读取，读取成功则将 token 数据设置到当前 PuffCall 对象中。
 * 缓存中没有时则请求 token，将结果放入缓存后再读取。
 * -----------------------------------
 */

public class PrepareToken implements Interceptor {

    /**
     * A process-wide singleton shared by every PrepareToken. Token reads and requests are made
     * while holding its monitor.
     */
    private final TokenCache mTokenCache;

    public PrepareToken() {
        super();
        mTokenCache = TokenCache.getInstance();

    }

    /**
     * For each token's server, lazily sets up the resume state. It creates a FileRecorder in the
     * cache directory "PuffCaches/<server.name>" and a HashKeyGenerator seeded with
     * "<module>-<server.name>". Objects already on the server are kept. Whichever of this method
     * and PrepareUploader.checkArgument reaches a server first decides its generator seed.
     */
    private void fillArguments(String module, Puff.Token[] tokens) throws Exception {
        for (Puff.Token token : tokens) {
            Puff.Server server = token.server;
            //1.fill arguments
            if (server.getChunkRecorder() == null) {
                //1.1 create Recorder objects
                String cacheDirName = "PuffCaches";
                File cacheDirFile = new File(PuffContext.getContext().getCacheDir(), cacheDirName);
                File uploadFile = new File(cacheDirFile, server.name);
                if (!uploadFile.exists()) {
                    uploadFile.mkdirs();
                    uploadFile.mkdir();
                }

                FileRecorder chunkRecorder = new FileRecorder(uploadFile.getAbsolutePath());
                server.setChunkRecorder(chunkRecorder);
            }
            //1.2 create keyGenerator
            if (server.getKeyGenerator() == null) {
                HashKeyGenerator hashKeyGenerator = new HashKeyGenerator(module + "-" + server.name);
                server.setKeyGenerator(hashKeyGenerator);
            }
        }
    }

    /**
     * 读取指定模块和后缀名下的令牌，如果缓存中不存在，则发起申请令牌请求
     */
    private TokenCache.TokenItem readOrRequestToken(PuffCall puffCall) throws Exception {
        // Takes one token item from the cache for the bean's module, file type and suffix, and the
        // test-server flag. A null result means nothing matched.
        PuffBean puffBean = puffCall.getPuffBean();
        //1.Read token item at one time
        TokenCache.TokenItem tokenItem =
                mTokenCache.pollToken(
                        puffBean.getModule(),
                        puffBean.getPuffFileType(),
                        puffBean.getFileSuffix(),
                        puffCall.getPuffConfig().isTestServer);
        PuffStatics statics = puffCall.getStatics();
        if (tokenItem == null) {//2.Request tokens.
            PLog.debug("本地查无 %s 的 token 缓存,需要的文件后缀为 %s, 发起 token 请求!", puffBean, puffBean.getFileSuffix());
            // Requests up to maxCacheTokenSize tokens, stores them in the cache, then polls one
            // for this call.
            tokenItem = requestToken2DB(puffCall, puffCall.getPuffConfig().maxCacheTokenSize);
        } else {
            statics.addStepInfo(new PuffStepInfo(getInterceptorName() + ".readOrRequestToken(tokenItem is not null)"));
        }
        return tokenItem;
    }

    @Override
    public synchronized Puff.Response onIntercept(Chain chain) throws Exception {
        PLog.debug("PrepareToken start");
        PuffCall puffCall = chain.getPuffCall();
        Puff.Token token = chain.getPuffCall().getCurrentToken();

        PuffStatics statics = puffCall.getStatics();
        statics.addStepInfo(new PuffStepInfo(getInterceptorName() + ".onIntercept()"));

        // A call that already has a current token skips token work and goes straight to the next
        // interceptor.
        if (token == null) {//1.readOrRequestToken
            TokenCache.TokenItem tokenItem;
            statics.tokenStartTimeMillis = System.currentTimeMillis();
            synchronized (mTokenCache) {
                tokenItem = readOrRequestToken(puffCall);
            }
            statics.tokenEndTimeMillis = System.currentTimeMillis();

            // Also reached when the requested tokens did not match this bean's suffix and the poll
            // returned nothing.
            if (tokenItem == null) { //2.throw exception if can not generate token object.
                PuffBean puffBean = puffCall.getPuffBean();
                throw new TokenException(String.format("Tokens == null! suffix: %s, filePath: %s", puffBean.getFileSuffix(), puffBean.getFilePath()));
            }
            PLog.debug("获得可用 token: %s", tokenItem.toString());

            //3.fill recorder arguments after we have token
            fillArguments(puffCall.getPuffBean().getModule(), tokenItem.tokens);

            // setTokens must come after fillArguments so the servers of these tokens are fully set
            // up. getCurrentToken is read again because setTokens decides which token is current.
            chain.getPuffCall().setTokens(tokenItem.tokens);
            //exception if there is no current token.
            Puff.Token currentToken = chain.getPuffCall().getCurrentToken();
            if (currentToken == null) {
                throw new TokenException("current Token is null.");
            }

            // Size checks run only when the bean asks for them, and only after a token exists,
            // because the limit comes from that token.
            if (puffCall.getPuffBean().isNeedCheckUploadFile()) {
                checkFileSize(puffCall.getPuffBean(), currentToken);
            }
        }

        // Proceeds with the call held by the chain, not the local variable, though both come from
        // the same getter.
        return chain.proceed(chain.getPuffCall());
    }

    protected void checkFileSize(PuffBean puffBean, Puff.Token token) throws Exception {
        // A missing file is an error only for a non-empty path. An empty path goes on to the size
        // check.
        if (!TextUtils.isEmpty(puffBean.getFilePath()) && !new File(puffBean.getFilePath()).exists()) {
            throw new FileNotFoundException("Upload File is not exists ! file path is:" + puffBean.getFilePath());
        }
        long mediaSize = puffBean.getFileSize();
        // For example, a size of 0 or -1 throws FileSizeException before the token is inspected.
        if (mediaSize <= 0) {//没有读取到正确的大小，就无法上传
            throw new FileSizeException("upload file size(" + mediaSize + ") , file path is:" + puffBean.getFilePath());
        }
        if (!TextUtils.isEmpty(token.token)) {
            JSONObject map = null;
            try {
                // Takes the token text from its last colon onward, URL-safe Base64-decodes it and
                // parses it as JSON. Any failure, including a token with no colon, is only logged,
                // and the limit check is skipped.
                String saveKey = token.token.substring(token.token.lastIndexOf(":"));
                byte[] tokenBytes = Base64.decode(saveKey, Base64.URL_SAFE);
                String tokenStr = new String(tokenBytes);
                map = new JSONObject(tokenStr);
            } catch (Throwable e) {
                PLog.warn(e);
            }

            if (map != null) {
                // A missing fsizeLimit defaults to Long.MAX_VALUE, which means no limit. For
                // example, a 10 MB file against a 5 MB limit throws, with the limit formatted for
                // display.
                long fsizeLimit = map.optLong("fsizeLimit", Long.MAX_VALUE);
                PLog.debug("Token 限制的文件大小: %d", fsizeLimit);
                if (mediaSize > fsizeLimit) {
                    throw new FileSizeException("file size large than limit " + Formatter.formatFileSize(PuffContext.getContext(), fsizeLimit));
                }
            }
        }
    }

    @Override
    public Puff.Response onInterceptorError(Throwable monstrous) {
        // Defaults to step "token" and code -999. The throwable is first replaced by whatever
        // PuffUtils.getCausedThrowable returns for it.
        Puff.Error errorMsg = new Puff.Error();
        errorMsg.step = "token";
        errorMsg.code = -999;
        monstrous = PuffUtils.getCausedThrowable(monstrous);
        String errorInfo = monstrous.getClass().getSimpleName() + ": " + monstrous.getMessage();
        if (monstrous instanceof HttpException) {
            HttpException ex = (HttpException) monstrous;
            errorMsg.code = ex.getResponseCode();
            errorMsg.message = String.format("response(%s),url(%s)", ex.getResponseMessage(), ex.getUrl());
            // An HTTP failure takes its response code. For example, a 404 gives code 404 and
            // rescueMe false, so token errors in the 4xx range are not retried.
            if (errorMsg.code >= 400 && errorMsg.code < 500) {//获取Token错误都不进行重试了
                errorMsg.rescueMe = false;
            }
        } else {
            errorMsg.code = PuffError.statusCodeByThrowable(monstrous);
        }

        // Only the HttpException branch fills in a message. Every other failure gets "SimpleName:
        // message" here.
        if (TextUtils.isEmpty(errorMsg.message)) {
            errorMsg.message = errorInfo;
        } else {
            // An HTTP message containing "err_msg" also disables retry, even for codes outside
            // 4xx.
            if (errorMsg.rescueMe && errorMsg.message.contains("err_msg")) {
                errorMsg.rescueMe = false;
            }
        }

        return new Puff.Response(errorMsg);
    }

    @Override
    public String getInterceptorName() {
        return "PrepareToken";
    }

    @Override
    public void onHandleCommand(Chain chain, PuffCommand command) {
        PLog.debug("onHandleCommand PrepareToken.java");

        // Pre-fetches tokens. It counts what is cached for the command's module, file type and
        // suffix, and requests the shortfall.
        int currentCount = mTokenCache.getCacheTokenCount(command.getModule(), command.getPuffFileType(), command.getFileSuffix());
        PLog.debug("onHandleCommand currentCount=" + currentCount);
        if (currentCount > 0) { // 进行试探，看之前的令牌是否可用
            TokenCache.TokenItem tokenItem = mTokenCache.pullToken(command.getModule(), command.getPuffFileType(), command.getFileSuffix(), false);
            // If the pulled item has already expired, the cache for this key is cleared and
            // treated as empty, so a full batch is requested.
            if (tokenItem != null && tokenItem.expireTimemillis < System.currentTimeMillis()) {// 令牌已经过期，从新获取
                mTokenCache.clearToken(command.getModule(), command.getPuffFileType(), command.getFileSuffix());
                currentCount = 0;
            }
        }
        int finalCount = 0;
        int maxCacheTokenSize = chain.getPuffCall().getPuffConfig().maxCacheTokenSize;
        // For example, with maxCacheTokenSize 5 and 2 cached, finalCount is 3. It becomes 4 after
        // the increment below, because requestToken2DB polls one token back out of the cache after
        // storing them.
        if (currentCount < maxCacheTokenSize) {
            finalCount = maxCacheTokenSize - currentCount;
        }

        String key = command.getModule() + "-" + command.getPuffFileType();
        if (finalCount > 0) {
            try {
                PLog.debug("[%s]执行 Token 预加载，需要补充请求的数量: %d", key, finalCount);
                finalCount += 1;
                requestToken2DB(chain.getPuffCall(), finalCount);
            } catch (Throwable e) {
                // Pre-fetch failures are only logged, so a failed command never throws to the
                // chain.
                PLog.error(e);
            }
        } else {
            PLog.debug("[%s]执行 Token 预加载,不过由于数量充足，不再请求。", key);
        }

        PLog.debug("onHandleCommand PrepareToken.java complete.");
    }

    /**
     * request Tokens and put them into the token cache.
     */
    protected TokenCache.TokenItem requestToken2DB(PuffCall puffCall, int count) throws Exception {
        //1.request Tokens
        List<TokenCache.TokenItem> tokenItems = requestTokens(puffCall, count);

        //2.put tokenItems to cache.
        PuffBean puffBean = puffCall.getPuffBean();
        // Tokens are stored by module and file type only, while the poll below also filters by
        // suffix and test-server flag.
        mTokenCache.putToken(puffBean.getModule(), puffBean.getPuffFileType(), tokenItems);
        //3. Read single tokenItem
        return mTokenCache.pollToken(
                puffBean.getModule(),
                puffBean.getPuffFileType(),
                puffBean.getFileSuffix(),
                puffCall.getPuffConfig().isTestServer);
    }


    /**
     * Subclasses must override this with the actual token request. Returning count items is
     * expected but not enforced.
     */
    protected List<TokenCache.TokenItem> requestTokens(PuffCall puffCall, int count) throws Exception {
        throw new IllegalArgumentException("You must override this function!");
    }

}
