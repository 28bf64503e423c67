/*
 * Saves an HTTP response body to the file path given at construction, resuming from a byte offset
 * stored per URL in DownloadDatabase. onSuccess rejects non-2xx responses, derives the total size
 * with parseContentLength and checks it against any stored record; a mismatch deletes the record
 * and reports onFileError. It then seeks a RandomAccessFile to the stored offset and copies the
 * body in bufferSize chunks, updating the record and calling onProgress per chunk. The record is
 * deleted once its write count equals its file size.
 */
package com.renvozo.my.skinsdk.http.callback;

import android.text.TextUtils;

import com.renvozo.my.skinsdk.http.HttpRequest;
import com.renvozo.my.skinsdk.http.HttpResponse;
import com.renvozo.my.skinsdk.http.base.HttpCallback;
import com.renvozo.my.skinsdk.http.util.FileUtils2;
import com.renvozo.my.skinsdk.http.util.Logger;
import com.renvozo.my.skinsdk.http.download.db.DownloadDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class FileCallback extends HttpCallback {
	private final static String TAG = "b";
	/**
	 * 256 * 1024 = 262144 bytes; the buffer is allocated in each onSuccess from getBufferSize, so
	 * setBufferSize only affects responses handled after it is called.
	 */
	private final static int DEFAULT_BUFFER_SIZE = 1024 * 256;
	private final  static long UNKNOWN_LENGTH = -1;
	private String filePath  = "";
	private int bufferSize = DEFAULT_BUFFER_SIZE;
	/**
	 * Set by each onSuccess and later passed to onResume by onStart(HttpRequest): total length,
	 * the body's own length (OkHttp gives -1 when unknown), and bytes written by this response
	 * only, excluding the resume offset; all are 0 before the first response.
	 */
	private long fileLength = 0;
	private long contentLength = 0;
	private long writtenBytes = 0;

	public FileCallback(String fileSavePath) {
		this.filePath = fileSavePath;
		Logger.logger.debug(TAG, "fileSavePath: " + fileSavePath);
	}

	// total file length: taken from Content-Range for range requests, otherwise from Content-Length
	private long  parseContentLength(Response rawResponse) {
		long ret = UNKNOWN_LENGTH;
		// With a Range request header and "Content-Range: bytes 100-199/1000", the total is 1000.
		// Without one, Content-Length is taken as is. A non-numeric Content-Length throws
		// NumberFormatException, while a non-numeric Content-Range total gives UNKNOWN_LENGTH.
		if(rawResponse.request().header("Range") == null) {
			String contentLength = rawResponse.header("Content-Length");
			if(contentLength == null) {
					return UNKNOWN_LENGTH;
			}
			ret = Long.valueOf(contentLength);
		} else {
			String contentRange =  rawResponse.header("Content-Range");
			if (contentRange == null || !contentRange.contains("/")) {
				return UNKNOWN_LENGTH;
			}
			// Keeps only the text after the first slash, e.g. "1000" from "bytes 100-199/1000"; a
			// non-numeric total such as "*" falls to the catch below.
			contentRange = contentRange.substring(contentRange.indexOf("/") + 1, contentRange.length());
			try {
				ret = Long.valueOf(contentRange.trim());
			} catch (NumberFormatException e) {
				return UNKNOWN_LENGTH;
			}
		}
		return ret;
	}


	private void closeQuietly(Response rawResponse) {
		if(rawResponse != null) {
			try{
				rawResponse.close();
			} catch (Exception e) {

			}
		}
	}

	public void setBufferSize(int fileBufferSize) {
		this.bufferSize = fileBufferSize;
	}

	/**
	 * No-op by default; called from onStart(HttpRequest) and when a read fails while the task is
	 * still executing.
	 */
	public void onResume(long totalSize, long expectedSize,
			long writtenBytes) {};

	public abstract void onStart(long totalBytes, long expectedBytes);

	@Override
	public void onStart(HttpRequest task) {
		this.onResume(fileLength, contentLength, writtenBytes);
	}

	public abstract void onFileError(HttpRequest task, int statusCode, Exception error);

	@Override
	public final void onError(HttpRequest task, Exception error) {
		this.onFileError(this.getTask(), -1, error);
	}

	public abstract void onProgress(long totalBytes, long expectedBytes,
			long writtenBytes);

	public int getBufferSize() {
		return this.bufferSize;
	}

	public abstract void onComplete(long totalBytes, long expectedBytes,
			long writtenBytes);


	public  String getFilePath() {
		return this.filePath;
	}

	@Override
	public final void onSuccess(HttpResponse response) {

		Response  rawResponse = response.getResponse();
		boolean writeFinish = true;

		if (!rawResponse.isSuccessful()) {
			this.closeQuietly(rawResponse);
			String errString = "statusCode is : "
					+ rawResponse.code();
			this.onFileError(this.getTask(), rawResponse.code(),
					new Exception(errString));
			return;
		}

		long fileRealLength = fileLength =  parseContentLength(rawResponse);
		contentLength =  rawResponse.body().contentLength();
		writtenBytes = 0;
		Logger.logger.debug(TAG, "[mFileRealLength/mHttpContentLength][" + fileRealLength + "/" + contentLength + "]");
		// Released on both exits below, the validation-error return and the finally block; a
		// non-2xx response returns before the database is opened.
		DownloadDatabase db = new DownloadDatabase(this.getTask().getContext());
		JSONObject object = db.queryByUrl(response.getUrl());
		long recordOfFileSize=0;
		long recordOfWrite = 0;
		// For a new URL a record with write 0 is saved, so recordOfWrite stays 0 and writing
		// starts at the beginning of the file.
		if(object == null) {
			db.saveRecord(response.getUrl(), fileRealLength, 0);
		} else {
			recordOfFileSize=object.optLong("filesize", 0);
			recordOfWrite=object.optLong("write", 0);
			Logger.logger.debug(TAG, "[recordOfFileSize/recordOfWrite][" + recordOfFileSize + "/" + recordOfWrite + "]");
			String exception = null;
			long httpFileSize=fileRealLength;
			// 判断异常
			if(recordOfWrite > recordOfFileSize)  {
				exception = "recordOfWrite is Large than recordOfFileSize";
			} else if(recordOfFileSize != httpFileSize) {
				exception = "recordOfWrite is not equal httpFileSize";
			} else if(recordOfFileSize < 0) {
				exception = "recordOfFileSize is invalid";
			} else if(httpFileSize < 0) {
				exception = "httpFileSize is invalid";
			}

			if(!TextUtils.isEmpty(exception)) {
				// delete
				db.deleteByUrl(response.getUrl());
				db.release();
				closeQuietly(rawResponse);
				this.onFileError(this.getTask(), rawResponse.code(), new Exception("FileCallBackException[" + exception + "][mFileRealLength/mHttpContentLength/recordOfFileSize/recordOfWrite][" + fileRealLength + "/" + contentLength + "/" + recordOfFileSize + "/" + recordOfWrite + "]"));
				return;
			}
		}

		RandomAccessFile output = null;
		byte[] buffer = new byte[this.getBufferSize()];
		try {
			int count;

			if (!FileUtils2.exists(this.getFilePath())) {
				FileUtils2.createFile(this.getFilePath());
			}
			// Mode "rw" does not truncate, so bytes already in the file beyond what this response
			// writes stay in place.
			output = new RandomAccessFile(new File(this.getFilePath()), "rw");
			output.seek(recordOfWrite);
			Logger.logger.debug(TAG, "RandomAccessFile Seek to :" + recordOfWrite);
			// Called after the seek and before the first chunk is read.
			onStart(fileRealLength, contentLength);
			while ((count = rawResponse.body().source().read(buffer)) > 0) {
				output.write( buffer, 0, count);
				writtenBytes += count;
				// The stored count includes the resume offset: resuming at 400, after 600 bytes
				// the record holds 1000.
				db.updateRecord(response.getUrl(), fileRealLength, writtenBytes+ recordOfWrite);
				this.onProgress(fileRealLength, contentLength, writtenBytes);
			}
		} catch (FileNotFoundException e) {
			writeFinish = false;
			this.onFileError(this.getTask(), rawResponse.code(), e);
		} catch (IOException e) {
			writeFinish = false;
			// While the task is still executing, a read failure is reported through onResume
			// instead of onFileError; either way onComplete is skipped.
			if (this.getTask().isExecuting()) {
				this.onResume(fileRealLength, contentLength, writtenBytes);
			} else {
				this.onFileError(this.getTask(), rawResponse.code(), e);
			}
		} finally {
			this.closeQuietly(rawResponse);
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				this.onFileError(this.getTask(), rawResponse.code(), e);
				writeFinish = false;
			}
			object= db.queryByUrl(response.getUrl());
			if(object!=null) {
				// The defaults -1 and -2 differ, so a record missing either key is never treated
				// as finished.
				long filesize = object.optLong("filesize",-1);
				long write = object.optLong("write",-2);
				if (filesize==write) {
					Logger.logger.debug(TAG, "File Download Finish : " + response.getUrl());
					db.deleteByUrl(response.getUrl());
				}
			}
			db.release();

			if (writeFinish) {
				this.onComplete(fileRealLength, contentLength, writtenBytes);
			}
		}
	}
}
