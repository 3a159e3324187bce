package net.minecraft;

/** Stand-in for the text renderer: a type that screens hold and pass on. */
public class class_327 {
}
