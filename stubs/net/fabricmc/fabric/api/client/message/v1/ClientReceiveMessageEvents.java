package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

/** Stand-in for the Fabric API's events on messages the client receives, which no registry serves. */
public final class ClientReceiveMessageEvents {
	/** Each listener gets the previous one's result; the last result is shown. */
	public static final Event<ModifyGame> MODIFY_GAME = new Event<>(listeners -> (message, overlay) -> {
		for (ModifyGame listener : listeners) {
			message = listener.modifyReceivedGameMessage(message, overlay);
		}
		return message;
	});

	private ClientReceiveMessageEvents() {
	}

	@FunctionalInterface
	public interface ModifyGame {
		class_2561 modifyReceivedGameMessage(class_2561 message, boolean overlay);
	}
}
