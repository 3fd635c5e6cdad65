/* Stand-in for Minecraft's BlockPos: integer block coordinates, usable as a map key. */
package net.minecraft.core;

public class BlockPos {
    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos above() {
        return new BlockPos(x, y + 1, z);
    }

    public BlockPos below() {
        return new BlockPos(x, y - 1, z);
    }

    public BlockPos immutable() {
        return this;
    }

    public int distManhattan(BlockPos other) {
        return Math.abs(x - other.x) + Math.abs(y - other.y) + Math.abs(z - other.z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Gives (x, y, z) here, unlike the game's, which names each field.
        return "(" + x + ", " + y + ", " + z + ")";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(x, y, z);
        }
    }
}
