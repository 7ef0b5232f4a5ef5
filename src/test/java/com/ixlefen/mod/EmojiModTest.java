/*
 * Runs the mod once through the loader's main with a scripted standard input and keeps everything
 * it prints, which most tests then search. start() must fill that shared output before any test
 * reads it. The last two tests call the chat event invokers directly, so they depend on the
 * listeners that start() registered.
 */
package com.ixlefen.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import loader.StandInLoader;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

/**
 * The jobs of shared/JOBS.md, through the stand-in start, run once for the whole test run: the
 * Mixin transformer and the chat listeners exist once per JVM.
 */
class EmojiModTest {
	/**
	 * The loader's printed output from start(), decoded as UTF-8, or null until start() has run.
	 */
	private static String output;

	@BeforeAll
	static void start() throws Exception {
		// The script has two sent lines and two "game: " lines; the last game line holds no
		// shortcode, so it checks that a message passes through unchanged.
		String script = "hi :1angry: and :6text~1: then :6text:\nplain words\ngame: gg :5crown:\ngame: nothing here\n";
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
		// The real streams are restored in finally, so a failing start does not leave later code
		// reading the script or writing into the buffer.
		try {
			StandInLoader.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		output = captured.toString(StandardCharsets.UTF_8);
	}

	@Test
	void entrypointsRunMainBeforeClientAndLoadTheTable() {
		int common = output.indexOf("Emoji Mod initialized\n");
		int client = output.indexOf("Emoji Mod Client initialized\n");
		int emoji = output.indexOf("[EmojiMod] Client initialized\n");
		// indexOf gives -1 for a missing line, so requiring common >= 0 and strictly rising
		// positions proves that all three lines are present and in this order.
		assertTrue(common >= 0 && common < client && client < emoji, output);
		assertTrue(output.contains("[EmojiMod] Emoji mapping loaded (137 entries):\n"
				+ "[EmojiMod]   :1angry: -> '\uE000' (U+E000)\n"), output);
		assertTrue(output.contains("[EmojiMod]   :6wiki: -> '\uE088' (U+E088)\n"), output);
	}

	@Test
	void sentChatHasEachShortcodeReplaced() {
		assertTrue(output.contains("[Sent] hi \uE000 and \uE080 then \uE07F\n"), output);
		assertTrue(output.contains("[Sent] plain words\n"), output);
	}

	@Test
	void gameMessageReachesTheHudReplacedWithItsStyle() {
		assertTrue(output.contains("[Chat HUD] gg \uE038 (style: class_2583[color=gold])\n"), output);
	}

	@Test
	void wovenMixinLoadsItsTableOnceAndPassesTheMessageOn() {
		String loaded = "[EmojiMod][ChatMixin] Loaded emoji mapping (137 entries)\n";
		// Equal first and last positions mean the line appears at most once; the next assertion
		// rules out zero.
		assertEquals(output.indexOf(loaded), output.lastIndexOf(loaded), output);
		assertTrue(output.indexOf(loaded) >= 0, output);
		assertTrue(output.contains("[Chat HUD] nothing here (style: class_2583[color=gold])\n"), output);
	}

	@Test
	void messagesWithNoWholeShortcodeComeBackAsTheSameObject() {
		// ":nope:" is a whole code that gets no replacement, and ":1angry" lacks its closing
		// colon, so neither may change the text.
		String chat = "plain :nope: :1angry";
		assertSame(chat, ClientSendMessageEvents.MODIFY_CHAT.invoker().modifySendChatMessage(chat));
		class_5250 game = class_2561.method_43470(chat);
		assertSame(game, ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(game, false));
	}

	@Test
	void rebuiltGameMessageKeepsOnlyATopLevelStyleWhateverTheOverlay() {
		// A lambda text is not a class_5250, so it carries no style of its own; the rebuilt text
		// must have the same style as an empty literal.
		class_2561 unstyled = () -> "gg :5crown:";
		class_5250 rebuilt = (class_5250) ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(unstyled, false);
		assertEquals("gg \uE038", rebuilt.getString());
		assertEquals(class_2561.method_43470("").method_10866(), rebuilt.method_10866());

		class_5250 styled = class_2561.method_43470("gg :5crown:").method_10862(new class_2583("gold"));
		// With overlay true, the rebuilt text must keep the original's exact style object, which
		// is checked by identity.
		class_5250 overlay = (class_5250) ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(styled, true);
		assertEquals("gg \uE038", overlay.getString());
		assertSame(styled.method_10866(), overlay.method_10866());
	}
}
