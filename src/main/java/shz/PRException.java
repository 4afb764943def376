/*
 * Unchecked exception that carries a FailureMessage, so callers can read a code and message
 * instead of parsing text.
 */
package shz;

import shz.msg.FailureMessage;
import shz.msg.ServerFailure;

/**
 * 运行时异常,携带失败消息
 */
public class PRException extends RuntimeException {
	private final FailureMessage msg;

	private PRException(final FailureMessage msg, final Throwable cause) {
		super(msg.msg(), cause);
		this.msg = msg;
	}

	//包装异常 已是PRException则原样返回
	public static PRException of(final Throwable cause) {
		// Returning the same instance avoids nesting wrappers, and the tests assert identity.
		if (cause instanceof PRException) return (PRException) cause;
		return new PRException(ServerFailure.INTERNAL_ERROR.fail(cause), cause);
	}

	//失败消息
	public FailureMessage msg() {
		return msg;
	}
}
