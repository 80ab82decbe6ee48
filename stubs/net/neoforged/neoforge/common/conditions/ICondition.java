// Stand-in for NeoForge's ICondition: a load condition on data entries, coded by its registered type; not the game.
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Collection;
import java.util.Collections;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface ICondition {

    // The type is looked up in the registry only when coding, so this codec needs no registry at class init.
    Codec<ICondition> CODEC = ResourceLocation.CODEC.<MapCodec<? extends ICondition>>flatXmap(
            id -> {
                MapCodec<? extends ICondition> codec = NeoForgeRegistries.CONDITION_SERIALIZERS.get(id);
                return codec == null ? DataResult.error(() -> "Unknown condition type: " + id) : DataResult.success(codec);
            },
            codec -> {
                ResourceLocation id = NeoForgeRegistries.CONDITION_SERIALIZERS.getKey(codec);
                return id == null ? DataResult.error(() -> "Unregistered condition type: " + codec) : DataResult.success(id);
            })
            .dispatch("type", ICondition::codec, Function.identity());

    Codec<java.util.List<ICondition>> LIST_CODEC = CODEC.listOf();

    boolean test(IContext context);

    MapCodec<? extends ICondition> codec();

    interface IContext {
        IContext EMPTY = new IContext() {
            @Override
            public <T> Collection<Holder<T>> getTag(TagKey<T> key) {
                return Collections.emptySet();
            }
        };

        /** The entries of a tag as currently loaded. */
        <T> Collection<Holder<T>> getTag(TagKey<T> key);
    }
}
