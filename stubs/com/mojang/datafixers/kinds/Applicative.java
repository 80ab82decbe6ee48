// Stand-in for DataFixerUpper's Applicative: only the marker the record codec builder needs; not the library.
package com.mojang.datafixers.kinds;

/**
 * No methods here, unlike DataFixerUpper's Applicative.
 */
public interface Applicative<F extends K1, Mu extends K1> {
}
