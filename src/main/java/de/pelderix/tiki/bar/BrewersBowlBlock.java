package de.pelderix.tiki.bar;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.logic.MixProfile;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The Brewer's Bowl. Right-click with an item works the mix: mixers pour into the bowl, the hand
 * tools do the method work, bitters add dashes, ice chills it, garnish seals it, a flammable float
 * under a seal can be lit, and vessels serve the finished drink. Sneak-right-click empties the
 * bowl; a plain right-click shows what it holds.
 */
public class BrewersBowlBlock extends Block implements EntityBlock {

    public static final MapCodec<BrewersBowlBlock> CODEC = simpleCodec(BrewersBowlBlock::new);
    /**
     * Ten pixels wide and five tall, centred on the block, so clicks and collisions only hit the
     * bowl itself.
     */
    private static final VoxelShape SHAPE = Block.box(3, 0, 3, 13, 5, 13);

    /** Anything we know how to drink with. */
    public static final TagKey<Item> VESSELS = TagKey.create(Registries.ITEM, Tiki.id("vessels"));
    /** Anything we know how to finish a drink with. */
    public static final TagKey<Item> GARNISHES = TagKey.create(Registries.ITEM, Tiki.id("garnishes"));
    /** Mixers that come in bottles — emptying one leaves a glass bottle behind. */
    public static final TagKey<Item> BOTTLED = TagKey.create(Registries.ITEM, Tiki.id("bottled"));

    public BrewersBowlBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BrewersBowlBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    /** What pouring this item leaves behind: its crafting remainder if it has one, otherwise
     *  a glass bottle if it was bottled, otherwise nothing. */
    static ItemStack leftover(ItemStack stack) {
        // A crafting remainder takes precedence over the bottled tag, so a bottled mixer with its
        // own remainder never yields an extra glass bottle.
        ItemStack r = stack.getCraftingRemainingItem();
        if (!r.isEmpty()) return r;
        return stack.is(BOTTLED) ? new ItemStack(Items.GLASS_BOTTLE) : ItemStack.EMPTY;
    }

    /** Consume one from the stack in hand and hand back what it leaves — creative keeps everything. */
    private static void use(Player player, InteractionHand hand, ItemStack held, ItemStack leftover) {
        // Creative players keep the held stack untouched and get no leftover either.
        if (player.getAbilities().instabuild) return;
        held.shrink(1);
        if (leftover.isEmpty()) return;
        // When the last item is used up the leftover takes its slot; otherwise it goes to the
        // inventory, and drops at the player's feet if that is full.
        if (held.isEmpty()) player.setItemInHand(hand, leftover);
        else if (!player.getInventory().add(leftover)) player.drop(leftover, false);
    }

