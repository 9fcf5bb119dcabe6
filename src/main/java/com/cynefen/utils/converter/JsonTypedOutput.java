/*
 * Holds an already encoded JSON request body and reports it to Retrofit with a JSON content type,
 * its exact byte count and no file name.
 */
package com.cynefen.utils.converter;

import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedOutput;

class JsonTypedOutput implements TypedOutput {
	private final byte[] data;
	private final String contentType;

	JsonTypedOutput(byte[] data, String charset) {
		this.data = data;
		// For example, charset "UTF-8" gives "application/json; charset=UTF-8".
		this.contentType = "application/json; charset=" + charset;
	}

	@Override
	public String fileName() {
		return null;
	}

	@Override
	public String mimeType() {
		return contentType;
	}

	@Override
	public long length() {
		return data.length;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		out.write(data);
	}
}
