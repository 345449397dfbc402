/*
 * Turns an exception into a user-facing message: the exception's own message for
 * OperationFailedException, a localized string for each listed exception type, and otherwise the
 * raw message or a generic localized fallback.
 */
package com.talvetor.common.util;

import android.content.Context;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.exception.OperationFailedException;

public class ErrorMessageUtil {

	public static String getErrorMessage(Exception e) {
		Context context = PalmHospitalApplication.getInstance();

		// Checks run top to bottom and the first matching type wins, so a subclass gets the text
		// of whichever listed supertype comes first.
		if (e instanceof OperationFailedException)
			return e.getMessage();
		else if (e instanceof org.json.JSONException)
			return context.getString(R.string.util_exception_json);
		else if (e instanceof java.io.IOException)
			return context.getString(R.string.util_exception_io);
		else if (e instanceof org.apache.http.client.ClientProtocolException)
			return context.getString(R.string.util_exception_client);
		else if (e instanceof java.text.ParseException)
			return context.getString(R.string.util_exception_parse);

		String msg = e.getMessage();
		// A message containing invalid apiKey gets a dedicated localized text; any other non-null
		// message is returned unchanged.
		if (msg != null && msg.contains("invalid apiKey"))
			return context.getString(R.string.invalid_apikey);

		return msg != null ? msg : context
				.getString(R.string.util_exception_unknown);
	}

}
