// Stand-in for NeoForge's ModelEvent: model loading hooks; there are no models here.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    protected ModelEvent() {
    }

    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        /**
         * Empty; NeoForge loads the model.
         */
        public void register(ModelResourceLocation model) {
        }
    }
}
