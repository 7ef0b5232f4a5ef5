package net.minecraft;

/** Stand-in for the game's mutable text (intermediary name), which no registry serves. */
public class class_5250 implements class_2561 {
	private final String string;
	private class_2583 style = new class_2583(null);

	class_5250(String string) {
		this.string = string;
	}

	@Override
	public String getString() {
		return string;
	}

	/** Sets the style and returns this text. */
	public class_5250 method_10862(class_2583 style) {
		this.style = style;
		return this;
	}

	public class_2583 method_10866() {
		return style;
	}
}
