/*
 * Stand-in for MythicMobs' SkillMetadata (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (MythicMechanicListener): one cast of a skill and the entities it targets.
 */
package io.lumine.xikage.mythicmobs.skills;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;

import java.util.Collection;

public class SkillMetadata {

    private final Collection<AbstractEntity> entityTargets;

    public SkillMetadata(Collection<AbstractEntity> entityTargets) {
        this.entityTargets = entityTargets;
    }

    public Collection<AbstractEntity> getEntityTargets() {
        return entityTargets;
    }
}
