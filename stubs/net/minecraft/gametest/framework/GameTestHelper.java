// Stand-in for Minecraft's GameTestHelper: a game test's actions and assertions, relative to its origin; not the game.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    private final GameTestInfo info;

    public GameTestHelper(GameTestInfo info) {
        this.info = info;
    }

    public ServerLevel getLevel() {
        return info.getLevel();
    }

    // --- positions

    public BlockPos absolutePos(BlockPos pos) {
        // This is a plain offset from the origin, whereas the game's helper also turns the
        // position by the test's rotation around the structure block.
        return info.getOrigin().offset(pos);
    }

    public Vec3 absoluteVec(Vec3 pos) {
        BlockPos o = info.getOrigin();
        return pos.add(o.getX(), o.getY(), o.getZ());
    }

    // --- blocks

    public BlockState getBlockState(BlockPos pos) {
        return getLevel().getBlockState(absolutePos(pos));
    }

    public void setBlock(BlockPos pos, Block block) {
        setBlock(pos, block.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        getLevel().setBlock(absolutePos(pos), state, Block.UPDATE_ALL);
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T getBlockEntity(BlockPos pos) {
        return (T) getLevel().getBlockEntity(absolutePos(pos));
    }

    public void destroyBlock(BlockPos pos) {
        getLevel().destroyBlock(absolutePos(pos), false);
    }

    // --- players and entities

    public Player makeMockPlayer(GameType gameType) {
        // Unlike the game's mock player, this one does not override isLocalPlayer to report true.
        return new Player(getLevel(), BlockPos.ZERO, 0.0F, new GameProfile(UUID.randomUUID(), "test-mock-player")) {
            @Override
            public boolean isSpectator() {
                return gameType == GameType.SPECTATOR;
            }

            @Override
            public boolean isCreative() {
                return gameType.isCreative();
            }
        };
    }

    // A server player placed at the test's origin and added to the level.
    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerLevel level = getLevel();
        // No network connection is set up and the player list does not place this player, whereas
        // the game's helper does both. Here the player is only added to the level and to the
        // list's players.
        ServerPlayer player = new ServerPlayer(level.getServer(), level,
                new GameProfile(UUID.randomUUID(), "test-mock-player"), ClientInformation.createDefault());
        BlockPos o = info.getOrigin();
        player.moveTo(o.getX() + 0.5, o.getY(), o.getZ() + 0.5, 0.0F, 0.0F);
        level.addFreshEntity(player);
        if (level.getServer() != null) {
            level.getServer().getPlayerList().getPlayers().add(player);
        }
        return player;
    }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos pos) {
        return spawn(type, Vec3.atBottomCenterOf(pos));
    }

    public <E extends Entity> E spawn(EntityType<E> type, Vec3 pos) {
        // A created mob is not marked persistent here, whereas the game's helper does so before
        // placing it, so here a mob could despawn during the test.
        E entity = type.create(getLevel());
        if (entity == null) {
            throw new NullPointerException("Failed to create entity " + type);
        }
        Vec3 abs = absoluteVec(pos);
        entity.moveTo(abs.x, abs.y, abs.z, entity.getYRot(), entity.getXRot());
        getLevel().addFreshEntity(entity);
        return entity;
    }

    public <E extends Entity> E spawn(EntityType<E> type, int x, int y, int z) {
        return spawn(type, new BlockPos(x, y, z));
    }

    // As the game does it: the block's item use, then its empty-hand use, then the held item's use.
    public void useBlock(BlockPos pos, Player player) {
        BlockPos abs = absolutePos(pos);
        useBlock(pos, player, new BlockHitResult(Vec3.atCenterOf(abs), Direction.NORTH, abs, true));
    }

    public void useBlock(BlockPos pos, Player player, BlockHitResult hit) {
        ServerLevel level = getLevel();
        BlockState state = level.getBlockState(absolutePos(pos));
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack held = player.getItemInHand(hand);
        ItemInteractionResult result = state.useItemOn(held, level, player, hand, hit);
        if (result.consumesAction()) {
            return;
        }
        if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                && state.useWithoutItem(level, player, hit).consumesAction()) {
            return;
        }
        held.useOn(new UseOnContext(player, hand, hit));
    }

    // --- running

    public void succeed() {
        info.succeed();
    }

    public void fail(String message) {
        throw new GameTestAssertException(message);
    }

    public void succeedWhen(Runnable assertion) {
        startSequence().thenWaitUntil(assertion).thenSucceed();
    }

    public void succeedWhenBlockPresent(Block block, BlockPos pos) {
        succeedWhen(() -> assertBlockPresent(block, pos));
    }

    public void runAfterDelay(long ticks, Runnable task) {
        info.runAtTick(info.getTick() + ticks, task);
    }

    public void onEachTick(Runnable task) {
        info.onEachTick(task);
    }

    public GameTestSequence startSequence() {
        GameTestSequence sequence = new GameTestSequence(info);
        info.sequences.add(sequence);
        return sequence;
    }

    // --- assertions

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    public void assertFalse(boolean condition, String message) {
        if (condition) {
            throw new GameTestAssertException(message);
        }
    }

    public <N> void assertValueEqual(N actual, N expected, String name) {
        if (!java.util.Objects.equals(actual, expected)) {
            throw new GameTestAssertException("Expected " + name + " to be " + expected + ", but was " + actual);
        }
    }

    public void assertBlockPresent(Block block, BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (!state.is(block)) {
            throw new GameTestAssertException("Expected " + block + " at " + pos + ", got " + state.getBlock());
        }
    }

    public void assertBlockNotPresent(Block block, BlockPos pos) {
        if (getBlockState(pos).is(block)) {
            throw new GameTestAssertException("Did not expect " + block + " at " + pos);
        }
    }

    public <T extends Comparable<T>> void assertBlockProperty(BlockPos pos, Property<T> property, T value) {
        BlockState state = getBlockState(pos);
        if (!state.hasProperty(property)) {
            throw new GameTestAssertException("No property " + property.getName() + " at " + pos);
        }
        if (!state.getValue(property).equals(value)) {
            throw new GameTestAssertException("Expected property " + property.getName() + " to be " + value
                    + " at " + pos + ", was " + state.getValue(property));
        }
    }

    public void assertBlockState(BlockPos pos, Predicate<BlockState> predicate, Supplier<String> message) {
        if (!predicate.test(getBlockState(pos))) {
            throw new GameTestAssertException(message.get() + " at " + pos);
        }
    }

    private List<ItemEntity> itemsNear(BlockPos pos, double range) {
        Vec3 c = Vec3.atBottomCenterOf(absolutePos(pos));
        AABB box = new AABB(c.x - range, c.y - range, c.z - range, c.x + range, c.y + range, c.z + range);
        return getLevel().getEntities((Entity) null, box, e -> e instanceof ItemEntity && e.isAlive()).stream()
                .map(e -> (ItemEntity) e).toList();
    }

    public void assertItemEntityPresent(Item item, BlockPos pos, double range) {
        for (ItemEntity e : itemsNear(pos, range)) {
            if (e.getItem().is(item)) {
                return;
            }
        }
        throw new GameTestAssertException("Expected " + item + " item within " + range + " of " + pos);
    }

    // Counts the items (stack sizes summed) of that kind within range.
    public void assertItemEntityCountIs(Item item, BlockPos pos, double range, int count) {
        int found = 0;
        for (ItemEntity e : itemsNear(pos, range)) {
            if (e.getItem().is(item)) {
                found += e.getItem().getCount();
            }
        }
        if (found != count) {
            throw new GameTestAssertException("Expected " + count + " of " + item + " within " + range + " of " + pos
                    + ", found " + found);
        }
    }
}
