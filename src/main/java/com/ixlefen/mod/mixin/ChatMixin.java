/*
 * Mixin into class_338 at priority 100 that holds its own copy of the shortcode table and hooks
 * one parameter of method_44811. The static block fills EMOJI_MAP and logs its size once, when the
 * class initializes. modifyMessage receives the class_2561 argument at the head of that method.
 * Whatever reference it returns is what the method body then works with.
 */
package com.ixlefen.mod.mixin;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Priority 100 is below Mixin's default of 1000, so this mixin is applied before default-priority
 * mixins targeting class_338; the class is marked client-only.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_338.class, priority = 100)
public class ChatMixin {

    // All emoji mappings: shortcode -> Unicode private-use area char
    private static final Map<String, String> EMOJI_MAP = new LinkedHashMap<>();

    static {
        // Entries and their order match the local map in EmojiModClient. The two are separate
        // objects, so an edit to one table changes nothing in the other. Every key is
        // colon-delimited with no inner colon, and every value is a single character, the same
        // shape the client's replacement loop relies on.
        EMOJI_MAP.put(":1angry:", "\uE000");
        EMOJI_MAP.put(":1bI:", "\uE001");
        EMOJI_MAP.put(":1bicoerwq:", "\uE002");
        EMOJI_MAP.put(":1brr:", "\uE003");
        EMOJI_MAP.put(":1cat:", "\uE004");
        EMOJI_MAP.put(":1cool:", "\uE005");
        EMOJI_MAP.put(":1egg:", "\uE006");
        EMOJI_MAP.put(":1facepalm:", "\uE007");
        EMOJI_MAP.put(":1getunoed:", "\uE008");
        EMOJI_MAP.put(":1hihi:", "\uE009");
        EMOJI_MAP.put(":1hmm:", "\uE00A");
        EMOJI_MAP.put(":1ipqcrwbo:", "\uE00B");
        EMOJI_MAP.put(":1kkvwekrtbw:", "\uE00C");
        EMOJI_MAP.put(":1laugh:", "\uE00D");
        EMOJI_MAP.put(":1like:", "\uE00E");
        EMOJI_MAP.put(":1myam:", "\uE00F");
        EMOJI_MAP.put(":1obqoeir:", "\uE010");
        EMOJI_MAP.put(":1obuq9rytv:", "\uE011");
        EMOJI_MAP.put(":1oqbrev:", "\uE012");
        EMOJI_MAP.put(":1oqervb:", "\uE013");
        EMOJI_MAP.put(":1PleadingFace:", "\uE014");
        EMOJI_MAP.put(":1pqb0eriv:", "\uE015");
        EMOJI_MAP.put(":1pqwibrogv:", "\uE016");
        EMOJI_MAP.put(":1pwqbei:", "\uE017");
        EMOJI_MAP.put(":1pwrinbt:", "\uE018");
        EMOJI_MAP.put(":1qoeribv:", "\uE019");
        EMOJI_MAP.put(":1qoreibv:", "\uE01A");
        EMOJI_MAP.put(":1qpwrbv:", "\uE01B");
        EMOJI_MAP.put(":1qwenof:", "\uE01C");
        EMOJI_MAP.put(":1sad:", "\uE01D");
        EMOJI_MAP.put(":1waiting:", "\uE01E");
        EMOJI_MAP.put(":1where:", "\uE01F");
        EMOJI_MAP.put(":1woewfi:", "\uE020");
        EMOJI_MAP.put(":1wow:", "\uE021");
        EMOJI_MAP.put(":1wpebiq:", "\uE022");
        EMOJI_MAP.put(":2axolotl:", "\uE023");
        EMOJI_MAP.put(":4twitch:", "\uE024");
        EMOJI_MAP.put(":5admin:", "\uE025");
        EMOJI_MAP.put(":5advice:", "\uE026");
        EMOJI_MAP.put(":5analytics:", "\uE027");
        EMOJI_MAP.put(":5announcements:", "\uE028");
        EMOJI_MAP.put(":5app:", "\uE029");
        EMOJI_MAP.put(":5ban:", "\uE02A");
        EMOJI_MAP.put(":5bell:", "\uE02B");
        EMOJI_MAP.put(":5booster:", "\uE02C");
        EMOJI_MAP.put(":5camera:", "\uE02D");
        EMOJI_MAP.put(":5card:", "\uE02E");
        EMOJI_MAP.put(":5cart:", "\uE02F");
        EMOJI_MAP.put(":5check:", "\uE030");
        EMOJI_MAP.put(":5city:", "\uE031");
        EMOJI_MAP.put(":5click:", "\uE032");
        EMOJI_MAP.put(":5court:", "\uE033");
        EMOJI_MAP.put(":5courtdecline:", "\uE034");
        EMOJI_MAP.put(":5courtlose:", "\uE035");
        EMOJI_MAP.put(":5courtwin:", "\uE036");
        EMOJI_MAP.put(":5cross:", "\uE037");
        EMOJI_MAP.put(":5crown:", "\uE038");
        EMOJI_MAP.put(":5delete:", "\uE039");
        EMOJI_MAP.put(":5dev:", "\uE03A");
        EMOJI_MAP.put(":5edit:", "\uE03B");
        EMOJI_MAP.put(":5error:", "\uE03C");
        EMOJI_MAP.put(":5event:", "\uE03D");
        EMOJI_MAP.put(":5form:", "\uE03E");
        EMOJI_MAP.put(":5glava:", "\uE03F");
        EMOJI_MAP.put(":5info:", "\uE040");
        EMOJI_MAP.put(":5join:", "\uE041");
        EMOJI_MAP.put(":5kick:", "\uE042");
        EMOJI_MAP.put(":5list:", "\uE043");
        EMOJI_MAP.put(":5lock:", "\uE044");
        EMOJI_MAP.put(":5minecraft:", "\uE045");
        EMOJI_MAP.put(":5minus:", "\uE046");
        EMOJI_MAP.put(":5news:", "\uE047");
        EMOJI_MAP.put(":5old:", "\uE048");
        EMOJI_MAP.put(":5other:", "\uE049");
        EMOJI_MAP.put(":5otherbots:", "\uE04A");
        EMOJI_MAP.put(":5ourbots:", "\uE04B");
        EMOJI_MAP.put(":5player:", "\uE04C");
        EMOJI_MAP.put(":5plus:", "\uE04D");
        EMOJI_MAP.put(":5quests:", "\uE04E");
        EMOJI_MAP.put(":5send:", "\uE04F");
        EMOJI_MAP.put(":5settings:", "\uE050");
        EMOJI_MAP.put(":5speed:", "\uE051");
        EMOJI_MAP.put(":5star:", "\uE052");
        EMOJI_MAP.put(":5stream:", "\uE053");
        EMOJI_MAP.put(":5streamer:", "\uE054");
        EMOJI_MAP.put(":5support:", "\uE055");
        EMOJI_MAP.put(":5team:", "\uE056");
        EMOJI_MAP.put(":5trade:", "\uE057");
        EMOJI_MAP.put(":5union:", "\uE058");
        EMOJI_MAP.put(":5useradd:", "\uE059");
        EMOJI_MAP.put(":5users:", "\uE05A");
        EMOJI_MAP.put(":5video:", "\uE05B");
        EMOJI_MAP.put(":5visible:", "\uE05C");
        EMOJI_MAP.put(":5voice:", "\uE05D");
        EMOJI_MAP.put(":5waiter:", "\uE05E");
        EMOJI_MAP.put(":5warn:", "\uE05F");
        EMOJI_MAP.put(":6accept:", "\uE060");
        EMOJI_MAP.put(":6admin:", "\uE061");
        EMOJI_MAP.put(":6advice:", "\uE062");
        EMOJI_MAP.put(":6analytics:", "\uE063");
        EMOJI_MAP.put(":6book:", "\uE064");
        EMOJI_MAP.put(":6card:", "\uE065");
        EMOJI_MAP.put(":6city:", "\uE066");
        EMOJI_MAP.put(":6closeticket:", "\uE067");
        EMOJI_MAP.put(":6codefile:", "\uE068");
        EMOJI_MAP.put(":6communication:", "\uE069");
        EMOJI_MAP.put(":6court:", "\uE06A");
        EMOJI_MAP.put(":6cross:", "\uE06B");
        EMOJI_MAP.put(":6delete:", "\uE06C");
        EMOJI_MAP.put(":6design:", "\uE06D");
        EMOJI_MAP.put(":6dev:", "\uE06E");
        EMOJI_MAP.put(":6dev2:", "\uE06F");
        EMOJI_MAP.put(":6handshake:", "\uE070");
        EMOJI_MAP.put(":6lore:", "\uE071");
        EMOJI_MAP.put(":6lore2:", "\uE072");
        EMOJI_MAP.put(":6mail:", "\uE073");
        EMOJI_MAP.put(":6message:", "\uE074");
        EMOJI_MAP.put(":6minecraft:", "\uE075");
        EMOJI_MAP.put(":6newticket:", "\uE076");
        EMOJI_MAP.put(":6other:", "\uE077");
        EMOJI_MAP.put(":6roleminus:", "\uE078");
        EMOJI_MAP.put(":6roleplus:", "\uE079");
        EMOJI_MAP.put(":6settings:", "\uE07A");
        EMOJI_MAP.put(":6settings2:", "\uE07B");
        EMOJI_MAP.put(":6speak:", "\uE07C");
        EMOJI_MAP.put(":6support:", "\uE07D");
        EMOJI_MAP.put(":6team:", "\uE07E");
        EMOJI_MAP.put(":6text:", "\uE07F");
        EMOJI_MAP.put(":6text~1:", "\uE080");
        EMOJI_MAP.put(":6textfile:", "\uE081");
        EMOJI_MAP.put(":6userminus:", "\uE082");
        EMOJI_MAP.put(":6userplus:", "\uE083");
        EMOJI_MAP.put(":6voice:", "\uE084");
        EMOJI_MAP.put(":6warning:", "\uE085");
        EMOJI_MAP.put(":6website:", "\uE086");
        EMOJI_MAP.put(":6website2:", "\uE087");
        EMOJI_MAP.put(":6wiki:", "\uE088");

        // size() reflects distinct keys, since a repeated put replaces rather than adds; this line
        // runs once, at class initialization.
        System.out.println("[EmojiMod][ChatMixin] Loaded emoji mapping (" + EMOJI_MAP.size() + " entries)");
    }

    /**
     * The descriptor names the target by its exact parameter list (class_2561, class_7469,
     * class_7591) and void return. argsOnly limits the search to parameters. Because only one
     * parameter is declared as class_2561, it is chosen without an index or ordinal. At HEAD, the
     * returned value is written back into that parameter before any of the target's own code runs.
     */
    @ModifyVariable(
            method = "method_44811(Lnet/minecraft/class_2561;Lnet/minecraft/class_7469;Lnet/minecraft/class_7591;)V",
            at = @At("HEAD"),
            argsOnly = true)
    private class_2561 modifyMessage(class_2561 message) {
        // The returned reference becomes the parameter's value, so returning message hands the
        // target exactly what its caller passed, null included.
        return message;
    }
}
