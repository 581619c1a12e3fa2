package app.core.ui.parts;

/**
 * UI part that keeps its flags and position and whether a setting changed
 * since its last refresh.
 */
public class Element {

	private int flags;

	private int position;

	/**
	 * Protected so that subclass setters can mark the part changed too.
	 */
	protected boolean changed;

	public void setFlags(int flags) {
		this.flags = flags;
		this.changed = true;
	}

	public int getFlags() {
		return this.flags;
	}

	public void setPosition(int position) {
		this.position = position;
		this.changed = true;
	}

	public int getPosition() {
		return this.position;
	}

	public boolean isChanged() {
		return this.changed;
	}

	/**
	 * Brings the part up to date with its settings.
	 */
	public void refresh() {
		// Only refresh clears the flag; every setter sets it, even to an unchanged value.
		this.changed = false;
	}
}
