// Stand-in for NeoForge's PlayLevelSoundEvent: posted on the game bus for each sound a server level plays at a position; not the game.
package net.neoforged.neoforge.event;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayLevelSoundEvent extends Event implements ICancellableEvent {
    private final Holder<SoundEvent> sound;
    private final float volume;
    private final float pitch;

    protected PlayLevelSoundEvent(Holder<SoundEvent> sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    public Holder<SoundEvent> getSound() { return sound; }
    public float getNewVolume() { return volume; }
    public float getNewPitch() { return pitch; }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        /**
         * The level and source are dropped in this stub, unlike NeoForge, whose event keeps them
         * for getLevel and getSource.
         */
        public AtPosition(Level level, Vec3 position, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
            super(sound, volume, pitch);
            this.position = position;
        }

        public Vec3 getPosition() { return position; }
    }
}
