/* Stand-in for Minecraft's TagKey: names a set of blocks. */
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey(Identifier location) {
}
