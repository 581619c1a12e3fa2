package app.core.ui.parts;

/**
 * Element that also keeps a style and an index.
 */
public class Widget extends Element {

	private int style;

	private int index;

	public void setStyle(int style) {
		this.style = style;
		// Style and index changes also mark the part changed until the next refresh.
		this.changed = true;
	}

	public int getStyle() {
		return this.style;
	}

	public void setIndex(int index) {
		this.index = index;
		this.changed = true;
	}

	public int getIndex() {
		return this.index;
	}
}
