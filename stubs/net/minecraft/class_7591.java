package net.minecraft;

/** Stand-in for the game's message indicator (intermediary name), which no registry serves. */
public class class_7591 {
}
