// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;

/** A flat world (its blocks are stone below y 64) that keeps track of its entities, players among them. */
public class World {
    private final List<Entity> entities = new ArrayList<>();

    public List<Entity> getEntities() { return entities; }

    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> setUp) {
        T entity;
        try {
            entity = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot spawn " + type.getSimpleName(), e);
        }
        entity.teleport(location);
        setUp.accept(entity);
        entities.add(entity);
        return entity;
    }
}
