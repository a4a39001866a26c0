/*
 * Callback interfaces that hand control to the next step, optionally with an error and item.
 */
package com.zeus.zcommon.common;

public class FlowControl {

	public interface Next {
		void next();
	}

	public interface NextAny<T> {
		void next(Exception ex, T item);
	}

	public interface CustomNext {
		void next();

		void customAction();
	}
}
