package net.minecraft;

/** Stand-in for the game's text (intermediary name), which no registry serves. */
public interface class_2561 {
	String getString();

	/** A literal text with an empty style. */
	static class_5250 method_43470(String string) {
		return new class_5250(string);
	}
}
