// Stand-in for DataFixerUpper's DataFixer: upgrades old saved data; nothing is upgraded here; not the library.
package com.mojang.datafixers;

public interface DataFixer {
}
