/*
 * Runs as a pipe thread that, once started, waits for a connection and then stays blocked until
 * the pipe closes, while readBytes and writeBytes pass data through the pipe's read and write. The
 * open flag is cleared while run is in progress and set again when it ends, and available derives
 * its answer from it and from the connection. close and writeObject interrupt the worker thread so
 * its waits end early and it rechecks the pipe state.
 */
package app.stream.thread;

import app.log.LogFactory;
import app.registry.ServiceRegistry;
import app.stream.ReadWriteSource;

import java.io.IOException;

import org.base.log.Log;
import org.base.pipe.thread.PipeThread;

public abstract class ThreadedInputStream extends PipeThread implements
		ReadWriteSource {

	/**
	 * Shared by all instances; the first constructor call names it after its own runtime class.
	 */
	private static Log logger;

	/**
	 * Milliseconds run waits for a connection; a negative value makes it wait with no limit.
	 */
	private long timeout = 5000;

	private boolean stopped = false;

	private boolean open = true;

	private volatile Thread worker;

	private long pollInterval = 25;

	private static String[] messages;
	// XOR-decoded messages
	static {
		String[] messageArray = new String[2];
		char[] chars = "".toCharArray();
		for (int i = 0, required = chars.length; i < required; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 76;
				break;
			case 1:
				chars[i] ^= 54;
				break;
			case 2:
				chars[i] ^= 1;
				break;
			case 3:
				chars[i] ^= 114;
				break;
			default:
				chars[i] ^= 91;
			}
		}
		messageArray[0] = new String(chars).intern();
		chars = "".toCharArray();
		for (int i = 0, required = chars.length; i < required; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 76;
				break;
			case 1:
				chars[i] ^= 54;
				break;
			case 2:
				chars[i] ^= 1;
				break;
			case 3:
				chars[i] ^= 114;
				break;
			default:
				chars[i] ^= 91;
			}
		}
		messageArray[1] = new String(chars).intern();
		messages = messageArray;
	}

	public ThreadedInputStream() {
		if (logger == null) {
			LogFactory factory = ServiceRegistry.getInstance()
					.getFactory();
			logger = factory.getLog(this.getClass().getName());
		}
	}

	public ThreadedInputStream(ThreadGroup tg) {
		super(tg, messages[1]);
		if (logger == null) {
			LogFactory factory = ServiceRegistry.getInstance()
					.getFactory();
			logger = factory.getLog(this.getClass().getName());
		}
	}

	protected abstract String threadName();

	public long getTimeout() {
		return this.timeout;
	}

	public long getPollInterval() {
		return this.pollInterval;
	}

	/**
	 * 1 while connected, 0 while run is in progress but not yet connected, -1 otherwise, including
	 * before run starts and after it ends.
	 */
	public int available() {
		if (this.isConnected()) {
			return 1;
		} else if (!this.open) {
			return 0;
		} else {
			return -1;
		}
	}

	public byte[] readBytes(int requiredBytes) throws IOException {
		byte[] raw = new byte[requiredBytes];
		int bytesRead = this.read(raw);

		// A negative count from read gives an empty array instead of an exception.
		byte[] result = new byte[Math.max(bytesRead, 0)];
		System.arraycopy(raw, 0, result, 0, result.length);

		return result;
	}

	public void writeBytes(byte[] bytes) throws IOException {
		this.write(bytes);
	}

	public void close() throws IOException {
		super.close();
		if (this.worker != null) {
			this.worker.interrupt();
		}
	}

	public void writeObject(Object obj) throws IOException {
		super.writeObject(obj);
		if (this.worker != null) {
			this.worker.interrupt();
		}
	}

	protected void setOpen(boolean open) {
		this.open = open;
	}

	public void run() {
		try {
			// The cast fails when run executes on some other thread, and the catch at the end then
			// makes run return without doing anything.
			ThreadedInputStream current = (ThreadedInputStream) Thread
					.currentThread();
			current.setName(this.threadName());
			this.worker = current;

			this.setOpen(false);

			long timeoutTime = -1;

			// With the default 5000 ms timeout and 25 ms poll interval, the loop below sleeps
			// about 200 times before giving up.
			if (this.getTimeout() >= 0) {
				timeoutTime = System.currentTimeMillis() + this.getTimeout();
			}

			boolean timedout = false;

			while (!current.isConnected() && !timedout
					&& !current.isClosed()) {
				if (timeoutTime >= 0) {
					timedout = System.currentTimeMillis() > timeoutTime;
				}
				if (!current.isClosed()
						&& !current.isConnected()
						&& !timedout) {
					try {
						Thread.sleep(this.getPollInterval());
					} catch (InterruptedException ie) {

					}
				}
			}

			while (current.isConnected()
					&& !current.isClosed()) {
				// connected: wait until the stream is closed
				logger.debug(messages[0]);
				// wait needs the monitor of the object it is called on; it returns on notify or on
				// the interrupt sent by close or writeObject, and the loop then rechecks the
				// state.
				synchronized (current) {
					try {
						current.wait(); // interruptable
					} catch (InterruptedException ie) {
						// ignore it
					}
				}
			}

			this.setOpen(true);
		} catch (ClassCastException cce) {

		}
	}
}
