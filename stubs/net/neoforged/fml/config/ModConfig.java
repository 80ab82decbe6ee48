// Stand-in for FML's ModConfig: one registered config of a mod, by type; not the game.
package net.neoforged.fml.config;

public class ModConfig {

    private final Type type;
    private final IConfigSpec spec;

    public ModConfig(Type type, IConfigSpec spec) {
        this.type = type;
        this.spec = spec;
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec getSpec() {
        return spec;
    }

    public enum Type {
        /** Loaded at start on both sides. */
        COMMON,
        /** Loaded at start on the client. */
        CLIENT,
        /** Loaded per world on the server. */
        SERVER,
        STARTUP
    }
}
