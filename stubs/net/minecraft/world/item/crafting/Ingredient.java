// Stand-in for Minecraft's Ingredient: items or item tags a recipe slot accepts; not the game.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new Ingredient.Value[0]);
    public static final Codec<Ingredient> CODEC = codec(true);
    public static final Codec<Ingredient> CODEC_NONEMPTY = codec(false);

    private final Ingredient.Value[] values;
    private final ICustomIngredient customIngredient;
    private ItemStack[] itemStacks;

    private Ingredient(Ingredient.Value[] values) {
        this.values = values;
        this.customIngredient = null;
    }

    public Ingredient(ICustomIngredient customIngredient) {
        this.values = new Ingredient.Value[0];
        this.customIngredient = customIngredient;
    }

    public static Ingredient of(ItemLike... items) {
        return of(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        return fromValues(stacks.filter(s -> !s.isEmpty()).map(Ingredient.ItemValue::new));
    }

    public static Ingredient of(TagKey<Item> tag) {
        return fromValues(Stream.of(new Ingredient.TagValue(tag)));
    }

    public static Ingredient fromValues(Stream<? extends Ingredient.Value> values) {
        Ingredient.Value[] array = values.toArray(Ingredient.Value[]::new);
        return array.length == 0 ? EMPTY : new Ingredient(array);
    }

    public Ingredient.Value[] getValues() {
        return values;
    }

    public ItemStack[] getItems() {
        if (itemStacks == null && customIngredient != null) {
            itemStacks = customIngredient.getItems().toArray(ItemStack[]::new);
        } else if (itemStacks == null) {
            List<ItemStack> out = new ArrayList<>();
            for (Ingredient.Value value : values) out.addAll(value.getItems());
            itemStacks = out.toArray(ItemStack[]::new);
        }
        return itemStacks;
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (customIngredient != null) return customIngredient.test(stack);
        if (isEmpty()) return stack.isEmpty();
        for (ItemStack item : getItems()) if (item.is(stack.getItem())) return true;
        return false;
    }

    public boolean isEmpty() {
        return customIngredient == null && values.length == 0;
    }

    public boolean isCustom() {
        return customIngredient != null;
    }

    public boolean hasNoItems() {
        return getItems().length == 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ingredient other && Arrays.equals(values, other.values)
                && java.util.Objects.equals(customIngredient, other.customIngredient);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return "Ingredient" + Arrays.toString(values);
    }

    // One value as an object, several as a list; a custom ingredient as its own object with a "type".
    private static Codec<Ingredient> codec(boolean allowEmpty) {
        Codec<List<Ingredient.Value>> list = Ingredient.Value.CODEC.listOf();
        return Codec.either(ICustomIngredient.CODEC, Codec.either(list, Ingredient.Value.CODEC).flatXmap(
                either -> {
                    List<Ingredient.Value> values = either.map(l -> l, List::of);
                    if (!allowEmpty && values.isEmpty()) return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                    return DataResult.success(fromValues(values.stream()));
                },
                ingredient -> {
                    if (!allowEmpty && ingredient.values.length == 0) return DataResult.error(() -> "Cannot serialize empty ingredient");
                    return DataResult.success(ingredient.values.length == 1 ? Either.right(ingredient.values[0])
                            : Either.left(List.of(ingredient.values)));
                })).xmap(e -> e.map(ICustomIngredient::toVanilla, i -> i),
                i -> i.customIngredient != null ? Either.left(i.customIngredient) : Either.right(i));
    }

    public interface Value {
        Codec<Ingredient.Value> CODEC = Codec.either(Ingredient.ItemValue.CODEC, Ingredient.TagValue.CODEC).xmap(
                either -> either.map(v -> v, v -> v),
                value -> value instanceof Ingredient.TagValue tag ? Either.right(tag) : Either.left((Ingredient.ItemValue) value));

        Collection<ItemStack> getItems();
    }

    public record ItemValue(ItemStack item) implements Ingredient.Value {
        static final Codec<Ingredient.ItemValue> CODEC = BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").codec()
                .xmap(item -> new Ingredient.ItemValue(new ItemStack(item)), value -> value.item().getItem());

        @Override
        public Collection<ItemStack> getItems() {
            return List.of(item);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Ingredient.ItemValue other && other.item.getItem() == item.getItem()
                    && other.item.getCount() == item.getCount();
        }

        @Override
        public int hashCode() {
            return item.getItem().hashCode() * 31 + item.getCount();
        }
    }

    public record TagValue(TagKey<Item> tag) implements Ingredient.Value {
        static final Codec<Ingredient.TagValue> CODEC = TagKey.codec(Registries.ITEM).fieldOf("tag").codec()
                .xmap(Ingredient.TagValue::new, Ingredient.TagValue::tag);

        @Override
        public Collection<ItemStack> getItems() {
            Collection<ItemStack> out = new LinkedHashSet<>();
            for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) out.add(new ItemStack(holder));
            return new ArrayList<>(out);
        }
    }
}
