// Stand-in for NeoForge's NeoForgeDataMaps: the built-in data map types the tree names; not the game.
package net.neoforged.neoforge.registries.datamaps.builtin;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/**
 * NeoForge declares more built-in data maps than the two this stub holds.
 */
public final class NeoForgeDataMaps {

    public static final DataMapType<Item, Compostable> COMPOSTABLES = DataMapType.builder(
            id("compostables"), Registries.ITEM, Compostable.CODEC).synced(Compostable.CODEC, false).build();

    public static final DataMapType<Block, Strippable> STRIPPABLES = DataMapType.builder(
            id("strippables"), Registries.BLOCK, Strippable.CODEC).build();

    private NeoForgeDataMaps() {
    }

    private static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath("neoforge", name);
    }
}
