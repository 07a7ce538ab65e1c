package com.obreren;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * The SQL store behind {@link DataStore}: per-player values by table and column, and items placed on blocks.
 */
public interface BlockStorage {

    Statement createStatement() throws SQLException;

    Connection getConnection();

    String getValue(String id, String table, String column);

    void setValue(String id, String table, String column, String value);

    boolean hasColumn(String table, String column);

    List<String> getColumns(String table);

    void dropColumn(String table, String column);

    void saveBlock(String table, Block block, ItemStack item);

    String getBlockValue(String table, Block block);

    void removeBlock(String table, Block block);
}
