/*
 * Static type checks for reflective return values.
 */
package shz;

import java.lang.invoke.MethodType;

/**
 * 访问及类型操作
 */
public final class AccessibleHelp {
	private AccessibleHelp() {
		throw new IllegalStateException();
	}

	//from类型的值能否作为to类型返回(to为基本类型时from须为其包装类)
	public static boolean canCast(final Class<?> from, final Class<?> to) {
		// For example, Integer to int is true because int wraps to Integer, but Long to int is
		// false.
		return to.isAssignableFrom(from) || to.isPrimitive() && MethodType.methodType(to).wrap().returnType() == from;
	}
}
