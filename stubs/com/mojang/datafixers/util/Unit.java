// Stand-in for DataFixerUpper's Unit: the one value of "nothing to say"; not the library.
package com.mojang.datafixers.util;

public enum Unit {
    INSTANCE
}
