package de.pelderix.tiki.travel;

import de.pelderix.tiki.registry.ModRegistry;

import java.util.function.Supplier;

import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;

/** Palm boat types, added to vanilla's {@link Boat.Type} through enum
 * extension: planks, name, boat item, chest boat item, stick item and
 * whether the type is a raft. */
public final class TikiBoatTypes {

   /**
    * Suppliers delay registry lookups until the enum constant is created. Sticks are the dropped
    * material and false marks the type as not a raft.
    */
   public static final EnumProxy<Boat.Type> PALM = new EnumProxy<>(Boat.Type.class,
         (Supplier<Block>) () -> ModRegistry.PALM_PLANKS.get(),
         "tiki:palm",
         (Supplier<Item>) () -> ModRegistry.PALM_BOAT.get(),
         (Supplier<Item>) () -> ModRegistry.PALM_CHEST_BOAT.get(),
         (Supplier<Item>) () -> Items.STICK,
         false);

   public static final EnumProxy<Boat.Type> DARK_PALM = new EnumProxy<>(Boat.Type.class,
         (Supplier<Block>) () -> ModRegistry.DARK_PALM_PLANKS.get(),
         "tiki:dark_palm",
         (Supplier<Item>) () -> ModRegistry.DARK_PALM_BOAT.get(),
         (Supplier<Item>) () -> ModRegistry.DARK_PALM_CHEST_BOAT.get(),
         (Supplier<Item>) () -> Items.STICK,
         false);

   /**
    * Holds only constants and is never instantiated.
    */
   private TikiBoatTypes() {}
}
