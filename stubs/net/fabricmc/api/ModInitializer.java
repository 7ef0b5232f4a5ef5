package net.fabricmc.api;

/** Stand-in for the mod loader's common entrypoint type, which no registry serves. */
public interface ModInitializer {
	void onInitialize();
}
