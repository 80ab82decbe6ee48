// Stand-in for Minecraft's Bootstrap: loads the vanilla (and NeoForge) holder classes so their constants are registered; not the game.
package net.minecraft.server;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditions;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Bootstrap {
    public static volatile boolean isBootstrapped;

    // Runs each holder's static initialiser once, in an order where blocks come before items.
    public static synchronized void bootStrap() {
        if (isBootstrapped) {
            return;
        }
        isBootstrapped = true;
        // Unlike Minecraft's bootStrap, this only forces the listed classes to initialise. It
        // never calls BuiltInRegistries.bootStrap, so the built-in registries are neither frozen
        // nor validated at this point.
        Class<?>[] holders = {
            SoundEvents.class, DataComponents.class, Fluids.class, Blocks.class, BlockEntityType.class, Items.class,
            MobEffects.class, Potions.class, Attributes.class, EntityType.class, RecipeType.class,
            RecipeSerializer.class, PoiTypes.class, MenuType.class, ParticleTypes.class, GameEvent.class,
            Feature.class, CriteriaTriggers.class, LootItemConditions.class, LootItemFunctions.class,
            // NeoForge registers its own condition codecs here too
            NeoForgeRegistries.class, LootTableIdCondition.class
        };
        for (Class<?> holder : holders) {
            try {
                Class.forName(holder.getName(), true, holder.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
