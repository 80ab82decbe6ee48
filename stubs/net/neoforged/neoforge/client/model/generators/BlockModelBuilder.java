// Stand-in for NeoForge's BlockModelBuilder: a generated block model as plain data.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class BlockModelBuilder extends ModelBuilder<BlockModelBuilder> {
    public BlockModelBuilder(ResourceLocation location, ExistingFileHelper existingFileHelper) {
        // The file helper is dropped; NeoForge uses it to check that textures exist.
        super(location);
    }
}
