// Stand-in for Minecraft's NoteBlock: the pitch a note plays at; not the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class NoteBlock extends Block {
    public NoteBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** Note 12 plays at pitch 1; each note is a semitone, so 0 and 24 are an octave down and up. */
    public static float getPitchFromNote(int note) { return (float) Math.pow(2.0, (note - 12) / 12.0); }
}
