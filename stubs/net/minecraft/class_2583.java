package net.minecraft;

/** Stand-in for the game's text style (intermediary name), which no registry serves: a colour, or none. */
public record class_2583(String color) {
}
