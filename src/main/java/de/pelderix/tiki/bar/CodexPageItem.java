/*
 * An item bound to one cocktail through a registry key in the CODEX_PAGE component; `page` builds
 * such a stack. Reading it on the server checks the key against the level's cocktail registry and
 * hands it to Codex.learn. The player gets a message for a blank, unknown, newly learned or
 * already known drink. The tooltip either points to reading the page when Patchouli is loaded, or
 * prints the recipe and effect text from CodexText, named through GAME_NAMES and wrapped to WIDTH
 * characters.
 */
package de.pelderix.tiki.bar;

import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * A codex page bound to one cocktail. Reading it teaches the player that drink.
 */
public class CodexPageItem extends Item {

    public CodexPageItem(Properties properties) {
        super(properties);
    }

    /**
     * The key is not checked here; `use` and the tooltip both handle keys missing from the
     * registry.
     */
    public static ItemStack page(ResourceKey<Cocktail> drink) {
        final ItemStack stack = new ItemStack(ModRegistry.CODEX_PAGE_ITEM.get());
        stack.set(ModRegistry.CODEX_PAGE.get(), drink);
        return stack;
    }

    /**
     * Uses the same translation key scheme as CocktailItem.getName, so a page and its drink share
     * a name.
     */
    private static Component drinkName(ResourceKey<Cocktail> drink) {
        return Component.translatable("cocktail." + drink.location().getNamespace()
                + "." + drink.location().getPath());
    }

    @Override
    public Component getName(ItemStack stack) {
        // A blank page keeps the plain name; one bound to a drink takes the drink's name
        final ResourceKey<Cocktail> drink = stack.get(ModRegistry.CODEX_PAGE.get());
        return drink == null
                ? super.getName(stack)
                : Component.translatable("item.tiki.codex_page.named", drinkName(drink));
    }

    /** Reads the page on the server and teaches its drink, if it is a known cocktail. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);
        final ResourceKey<Cocktail> drink = stack.get(ModRegistry.CODEX_PAGE.get());
        // The client reports success and stops; checking the registry and teaching the drink
        // happen only on the server, for a ServerPlayer.
        if (level.isClientSide || !(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        if (drink == null) {
            player.displayClientMessage(Component.translatable("item.tiki.codex_page.blank"), true);
        } else if (level.registryAccess().registry(Cocktail.REGISTRY)
                .map((h) -> !h.containsKey(drink))
                .orElse(true)) {
            // A level without a cocktail registry is treated the same as a key that is not in it.
            player.displayClientMessage(Component.translatable("item.tiki.codex_page.unknown", drinkName(drink)), true);
        } else if (Codex.learn(sp, drink)) {
            // The sound plays only the first time.
            player.displayClientMessage(Component.translatable("item.tiki.codex_page.learned", drinkName(drink)), true);
            // The sound plays at the player's position for everyone nearby.
            level.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1f, 1f);
        } else {
            player.displayClientMessage(Component.translatable("item.tiki.codex_page.known", drinkName(drink)), true);
        }
        // The page is not consumed, so it can be read again; later reads reach the "known"
        // message.
        return InteractionResultHolder.success(stack);
    }

    /** Tooltip line width, in characters. */
    private static final int WIDTH = 42;

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        final ResourceKey<Cocktail> drink = stack.get(ModRegistry.CODEX_PAGE.get());
        if(drink == null) {
            return;
        }
        // With Patchouli loaded the tooltip only points to reading the page.
        if(ModList.get().isLoaded("patchouli")) {
            tooltip.add(Component.translatable("item.tiki.codex_page.read").withStyle(ChatFormatting.GRAY));
            return;
        }
        // The tooltip context may have no registries, e.g. when no world is loaded; that is shown
        // like an unknown drink.
        final Optional<Cocktail> cocktail = context.registries() == null ? Optional.empty()
                : context.registries().lookup(Cocktail.REGISTRY).flatMap(r -> r.get(drink)).map(Holder::value);
        if (cocktail.isEmpty()) {
            // The drink is not in the loaded cocktail registry.
            tooltip.add(Component.translatable("item.tiki.codex_page.unknown", drinkName(drink)).withStyle(ChatFormatting.GRAY));
            return;
        }
        // Recipe text is grey and effect text dark aqua, each wrapped separately so the two never
        // share a line.
        for (String line : CodexPageItem.wrap(CodexText.build(cocktail.get(), GAME_NAMES), WIDTH)) {
            tooltip.add(Component.literal(line).withStyle(ChatFormatting.GRAY));
        }
        for (String line : CodexPageItem.wrap(CodexText.effects(cocktail.get(), GAME_NAMES), WIDTH)) {
            tooltip.add(Component.literal(line).withStyle(ChatFormatting.DARK_AQUA));
        }
    }

    /** Names as the game shows them: an ingredient as a list of up to three items, an effect by its translated name. */
    public static final CodexText.Names GAME_NAMES = new CodexText.Names() {
        @Override
        public String ingredient(Ingredient ingredient) {
            final ItemStack[] items = ingredient.getItems();
            // An ingredient that matches no items is shown as "?".
            if (items.length == 0) {
                return "?";
            }
            // A plain single tag is named by its first item.
            if (!ingredient.isCustom() && ingredient.getValues().length == 1
                    && ingredient.getValues()[0] instanceof Ingredient.TagValue) {
                // A single non-custom tag shows only its first item's name, not a list of its
                // members.
                return items[0].getHoverName().getString();
            }
            // The insertion-ordered set drops repeated names and keeps the first three distinct
            // ones. The loop still visits every item.
            final Set<String> or = new LinkedHashSet<>();
            for (ItemStack s : items) {
                if (or.size() < 3) {
                    or.add(s.getHoverName().getString());
                }
            }
            final List<String> l = new ArrayList<>(or);
            // The set is never empty here because items is not. Three names give "A, B or C", two
            // give "A or B".
            return l.size() == 1 ? l.get(0)
                    : String.join(", ", l.subList(0, l.size() - 1)) + " or " + l.get(l.size() - 1);
        }

        @Override
        public String item(Item item) {
            return new ItemStack(item).getHoverName().getString();
        }

        @Override
        public String effect(ResourceLocation id) {
            // An unregistered effect id falls back to its path with underscores as spaces, e.g.
            // water_breathing becomes "water breathing".
            return BuiltInRegistries.MOB_EFFECT.getOptional(id)
                    .map(e -> Component.translatable(e.getDescriptionId()).getString())
                    .orElse(id.getPath().replace('_', ' '));
        }
    };

    /**
     * Breaks text into lines of at most {@code width} characters at spaces; a single longer word keeps its own line.
     */
    static List<String> wrap(String text, int width) {
        final List<String> out = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            // A line breaks before a word that would push it past width. With width 10, "aaaa bbbb
            // cc" gives "aaaa bbbb" and "cc". On an empty line the word is always taken, so an
            // overlong word stands alone.
            if (!line.isEmpty() && line.length() + 1 + word.length() > width) {
                out.add(line.toString());
                line.setLength(0);
            }
            if (!line.isEmpty()) {
                line.append(' ');
            }
            line.append(word);
        }
        // Empty text leaves the line empty, so the result is an empty list.
        if (!line.isEmpty()){
            out.add(line.toString());
        }
        return out;
    }
}
