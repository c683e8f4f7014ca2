// Stand-in for NeoForge's @Mod: a mod's main class and id.
package net.neoforged.fml.common;

/**
 * No retention is given, so it is not visible at runtime; main loads the mod by class name.
 */
public @interface Mod {

    String value();
}
