/*
 * Retrofit converter between HTTP bodies and objects using fastjson. Responses are decoded as text
 * in the body's charset and parsed into the requested type. Request objects are serialized to
 * UTF-8 JSON inside a JsonTypedOutput.
 */
package com.cynefen.utils.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class JsonConverter implements Converter {

	@Override
	public Object fromBody(TypedInput body, Type type)
			throws ConversionException {
		// UTF-8 applies only when the body has no MIME type; otherwise the charset comes from that
		// MIME type.
		String charset = "UTF-8";
		if (body.mimeType() != null) {
			charset = MimeUtil.parseCharset(body.mimeType());
		}
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(body.in(), charset);
			BufferedReader reader = new BufferedReader(isr);
			StringBuilder buffer = new StringBuilder();
			String line;
			String separator = System.getProperty("line.separator");

			// Lines are re-joined with the platform line separator, so line endings may change but
			// the JSON text parses the same.
			while ((line = reader.readLine()) != null) {
				buffer.append(line).append(separator);
			}
			return JSONObject.parseObject(buffer.toString(), type);
		} catch (IOException e) {
			// Only read errors are wrapped here; a parse failure from fastjson is not caught by
			// this block.
			throw new ConversionException(e);
		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException ignored) {

				}
			}
		}
	}

	@Override
	public TypedOutput toBody(Object object) {
		try {
			return new JsonTypedOutput(JSON.toJSONString(object).getBytes(
					"UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new AssertionError(e);
		}
	}

}
