// Stand-in for Minecraft's ReloadableServerRegistries: the server's data-pack loot tables; not the game.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    public static class Holder {
        private final RegistryAccess registries;

        public Holder(RegistryAccess registries) {
            this.registries = registries;
        }

        public RegistryAccess lookup() {
            return registries;
        }

        // An unknown table is the empty table.
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return registries.registry(Registries.LOOT_TABLE).flatMap(r -> r.getOptional(key)).orElse(LootTable.EMPTY);
        }
    }
}
