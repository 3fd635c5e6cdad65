/*
 * Injects at RETURN of the targeted render method, so the overlay hook runs after vanilla level
 * rendering, at each return point of that method.
 */
package com.renvara.lightleveloverlay.mixin;

import com.renvara.lightleveloverlay.client.LevelRenderHook;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {
    @Inject(method = "renderLevel", at = @At("RETURN"))
    private void lightleveloverlay$afterLevel(CallbackInfo ci) {
        LevelRenderHook.afterLevel();
    }
}
