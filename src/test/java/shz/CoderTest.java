/*
 * Tests Coder's digests, hex, Unicode-escape and URL codecs against fixed expected strings and
 * round trips. Error cases check that checked failures surface as PRException, while malformed hex
 * gives IllegalArgumentException. File and stream digests are compared with the byte-array digest
 * of the same data.
 */
package shz;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoderTest {
	@Test
	void digests(@TempDir final Path dir) throws IOException {
		final byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
		// These are fixed expected outputs for short inputs and must match exactly, in lowercase
		// hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Coder.md5(abc));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Coder.sha256(abc));
		assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9", Coder.hmacSha1(
				"The quick brown fox jumps over the lazy dog".getBytes(StandardCharsets.UTF_8), "key".getBytes(StandardCharsets.UTF_8)));
		//超过一个读取块的文件
		final byte[] data = new byte[20000];
		for (int i = 0; i < data.length; i++) data[i] = (byte) (i % 251);
		// 20000 bytes is more than two 8192-byte blocks, and the file digest must equal the
		// in-memory one.
		assertEquals(Coder.md5(data), Coder.md5(Files.write(dir.resolve("data"), data).toFile()));
		final AtomicBoolean closed = new AtomicBoolean();
		// Overriding close lets the test prove that digesting a stream closes it.
		assertEquals(Coder.md5(abc), Coder.md5(new ByteArrayInputStream(abc) {
			@Override
			public void close() {
				closed.set(true);
			}
		}));
		assertTrue(closed.get());
	}

	@Test
	void digestErrors(@TempDir final Path dir) {
		// An unknown algorithm name must surface as PRException, not a checked exception.
		assertThrows(PRException.class, () -> Coder.hash(new byte[1], "NO-SUCH"));
		assertThrows(PRException.class, () -> Coder.md5(dir.resolve("missing").toFile()));
	}

	@Test
	void hex() {
		final byte[] all = new byte[256];
		for (int i = 0; i < all.length; i++) all[i] = (byte) i;
		// All 256 byte values, negative bytes included, must survive the round trip.
		assertArrayEquals(all, Coder.hexDecode(Coder.hexEncode(all)));
		// Uppercase digits decode too, and empty input gives an empty array.
		assertArrayEquals(new byte[]{(byte) 0xab, 0x0f}, Coder.hexDecode("AB0F"));
		assertEquals("", Coder.hexEncode(Coder.hexDecode("")));
	}

	@Test
	void hexErrors() {
		// Odd length and a non-hex digit are each rejected.
		assertThrows(IllegalArgumentException.class, () -> Coder.hexDecode("abc"));
		assertThrows(IllegalArgumentException.class, () -> Coder.hexDecode("0g"));
	}

	@Test
	void unicode() {
		final String text = "中文 Latin!";
		// Every char becomes six characters, so the first four chars give 24, and even the space
		// is escaped.
		assertEquals("\\u4e2d\\u6587\\u0020\\u004c", Coder.unicodeEncode(text).substring(0, 24));
		assertEquals(text, Coder.unicodeDecode(Coder.unicodeEncode(text)));
	}

	@Test
	void unicodeDecodeLongText() {
		final StringBuilder in = new StringBuilder();
		final StringBuilder out = new StringBuilder();
		for (int i = 0; i < 400; i++) {
			in.append("a\\u4e2d\\U0041\\t");
			out.append("a中A\\t");
		}
		assertEquals(out.append("end").toString(), Coder.unicodeDecode(in.append("end").toString()));
	}

	@Test
	void url() {
		// A space becomes '+', '&' becomes %26 and 中 takes three UTF-8 bytes.
		assertEquals("a+b%26%E4%B8%AD", Coder.urlEncode("a b&中"));
		assertEquals("a b&中", Coder.urlDecode("a+b%26%E4%B8%AD"));
		final Charset gbk = Charset.forName("GBK");
		// Under GBK, 中 encodes to two bytes instead.
		assertEquals("%D6%D0", Coder.urlEncode("中", gbk));
		assertEquals("中", Coder.urlDecode("%D6%D0", gbk));
	}
}
