// Stand-in for DataFixerUpper's Type: a data type description (block entity types pass null); not the library.
package com.mojang.datafixers.types;

/**
 * Empty here, unlike DataFixerUpper's Type.
 */
public abstract class Type<A> {
}
