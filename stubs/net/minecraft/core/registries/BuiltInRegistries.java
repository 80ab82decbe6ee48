// Stand-in for Minecraft's BuiltInRegistries: the code-made registries, each registered in REGISTRY; not the game.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/**
 * The fields are typed as MappedRegistry here, while the game's class exposes them as Registry or
 * DefaultedRegistry.
 */
public final class BuiltInRegistries {
    public static final MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(Registries.ROOT_REGISTRY_NAME));
    public static final MappedRegistry<net.minecraft.world.level.block.Block> BLOCK = make(Registries.BLOCK);
    public static final MappedRegistry<net.minecraft.world.item.Item> ITEM = make(Registries.ITEM);
    public static final MappedRegistry<net.minecraft.world.effect.MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT);
    public static final MappedRegistry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE);
    public static final MappedRegistry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE);
    public static final MappedRegistry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT);
    public static final MappedRegistry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<net.minecraft.world.level.material.Fluid> FLUID = make(Registries.FLUID);
    public static final MappedRegistry<net.minecraft.world.item.alchemy.Potion> POTION = make(Registries.POTION);
    public static final MappedRegistry<net.minecraft.world.item.CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.CREATIVE_MODE_TAB);
    public static final MappedRegistry<net.minecraft.core.component.DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE);
    public static final MappedRegistry<net.minecraft.world.level.storage.loot.functions.LootItemFunctionType<?>> LOOT_FUNCTION_TYPE = make(Registries.LOOT_FUNCTION_TYPE);
    public static final MappedRegistry<net.minecraft.world.level.storage.loot.predicates.LootItemConditionType> LOOT_CONDITION_TYPE = make(Registries.LOOT_CONDITION_TYPE);
    public static final MappedRegistry<net.minecraft.world.level.saveddata.maps.MapDecorationType> MAP_DECORATION_TYPE = make(Registries.MAP_DECORATION_TYPE);
    public static final MappedRegistry<net.minecraft.world.level.levelgen.feature.Feature<?>> FEATURE = make(Registries.FEATURE);
    public static final MappedRegistry<net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType<?>> TRUNK_PLACER_TYPE = make(Registries.TRUNK_PLACER_TYPE);
    public static final MappedRegistry<net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType<?>> FOLIAGE_PLACER_TYPE = make(Registries.FOLIAGE_PLACER_TYPE);
    public static final MappedRegistry<net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType<?>> TREE_DECORATOR_TYPE = make(Registries.TREE_DECORATOR_TYPE);
    public static final MappedRegistry<net.minecraft.world.level.levelgen.structure.StructureType<?>> STRUCTURE_TYPE = make(Registries.STRUCTURE_TYPE);
    public static final MappedRegistry<net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType> STRUCTURE_PIECE = make(Registries.STRUCTURE_PIECE);
    public static final MappedRegistry<net.minecraft.world.item.crafting.RecipeType<?>> RECIPE_TYPE = make(Registries.RECIPE_TYPE);
    public static final MappedRegistry<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZER = make(Registries.RECIPE_SERIALIZER);
    public static final MappedRegistry<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTE = make(Registries.ATTRIBUTE);
    public static final MappedRegistry<net.minecraft.world.level.gameevent.GameEvent> GAME_EVENT = make(Registries.GAME_EVENT);
    public static final MappedRegistry<net.minecraft.world.entity.ai.village.poi.PoiType> POINT_OF_INTEREST_TYPE = make(Registries.POINT_OF_INTEREST_TYPE);
    public static final MappedRegistry<net.minecraft.advancements.CriterionTrigger<?>> TRIGGER_TYPES = make(Registries.TRIGGER_TYPE);

    private BuiltInRegistries() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> MappedRegistry<T> make(ResourceKey<? extends Registry<T>> key) {
        // Creates a plain registry with no bootstrap step, so this class puts no vanilla entries
        // into it. The game builds BLOCK and ITEM as defaulted registries with air as their
        // default, and bootstraps each registry with its vanilla entries.
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        Registry.register((Registry) REGISTRY, key.location(), registry);
        return registry;
    }
}
