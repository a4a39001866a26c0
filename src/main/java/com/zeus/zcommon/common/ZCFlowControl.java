/*
 * Callbacks for network results, exceptions or parsed error responses, and for handing one item
 * onward.
 */
package com.zeus.zcommon.common;

import com.zeus.zcommon.io.http.response.ZCommonErrorResponse;

public interface ZCFlowControl {

	interface Network<T> {
		void success(T response);

		void error(Exception ex);

		void error(ZCommonErrorResponse errorResponse);
	}

	interface NextAny<T> {
		void next(T item);
	}
}
