// Stand-in for Brigadier's CommandDispatcher: holds and runs commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("", false);

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Throws IllegalArgumentException, not Brigadier's CommandSyntaxException; the first fitting
     * child wins, where Brigadier prefers a matching literal to an argument.
     */
    public int execute(String input, S source) {
        Map<String, String> arguments = new HashMap<>();
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split("\\s+")) {
            node = node.children.stream()
                    .filter(child -> (child.argument || child.name.equals(word)) && child.requirement.test(source))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Unknown command: " + input));
            if (node.argument) arguments.put(node.name, word);
        }
        if (node.command == null) throw new IllegalArgumentException("Incomplete command: " + input);
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }
}
