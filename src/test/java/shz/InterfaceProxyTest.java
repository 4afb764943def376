/*
 * Tests InterfaceProxy with a small interface: handler results, the information passed to the
 * handler, return-type checks that raise PRException, Object methods, and proxying a class through
 * its interfaces.
 */
package shz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

class InterfaceProxyTest {
	interface Greeter {
		String greet(String name);

		int size();
	}

	static class Impl implements Greeter {
		public String greet(final String name) {
			return name;
		}

		public int size() {
			return 1;
		}
	}

	@Test
	void proxy() {
		final Greeter greeter = InterfaceProxy.getProxy(Greeter.class, p -> {
			// The handler can see the method, its arguments and the proxy instance itself.
			if (p.getMethod().getName().equals("greet")) return "hi " + p.getArgs()[0] + (p.getProxy() instanceof Greeter);
			return 3;
		});
		assertEquals("hi Bobtrue", greeter.greet("Bob"));
		assertEquals(3, greeter.size());
	}

	@Test
	void proxyRules() {
		final Function<InterfaceProxy.InterfaceProxyInvokeParam, Object> nulls = p -> null;
		final Greeter greeter = InterfaceProxy.getProxy(Greeter.class, nulls);
		// A null result for a primitive int method is rejected.
		assertThrows(PRException.class, greeter::size);
		// A Long cannot become an int, and an Integer cannot become a String.
		assertThrows(PRException.class, () -> InterfaceProxy.getProxy(Greeter.class, p -> 3L).size());
		assertThrows(PRException.class, () -> InterfaceProxy.getProxy(Greeter.class, p -> 3).greet("x"));
		// Object has no interfaces to proxy.
		assertThrows(IllegalArgumentException.class, () -> InterfaceProxy.getProxy(Object.class, nulls));
		// Object methods give "", 0 and false here, even for equals on the same proxy.
		assertEquals("", greeter.toString());
		assertEquals(0, greeter.hashCode());
		assertFalse(greeter.equals(greeter));
		//类的接口被代理
		final Object impl = InterfaceProxy.getProxy(Impl.class, p -> 5);
		assertEquals(5, ((Greeter) impl).size());
	}
}
