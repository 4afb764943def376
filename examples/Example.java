/*
 * Runs each utility once and prints the results: an MD5 digest, a hex round trip, a Unicode-escape
 * round trip, URL encoding, an interface proxy and a failure message built from an exception. The
 * whole program is a usage sample and keeps no state.
 */
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import shz.Coder;
import shz.InterfaceProxy;
import shz.msg.FailureMessage;
import shz.msg.ServerFailure;

//每项功能各调用一次
@SuppressWarnings("unchecked")
public class Example {
	public static void main(final String[] args) {
		final byte[] bytes = "hello".getBytes(StandardCharsets.UTF_8);
		System.out.println("md5: " + Coder.md5(bytes));
		final String hex = Coder.hexEncode(bytes);
		System.out.println("hex: " + hex + " -> " + new String(Coder.hexDecode(hex), StandardCharsets.UTF_8));
		final String unicode = Coder.unicodeEncode("你好 shz");
		System.out.println("unicode: " + unicode + " -> " + Coder.unicodeDecode(unicode));
		System.out.println("url: " + Coder.urlEncode("a b&中文"));
		// The handler gets the called method, so supplier.get() returns "called get"; the raw
		// Supplier.class is why unchecked warnings are suppressed.
		final Supplier<String> supplier = InterfaceProxy.getProxy(Supplier.class, p -> "called " + p.getMethod().getName());
		System.out.println("proxy: " + supplier.get());
		// The exception type selects the message; the tests expect code 500 for
		// NoSuchMethodException.
		final FailureMessage msg = ServerFailure.INTERNAL_ERROR.fail(new NoSuchMethodException());
		System.out.println("failure: " + msg.code() + " " + msg.msg());
	}
}
