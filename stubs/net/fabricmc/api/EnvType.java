package net.fabricmc.api;

/** Stand-in for the mod loader's side of the game, which no registry serves. */
public enum EnvType {
	CLIENT, SERVER
}
