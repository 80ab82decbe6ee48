// Stand-in for NeoForge's SoundDefinition: one sound event's entry in sounds.json; not the game.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class SoundDefinition {

    private final List<Sound> sounds = new ArrayList<>();
    private String subtitle;

    private SoundDefinition() {
    }

    public static SoundDefinition definition() {
        return new SoundDefinition();
    }

    public SoundDefinition subtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public SoundDefinition with(Sound... sounds) {
        this.sounds.addAll(List.of(sounds));
        return this;
    }

    JsonObject serialize() {
        JsonObject json = new JsonObject();
        if (subtitle != null) {
            json.addProperty("subtitle", subtitle);
        }
        JsonArray list = new JsonArray();
        sounds.forEach(s -> list.add(s.serialize()));
        json.add("sounds", list);
        return json;
    }

    public enum SoundType {
        /**
         * NeoForge writes this type as "file", as sounds.json does. This "sound" is never written,
         * since serialize skips SOUND.
         */
        SOUND("sound"),
        EVENT("event");

        private final String jsonType;

        SoundType(String jsonType) {
            this.jsonType = jsonType;
        }
    }

    public static final class Sound {
        private final ResourceLocation name;
        private final SoundType type;
        private Double pitch;

        private Sound(ResourceLocation name, SoundType type) {
            this.name = name;
            this.type = type;
        }

        public static Sound sound(ResourceLocation name, SoundType type) {
            return new Sound(name, type);
        }

        public Sound pitch(double pitch) {
            this.pitch = pitch;
            return this;
        }

        private JsonObject serialize() {
            JsonObject json = new JsonObject();
            json.addProperty("name", name.toString());
            if (type != SoundType.SOUND) {
                json.addProperty("type", type.jsonType);
            }
            if (pitch != null) {
                json.addProperty("pitch", pitch);
            }
            return json;
        }
    }
}
