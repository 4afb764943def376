/*
 * Holds the lowercase hex digits, index 10 giving 'a'.
 */
package shz;

/**
 * 数组常量
 */
public final class ArrayConstant {
	private ArrayConstant() {
		throw new IllegalStateException();
	}

	//十六进制数字(小写)
	public static final char[] ARRAY_16 = "0123456789abcdef".toCharArray();
}
