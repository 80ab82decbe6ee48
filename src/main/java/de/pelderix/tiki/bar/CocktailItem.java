/*
 * Makes every served drink one item, whose per-stack drink component (ModRegistry.DRINK) decides
 * its name, tooltip and what drinking does. A drink can carry a key into the level's cocktail
 * registry, which `cocktail` resolves; without one it is a house drink. On the server,
 * `finishUsingItem` calls the static `drink`, which applies the effects, feeds the player, raises
 * tipsiness through `tipsy` and may put a delayed bill on the player's BarTab data. `settle` later
 * applies the bills that are due by a given time. Sneak-use blows out a lit drink, or sets the
 * drink down on a clicked block.
 */
package de.pelderix.tiki.bar;

import de.pelderix.tiki.config.ServerConfig;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.logic.TipsyRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * The one item for every served drink. What differs between drinks lives in the {@link Drink} component and the
 * cocktail registry.
 */
public class CocktailItem extends Item {

    public CocktailItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns null when the stack has no drink component; each caller below checks for that before
     * reading it.
     */
    public static Drink drink(ItemStack stack) {
        return stack.get(ModRegistry.DRINK.get());
    }
    /**
     * The named cocktail stored in {@link ModRegistry#DRINK}, if any.
     */
    public static Optional<Cocktail> cocktail(Level level, ItemStack stack) {
        final Drink d = drink(stack);
        if (d == null) return Optional.empty();
        // A house drink has no cocktail key. A null level can't reach the registry, so both cases
        // give empty.
        if (d.cocktail().isEmpty() || level == null) return Optional.empty();
        // Also empty when the level has no cocktail registry or the key is not in it, so a stale
        // key falls back to house-drink behaviour.
        return level.registryAccess().registry(Cocktail.REGISTRY).flatMap(r -> r.getOptional(d.cocktail().get()));
    }

