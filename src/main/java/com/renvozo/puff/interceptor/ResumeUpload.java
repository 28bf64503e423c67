/*
 * Reorders the call's upload tokens so that tokens which already have a chunk record for the file
 * come first, letting an interrupted upload resume. onIntercept sorts only when the token index is
 * 0, writes the sorted array back into the call, and always proceeds down the chain.
 * TokenComparator scores each token 1 or 0 from its server's key generator and chunk recorder, and
 * caches the scores.
 */
package com.renvozo.puff.interceptor;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffCall;
import com.renvozo.puff.PuffStepInfo;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.library.recorder.ChunkRecorder;
import com.renvozo.puff.uploader.library.recorder.KeyGenerator;
import com.renvozo.puff.utils.PuffStatics;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 断点续传逻辑拦截器
 *
 */
public class ResumeUpload implements Interceptor {

	@Override
	public void onHandleCommand(Chain chain, PuffCommand command) {
		PLog.debug("onHandleCommand ResumeUpload ");
	}

	@Override
	public Puff.Response onIntercept(Chain chain) throws Exception {
		PLog.debug("ResumeUpload start");
		PuffCall puffCall = chain.getPuffCall();
		final PuffBean puffBean = puffCall.getPuffBean();
		Puff.Token[] tokens = puffCall.getTokens();
		PuffStatics statics = puffCall.getStatics();
		final int tokenIndex = puffCall.getTokenIndex();

		statics.addStepInfo(new PuffStepInfo(getInterceptorName() + ".onIntercept(tokenIndex is " + tokenIndex + ")"));

		// A later index means the call has already moved to a fallback token, and sorting then
		// would change which token that index points to.
		if (tokenIndex == 0) {
			List<Puff.Token> tokenList = new LinkedList<>(Arrays.asList(tokens));
			Comparator<Puff.Token> comparator = new TokenComparator(puffBean);
			// Collections.sort is stable, so equal scores keep their input order: scores [0, 1, 0]
			// sort to [1, 0, 0], with the two zero-scored tokens still in their original order.
			Collections.sort(tokenList, comparator);
			tokenList.toArray(tokens);
			puffCall.setTokens(tokens);
			PLog.debug("Token 重排序结果: %s", Arrays.toString(tokens));
		}

		return chain.proceed(puffCall);
	}

	@Override
	public Puff.Response onInterceptorError(Throwable e) {
		// Exceptions from this interceptor become an upload-step error with code -999.
		Puff.Error err = new Puff.Error("upload", e.getMessage(), -999);
		return new Puff.Response(err);
	}

	/**
	 * @return 类名
	 */
	@Override
	public String getInterceptorName() {
		return "ResumeUpload";
	}

	private class TokenComparator implements Comparator<Puff.Token> {

		private static final int VALUE_RECORDER_EXIST = 1;

		private static final int VALUE_RECORDER_UNEXIST = 0;

		private final PuffBean puffBean;

		/**
		 * Caches scores so that a sort reads the recorder once per key rather than on every
		 * comparison.
		 */
		private HashMap<Puff.Token, Integer> tokenValueMap = new HashMap<>();

		public TokenComparator(PuffBean puffBean) {
			this.puffBean = puffBean;
		}

		/**
		 * 检测 recorder 是否存在，如果存在断点续传值就高！
		 *
		 * @param token       token
		 *
		 * @return 计算值
		 */
		private int calculateToken(Puff.Token token) {
			Integer tokenValue = tokenValueMap.get(token);
			if (tokenValue == null) {
				tokenValue = searchRecorder(token);
				tokenValueMap.put(token, tokenValue);
			}
			return tokenValue;
		}

		/**
		 * 是否存在断点续传数据
		 *
		 * @param token token
		 *
		 * @return 是与否
		 */
		private int searchRecorder(final Puff.Token token) {
			// Gives 1 only if the server, key generator and chunk recorder all exist and the
			// recorder holds non-empty data under the key built from the token key and the file.
			Puff.Server server = token.server;
			if (server != null) {
				KeyGenerator keyGenerator = server.getKeyGenerator();
				ChunkRecorder chunkRecorder = server.getChunkRecorder();
				if (keyGenerator != null && chunkRecorder != null) {
					File file = new File(puffBean.getFilePath());
					String key = keyGenerator.gen(token.key, file);
					byte[] data = chunkRecorder.get(key);
					if (data != null && data.length > 0) {
						return VALUE_RECORDER_EXIST;
					}
				}
			}

			return VALUE_RECORDER_UNEXIST;
		}

		@Override
		public int compare(Puff.Token token1, Puff.Token token2) {
			int tokenValue1 = calculateToken(token1);
			int tokenValue2 = calculateToken(token2);
			if (tokenValue1 == tokenValue2) {
				return 0;
			}
			// If token1 scores 1 and token2 scores 0, the result is -1, so tokens with a record
			// sort first.
			return tokenValue2 - tokenValue1;
		}
	}

}
