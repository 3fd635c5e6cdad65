/*
 * Start of the Forge version: Forge creates this class, and its constructor runs ForgeClient.init
 * before the key-mapping registration event fires.
 */
package com.renvara.lightleveloverlay;

import com.renvara.lightleveloverlay.client.ForgeClient;

import net.minecraftforge.fml.common.Mod;

@Mod(LightLevelOverlay.MOD_ID)
public final class LightLevelOverlayForge {
    public LightLevelOverlayForge() {
        ForgeClient.init();
    }
}
