/*
 * Sends one buffer of a block to /bput/, continuing from the context saved for that block, and
 * decides which stage runs next. After a failure it may wait for the network, then either retries
 * the same stage on a backup URL or stops. After a success it saves the returned context, adds the
 * bytes to the bean and to the block's counter, and builds the next stage. MakeBlock reuses the
 * response check and the next-stage choice.
 */
package com.renvozo.puff.uploader.library.dynamic;

import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffContext;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.db.PuffDBHelper;
import com.renvozo.puff.error.PuffError;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.library.PuffUploader;
import com.renvozo.puff.uploader.library.net.PuffClient;
import com.renvozo.puff.uploader.library.utils.NetworkUtils;

import java.util.Locale;

/**
 * 负责上传块的请求
 */
public class MakePut extends Stage {
    protected final PuffClient puffClient;

    /**
     * 块大小
     */
    protected long blockSize;
    /**
     * 第几块
     */
    protected int blockIndex;
    /**
     * 块的偏移量
     */
    protected long blockOffset;

    public MakePut(PuffClient puffClient, long blockSize, int blockIndex, long blockOffset) {
        this.puffClient = puffClient;
        this.blockSize = blockSize;
        this.blockIndex = blockIndex;
        this.blockOffset = blockOffset;
    }

    /**
     * Reports whether the server's URL stack still offers a backup for the URL this stage last
     * requested. A request must have set requestingUrl first.
     */
    private boolean isBackupValid(DynamicContext context) {
        Puff.Server server = context.getToken().server;
        PLog.debug("isBackupValid before requestUrl = %s", requestingUrl);
        return server.serverUrlStack.hasAvailableBackupUrl(requestingUrl);
    }

