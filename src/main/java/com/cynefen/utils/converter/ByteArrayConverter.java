/*
 * Retrofit converter that hands back a response body as its raw bytes, undecoded, with the whole
 * body held in memory.
 */
package com.cynefen.utils.converter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class ByteArrayConverter implements Converter {

	@Override
	public Object fromBody(TypedInput body, Type type)
			throws ConversionException {
		try {
			BufferedInputStream in = new BufferedInputStream(body.in());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int b;
			// Reads to end of stream (-1), one byte at a time; the buffered wrapper keeps these
			// single reads off the source stream.
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			byte[] data = out.toByteArray();
			// An empty stream for a body that is not known to be empty means the read failed.
			if (data.length == 0 && body.length() != 0) {
				throw new ConversionException("convert response to bytes failed");
			}
			return data;
		} catch (IOException e) {
			// A read error becomes a ConversionException, Retrofit's checked failure for
			// converters.
			throw new ConversionException("convert response to bytes failed");
		}
	}

	@Override
	public TypedOutput toBody(Object object) {
		return null;
	}

}
