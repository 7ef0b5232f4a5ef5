package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

/** Stand-in for the Fabric API's events on chat the player sends, which no registry serves. */
public final class ClientSendMessageEvents {
	/** Each listener gets the previous one's result; the last result is sent. */
	public static final Event<ModifyChat> MODIFY_CHAT = new Event<>(listeners -> message -> {
		for (ModifyChat listener : listeners) {
			message = listener.modifySendChatMessage(message);
		}
		return message;
	});

	private ClientSendMessageEvents() {
	}

	@FunctionalInterface
	public interface ModifyChat {
		String modifySendChatMessage(String message);
	}
}
