/*
 * Holds the state for sending one file in blocks and chunks, keyed by block index: each block's
 * start offset, size, bytes already sent and the CRC32 of its latest chunk. readOneBuffer seeks to
 * a block's offset plus its sent bytes, asks the DynamicSize built in the constructor how much to
 * read, and returns the bytes with a sequence mark. appendBlockHadWrittenLength advances progress
 * and isAllBlockUpload sums it. getPostParams builds each request from the token and the options.
 * release closes the file handle that readOneBuffer opens lazily and shares across reads.
 */
package com.renvozo.puff.uploader.library.dynamic;

import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.error.PuffError;
import com.renvozo.puff.uploader.library.PuffUploader;
import com.renvozo.puff.uploader.library.net.PuffClient;
import com.renvozo.puff.utils.PuffStatics;

import upload.sdk.common.utils.Crc32;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DynamicContext {

    //上一次成功上传的 Blocks Context Info
    private volatile SparseArrayCompat<Long> blockOffsetMap;//偏移量
    private volatile SparseArrayCompat<Long> crc32;//偏移量对应的校验码
    private volatile SparseArrayCompat<Long> blockHadWrittenData;//上一次成功上传的偏移量对应的数据大小
    /**
     * Unset blocks read back as -1 through getBlockSize, while offsets, written bytes and CRCs of
     * unset blocks read back as 0.
     */
    private volatile SparseArrayCompat<Long> blockSizeMap;//分块大小

    /**
     * Starts at 1, so isAllBlockUpload looks only at block 0 until setTotalBlocks is called.
     */
    private int totalBlocks;//总分块数

    private boolean multiUploadMode;//是否是多任务上传模式

    private Puff.Token token;
    private PuffBean puffBean;
    private PuffStatics statics;
    private DynamicSize dynamicSize;
    private volatile boolean uploadServerChanged;
    /**
     * Opened on the first readOneBuffer and reused by every later read; release closes and clears
     * it, so the next read reopens the file.
     */
    private RandomAccessFile accessFile;
    private PuffClient.CancelSignal cancelSignal;
    private PuffClient.BytesWrittenCallback callback;
    private final PuffUploader uploader;
    private final String recordKey;
    private String requestUrl;

    public DynamicContext(PuffBean puffBean, PuffStatics statics, Puff.Token token, PuffUploader uploader, PuffClient.CancelSignal cancelSignal, PuffClient.BytesWrittenCallback callback) {
        blockOffsetMap = new SparseArrayCompat<>();
        crc32 = new SparseArrayCompat<>();
        blockHadWrittenData = new SparseArrayCompat<>();
        blockSizeMap = new SparseArrayCompat<>();

        totalBlocks = 1;
        multiUploadMode = false;
        this.puffBean = puffBean;
        this.statics = statics;
        this.token = token;
        // Progress reports pass through WrapBytesWrittenCallback, which is given this context
        // along with the caller's callback.
        this.callback = new WrapBytesWrittenCallback(this, callback);
        this.cancelSignal = cancelSignal;
        // recordKey is still unassigned here, so getRecordKey falls through to the server's key
        // generator, fed with the token key and the file path.
        this.recordKey = getRecordKey();
        this.uploader = uploader;
        // statics must already be set, because setRequestUrl also adds the URL to
        // statics.domainList; the first URL comes from the top of the server's URL stack.
        this.setRequestUrl(token.server.serverUrlStack.peekServerUrl());
        // The chunk sizer starts from the preset network type and uses the file size to keep
        // chunks from running past the end.
        dynamicSize = new DynamicSize(token.server, getFileSize(), statics.presetNetworkType);
    }

    /**
     * 更新每一个 Block 已经上传完成的数据大小
     *
     * @param writtenBlockIndex 已上传的 Block 序号
     * @param writtenLength     已上传的 Block 数据大小
     */
    public synchronized void appendBlockHadWrittenLength(int writtenBlockIndex, long writtenLength) {
        // writtenLength is a delta and may be negative to roll progress back; the sum is floored
        // at 0, e.g. 100 written plus -300 stores 0, not -200.
        blockHadWrittenData.put(writtenBlockIndex, Math.max(0, getBlockHadWrittenBytes(writtenBlockIndex) + writtenLength));
    }

    public void deleteRecord() {
        if (token.server.getChunkRecorder() != null) {
            token.server.getChunkRecorder().delete(recordKey);
        }
    }

    /**
     * 获取指定 Block 已经上传并连续的字节长度
     *
     * @param blockIndex 指定的 Block
     * @return 上传了的字节长度
     */
    public synchronized long getBlockHadWrittenBytes(int blockIndex) {
        return blockHadWrittenData.get(blockIndex, 0L);
    }

    /**
     * 获取指定 Block 的偏移量
     *
     * @param blockIndex 指定的 Block
     * @return 偏移量字节长度
     */
    public synchronized long getBlockOffset(int blockIndex) {
        return blockOffsetMap.get(blockIndex, 0L);
    }

    /**
     * 获取分块上传的分块大小
     *
     * @param blockIndex 指定的 Block 序号
     * @return 指定的 Block 分块大小
     */
    public synchronized long getBlockSize(int blockIndex) {
        // -1 marks a block whose size was never set.
        return blockSizeMap.get(blockIndex, -1L);
    }

    public PuffClient.BytesWrittenCallback getCallback() {
        return callback;
    }

    public PuffClient.CancelSignal getCancelSignal() {
        return cancelSignal;
    }

    /**
     * 获取文件指定 Block 的 Crc32 校验码
     *
     * @param curBlockIndex Block 索引
     * @return Crc32 校验码
     */
    public long getCrc32(int curBlockIndex) {
        return crc32.get(curBlockIndex, 0L);
    }

    public DynamicSize getDynamicSize() {
        return dynamicSize;
    }

    public long getFileSize() {
        return puffBean.getFileSize();
    }

    public PuffClient.PostParams getPostParams(byte[] uploadBuffer) {
        PuffOption puffOption = puffBean.getPuffOption();
        PuffClient.PostParams params = new PuffClient.PostParams(null, uploadBuffer, puffBean.getFileSize());
        params.statics = statics;
        params.mimeType = puffOption.mimeType;
        // A null or empty MIME type falls back to the generic binary type.
        if (TextUtils.isEmpty(params.mimeType)) {
            params.mimeType = "application/octet-stream";
        }
        // Extra headers from the options are added after the Authorization header and the
        // defaults.
        params.headers.put("Authorization", "UpToken " + token.token);
        params.headers.putAll(puffOption.getExtraHeaders());
        return params;
    }

    public PuffBean getPuffBean() {
        return puffBean;
    }

    public String getRecordKey() {
        if (!TextUtils.isEmpty(recordKey)) {
            return recordKey;
        } else {
            return token.server.getKeyGenerator().gen(token.key, new File(puffBean.getFilePath()));
        }
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public synchronized PuffStatics getStatics() {
        return statics;
    }

    public Puff.Token getToken() {
        return token;
    }

    public int getTotalBlocks() {
        return totalBlocks;
    }

    public PuffUploader getUploader() {
        return uploader;
    }

    /**
     * 当前 Token 对应的任务是否上传完成
     */
    public synchronized boolean isAllBlockUpload() {
        // Only indexes 0 to totalBlocks-1 are summed; the task counts as done once that sum
        // reaches the file size, so a zero-length file is done at once.
        long totalWritten = 0;
        for (int i = 0; i < getTotalBlocks(); i++) {
            totalWritten += getBlockHadWrittenBytes(i);
        }
        return totalWritten >= puffBean.getFileSize();
    }

    public boolean isMultiUploadMode() {
        return multiUploadMode;
    }

    /**
     * 读取指定 Block 序号的文件数据到内存并且返回文件读取的实际大小
     *
     * @param currentBlockIndex 指定 Block 序号
     * @param blockEndOffset    该 Block 的结束偏移量
     * @return readBuffer  - 读取的字节数组
     * @throws Exception, 应用层需要处理该异常, 该异常是读取文件的时候发生的异常
     */
    public synchronized Pair<byte[], Integer> readOneBuffer(int currentBlockIndex, long blockEndOffset) throws Exception {
        // Opened lazily; the method is synchronized so the seek and read on the shared handle are
        // not interleaved between threads.
        if (accessFile == null) {
            accessFile = new RandomAccessFile(puffBean.getFilePath(), "r");
        }

        long chunkOffset = getBlockOffset(currentBlockIndex);
        long blockWritten = getBlockHadWrittenBytes(currentBlockIndex);

        // The sizer gets the block's sent bytes as offset and blockEndOffset minus those bytes as
        // the limit; its second value is the sequence mark the caller hands back when reporting
        // speed.
        Pair<Integer, Integer> chunkPair = getDynamicSize().chunkSize(blockWritten, (int) (blockEndOffset - blockWritten));
        int actualChunkSize = chunkPair.first;

        byte[] readBuffer = new byte[actualChunkSize];
        int readSize;
        try {
            accessFile.seek(chunkOffset + blockWritten);
            // read may return fewer bytes than asked; the buffer keeps its full length, but the
            // CRC below covers only readSize bytes.
            readSize = accessFile.read(readBuffer, 0, actualChunkSize);
            // End of file, or a zero-length chunk, reads no data and is turned into a file error.
            if (readSize <= 0) {
                throw new IOException("No data read at offset " + (chunkOffset + blockWritten));
            }
        } catch (IOException e) {
            Puff.Response response = PuffError.fileError(e.getMessage());
            // Read failures reach the caller as UploadException carrying a file-error response.
            throw new UploadException(e, response);
        }
        long crc32 = Crc32.bytes(readBuffer, 0, readSize);
        // Only the latest chunk's CRC is kept per block; each read overwrites it.
        this.crc32.put(currentBlockIndex, crc32);
        return new Pair<>(readBuffer, chunkPair.second);
    }

    public void release() {
        if (accessFile != null) {
            try {
                accessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Cleared even when close fails, so a later readOneBuffer opens a fresh handle.
                accessFile = null;
            }
        }
    }

    public synchronized void setBlockSize(int blockIndex, long blockSize) {
        blockSizeMap.put(blockIndex, blockSize);
    }

    public void setMultiUploadMode(boolean multiUploadMode) {
        this.multiUploadMode = multiUploadMode;
    }

    public synchronized void setOffset(int blockIndex, long offset) {
        blockOffsetMap.put(blockIndex, offset);
    }

    public void setRequestUrl(String requestUrlFromCallback) {
        this.requestUrl = requestUrlFromCallback;
        // Every URL set is also recorded in the statics domain list, including the first one set
        // by the constructor.
        statics.domainList.add(requestUrlFromCallback);
    }

    public synchronized void setStatics(PuffStatics statics) {
        this.statics = statics;
    }

    public void setTotalBlocks(int totalBlocks) {
        this.totalBlocks = totalBlocks;
    }

}
