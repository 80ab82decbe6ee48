// Stand-in for Minecraft's ChunkStatus: how far a chunk has been generated; not the game.
package net.minecraft.world.level.chunk.status;

public class ChunkStatus {
    /**
     * Minecraft has many more statuses, in generation order; this stub has two.
     */
    public static final ChunkStatus STRUCTURE_STARTS = new ChunkStatus("structure_starts");
    public static final ChunkStatus FULL = new ChunkStatus("full");

    private final String name;

    private ChunkStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
