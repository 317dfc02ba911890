package com.loopj.android.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Wrapper class for http entities which may be using gzip compression. The class
 * decompresses the entity content on-the-fly when it is gzipped and releases all
 * resources involved during the process.
 */
class InflatingEntity extends HttpEntityWrapper {

	InputStream wrappedStream;
	PushbackInputStream pushbackStream;
	GZIPInputStream gzippedStream;

	public InflatingEntity(final HttpEntity entity) {
		super(entity);
	}

	@Override
	public void consumeContent() throws IOException {

		AsyncHttpClient.silentCloseInputStream(wrappedStream);
		AsyncHttpClient.silentCloseInputStream(pushbackStream);
		AsyncHttpClient.silentCloseInputStream(gzippedStream);

		super.consumeContent();
	}

	@Override
	public InputStream getContent() throws IOException {
		wrappedStream = wrappedEntity.getContent();
		// A pushback size of 2 lets up to two bytes be unread, so the start of the content can be
		// inspected without losing it.
		pushbackStream = new PushbackInputStream(wrappedStream, 2);
		if (AsyncHttpClient.isInputStreamGZIPCompressed(pushbackStream)) {

			gzippedStream = new GZIPInputStream(pushbackStream);

			return gzippedStream;
		} else {
			return pushbackStream;
		}

	}

	/**
	 * getContent may hand back decompressed data, so the wrapped entity's length would not match
	 * it.
	 */
	@Override
	public long getContentLength() {
		// length of ungzipped content is not known
		return -1;
	}

}
