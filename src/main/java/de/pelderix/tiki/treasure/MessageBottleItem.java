package de.pelderix.tiki.treasure;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.world.TropicalIslandPiece;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/**
 * Opening the bottle trades it for a treasure map to the nearest island
 * treasure, and hands back the empty glass bottle.
 */
public class MessageBottleItem extends ItemNameBlockItem {

   /** Search radius, in chunks, for structures with treasure. */
   public static final int SEARCH_CHUNKS = 50;

   /** Structures a treasure map may lead to. */
   public static final TagKey<Structure> ON_TREASURE_MAPS =
         TagKey.create(Registries.STRUCTURE, Tiki.id("on_treasure_maps"));

   public MessageBottleItem(Block block, Item.Properties properties) {
      super(block, properties);
   }

   /** On the server, looks for treasure nearby. If there is none, the message
    * has faded and the bottle is kept; otherwise it becomes a treasure map and
    * an empty bottle. */
   @Override
   public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
      ItemStack bottle = player.getItemInHand(hand);
      if (level instanceof ServerLevel server) {

         // Searched from the player's block position.
         BlockPos spot = nearestTreasure(server, player.blockPosition());
         level.playSound(null, player.blockPosition(), SoundEvents.BOTTLE_EMPTY, SoundSource.PLAYERS, 1.0f, 1.0f);
         if (spot == null) {
            player.displayClientMessage(
                  Component.translatable("item.tiki.message_in_a_bottle.faded"), true);
            // With no treasure the bottle is kept and nothing is given, though the sound still
            // plays.
            return InteractionResultHolder.consume(bottle);
         }

         // Consumed before giving, so a full inventory can take the map into the freed slot.
         bottle.consume(1, player);
         give(player, treasureMap(server, spot));
         give(player, new ItemStack(Items.GLASS_BOTTLE));
         return InteractionResultHolder.consume(bottle);
      }
      // The client reports success at once; all real work happens on the server.
      return InteractionResultHolder.success(bottle);
   }

   private static void give(Player player, ItemStack stack) {
      // Whatever does not fit in the inventory is dropped at the player.
      if (!player.getInventory().add(stack)) player.drop(stack, false);
   }

   /** The treasure spot of the nearest tagged island that holds treasure, or null. */
   public static BlockPos nearestTreasure(ServerLevel level, BlockPos from) {
      // Searches up to SEARCH_CHUNKS chunks away; the final false means only structures not yet
      // generated are not specially sought.
      BlockPos found = level.findNearestMapStructure(ON_TREASURE_MAPS, from, SEARCH_CHUNKS, false);
      if (found == null) return null;
      // Loading only to STRUCTURE_STARTS is enough to read the island pieces without fully
      // generating the chunk.
      ChunkAccess chunk = level.getChunk(
            SectionPos.blockToSectionCoord(found.getX()),
            SectionPos.blockToSectionCoord(found.getZ()),
            ChunkStatus.STRUCTURE_STARTS);
      for (Map.Entry<Structure, StructureStart> entry : chunk.getAllStarts().entrySet())
         for (StructurePiece piece : entry.getValue().getPieces())
            if (piece instanceof TropicalIslandPiece island && island.hasTreasure())
               return island.treasureSpot();
      return null;
   }

   /** A map of the area around the spot, with the treasure marked. */
   public static ItemStack treasureMap(ServerLevel level, BlockPos spot) {
      // Scale 1 centres the map on the spot, with position tracking and unlimited tracking both
      // on.
      ItemStack map = MapItem.create(level, spot.getX(), spot.getZ(), (byte) 1, true, true);
      MapItem.renderBiomePreviewMap(level, map);
      MapItemSavedData.addTargetDecoration(map, spot, "tiki_treasure", ModRegistry.TREASURE_MARKER);
      map.set(DataComponents.ITEM_NAME, Component.translatable("item.tiki.treasure_map"));
      return map;
   }
}
