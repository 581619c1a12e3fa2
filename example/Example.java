/*
 * Runs the library as a caller would and prints each result. It builds a record with a 4-byte
 * body, a 3-byte key, a 2-byte value and a 1-byte extra, reads it from ten bytes, writes it back
 * and turns it into a message. It then reads five bytes through a chained stream whose source
 * yields only two. Next it has a thread stream and a pipe peer exchange bytes, and it closes and
 * joins the stream's thread. Last, it runs a processor over a widget and a string and prints the
 * widget's settings and the handler's class.
 */
import app.config.ResourceProcessor;
import app.core.format.body.Body;
import app.core.message.content.Message;
import app.core.model.field.encoded.EncodedField;
import app.core.model.handler.ValueHandler;
import app.core.model.items.Descriptor;
import app.core.ui.parts.Widget;
import app.stream.ByteSource;
import app.stream.ChainedInputStream;
import app.stream.thread.buffered.BufferedThreadStream;
import broker.energy.merger.econ.EconRecord;
import broker.energy.merger.product.WrappedDescriptor;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.base.pipe.thread.PipeThread;

/**
 * Uses the library as a caller would and prints what comes back.
 */
public class Example {

	/** A thread stream as its caller names it. */
	static class Feed extends BufferedThreadStream {
		/**
		 * Initializes in the constructor, so the feed can be connected and read at once with no
		 * separate start step.
		 */
		Feed() {
			initialize();
		}

		/**
		 * This name is the one main prints after the thread has ended.
		 */
		protected String threadName() {
			return "example-feed";
		}
	}

	public static void main(String[] args) throws Exception {
		// body "BODY", key "key", value "VV", extra "X"
		WrappedDescriptor header = new WrappedDescriptor(new EncodedField(new byte[3]));
		// The value length must be set before readFrom, so the read knows how many bytes follow
		// the 3-byte key.
		header.setValueLength(2);
		// The name "trade" is what the message made below carries.
		EconRecord record = new EconRecord(header, new Body(new byte[4]), "trade");
		// With 4 body, 3 key, 2 value and 1 extra byte, the record spans 10 bytes, exactly the
		// input.
		record.setExtraLength(1);
		// The parts are taken in the order body, key, value, extra.
		record.readFrom("BODYkeyVVX".getBytes(StandardCharsets.UTF_8));
		// Writing back yields the same ten bytes that were read.
		System.out.println("record written back: " + text(record.toByteArray()));
		// The message's handler holds the decoded key, its content is the body and its name is the
		// record's name.
		Message message = record.toRecord();
		System.out.println("message: handler " + ((ValueHandler) message.getHandler()).getValue().getValue()
				+ ", content " + text(message.getContent()) + ", name " + message.getName());

		// This source always reports bytes available, but it returns two bytes whatever count is
		// asked for.
		ByteSource twoBytes = new ByteSource() {
			public int available() {
				return 1;
			}

			public byte[] readBytes(int requiredBytes) {
				return new byte[] { 7, 8 };
			}
		};
		// The source falls three bytes short of five; StreamsTest expects a one-source chained
		// stream to fill such a shortfall with zeros.
		System.out.println("chained read of 5: " + Arrays.toString(new ChainedInputStream(twoBytes).readBytes(5)));

		Feed feed = new Feed();
		PipeThread peer = new PipeThread();
		// The feed is connected before the peer writes, so "ping" reaches it.
		feed.connect(peer);
		peer.write("ping".getBytes(StandardCharsets.UTF_8));
		// Six bytes are asked and four are sent; the thread-stream test expects the shortfall to
		// come back as zeros.
		System.out.println("feed read of 6: " + Arrays.toString(feed.readBytes(6)));
		feed.writeBytes("pong".getBytes(StandardCharsets.UTF_8));
		byte[] back = new byte[8];
		// peer.read returns how many bytes it filled, so copyOf trims the 8-byte buffer to what
		// arrived.
		System.out.println("peer got: " + text(Arrays.copyOf(back, peer.read(back))));
		// Closing ends the feed's thread, and join waits up to two seconds so that isAlive can
		// report it.
		feed.close();
		feed.join(2000);
		System.out.println("feed thread " + feed.getName() + " ended: " + !feed.isAlive());

		Widget widget = new Widget();
		// The string target is not a widget, so the processor skips it and sets up only the
		// widget.
		Object handler = new ResourceProcessor().process(new Descriptor[] { new Descriptor(widget), new Descriptor("not a part") });
		System.out.println("widget: style " + widget.getStyle() + ", index " + widget.getIndex() + ", flags "
				+ widget.getFlags() + ", position " + widget.getPosition() + ", changed " + widget.isChanged()
				+ "; handler " + handler.getClass().getSimpleName());
	}

	private static String text(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
