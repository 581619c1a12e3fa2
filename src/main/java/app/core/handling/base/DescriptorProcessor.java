/*
 * A template for descriptor processing. process first passes the whole array to the subclass's
 * processDescriptors and then asks createHandler for the handler it returns. The handler is
 * therefore made only after every descriptor has been handled. The key name is only stored and
 * returned.
 */
package app.core.handling.base;

import app.core.handling.Handler;
import app.core.model.items.Descriptor;

/**
 * Processes descriptors and hands back a handler for them.
 */
public abstract class DescriptorProcessor {

	private String keyName;

	public DescriptorProcessor(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyName() {
		return this.keyName;
	}

	protected abstract Handler createHandler();

	protected abstract void processDescriptors(Descriptor[] descriptors);

	public Handler process(Descriptor[] descriptors) {
		this.processDescriptors(descriptors);
		return this.createHandler();
	}
}
