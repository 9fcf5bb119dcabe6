package com.cynefen.utils.converter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter that hands back the response body as raw bytes.
 */
public class ByteArrayConverter implements Converter {

	@Override
	public Object fromBody(TypedInput body, Type type)
			throws ConversionException {
		try {
			byte[] data = new byte[(int) body.length()];
			// -1 means the stream ended before any byte could be read.
			if (new BufferedInputStream(body.in()).read(data) == -1) {
				throw new ConversionException("convert response to bytes failed");
			}
			return data;
		} catch (IOException e) {
			throw new ConversionException("convert response to bytes failed");
		}
	}

	@Override
	public TypedOutput toBody(Object object) {
		return null;
	}

}
