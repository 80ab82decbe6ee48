// Stand-in for Minecraft's CachedOutput: where data providers write their files; not the game.
package net.minecraft.data;

import com.google.common.hash.HashCode;

import java.io.IOException;
import java.nio.file.Path;

public interface CachedOutput {

    void writeIfNeeded(Path path, byte[] data, HashCode hash) throws IOException;
}
