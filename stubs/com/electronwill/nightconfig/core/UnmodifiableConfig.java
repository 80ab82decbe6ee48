// Stand-in for NightConfig's UnmodifiableConfig: a read-only tree of named values and sections; not the library.
package com.electronwill.nightconfig.core;

import java.util.List;
import java.util.Set;

public interface UnmodifiableConfig {

    /** Whether a value or section sits at the path. */
    boolean contains(List<String> path);

    /** The value or section at the path, or null. */
    <T> T get(List<String> path);

    /** The direct entries of this section, in insertion order. */
    Set<? extends Entry> entrySet();

    interface Entry {
        String getKey();

        <T> T getValue();
    }
}
