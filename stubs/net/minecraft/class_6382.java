package net.minecraft;

/** Stand-in for the narration builder: a type only. */
public class class_6382 {
}
