/*
 * Stand-in for NMS v1_12_R1 EntityInsentient (the game's mob, not served by any registry), written from this
 * plug-in's calls (MobBehaviorListener): a_ is the mob's ambient sound timer, below zero between its sounds
 * (the stand-in server does not tick it).
 */
package net.minecraft.server.v1_12_R1;

public class EntityInsentient extends EntityLiving {

    public int a_;

    public EntityInsentient(WorldServer world) {
        super(world);
    }
}
