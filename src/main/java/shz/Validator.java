/*
 * Static null-or-empty checks for arrays and strings, plus a helper that builds zero-length
 * arrays.
 */
package shz;

import java.lang.reflect.Array;

/**
 * 校验
 */
@SuppressWarnings("unchecked")
public final class Validator {
	private Validator() {
		throw new IllegalStateException();
	}

	//字节数组为null或长度为0
	public static boolean isEmpty(final byte[] array) {
		return array == null || array.length == 0;
	}

	//数组为null或长度为0
	public static boolean isEmpty(final Object[] array) {
		return array == null || array.length == 0;
	}

	//字符串为null、空或只含空白字符
	public static boolean isBlank(final String str) {
		if (str == null) return true;
		// An empty string skips the loop and counts as blank, just as null does.
		for (int i = 0; i < str.length(); i++)
			if (!Character.isWhitespace(str.charAt(i))) return false;
		return true;
	}

	//字符串含非空白字符
	public static boolean nonBlank(final String str) {
		return !isBlank(str);
	}

	//数组类型的空值(长度为0的数组)
	public static <T> T empty(final Class<T> cls) {
		// cls must be an array class: String[].class yields new String[0].
		return (T) Array.newInstance(cls.getComponentType(), 0);
	}
}