    private static void sound(Level level, BlockPos pos, SoundEvent sound, float pitch) {
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 0.8f, pitch);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // An empty hand falls through to useWithoutItem, which handles read-out and emptying.
        if (stack.isEmpty() || !(level.getBlockEntity(pos) instanceof BrewersBowlBlockEntity bowl)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        boolean client = level.isClientSide;

        // Serving: a vessel takes the finished drink and the bowl is emptied.
        if (stack.is(VESSELS)) {
            // An empty bowl gives the vessel back to default handling instead of serving nothing.
            if (bowl.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            if (!client) {
                ItemStack drink = Bartender.serve(level, bowl, stack);
                Drink served = drink.get(ModRegistry.DRINK.get());
                // The codex message shows only the first time this player learns the cocktail,
                // because learn must return true for it.
                if (served != null && served.cocktail().isPresent()
                        && player instanceof ServerPlayer sp
                        && Codex.learn(sp, served.cocktail().get())) {
                    ResourceLocation id = served.cocktail().get().location();
                    player.displayClientMessage(Component.translatable("item.tiki.codex_page.mixed",
                            Component.translatable("cocktail." + id.getNamespace() + "." + id.getPath())), true);
                }
                // The drink replaces the vessel, or joins the inventory when the vessel stack
                // still has items left.
                use(player, hand, stack, drink);
                // In creative the vessel isn't used up, so the drink goes to the inventory.
                if (player.getAbilities().instabuild && !player.getInventory().add(drink)) {
                    player.drop(drink, false);
                }
                // Clearing happens after serve has read the bowl; clearing first would serve an
                // empty mix.
                bowl.clear();
                sound(level, pos, SoundEvents.BOTTLE_FILL, 1.1f);
            }
            return ItemInteractionResult.sidedSuccess(client);
        }

        // Lighting: only meaningful over a sealed bowl with a flammable float.
        if (stack.is(Items.FLINT_AND_STEEL) || stack.is(Items.FIRE_CHARGE)) {
            // Both checks run on the client too, so the client already predicts success or the
            // message path without the block entity's server-side answer.
            if (bowl.sealed() && bowl.flammableFloat()) {
                if (!client && bowl.light()) {
                    // Flint and steel loses durability and fire charges are consumed; hurtAndBreak
                    // itself exempts creative players.
                    if (stack.is(Items.FLINT_AND_STEEL)) stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                    else if (!player.getAbilities().instabuild) stack.shrink(1);
                    sound(level, pos, SoundEvents.FLINTANDSTEEL_USE, 1.0f);
                }
                return ItemInteractionResult.sidedSuccess(client);
            }
            if (!client) player.displayClientMessage(Component.translatable("block.tiki.brewers_bowl.nothing_to_light"), true);
            // CONSUME stops the click here so the igniter isn't used on the bowl's block as a
            // fallback.
            return ItemInteractionResult.CONSUME;
        }

        // From here on the bowl must be open to the air.
        if (bowl.sealed()) {
            if (!client) player.displayClientMessage(Component.translatable("block.tiki.brewers_bowl.sealed"), true);
            return ItemInteractionResult.FAIL;
        }

        // Garnish needs something in the bowl to seal.
        if (stack.is(GARNISHES) && !bowl.isEmpty()) {
            if (!client && bowl.seal(stack)) {
                use(player, hand, stack, ItemStack.EMPTY);
                sound(level, pos, SoundEvents.AZALEA_LEAVES_PLACE, 1.4f);
            }
            return ItemInteractionResult.sidedSuccess(client);
        }

        // Hand tools: one method per mix.
        MixRules.Method method = stack.is(ModRegistry.SHAKER.get()) ? MixRules.Method.SHAKE
                : stack.is(ModRegistry.BAR_SPOON.get()) ? MixRules.Method.STIR
                : stack.is(ModRegistry.SWIZZLE_STICK.get()) ? MixRules.Method.SWIZZLE : null;
        if (method != null) {
            // Only one method per mix; a second tool use, or one on an empty bowl, fails on both
            // sides.
            if (bowl.isEmpty() || bowl.methodDone()) return ItemInteractionResult.FAIL;
            if (!client) {
                bowl.method(method);
                sound(level, pos, method == MixRules.Method.SHAKE ? SoundEvents.CHAIN_PLACE : SoundEvents.BAMBOO_WOOD_HIT,
                        method == MixRules.Method.SHAKE ? 1.6f : 1.2f);
                if (level instanceof ServerLevel server) {
                    server.sendParticles(ParticleTypes.SPLASH, pos.getX() + 0.5, pos.getY() + 0.35,
                            pos.getZ() + 0.5, 12, 0.15, 0.05, 0.15, 0.1);
                }
            }
            return ItemInteractionResult.sidedSuccess(client);
        }

        // Reef Bitters: one dash per use, charged against the bottle's durability.
        if (stack.is(ModRegistry.REEF_BITTERS.get())) {
            // A seventh dash is refused by the block entity and leaves the bitters undamaged.
            if (!client && bowl.dash()) {
                if (!player.getAbilities().instabuild) {
                    stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                }
                sound(level, pos, SoundEvents.POINTED_DRIPSTONE_DRIP_WATER, 1.3f);
            }
            return ItemInteractionResult.sidedSuccess(client);
        }

        // Ice: a vanilla ice block gives cubes, crushed ice gives crushed.
        if (stack.is(ModRegistry.CRUSHED_ICE.get()) || stack.is(Items.ICE)) {
            // Ice is accepted only once; a second ice item is kept by the player.
            if (!client && bowl.ice(stack.is(Items.ICE) ? MixRules.Ice.CUBES : MixRules.Ice.CRUSHED)) {
                use(player, hand, stack, ItemStack.EMPTY);
                sound(level, pos, SoundEvents.GLASS_HIT, 1.6f);
            }
            return ItemInteractionResult.sidedSuccess(client);
        }

        // Mixers: anything with a mixer profile can be poured into the bowl.
        if (MixerProfiles.of(stack).isPresent()) {
            if (!client) {
                // pour decides between pour and float by whether the method is done, and returns
                // false once that list is full.
                if (bowl.pour(stack)) {
                    use(player, hand, stack, leftover(stack));
                    sound(level, pos, SoundEvents.BOTTLE_EMPTY, 0.9f + level.random.nextFloat() * 0.3f);
                } else {
                    player.displayClientMessage(Component.translatable("block.tiki.brewers_bowl.full"), true);
                }
            }
            return ItemInteractionResult.sidedSuccess(client);
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof BrewersBowlBlockEntity bowl)) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (player.isSecondaryUseActive()) {
            // Dashes are checked separately because isEmpty looks only at pours and floats, and a
            // bowl can hold dashes with nothing poured.
            if (!bowl.isEmpty() || bowl.dashes() > 0) {
                bowl.clear();
                sound(level, pos, SoundEvents.BUCKET_EMPTY, 1.2f);
            }
        } else {
            player.displayClientMessage(status(bowl), true);
        }
        return InteractionResult.SUCCESS;
    }

