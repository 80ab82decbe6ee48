package de.pelderix.tiki.logic;

import java.util.ArrayList;
import java.util.List;

/**
 * Greedy word-wrap onto the two lines a signpost face has, at most 15
 * characters each.
 */
public final class SignpostText {
    private SignpostText() {}

    public static final int MAX_LINES = 2;
    public static final int MAX_CHARS = 15;

    /**
     * Whether {@link #lines} can show this name without changing it.
     */
    public static boolean fits(String name) {
        // Normalises the way lines does, so only a cut word or a trailing ".." makes this false.
        // Null and blank names fit.
        String t = name == null ? "" : name.trim().replaceAll(" +", " ");
        return String.join(" ", lines(t)).equals(t);
    }

    /**
     * Up to {@link #MAX_LINES} lines of at most {@link #MAX_CHARS} characters.
     *
     * <p>Words are wrapped greedily and cut to {@link #MAX_CHARS}. When words
     * are left over once the last line is full, that line takes the next word
     * and is cut short with a trailing "..".
     */
    public static List<String> lines(String name) {
        List<String> out = new ArrayList<>();
        if (name == null) {
            return out;
        }
        // Runs of spaces collapse, so split never yields empty words.
        String t = name.trim().replaceAll(" +", " ");
        if (t.isEmpty()) {
            return out;
        }
        String[] words = t.split(" ");
        StringBuilder cur = new StringBuilder();
        boolean truncated = false;
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            if (word.length() > MAX_CHARS) {
                word = word.substring(0, MAX_CHARS); // a word longer than the face: truncate
            }
            if (cur.length() == 0) {
                cur.append(word);
            } else if (cur.length() + 1 + word.length() <= MAX_CHARS) {
                cur.append(' ').append(word);
            } else if (out.size() + 1 == MAX_LINES) {
                // the last line overflows: it takes this word and is cut below
                out.add(cur.toString());
                // The line added just above holds the slot, and the cut tail replaces it after the
                // loop.
                cur = new StringBuilder(cur.toString() + " " + word);
                for (int j = i + 1; j < words.length; j++) {
                    String next = words[j];
                    if (next.length() > MAX_CHARS) {
                        next = next.substring(0, MAX_CHARS);
                    }
                    if (cur.length() + 1 + next.length() > MAX_CHARS) {
                        break;
                    }
                    cur.append(' ').append(next);
                }
                truncated = true;
                break;
            } else {
                out.add(cur.toString());
                cur = new StringBuilder(word);
            }
        }
        if (cur.length() > 0) {
            if (truncated) {
                String tail = cur.toString();
                if (tail.length() > MAX_CHARS) {
                    // "Coconut Harbour Lookout Point East" wraps to "Coconut Harbour" and "Lookout
                    // Point". Then "East" overflows, so "Lookout Point East", 18 long, becomes
                    // "Lookout Point..", 15 long.
                    tail = tail.substring(0, MAX_CHARS - 2) + "..";
                }
                if (out.size() == MAX_LINES) {
                    out.set(out.size() - 1, tail);
                } else {
                    out.add(tail);
                }
            } else {
                out.add(cur.toString());
            }
        }
        return out;
    }
}
