/*
 * Checks the resource processor against UI parts. A widget with every setting changed comes back
 * with style 2, index 0, flags 2, position 0 and no pending change, and the handler is a
 * ResourceHandler. A plain Element and a string in the same array are left as they were, while a
 * widget after them is still set up.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.handling.Handler;
import app.core.model.items.Descriptor;
import app.core.ui.parts.Element;
import app.core.ui.parts.Widget;

import org.junit.Test;

public class UiPartsTest {

	@Test
	public void processSetsUpWidgetsAndRefreshesThem() {
		Widget widget = new Widget();
		widget.setStyle(5);
		widget.setIndex(3);
		// Nonzero starting values show that process overwrites each setting rather than keeping
		// it.
		widget.setFlags(7);
		widget.setPosition(9);

		Handler handler = new ResourceProcessor().process(new Descriptor[] { new Descriptor(widget) });

		assertTrue(handler instanceof ResourceHandler);
		assertEquals(2, widget.getStyle());
		assertEquals(0, widget.getIndex());
		assertEquals(2, widget.getFlags());
		assertEquals(0, widget.getPosition());
		assertFalse(widget.isChanged());
	}

	@Test
	public void processSkipsTargetsThatAreNotWidgets() {
		Element element = new Element();
		element.setFlags(7);
		Widget widget = new Widget();

		// The widget comes after two skipped targets, so its style of 2 shows that skipping does
		// not stop the loop.
		new ResourceProcessor().process(new Descriptor[] { new Descriptor(element), new Descriptor("text"),
				new Descriptor(widget) });

		assertEquals(7, element.getFlags());
		assertTrue(element.isChanged());
		assertEquals(2, widget.getStyle());
	}
}