    /** A prose read-out of what the bowl holds. */
    public static Component status(BrewersBowlBlockEntity bowl) {
        // Dashes, ice and method alone still read as empty, since isEmpty ignores them.
        if (bowl.isEmpty()) return Component.translatable("block.tiki.brewers_bowl.empty");
        List<Component> parts = new ArrayList<>();
        // The count combines pours and floats, so eight pours plus two floats reads as ten.
        parts.add(Component.translatable("block.tiki.brewers_bowl.pours", bowl.pours().size() + bowl.floats().size()));
        if (bowl.dashes() > 0) parts.add(Component.translatable("block.tiki.brewers_bowl.dashes", bowl.dashes()));
        if (bowl.ice() != MixRules.Ice.NONE) parts.add(Component.translatable("block.tiki.brewers_bowl.ice"));
        if (bowl.methodDone()) parts.add(Component.translatable("block.tiki.brewers_bowl.method."
                + bowl.method().name().toLowerCase(Locale.ROOT)));
        if (bowl.sealed()) parts.add(Component.translatable("block.tiki.brewers_bowl.sealed_with", bowl.seal().getHoverName()));
        // Parts fold left into nested "and" components: with pours, ice and seal the result is
        // and(and(pours, ice), seal).
        Component out = parts.get(0);
        for (int i = 1; i < parts.size(); i++) {
            out = Component.translatable("block.tiki.brewers_bowl.and", out, parts.get(i));
        }
        return out;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // A lit bowl spawns particles every tick; an unlit one on roughly one tick in three.
        if (!(level.getBlockEntity(pos) instanceof BrewersBowlBlockEntity bowl)
                || bowl.isEmpty() || random.nextInt(bowl.lit() ? 1 : 3) != 0) return;
        // Surface particles track the mix: enchant glyphs for magic, witch motes for viciousness,
        // soul flame once it's alight.
        MixProfile mix = MixProfile.sum(bowl.pours().stream()
                .map(s -> MixerProfiles.of(s).map(MixerProfiles.Profile::mix).orElse(MixProfile.EMPTY)).toList());
        // x and z fall in the inner 0.3 to 0.7 of the block, over the bowl's ten-pixel rim.
        double x = pos.getX() + 0.3 + random.nextDouble() * 0.4;
        double y = pos.getY() + 0.35;
        double z = pos.getZ() + 0.3 + random.nextDouble() * 0.4;
        if (mix.magic() > 0) level.addParticle(ParticleTypes.ENCHANT, x, y + 0.3, z, 0, -0.2, 0);
        if (mix.vicious() > 0) level.addParticle(ParticleTypes.WITCH, x, y, z, 0, 0.02, 0);
        if (bowl.lit()) level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, pos.getX() + 0.5, pos.getY() + 0.4, pos.getZ() + 0.5, 0, 0.02, 0);
    }
}
