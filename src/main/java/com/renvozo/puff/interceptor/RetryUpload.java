/*
 * Runs the rest of the interceptor chain and retries it after recoverable errors. onIntercept
 * loops over responses, and success, a null response, cancellation or an error not marked rescueMe
 * stops it. A token-step error goes to handleTokenError, which clears cached and call tokens; an
 * upload-step error goes to handleUploadError, which moves to the next token. When either returns
 * null, the repeat count rises, the network wait runs, the callback is told, and a fresh copy of
 * the saved chain proceeds.
 */
package com.renvozo.puff.interceptor;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffCall;
import com.renvozo.puff.PuffContext;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.PuffStepInfo;
import com.renvozo.puff.db.PuffDBHelper;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.token.TokenCache;
import com.renvozo.puff.uploader.library.recorder.ChunkRecorder;
import com.renvozo.puff.uploader.library.recorder.KeyGenerator;
import com.renvozo.puff.uploader.library.utils.NetworkUtils;
import com.renvozo.puff.utils.PuffStatics;

import java.io.File;

/**
 * 重发的拦截器
 *
 */
public class RetryUpload implements Interceptor {

	/**
	 * Returns resp once no more repeats are allowed, which ends the loop. Otherwise it clears the
	 * token cache for the bean's module, file type and suffix, clears the call's tokens, and
	 * returns null to request a retry.
	 */
	private Puff.Response handleTokenError(PuffCall puffCall, Puff.Response resp) {

		// 不能再重试的时候直接返回
		if (!puffCall.isRepeatEnable()) {
			PLog.debug("重试超过次数，直接返回响应结果!");
			return resp;
		}
		final PuffBean puffBean = puffCall.getPuffBean();

		// token 阶段出错
		PLog.debug("检查到 Token 环节有异常发生，我们清空缓存重试! 错误信息: %s", resp.error);
		TokenCache.getInstance().clearToken(puffBean.getModule(), puffBean.getPuffFileType(), puffBean.getFileSuffix());

		puffCall.clearTokens();
		return null;
	}

	/*
	 * 检查是需要上传云灾备Bucket兜底,并且启用断点续传时，兜底上传前需要清除断点记录
	 */
	private Puff.Response handleUploadError(PuffCall puffCall, Puff.Response response) {

		// Read before nextToken() is called, so the key comes from the token in use when the
		// upload failed. It is built the same way ResumeUpload builds the key it ranks tokens by.
		Puff.Token oldToken = puffCall.getCurrentToken();

		// 如果这时候有 nextToken 可用
		if (puffCall.nextToken() != null) {
			// 这时候我们去走容灾备！
			// 删除断点续传信息
			PLog.debug("检查到上传环节异常，走云灾备!");
			KeyGenerator keyGenerator = oldToken.server.getKeyGenerator();
			ChunkRecorder chunkRecorder = oldToken.server.getChunkRecorder();
			if (chunkRecorder != null && keyGenerator != null) {
				File file = new File(puffCall.getPuffBean().getFilePath());
				String key = keyGenerator.gen(oldToken.key, file);
				// 删除该 key 的数据库记录
				PuffDBHelper.deleteAllRecords(PuffContext.getContext(), key);
				chunkRecorder.delete(key);
			}
			return null;
		}


		// With no next token, the error response is returned and the loop stops.
		return response;
	}

	@Override
	public void onHandleCommand(Chain chain, PuffCommand command) {
		PLog.debug("onHandleCommand RetryUpload ");
	}

	@Override
	public Puff.Response onIntercept(Chain chain) throws Exception {
		PLog.debug("RetryUpload start");
		// Each retry proceeds on a fresh copy of this snapshot, so every attempt starts from the
		// chain state seen here.
		Chain oldChain = chain.copy();
		PuffCall puffCall = chain.getPuffCall();
		PuffBean puffBean = puffCall.getPuffBean();

		PuffStatics puffStatics = puffCall.getStatics();
		puffStatics.addStepInfo(new PuffStepInfo(getInterceptorName() + ".onIntercept()"));
		Puff.Response response = chain.proceed(puffCall);
		do {
			// 一些数据处理
			if (response != null) {
				PLog.debug("PuffStatics response ==== " + response.statusCode);
			}
			puffStatics.onResponse(response);

			if (puffCall.isCancelled()) {
				puffStatics.setUserCancelled();
			}

			if (response != null && response.error != null) {
				PLog.debug("上传发生错误，错误信息: %s", response.error);
			}

			// 当没有响应、成功的时候，或者用户取消的时候，跳出
			if (response == null || response.isSuccess() || puffCall.isCancelled()) {
				break;
			}

			// 错误不能抢救，也不要往下继续任务了
			// 这里不继续的话，会死循环的，必须要 break！
			if (response.error == null || !response.error.rescueMe) {
				PLog.debug("未知错误，不重试，必须 break 出去，否则就死循环了 ! response=" + response);
				return response;
			}

			// 错误处理
			if ("token".equals(response.error.step)) {
				response = handleTokenError(puffCall, response);
			} else if ("upload".equals(response.error.step)) {
				// Errors from any other step keep response non-null and break out just below.
				response = handleUploadError(puffCall, response);
			}

			// 有返回结果
			if (response != null) {
				break;
			}

			// 返回值为 null 时去重试
			puffCall.increaseRepeatCount();

			PuffOption.NetworkReadyHandler networkReadyHandler = puffBean.getPuffOption().readyHandler;
			if (networkReadyHandler == null) {
				networkReadyHandler = new RetryUploadReady();
			}

			PLog.debug("重试前的网络等待...");
			networkReadyHandler.waitUntilNetworkReady();
			PLog.debug("上传重试,重试次数第%d次,文件[%s]", puffCall.getRepeatCount(), puffBean.getFilePath());
			puffCall.getCallback().onUploadRetryWhenFailed(puffCall.getRepeatCount());
			response = oldChain.copy().proceed(chain.getPuffCall());
		}
		while (response != null && !puffCall.isCancelled());

		return response;
	}

	/**
	 * @return 类名
	 */
	@Override
	public String getInterceptorName() {
		return "RetryUpload";
	}

	@Override
	public Puff.Response onInterceptorError(Throwable e) {
		return null;
	}

	protected static class RetryUploadReady implements PuffOption.NetworkReadyHandler {

		@Override
		public void waitUntilNetworkReady() {
			if (NetworkUtils.isNetWorkReady()) {
				return;
			}
			// Polls at most four more times, 500 ms apart, so the wait ends after about 2 seconds
			// even when the network stays down; interrupts are logged and polling continues.
			for (int i = 0; i < 4; i++) {
				try {
					Thread.sleep(500);
				} catch (Throwable e) {
					PLog.warn(e);
				}
				if (NetworkUtils.isNetWorkReady()) {
					return;
				}
			}
		}
	}

}
