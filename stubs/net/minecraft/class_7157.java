package net.minecraft;

/** Stand-in for the command registry access: a type only. */
public class class_7157 {
}
