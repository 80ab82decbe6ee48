// Stand-in for Minecraft's ProblemReporter: collects problems by the path where they were found; not the game.
package net.minecraft.util;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.util.Optional;

public interface ProblemReporter {
    void report(String message);

    class Collector implements ProblemReporter {
        private final Multimap<String, String> problems = LinkedHashMultimap.create();

        /** Problems reported here have no path below the collector, so they are kept under "". */
        @Override
        public void report(String message) {
            problems.put("", message);
        }

        public Multimap<String, String> get() {
            return problems;
        }

        public Optional<String> getReport() {
            if (problems.isEmpty()) return Optional.empty();
            StringBuilder b = new StringBuilder();
            problems.forEach((where, what) -> b.append(b.length() > 0 ? ", " : "").append(where).append(": ").append(what));
            return Optional.of(b.toString());
        }
    }
}
