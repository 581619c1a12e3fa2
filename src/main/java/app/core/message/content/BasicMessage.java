/*
 * A plain Message that holds the handler, content and name it is built with and returns them
 * unchanged. The content array is kept as passed, so later changes to that array show through
 * getContent.
 */
package app.core.message.content;

import app.core.model.handler.Handler;

public class BasicMessage implements Message {

	private Handler handler;

	private byte[] content;

	private String name;

	public BasicMessage(Handler handler, byte[] content, String name) {
		this.handler = handler;
		this.content = content;
		this.name = name;
	}

	public Handler getHandler() {
		return this.handler;
	}

	public byte[] getContent() {
		return this.content;
	}

	public String getName() {
		return this.name;
	}
}