    /**
     * A named cocktail wears the name of its drink. A house drink is shown by its house number:
     * {@code item.tiki.cocktail.house}.
     */
    @Override
    public Component getName(ItemStack stack) {
        final Drink d = drink(stack);
        if (d == null) return super.getName(stack);
        if (d.cocktail().isPresent()) {
            // The translation key is built from the id, e.g. tiki:mai_tai gives
            // cocktail.tiki.mai_tai; CodexPageItem builds the same key for its pages.
            final ResourceLocation id = d.cocktail().get().location();
            return Component.translatable("cocktail." + id.getNamespace() + "." + id.getPath());
        } else {
            return Component.translatable("item.tiki.cocktail.house", d.house());
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        final Drink d = drink(stack);
        if (d == null) return;
        // Shows quality, vessel and the lit line only when a component is present; a bare stack
        // gets no extra lines.
        tooltip.add(Component.translatable("item.tiki.cocktail.quality", d.quality()).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.tiki.cocktail.served_in", d.vessel().getDescription()).withStyle(ChatFormatting.DARK_GRAY));
        if (d.lit()) tooltip.add(Component.translatable("item.tiki.cocktail.lit").withStyle(ChatFormatting.GOLD));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    /**
     * Sneak-using a lit drink blows the flame out instead of drinking it.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);
        final Drink d = drink(stack);
        // The drink is consumed normally unless all three hold: the stack has a drink, the drink
        // is lit and the player is sneaking.
        if (d == null || !d.lit() || !player.isSecondaryUseActive()) {
            return ItemUtils.startUsingInstantly(level, player, hand);
        }
        if (!level.isClientSide) {
            // The component is replaced, not mutated, and blowing the flame out raises quality by
            // 5. The server does this once, so the client does not change the stack twice.
            stack.set(ModRegistry.DRINK.get(), d.withLit(false).withQuality(d.quality() + 5));
            level.playSound(null, player.blockPosition(), SoundEvents.CANDLE_EXTINGUISH, SoundSource.PLAYERS, 1f, 1f);
            if (level instanceof ServerLevel sl) {
                sl.sendParticles(ParticleTypes.SMOKE, player.getX(), player.getEyeY() - 0.3, player.getZ(), 6, 0.1, 0.05, 0.1, 0.01);
            }
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    /**
     * Sneaking sets the drink down on the clicked block; otherwise nothing happens.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        final Player player = context.getPlayer();
        // Without a sneaking player the click is passed on unhandled.
        if (player == null || !player.isSecondaryUseActive()) {
            return InteractionResult.PASS;
        }
        return VesselItem.setDownOn(context);
    }


    /**
     * Raises the tipsy level and, for strong drinks, counts them on the bar tab and gives a hangover once the
     * daily limit is reached.
     * @param player the player that drank the cocktail
     * @param strength strength of the drink
     * @return whether the daily limit was reached
     */
    static boolean tipsy(Player player, int strength) {
        // Non-positive strength changes neither the tipsy effect nor the tab, and never reports
        // the limit.
        if (strength <= 0) return false;
        // ---- TIPSY
        final MobEffectInstance before = player.getEffect(ModRegistry.TIPSY);
        // The current tipsy level is the amplifier plus one, or 0 with no effect. TipsyRules
        // combines it with the strength into the new level, which is then stored back as amplifier
        // level-1 for TipsyRules.seconds(level)*20 ticks.
        final int level = TipsyRules.level(before == null ? 0 : before.getAmplifier() + 1, strength);
        player.addEffect(new MobEffectInstance(ModRegistry.TIPSY, TipsyRules.seconds(level) * 20, level - 1));
        if (!TipsyRules.strong(strength)) return false;
        // ---- HANGOVER
        // Strong drinks are counted per in-game day.
        final BarTab tab = player.getData(ModRegistry.BAR_TAB);
        // The day index is day time divided by 24000 ticks, e.g. 50000 gives day 2. The updated
        // tab is written back before the limit check.
        final BarTab after = tab.oneMore(player.level().getDayTime() / 24000L);
        player.setData(ModRegistry.BAR_TAB, after);
        if (TipsyRules.due(after.strong(), ServerConfig.DAILY_STRONG_DRINKS.get())) {
            // The hangover lasts 1200 ticks, one minute. Returning true makes `drink` double the
            // bill's durations.
            player.addEffect(new MobEffectInstance(ModRegistry.HANGOVER, 20 * 60, 0));
            player.displayClientMessage(Component.translatable("item.tiki.cocktail.due"), true);
            return true;
        }
        return false;
    }


    /**
     * Bills are stored with due times in game time plus their delay (see `drink`), so `now` must
     * come from the same clock.
     */
    public static void settle(Player player, long now) {
        BarTab tab = player.getData(ModRegistry.BAR_TAB);
        // A tab with no bills returns before any lookup, so it is neither rewritten nor announced.
        if(tab.bills().isEmpty()) return; // nothing to settle
        List<BarTab.Due> due = tab.dueBy(now);
        if(due.isEmpty()) return;
        for(BarTab.Due bill : due) {
            for(Cocktail.Effect e : bill.effects()) {
                // Effects whose id is not a registered mob effect are skipped silently.
                BuiltInRegistries.MOB_EFFECT.getHolder(e.id())
                        .ifPresent(effect -> give(player, effect, e.duration(), e.amplifier()));
            }
        }
        // The tab is replaced only after every due effect is given. The message shows once per
        // settle, however many bills were due.
        player.setData(ModRegistry.BAR_TAB, tab.settled(now));
        player.displayClientMessage(Component.translatable("item.tiki.cocktail.bill"), true);
    }

    public static void give(LivingEntity target, Holder<MobEffect> effect, int duration, int amplifier) {
        // Instant effects ignore the duration; they act at once with the target as its own source,
        // at strength 1.0.
        if(effect.value().isInstantenous()) {
            effect.value().applyInstantenousEffect(target, target, target, amplifier, 1d);
        } else {
            target.addEffect(new MobEffectInstance(effect, duration, amplifier));
        }
    }

    public static void drink(Level level, LivingEntity drinker, Drink d, Optional<Cocktail> named, boolean lit) {
        // The named cocktail's effects when there is one, otherwise the house drink's own.
        final List<Cocktail.Effect> effects = named.map(Cocktail::effects).orElse(d.houseEffects());
        // The night factor depends on the cocktail's night flag and whether it is night now. A
        // house drink counts as not flagged.
        final float night = TipsyRules.nightFactor(named.map(c -> c.flags().night()).orElse(false), level.isNight());
        for (Cocktail.Effect e : effects) {
            final Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.getHolder(e.id()).orElse(null);
            if (effect == null) continue;
            // Quality first scales the base duration, then the night factor multiplies it, and the
            // result is rounded. A value of 600 with factor 1.5 becomes 900. Anything rounding
            // below 1 is raised to one tick.
            give(drinker, effect, Math.max(1, Math.round(MixRules.duration(e.duration(), d.quality()) * night)),  e.amplifier());
        }

        if (drinker instanceof Player p) {
            // Gives 2 food points with a saturation modifier of 0.3.
            p.getFoodData().eat(2, 0.3F);
            final boolean due = tipsy(p, d.strength());

            named.flatMap(Cocktail::bill).ifPresent(bill -> {
                // When the daily limit was just reached, each bill effect's duration is doubled,
                // e.g. 200 ticks becomes 400; amplifier and optional stay.
                List<Cocktail.Effect> sting = due ? bill.effects().stream()
                        .map(e -> new Cocktail.Effect(e.id(), e.duration() * 2, e.amplifier(), e.optional()))
                        .toList() : bill.effects();
                // Only named cocktails with a bill add one, due at the current game time plus its
                // delay; house drinks never do.
                p.setData(ModRegistry.BAR_TAB, p.getData(ModRegistry.BAR_TAB)
                        .withBill(new BarTab.Due(level.getGameTime() + bill.after(), sting)));
            });
        }
        // Fire applies to any drinker, not just players.
        if (lit) drinker.igniteForSeconds(2);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity drinker) {
        final Drink d = drink(stack);
        // Effects run only on the server and only for stacks with a drink component. The vessel
        // handling below runs on both sides.
        if (!level.isClientSide && d != null) {
            drink(level, drinker, d, cocktail(level, stack), d.lit());
        }
        // Without drink data the empty vessel is a glass bottle.
        final Item back = d == null ? Items.GLASS_BOTTLE : d.vessel();

        // Remove cocktail item from inventory
        if (drinker instanceof Player p && p.getAbilities().instabuild) return stack;
        // Creative players returned above keep the full stack and get no vessel. Otherwise, when
        // this was the last drink, the vessel replaces the stack in hand; else the vessel goes to
        // the inventory, or is dropped when that is full.
        stack.shrink(1);
        // Add glass item to inventory or drop on ground
        if (stack.isEmpty()) return new ItemStack(back);
        if (drinker instanceof Player p && !p.getInventory().add(new ItemStack(back))) {
            p.drop(new ItemStack(back), false);
        }
        return stack;
    }
}
