package shz;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 编解码操作
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class Coder {
	// Throwing here also blocks instantiation through reflection, not just through ordinary code.
	private Coder() {
		throw new IllegalStateException();
	}
	//region 消息摘要
	private static MessageDigest getInstance(final String algorithm) {
		// A new MessageDigest is obtained on every call because an instance keeps state between
		// update and digest.
		try {
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw PRException.of(e);
		}
	}
	//摘要 byte
	public static byte[] hash(final byte[] bytes, final String algorithm) {
		final MessageDigest instance = getInstance(algorithm);
		instance.update(bytes);
		return instance.digest();
	}
	//十六进制编码
	public static String hexEncode(final byte[] bytes) {
		if (Validator.isEmpty(bytes)) return "";
		int ind = 0;
		// Each byte yields two characters, so the output length is the input length doubled.
		final char[] data = new char[bytes.length << 1];
		for (final byte b : bytes) {
			// The high nibble comes first; masking with 0xF after the unsigned shift drops the
			// sign bits of a negative byte, so 0xC3 (-61) gives the indexes 12 and then 3.
			data[ind++] = ArrayConstant.ARRAY_16[(b >>> 4) & 0XF];
			data[ind++] = ArrayConstant.ARRAY_16[b & 0XF];
		}
		return new String(data);
	}
	//十六进制解码
	public static byte[] hexDecode(final String str) {
		// Blank text decodes to an empty array rather than failing.
		if (Validator.isBlank(str)) return Validator.empty(byte[].class);
		if ((str.length() & 1) != 0) //非2的倍数 抛出异常
			throw new IllegalArgumentException(String.format("非法十六进制编码,长度%d", str.length()));
		final byte[] data = new byte[str.length() >>> 1];//长度减半
		for (int i = 0; i < str.length(); i += 2) {//下标增2
			// Character.digit accepts both upper and lower case and returns -1 for any non-hex
			// character, which the next check turns into an exception.
			final int c1 = Character.digit(str.charAt(i), 16);
			final int c2 = Character.digit(str.charAt(i + 1), 16);
			if (c1 < 0 || c2 < 0)//数字解析失败 抛出异常
				throw new IllegalArgumentException(String.format("%d或%d位置出现非法字符", i, i + 1));
			// For the pair "c3", c1=12 and c2=3 give (12<<4)|3 = 195, which is stored as the byte
			// -61.
			data[i >>> 1] = (byte) ((c1 << 4) | c2);
		}
		return data;
	}
	//md5
	public static String md5(final byte[] bytes) {
		return hexEncode(hash(bytes, "MD5"));
	}
	//sha256
	public static String sha256(final byte[] bytes) {
		return hexEncode(hash(bytes, "SHA-256"));
	}
	//hmac sha1
	public static String hmacSha1(final byte[] bytes, final byte[] pbk) {
		final SecretKey skey = new SecretKeySpec(pbk, "HmacSHA1");
		final Mac mac;
		try {
			mac = Mac.getInstance("HmacSHA1");
			mac.init(skey);
		} catch (NoSuchAlgorithmException | InvalidKeyException e) {
			throw PRException.of(e);
		}
		return Coder.hexEncode(mac.doFinal(bytes));
	}
	//摘要 byte
	public static byte[] hash(final InputStream bis, final String algorithm) {
		final MessageDigest instance = getInstance(algorithm);
		// IOHelp.read hands over a buffer and a count, and only the first l bytes are fed to the
		// digest.
		IOHelp.read(bis, (b, l) -> instance.update(b, 0, l));
		return instance.digest();
	}
	//md5
	public static String md5(final InputStream bis) {
		return hexEncode(hash(bis, "MD5"));
	}
	//摘要 byte
	public static byte[] hash(final File file, final String algorithm) {
		return hash(IOHelp.getBis(file), algorithm);
	}
	//md5
	public static String md5(final File file) {
		return hexEncode(hash(file, "MD5"));
	}
	//endregion
	//region Unicode
	//Unicode编码
	public static String unicodeEncode(final String str) {
		if (Validator.isBlank(str)) return str;
		// Every char becomes exactly six characters, so the builder is sized up front.
		final StringBuilder sb = new StringBuilder(str.length() * 6);
		for (int i = 0; i < str.length(); i++) {
			sb.append("\\u");
			// Works per UTF-16 char, so a character outside the basic plane is written as two
			// escapes, one for each surrogate half.
			final String s = Integer.toHexString(str.charAt(i));
			if (s.length() != 4) {
				if (s.length() == 2)
					sb.append("00");
				else if (s.length() == 1)
					sb.append("000");
				else
					sb.append("0");
			}
			sb.append(s);
		}
		return sb.toString();
	}

	//Unicode解码
	public static String unicodeDecode(final String str) {
		if (Validator.isBlank(str)) return str;
		// Decoded chars collect in a buffer of at most 1024 that is flushed to the builder each
		// time it fills, while the holders carry a partly read escape and a held-back last char.
		final char[] buf = new char[Math.min(1024, str.length())];
		final AtomicInteger bufLen = new AtomicInteger();
		final char[] cu = new char[4];
		final AtomicInteger cuLen = new AtomicInteger();
		final AtomicReference<Character> e = new AtomicReference<>();
		final StringBuilder sb = new StringBuilder();
		unicodeDecode0(str, buf, bufLen, cu, cuLen, e, sb::append);
		// Whatever is still pending is appended as plain text: buffered chars first, then the
		// digits of an escape cut short at the end, then the held-back char.
		if (bufLen.get() > 0)
			sb.append(buf, 0, bufLen.get());
		if (cuLen.get() > 0)
			sb.append(cu, 0, cuLen.get());
		if (e.get() != null)
			sb.append(e.get());
		return sb.toString();
	}

	// Decodes str as the continuation of earlier input: a char held in e is read as index 0
	// through getChar, and cu with cuLen holds an escape whose digits were not all available.
	private static void unicodeDecode0(final String str, final char[] buf, final AtomicInteger bufLen, final char[] cu, final AtomicInteger cuLen, final AtomicReference<Character> e, final Consumer<char[]> consumer) {
		char c, ca;
		final int len = (e.get() == null ? str.length() : str.length() + 1);
		int i = 0;
		// A pending escape is completed from the first chars of this input before normal scanning
		// starts.
		if (cuLen.get() > 0) {
			final int al = Math.min(4 - cuLen.get(), len);
			for (; i < al; i++)
				cu[cuLen.getAndIncrement() + i] = getChar(str, i, e);
			if (cuLen.get() != 4) {
				e.set(null);
				return;
			}
			addBuffer(buf, bufLen, parseChar(cu), consumer);
			cuLen.set(0);
		}
		// Scanning stops one char short of the end so that a backslash is never tested without the
		// char after it.
		for (; i < len - 1; ) {
			c = getChar(str, i, e);
			if (c != '\\' || (ca = getChar(str, i + 1, e)) != 'u' && ca != 'U') {
				addBuffer(buf, bufLen, c, consumer);
				i++;
				continue;
			}
			i += 2;
			final int pin = i;
			final int al = Math.min(len, i + 4);
			for (; i < al; i++)
				cu[i - pin] = getChar(str, i, e);
			// Fewer than four chars remained, so the number of digits read is recorded in cuLen
			// and scanning ends.
			if (al < pin + 4) {
				cuLen.set(i - pin);
				break;
			} else
				addBuffer(buf, bufLen, parseChar(cu), consumer);
		}
		// When exactly one char is left unscanned it is kept in e, since it may begin an escape
		// that later input completes.
		if (i == len - 1)
			e.set(getChar(str, i, e));
		else
			e.set(null);
	}

	// Maps an index of the logical sequence, the held-back char followed by str, onto a real
	// position.
	private static char getChar(final String str, final int i, final AtomicReference<Character> e) {
		if (e.get() == null)
			return str.charAt(i);
		else if (i == 0)
			return e.get();
		else
			return str.charAt(i - 1);
	}

	// Integer.parseInt throws NumberFormatException if any of the four chars is not a hex digit.
	private static char parseChar(final char[] cu) {
		return (char) Integer.parseInt(new String(cu), 16);
	}

	// A full buffer is handed whole to the consumer before c is stored, so the consumer only
	// receives completely filled arrays.
	private static void addBuffer(final char[] buf, final AtomicInteger bufLen, final char c, final Consumer<char[]> consumer) {
		if (bufLen.get() == buf.length) {
			consumer.accept(buf);
			bufLen.set(0);
		}
		buf[bufLen.getAndIncrement()] = c;
	}
	//endregion
	//region URL编解码
	//指定字符集 URL编码
	public static String urlEncode(final String str, final Charset charset) {
		try {
			// URLEncoder produces form encoding, so a space becomes '+'.
			return URLEncoder.encode(str, charset.name());
		} catch (UnsupportedEncodingException e) {
			throw PRException.of(e);
		}
	}

	//URL编码
	public static String urlEncode(final String str) {
		return urlEncode(str, StandardCharsets.UTF_8);
	}

	//指定字符集 URL解码
	public static String urlDecode(final String str, final Charset charset) {
		try {
			// URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed
			// percent sequence.
			return URLDecoder.decode(str, charset.name());
		} catch (UnsupportedEncodingException e) {
			throw PRException.of(e);
		}
	}

	//URL解码
	public static String urlDecode(final String str) {
		return urlDecode(str, StandardCharsets.UTF_8);
	}
	//endregion
}
