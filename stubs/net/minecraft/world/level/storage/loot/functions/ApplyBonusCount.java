// Stand-in for Minecraft's ApplyBonusCount: more items for an enchantment level on the tool; not the game.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * The formula string is read but ignored, so every decoded function uses the uniform bonus; the
 * game also has binomial_with_bonus_count and ore_drops formulas, each with its own parameters.
 */
public class ApplyBonusCount extends LootItemConditionalFunction {
    // Only the uniform formula is stood in for; its one parameter is the multiplier.
    public static final MapCodec<ApplyBonusCount> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .and(RegistryFixedCodec.create(Registries.ENCHANTMENT).fieldOf("enchantment").forGetter(f -> f.enchantment))
            .and(Codec.STRING.fieldOf("formula").forGetter(f -> "minecraft:uniform_bonus_count"))
            .and(Codec.INT.fieldOf("bonusMultiplier").codec().fieldOf("parameters").forGetter(f -> f.bonusMultiplier))
            .apply(i, (c, e, formula, m) -> new ApplyBonusCount(c, e, m)));

    private final Holder<Enchantment> enchantment;
    private final int bonusMultiplier;

    private ApplyBonusCount(List<LootItemCondition> predicates, Holder<Enchantment> enchantment, int bonusMultiplier) {
        super(predicates);
        this.enchantment = enchantment;
        this.bonusMultiplier = bonusMultiplier;
    }

    @Override
    public LootItemFunctionType<ApplyBonusCount> getType() {
        return LootItemFunctions.APPLY_BONUS;
    }

    // Uniform bonus: 0..level*multiplier extra items.
    @Override
    public ItemStack run(ItemStack stack, LootContext context) {
        // At level 0, or with no tool, this stub makes no random draw, while the game's uniform
        // formula still draws nextInt(1) whenever a tool is present, so the random sequence can
        // differ.
        ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
        int level = tool == null ? 0 : EnchantmentHelper.getItemEnchantmentLevel(enchantment, tool);
        if (level > 0) {
            stack.setCount(stack.getCount() + context.getRandom().nextInt(bonusMultiplier * level + 1));
        }
        return stack;
    }

    public static LootItemConditionalFunction.Builder<?> addUniformBonusCount(Holder<Enchantment> enchantment) {
        return simpleBuilder(c -> new ApplyBonusCount(c, enchantment, 1));
    }
}
