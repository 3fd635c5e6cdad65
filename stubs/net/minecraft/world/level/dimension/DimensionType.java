/* Stand-in for Minecraft's DimensionType: the monster spawn light rules of a dimension. */
package net.minecraft.world.level.dimension;

import net.minecraft.util.valueproviders.IntProvider;

public record DimensionType(int monsterSpawnBlockLightLimit, IntProvider monsterSpawnLightTest) {
    public static final DimensionType OVERWORLD = new DimensionType(0, new IntProvider(0, 7));
}
