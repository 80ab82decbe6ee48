// Stand-in for NeoForge's IGlobalLootModifier: changes the loot any table rolls; not the game.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface IGlobalLootModifier {

    // The type is looked up in the registry only when coding, so this codec needs no registry at class init.
    Codec<IGlobalLootModifier> DIRECT_CODEC = ResourceLocation.CODEC.<MapCodec<? extends IGlobalLootModifier>>flatXmap(
            id -> {
                MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(id);
                return codec == null ? DataResult.error(() -> "Unknown loot modifier type: " + id) : DataResult.success(codec);
            },
            codec -> {
                ResourceLocation id = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKey(codec);
                return id == null ? DataResult.error(() -> "Unregistered loot modifier type: " + codec) : DataResult.success(id);
            })
            .dispatch("type", IGlobalLootModifier::codec, Function.identity());

    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = LootItemCondition.DIRECT_CODEC.listOf()
            .xmap(list -> list.toArray(LootItemCondition[]::new), List::of);

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();
}
