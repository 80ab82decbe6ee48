// Stand-in for Minecraft's ProblemReporter: collects problems by the path where they were found; not the game.
package net.minecraft.util;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.util.Optional;

public interface ProblemReporter {
    ProblemReporter forChild(String name);

    void report(String message);

    class Collector implements ProblemReporter {
        private final Multimap<String, String> problems;
        private final String path;

        public Collector() {
            this(LinkedHashMultimap.create(), "");
        }

        private Collector(Multimap<String, String> problems, String path) {
            this.problems = problems;
            this.path = path;
        }

        @Override
        public ProblemReporter forChild(String name) {
            return new Collector(problems, path + name);
        }

        @Override
        public void report(String message) {
            problems.put(path, message);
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
