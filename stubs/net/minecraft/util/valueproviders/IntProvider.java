/* Stand-in for Minecraft's IntProvider: an inclusive range of ints. */
package net.minecraft.util.valueproviders;

public record IntProvider(int minInclusive, int maxInclusive) {
}
