// Stand-in for Minecraft's Commands: builds command nodes.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands {

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return new LiteralArgumentBuilder<>(name, false);
    }

    /**
     * The type is ignored, where Minecraft parses by it.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> argument(String name, StringArgumentType type) {
        return new LiteralArgumentBuilder<>(name, true);
    }
}
