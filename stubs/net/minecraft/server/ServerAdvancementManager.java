// Stand-in for Minecraft's ServerAdvancementManager: the server's advancements by id; not the game.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    /**
     * The game's manager loads advancements from data packs; this one keeps only those given.
     */
    public ServerAdvancementManager(Collection<AdvancementHolder> advancements) {
        for (AdvancementHolder a : advancements) {
            this.advancements.put(a.id(), a);
        }
    }

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
