/*
 * Uploads one file as a chain of stages and keeps per-block records in the database under the
 * context's record key, so a later attempt can resume. On a first attempt the file is split into
 * blocks of the server's block size, with one record stored per block. On a later attempt those
 * records are reloaded: finished blocks count as already written, and the first unfinished block
 * is found. An initial stage then picks the next stage, and each stage hands back the next until
 * one returns null. The records are deleted when the chain ends without throwing, any throwable
 * becomes an error response, and the context is released in every case.
 */
package com.renvozo.puff.uploader.library.dynamic;

import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffContext;
import com.renvozo.puff.db.PuffDBHelper;
import com.renvozo.puff.entity.Block;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.library.PuffUploader;
import com.renvozo.puff.uploader.library.net.PuffClient;
import com.renvozo.puff.utils.PuffStatics;

import java.util.ArrayList;
import java.util.List;

class DynamicUploader extends PuffUploader {

    private PuffClient mPuffClient;

    DynamicUploader(PuffClient puffClient) {
        mPuffClient = puffClient;
    }

    @Override
    public PuffClient getPuffClient() {
        return mPuffClient;
    }

    @Override
    public Puff.Response upload(Puff.Server server, @Nullable PuffConfig puffConfig, PuffBean puffBean, PuffStatics puffStatics, Puff.Token token, PuffClient.CancelSignal cancelSignal, PuffClient.BytesWrittenCallback tickCallback, Puff.Callback callback) {
        // The context is shared by every stage below. It holds the record key, each block's
        // offset, size and written count, the current request URL and the cancel signal.
        DynamicContext context = new DynamicContext(puffBean, puffStatics, token, this, cancelSignal, tickCallback);
        Puff.Response response = null;
        try {
            long len = puffBean.getFileSize();
            List<Block> blockList = PuffDBHelper.getHistoryRecord(PuffContext.getContext(), context.getRecordKey());
            List<Block> putBlocks = new ArrayList<>();
            // firstIncompleteIndex stays 0 on a fresh split and when every stored block is
            // finished. In that case the initial stage restarts at block 0 unless the bean already
            // reports completion.
            boolean firstIncomplete = false;
            int firstIncompleteIndex = 0;

            if (blockList == null || blockList.isEmpty()) {
                // a file that divides evenly ends with a full-sized block
                long lastBlockSize = server.getBlockSize();
                int totalChunks;
                // With a block size of 4, a 10-byte file gives 3 blocks of 4, 4 and 2 bytes at
                // offsets 0, 4 and 8, while an 8-byte file gives 2 full blocks. A zero-length file
                // gives no blocks, so putBlocks.get(0) throws and the catch turns that into a -999
                // error response.
                if (len % server.getBlockSize() == 0) {
                    totalChunks = (int) (len / server.getBlockSize());
                } else {
                    totalChunks = (int) (len / server.getBlockSize()) + 1;
                    lastBlockSize = len % server.getBlockSize();
                }

                context.setTotalBlocks(totalChunks);

                for (int index = 0; index < totalChunks; index++) {
                    long currentBlockSize;
                    if (index == totalChunks - 1) {
                        currentBlockSize = lastBlockSize;
                    } else {
                        currentBlockSize = server.getBlockSize();
                    }
                    MakePut makePut = new MakeBlock(mPuffClient, currentBlockSize, index, index * server.getBlockSize());

                    Block block = new Block();
                    block.filePath = context.getPuffBean().getFilePath();
                    block.blockIndex = index;
                    block.offset = makePut.blockOffset;
                    block.blockSize = makePut.blockSize;
                    block.recordKey = context.getRecordKey();
                    // Every block record is stored before any request is sent, so a failed attempt
                    // leaves the full block list for the next one.
                    PuffDBHelper.insert2DB(PuffContext.getContext(), block);

                    context.setOffset(block.blockIndex, block.offset);
                    context.setBlockSize(block.blockIndex, block.blockSize);
                    putBlocks.add(block);
                }
            } else {
                context.setTotalBlocks(blockList.size());
                // Finished blocks (uploadState 1) add their whole size to the bean's written
                // count, which lets isUploadComplete become true without sending anything.
                for (Block histoty : blockList) {
                    context.setOffset(histoty.blockIndex, histoty.offset);
                    context.setBlockSize(histoty.blockIndex, histoty.blockSize);
                    if (histoty.uploadState == 1) {
                        context.getPuffBean().addWriteBytes(histoty.blockSize);
                    } else if (!firstIncomplete) {
                        firstIncomplete = true;
                        firstIncompleteIndex = histoty.blockIndex;
                    }
                    putBlocks.add(histoty);
                }
            }
            long firstBlockSize = putBlocks.get(0).blockSize;
            for (Block putBlock : putBlocks) {
                if (putBlock.blockIndex == firstIncompleteIndex) {
                    firstBlockSize = putBlock.blockSize;
                    break;
                }
            }
            PLog.debug("firstBlockSize " + firstBlockSize);
            Stage stage = new InitialStage(mPuffClient, firstBlockSize, firstIncompleteIndex, 0);
            while (stage != null) {
                // The response is cleared before each stage so that, if the stage throws, the
                // catch sees null unless the exception carries its own response.
                response = null;
                Pair<Puff.Response, Stage> pair = stage.executeWithCancel(context);
                stage = pair.second;
                response = pair.first;
            }


            // 在上传成功后删除重试记录和缓存
            PuffDBHelper.deleteCache(PuffContext.getContext(), context.getRecordKey());
            context.deleteRecord();
        } catch (Throwable t) {
            t.printStackTrace();

            Throwable actual = t;
            // An UploadException carries both a response and the real cause. Its response is used
            // when present, and the cause supplies the stack trace for the fallback error.
            if (actual instanceof UploadException) {
                UploadException uploadException = (UploadException) actual;
                response = uploadException.getResponse();
                actual = uploadException.getThrowable();
            }

            if (response == null) {
                Puff.Error error = new Puff.Error("upload", Log.getStackTraceString(actual), -999);
                response = new Puff.Response(error);
            }
        } finally {
            // 需要释放资源
            context.release();
        }

        return response;
    }

    /**
     * 进行多块上传的初始阶段
     */
    static private class InitialStage extends MakePut {
        public InitialStage(PuffClient puffClient, long blockSize, int blockIndex, int blockOffset) {
            super(puffClient, blockSize, blockIndex, blockOffset);
        }

        @Override
        public Pair<Puff.Response, Stage> execute(DynamicContext context) throws Exception {
            // This stage sends no request. A resumed upload whose blocks all count as written goes
            // straight to MakeFile; otherwise the first unfinished block is created from offset 0
            // within that block.
            Stage nextStage;
            if (context.getPuffBean().isUploadComplete()) {
                nextStage = new MakeFile(puffClient);
            } else {
                nextStage = new MakeBlock(puffClient, blockSize, blockIndex, 0L);
            }
            return new Pair<Puff.Response, Stage>(null, nextStage);
        }
    }
}
