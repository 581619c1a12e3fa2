// Stand-in for the outside pipe library: a thread that is one end of a two-way pipe,
// carried by the JDK's piped streams.
package org.base.pipe.thread;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class PipeThread extends Thread {

	private final PipedInputStream in = new PipedInputStream();

	private final PipedOutputStream out = new PipedOutputStream();

	private volatile boolean connected;

	private volatile boolean closed;

	private PipeThread peer;

	public PipeThread() {
	}

	public PipeThread(ThreadGroup group, String name) {
		super(group, name);
	}

	/**
	 * Joins this end and the other one, each writing to the other.
	 */
	public void connect(PipeThread other) throws IOException {
		this.out.connect(other.in);
		other.out.connect(this.in);
		this.peer = other;
		other.peer = this;
		this.connected = true;
		other.connected = true;
	}

	public boolean isConnected() {
		return this.connected;
	}

	public boolean isClosed() {
		return this.closed;
	}

	public void write(byte[] bytes) throws IOException {
		this.out.write(bytes);
		this.out.flush();
	}

	public void writeObject(Object obj) throws IOException {
		ObjectOutputStream objects = new ObjectOutputStream(this.out);
		objects.writeObject(obj);
		objects.flush();
	}

	/**
	 * Reads what has arrived, without waiting; returns 0 when nothing has, and -1
	 * once the other end has closed and all it wrote is read.
	 */
	public int read(byte[] bytes) throws IOException {
		int count = Math.min(this.in.available(), bytes.length);
		if (count == 0 && this.peer != null && this.peer.closed) {
			return -1;
		}
		return count > 0 ? this.in.read(bytes, 0, count) : 0;
	}

	public void close() throws IOException {
		this.closed = true;
		this.in.close();
		this.out.close();
	}
}
