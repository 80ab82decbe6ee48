// Stand-in for Minecraft's ShapedRecipePattern: a keyed grid of ingredients, matched plain or mirrored; not the game.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ShapedRecipePattern {
    private static final Codec<Character> SYMBOL_CODEC = Codec.STRING.comapFlatMap(
            s -> s.length() == 1 && s.charAt(0) != ' ' ? DataResult.success(s.charAt(0))
                    : DataResult.error(() -> "Invalid key entry: '" + s + "' is an invalid symbol (must be 1 character only)."),
            String::valueOf);

    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.<ShapedRecipePattern.Data>mapCodec(i -> i.group(
                    Codec.unboundedMap(SYMBOL_CODEC, Ingredient.CODEC_NONEMPTY).fieldOf("key").forGetter(ShapedRecipePattern.Data::key),
                    Codec.STRING.listOf().fieldOf("pattern").forGetter(ShapedRecipePattern.Data::pattern))
            .apply(i, ShapedRecipePattern.Data::new))
            .flatXmap(ShapedRecipePattern::unpack, pattern -> pattern.data == null
                    ? DataResult.error(() -> "Cannot encode unpacked recipe") : DataResult.success(pattern.data));

    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ShapedRecipePattern.Data data;
    private final int ingredientCount;
    private final boolean symmetrical;

    public ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients, ShapedRecipePattern.Data data) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.data = data;
        int count = 0;
        for (Ingredient ingredient : ingredients) if (!ingredient.isEmpty()) count++;
        this.ingredientCount = count;
        boolean sym = true;
        for (int y = 0; y < height && sym; y++)
            for (int x = 0; x < width / 2 && sym; x++)
                sym = ingredients.get(x + y * width).equals(ingredients.get(width - 1 - x + y * width));
        this.symmetrical = sym;
    }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        return unpack(new ShapedRecipePattern.Data(key, pattern)).getOrThrow();
    }

    private static DataResult<ShapedRecipePattern> unpack(ShapedRecipePattern.Data data) {
        List<String> rows = data.pattern();
        if (rows.isEmpty()) return DataResult.error(() -> "Invalid pattern: empty pattern not allowed");
        // Rows are used exactly as given: this stub does not trim blank edge rows or columns, has
        // no limit of three rows or columns, and gives no error for key symbols the pattern never
        // uses. The game's pattern parsing does all three, so a pattern with a blank border here
        // will not match the trimmed grid the game would match.
        int width = rows.get(0).length();
        for (String row : rows) if (row.length() != width) return DataResult.error(() -> "Invalid pattern: each row must be the same width");
        int height = rows.size();
        NonNullList<Ingredient> ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                char c = rows.get(y).charAt(x);
                if (c == ' ') continue;
                Ingredient ingredient = data.key().get(c);
                if (ingredient == null) return DataResult.error(() -> "Pattern references symbol '" + c + "' but it's not defined in the key");
                ingredients.set(x + y * width, ingredient);
            }
        }
        return DataResult.success(new ShapedRecipePattern(width, height, ingredients, data));
    }

    public boolean matches(CraftingInput input) {
        if (input.ingredientCount() != ingredientCount) return false;
        if (input.width() == width && input.height() == height) {
            if (!symmetrical && matches(input, true)) return true;
            return matches(input, false);
        }
        return false;
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Ingredient ingredient = mirrored ? ingredients.get(width - x - 1 + y * width) : ingredients.get(x + y * width);
                ItemStack stack = input.getItem(x, y);
                if (!ingredient.test(stack)) return false;
            }
        }
        return true;
    }

    public int width() {
        return width;
    }

    public NonNullList<Ingredient> ingredients() {
        return ingredients;
    }

    public record Data(Map<Character, Ingredient> key, List<String> pattern) {
        public Data {
            key = new LinkedHashMap<>(key);
        }
    }
}
