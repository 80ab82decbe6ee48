// Stand-in for Minecraft's StructureType: the registered codec of a structure; not the game.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

public interface StructureType<S extends Structure> {
    MapCodec<S> codec();
}
