/*
 * Tests the byte streams. A chained stream reads from its first source and takes any shortfall
 * from a second source; with one source it pads with zeros, while an explicit null second makes a
 * short read throw. A buffered thread stream reads from a connected pipe peer, pads shortfalls
 * with zeros, writes back to the peer and ends on close. A plain threaded stream reports -1, 0 and
 * 1 as it goes from unstarted to running to connected. Thread tests wait for states with a
 * two-second bound and join in finally, so no thread outlives its test.
 */
package app.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import app.stream.thread.ThreadedInputStream;
import app.stream.thread.buffered.BufferedThreadStream;

import java.io.IOException;
import java.util.Arrays;

import org.base.pipe.thread.PipeThread;
import org.junit.Test;

public class StreamsTest {

	/** Source of a few fixed bytes, as a caller hands one in. */
	private static ByteSource source(int available, byte... bytes) {
		return new ByteSource() {
			public int available() {
				return available;
			}

			public byte[] readBytes(int requiredBytes) {
				// Returns at most as many bytes as asked, and fewer when the source holds fewer,
				// so a test can make a source fall short.
				return Arrays.copyOf(bytes, Math.min(requiredBytes, bytes.length));
			}
		};
	}

	/** Thread stream that names its thread and starts it, as its caller does. */
	private static class Feed extends BufferedThreadStream {
		/**
		 * Returns this, so a feed can be built and started in one expression.
		 */
		Feed begin() {
			initialize();
			return this;
		}

		protected String threadName() {
			return "feed";
		}
	}

	/** Waits, with a bound, until the thread is in the given state. */
	private static void awaitState(Thread thread, Thread.State state) throws InterruptedException {
		// Polls every 5 ms for up to two seconds and returns either way, so a caller that depends
		// on the state must assert it afterwards.
		for (long end = System.currentTimeMillis() + 2000; thread.getState() != state
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(5);
		}
	}

	@Test
	public void chainedStreamTakesMissingBytesFromSecond() throws IOException {
		// The source gives 1 and 2 of the four bytes asked, and a one-source stream pads the other
		// two with zeros.
		assertArrayEquals(new byte[] { 1, 2, 0, 0 }, new ChainedInputStream(source(1, (byte) 1, (byte) 2)).readBytes(4));
		// The first source gives 1 and the second supplies the remaining two bytes, 5 and 6,
		// leaving its third byte 7 unread.
		assertArrayEquals(new byte[] { 1, 5, 6 },
				new ChainedInputStream(source(1, (byte) 1), source(1, (byte) 5, (byte) 6, (byte) 7)).readBytes(3));
		// The second source has only one byte, so the result is two bytes, shorter than asked,
		// with no padding and no error.
		assertArrayEquals(new byte[] { 1, 5 }, new ChainedInputStream(source(1, (byte) 1), source(1, (byte) 5)).readBytes(3));
	}

	@Test
	public void chainedStreamCombinesAvailability() {
		// With one source, the stream reports 1 even though that source reports -1.
		assertEquals(1, new ChainedInputStream(source(-1)).available());
		// A first source at -1 and a second at 0 combine to 0.
		assertEquals(0, new ChainedInputStream(source(-1), source(0)).available());
		// With an explicit null second, the first source's -1 passes through.
		assertEquals(-1, new ChainedInputStream(source(-1), null).available());
	}

	@Test
	public void chainedStreamWithoutSecondFailsOnShortFirst() {
		try {
			// With an explicit null second, asking a one-byte source for two bytes throws instead
			// of padding.
			new ChainedInputStream(source(1, (byte) 1), null).readBytes(2);
			fail("expected IOException");
		} catch (IOException expected) {
		}
	}

	@Test
	public void threadStreamReadsFromPeerThenFallback() throws Exception {
		Feed feed = new Feed().begin();
		PipeThread peer = new PipeThread();
		try {
			// Before the stream is connected, a read comes back as zeros only.
			assertArrayEquals(new byte[3], feed.readBytes(3));
			feed.connect(peer);
			peer.write(new byte[] { 1, 2 });
			// The peer sent two bytes, so the other two of the four asked come back as zeros.
			assertArrayEquals(new byte[] { 1, 2, 0, 0 }, feed.readBytes(4));
			feed.writeBytes(new byte[] { 9 });
			byte[] received = new byte[4];
			// The peer receives only the one byte written, even though its buffer holds four.
			assertEquals(1, peer.read(received));
			assertEquals(9, received[0]);
			peer.close();
			// Once the peer has closed, reads fall back to zeros again.
			assertArrayEquals(new byte[2], feed.readBytes(2));
			// Lets the thread settle into WAITING after the peer has closed, before close is
			// called.
			awaitState(feed, Thread.State.WAITING);
		} finally {
			feed.close();
			feed.join(2000);
		}
		assertFalse(feed.isAlive());
		// The thread's name comes from threadName.
		assertEquals("feed", feed.getName());
	}

	@Test
	public void twoThreadStreamsEachRunTheirThread() throws Exception {
		Feed first = new Feed();
		Feed second = new Feed();
		try {
			// holding its lock makes the first thread begin its run after the second has begun
			synchronized (first) {
				first.begin();
				second.begin();
				// The second stream has to reach TIMED_WAITING while the first is still blocked on
				// its lock.
				awaitState(second, Thread.State.TIMED_WAITING);
			}
			awaitState(first, Thread.State.TIMED_WAITING);
			// The first thread reaches TIMED_WAITING once the lock is released, which shows that
			// each stream runs a thread of its own.
			assertEquals(Thread.State.TIMED_WAITING, first.getState());
		} finally {
			first.close();
			second.close();
			first.join(2000);
			second.join(2000);
		}
	}

	@Test
	public void threadStreamAvailabilityFollowsItsState() throws Exception {
		ThreadedInputStream stream = new ThreadedInputStream() {
			protected String threadName() {
				return "plain";
			}
		};
		// The stream has not been started yet, so it reports -1.
		assertEquals(-1, stream.available());
		stream.start();
		try {
			awaitState(stream, Thread.State.TIMED_WAITING);
			// Running but not connected, it reports 0.
			assertEquals(0, stream.available());
			stream.connect(new PipeThread());
			// Once connected to a peer it reports 1, before any bytes are written.
			assertEquals(1, stream.available());
		} finally {
			stream.close();
			stream.join(2000);
		}
		assertFalse(stream.isAlive());
	}
}
