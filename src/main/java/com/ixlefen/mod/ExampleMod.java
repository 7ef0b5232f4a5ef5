/*
 * Common entry point whose initialization only prints a startup line to standard output.
 */
package com.ixlefen.mod;

import net.fabricmc.api.ModInitializer;

public class ExampleMod implements ModInitializer {
	public static final String MOD_ID = "emojimod";

	@Override
	public void onInitialize() {
		System.out.println("Emoji Mod initialized");
	}
}
