/*
 * Wraps a file's request body so that bytes written to the network sink are counted and reported
 * to a RequestProgressListener on the Android main thread. Length and content type come straight
 * from the wrapped file body.
 */
package com.zalrerex.cloudlivepublish.http;

import android.os.Handler;
import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadFileRequestBody extends RequestBody {
	private RequestBody delegate;
	RequestProgressListener listener;
	private BufferedSink sink;
	static Handler mainHandler = new Handler(Looper.getMainLooper());

	public UploadFileRequestBody(File file, String mimeType, RequestProgressListener listener) {
		this.delegate = RequestBody.create(MediaType.parse(mimeType), file);
		this.listener = listener;
	}

	@Override
	public long contentLength() throws IOException {
		return delegate.contentLength();
	}

	@Override
	public MediaType contentType() {
		return delegate.contentType();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// Writes into an okio Buffer pass straight through uncounted, so only writes to other
		// sinks report progress.
		if (sink instanceof Buffer) {
			delegate.writeTo(sink);
		} else {
			// The counting sink is built on each counted write, around the sink of that write.
			this.sink = Okio.buffer(new CountingSink(sink));
			delegate.writeTo(this.sink);
			// Flushing pushes the last buffered bytes through CountingSink; without it they could
			// stay unsent and uncounted.
			this.sink.flush();
		}
	}

	@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
	public final class CountingSink extends ForwardingSink {
		/**
		 * This running total belongs to one sink only, so it restarts at zero on every counted
		 * write of the body.
		 */
		long bytesWritten = 0;

		public CountingSink(Sink delegate) {
			super(delegate);
		}

		@Override
		public final void write(Buffer source, final long byteCount) throws IOException {
			super.write(source, byteCount);
			bytesWritten += byteCount;
			if (listener != null) {
				// The runnable reads bytesWritten when it runs, so totalBytesWritten may already
				// include later chunks.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							listener.onRequestProgress(byteCount, bytesWritten, contentLength());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
	public interface RequestProgressListener {
		void onRequestProgress(long bytesWritten, long totalBytesWritten, long contentLength);
	}

}
