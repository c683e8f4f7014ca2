// Stand-in for Brigadier's CommandContext: a source and its arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S getSource, Map<String, String> arguments) {

    public <V> V getArgument(String name, Class<V> type) {
        // A missing name gives null; Brigadier throws IllegalArgumentException.
        return type.cast(arguments.get(name));
    }
}
