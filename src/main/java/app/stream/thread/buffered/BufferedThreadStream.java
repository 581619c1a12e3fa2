/*
 * Adds a fallback to the threaded pipe stream: reads take what the pipe gives while connected and
 * ask a FallbackSource for the remainder, and writes go to the pipe only while connected.
 * Subclasses call initialize to reset the state, install the fallback and start the thread, and
 * run lets only one call through at a time.
 */
package app.stream.thread.buffered;

import app.log.LogFactory;
import app.registry.ServiceRegistry;
import app.stream.ByteSource;
import app.stream.CompositeSource;
import app.stream.FallbackSource;
import app.stream.thread.ThreadedInputStream;

import java.io.IOException;

import org.base.log.Log;

/**
 * Thread stream that reads from the pipe while connected and takes the
 * remaining bytes from a fallback source.
 */
public abstract class BufferedThreadStream extends ThreadedInputStream
		implements
			CompositeSource {

	private static Log logger;

	private boolean started;

	private ByteSource fallback;

	/**
	 * Bytes the last readBytes took from the pipe.
	 */
	private int primaryCount;

	private static String message;
	// XOR-decoded message
	static {
		char[] chars = "".toCharArray();
		for (int i = 0, required = chars.length; i < required; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 25;
				break;
			case 1:
				chars[i] ^= 12;
				break;
			case 2:
				chars[i] ^= 80;
				break;
			case 3:
				chars[i] ^= 117;
				break;
			default:
				chars[i] ^= 35;
			}
		}
		message = new String(chars).intern();
	}

	protected BufferedThreadStream() {

	}

	protected BufferedThreadStream(ThreadGroup tg) {
		super(tg);
	}

	protected void initialize() {
		if (logger == null) {
			LogFactory factory = ServiceRegistry.getInstance()
					.getFactory();
			logger = factory.getLog(this.getClass().getName());
		}
		started = false;
		this.primaryCount = 0;
		this.fallback = new FallbackSource();
		// start comes last so run sees the reset flag and the installed fallback.
		this.start();
	}

	protected abstract String threadName();

	public byte[] readBytes(int requiredBytes) throws IOException {
		byte[] primaryBytes = new byte[0];
		byte[] secondaryBytes = new byte[0];
		if (this.isConnected()) {
			try {
				primaryBytes = super.readBytes(requiredBytes);
			} catch (IOException ioe) {
				// if the buffered pipe breaks, just go on with the
				// fallback source
				logger.warn(message);
			}
		}

		if (this.fallback != null) {
			// Example: a request for 10 where the pipe returned 4 asks the fallback for 6; when
			// the pipe failed or is not connected, the fallback is asked for all 10.
			int delta = requiredBytes - primaryBytes.length;
			secondaryBytes = this.fallback.readBytes(delta);
		}

		byte[] bytes = new byte[primaryBytes.length + secondaryBytes.length];
		System.arraycopy(primaryBytes, 0, bytes, 0, primaryBytes.length);
		System.arraycopy(secondaryBytes, 0, bytes, primaryBytes.length,
				secondaryBytes.length);

		this.primaryCount = primaryBytes.length;
		return bytes;
	}

	public void writeBytes(byte[] bytes) throws IOException {
		// Bytes written while not connected are dropped without an error.
		if (this.isConnected()) {
			super.writeBytes(bytes);
		}
	}

	public int available() {
		int primaryAvailable = -1;
		int secondaryAvailable = -1;
		if (this.isConnected()) {
			primaryAvailable = super.available();
		}

		if (this.fallback != null) {
			secondaryAvailable = this.fallback.available();
		}

		if (primaryAvailable > 0 || secondaryAvailable > 0) {
			return 1;
		} else if (primaryAvailable == 0 || secondaryAvailable == 0) {
			return 0;
		} else {
			return -1;
		}
	}

	public void run() {
		boolean shouldRun = false;
		// The flag is checked and set under the monitor, so a second concurrent call to run
		// returns at once instead of entering the wait loops again; it is cleared afterwards so
		// the stream can be run anew.
		synchronized (this) {
			shouldRun = !started;
			if (shouldRun) {
				started = true;
			}
		}

		if (shouldRun) {
			super.run();
			started = false;
		}
	}
}
