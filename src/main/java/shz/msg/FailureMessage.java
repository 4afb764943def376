/*
 * Defines messages that always report failure and turns exceptions into them. fail(String) keeps
 * the current code and replaces the text. fail(Throwable) picks a fixed text by exception type and
 * falls back to the exception's own message or its stack trace.
 */
package shz.msg;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.stream.Collectors;

import shz.PRException;
import shz.Validator;

/**
 * 失败消息
 */
public interface FailureMessage extends Message {
	@Override
	default boolean isOk() {
		return false;
	}

	//消息
	static FailureMessage fail(final int code, final String msg) {
		// The anonymous message holds the given code and text and inherits isOk from the default
		// above.
		return new FailureMessage() {
			@Override
			public final int code() {
				return code;
			}

			@Override
			public final String msg() {
				return msg;
			}
		};
	}

	//重载消息
	default FailureMessage fail(final String msg) {
		return fail(code(), msg);
	}

	//异常信息
	default FailureMessage fail(Throwable cause) {
		// A null cause returns the shared internal-error message, regardless of this message's
		// code.
		if (cause == null) return ServerFailure.INTERNAL_ERROR;
		if (cause instanceof InvocationTargetException)
			cause = ((InvocationTargetException) cause).getTargetException();
		if (cause instanceof PRException)
			return ((PRException) cause).msg();
		// Order matters here: IllegalThreadStateException and NumberFormatException extend
		// IllegalArgumentException and must be tested before it, just as the string and array
		// index exceptions must come before IndexOutOfBoundsException.
		if (cause instanceof IllegalThreadStateException)
			return fail("线程非法调用");
		if (cause instanceof NumberFormatException)
			return fail("字符串无法转换为数值类型");
		if (cause instanceof IllegalArgumentException)
			return fail("不合法或不正确的参数");
		if (cause instanceof SecurityException)
			return fail("非法侵犯");
		if (cause instanceof UnsupportedOperationException)
			return fail("不支持的操作请求");
		if (cause instanceof IllegalAccessException)
			return fail("拒绝访问");
		if (cause instanceof IllegalStateException)
			return fail("非法调用");
		if (cause instanceof ClassNotFoundException)
			return fail("找不到此类");
		if (cause instanceof CloneNotSupportedException)
			return fail("此类不支持克隆");
		if (cause instanceof InstantiationException)
			return fail("接口或抽象类无法实例化");
		if (cause instanceof InterruptedException)
			return fail("线程被中断");
		if (cause instanceof NoSuchFieldException)
			return fail("请求的变量不存在");
		if (cause instanceof NoSuchMethodException)
			return fail("请求的方法不存在");
		if (cause instanceof ArithmeticException)
			return fail("异常的运算条件");
		if (cause instanceof ArrayIndexOutOfBoundsException)
			return fail("数组索引超出范围");
		if (cause instanceof ArrayStoreException)
			return fail("错误类型");
		if (cause instanceof ClassCastException)
			return fail("不是实例的子类");
		if (cause instanceof IllegalMonitorStateException)
			return fail("线程没有指定监视器");
		if (cause instanceof StringIndexOutOfBoundsException)
			return fail("字符串索引为负，或者超出大小");
		if (cause instanceof IndexOutOfBoundsException)
			return fail("索引超出范围");
		if (cause instanceof NegativeArraySizeException)
			return fail("数组大小不能为负数");
		// Types not listed use their own message, or their stack frames joined by newlines when
		// that message is blank.
		if (Validator.nonBlank(cause.getMessage()))
			return fail(cause.getMessage());
		return fail(Arrays.stream(cause.getStackTrace()).map(Object::toString).collect(Collectors.joining("\n")));
	}
}
