// Stand-in for Mixin's CallbackInfo: compile surface only; no mixins are applied here, so nothing reads a cancel.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    /**
     * This sets no flag and never throws, unlike Mixin's, which throws when the injection is not
     * cancellable.
     */
    public void cancel() {
    }
}
