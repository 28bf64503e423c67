/*
 * Starts a block by reading its first buffer, posting it to the current URL under /mkblk/ with the
 * full block size, and reporting the timing to the dynamic sizer when the post succeeds. The
 * inherited checkResponse then stores the returned context and chooses the next stage.
 */
package com.renvozo.puff.uploader.library.dynamic;

import android.util.Pair;

import com.renvozo.puff.Puff;
import com.renvozo.puff.uploader.library.net.PuffClient;

import java.util.Locale;

/**
 * 负责创建块并上传第一块
 */
public class MakeBlock extends MakePut {

    public MakeBlock(PuffClient puffClient, long blockSize, int blockIndex, long blockOffset) {
        super(puffClient, blockSize, blockIndex, blockOffset);
    }

    /**
     * 负责具体的请求行为
     *
     * @param context 上传过程中的上下文对象
     * @return 请求结果与本次上传的字节数
     */
    private Pair<Puff.Response, Long> request(DynamicContext context) throws Exception {

        // 创建块
        Pair<byte[], Integer> bufferResult = context.readOneBuffer(getBlockIndex(), getBlockSize());
        byte[] buffer = bufferResult.first;
        // The path carries the whole block size, but the body is only the buffer read here. The
        // buffer's length is what gets returned for the written-byte counters.
        String requestPath = String.format(Locale.ENGLISH, "/mkblk/%d", blockSize);

        this.requestingUrl = context.getRequestUrl();
        String url = String.format("%s%s", requestingUrl, requestPath);
        long startTime = System.currentTimeMillis();
        // Timing covers only the post. Only successful posts feed reportChunkSpeed, so failed
        // posts never change the dynamic sizing.
        Puff.Response response = puffClient.post(url, context.getPostParams(buffer), context.getCancelSignal(), context.getCallback());
        long endTime = System.currentTimeMillis();

        // 只有创建块成功才统计动态并发
        if (response != null && response.isSuccess()) {
            context.getDynamicSize().reportChunkSpeed(buffer.length, (endTime - startTime), response.isSuccess(), bufferResult.second);
        }
        // 将上传的数据大小传出去便于记录结果
        return new Pair<Puff.Response, Long>(response, Long.valueOf(buffer.length));
    }

    @Override
    public Pair<Puff.Response, Stage> execute(DynamicContext context) throws Exception {
        Pair<Puff.Response, Long> pair = request(context);
        return checkResponse(context, pair);
    }

}
