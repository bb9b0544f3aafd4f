package net.minecraft;

/** Stand-in for Minecraft's Item; the item registry gives it its id. */
public class class_1792 {
}
