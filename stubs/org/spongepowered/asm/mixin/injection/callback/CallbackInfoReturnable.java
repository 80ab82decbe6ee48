// Stand-in for Mixin's CallbackInfoReturnable: compile surface only; no mixins are applied here, so nothing reads the value.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    /**
     * Mixin's version also cancels the call, so it needs a cancellable injection.
     */
    public void setReturnValue(R returnValue) {
    }
}
