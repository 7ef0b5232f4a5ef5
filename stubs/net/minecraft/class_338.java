package net.minecraft;

/**
 * Stand-in for the game's chat HUD (intermediary name), which no registry serves. The mod's mixin
 * is woven into it; showing a message here means printing its text and style.
 */
public class class_338 {
	public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
		// In the game every text has a style, but this stub shows one only for class_5250.
		Object style = message instanceof class_5250 text ? text.method_10866() : "none";
		System.out.println("[Chat HUD] " + message.getString() + " (style: " + style + ")");
	}
}
