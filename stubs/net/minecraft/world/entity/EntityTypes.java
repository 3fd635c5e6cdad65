/* Stand-in for Minecraft's entity types: the one the mod uses as its reference monster. */
package net.minecraft.world.entity;

public final class EntityTypes {
    public static final EntityType<?> ZOMBIE = new EntityType<>(false);

    private EntityTypes() {}
}
