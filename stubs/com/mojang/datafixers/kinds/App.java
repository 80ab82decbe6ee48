// Stand-in for DataFixerUpper's App: a value of kind F applied to A; not the library.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
