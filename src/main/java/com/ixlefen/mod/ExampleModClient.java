/*
 * Client entry point whose initialization only prints a startup line.
 */
package com.ixlefen.mod;

import net.fabricmc.api.ClientModInitializer;

public class ExampleModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		System.out.println("Emoji Mod Client initialized");
	}
}
