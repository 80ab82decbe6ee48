// Stand-in for Minecraft's Boat: a rideable vehicle of a wood type that breaks into its item; no physics; not the game.
package net.minecraft.world.entity.vehicle;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.common.asm.enumextension.IExtensibleEnum;

public class Boat extends Entity {
    private Boat.Type type = Boat.Type.OAK;
    private float damage;
    private int hurtTime;
    private int hurtDir = 1;

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public Boat(Level level, double x, double y, double z) {
        this(EntityType.BOAT, level);
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void setVariant(Boat.Type type) {
        this.type = type;
    }

    public Boat.Type getVariant() {
        return type;
    }

    // Steering needs the boat physics, which the stand-in does not have.
    public void setInput(boolean left, boolean right, boolean up, boolean down) {
    }

    @Override
    public void tick() {
        if (hurtTime > 0) hurtTime--;
        if (damage > 0.0F) damage -= 1.0F;
        super.tick();
    }

    /**
     * This does nothing here, and the bubble angle below stays 0, while in the game a bubble
     * column under the boat drags it down or pushes it up.
     */
    public void onAboveBubbleCol(boolean downwards) {
    }

    public int getHurtTime() {
        return hurtTime;
    }

    public int getHurtDir() {
        return hurtDir;
    }

    // Paddles only turn while rowing, which needs the client's input and physics.
    public float getRowingTime(int side, float limbSwing) {
        return 0.0F;
    }

    public float getBubbleAngle(float partialTick) {
        return 0.0F;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved()) return true;
        if (isInvulnerableTo(source)) return false;
        hurtDir = -hurtDir;
        hurtTime = 10;
        setDamage(getDamage() + amount * 10.0F);
        boolean creative = source.getEntity() instanceof Player player && player.getAbilities().instabuild;
        if (creative || getDamage() > 40.0F) {
            ejectPassengers();
            if (creative) discard();
            else destroy(source);
        }
        return true;
    }

    public void destroy(DamageSource source) {
        kill();
        // The item drops even when the entity-drops game rule is off, unlike the game, which
        // checks that rule first.
        spawnAtLocation(getDropItem());
    }

    public Item getDropItem() {
        return type.boatItem();
    }

    public ItemStack getPickResult() {
        return new ItemStack(getDropItem());
    }

    protected int getMaxPassengers() {
        return 2;
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // The game also refuses a passenger while the boat's eyes are under water, and this stub
        // checks only the count.
        return getPassengers().size() < getMaxPassengers();
    }

    @Override
    public LivingEntity getControllingPassenger() {
        return getFirstPassenger() instanceof LivingEntity driver ? driver : null;
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTick) {
        float along = 0.0F;
        // The game shifts an animal rider a further 0.2 when two ride, and this stub does not.
        if (getPassengers().size() > 1) along = getPassengers().indexOf(passenger) == 0 ? 0.2F : -0.6F;
        return new Vec3(0.0, dimensions.height() / 3.0F, along).yRot(-getYRot() * ((float) Math.PI / 180F));
    }

    @Override
    public boolean shouldRiderSit() {
        return true;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putString("Type", type.getSerializedName());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Type", 8)) setVariant(Boat.Type.byName(tag.getString("Type")));
    }

    public enum Type implements StringRepresentable, IExtensibleEnum {
        /**
         * Only oak exists here, unlike the game's many wood types, so every saved type name loads
         * as oak.
         */
        OAK(() -> Blocks.OAK_PLANKS, "oak", () -> Items.OAK_BOAT, () -> Items.OAK_CHEST_BOAT, () -> Items.STICK, false);

        private final String name;
        private final Supplier<Item> boatItem;
        private final Supplier<Item> chestBoatItem;

        // The game's parameters, which the mod's enum extension names; planks, stick and raft are not kept.
        Type(Supplier<Block> planks, String name, Supplier<Item> boatItem, Supplier<Item> chestBoatItem,
                Supplier<Item> stickItem, boolean raft) {
            this.name = name;
            this.boatItem = boatItem;
            this.chestBoatItem = chestBoatItem;
        }

        public Item boatItem() {
            return boatItem.get();
        }

        public Item chestBoatItem() {
            return chestBoatItem.get();
        }

        @Override
        public String getSerializedName() {
            return name;
        }

        public static Boat.Type byName(String name) {
            for (Boat.Type type : values()) if (type.name.equals(name)) return type;
            return OAK;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
