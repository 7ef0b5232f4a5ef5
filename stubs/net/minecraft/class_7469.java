package net.minecraft;

/** Stand-in for the game's message signature (intermediary name), which no registry serves. */
public class class_7469 {
}
