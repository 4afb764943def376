/*
 * Enumerates server-side failures with HTTP-style codes 500 to 505, each pairing its code with a
 * fixed message returned by code() and msg().
 */
package shz.msg;

/**
 * 服务器错误 500~505
 */
public enum ServerFailure implements ClientFailureMessage {
	INTERNAL_ERROR(500, "服务器错误"),
	NOT_IMPLEMENTED(501, "不支持请求的功能"),
	BAD_GATEWAY(502, "服务器异常"),
	UNAVAILABLE(503, "服务器维护中"),
	GATEWAY_TIMEOUT(504, "服务器繁忙"),
	VERSION(505, "不支持的HTTP协议版本");
	private final int code;
	private final String msg;

	ServerFailure(final int code, final String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public int code() {
		return code;
	}

	@Override
	public String msg() {
		return msg;
	}
}
