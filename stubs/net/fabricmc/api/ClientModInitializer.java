package net.fabricmc.api;

/** Stand-in for the mod loader's client entrypoint type, which no registry serves. */
public interface ClientModInitializer {
	void onInitializeClient();
}
