/*
 * Runs an ordered list of interceptors for one PuffCall. Each interceptor's onIntercept calls
 * proceed, which advances a shared index and invokes the next one, so the stages nest. A failure
 * in any stage is caught at that level and turned into that interceptor's error response, so outer
 * stages receive it as an ordinary return value. When the bean is a PuffCommand, proceed instead
 * offers the command to every interceptor and returns a fixed response.
 */
package com.renvozo.puff.interceptor;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffCall;
import com.renvozo.puff.error.FileExistsException;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.utils.PuffStatics;

import java.util.List;

/**
 * 上传拦截器链
 */

public class PuffChain implements Interceptor.Chain {

    private final PuffCall mPuffCall;
    private final List<Interceptor> mInterceptors;

    public PuffChain(List<Interceptor> interceptors, PuffCall puffCall) {
        mPuffCall = puffCall;
        mInterceptors = interceptors;
    }

    /**
     * Index of the next interceptor to run. It is advanced before that interceptor runs, so its
     * own proceed call reaches the following one.
     */
    private int mCurrentIndex = 0;

    @Override
    public Puff.Response proceed(PuffCall puffCall) throws Exception {
        if (mInterceptors.size() <= mCurrentIndex) {
            PLog.error("proceed fail. mInterceptors.size()=" + mInterceptors.size() + ",mCurrentIndex=" + mCurrentIndex);
            // Reached when the last interceptor still calls proceed.
            throw new AssertionError();
        }

        if (puffCall.getPuffBean() instanceof PuffCommand) {
            // Commands bypass the index. Every interceptor sees the command, in list order,
            // whatever the current position.
            return goPuffCommandHandleChain(puffCall);
        }

        return goPuffChain(puffCall);
    }

    /**
     * 依次让每个拦截器处理命令，并返回命令响应。
     */
    private Puff.Response goPuffCommandHandleChain(PuffCall puffCall) {
        PLog.debug("goPuffCommandHandleChain interceptors size=" + mInterceptors.size());
        PuffCommand command = (PuffCommand) puffCall.getPuffBean();
        for (Interceptor interceptor : mInterceptors) {
            interceptor.onHandleCommand(this, command);
        }
        return PuffCommand.createCommandResponse();
    }

    /**
     * 执行下一个拦截器，出错时由该拦截器生成错误响应。
     */
    private Puff.Response goPuffChain(PuffCall puffCall) throws Exception {
        Puff.Response response = null;
        // The post-increment moves the index past this interceptor before onIntercept runs.
        Interceptor interceptor = mInterceptors.get(mCurrentIndex++);
        String msg = puffCall.getPuffBean().getFilePath();
        if (interceptor != null) {
            PLog.debug("【%s】执行环节: %s", msg, interceptor.getClass().getSimpleName());
            try {
                response = interceptor.onIntercept(this);
            } catch (FileExistsException e) {
                // FileExistsException alone escapes unconverted, up through every enclosing
                // proceed.
                throw e;
            } catch (Throwable monstrous) {
                PLog.error(monstrous);
                // The failing interceptor builds the response. A null result falls back to code
                // -999, with the interceptor's name as the step.
                Puff.Response tempResponse = interceptor.onInterceptorError(monstrous);
                if (tempResponse == null) {
                    tempResponse = new Puff.Response(new Puff.Error(interceptor.getInterceptorName(), monstrous.getMessage(), -999));
                }
                response = tempResponse;
            }
        } else {
            PuffStatics statics = puffCall.getStatics();
            if (statics != null) {
                // A null entry returns a null response. The progress value is the null entry's
                // position; for example, the third of three interceptors gives "2/3".
                statics.errorMessage = "goPuffChain() but interceptor is null.Will return no response!Progress:" + (mCurrentIndex - 1) + "/" + mInterceptors.size();
            }
        }

        return response;
    }

    @Override
    public PuffCall getPuffCall() {
        return mPuffCall;
    }

    @Override
    public Interceptor.Chain copy() {
        PuffChain tempChain = new PuffChain(mInterceptors, mPuffCall);
        tempChain.setCurrentIndex(mCurrentIndex);
        return tempChain;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
    }

    public List<Interceptor> getInterceptors() {
        return mInterceptors;
    }
}
