/* Stand-in for Minecraft's BlockTags: the block tags that the mod and the stand-in palette use. */
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public final class BlockTags {
    public static final TagKey PREVENT_MOB_SPAWNING_INSIDE = create("prevent_mob_spawning_inside");
    public static final TagKey BLOCKS_MOTION_IN_HEIGHTMAP = create("blocks_motion_in_heightmap");
    public static final TagKey FIRE = create("fire");

    private BlockTags() {}

    private static TagKey create(String name) {
        return new TagKey(Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
