package de.pelderix.tiki.decor;

import de.pelderix.tiki.logic.UkuleleRules;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * a ukulele: each use strums one note, chosen by how far up the player looks, then rests for
 * {@link UkuleleRules#COOLDOWN} ticks.
 */
public class UkuleleItem extends Item {
    public UkuleleItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The player's pitch picks the note.
        int note = UkuleleRules.note(player.getXRot());
        // Plucked strings, on the note block's guitar.
        level.playSound(player, player.getX(), player.getY(), player.getZ(),
                NoteBlockInstrument.GUITAR.getSoundEvent().value(), SoundSource.RECORDS, 1.0F, UkuleleRules.pitch(note));
        // Set on both sides, so the client also rejects uses during the rest.
        player.getCooldowns().addCooldown(this, UkuleleRules.COOLDOWN);
        // Succeeds on the client so the hand swings; the server returns consume.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
