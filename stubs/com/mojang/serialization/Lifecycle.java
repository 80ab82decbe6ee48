// Stand-in for DataFixerUpper's Lifecycle: how settled a registry entry is; not the library.
package com.mojang.serialization;

/**
 * Only the stable lifecycle exists here; the library also has experimental and deprecated ones.
 */
public final class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle("Stable");
    private final String name;

    private Lifecycle(String name) {
        this.name = name;
    }

    public static Lifecycle stable() {
        return STABLE;
    }

    @Override
    public String toString() {
        return name;
    }
}
