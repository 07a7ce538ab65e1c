/*
 * Stand-in for MythicMobs' ITargetedEntitySkill (another plug-in's API, not served by any registry), written from
 * this plug-in's calls (MythicMechanicListener): a mechanic cast at an entity; true when it did something.
 */
package io.lumine.xikage.mythicmobs.skills;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;

public interface ITargetedEntitySkill {

    boolean castAtEntity(SkillMetadata data, AbstractEntity target);
}
