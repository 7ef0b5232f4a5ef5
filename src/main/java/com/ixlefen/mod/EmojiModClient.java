/*
 * Builds a table from colon-delimited shortcodes to single private-use characters, logs it, and
 * registers two Fabric chat callbacks that rewrite text with it. Outgoing chat is rewritten as a
 * plain string before it is sent. Incoming game messages are searched as a string and rebuilt as a
 * new text object only when something changed. Both callbacks capture the same local map, which is
 * filled before either is registered and only read afterwards. Replacement runs in the map's
 * insertion order, one shortcode at a time.
 */
package com.ixlefen.mod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Marked client-only; the class keeps no fields, so all state lives in the map captured by the
 * lambdas below.
 */
@Environment(EnvType.CLIENT)
public class EmojiModClient implements ClientModInitializer {
	/**
	 * Called by Fabric on client start; the map built here outlives this call only through the two
	 * lambdas registered at the end.
	 */
	@Override
	public void onInitializeClient() {
		System.out.println("[EmojiMod] Client initialized");

		// Emoji mappings - shortcode -> private-use unicode character
		Map<String, String> emojiMap = new LinkedHashMap<>();

		// Insertion order matters because both callbacks replace keys in this order, and
		// LinkedHashMap keeps it. A repeated key passed to put would overwrite the earlier value
		// instead of adding an entry.
		emojiMap.put(":1angry:", "\uE000");
		emojiMap.put(":1bI:", "\uE001");
		emojiMap.put(":1bicoerwq:", "\uE002");
		emojiMap.put(":1brr:", "\uE003");
		emojiMap.put(":1cat:", "\uE004");
		emojiMap.put(":1cool:", "\uE005");
		emojiMap.put(":1egg:", "\uE006");
		emojiMap.put(":1facepalm:", "\uE007");
		emojiMap.put(":1getunoed:", "\uE008");
		emojiMap.put(":1hihi:", "\uE009");
		emojiMap.put(":1hmm:", "\uE00A");
		emojiMap.put(":1ipqcrwbo:", "\uE00B");
		emojiMap.put(":1kkvwekrtbw:", "\uE00C");
		emojiMap.put(":1laugh:", "\uE00D");
		emojiMap.put(":1like:", "\uE00E");
		emojiMap.put(":1myam:", "\uE00F");
		emojiMap.put(":1obqoeir:", "\uE010");
		emojiMap.put(":1obuq9rytv:", "\uE011");
		emojiMap.put(":1oqbrev:", "\uE012");
		emojiMap.put(":1oqervb:", "\uE013");
		emojiMap.put(":1PleadingFace:", "\uE014");
		emojiMap.put(":1pqb0eriv:", "\uE015");
		emojiMap.put(":1pqwibrogv:", "\uE016");
		emojiMap.put(":1pwqbei:", "\uE017");
		emojiMap.put(":1pwrinbt:", "\uE018");
		emojiMap.put(":1qoeribv:", "\uE019");
		emojiMap.put(":1qoreibv:", "\uE01A");
		emojiMap.put(":1qpwrbv:", "\uE01B");
		emojiMap.put(":1qwenof:", "\uE01C");
		emojiMap.put(":1sad:", "\uE01D");
		emojiMap.put(":1waiting:", "\uE01E");
		emojiMap.put(":1where:", "\uE01F");
		emojiMap.put(":1woewfi:", "\uE020");
		emojiMap.put(":1wow:", "\uE021");
		emojiMap.put(":1wpebiq:", "\uE022");
		emojiMap.put(":2axolotl:", "\uE023");
		emojiMap.put(":4twitch:", "\uE024");
		emojiMap.put(":5admin:", "\uE025");
		emojiMap.put(":5advice:", "\uE026");
		emojiMap.put(":5analytics:", "\uE027");
		emojiMap.put(":5announcements:", "\uE028");
		emojiMap.put(":5app:", "\uE029");
		emojiMap.put(":5ban:", "\uE02A");
		emojiMap.put(":5bell:", "\uE02B");
		emojiMap.put(":5booster:", "\uE02C");
		emojiMap.put(":5camera:", "\uE02D");
		emojiMap.put(":5card:", "\uE02E");
		emojiMap.put(":5cart:", "\uE02F");
		emojiMap.put(":5check:", "\uE030");
		emojiMap.put(":5city:", "\uE031");
		emojiMap.put(":5click:", "\uE032");
		emojiMap.put(":5court:", "\uE033");
		emojiMap.put(":5courtdecline:", "\uE034");
		emojiMap.put(":5courtlose:", "\uE035");
		emojiMap.put(":5courtwin:", "\uE036");
		emojiMap.put(":5cross:", "\uE037");
		emojiMap.put(":5crown:", "\uE038");
		emojiMap.put(":5delete:", "\uE039");
		emojiMap.put(":5dev:", "\uE03A");
		emojiMap.put(":5edit:", "\uE03B");
		emojiMap.put(":5error:", "\uE03C");
		emojiMap.put(":5event:", "\uE03D");
		emojiMap.put(":5form:", "\uE03E");
		emojiMap.put(":5glava:", "\uE03F");
		emojiMap.put(":5info:", "\uE040");
		emojiMap.put(":5join:", "\uE041");
		emojiMap.put(":5kick:", "\uE042");
		emojiMap.put(":5list:", "\uE043");
		emojiMap.put(":5lock:", "\uE044");
		emojiMap.put(":5minecraft:", "\uE045");
		emojiMap.put(":5minus:", "\uE046");
		emojiMap.put(":5news:", "\uE047");
		emojiMap.put(":5old:", "\uE048");
		emojiMap.put(":5other:", "\uE049");
		emojiMap.put(":5otherbots:", "\uE04A");
		emojiMap.put(":5ourbots:", "\uE04B");
		emojiMap.put(":5player:", "\uE04C");
		emojiMap.put(":5plus:", "\uE04D");
		emojiMap.put(":5quests:", "\uE04E");
		emojiMap.put(":5send:", "\uE04F");
		emojiMap.put(":5settings:", "\uE050");
		emojiMap.put(":5speed:", "\uE051");
		emojiMap.put(":5star:", "\uE052");
		emojiMap.put(":5stream:", "\uE053");
		emojiMap.put(":5streamer:", "\uE054");
		emojiMap.put(":5support:", "\uE055");
		emojiMap.put(":5team:", "\uE056");
		emojiMap.put(":5trade:", "\uE057");
		emojiMap.put(":5union:", "\uE058");
		emojiMap.put(":5useradd:", "\uE059");
		emojiMap.put(":5users:", "\uE05A");
		emojiMap.put(":5video:", "\uE05B");
		emojiMap.put(":5visible:", "\uE05C");
		emojiMap.put(":5voice:", "\uE05D");
		emojiMap.put(":5waiter:", "\uE05E");
		emojiMap.put(":5warn:", "\uE05F");
		emojiMap.put(":6accept:", "\uE060");
		emojiMap.put(":6admin:", "\uE061");
		emojiMap.put(":6advice:", "\uE062");
		emojiMap.put(":6analytics:", "\uE063");
		emojiMap.put(":6book:", "\uE064");
		emojiMap.put(":6card:", "\uE065");
		emojiMap.put(":6city:", "\uE066");
		emojiMap.put(":6closeticket:", "\uE067");
		emojiMap.put(":6codefile:", "\uE068");
		emojiMap.put(":6communication:", "\uE069");
		emojiMap.put(":6court:", "\uE06A");
		emojiMap.put(":6cross:", "\uE06B");
		emojiMap.put(":6delete:", "\uE06C");
		emojiMap.put(":6design:", "\uE06D");
		emojiMap.put(":6dev:", "\uE06E");
		emojiMap.put(":6dev2:", "\uE06F");
		emojiMap.put(":6handshake:", "\uE070");
		emojiMap.put(":6lore:", "\uE071");
		emojiMap.put(":6lore2:", "\uE072");
		emojiMap.put(":6mail:", "\uE073");
		emojiMap.put(":6message:", "\uE074");
		emojiMap.put(":6minecraft:", "\uE075");
		emojiMap.put(":6newticket:", "\uE076");
		emojiMap.put(":6other:", "\uE077");
		emojiMap.put(":6roleminus:", "\uE078");
		emojiMap.put(":6roleplus:", "\uE079");
		emojiMap.put(":6settings:", "\uE07A");
		emojiMap.put(":6settings2:", "\uE07B");
		emojiMap.put(":6speak:", "\uE07C");
		emojiMap.put(":6support:", "\uE07D");
		emojiMap.put(":6team:", "\uE07E");
		emojiMap.put(":6text:", "\uE07F");
		emojiMap.put(":6text~1:", "\uE080");
		emojiMap.put(":6textfile:", "\uE081");
		emojiMap.put(":6userminus:", "\uE082");
		emojiMap.put(":6userplus:", "\uE083");
		emojiMap.put(":6voice:", "\uE084");
		emojiMap.put(":6warning:", "\uE085");
		emojiMap.put(":6website:", "\uE086");
		emojiMap.put(":6website2:", "\uE087");
		emojiMap.put(":6wiki:", "\uE088");

		// size() counts distinct keys, so it reports how many shortcodes the callbacks will
		// actually try.
		System.out.println("[EmojiMod] Emoji mapping loaded (" + emojiMap.size() + " entries):");
		for (Map.Entry<String, String> entry : emojiMap.entrySet()) {
			System.out.println("[EmojiMod]   " + entry.getKey() + " -> '" + entry.getValue() + "' (U+"
					+ String.format("%04X", (int) entry.getValue().charAt(0)) + ")");
		}

		// 1. Intercept OUTGOING messages (when the user presses Enter)
		ClientSendMessageEvents.MODIFY_CHAT.register(message -> {
			// Logs every outgoing message, including those with no shortcode.
			System.out.println("[EmojiMod] MODIFY_CHAT event: " + message);
			// A working copy is kept so that message stays as typed and the equality check below
			// can tell whether anything was replaced.
			String modified = message;
			// Keys are applied one after another in insertion order, and each replace handles
			// every occurrence of that key. Every key begins and ends with a colon and has none
			// inside, so ":5court:" cannot match within ":5courtwin:". Two keys can still share a
			// colon in the text. In ":1cat:1egg:", ":1cat:" comes first and becomes U+E004
			// followed by "1egg:", so ":1egg:" no longer matches. Inserted characters are never
			// colons, so a replacement cannot form a new key.
			for (Map.Entry<String, String> entry : emojiMap.entrySet()) {
				String shortcode = entry.getKey();
				String unicode = entry.getValue();
				// contains only gates the log line; replace with an absent key would leave the
				// content unchanged anyway.
				if (modified.contains(shortcode)) {
					System.out.println("[EmojiMod] Found " + shortcode + " in outgoing message");
					modified = modified.replace(shortcode, unicode);
				}
			}
			// Logs only when at least one key matched.
			if (!modified.equals(message)) {
				System.out.println("[EmojiMod] Outgoing modified to: " + modified);
			}
			// Fabric sends whatever this returns in place of the typed text; with no match, it is
			// the very string that came in.
			return modified;
		});

		// 2. Intercept INCOMING game messages
		ClientReceiveMessageEvents.MODIFY_GAME.register((message, overlay) -> {
			// The overlay flag is never read, so the same rewrite applies however the message is
			// shown. The search runs on the string from getString, not on the component itself.
			String rawString = message.getString();
			System.out.println("[EmojiMod] MODIFY_GAME event: " + rawString);
			String modified = rawString;
			// This is the same ordered pass as the outgoing handler, so the shared-colon case
			// described there behaves identically here.
			for (Map.Entry<String, String> entry : emojiMap.entrySet()) {
				String shortcode = entry.getKey();
				String unicode = entry.getValue();
				if (modified.contains(shortcode)) {
					System.out.println("[EmojiMod] Found " + shortcode + " in incoming message");
					modified = modified.replace(shortcode, unicode);
				}
			}
			// When nothing matched, the original object is returned at the end untouched, so
			// messages without shortcodes keep all of their structure.
			if (!modified.equals(rawString)) {
				System.out.println("[EmojiMod] Incoming modified to: " + modified);
				// Rebuild as plain text, keeping the top-level style
				class_5250 newText = class_2561.method_43470(modified);
				// Only a message that is a class_5250 has its method_10866 result handed to
				// newText. Any other kind of message yields newText with nothing copied.
				if (message instanceof class_5250 mutableText) {
					newText.method_10862(mutableText.method_10866());
				}
				return newText;
			}
			return message;
		});
	}
}
