/*
 * Static stream helpers that turn checked IOException into PRException, so callers need no try
 * blocks.
 */
package shz;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.ObjIntConsumer;

/**
 * IO操作
 */
public final class IOHelp {
	private IOHelp() {
		throw new IllegalStateException();
	}

	//文件缓冲输入流
	public static BufferedInputStream getBis(final File file) {
		try {
			return new BufferedInputStream(new FileInputStream(file));
		} catch (IOException e) {
			throw PRException.of(e);
		}
	}

	//读取流至末尾 每块及其长度交由consumer 读完关闭流
	public static void read(final InputStream is, final ObjIntConsumer<byte[]> consumer) {
		// Try-with-resources closes the caller's stream even when the consumer throws.
		try (final InputStream in = is) {
			final byte[] buf = new byte[8192];
			int len;
			// The same buffer is reused on every read, so the consumer must use only the first len
			// bytes and copy any it keeps.
			while ((len = in.read(buf)) != -1)
				consumer.accept(buf, len);
		} catch (IOException e) {
			throw PRException.of(e);
		}
	}
}
