// Stand-in for Minecraft's AdvancementProgress: which criteria of an advancement a player has met; not the game.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvancementProgress {
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();

    public AdvancementProgress(Collection<String> criteria) {
        for (String c : criteria) {
            this.criteria.put(c, false);
        }
    }

    // Done when there is at least one criterion and every one is met.
    public boolean isDone() {
        return !criteria.isEmpty() && !criteria.containsValue(false);
    }

    public boolean grantProgress(String criterion) {
        Boolean done = criteria.get(criterion);
        if (done == null || done) {
            return false;
        }
        criteria.put(criterion, true);
        return true;
    }

    public Iterable<String> getRemainingCriteria() {
        List<String> out = new ArrayList<>();
        criteria.forEach((k, v) -> {
            if (!v) {
                out.add(k);
            }
        });
        return out;
    }
}