    /**
     * 负责具体的请求行为
     *
     * @return 请求结果与本次上传的字节数
     */
    private Pair<Puff.Response, Long> request(DynamicContext context) throws Exception {

        // 上传块
        String previousContext = PuffDBHelper.getContexts(PuffContext.getContext(), blockIndex, context.getRecordKey());

        // blockOffset is the offset inside the block, not inside the file. For a 4-byte block with
        // 2 bytes already sent, the path is /bput/ followed by the saved context and then /2.
        String requestPath = String.format(Locale.ENGLISH, "/bput/%s/%d", previousContext, blockOffset);

        // The buffer read here, not blockSize, sets how many bytes this request carries and later
        // counts as written.
        Pair<byte[], Integer> bufferResult = context.readOneBuffer(getBlockIndex(), blockSize);
        byte[] buffer = bufferResult.first;
        this.requestingUrl = context.getRequestUrl();
        String url = String.format("%s%s", requestingUrl, requestPath);
        long startTime = System.currentTimeMillis();
        Puff.Response response = puffClient.post(url, context.getPostParams(buffer), context.getCancelSignal(), context.getCallback());
        long endTime = System.currentTimeMillis();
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

    protected Pair<Puff.Response, Stage> checkResponse(DynamicContext context, Pair<Puff.Response, Long> pair) throws Exception {
        PuffOption puffOption = context.getPuffBean().getPuffOption();
        Puff.Response response = pair.first;
        // A failed response never reaches the ctx parsing below. It ends either in a retry of this
        // stage or in a null stage that stops the upload.
        if (!response.isSuccess()) {
            //如果是网络不通，则网络没有恢复前阻塞
            if (PuffError.isNetworkBroken(response.statusCode) && !NetworkUtils.isNetWorkReady()) {
                PuffOption.NetworkReadyHandler handler = puffOption.readyHandler;
                if (handler == null) {
                    handler = new PuffUploader.NetworkReadyHandelr();
                    puffOption.readyHandler = handler;
                }
                handler.waitUntilNetworkReady();
                if (!NetworkUtils.isNetWorkReady()) {
                    return new Pair<Puff.Response, Stage>(response, null);
                }
            }
            PuffUploader curUploader = context.getUploader();
            Puff.Server server = context.getToken().server;
            // The lock is held from the backup check through the URL switch and is released on
            // both branches.
            server.serverUrlStack.tryAcquireLock();
            if (isBackupValid(context) && curUploader.isShouldUploadRetry(response, context.getCancelSignal(), requestingUrl, server.serverUrlStack)) {
                context.getStatics().newCopy().quicReportOnFailOver(server.isQuicUrl(requestingUrl), response);
                context.getStatics().quicFailOver = false;
                // 主动更换备份域名或者ip.
                String suuu = server.serverUrlStack.findNextValidUrl(requestingUrl);
                server.serverUrlStack.releaseLock();
                context.setRequestUrl(suuu);
                // Returning this stage re-runs the same request against the new URL now stored in
                // the context.
                return new Pair<Puff.Response, Stage>(response, this);
            } else {
                server.serverUrlStack.releaseLock();
                return new Pair<Puff.Response, Stage>(response, null);
            }
        }

        // getString and getLong throw when ctx or crc32 is missing, and the upload then ends
        // through the uploader's catch.
        String ctx = response.response.getString("ctx");
        long crc32 = response.response.getLong("crc32");
        // Because && binds before ||, the result is accepted when ctx is present and crc32 matches
        // the block's checksum, or when no backup URL is left. A mismatch while a backup exists
        // re-sends this stage.
        if (!TextUtils.isEmpty(ctx) && crc32 == context.getCrc32(getBlockIndex()) || !isBackupValid(context)) {
            String recordKey = context.getRecordKey();
            // The saved ctx is what the block's next bput and the final mkfile send.
            PuffDBHelper.updateContexts(PuffContext.getContext(), blockIndex, recordKey, ctx);
            context.getPuffBean().addWriteBytes(pair.second);
            context.appendBlockHadWrittenLength(blockIndex, pair.second);
        } else {
            PLog.error(blockIndex + " response => " + response.response);
            PLog.error(blockIndex + " 重新上传");
            return new Pair<Puff.Response, Stage>(response, this);
        }

        return new Pair<Puff.Response, Stage>(response, newNextStage(context, pair));
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    protected long getBlockSize() {
        return blockSize;
    }

    /**
     * 返回下一预处理阶段
     *
     * @param context 上下文
     * @param pair    pari结果
     * @return 下一个阶段，如果到头了返回null
     */
    protected Stage newNextStage(DynamicContext context, Pair<Puff.Response, Long> pair) {
        Stage stage;
        // In multi-upload mode the next stage stays within this block, and a null stage ends the
        // chain once the block is fully written.
        if (context.isMultiUploadMode()) {
            long blockWriteBytes = context.getBlockHadWrittenBytes(blockIndex);
            if (blockSize <= blockWriteBytes) {
                stage = null;
            } else {
                //如果已写入的字节位置=block开始位置+已写入的字节
                long blockOffset = context.getBlockOffset(blockIndex);
                // writeOffset adds the block's file offset to its written count. With offset 0,
                // blockSize 4 and 2 bytes written it is 2, so a MakePut continues at in-block
                // offset 2.
                long writeOffset = blockOffset + blockWriteBytes;
                if (writeOffset == blockSize) {
                    stage = null;
                } else {
                    stage = new MakePut(puffClient, blockSize, blockIndex, blockWriteBytes);
                }
            }
        } else {
            // Completion is checked first, so the last block leads to MakeFile rather than to a
            // MakeBlock past the last block.
            if (context.getPuffBean().isUploadComplete()) {
                stage = new MakeFile(puffClient);
            } else {
                long length = context.getBlockHadWrittenBytes(blockIndex);
                // A full block moves on to creating block index + 1 with its stored size; for
                // example, after 4 of 4 bytes of block 0 comes a MakeBlock for block 1. A partial
                // block continues with a MakePut at the written length.
                if (length >= blockSize) {
                    long lastChunkSize = context.getBlockSize(blockIndex + 1);
                    stage = new MakeBlock(puffClient, lastChunkSize, blockIndex + 1, 0L);
                } else {
                    stage = new MakePut(puffClient, blockSize, blockIndex, length);
                }
            }
        }

        return stage;

    }
}
