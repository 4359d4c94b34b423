/*
 * A Writer that gathers characters into a buffer and empties it at each newline, flush or close,
 * so nothing written is kept afterwards.
 */
package unnamed;

import java.io.Writer;

public final class LineBufferWriter extends Writer {
	public final StringBuilder buffer = new StringBuilder(128);

	// Completed lines are discarded
	public final void flushLine() {
		StringBuilder buffer = this.buffer;
		if (buffer.length() > 0) {
			buffer.toString();
			buffer.delete(0, buffer.length());
		}
	}

	@Override
	public void close() {
		this.flushLine();
	}

	@Override
	public void flush() {
		this.flushLine();
	}

	@Override
	public void write(char[] cbuf, int off, int len) {
		for (int i = 0; i < len; ++i) {
			char c = cbuf[off + i];
			// A newline is never stored in the buffer; it ends the current line instead.
			if (c == '\n') {
				this.flushLine();
			} else {
				this.buffer.append(c);
			}
		}

	}
}
