/*
 * Builds JDK dynamic proxies in which every call is packaged as an InterfaceProxyInvokeParam and
 * passed to a single executor function. The executor's result is then checked against the method's
 * return type. Methods declared by Object are answered locally without reaching the executor.
 */
package shz;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;
import java.util.function.Function;

/**
 * 接口动态代理<br>
 * 所有方法调用交由执行器处理<br>
 * 自行处理 {@link Object} 的基本方法
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class InterfaceProxy implements InvocationHandler {
	// Immutable bundle of the proxy, the invoked method and its arguments handed to the executor;
	// args comes from the JDK and is null for methods without parameters.
	public final static class InterfaceProxyInvokeParam {
		private final Object proxy;
		private final Method method;
		private final Object[] args;

		public Object getProxy() {
			return proxy;
		}

		public Method getMethod() {
			return method;
		}

		public Object[] getArgs() {
			return args;
		}

		InterfaceProxyInvokeParam(final Object proxy, final Method method, final Object[] args) {
			this.proxy = proxy;
			this.method = method;
			this.args = args;
		}
	}

	private final Function<InterfaceProxyInvokeParam, ?> executor;

	private InterfaceProxy(final Function<InterfaceProxyInvokeParam, ?> executor) {
		this.executor = executor;
	}

	// Object methods get constant answers so that nothing calls back into the proxy; equals is
	// false even against the proxy itself.
	@Override
	//region Override
	public Object invoke(final Object proxy, final Method method, final Object[] args) {
		if (method.getDeclaringClass() == Object.class)
			switch (method.getName()) {
				case "hashCode":
					//不能传入 proxy 否则会死循环
					return 0;
				case "equals":
					return false;
				case "toString":
					return "";
				case "getClass":
				case "notify":
				case "notifyAll":
				case "wait":
				case "clone":
				case "finalize":
					return null;
			}
		final Object invoke = executor.apply(new InterfaceProxyInvokeParam(proxy, method, args));
		// For void methods the executor runs only for its effect, and its result is dropped.
		if (method.getReturnType() == void.class) return null;
		// A null result cannot be unboxed into a primitive return type, so it is reported as a
		// missing method.
		if (invoke == null && method.getReturnType().isPrimitive())
			throw PRException.of(new NoSuchMethodException());
		else if (invoke == null) return null;
		// A non-null result that AccessibleHelp.canCast rejects for the declared return type is
		// reported the same way.
		if (!AccessibleHelp.canCast(invoke.getClass(), method.getReturnType()))
			throw PRException.of(new NoSuchMethodException());
		return invoke;
	}

	/**
	 * 获取代理对象
	 * @param cls   Class
	 * @param save  true      -保存class留存
	 * @param <T>   类型
	 * @return 代理对象
	 */
	public static <T> T getProxy(final Class<T> cls,
								 final Function<InterfaceProxyInvokeParam, ?> executor,
								 final boolean save) {
		Objects.requireNonNull(cls);
		Objects.requireNonNull(executor);
		// For a class argument the proxy implements the class's directly declared interfaces, and
		// a class with none is rejected.
		final Class<?>[] clss = cls.getInterfaces();
		if (Validator.isEmpty(clss) && !cls.isInterface())
			throw new IllegalArgumentException();
		if (save) //保存文件
			System.getProperties().setProperty("sun.misc.ProxyGenerator.saveGeneratedFiles", "true");
		return (T) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
				cls.isInterface() ? new Class[]{cls} : clss,
				new InterfaceProxy(executor));
	}

	// 获取代理对象
	public static <T> T getProxy(final Class<T> cls, final Function<InterfaceProxyInvokeParam, ?> executor) {
		return getProxy(cls, executor, false);
	}
	//endregion
}
