/*
 * Tests FailureMessage creation and copying, and how a Throwable is mapped to a message: null,
 * PRException, wrapped causes, custom text and the fallback.
 */
package shz.msg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;

import org.junit.jupiter.api.Test;

import shz.PRException;

class FailureMessageTest {
	@Test
	void messages() {
		final FailureMessage msg = FailureMessage.fail(404, "没有");
		assertFalse(msg.isOk());
		assertEquals(404, msg.code());
		assertEquals("没有", msg.msg());
		// fail(String) keeps the code and replaces only the text.
		final FailureMessage again = msg.fail("另一个");
		assertEquals(404, again.code());
		assertEquals("另一个", again.msg());
		assertEquals(505, ServerFailure.VERSION.code());
		final FailureMessage wrapped = PRException.of(new NoSuchMethodException()).msg();
		assertEquals(500, wrapped.code());
		assertEquals("请求的方法不存在", wrapped.msg());
	}

	@Test
	void failOfThrowable() {
		final FailureMessage base = FailureMessage.fail(400, "");
		// A null throwable maps to the INTERNAL_ERROR constant itself.
		assertSame(ServerFailure.INTERNAL_ERROR, base.fail((Throwable) null));
		final PRException pr = PRException.of(new ArithmeticException());
		assertSame(pr, PRException.of(pr));
		// A PRException reuses its own message object.
		assertSame(pr.msg(), base.fail(pr));
		// InvocationTargetException is unwrapped, so the message is chosen from its
		// IllegalArgumentException cause.
		assertEquals("不合法或不正确的参数", base.fail(new InvocationTargetException(new IllegalArgumentException())).msg());
		assertEquals("自定义", base.fail(new Exception("自定义")).msg());
		// Without a message, the fallback text includes the method where the exception was
		// created.
		assertTrue(base.fail(new Exception()).msg().contains("failOfThrowable"));
	}
}
