/*
 * Declares a shard ability that is applied to a player at a given tier.
 */
package org.garvovan.bumbleShards.shards;

import org.bukkit.entity.Player;

public interface IShardAbility {

    /**
     * The tier decides how strong the ability is for that player.
     */
    void activate(Player player, int tier);

}
