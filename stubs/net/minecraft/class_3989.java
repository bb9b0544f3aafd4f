package net.minecraft;

/** Stand-in for Minecraft's WanderingTraderEntity. */
public class class_3989 extends class_1297 {
}
